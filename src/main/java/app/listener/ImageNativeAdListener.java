/*
 * Places a loaded native ad into Wp_image_Activity's googleAdFrame. It hides the adsSpaceText
 * placeholder, inflates layout_google_native_banner, fills it through populateNativeAdView and
 * swaps it in.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.view.View;

import com.renrano.hdvideo.downloader.Activity.Wp_image_Activity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

public class ImageNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final Wp_image_Activity activity;

    public ImageNativeAdListener(Wp_image_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        activity.adsSpaceText.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.VISIBLE);

        try {
            // The view is inflated with a null parent, so it gets no layout params until addView
            // attaches it to the frame.
            if (activity.getLayoutInflater() != null) {
                @SuppressLint("InflateParams")
                NativeAdView adView =
                        (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.layout_google_native_banner, null);

                Wp_image_Activity.populateNativeAdView(nativeAd, adView);
                // Clearing first leaves exactly one ad view in the frame when several ads load in
                // turn.
                activity.googleAdFrame.removeAllViews();
                activity.googleAdFrame.addView(adView);
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
    }
}
