package app.listener;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.SplashOpenAds;

import app.browse.ChooseTabsFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Paired with TabsClickListener.TabsOwner. Both onAdDismissedFullScreenContent and
 * onAdFailedToShowFullScreenContent end on ChooseTabsFragment, also setting
 * MainActivity.tabCountText to white.
 */
public class TabsAdCallback extends FullScreenContentCallback {
    public final TabsClickListener.TabsOwner owner;

    public TabsAdCallback(TabsClickListener.TabsOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Adds one toward maxInterstitialShows. Zeroing counter after interstitialShown is set makes later
        // requests wait for adShowLimit more taps.
        AppConfig.interstitialShowCount++;
        AppConfig.interstitialShown = true;
        Counters.counter = 0;
        // Set true here. onAdDismissedFullScreenContent clears it, and the failed-to-show path leaves
        // it as is.
        SplashOpenAds.isShowingAd = true;
        owner.dialog.dismiss();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before navigating and again at the end of this method.
        SplashOpenAds.isShowingAd = false;

        ChooseTabsFragment fragment = new ChooseTabsFragment();
        androidx.fragment.app.FragmentManager fragmentManager = owner.outer.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.tabText);
        // tabCountText is static on MainActivity, so this reaches the shared view rather than one
        // owned by the outer activity.
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.white, MainActivity.tabCountText);
        // In both this method and onAdFailedToShowFullScreenContent, the dialog is dismissed only
        // after the fragment and tab bar have been updated.
        owner.dialog.dismiss();

        SplashOpenAds.isShowingAd = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ChooseTabsFragment fragment = new ChooseTabsFragment();
        androidx.fragment.app.FragmentManager fragmentManager = owner.outer.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        owner.outer.activity.resetTabIcons();
        owner.outer.activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.text_slec, owner.outer.activity.tabText);
        ColorUtils.setTextColorRes(owner.outer.activity, R.color.white, MainActivity.tabCountText);
        owner.dialog.dismiss();
    }
}
