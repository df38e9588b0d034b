package entries;

/**
 * One row of a title/subtitle list; the notes page keeps a note's title and description in it.
 */
public final class ListItem {
    public final String title;
    public final String subtitle;

    /**
     * Fields are final: to change a note, replace its item in the list.
     */
    public ListItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
