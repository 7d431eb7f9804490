package app.listener;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.Util.AppOpenManager;

import app.browse.ChooseTabsFragment;
import app.core.AppConfig;
import app.core.Counters;

/**
 * Paired with TabsClickListener.TabsOwner. Both a() and b() end on ChooseTabsFragment, also
 * setting MainActivity.tabCountText to white.
 */
public class TabsAdCallback extends m6.j_2 {
    public final TabsClickListener.TabsOwner owner;

    public TabsAdCallback(TabsClickListener.TabsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
        // Adds one toward maxAdLoads. Zeroing counter after isAdShowing is set makes later
        // requests wait for adShowLimit more taps.
        AppConfig.adLoadCount++;
        AppConfig.isAdShowing = true;
        Counters.counter = 0;
        // Set true here. a() clears it, and b() leaves it as is.
        AppOpenManager.isOpenAdShowing = true;
        owner.dialog.dismiss();
    }

    @Override
    public void a() {
        // Cleared before navigating and again at the end of a().
        AppOpenManager.isOpenAdShowing = false;

        ChooseTabsFragment fragment = new ChooseTabsFragment();
        androidx.fragment.app.i_2 fragmentManager = owner.outer.activity.J();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.fragment_container, fragment);
        transaction.c();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.tabText);
        // tabCountText is static on MainActivity, so this reaches the shared view rather than one
        // owned by the outer activity.
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.white, MainActivity.tabCountText);
        // In a() and b(), the dialog is dismissed only after the fragment and tab bar have been
        // updated.
        owner.dialog.dismiss();

        AppOpenManager.isOpenAdShowing = false;
    }

    @Override
    public void b(m6.a_2 adError) {
        ChooseTabsFragment fragment = new ChooseTabsFragment();
        androidx.fragment.app.i_2 fragmentManager = owner.outer.activity.J();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.h(R.id.fragment_container, fragment);
        transaction.c();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.tabText);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.white, MainActivity.tabCountText);
        owner.dialog.dismiss();
    }
}
