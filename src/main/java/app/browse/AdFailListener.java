package app.browse;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailListener extends AdListener {
  public final DownloadProgressFragment activity;

  public AdFailListener(DownloadProgressFragment activity) {
    this.activity = activity;
  }

  /**
   * On a load failure the ad frame and the placeholder text are both left visible.
   */
  @Override
  public void onAdFailedToLoad(LoadAdError result) {
    activity.googleAdFrame.setVisibility(View.VISIBLE);
    activity.adsSpaceTextView.setVisibility(View.VISIBLE);
  }
}
