/*
 * Ad listener for the status-video player that overrides only the load-failure event. It writes to
 * the activity's public view fields, so these must be set before any ad request can fail.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Makes both the ad frame and the space placeholder visible when onAdFailedToLoad is called.
 */
public class StatusVideoAdFailedListener extends AdListener {
    public final StatusVideoPlayActivity activity;

    public StatusVideoAdFailedListener(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
