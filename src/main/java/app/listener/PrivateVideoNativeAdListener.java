/*
 * Handles a loaded native ad for the private-video screen. It inflates the native banner layout,
 * fills it through PrivateVideoActivity.populateAdView and places it as the only child of the
 * activity's ad frame.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

public class PrivateVideoNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final PrivateVideoActivity activity;

    public PrivateVideoNativeAdListener(PrivateVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        // The placeholder text is hidden and the frame shown before inflating, so both stay that
        // way even if inflation fails.
        this.activity.adsSpaceText.setVisibility(View.GONE);
        this.activity.googleAdFrame.setVisibility(View.VISIBLE);
        // Exceptions from inflation or population are swallowed, so the frame stays visible with
        // whatever children it already had.
        try {
            if (this.activity.getLayoutInflater() != null) {
                // Inflated with no parent, so the layout's own root size attributes are not
                // applied; addView below gives the view default layout params.
                NativeAdView unifiedNativeAdView = (NativeAdView) this.activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                // The view is filled before it is attached, so the frame never shows an empty ad
                // view.
                PrivateVideoActivity.populateAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clearing first keeps the frame from ever holding more than one ad view.
                this.activity.googleAdFrame.removeAllViews();
                this.activity.googleAdFrame.addView(unifiedNativeAdView);
            }
        } catch (Exception e) {
        }
    }
}
