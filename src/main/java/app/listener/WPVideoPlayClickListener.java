/*
 * Handles the play button on the WP video screen. When player is non-null, it sets exoPlayer to
 * play when ready and shows the pause button in place of the play button.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;

public class WPVideoPlayClickListener implements View.OnClickListener {
    public final WPVideoPlayActivity activity;

    public WPVideoPlayClickListener(WPVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The guard tests player, while playback is started on exoPlayer, a separate field of the
        // activity.
        if (activity.player != null) {
            activity.exoPlayer.setPlayWhenReady(true);
            activity.playButton.setVisibility(View.GONE);
            activity.pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
