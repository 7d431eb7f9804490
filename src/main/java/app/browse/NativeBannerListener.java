/*
 * Fills a DownloadProgressFragment's ad frame once a native ad loads. It hides the ads-space
 * label, shows the frame, inflates the native banner layout, and lets the fragment's static
 * populateNativeAdView bind the ad to it. The new view then becomes the frame's only child.
 */
package app.browse;

import android.view.LayoutInflater;
import android.view.View;

import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;


public class NativeBannerListener implements NativeAd.OnNativeAdLoadedListener {
  public NativeBannerListener(DownloadProgressFragment fragment) {
    this.fragment = fragment;
  }

  public final DownloadProgressFragment fragment;

  @Override
  public void onNativeAdLoaded(NativeAd nativeAd) {
    fragment.adsSpaceTextView.setVisibility(View.GONE);
    fragment.googleAdFrame.setVisibility(View.VISIBLE);
    try {
      if (fragment.getLayoutInflater() != null) {
        LayoutInflater inflater =
                fragment.getLayoutInflater();
        NativeAdView layout =
                (NativeAdView) inflater.inflate(R.layout.layout_google_native_banner, null);
        DownloadProgressFragment.populateNativeAdView(nativeAd, layout);
        // Clearing first leaves a single ad view in the frame when several loads arrive.
        fragment.googleAdFrame.removeAllViews();
        fragment.googleAdFrame.addView(layout);
      }
    } catch (Exception ignored) {
    }
  }
}
