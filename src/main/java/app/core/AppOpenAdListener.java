package app.core;

import com.renrano.hdvideo.downloader.Util.AppOpenManager;

public class AppOpenAdListener extends m6.j_2
{
    public final AppOpenManager edit;

    public AppOpenAdListener(final AppOpenManager edit) {
        this.edit = edit;
    }

    @Override
    public void a() {
        // Drops the used ad and clears the showing flag before asking the manager to load a
        // replacement.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.edit.fetchAd();
    }

    @Override
    public void b(final m6.a_2 adError) {
        // nothing to do when the ad fails to show
    }

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
