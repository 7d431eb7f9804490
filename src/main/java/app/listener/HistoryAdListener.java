/*
 * Fills the history screen's ad slot when a native ad loads. It hides the placeholder, shows the
 * ad container, inflates the native banner layout and binds the ad through
 * HistoryActivity.populateNativeAdView. The bound view then replaces the container's children.
 */
package app.listener;

import android.view.View;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

public class HistoryAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final HistoryActivity activity;

    public HistoryAdListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        activity.adsSpaceView.setVisibility(View.GONE);
        activity.googleAdContainer.setVisibility(View.VISIBLE);
        try {
            if (activity.getLayoutInflater() != null)
            {
                final NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                HistoryActivity.populateNativeAdView(ad, adView);
                // Clearing first keeps one ad view in the container across repeated loads; any
                // exception from inflating or binding is dropped after the container is already
                // visible.
                activity.googleAdContainer.removeAllViews();
                activity.googleAdContainer.addView(adView);
            }
        } catch (Exception e) {
        }
    }
}
