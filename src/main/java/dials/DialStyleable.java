package dials;

/** The brightness dial. A marker: nothing is called through this type. */
public interface DialStyleable {
}
