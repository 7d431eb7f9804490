/*
 * Interstitial callbacks for the progress tab. The owner supplies the progress dialog and, through
 * outer.activity, the main activity whose fragment container, tab icons and labels change. After a
 * dismissed or failed ad, DownloadProgressFragment replaces whatever is in fragment_container and
 * the progress tab is drawn as selected. The showed callback only updates shared ad state and
 * closes the dialog.
 */
package app.listener;

import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.SplashOpenAds;

import app.browse.DownloadProgressFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Paired with ProgressTabClickListener.ProgressOwner. Both onAdDismissedFullScreenContent and
 * onAdFailedToShowFullScreenContent end on DownloadProgressFragment with the progress tab selected.
 */
public class ProgressAdCallback extends FullScreenContentCallback {
    public final ProgressTabClickListener.ProgressOwner owner;

    public ProgressAdCallback(ProgressTabClickListener.ProgressOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Counts toward maxInterstitialShows. Setting interstitialShown and zeroing counter moves the tab
        // listeners from a request on every tap to one every adShowLimit taps.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        // Set true here and cleared again in onAdDismissedFullScreenContent().
        SplashOpenAds.isShowingAd = true;
        // The dismiss path calls dismiss again; dismissing a dialog that is already closed has no
        // effect.
        owner.dialog.dismiss();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.dialog.dismiss();
        SplashOpenAds.isShowingAd = false;

        // Navigation happens only after the dialog and flag are handled, matching the no-ad paths
        // in the listener.
        DownloadProgressFragment fragment = new DownloadProgressFragment();
        androidx.fragment.app.FragmentManager fragmentManager = owner.outer.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // commit is applied asynchronously, and it throws IllegalStateException if the activity
        // has already saved its state.
        transaction.commit();

        // The same three UI steps close onAdFailedToShowFullScreenContent, so a change to the
        // selected look must be made on both paths.
        owner.outer.activity.resetTabIcons();
        owner.outer.activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.proText);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Unlike onAdDismissedFullScreenContent, this leaves SplashOpenAds.isShowingAd unchanged.
        owner.dialog.dismiss();

        DownloadProgressFragment fragment = new DownloadProgressFragment();
        androidx.fragment.app.FragmentManager fragmentManager = owner.outer.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.proIcon.setImageResource(R.drawable.d_ic_progress1_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.proText);
    }
}
