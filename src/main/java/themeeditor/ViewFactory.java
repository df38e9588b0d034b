package themeeditor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lwsipl.poshlauncher2.Launcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Parts of the theme previews (icon names, phone frame, top bar) and the full-screen pager dialog
 * that shows the screens outside the home activity.
 */
public final class ViewFactory {

    // The first four go to the preview's dock, the next 32 fill its eight rows of four.
    private static final String[] ICON_NAMES = {
            "phone", "messages", "camera", "browser",
            "gallery", "music", "video", "mail",
            "calendar", "clock", "weather", "maps",
            "notes", "contacts", "calculator", "settings",
            "files", "store", "radio", "podcasts",
            "news", "books", "health", "wallet",
            "games", "chat", "recorder", "translate",
            "compass", "photos", "torch", "alarm",
            "timer", "scanner", "downloads", "keyboard",
    };

    /**
     * The class holds only static helpers.
     */
    private ViewFactory() {
    }

    public static void fillIconNames(ArrayList names) {
        // This appends to whatever names already holds, so a second call adds all 36 names again.
        Collections.addAll(names, ICON_NAMES);
    }

    /** Outline of the phone around a preview: a grey rounded frame over the whole preview. */
    public static View createFrame(int width, int height) {
        View frame = new View(Launcher.instance);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        GradientDrawable outline = new GradientDrawable();
        // A transparent fill lets the preview under the frame show; only the outline draws.
        outline.setColor(Color.TRANSPARENT);
        // A width of 400 gives a stroke of 10; below 80 the 2-pixel floor applies.
        outline.setStroke(Math.max(2, width / 40), Color.parseColor("#4D4D4D"));
        // A width of 450 gives a corner radius of 50.
        outline.setCornerRadius(width / 9.0F);
        frame.setBackground(outline);
        return frame;
    }

    /** Status bar of a preview: the current time on the left and the camera hole in the middle. */
    public static View createTopBar(int width, int height) {
        Launcher launcher = Launcher.instance;
        RelativeLayout bar = new RelativeLayout(launcher);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(width, height);
        barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.setLayoutParams(barParams);

        TextView time = new TextView(launcher);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        time.setLayoutParams(timeParams);
        time.setIncludeFontPadding(false);
        time.setPadding(0, 0, 0, 0);
        // With font padding off, a text size of 80% of the bar height keeps the digits inside the
        // bar.
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.8F);
        time.setTextColor(Color.WHITE);
        time.setTypeface(launcher.getTypeface());
        // "H:mm" is 24-hour time without a leading zero, such as 9:05 or 21:05. It is fixed when
        // the bar is built and not updated.
        time.setText(new SimpleDateFormat("H:mm", Locale.getDefault()).format(new Date()));
        bar.addView(time);

        View hole = new View(launcher);
        // A square of the bar's height drawn as an oval gives a circle as tall as the bar.
        RelativeLayout.LayoutParams holeParams = new RelativeLayout.LayoutParams(height, height);
        holeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hole.setLayoutParams(holeParams);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#333333"));
        hole.setBackground(dot);
        bar.addView(hole);
        return bar;
    }

    /** Shows the adapter's pages in a full-screen dialog (back closes it) and returns the dialog. */
    public static Dialog showPager(PagerAdapter adapter) {
        Launcher launcher = Launcher.instance;
        // This is a full-screen dialog without a title bar, so the pager covers the whole screen.
        Dialog dialog = new Dialog(launcher, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(launcher);
        // The black background shows wherever a page draws nothing.
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(adapter);
        dialog.setContentView(pager);
        dialog.show();
        return dialog;
    }
}
