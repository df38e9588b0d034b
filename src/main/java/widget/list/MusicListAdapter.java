/*
 * Supplies RecyclerView rows for a music list in one of two forms, chosen by the viewType field
 * fixed at construction: song rows with an icon, title, artist and duration, or entries with a
 * title and a subtitle. onCreateViewHolder builds each row's views in code and stores them in a
 * holder by child index. onBindViewHolder later fills those views from the element of items at the
 * holder's position, casting it to SongItem or ListItem to match. Sizes come from the size
 * argument and colors from hex strings. Song clicks reach SongHolder, which reads the static
 * controller.
 */
package widget.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import graphics.ColorParser;

import app.alphabet.TaggedCallback;

import common.AppUtils;

import themeeditor.IconPaddingListener;
import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

import entries.ListItem;
import entries.ListItemHolder;

import recycler.ItemAdapter;
import recycler.ItemHolder;

import java.util.ArrayList;

public final class MusicListAdapter extends ItemAdapter {

    public final Context context;
    /**
     * Raw list whose elements must be SongItem when viewType is 0 and ListItem otherwise, because
     * binding casts them without a check.
     */
    public final ArrayList items;
    /**
     * Base length in pixels from which row height, icon size, padding and margins are derived.
     */
    public final int size;

    /**
     * Read when a song row is created and again on each bind, so a new value reaches existing rows
     * once they are rebound.
     */
    public String colorHex;

    public Typeface typeface;
    public final String textColorHex;
    public final int textSizeOffset;

    /**
     * Read by SongHolder.onClick, which casts its target to MusicController. It must be set before
     * any song row is clicked.
     */
    public static TaggedCallback controller;
    public static TaggedCallback secondaryController;

    // 0 builds song rows, any other value builds title/subtitle entries
    public final int viewType;

    public static IconPaddingListener settingsHelper;

    public MusicListAdapter(Context context, ArrayList items, int size, String colorHex, String textColorHex, int textSizeOffset, Typeface typeface, int viewType) {
        this.viewType = viewType;
        this.context = context;
        this.items = items;
        this.size = size;
        this.textSizeOffset = textSizeOffset;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.textColorHex = textColorHex;
    }

    @Override
    public int getItemCount() {

        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // Binding branches on the adapter's viewType, not on the holder, so holders must come from
        // this adapter's onCreateViewHolder.
        switch (viewType) {
            case 0: {
                SongHolder songHolder = (SongHolder) holder;
                // Uses the holder's own position instead of the position argument. A value outside
                // items leaves the row showing whatever it held before.
                int pos = songHolder.getPosition();
                if (items != null) {

                    if (pos >= 0 && pos < items.size()) {

                        songHolder.titleView.setText(((SongItem) items.get(pos)).title);
                        songHolder.titleView.setTypeface(typeface);

                        songHolder.artistView.setText(((SongItem) items.get(pos)).artist);
                        songHolder.artistView.setTypeface(typeface);

                        int duration = 3;

                        try {
                            duration = ((SongItem) items.get(pos)).duration;
                        } catch (NumberFormatException e) {
                            // keep the default duration
                        }

                        songHolder.durationView.setText(AppUtils.formatDuration(duration));
                        songHolder.durationView.setTypeface(typeface);

                        // Setting the icon background again on every bind lets a recycled row take
                        // the current colorHex.
                        int color = ColorParser.parse(new StringBuilder("#"), colorHex);
                        songHolder.iconView.setBackgroundColor(color);

                    }
                }

                break;
            }
            default: {
                ListItemHolder listHolder = (ListItemHolder) holder;
                int pos = listHolder.getPosition();
                if (items != null) {

                    if (pos >= 0 && pos < items.size()) {

                        listHolder.title.setText(((ListItem) items.get(pos)).title);
                        listHolder.title.setTypeface(typeface);

                        listHolder.subtitle.setText(((ListItem) items.get(pos)).subtitle);
                        listHolder.subtitle.setTypeface(typeface);

                        // The theme color is read from Launcher.instance on every bind, so list
                        // entries follow a theme change once they are rebound.
                        AppUtils.applyBackground((ViewGroup) listHolder.itemView, "40" + Launcher.instance.getThemeColorHex(), "00000000", 0, 20);

                    }
                }

                break;
            }
        }
    }


    @Override
    public ItemHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {

        // For size 1200 these defaults are height 48 and padding 20. The song branch replaces
        // height with size/8, which is 150, and uses it as the side of the square icon.
        int height = size * 4 / 100;
        int padding = size / 60;

        LinearLayout root;

        // Branches on the field, not on the viewType parameter, so every row in one adapter has
        // the same form.
        switch (this.viewType) {
            case 0: {
                height = size / 8;
                root = new LinearLayout(context);
                LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout_params.setMargins(30, 15, 30, 15);
                root.setLayoutParams(layout_params);
                root.setGravity(Gravity.CENTER);
                root.setOrientation(LinearLayout.HORIZONTAL);

                if (true) {
                    ImageView imageView = new ImageView(context);
                    RelativeLayout.LayoutParams layout_params1 = new RelativeLayout.LayoutParams(height, height);
                    layout_params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(layout_params1);
                    // Color at creation time; onBindViewHolder sets it again through ColorParser.
                    imageView.setBackgroundColor(Color.parseColor("#" + this.colorHex));
                    imageView.setPadding(padding, padding, padding, padding);
                    Resources resources = context.getResources();
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.music_node));
                    root.addView(imageView);
                }

                if (true) {
                    LinearLayout labelContainer = new LinearLayout(context);
                    // Zero width with weight 1 makes the label column take whatever horizontal
                    // space the icon and the duration leave.
                    LinearLayout.LayoutParams label_layout_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    labelContainer.setLayoutParams(label_layout_params);
                    // The margins go on the params object already given to the view, so they still
                    // apply at the next layout.
                    label_layout_params.setMargins(30, 0, 30, 0);
                    labelContainer.setGravity(Gravity.CENTER);
                    labelContainer.setOrientation(LinearLayout.VERTICAL);
                    root.addView(labelContainer);

                    if (true) {
                        TextView textView1 = new TextView(context);
                        RelativeLayout.LayoutParams layout_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textView1.setLayoutParams(layout_params2);
                        AppUtils.styleText(textView1, 8, textSizeOffset, textColorHex, typeface, 0);
                        labelContainer.addView(textView1);
                    }

                    if (true) {
                        TextView textView2 = new TextView(context);
                        RelativeLayout.LayoutParams layout_params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        textView2.setLayoutParams(layout_params3);
                        labelContainer.addView(textView2);
                        AppUtils.styleText(textView2, 4, textSizeOffset, textColorHex, typeface, 0);
                    }
                }

                if (true) {
                    TextView textView3 = new TextView(context);
                    RelativeLayout.LayoutParams layout_params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    textView3.setLayoutParams(layout_params4);
                    root.addView(textView3);
                    textView3.setGravity(Gravity.CENTER);
                    AppUtils.styleText(textView3, 6, textSizeOffset, textColorHex, typeface, 0);
                }

                // Children are fetched by index, so the addView order above must hold: icon at 0,
                // label column at 1 with title 0 and artist 1 inside it, and duration at 2.
                // Reordering the blocks would hand the wrong view to a cast and throw
                // ClassCastException.
                SongHolder songHolder = new SongHolder(root);
                songHolder.iconView = (ImageView) root.getChildAt(0);
                LinearLayout labelContainer = (LinearLayout) root.getChildAt(1);
                songHolder.titleView = (TextView) labelContainer.getChildAt(0);
                songHolder.artistView = (TextView) labelContainer.getChildAt(1);
                songHolder.durationView = (TextView) root.getChildAt(2);
                // The holder handles clicks anywhere on the row.
                root.setOnClickListener(songHolder);
                return songHolder;

            }
            default: {
                root = new LinearLayout(context);
                LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // For size 1200 the entry gets 48 pixel side margins and 24 pixel top and bottom
                // margins.
                int margin = height / 2;
                layout_params.setMargins(height, margin, height, margin);
                root.setLayoutParams(layout_params);
                root.setGravity(Gravity.CENTER);
                root.setPadding(padding, padding, padding, padding);
                // Color.parseColor takes only #RRGGBB or #AARRGGBB here. The theme hex must
                // therefore be exactly six digits for this prefixed string to parse; otherwise
                // parseColor throws IllegalArgumentException.
                root.setBackgroundColor(Color.parseColor("#26" + Launcher.instance.getThemeColorHex()));
                root.setOrientation(LinearLayout.VERTICAL);

                if (true) {
                    TextView textView1 = new TextView(context);
                    RelativeLayout.LayoutParams layout_params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textView1.setLayoutParams(layout_params1);
                    AppUtils.styleText(textView1, 18, textSizeOffset, textColorHex, typeface, 1);
                    root.addView(textView1);
                }

                if (true) {
                    TextView textView2 = new TextView(context);
                    RelativeLayout.LayoutParams layout_params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textView2.setLayoutParams(layout_params2);
                    root.addView(textView2);
                    AppUtils.styleText(textView2, 16, textSizeOffset, textColorHex, typeface, 0);
                }

                // As with song rows, title must stay child 0 and subtitle child 1. Both click and
                // long click go to the holder.
                ListItemHolder listHolder = new ListItemHolder(root);
                listHolder.title = (TextView) root.getChildAt(0);
                listHolder.subtitle = (TextView) root.getChildAt(1);
                root.setOnClickListener(listHolder);
                root.setOnLongClickListener(listHolder);

                return listHolder;
            }
        }
    }
}
