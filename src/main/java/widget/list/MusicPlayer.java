package widget.list;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lwsipl.poshlauncher2.R;

import common.LauncherState;
import common.PreferenceStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plays the songs of the device's media store with android.media.MediaPlayer and shows the
 * playing song on the player view. Previous and next wrap around the list; with shuffle on,
 * next (and the end of a song) picks another song at random; with repeat on, a song loops.
 */
public final class MusicPlayer {

    /** The songs, in title order, with the one being played marked. */
    public static final class SongList extends ArrayList<SongItem> {
        /** Position of the song being played, or -1. */
        public int selected = -1;

        public void select(int position) {
            // A position out of range clears the selection instead of throwing.
            selected = position >= 0 && position < size() ? position : -1;
        }
    }

    private static final String TAG = "MusicPlayer";

    public final MusicPlayerView view;
    public final Context context;
    public final SongList songList = new SongList();
    public int songIndex;
    /** Where the song starts (or resumes) playing, in milliseconds. */
    public long playbackPosition;
    public MediaPlayer mediaPlayer;
    private final Random random = new Random();

    public MusicPlayer(MusicPlayerView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Reads the music of the media store again (title, artist, duration, content uri). The song
     * being played stays selected when it is still there. Without permission to read the media
     * store the list is empty.
     */
    public void loadSongs() {
        // Remember the playing song's uri so it can be found again after the reload has reordered
        // or dropped songs.
        Uri playing = songList.selected >= 0 ? songList.get(songList.selected).uri : null;
        String unknown = context.getString(R.string.Unknown);
        ArrayList<SongItem> songs = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION
        };
        // Only entries flagged as music, in title order; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null,
                MediaStore.Audio.Media.TITLE + " ASC")) {
            // query may return null; the list then ends up empty.
            if (cursor != null) {
                int id = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                int title = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
                int artist = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
                int duration = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
                while (cursor.moveToNext()) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(id));
                    songs.add(new SongItem(orUnknown(cursor.getString(title), unknown),
                            orUnknown(cursor.getString(artist), unknown), cursor.getInt(duration), uri));
                }
            }
        } catch (SecurityException e) {
            // Without read permission the query throws; the list is still replaced below, by an
            // empty one.
            Log.w(TAG, "no permission to read the media store", e);
        }
        songList.clear();
        songList.addAll(songs);
        songList.select(-1);
        // uri.equals(null) is false, so with nothing playing no song is selected.
        for (int i = 0; i < songList.size(); i++) {
            if (songList.get(i).uri.equals(playing)) {
                songList.select(i);
                songIndex = i;
            }
        }
        // songIndex keeps its old value when the playing song is gone, and is reset only when it
        // points past the end.
        if (songIndex >= songList.size()) {
            songIndex = 0;
        }
    }

    // The media store writes "<unknown>" for a missing artist.
    private static String orUnknown(String value, String unknown) {
        return value == null || value.isEmpty() || MediaStore.UNKNOWN_STRING.equals(value) ? unknown : value;
    }

    /**
     * Plays the song at position (wrapped into the list) from playbackPosition, and shows its
     * name, singer and duration. A song that cannot be opened is shown but not played.
     */
    public void playSong(Context host, int position, AudioAttributes options) {
        if (songList.isEmpty()) {
            return;
        }
        // floorMod also wraps negatives: with 5 songs, -1 gives 4 and 5 gives 0.
        int index = Math.floorMod(position, songList.size());
        SongItem song = songList.get(index);
        // The old player is released before a new one is built, so two never play at once.
        release();
        songIndex = index;
        songList.select(index);
        view.showSong(song, playbackPosition);

        MediaPlayer player = new MediaPlayer();
        if (options != null) {
            player.setAudioAttributes(options);
        }
        try {
            player.setDataSource(host, song.uri);
            // prepare blocks the calling thread until the source is ready.
            player.prepare();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.w(TAG, "cannot play " + song.uri, e);
            // mediaPlayer stays null, so the next togglePlay tries this song again.
            player.release();
            return;
        }
        player.setLooping(isRepeatOn());
        // A looping player does not report completion, so next runs only while repeat is off.
        player.setOnCompletionListener(done -> next());
        // A position of 0 or one not before the song's end starts the song from its beginning.
        if (playbackPosition > 0 && playbackPosition < song.duration) {
            player.seekTo((int) playbackPosition);
        }
        player.start();
        // Set only once playing, so mediaPlayer is null whenever no song could be opened.
        mediaPlayer = player;
        view.onPlayingChanged(true);
    }

    /** Pauses the playing song, resumes a paused one, or starts the selected one. */
    public void togglePlay() {
        if (songList.isEmpty()) {
            return;
        }
        if (mediaPlayer == null) {
            // No player yet, or the last open failed: start the selected song from
            // playbackPosition.
            playSong(context, songIndex, LauncherState.musicOptions);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Kept so that a player built again later resumes here.
            playbackPosition = mediaPlayer.getCurrentPosition();
            view.onPlayingChanged(false);
        } else {
            mediaPlayer.start();
            view.onPlayingChanged(true);
        }
    }

    /** The next song from its start: the following one (the first after the last), or a random other one with shuffle on. */
    public void next() {
        if (songList.isEmpty()) {
            return;
        }
        int size = songList.size();
        // Wraps from the last song to the first.
        int index = (songIndex + 1) % size;
        // The random offset is 1 to size - 1, so the current song never repeats: with 5 songs at
        // index 2, nextInt giving 3 yields 6 % 5 = 1.
        if (PreferenceStore.instance.isShuffleOn() && size > 1) {
            // a random song other than the current one
            index = (songIndex + 1 + random.nextInt(size - 1)) % size;
        }
        playbackPosition = 0;
        playSong(context, index, LauncherState.musicOptions);
    }

    /** The previous song from its start (the last before the first). */
    public void previous() {
        if (songList.isEmpty()) {
            return;
        }
        playbackPosition = 0;
        // songIndex - 1 may be -1; playSong wraps it to the last song.
        playSong(context, songIndex - 1, LauncherState.musicOptions);
    }

    /** Moves the playing song to position (milliseconds). */
    public void seekTo(int position) {
        // Stored even without a player, so the next start begins here.
        playbackPosition = position;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isRepeatOn() {
        return PreferenceStore.instance.getBoolean(R.string.pref_key__is_repeat_on, false);
    }

    /** Turns repeat on or off; a playing song loops from then on, or stops looping. */
    public void setRepeatOn(boolean on) {
        PreferenceStore.instance.putBoolean(R.string.pref_key__is_repeat_on, on);
        if (mediaPlayer != null) {
            // Applies to the current song without restarting it.
            mediaPlayer.setLooping(on);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // Stops the view's progress ticks.
            view.onPlayingChanged(false);
        }
    }
}
