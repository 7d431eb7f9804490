/*
 * Shows the ad frame and the ads-space label of a DownloadProgressFragment when an ad load fails,
 * so that space stays visible instead of hidden.
 */
package app.browse;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailListener extends AdListener {
  public final DownloadProgressFragment fragment;

  public AdFailListener(DownloadProgressFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError result) {
    fragment.googleAdFrame.setVisibility(View.VISIBLE);
    fragment.adsSpaceTextView.setVisibility(View.VISIBLE);
  }
}
