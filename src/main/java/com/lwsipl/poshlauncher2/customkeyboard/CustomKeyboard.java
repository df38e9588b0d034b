package com.lwsipl.poshlauncher2.customkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * The launcher's own keyboard for the note fields, used when it is enabled in the settings. A
 * registered field shows it when focused or tapped (the system keyboard stays hidden) and the
 * keys type into the field that had focus last. Shift makes the next letter upper case; done
 * hides the keyboard.
 */
public final class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {

    private final Activity activity;
    public final Keyboard keyboard;
    public final CustomKeyboardView1 keyboardView;
    public final CustomKeyboardView2 panel;
    private EditText target;

    public CustomKeyboard(Activity activity, Context context, int layoutId) {
        this.activity = activity;
        keyboard = new Keyboard(context, layoutId);
        keyboardView = new CustomKeyboardView1(context, null);
        keyboardView.setKeyboard(keyboard);
        // Key previews are turned off, so no popup appears above a pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        panel = new CustomKeyboardView2(context);
        panel.addView(keyboardView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.setVisibility(View.GONE);
    }

    public void registerEditText(EditText editText) {
        // The system keyboard no longer opens when the field takes focus.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                show((EditText) view);
            }
        });
        // The click listener is needed too, since tapping a field that already has focus fires no
        // focus change.
        editText.setOnClickListener(view -> show((EditText) view));
    }

    /** Shows the keyboard at the bottom of the window, typing into editText. */
    public void show(EditText editText) {
        target = editText;
        // Attached on first use: the window content is only final once the launcher set it.
        if (panel.getParent() == null) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        panel.setVisibility(View.VISIBLE);
        InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A system keyboard that is already open is hidden.
        input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void hide() {
        panel.setVisibility(View.GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        switch (primaryCode) {
            case Keyboard.KEYCODE_DONE:
                hide();
                return;
            case Keyboard.KEYCODE_SHIFT:
                // Shift toggles, and typing a letter clears it again, so it lasts for one letter.
                setShifted(!keyboard.isShifted());
                return;
            case Keyboard.KEYCODE_DELETE:
                delete();
                return;
            default:
                String typed = String.valueOf((char) primaryCode);
                if (keyboard.isShifted()) {
                    // Upper case follows the default locale.
                    typed = typed.toUpperCase(Locale.getDefault());
                    setShifted(false);
                }
                insert(typed);
        }
    }

    @Override
    public void onText(CharSequence text) {
        insert(text);
    }

    private void setShifted(boolean shifted) {
        keyboard.setShifted(shifted);
        keyboardView.invalidateAllKeys();
    }

    // Replaces the selection of the target field (or inserts at its cursor, else at the end).
    private void insert(CharSequence text) {
        // Keys pressed before any field was shown do nothing.
        if (target == null) {
            return;
        }
        int[] range = selection();
        // With start equal to end this inserts at the cursor.
        target.getText().replace(range[0], range[1], text);
    }

    // Deletes the selection, or the character before the cursor.
    private void delete() {
        if (target == null) {
            return;
        }
        Editable editable = target.getText();
        int[] range = selection();
        int start = range[0];
        int end = range[1];
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    // The target field's selection as {start, end}; with no cursor, the end of its text.
    private int[] selection() {
        // min and max are used because a selection made backwards has its start after its end.
        int start = Math.min(target.getSelectionStart(), target.getSelectionEnd());
        int end = Math.max(target.getSelectionStart(), target.getSelectionEnd());
        // With no cursor the positions are -1, so text goes to the end.
        if (start < 0) {
            start = end = target.getText().length();
        }
        return new int[] {start, end};
    }

    // Key presses and swipes have no action of their own on this keyboard.
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
