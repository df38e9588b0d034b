package widget.list;

import android.net.Uri;

/**
 * One song of the device's media store: title, artist, duration in milliseconds and the
 * content uri it is played from.
 */
public final class SongItem {
    public final String title;
    public final String artist;
    /**
     * Milliseconds from the media store; used as the seek bar's maximum.
     */
    public final int duration;
    public final Uri uri;

    public SongItem(String title, String artist, int duration, Uri uri) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.uri = uri;
    }
}
