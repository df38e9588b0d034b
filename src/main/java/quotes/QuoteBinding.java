package quotes;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

import common.LauncherState;
import common.PreferenceStore;

import pagers.LauncherPagerAdapter;

/**
 * Views of the quotes page (page 0), all under one full-screen root; LauncherPagerAdapter sizes
 * them and fills them with the quote at the saved index. The buttons share the quote, copy it,
 * or move the saved index to the previous or next quote (wrapping) and rebuild the page.
 */
public final class QuoteBinding {

    private final Launcher launcher;
    private final RelativeLayout quotesFullScreen;
    private final RelativeLayout quoteHeading;
    private final RelativeLayout authorImage;
    private final RelativeLayout quoteData;
    private final RelativeLayout authorName;
    private final RelativeLayout shareButton;
    private final RelativeLayout copyButton;
    private final RelativeLayout previousButton;
    private final RelativeLayout nextButton;

    public QuoteBinding(Launcher launcher) {
        this.launcher = launcher;
        quotesFullScreen = new RelativeLayout(launcher);
        // Views are added in this order, so later parts draw over earlier ones.
        quoteHeading = addPart();
        authorImage = addPart();
        quoteData = addPart();
        authorName = addPart();
        shareButton = addPart();
        copyButton = addPart();
        previousButton = addPart();
        nextButton = addPart();

        shareButton.setOnClickListener(v -> share());
        copyButton.setOnClickListener(v -> copy());
        previousButton.setOnClickListener(v -> move(-1));
        nextButton.setOnClickListener(v -> move(1));
    }

    private RelativeLayout addPart() {
        RelativeLayout part = new RelativeLayout(launcher);
        quotesFullScreen.addView(part);
        return part;
    }

    public View getQuotesFullScreenBV() {
        return quotesFullScreen;
    }

    public RelativeLayout getQuoteHeadingBV() {
        return quoteHeading;
    }

    public RelativeLayout getAuthorImageBV() {
        return authorImage;
    }

    public RelativeLayout getQuoteDataBV() {
        return quoteData;
    }

    public RelativeLayout getAuthorNameBV() {
        return authorName;
    }

    public RelativeLayout getShareButtonBV() {
        return shareButton;
    }

    public RelativeLayout getCopyButtonBV() {
        return copyButton;
    }

    public RelativeLayout getPreviousButtonBV() {
        return previousButton;
    }

    public RelativeLayout getNextButtonBV() {
        return nextButton;
    }

    /** The quote at the saved index, as text followed by "- author". */
    private String quoteText() {
        // The saved index is used as is; it must lie within LauncherState.quotes.
        Quote quote = LauncherState.quotes.get(PreferenceStore.instance.getQuoteIndex());
        return quote.text + "\n- " + quote.author;
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, quoteText());
        try {
            // The chooser lets the user pick an app; if none matches, a warning is logged and
            // nothing is shown.
            launcher.startActivity(Intent.createChooser(send, launcher.getString(R.string.share_quote)));
        } catch (ActivityNotFoundException e) {
            Log.w("QuoteBinding", "nothing can share the quote", e);
        }
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the share_quote string.
        clipboard.setPrimaryClip(ClipData.newPlainText(launcher.getString(R.string.share_quote), quoteText()));
        Toast.makeText(launcher, R.string.quote_copied, Toast.LENGTH_SHORT).show();
    }

    /** Moves the saved index by step, wrapping at both ends, and shows that quote. */
    private void move(int step) {
        PreferenceStore prefs = PreferenceStore.instance;
        // floorMod wraps negative steps, e.g. index 0, step -1 with 10 quotes gives 9.
        prefs.setQuoteIndex(Math.floorMod(prefs.getQuoteIndex() + step, LauncherState.quotes.size()));
        // Runs after the index is saved, since the page is built from the saved index.
        rebuildPage();
    }

    /**
     * Builds page 0 again and moves the new views into the page the pager already shows, so the
     * pager and its touch handling keep the same page view. The adapter adds a fresh drawing to
     * the heading and the two chevrons without clearing them, so they are cleared here first.
     */
    private void rebuildPage() {
        // Cleared before createPageView, which adds fresh drawings to these three.
        quoteHeading.removeAllViews();
        previousButton.removeAllViews();
        nextButton.removeAllViews();
        LauncherPagerAdapter adapter = (LauncherPagerAdapter) launcher.viewPager.getAdapter();
        RelativeLayout fresh = adapter.createPageView(0);
        // The view the pager already holds for page 0; its children are replaced, not the view
        // itself.
        ViewGroup page = (ViewGroup) launcher.pageViews.get(0);
        page.removeAllViews();
        // Always index 0, since each removal shifts the rest down.
        while (fresh.getChildCount() > 0) {
            View child = fresh.getChildAt(0);
            // Removed from fresh first, because a view that still has a parent cannot be added to
            // another.
            fresh.removeViewAt(0);
            page.addView(child);
        }
    }
}
