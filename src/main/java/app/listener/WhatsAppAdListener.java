/*
 * Load listener for WhatsAppActivity's ad whose only reaction is to a failed load, revealing the
 * ad frame and the placeholder text.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * onAdFailedToLoad() makes both googleAdFrame and adsSpaceText visible and hides neither.
 */
public class WhatsAppAdListener extends AdListener {
    /**
     * Activity whose googleAdFrame and adsSpaceText the failure handler reveals.
     */
    public final WhatsAppActivity activity;

    public WhatsAppAdListener(WhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
