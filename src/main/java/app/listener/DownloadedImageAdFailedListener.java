/*
 * Ad listener for the downloaded-image screen that overrides only the load-failure event. It
 * writes to the activity's public view fields, so these must be set before an ad request can fail.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.Downloded_image_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Makes both the ad frame and the space placeholder visible when onAdFailedToLoad is called.
 */
public class DownloadedImageAdFailedListener extends AdListener {
    public final Downloded_image_Activity activity;

    public DownloadedImageAdFailedListener(Downloded_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
