/*
 * Reacts to an interstitial ad shown from the home tab flow. It reaches a dialog and, through
 * outer.activity, the MainActivity via a HomeTabClickListener.HomeOwner. On display it updates
 * shared static ad counters and flags and closes the dialog. After the ad is dismissed, or fails
 * to show, it swaps a new BrowseFragment into fragment_container and marks the home tab as
 * selected.
 */
package app.listener;

import app.browse.BrowseFragment;
import app.core.AppConfig;
import app.core.Counters;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdDialogCallback extends FullScreenContentCallback {
    public final HomeTabClickListener.HomeOwner dialogHolder;

    public InterstitialAdDialogCallback(HomeTabClickListener.HomeOwner dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // These statics are shared app-wide; isShowingAd stays true until
        // onAdDismissedFullScreenContent clears it, and the failure path never touches it.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        dialogHolder.dialog.dismiss();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only SplashOpenAds.isShowingAd is cleared here; AppConfig.interstitialShown stays true.
        dialogHolder.dialog.dismiss();

        SplashOpenAds.isShowingAd = false;
        BrowseFragment browseFragment = new BrowseFragment();
        androidx.fragment.app.FragmentManager fragmentManager = dialogHolder.outer.activity.getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        /*Replace the fragment*/
        transaction.replace(R.id.fragment_container, browseFragment);

        // commit schedules the replacement rather than running it at once, so the tab icon updates
        // below happen before the fragment is actually swapped in.
        transaction.commit();
        // resetTabIcons runs before the home icon and name colour are set, so the reset cannot clear
        // the home highlight.
        dialogHolder.outer.activity.resetTabIcons();

        dialogHolder.outer.activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
        ColorUtils.setTextColorRes(dialogHolder.outer.activity, R.color.text_slec, dialogHolder.outer.activity.nameText);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failure path does the same navigation as dismissal but leaves
        // SplashOpenAds.isShowingAd alone, since the show callback that sets it has not run.
        BrowseFragment browseFragment = new BrowseFragment();
        androidx.fragment.app.FragmentManager fragmentManager = dialogHolder.outer.activity.getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        /*Replace the fragment*/
        transaction.replace(R.id.fragment_container, browseFragment);

        transaction.commit();
        dialogHolder.outer.activity.resetTabIcons();

        dialogHolder.outer.activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);

        ColorUtils.setTextColorRes(dialogHolder.outer.activity, R.color.text_slec, dialogHolder.outer.activity.nameText);

        // The dialog is closed last here, after navigation, while the dismissal path closes it
        // first.
        dialogHolder.dialog.dismiss();
    }

}
