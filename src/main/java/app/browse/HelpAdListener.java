/*
 * Full-screen ad callback that opens Help_Activity from a BrowseFragment when an interstitial is
 * dismissed or cannot be shown, and closes the ProgressDialog in every case. When the ad shows, it
 * records the show in AppConfig, resets Counters.counter to 0 so the tap count starts over, and
 * sets SplashOpenAds.isShowingAd, which dismissal clears again.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.Help_Activity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

public class HelpAdListener extends FullScreenContentCallback {
  public final BrowseFragment fragment;
  public final ProgressDialog dialog;
  public HelpAdListener(BrowseFragment fragment, ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    final Intent intent =
        new Intent(fragment.getContext(), Help_Activity.class);
    fragment.startActivity(intent);
    SplashOpenAds.isShowingAd = false;
    dialog.dismiss();
  }

  /**
   * A failure to show leaves SplashOpenAds.isShowingAd unchanged, because only a shown ad sets it.
   */
  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    final Intent intent =
        new Intent(fragment.getContext(), Help_Activity.class);
    fragment.startActivity(intent);
    dialog.dismiss();
  }

  @Override
  public void onAdShowedFullScreenContent() {
    AppConfig.interstitialShowCount += 1;
    AppConfig.interstitialShown = true;
    SplashOpenAds.isShowingAd = true;
    Counters.counter = 0;
    dialog.dismiss();
  }
}
