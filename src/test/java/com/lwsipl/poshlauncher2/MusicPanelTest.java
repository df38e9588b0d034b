/*
 * Drives the home page's music panel against a fake media store and Robolectric's media player
 * shadow. A content provider registered under the media store authority serves two fixed songs,
 * and only once audio access is granted. Each playable URI gets media info, so the shadow player
 * can take it as a data source. The tests cover the permission request, the song rows, picking,
 * next with wrap, play and pause, the stored shuffle flag with its icon tint, and the empty
 * library.
 */
package com.lwsipl.poshlauncher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import widget.list.MusicPlayer;
import widget.list.MusicPlayerView;

@RunWith(RobolectricTestRunner.class)
public class MusicPanelTest {

    /** Puts two songs into the media store, each with a playable data source. */
    private static void registerTwoSongs() {
        // Queries the launcher makes through the content resolver for this authority reach this
        // in-process provider instead of a real media store.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // As on a device, the media store is read only with audio access.
                if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("no audio access");
                }
                // Columns are id, title, artist and duration in milliseconds.
                MatrixCursor cursor = new MatrixCursor(new String[] {
                        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION});
                // 61000 ms is 61 s, which the row shows as "1:01".
                cursor.addRow(new Object[] {1L, "Alpha", "Ann", 61000});
                // The unknown artist marker is expected to show as the app's Unknown string, and
                // 125000 ms is 125 s, shown as "2:05".
                cursor.addRow(new Object[] {2L, "Beta", MediaStore.UNKNOWN_STRING, 125000});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Ids 1 and 2 match the cursor rows. MediaInfo takes a duration and a preparation delay;
        // the 60000 ms duration here differs from the cursor's, and the end time asserted later
        // still reads "2:05", as in the list.
        for (long id = 1; id <= 2; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /**
     * Each call builds a fresh launcher and returns the music view from its home bindings.
     */
    private static MusicPlayerView startPlayer() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        return launcher.homeBuilder.bindings.musicPlayerView;
    }

    @Test
    public void theListAsksForAudioAccessShowsTheSongsAndPlaysThePickedOne() {
        registerTwoSongs();
        MusicPlayerView view = startPlayer();
        view.getSongsListButtonView().performClick();
        View back = view.getMusicSongListBackView();
        assertEquals(View.VISIBLE, back.getVisibility());
        RecyclerView list = (RecyclerView) ((ViewGroup) back).getChildAt(0);
        // No rows yet: audio access has not been granted, and the provider refuses queries until
        // it is.
        assertEquals(0, list.getChildCount());
        // The shadow records the activity's last permission request, and the assertion checks it
        // asked for audio access alone.
        ShadowActivity.PermissionsRequest asked = shadowOf(Launcher.instance).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_AUDIO}, asked.requestedPermissions);

        // The host grants it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // The shadow does not answer permission requests itself, so the result is delivered by
        // hand with the recorded request code.
        Launcher.instance.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant the query succeeds and both rows are bound.
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "Alpha", "Ann", "1:01");
        assertRow(list.getChildAt(1), "Beta", view.getContext().getString(R.string.Unknown), "2:05");

        // Picking row 1 (zero-based) should hide the list and start the second song.
        list.getChildAt(1).performClick();
        MusicPlayer player = view.player;
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(1, player.songIndex);
        assertTrue(player.mediaPlayer.isPlaying());
        // The player's data source is the content URI string for id 2.
        assertEquals(DataSource.toDataSource(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2).toString()),
                shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("Beta", view.getSongNameView().getText().toString());
        assertEquals("2:05", view.getSongEndTimeView().getText().toString());

        // next after the last song is the first one
        view.getNextButtonView().performClick();
        // With two songs, next from index 1 wraps round to index 0.
        assertEquals(0, player.songIndex);
        assertEquals("Alpha", view.getSongNameView().getText().toString());
        assertEquals("Ann", view.getSingerNameView().getText().toString());

        // The same button pauses a playing song and resumes a paused one.
        view.getPlayButtonView().performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        view.getPlayButtonView().performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void shuffleTogglesItsStoredStateAndTint() {
        MusicPlayerView view = startPlayer();
        Launcher launcher = Launcher.instance;
        // A fresh start has shuffle off.
        assertFalse(launcher.prefs.isShuffleOn());
        // Child 1 of the shuffle button group is its icon.
        ImageView icon = (ImageView) view.getShuffleButtonView().getChildAt(1);

        view.getShuffleButtonView().performClick();
        assertTrue(launcher.prefs.isShuffleOn());
        // On, the icon takes the accent colour, written as "#" plus the hex from getAccentColor;
        // off, it goes back to white.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#" + launcher.getAccentColor()), PorterDuff.Mode.SRC_ATOP),
                icon.getColorFilter());

        view.getShuffleButtonView().performClick();
        assertFalse(launcher.prefs.isShuffleOn());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    @Test
    public void withoutSongsTheListIsEmptyAndPlayDoesNothing() {
        // No provider is registered in this test, so the library is empty.
        MusicPlayerView view = startPlayer();
        view.getSongsListButtonView().performClick();
        assertEquals(0, ((ViewGroup) ((ViewGroup) view.getMusicSongListBackView()).getChildAt(0)).getChildCount());
        view.getPlayButtonView().performClick();
        // With nothing to play, no media player is ever created.
        assertNull(view.player.mediaPlayer);
    }

    // Song rows: icon, then title over artist, then the duration.
    private static void assertRow(View row, String title, String artist, String duration) {
        // Child 1 of the row is the group holding title over artist, and child 2 is the duration
        // text.
        ViewGroup labels = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        assertEquals(title, ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals(artist, ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals(duration, ((TextView) ((ViewGroup) row).getChildAt(2)).getText().toString());
    }
}
