package common;

/**
 * An analytics event: the widget it concerns. Events are only logged (AppUtils.trackEvent); no
 * analytics service receives them.
 */
public final class AnalyticsEvent {
    public String name = "";

    /** Names the event's widget and returns the event. */
    public AnalyticsEvent named(String name) {
        this.name = name;
        return this;
    }

    /**
     * trackEvent logs this text, e.g. "event[clock]" for the name "clock".
     */
    @Override
    public String toString() {
        return "event[" + name + "]";
    }
}
