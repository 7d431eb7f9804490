/*
 * Follows an interstitial shown before the settings screen. SettingActivity opens when the ad is
 * dismissed or fails to show, and every path dismisses the progress dialog. Showing the ad updates
 * the shared ad counters and sets SplashOpenAds.isShowingAd, which dismissal clears again.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.SettingActivity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Mirrors OptionsHistoryAdCallback but opens SettingActivity through the fragment.
 */
public class SettingAdCallback extends FullScreenContentCallback {

    /**
     * The fragment used to start SettingActivity, and the loading dialog to close.
     */
    public final BrowseFragment fragment;
    public final ProgressDialog dialog;

    public SettingAdCallback(BrowseFragment fragment, ProgressDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        fragment
                .startActivity(new Intent(fragment.getActivity(), SettingActivity.class));

        dialog.dismiss();
        // Clears the flag that was set when the ad showed. The failure path never set it, so it
        // leaves the flag alone.
        SplashOpenAds.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        fragment
                .startActivity(new Intent(fragment.getActivity(), SettingActivity.class));

        dialog.dismiss();
    }


    /**
     * Same bookkeeping as OptionsHistoryAdCallback; both write the shared Counters.counter, so they must
     * stay in step.
     */
    @Override
    public void onAdShowedFullScreenContent() {

        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        // Resetting the counter to 0 starts a new count toward adShowLimit for the next ad.
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        dialog.dismiss();
    }

}
