/*
 * Exercises the home page's notes section through its binding: the start button and add dialog,
 * saving notes that survive a fresh launcher, and the on-screen custom keyboard typing into the
 * focused field. Text goes in by setting the first EditText found under each binding view. Keys
 * are pressed by sending real down and up touches to the keyboard view at a key's centre.
 */
package com.lwsipl.poshlauncher2;

import static testsupport.Views.first;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lwsipl.poshlauncher2.customkeyboard.CustomKeyboard;

import common.PreferenceStore;

import notes.NotesBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotesPageTest {

    /**
     * Each call builds a new launcher, so calling it again stands in for a restart that reads
     * stored data afresh.
     */
    private static Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void withoutNotesTheStartButtonShowsAndOpensTheDialog() {
        NotesBinding notes = start().homeBuilder.bindings.notesBinding;
        // With no notes the start button shows and the list is hidden.
        assertEquals(View.VISIBLE, notes.getAddNoteStartButtonBV().getVisibility());
        assertEquals(View.GONE, notes.getShowNotesBV().getVisibility());

        notes.getAddNoteStartButtonBV().performClick();
        assertEquals(View.VISIBLE, notes.getAddNotesDialogBV().getVisibility());
    }

    @Test
    public void anAddedNoteIsListedAndStillThereAfterARestart() {
        NotesBinding notes = start().homeBuilder.bindings.notesBinding;
        notes.getAddNoteStartButtonBV().performClick();
        // The binding views are containers, so the EditText is found depth first inside them.
        first(notes.getTitleEditTextBV(), EditText.class).setText("Groceries");
        first(notes.getDescriptionEditTextBV(), EditText.class).setText("milk, bread");
        notes.getSaveNoteButtonBV().performClick();

        assertEquals(View.GONE, notes.getAddNotesDialogBV().getVisibility());
        // Once a note exists the start button hides; the heading button is the way to add more.
        assertEquals(View.GONE, notes.getAddNoteStartButtonBV().getVisibility());
        assertRows(notes, "Groceries", "milk, bread");

        // the heading "+" adds a second one
        notes.getAddNoteHeadingButtonBV().performClick();
        first(notes.getTitleEditTextBV(), EditText.class).setText("Call");
        notes.getSaveNoteButtonBV().performClick();

        // The second launcher sees both notes, so saving must have persisted them, not just kept
        // them in memory.
        NotesBinding again = start().homeBuilder.bindings.notesBinding;
        assertEquals(View.VISIBLE, again.getShowNotesBV().getVisibility());
        // The second note was saved with no description, so its row shows an empty string.
        assertRows(again, "Groceries", "milk, bread", "Call", "");
    }

    @Test
    public void theCustomKeyboardTypesIntoTheFocusedField() {
        // The flag goes into the launcher's preference file before the activity starts, so the
        // keyboard is on from the first layout.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean(PreferenceStore.KEY_CUSTOM_KEYBOARD, true).commit();
        Launcher launcher = start();
        NotesBinding notes = launcher.homeBuilder.bindings.notesBinding;
        CustomKeyboard keyboard = launcher.homeBuilder.keyboard;

        notes.getAddNoteStartButtonBV().performClick();
        // Opening the add dialog focuses the title field, and with the flag set the custom
        // keyboard panel appears.
        assertEquals(View.VISIBLE, keyboard.panel.getVisibility());
        // shift makes only the next letter upper case
        tap(keyboard, Keyboard.KEYCODE_SHIFT);
        tap(keyboard, 'h');
        tap(keyboard, 'i');
        // Shift, h, i gives "Hi": the capital applies to the first letter only.
        assertEquals("Hi", first(notes.getTitleEditTextBV(), EditText.class).getText().toString());
        // The done key closes the keyboard panel.
        tap(keyboard, Keyboard.KEYCODE_DONE);
        assertEquals(View.GONE, keyboard.panel.getVisibility());
    }

    // A touch on the middle of the key with that code.
    private static void tap(CustomKeyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.keyboard.getKeys()) {
            // codes[0] is the key's main code; a key is matched on that alone.
            if (key.codes[0] == code) {
                // Key positions are relative to the keyboard's content, so the view's padding is
                // added to land on the key centre in view coordinates.
                float x = keyboard.keyboardView.getPaddingLeft() + key.x + key.width / 2f;
                float y = keyboard.keyboardView.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                // The up event comes 50 ms after the down at the same point, which the view reads
                // as a tap on that key.
                MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
                keyboard.keyboardView.onTouchEvent(down);
                keyboard.keyboardView.onTouchEvent(up);
                return;
            }
        }
        // An unknown code fails the test rather than doing nothing.
        throw new AssertionError("no key " + code);
    }

    // Title and description of each row of the notes list, in order.
    private static void assertRows(NotesBinding notes, String... texts) {
        RecyclerView list = first((ViewGroup) notes.getShowNotesBV(), RecyclerView.class);
        // Texts come in title and description pairs, so there are half as many rows as strings; an
        // odd trailing string is never checked.
        assertEquals(texts.length / 2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            assertEquals(texts[i * 2], ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals(texts[i * 2 + 1], ((TextView) row.getChildAt(1)).getText().toString());
        }
    }
}
