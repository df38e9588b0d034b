package themes;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One icon theme as shipped in the asset {@link #ASSET}. Colours are six-digit hex strings
 * without '#'. The theme editor changes colorCodes, gradientColors and iconPadding in place.
 */
public final class ThemeEntry {

    public static final String ASSET = "themes.json";

    // How the icons are drawn (the "style" of the asset: FILL, GRADIENT or STROKE).
    public static final int STYLE_FILL = 0;
    public static final int STYLE_GRADIENT = 1;
    public static final int STYLE_STROKE = 2;

    public final int id;
    public final String name;
    public final int style;
    /** Icon colour, then the top and bottom colours of the icon tile (equal for a plain tile). */
    public String[] colorCodes;
    /** Gradient pairs; the first one colours gradient icons and the second tone of stroked ones. */
    public String[][] gradientColors;
    /** Space around the drawing inside its tile, in percent of the icon size. */
    public int iconPadding;

    public ThemeEntry(int id, String name, int style, String[] colorCodes, String[][] gradientColors, int iconPadding) {
        this.id = id;
        this.name = name;
        this.style = style;
        this.colorCodes = colorCodes;
        this.gradientColors = gradientColors;
        this.iconPadding = iconPadding;
    }

    /** The colour code at index, or the last one when the array is shorter. */
    public String colorCode(int index) {
        // The array must not be empty. With one code, colorCode(2) returns index 0; with none, the
        // index is -1 and access throws.
        return colorCodes[Math.min(index, colorCodes.length - 1)];
    }

    /** Reads every theme of the asset, in file order. The asset ships with the app, so a broken one is a bug. */
    public static List<ThemeEntry> loadAll(Context context) {
        // try-with-resources closes the stream on the exception paths too.
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; the loop copies the whole asset before
            // parsing.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The asset is decoded as UTF-8 and must be an object whose "themes" key holds an
            // array.
            JSONArray array = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("themes");
            List<ThemeEntry> themes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                themes.add(fromJson(array.getJSONObject(i)));
            }
            return themes;
        } catch (IOException | JSONException e) {
            // Checked parse and read failures become unchecked, so one bad theme fails the whole
            // load.
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
    }

    /** One theme object: three colour codes and gradient pairs of two codes. */
    public static ThemeEntry fromJson(JSONObject json) throws JSONException {
        String[] colorCodes = strings(json.getJSONArray("colorCodes"));
        JSONArray pairs = json.getJSONArray("gradientColors");
        // The pairs may differ in length; createIcon uses the last code of the first pair.
        String[][] gradientColors = new String[pairs.length()][];
        for (int i = 0; i < pairs.length(); i++) {
            gradientColors[i] = strings(pairs.getJSONArray(i));
        }
        String style = json.getString("style");
        int styleCode;
        // Style names must match exactly, case included. Any other value rejects the theme instead
        // of choosing a style.
        switch (style) {
            case "FILL":
                styleCode = STYLE_FILL;
                break;
            case "GRADIENT":
                styleCode = STYLE_GRADIENT;
                break;
            case "STROKE":
                styleCode = STYLE_STROKE;
                break;
            default:
                // opt is used because the id has not been read yet; a missing id prints as null
                // instead of throwing inside the message.
                throw new JSONException("theme " + json.opt("id") + ": unknown style " + style);
        }
        // getInt and getString throw JSONException when id, name or iconPadding is missing.
        return new ThemeEntry(json.getInt("id"), json.getString("name"), styleCode, colorCodes,
                gradientColors, json.getInt("iconPadding"));
    }

    private static String[] strings(JSONArray array) throws JSONException {
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }
}
