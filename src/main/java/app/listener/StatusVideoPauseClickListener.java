/*
 * Handles the pause button on the status video screen. When a current player exists, it pauses
 * through the activity's onPause and shows the play button in place of the pause button. With no
 * player the click does nothing.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;

public class StatusVideoPauseClickListener implements View.OnClickListener {
    public final StatusVideoPlayActivity activity;

    public StatusVideoPauseClickListener(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentPlayer != null) {
            activity.onPause();
            activity.playButton.setVisibility(View.VISIBLE);
            activity.pauseButton.setVisibility(View.GONE);
        }
    }
}
