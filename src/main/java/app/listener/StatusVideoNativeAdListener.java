/*
 * Fills the status video screen's ad slot when a native ad loads. It hides the placeholder, shows
 * the ad frame, inflates the native banner layout and binds the ad through
 * StatusVideoPlayActivity.bindNativeAd. The bound view then replaces the frame's children.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

public class StatusVideoNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final StatusVideoPlayActivity activity;

    public StatusVideoNativeAdListener(StatusVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.adsSpaceView.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);
        try {
            if (activity.getLayoutInflater() != null) {
                final NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                StatusVideoPlayActivity.bindNativeAd(ad, adView);
                // Clearing first keeps one ad view in the frame across repeated loads; an
                // exception from inflating or binding is dropped after the frame is already
                // visible.
                activity.googleAdFrame.removeAllViews();
                activity.googleAdFrame.addView(adView);
            }
        } catch (Exception e) { }
    }
}
