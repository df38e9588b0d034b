package app.home;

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
public final class PageBindings {
    public final MusicPlayerView musicPlayerView;
    public final QuoteBinding quoteBinding;
    public final NotesBinding notesBinding;

    public PageBindings(Launcher launcher) {
        musicPlayerView = new MusicPlayerView(launcher);
        quoteBinding = new QuoteBinding(launcher);
        notesBinding = new NotesBinding(launcher);
        // Set after the player exists, so song rows reach this start's player. Each new
        // PageBindings replaces the holder, so rows then go to the newest player.
        LauncherState.musicWidgetHolder = new TaggedCallback(musicPlayerView, 0);
    }
}
