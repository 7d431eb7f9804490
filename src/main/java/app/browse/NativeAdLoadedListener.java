/*
 * Places a loaded native ad into the fragment's frame: it hides the placeholder text, inflates the
 * native banner layout, and binds it through DownloadedFragment.populateNativeAdView. It then
 * replaces whatever the frame held.
 */
package app.browse;

import android.view.View;

import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final DownloadedFragment fragment;

    public NativeAdLoadedListener(DownloadedFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        fragment.adSpaceText.setVisibility(View.GONE);
        fragment.adFrame.setVisibility(View.VISIBLE);
        // The frame is already made visible above, so if inflating or binding throws, the
        // exception is ignored and the frame is left as it was.
        try {
            if (fragment.getLayoutInflater() != null) {
                NativeAdView adView = (NativeAdView) fragment.getLayoutInflater().inflate(R.layout.layout_google_native_banner, null);
                DownloadedFragment.populateNativeAdView(nativeAd, adView);
                fragment.adFrame.removeAllViews();
                fragment.adFrame.addView(adView);
            }
        } catch (Exception ex) {
        }
    }
}
