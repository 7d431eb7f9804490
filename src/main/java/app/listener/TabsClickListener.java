/*
 * Handles taps on the tabs tab, showing ChooseTabsFragment in fragment_container and restyling
 * tabIcon, tabText and the static MainActivity.tabCountText, sometimes behind an interstitial.
 * onClick navigates at once when offline, when interstitialShowCount equals maxInterstitialShows,
 * or when Counters.counter stays below AppConfig.adShowLimit after this tap. Otherwise it shows a
 * ProgressDialog and starts InterstitialAd.load with a TabsOwner. TabsOwner navigates on a failed
 * load, or shows the ad and hands itself to TabsAdCallback. When the ad is shown, TabsAdCallback
 * bumps interstitialShowCount, sets interstitialShown, zeroes counter and sets
 * SplashOpenAds.isShowingAd. These static fields are the same ones the other tab listeners read.
 */
package app.listener;

import android.app.ProgressDialog;
import android.view.View;

import app.browse.ChooseTabsFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Tabs tab handler. All paths end on ChooseTabsFragment with tabIcon, tabText and the static
 * tabCountText updated; every no-request path also clears SplashOpenAds.isShowingAd.
 */
public class TabsClickListener implements View.OnClickListener {
    /**
     * Supplies the context, fragment manager and tab views; TabsOwner and TabsAdCallback reach it
     * through outer.
     */
    public final MainActivity activity;

    public TabsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Offline taps skip the counter, so they do not bring the next request closer.
        if (!AppConfig.isNetworkAvailable(activity)) {
            ChooseTabsFragment fragment = new ChooseTabsFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // replace removes the current fragment in fragment_container, so every tap installs a
            // fresh ChooseTabsFragment.
            transaction.commit();

            activity.resetTabIcons();
            activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.tabText);
            // tabCountText is static on MainActivity, so it is reached through the class rather
            // than through the activity field.
            ColorUtils.setTextColorRes(activity, R.color.white, MainActivity.tabCountText);
            // Cleared on every path that skips the request, so
            // TabsAdCallback.onAdShowedFullScreenContent() is the only place shown here that leaves
            // it true.
            SplashOpenAds.isShowingAd = false;
            return;
        }

        // Reached once TabsAdCallback has raised interstitialShowCount to exactly
        // maxInterstitialShows; no dialog or load follows.
        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
            SplashOpenAds.isShowingAd = false;

            ChooseTabsFragment fragment = new ChooseTabsFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.tabText);
            ColorUtils.setTextColorRes(activity, R.color.white, MainActivity.tabCountText);
            return;
        }

        // Load an interstitial right away until one has been shown, then every adShowLimit taps
        if (AppConfig.interstitialShown) {
            // Example with adShowLimit 3: after TabsAdCallback zeroes counter, taps make it 1 and
            // 2 and navigate, and the third tap reaches 3 and loads an ad.
            Counters.counter++;
        } else {
            // Until interstitialShown is set, this forces a request on every tap.
            Counters.counter = AppConfig.adShowLimit;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // Because the >= check keeps holding once the limit is reached, a failed load leaves the
        // next online tap due for another request.
        if (Counters.counter >= AppConfig.adShowLimit) {
            // Handed to TabsOwner; the dismissal happens in its onAdFailedToLoad() or in TabsAdCallback.
            ProgressDialog dialog = ProgressDialog.show(activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.ads_loader), true);

            // Returns before the result arrives; navigation for this tap is left to TabsOwner or
            // TabsAdCallback.
            InterstitialAd.load(activity, AppConfig.interstitialAdUnit, adRequest, new TabsOwner(this, dialog));
        } else {
            // The incremented counter is kept, so later taps keep counting toward adShowLimit.
            ChooseTabsFragment fragment = new ChooseTabsFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.tabText);
            ColorUtils.setTextColorRes(activity, R.color.white, MainActivity.tabCountText);

            SplashOpenAds.isShowingAd = false;
        }
    }

    /**
     * Load callback for a single tabs-tab request, pairing this listener with the dialog shown for
     * it.
     */
    public static class TabsOwner extends InterstitialAdLoadCallback {
        public final TabsClickListener outer;
        public final ProgressDialog dialog;

        public TabsOwner(TabsClickListener outer, ProgressDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // TabsAdCallback, set just after this call, dismisses the dialog when the ad is shown,
            // dismissed or fails to show.
            interstitialAd.show(outer.activity);
            interstitialAd.setFullScreenContentCallback(new TabsAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // A failed load leaves counter, interstitialShown and isShowingAd unchanged, and still
            // ends on the same fragment and tab styling as the other paths.
            ChooseTabsFragment fragment = new ChooseTabsFragment();
            androidx.fragment.app.FragmentManager fragmentManager = outer.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            outer.activity.resetTabIcons();
            outer.activity.tabIcon.setImageResource(R.drawable.d_ic_tabs_sel);
            ColorUtils.setTextColorRes(outer.activity, R.color.text_slec, outer.activity.tabText);
            ColorUtils.setTextColorRes(outer.activity, R.color.white, MainActivity.tabCountText);
            // Dismissed only after the fragment and the tab bar are updated, as in TabsAdCallback.
            dialog.dismiss();
            ColorUtils.setTextColorRes(outer.activity, R.color.white, MainActivity.tabCountText);
        }
    }
}
