package app.browse;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Ad callbacks for a tapped status video. The player opens after the ad is dismissed and after a
 * failed show.
 */
public class StatusVideoAdCallback extends FullScreenContentCallback {

    public final PlayAdHolder host;

    public StatusVideoAdCallback(PlayAdHolder host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(host.holder.adapter.fragment.getActivity(), StatusVideoPlayActivity.class);
        // The extras "position", "cat_id" and "frag" are all the player receives, so these keys
        // and the "user" value must match what StatusVideoPlayActivity reads.
        intent.putExtra("position", host.holder.position);
        intent.putExtra("cat_id", host.holder.adapter.fragment.categoryId);
        intent.putExtra("frag","user" );
        host.holder.adapter.fragment.startActivity(intent);
        host.dialog.dismiss();
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent = new Intent(host.holder.adapter.fragment.getActivity(), StatusVideoPlayActivity.class);
        intent.putExtra("position", host.holder.position);
        intent.putExtra("cat_id", host.holder.adapter.fragment.categoryId);
        intent.putExtra("frag","user" );
        host.holder.adapter.fragment.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Resets the shared counter and marks an ad as showing.
        Counters.counter = 0;
        AppOpenManager.isShowingAd = true;
        AppConfig.adLoadCount++;
        host.dialog.dismiss();
        AppConfig.isAdShowing = true;
    }
}
