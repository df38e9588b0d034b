package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts by package name. The app rows and the home row read them each time they draw, so
 * a change shows after {@code AppUtils.notifyAppsChanged()}.
 */
public final class BadgeCounts {
    /**
     * A package that is missing, or has a count of zero or less, draws no badge.
     */
    public static final Map<String, Integer> counts = new HashMap<>();

    private BadgeCounts() {
    }
}
