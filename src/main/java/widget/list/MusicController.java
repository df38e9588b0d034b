package widget.list;

import android.content.Context;

/**
 * What a song row needs to play its song: the player and the context it plays in. It is the
 * target of MusicListAdapter.controller.
 */
public final class MusicController {
    public final MusicPlayer player;
    public final Context host;

    /**
     * Stores both references as given; neither is checked for null.
     */
    public MusicController(MusicPlayer player, Context host) {
        this.player = player;
        this.host = host;
    }
}
