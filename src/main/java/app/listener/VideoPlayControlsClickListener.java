/*
 * Starts playback on click and swaps the play button for the pause button, but only when the
 * activity has a current player.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;

public class VideoPlayControlsClickListener implements View.OnClickListener {
    public final StatusVideoPlayActivity activity;

    public VideoPlayControlsClickListener(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.currentPlayer != null) {
            // The null check is on currentPlayer but playback starts on player, so player must be
            // set whenever currentPlayer is.
            this.activity.player.setPlayWhenReady(true);
            this.activity.playButton.setVisibility(View.GONE);
            this.activity.pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
