// Plain stand-in for the view holder of the AndroidX RecyclerView library, written from its
// callers (widget.list.SongHolder, entries.ListItemHolder, MusicListAdapter); small and working.
package recycler;

import android.view.View;

/** One row of a list: its view and the adapter position it was bound to. */
public class ItemHolder {

    public final View itemView;
    int position = -1;

    public ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    /** Adapter position of the row, or -1 before it is bound. */
    public final int getPosition() {
        return position;
    }
}
