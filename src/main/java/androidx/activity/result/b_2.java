package androidx.activity.result;

import app.alphabet.TaggedCallback;

import com.lwsipl.poshlauncher2.Launcher;

import common.LauncherState;

import notes.NotesBinding;

import quotes.QuoteBinding;

import widget.list.MusicPlayerView;

/**
 * Holds the view bindings of the music panel, the quotes page and the notes page, made once per
 * launcher start; HomeLayoutBuilder and LauncherPagerAdapter lay their views out. Song rows reach
 * the music player view through LauncherState.musicWidgetHolder.
 */
public final class b_2 {
    /** The music player view. */
    public final MusicPlayerView j;
    public final QuoteBinding quoteBinding;
    public final NotesBinding notesBinding;

    public b_2(Launcher launcher) {
        j = new MusicPlayerView(launcher);
        quoteBinding = new QuoteBinding(launcher);
        notesBinding = new NotesBinding(launcher);
        LauncherState.musicWidgetHolder = new TaggedCallback(j, 0);
    }
}
