/*
 * Reacts to the full-screen ad shown before a status video plays. Whether the ad is dismissed or
 * fails to show, StatusVideoPlayActivity starts with the clicked position, the fragment's
 * categoryId and frag "user", and the progress dialog is dismissed.
 */
package app.browse;

import android.app.ProgressDialog;
import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

public class StatusVideoAdCallback extends FullScreenContentCallback {

    public final OnlineVideoFragment fragment;
    public final int position;
    public final ProgressDialog dialog;

    public StatusVideoAdCallback(OnlineVideoFragment fragment, int position, ProgressDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(fragment.getActivity(), StatusVideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("cat_id", fragment.categoryId);
        intent.putExtra("frag","user" );
        fragment.startActivity(intent);
        dialog.dismiss();
        // Clears the flag that onAdShowedFullScreenContent set when the ad appeared.
        SplashOpenAds.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // isShowingAd is left alone here, since the ad never appeared to set it.
        Intent intent = new Intent(fragment.getActivity(), StatusVideoPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("cat_id", fragment.categoryId);
        intent.putExtra("frag","user" );
        fragment.startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Records a shown interstitial: the shared counter restarts at 0, the show count rises by
        // one, and isShowingAd stays true until the ad is dismissed.
        Counters.counter = 0;
        SplashOpenAds.isShowingAd = true;
        AppConfig.interstitialShowCount++;
        dialog.dismiss();
        AppConfig.interstitialShown = true;
    }
}
