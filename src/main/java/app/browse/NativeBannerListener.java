package app.browse;

import android.view.LayoutInflater;
import android.view.View;

import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;


public class NativeBannerListener implements NativeAd.OnNativeAdLoadedListener {
  public NativeBannerListener(DownloadProgressFragment activity) {
    this.activity = activity;
  }

  public final DownloadProgressFragment activity;

  /**
   * The placeholder text is hidden and the ad frame shown before inflation, so the frame stays
   * visible even when inflation throws and the exception is ignored.
   */
  @Override
  public void onNativeAdLoaded(NativeAd nativeAd) {
    activity.adsSpaceTextView.setVisibility(View.GONE);
    activity.googleAdFrame.setVisibility(View.VISIBLE);
    try {
      if (activity.getLayoutInflater() != null) {
        LayoutInflater inflater =
                activity.getLayoutInflater();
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
