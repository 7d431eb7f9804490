package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

public class AppOpenAdListener extends FullScreenContentCallback
{
    public final AppOpenManager edit;

    public AppOpenAdListener(final AppOpenManager edit) {
        this.edit = edit;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drops the used ad and clears the showing flag before asking the manager to load a
        // replacement.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.edit.fetchAd();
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
