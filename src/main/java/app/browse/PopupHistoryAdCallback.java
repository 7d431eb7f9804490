/*
 * Full-screen ad callbacks for the popup's history entry. When the ad is dismissed or fails to
 * show, HistoryActivity is started from the fragment, the fragment's host activity is finished and
 * the progress dialog is closed. The showed callback updates AppConfig and Counters state shared
 * with the other ad callbacks and sets SplashOpenAds.isShowingAd, which only the dismiss path
 * clears.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Ad callbacks for the history item of the browser popup menu. HistoryActivity opens after the ad
 * is dismissed and after a failed show.
 */
public class PopupHistoryAdCallback extends FullScreenContentCallback {
    public final BrowseFragment fragment;
    public final ProgressDialog dialog;

    public PopupHistoryAdCallback(BrowseFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Precondition: the fragment must still be attached. fragment.context builds the Intent,
        // and getActivity() is dereferenced right after.
        fragment.startActivity(new Intent(fragment.context, HistoryActivity.class));
        // Finishing the host activity means Back from the history screen does not return to it.
        fragment.getActivity().finish();
        dialog.dismiss();
        SplashOpenAds.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        fragment.startActivity(new Intent(fragment.context, HistoryActivity.class));
        fragment.getActivity().finish();
        // Unlike the dismiss path, this one does not reset SplashOpenAds.isShowingAd.
        dialog.dismiss();

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Counts the shown ad, raises AppConfig.interstitialShown and resets the shared counter.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        dialog.dismiss();
        SplashOpenAds.isShowingAd = true;

    }


}
