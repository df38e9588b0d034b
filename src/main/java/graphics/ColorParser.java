package graphics;

import android.graphics.Color;

/** Parses a colour from a prefix builder ("#") and hex digits. */
public final class ColorParser {
    private ColorParser() {
    }

    /**
     * Appends to the caller's builder, so reusing one builder accumulates digits.
     */
    public static int parse(StringBuilder prefix, String hex) {
        prefix.append(hex);
        return Color.parseColor(prefix.toString());
    }
}
