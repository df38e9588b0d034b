package app.alphabet;

/**
 * Told when a section of the alphabet index is clicked.
 */
public interface SectionClickListener {
    /**
     * AppListPage calls this only after it has started the tapped row's app.
     */
    void onSectionClick();
}
