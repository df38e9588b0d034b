package widget.list;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alphabet.TaggedCallback;

import com.lwsipl.poshlauncher2.Launcher;

import common.AppUtils;
import common.PreferenceStore;

/**
 * The music player: its root holds the player base (buttons, seek bar, times, song name and
 * singer, which HomeLayoutBuilder.buildMusicPanel places and decorates) and, above it, the song
 * list, hidden until the song-list button opens it. The buttons drive the MusicPlayer; shuffle
 * and repeat toggle their stored state and tint their icon with the accent colour when on.
 */
public final class MusicPlayerView extends RelativeLayout {

    // Progress of the seek bar and start time is refreshed this often while a song plays.
    private static final long TICK_MILLIS = 500;

    public final MusicPlayer player;
    private final RelativeLayout musicBase;
    private final RelativeLayout songListBack;
    private final MusicListAdapter songListAdapter;
    private final RelativeLayout shuffleButton;
    private final RelativeLayout repeatButton;
    private final RelativeLayout playButton;
    private final RelativeLayout previousButton;
    private final RelativeLayout nextButton;
    private final RelativeLayout albumButton;
    private final RelativeLayout songsListButton;
    private final SeekBar seekBar;
    private final TextView songStartTime;
    private final TextView songEndTime;
    private final TextView singerName;
    private final TextView songName;
    /**
     * Main-looper handler, so the ticks run on the UI thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick reposts itself only while playing; after a pause or release it stays
            // stopped until onPlayingChanged posts it again.
            if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
                showPosition(player.mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public MusicPlayerView(Launcher launcher) {
        super(launcher);
        player = new MusicPlayer(this, launcher);

        musicBase = new RelativeLayout(launcher);
        // The base is added first, so the song list added later draws above it.
        addView(musicBase, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The buttons and texts are added unplaced; buildMusicPanel sets their places and icons.
        shuffleButton = addButton();
        repeatButton = addButton();
        playButton = addButton();
        previousButton = addButton();
        nextButton = addButton();
        albumButton = addButton();
        songsListButton = addButton();
        seekBar = new SeekBar(launcher);
        musicBase.addView(seekBar);
        songStartTime = addText();
        songEndTime = addText();
        singerName = addText();
        songName = addText();

        // The song list covers the player while it is open; a tap beside the rows closes it.
        songListBack = new RelativeLayout(launcher);
        // E6 alpha is about 90% opaque black.
        songListBack.setBackgroundColor(Color.parseColor("#E6000000"));
        // Hidden at first; openSongList shows it.
        songListBack.setVisibility(View.GONE);
        RecyclerView songListView = new RecyclerView(launcher);
        // As tall as its rows, so a tap below the last row reaches the back view.
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.setMargins(0, launcher.spacing * 2, 0, launcher.spacing * 2);
        songListView.setLayoutParams(listParams);
        // The adapter holds player.songList itself, so a reload shows once it is notified.
        songListAdapter = new MusicListAdapter(launcher, player.songList, launcher.screenWidth,
                launcher.getAccentColor(), "FFFFFF", launcher.getTextSizeOffset(), launcher.getTypeface(), 0);
        // Songs are read before the adapter is attached, so the first layout has them.
        player.loadSongs();
        songListView.setAdapter(songListAdapter);
        songListBack.addView(songListView);
        addView(songListBack, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A static field: the most recently built view's player gets the row taps.
        MusicListAdapter.controller = new TaggedCallback(new MusicController(player, launcher), 0);

        playButton.setOnClickListener(v -> player.togglePlay());
        previousButton.setOnClickListener(v -> player.previous());
        nextButton.setOnClickListener(v -> player.next());
        shuffleButton.setOnClickListener(v -> {
            // Shuffle lives only in PreferenceStore; next reads it on every call.
            boolean on = !PreferenceStore.instance.isShuffleOn();
            PreferenceStore.instance.setShuffleOn(on);
            tint(shuffleButton, on);
        });
        repeatButton.setOnClickListener(v -> {
            // Toggles the stored value, not the icon tint.
            boolean on = !player.isRepeatOn();
            player.setRepeatOn(on);
            tint(repeatButton, on);
        });
        songsListButton.setOnClickListener(v -> openSongList());
        songListBack.setOnClickListener(v -> {
            songListBack.setVisibility(View.GONE);
            // Transparent bars again, undoing the colour openSongList set.
            AppUtils.setSystemBarColors("00000000", "00000000");
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the ticks' setProgress calls must not seek the song.
                if (fromUser) {
                    player.seekTo(progress);
                    songStartTime.setText(AppUtils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // the position is applied while the thumb moves
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // nothing more to do when the thumb is released
            }
        });
    }

    private RelativeLayout addButton() {
        RelativeLayout button = new RelativeLayout(getContext());
        musicBase.addView(button);
        return button;
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        musicBase.addView(text);
        return text;
    }

    /**
     * Reads the songs again and shows the list over the player; the launcher first asks for
     * access to the music when it has none.
     */
    public void openSongList() {
        // Asked on every opening; without access loadSongs yields an empty list.
        Launcher.instance.requestAudioAccess();
        player.loadSongs();
        // The adapter shares the list object, so this notice is enough to show the reload.
        songListAdapter.notifyDataSetChanged();
        songListBack.setVisibility(View.VISIBLE);
        // Matches the system bars to the list's backdrop; the back view's tap restores them.
        AppUtils.setSystemBarColors("E6000000", "E6000000");
    }

    /** Shows the name, singer and duration of song, and position as the time played. */
    void showSong(SongItem song, long position) {
        songName.setText(song.title);
        singerName.setText(song.artist);
        songEndTime.setText(AppUtils.formatDuration(song.duration));
        // The maximum is the duration in milliseconds, so progress values are positions to seek
        // to.
        seekBar.setMax(song.duration);
        // Narrowed to int like the durations; int milliseconds reach about 24 days.
        showPosition((int) position);
    }

    private void showPosition(int position) {
        seekBar.setProgress(position);
        songStartTime.setText(AppUtils.formatDuration(position));
    }

    /** Starts or stops the progress updates. */
    void onPlayingChanged(boolean playing) {
        // Removing first keeps two ticks from running side by side.
        handler.removeCallbacks(tick);
        if (playing) {
            // The first update waits TICK_MILLIS; showSong has already shown the starting
            // position.
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    // The icon is the ImageView that buildMusicPanel put into the button.
    private void tint(RelativeLayout button, boolean on) {
        for (int i = 0; i < button.getChildCount(); i++) {
            View child = button.getChildAt(i);
            // The accent colour must be six hex digits for parseColor; off is plain white.
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(on
                        ? Color.parseColor("#" + Launcher.instance.getAccentColor()) : Color.WHITE);
            }
        }
    }

    public View getMusicBaseView() {
        return musicBase;
    }

    public View getMusicSongListBackView() {
        return songListBack;
    }

    public RelativeLayout getShuffleButtonView() {
        return shuffleButton;
    }

    public RelativeLayout getRepeatButtonView() {
        return repeatButton;
    }

    public RelativeLayout getPlayButtonView() {
        return playButton;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButton;
    }

    public RelativeLayout getNextButtonView() {
        return nextButton;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButton;
    }

    public View getSeekBarView() {
        return seekBar;
    }

    public TextView getSongStartTimeView() {
        return songStartTime;
    }

    public TextView getSongEndTimeView() {
        return songEndTime;
    }

    public TextView getSingerNameView() {
        return singerName;
    }

    public TextView getSongNameView() {
        return songName;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButton;
    }
}
