package common;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.util.Log;

import app.alphabet.TaggedCallback;

import com.lwsipl.poshlauncher2.R;

import entries.ListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quotes.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Data the home pages share: the quotes shipped with the app, the saved notes and the music
 * state. The Launcher fills it once in onCreate, after the preference store exists.
 */
public final class LauncherState {
    /** Plain preference key of the notes: a JSON array of {"title", "description"} objects. */
    public static final String KEY_NOTES = "notes";

    /**
     * init replaces these lists; a reference taken before then still points at the old one.
     */
    public static List<Quote> quotes = new ArrayList<>();
    public static ArrayList<ListItem> notes = new ArrayList<>();
    /** How songs are played: media usage, music content. */
    public static AudioAttributes musicOptions;
    /** Its target is the music player view (widget.list.MusicPlayerView). */
    public static TaggedCallback musicWidgetHolder;

    private LauncherState() {
    }

    public static void init(Context context) {
        quotes = loadQuotes(context.getResources());
        // Needs PreferenceStore.instance. Nothing stored gives an empty list.
        notes = loadNotes(PreferenceStore.instance.getString(KEY_NOTES, null));
        musicOptions = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
    }

    /** Pairs the quote texts with their authors; a text without an author is left out. */
    static List<Quote> loadQuotes(Resources resources) {
        String[] texts = resources.getStringArray(R.array.quote_texts);
        String[] authors = resources.getStringArray(R.array.quote_authors);
        List<Quote> list = new ArrayList<>();
        // Pairs by index: entries past the end of the shorter array are dropped.
        for (int i = 0; i < Math.min(texts.length, authors.length); i++) {
            list.add(new Quote(texts[i], authors[i]));
        }
        return list;
    }

    /** Reads the stored notes; nothing stored, or unreadable JSON, gives no notes. */
    static ArrayList<ListItem> loadNotes(String json) {
        ArrayList<ListItem> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws. optString gives "" for a missing field.
                JSONObject note = array.getJSONObject(i);
                list.add(new ListItem(note.optString("title"), note.optString("description")));
            }
        } catch (JSONException e) {
            Log.w("LauncherState", "stored notes are not readable", e);
            // All or nothing: one bad entry also discards the notes read before it.
            list.clear();
        }
        return list;
    }

    /** Stores the current notes in the preference store. */
    public static void saveNotes() {
        JSONArray array = new JSONArray();
        try {
            for (ListItem note : notes) {
                // A null title or subtitle leaves its key out, which loadNotes reads back as "".
                array.put(new JSONObject().put("title", note.title).put("description", note.subtitle));
            }
        } catch (JSONException e) {
            // put(String, String) only throws for a null key
            throw new IllegalStateException(e);
        }
        // The whole list is written each time. apply() writes to disk asynchronously.
        PreferenceStore.instance.putString(KEY_NOTES, array.toString());
    }
}
