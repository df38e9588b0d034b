/*
 * Keeps the four views of one song row. On a click it plays the song at the row's position through
 * the player of the controller held in MusicListAdapter.controller, then hides the song list view
 * and sets both system bar colors.
 */
package widget.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.alphabet.TaggedCallback;

import common.AppUtils;
import common.LauncherState;

import recycler.ItemHolder;

public final class SongHolder extends ItemHolder implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public TextView artistView;
    public TextView durationView;

    public SongHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        TaggedCallback callback = MusicListAdapter.controller;
        int position = getPosition();
        MusicController controller = (MusicController) callback.target;
        MusicPlayer player = controller.player;
        // The playback position, song index and list selection are all set to the clicked song
        // before playSong runs.
        player.playbackPosition = 0L;
        player.songIndex = position;
        player.songList.select(position);
        controller.player.playSong(controller.host, position, LauncherState.musicOptions);
        // leave the song list once a song has been picked
        ((MusicPlayerView) LauncherState.musicWidgetHolder.target).getMusicSongListBackView().setVisibility(View.GONE);
        AppUtils.setSystemBarColors("00000000", "00000000");
    }
}
