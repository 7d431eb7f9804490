package app.browse;

import android.view.LayoutInflater;
import android.view.View;

import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import nativead.NativeAd;

public class NativeBannerListener implements NativeAd.NativeAdListener {
  public NativeBannerListener(DownloadProgressFragment activity) {
    this.activity = activity;
  }

  public final DownloadProgressFragment activity;

  /**
   * The placeholder text is hidden and the ad frame shown before inflation, so the frame stays
   * visible even when inflation throws and the exception is ignored.
   */
  @Override
  public void onAdLoaded(NativeAd nativeAd) {
    activity.adsSpaceTextView.setVisibility(View.GONE);
    activity.googleAdFrame.setVisibility(View.VISIBLE);
    try {
      if (activity.n() != null) {
        LayoutInflater inflater =
                activity.n();
        NativeAdView layout =
                (NativeAdView) inflater.inflate(R.layout.layout_google_native_banner, null);
        DownloadProgressFragment.populateNativeAdView(nativeAd, layout);
        // Clearing first keeps only one banner in the frame across repeated loads.
        activity.googleAdFrame.removeAllViews();
        activity.googleAdFrame.addView(layout);
      }
    } catch (Exception ignored) {
    }
  }
}
