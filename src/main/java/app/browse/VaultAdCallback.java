package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Handles the full-screen events of the interstitial shown before the vault. Whether the ad is
 * dismissed or fails to show, PrivateVideoActivity is opened and the loading dialog is dismissed.
 * When the ad appears, it updates the shared counters that DownloadedFragment reads on the next
 * vault click.
 */
public class VaultAdCallback extends FullScreenContentCallback {
    public final DownloadedFragment fragment;
    public final ProgressDialog progressDialog;

    public VaultAdCallback(DownloadedFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        fragment.startActivity(new Intent(fragment.getActivity(), PrivateVideoActivity.class));
        progressDialog.dismiss();
        // Clears the flag that onAdShowedFullScreenContent set while the ad was on screen.
        SplashOpenAds.isShowingAd = false;
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        fragment.startActivity(new Intent(fragment.getActivity(), PrivateVideoActivity.class));
        progressDialog.dismiss();
        progressDialog.dismiss();
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // Resetting the counter to 0 and setting interstitialShown means the next interstitial waits for
        // adShowLimit clicks instead of appearing on the next tap.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        progressDialog.dismiss();
    }


}
