package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.Downloded_image_Activity;

/**
 * Makes both the ad frame and the space placeholder visible when c is called.
 */
public class DownloadedImageAdShownCallback extends m6.b_2 {
    public final Downloded_image_Activity activity;

    public DownloadedImageAdShownCallback(Downloded_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void c(m6.k_2 adResult) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
