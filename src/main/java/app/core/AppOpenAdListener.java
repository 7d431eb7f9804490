/*
 * Reacts to the full-screen events of the app-open ad held by AppOpenManager, keeping its shared
 * isShowingAd flag in step with what is on screen.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

public class AppOpenAdListener extends FullScreenContentCallback
{
    public final AppOpenManager manager;

    public AppOpenAdListener(final AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown ad is used up, so the held ad is cleared before fetchAd loads the next one.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        // nothing to do when the ad fails to show
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
