package selection;

/** Gives the name currently selected (the preference store: the temperature unit, "C" or "F"). */
public interface SelectionSource {
    /**
     * Read on each call, so callers see the current choice.
     */
    String getSelectedName();
}
