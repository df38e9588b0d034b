package checks;

/**
 * Checks that fail with the name of the value that was missing.
 */
public final class NullChecks {

    private NullChecks() {
    }

    /**
     * Throws a NullPointerException naming the value when it is null.
     */
    public static void requireNotNull(Object value, String name) {
        // Only null throws. Any other value, including an empty string, passes.
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
