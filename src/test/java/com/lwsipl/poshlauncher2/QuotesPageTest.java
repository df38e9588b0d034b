/*
 * Checks the quotes page, which sits on pager page 0. A quote index is stored in the launcher's
 * preference file before start, and the tests check that quote's text, author and author image.
 * Next and previous wrap over the 24 quotes and store the new index. Share starts a chooser around
 * a send intent, and copy puts the same text on the clipboard.
 */
package com.lwsipl.poshlauncher2;

import static testsupport.Views.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import common.LauncherState;
import common.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quotes.Quote;
import quotes.QuoteBinding;

@RunWith(RobolectricTestRunner.class)
public class QuotesPageTest {

    private static Launcher startWithQuoteIndex(int index) {
        // Written before the activity is built, so the page opens on this index.
        RuntimeEnvironment.getApplication().getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE)
                .edit().putInt(PreferenceStore.KEY_QUOTE_INDEX, index).commit();
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void showsTheSavedQuoteAndNextPreviousWrap() {
        Launcher launcher = startWithQuoteIndex(23);
        QuoteBinding quotes = launcher.homeBuilder.bindings.quoteBinding;
        // The full-screen quotes view hangs directly off page 0.
        assertSame(launcher.pageViews.get(0), quotes.getQuotesFullScreenBV().getParent());
        assertEquals(24, LauncherState.quotes.size());
        assertShown(quotes, 23, R.drawable.quote_elon_musk);

        // 23 is the last of the 24 quotes, so next wraps to 0 and stores it.
        quotes.getNextButtonBV().performClick();
        assertEquals(0, launcher.prefs.getQuoteIndex());
        assertShown(quotes, 0, R.drawable.quote_apj);
        // the rebuilt page has one chevron per button, not one more each time
        assertEquals(1, quotes.getNextButtonBV().getChildCount());

        quotes.getPreviousButtonBV().performClick();
        // Back from 0 wraps to 23, and a second back gives 22.
        quotes.getPreviousButtonBV().performClick();
        assertEquals(22, launcher.prefs.getQuoteIndex());
        assertShown(quotes, 22, R.drawable.quote_bruce_lee);
    }

    @Test
    public void shareSendsTheQuoteAndCopyFillsTheClipboard() {
        Launcher launcher = startWithQuoteIndex(5);
        QuoteBinding quotes = launcher.homeBuilder.bindings.quoteBinding;
        Quote quote = LauncherState.quotes.get(5);
        // Shared and copied text is the quote, a newline, "- " and the author.
        String expected = quote.text + "\n- " + quote.author;

        quotes.getShareButtonBV().performClick();
        // The shadow records started activities, so the chooser intent can be read without a real
        // chooser.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        quotes.getCopyButtonBV().performClick();
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void assertShown(QuoteBinding quotes, int index, int image) {
        Quote quote = LauncherState.quotes.get(index);
        assertEquals(quote.text, first(quotes.getQuoteDataBV(), TextView.class).getText().toString());
        assertEquals(quote.author, first(quotes.getAuthorNameBV(), TextView.class).getText().toString());
        ImageView picture = first(quotes.getAuthorImageBV(), ImageView.class);
        // The picture is checked by the drawable resource it was created from.
        assertEquals(image, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
