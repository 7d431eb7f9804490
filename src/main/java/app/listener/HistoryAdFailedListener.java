/*
 * Ad listener for the history screen that overrides only the load-failure event. It writes to the
 * activity's public view fields, so these must be set before any ad request can fail.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Makes both the ad container and the space placeholder visible when onAdFailedToLoad is called.
 */
public class HistoryAdFailedListener extends AdListener {
    public final HistoryActivity activity;

    public HistoryAdFailedListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.googleAdContainer.setVisibility(View.VISIBLE);
        activity.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
