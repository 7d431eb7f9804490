package app.browse;

import android.content.Intent;

import com.renrano.hdvideo.downloader.Activity.SettingActivity;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import app.core.AppConfig;
import app.core.Counters;

/**
 * Mirrors HistoryAdCallback2 but opens SettingActivity through the fragment at owner.middle.inner.
 */
public class SettingAdCallback extends m6.j_2 {

    public final BrowseFragment.SettingAdOwner owner;

    public SettingAdCallback(BrowseFragment.SettingAdOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a() {

        owner.middle.inner.fragment
                .m0(new Intent(owner.middle.inner.fragment.d(), SettingActivity.class));

        owner.dialog.dismiss();
        AppOpenManager.isAdShowing = false;
    }

    @Override
    public void b(m6.a_2 adError) {

        owner.middle.inner.fragment
                .m0(new Intent(owner.middle.inner.fragment.d(), SettingActivity.class));

        owner.dialog.dismiss();
    }


    /**
     * Same bookkeeping as HistoryAdCallback2; both write the shared Counters.counter, so they must
     * stay in step.
     */
    @Override
    public void c() {

        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        AppOpenManager.isAdShowing = true;
        owner.dialog.dismiss();
    }

}
