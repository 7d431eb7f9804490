package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;

/**
 * Makes both the ad frame and the space placeholder visible when c is called.
 */
public class StatusVideoAdShownCallback extends m6.b_2 {
    public final StatusVideoPlayActivity activity;

    public StatusVideoAdShownCallback(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m6.k_2 adResult) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
