package app.browse;

import android.view.View;

import ads.AdListener;
import ads.AdResult;

public class AdFailListener extends AdListener {
  public final DownloadProgressFragment activity;

  public AdFailListener(DownloadProgressFragment activity) {
    this.activity = activity;
  }

  /**
   * On a load failure the ad frame and the placeholder text are both left visible.
   */
  @Override
  public void onAdFailedToLoad(AdResult result) {
    activity.googleAdFrame.setVisibility(View.VISIBLE);
    activity.adsSpaceTextView.setVisibility(View.VISIBLE);
  }
}
