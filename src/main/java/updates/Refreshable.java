package updates;

/** The storage widget. A marker: nothing is called through this type. */
public interface Refreshable {
}
