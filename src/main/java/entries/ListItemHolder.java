package entries;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import notes.NotesBinding;

import recycler.ItemHolder;

import widget.list.MusicListAdapter;

/**
 * Row holder of a title/subtitle list (the notes list): a click opens the note in the note
 * dialog to edit it, a long click deletes it. MusicListAdapter.secondaryController holds the
 * notes binding.
 */
public final class ListItemHolder extends ItemHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Filled by the adapter that creates this holder; the holder itself never sets them.
     */
    public TextView title;
    public TextView subtitle;

    public ListItemHolder(LinearLayout view) {
        super(view);
    }

    /**
     * The row position is an index into LauncherState.notes; out-of-range positions open an empty
     * dialog for a new note.
     */
    @Override
    public void onClick(View view) {
        ((NotesBinding) MusicListAdapter.secondaryController.target).openNoteDialog(getPosition());
    }

    /**
     * Returning true consumes the long press, so no click follows and the deleted row is not
     * opened.
     */
    @Override
    public boolean onLongClick(View view) {
        ((NotesBinding) MusicListAdapter.secondaryController.target).deleteNote(getPosition());
        return true;
    }
}
