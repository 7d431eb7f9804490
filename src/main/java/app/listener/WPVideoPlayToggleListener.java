/*
 * Toggles play and pause on the WP video screen. The activity's player play-when-ready flag picks
 * the branch: pausing goes through the activity's onPause and shows the play button. Resuming goes
 * through exoPlayer and shows the pause button. After a resume, a delayed task hides the pause
 * button while playback is still on.
 */
package app.listener;

import android.os.Handler;
import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;

public class WPVideoPlayToggleListener implements View.OnClickListener {
    public final WPVideoPlayActivity activity;

    public WPVideoPlayToggleListener(WPVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When player.getPlayWhenReady() is true, the click pauses through the activity's onPause.
        // Otherwise it resumes.
        if (activity.player == null || activity.player.getPlayWhenReady())
        {
            if (activity.player != null)
            {
                activity.onPause();
                activity.playButton.setVisibility(View.VISIBLE);
                activity.pauseButton.setVisibility(View.GONE);
            }
        }
        else
        {
            if (activity.player != null)
            {
                // The state check reads player while resuming acts on exoPlayer, so the toggle
                // flips only when both fields follow the same playback.
                activity.exoPlayer.setPlayWhenReady(true);
                activity.playButton.setVisibility(View.GONE);
                activity.pauseButton.setVisibility(View.VISIBLE);
            }

            // After 2000 ms the pause button is hidden if player.getPlayWhenReady() is still true.
            final Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, which for a click is the main
            // thread, so the delayed task can touch views.
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run() {
                    // The flag is read when the task runs, not at click time, so a pause within
                    // the 2000 ms keeps the visibility the pause branch set.
                    if (activity.player.getPlayWhenReady()) {
                        activity.pauseButton.setVisibility(View.GONE);
                    }
                }
            }
                    , 2000);

        }
    }
}
