package app.listener;

import android.os.Handler;
import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;

/**
 * Toggles status video playback and swaps the play and pause buttons.
 */
public class StatusVideoPlayToggleListener implements View.OnClickListener {
    public final StatusVideoPlayActivity activity;

    public StatusVideoPlayToggleListener(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When currentPlayer.getPlayWhenReady() is true, the click pauses through the activity's
        // onPause. Otherwise it resumes.
        if (activity.currentPlayer == null || activity.currentPlayer.getPlayWhenReady())
        {
            if (activity.currentPlayer != null)
            {
                activity.onPause();
                activity.playButton.setVisibility(View.VISIBLE);
                activity.pauseButton.setVisibility(View.GONE);
            }
        }
        else
        {
            if (activity.currentPlayer != null)
            {
                // Resuming goes through activity.player, a different field from currentPlayer.
                activity.player.setPlayWhenReady(true);
                activity.playButton.setVisibility(View.GONE);
                activity.pauseButton.setVisibility(View.VISIBLE);
            }

            // The Handler is bound to the click's thread. After 2000 ms it hides the pause button
            // if currentPlayer.getPlayWhenReady() is still true.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run() {
                    if (activity.currentPlayer.getPlayWhenReady()) {
                        activity.pauseButton.setVisibility(View.GONE);
                    }
                }
            }
                    , 2000);

        }
    }
}
