package clock;

/** The time widget. A marker: nothing is called through this type. */
public interface Tickable {
}
