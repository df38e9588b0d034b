package app.events;

/**
 * Marks an object that keeps a set of app.work.UpdateInput (app.alphabet.TaggedCallback of kind
 * 9); nothing is called through this type.
 */
public interface InputRegistry {
}
