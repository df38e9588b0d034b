package app.list;

/**
 * Marks an object that measures the start and end of list children along one axis
 * (app.alphabet.TaggedCallback); nothing is called through this type.
 */
public interface ChildBoundsCallback {
}
