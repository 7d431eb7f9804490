/*
 * Load listener for WPVideoPlayActivity's ad that, when loading fails, shows googleAdFrame and the
 * adsSpaceText placeholder.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * onAdFailedToLoad() makes googleAdFrame and adsSpaceText visible. Nothing in this class hides them
 * again.
 */
public class VideoPlayAdListener extends AdListener {
    /**
     * Activity holding the two views changed on failure; it is kept for the listener's lifetime.
     */
    public final WPVideoPlayActivity activity;

    public VideoPlayAdListener(WPVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
