package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;

/**
 * Makes both the ad container and the space placeholder visible when c is called.
 */
public class HistoryAdShownCallback extends m6.b_2 {
    public final HistoryActivity activity;

    public HistoryAdShownCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m6.k_2 adResult) {
        activity.googleAdContainer.setVisibility(View.VISIBLE);
        activity.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
