package app.browse;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.Help_Activity;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import ads.AdCallback;
import ads.AdError;
import app.core.AppConfig;
import app.core.Counters;

public class HelpAdListener extends AdCallback {
  public final HelpFragment.HelpClickListener.DialogListener.AdClickListener owner;
  public HelpAdListener(HelpFragment.HelpClickListener.DialogListener.AdClickListener owner) {
    this.owner = owner;
  }

  /**
   * Both dismissal and show failure open Help_Activity and close the owner's dialog; only
   * dismissal clears the interstitial flag that onAdShowed sets.
   */
  @Override
  public void onAdDismissed() {
    final Intent intent =
        new Intent(owner.outerA.outerB.fragment.j(), Help_Activity.class);
    owner.outerA.outerB.fragment.startActivity(intent);
    AppOpenManager.interstitialShowing = false;
    owner.dialog.dismiss();
  }

  @Override
  public void onAdFailedToShow(AdError i) {
    final Intent intent =
        new Intent(owner.outerA.outerB.fragment.j(), Help_Activity.class);
    owner.outerA.outerB.fragment.startActivity(intent);
    owner.dialog.dismiss();
  }

  /**
   * Showing counts one ad load and resets Counters.counter to zero, without navigating; navigation
   * waits for dismissal.
   */
  @Override
  public void onAdShowed() {
    AppConfig.adLoadCount += 1;
    AppConfig.isAdShowing = true;
    AppOpenManager.interstitialShowing = true;
    Counters.counter = 0;
    owner.dialog.dismiss();
  }
}
