/*
 * Sends a view click to the held ExoPlayerActivity's onBackPressed, so the click behaves like the
 * system back action.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;

public class ExoPlayerBackClickListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;

    public ExoPlayerBackClickListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
