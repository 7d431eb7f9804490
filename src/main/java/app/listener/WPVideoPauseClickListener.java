/*
 * Handles the pause button on the WP video screen. When player is non-null, it pauses through the
 * activity's onPause and shows the play button in place of the pause button. Otherwise the click
 * does nothing.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;

public class WPVideoPauseClickListener implements View.OnClickListener {
    public final WPVideoPlayActivity activity;

    public WPVideoPauseClickListener(WPVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.player != null) {
            activity.onPause();
            activity.playButton.setVisibility(View.VISIBLE);
            activity.pauseButton.setVisibility(View.GONE);
        }
    }
}
