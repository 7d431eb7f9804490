/*
 * Load listener for Wp_image_Activity's ad that, on a failed load, reveals the ad frame together
 * with the adsSpaceText placeholder.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.Wp_image_Activity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * onAdFailedToLoad() sets googleAdFrame and adsSpaceText visible and never hides them.
 */
public class ImageAdListener extends AdListener {
    /**
     * Activity whose googleAdFrame and adsSpaceText are shown when loading fails.
     */
    public final Wp_image_Activity activity;

    public ImageAdListener(Wp_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
