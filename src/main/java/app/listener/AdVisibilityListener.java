/*
 * Shows the activity's ad frame and its ads-space text when an ad fails to load; no other ad event
 * is overridden.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdVisibilityListener extends AdListener {
    public final PrivateVideoActivity activity;

    public AdVisibilityListener(PrivateVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Both views are public fields of the held activity and must already be set when this
        // callback runs.
        this.activity.googleAdFrame.setVisibility(View.VISIBLE);
        this.activity.adsSpaceText.setVisibility(View.VISIBLE);
    }
}
