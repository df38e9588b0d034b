package quotes;

/**
 * One quote of the quotes page: its text and who said it.
 */
public final class Quote {
    public final String text;
    public final String author;

    /**
     * QuoteBinding joins them as the text, a new line, then "- " and the author.
     */
    public Quote(String text, String author) {
        this.text = text;
        this.author = author;
    }
}
