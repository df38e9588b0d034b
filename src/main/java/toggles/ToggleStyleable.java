package toggles;

/** The quick toggle panel. A marker: nothing is called through this type. */
public interface ToggleStyleable {
}
