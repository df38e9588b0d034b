// Plain stand-in for the adapter base of the AndroidX RecyclerView library, written from its
// callers (widget.list.MusicListAdapter and the RecyclerView stand-in); small and working.
package recycler;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/** Creates and binds the rows of a RecyclerView; lists observe it to rebuild on a change. */
public abstract class ItemAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getItemCount();

    public abstract ItemHolder onCreateViewHolder(RecyclerView parent, int viewType);

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    /** Creates the row of a position, sets its position, then binds it. */
    public final ItemHolder createBoundHolder(RecyclerView parent, int position) {
        // Every call creates a new holder, whereas RecyclerView reuses holders of the same view
        // type.
        ItemHolder holder = onCreateViewHolder(parent, getItemViewType(position));
        holder.position = position;
        onBindViewHolder(holder, position);
        return holder;
    }

    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Tells every list showing this adapter to re-create its rows. */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
