package androidx.emoji2.text;

/**
 * An analytics event: the widget it concerns. Events are only logged (AppUtils.trackEvent); no
 * analytics service receives them.
 */
public final class s_2 {
    public String name = "";

    /** Names the event's widget and returns the event. */
    public s_2 c(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "event[" + name + "]";
    }
}
