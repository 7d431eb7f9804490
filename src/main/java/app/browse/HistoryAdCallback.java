package app.browse;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Ad callbacks for the history shortcut. HistoryActivity opens after the ad is dismissed and after
 * a failed show.
 */
public class HistoryAdCallback extends FullScreenContentCallback {
    public final DialogHolder host;

    public HistoryAdCallback(DialogHolder host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        host.outer.fragment.startActivity(new Intent(host.outer.fragment.context, HistoryActivity.class));
        // Finishing the host activity means Back from the history screen does not return to it.
        host.outer.fragment.getActivity().finish();
        host.dialog.dismiss();
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        host.outer.fragment.startActivity(new Intent(host.outer.fragment.context, HistoryActivity.class));
        host.outer.fragment.getActivity().finish();
        host.dialog.dismiss();

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Counts the shown ad, raises AppConfig.isAdShowing and resets the shared counter.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        host.dialog.dismiss();
        AppOpenManager.isShowingAd = false;

    }


}
