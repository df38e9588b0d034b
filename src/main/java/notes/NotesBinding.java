package notes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.alphabet.TaggedCallback;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.customkeyboard.CustomKeyboard;

import common.LauncherState;

import entries.ListItem;

import widget.list.MusicListAdapter;

/**
 * Views of the notes page (page 2) under one full-screen root: the "add note" start button
 * (shown when there are no notes), the notes list with its heading "+" button, and the add-note
 * dialog with the title and description fields and the save button. LauncherPagerAdapter sizes
 * and decorates them and puts the two EditTexts into the field views.
 */
public final class NotesBinding {

    private final Launcher launcher;
    private final RelativeLayout notesFullScreen;
    private final RelativeLayout addNoteStartButton;
    private final RelativeLayout showNotes;
    private final RelativeLayout addNoteHeadingButton;
    private final RecyclerView notesList;
    private final MusicListAdapter notesAdapter;
    private final RelativeLayout addNotesDialog;
    private final RelativeLayout titleEditText;
    private final RelativeLayout descriptionEditText;
    private final RelativeLayout saveNoteButton;
    // Position of the note the dialog edits, or -1 when it adds a new one.
    private int editedNote = -1;

    public NotesBinding(Launcher launcher) {
        this.launcher = launcher;
        notesFullScreen = new RelativeLayout(launcher);

        addNoteStartButton = new RelativeLayout(launcher);
        addNoteStartButton.setVisibility(View.GONE);
        notesFullScreen.addView(addNoteStartButton);

        // The list starts one bar height down, below the heading "+" button.
        showNotes = new RelativeLayout(launcher);
        showNotes.setVisibility(View.GONE);
        notesList = new RecyclerView(launcher);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // One tenth of the screen height plus spacing, e.g. 2340 / 10 + 20 = 254 px.
        listParams.topMargin = launcher.screenHeight / 10 + launcher.spacing;
        notesList.setLayoutParams(listParams);
        notesAdapter = new MusicListAdapter(launcher, LauncherState.notes, launcher.screenWidth,
                launcher.getThemeColorHex(), "FFFFFF", launcher.getTextSizeOffset(), launcher.getTypeface(), 1);
        notesList.setAdapter(notesAdapter);
        showNotes.addView(notesList);
        addNoteHeadingButton = new RelativeLayout(launcher);
        showNotes.addView(addNoteHeadingButton);
        notesFullScreen.addView(showNotes);

        // The dialog is added last so that it covers the rest of the page.
        addNotesDialog = new RelativeLayout(launcher);
        addNotesDialog.setVisibility(View.GONE);
        // A clickable dialog consumes the taps, so they do not reach the list or buttons beneath
        // it.
        addNotesDialog.setClickable(true);
        titleEditText = new RelativeLayout(launcher);
        descriptionEditText = new RelativeLayout(launcher);
        saveNoteButton = new RelativeLayout(launcher);
        addNotesDialog.addView(titleEditText);
        addNotesDialog.addView(descriptionEditText);
        addNotesDialog.addView(saveNoteButton);
        notesFullScreen.addView(addNotesDialog);

        // ListItemHolder casts this callback's target to NotesBinding. It must be set before any
        // row is clicked, and the last binding built receives all row clicks.
        MusicListAdapter.secondaryController = new TaggedCallback(this, 0);
        // Position -1 opens the dialog for a new note.
        addNoteStartButton.setOnClickListener(v -> openNoteDialog(-1));
        addNoteHeadingButton.setOnClickListener(v -> openNoteDialog(-1));
        saveNoteButton.setOnClickListener(v -> saveNote());
    }

    public RelativeLayout getNotesFullScreenBV() {
        return notesFullScreen;
    }

    public RelativeLayout getAddNoteStartButtonBV() {
        return addNoteStartButton;
    }

    public RelativeLayout getAddNotesDialogBV() {
        return addNotesDialog;
    }

    public RelativeLayout getSaveNoteButtonBV() {
        return saveNoteButton;
    }

    public RelativeLayout getTitleEditTextBV() {
        return titleEditText;
    }

    public RelativeLayout getDescriptionEditTextBV() {
        return descriptionEditText;
    }

    public View getShowNotesBV() {
        return showNotes;
    }

    public RelativeLayout getAddNoteHeadingButtonBV() {
        return addNoteHeadingButton;
    }

    /** Opens the dialog empty for a new note (position -1), or filled with the note to edit. */
    public void openNoteDialog(int position) {
        // Any position outside the list, including -1, gives an empty dialog for a new note.
        boolean edit = position >= 0 && position < LauncherState.notes.size();
        editedNote = edit ? position : -1;
        ListItem note = edit ? LauncherState.notes.get(position) : null;
        setText(titleEditText, note == null ? "" : note.title);
        setText(descriptionEditText, note == null ? "" : note.subtitle);
        addNotesDialog.setVisibility(View.VISIBLE);
        // Before the adapter has put the EditTexts into the fields there is none, so nothing takes
        // focus.
        EditText title = findEditText(titleEditText);
        if (title != null) {
            title.requestFocus();
        }
    }

    /**
     * Stores the note of the dialog (a new one, or in place of the edited one) and shows the
     * list.
     */
    private void saveNote() {
        // Both fields are trimmed, and blank fields give empty strings; such a note is still
        // stored.
        ListItem note = new ListItem(getText(titleEditText), getText(descriptionEditText));
        // The range is checked again: an index no longer in the list adds the note at the end
        // instead of replacing one.
        if (editedNote >= 0 && editedNote < LauncherState.notes.size()) {
            LauncherState.notes.set(editedNote, note);
        } else {
            LauncherState.notes.add(note);
        }
        // Stored before the list is refreshed and the dialog closed.
        LauncherState.saveNotes();
        notesAdapter.notifyDataSetChanged();
        closeDialog();
    }

    /** Removes the note at position from the list and the store. */
    public void deleteNote(int position) {
        // Stale or negative positions are ignored.
        if (position < 0 || position >= LauncherState.notes.size()) {
            return;
        }
        LauncherState.notes.remove(position);
        LauncherState.saveNotes();
        notesAdapter.notifyDataSetChanged();
        // Deleting the last note swaps the list for the start button.
        showListOrStart();
    }

    private void closeDialog() {
        // Cleared so the next save without an edit adds a new note.
        editedNote = -1;
        setText(titleEditText, "");
        setText(descriptionEditText, "");
        addNotesDialog.setVisibility(View.GONE);
        // The keyboard may not have been built yet.
        CustomKeyboard keyboard = launcher.homeBuilder.keyboard;
        if (keyboard != null) {
            keyboard.hide();
        }
        showListOrStart();
    }

    // The list when there are notes, else the start button.
    private void showListOrStart() {
        boolean empty = LauncherState.notes.isEmpty();
        addNoteStartButton.setVisibility(empty ? View.VISIBLE : View.GONE);
        showNotes.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private static String getText(ViewGroup field) {
        EditText editText = findEditText(field);
        // A field without an EditText reads as "".
        return editText == null ? "" : editText.getText().toString().trim();
    }

    private static void setText(ViewGroup field, String text) {
        EditText editText = findEditText(field);
        if (editText != null) {
            editText.setText(text);
        }
    }

    // The adapter nests each EditText a level or two inside its field view.
    private static EditText findEditText(ViewGroup group) {
        // Depth-first; the first EditText found wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
