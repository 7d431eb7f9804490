/*
 * Handles taps on the home tab, showing BrowseFragment in fragment_container with the home icon
 * and nameText selected. onClick navigates directly when offline, when interstitialShowCount
 * equals maxInterstitialShows, or when the shared Counters.counter stays below
 * AppConfig.adShowLimit after this tap. Otherwise it shows a ProgressDialog and starts
 * InterstitialAd.load with a HomeOwner. HomeOwner navigates if the load fails, or shows the ad and
 * attaches an InterstitialAdDialogCallback built from itself. The counter, interstitialShown and
 * interstitialShowCount are static fields, so taps on this tab and on the other tab listeners move
 * the same counts.
 */
package app.listener;

import android.app.ProgressDialog;
import android.view.View;

import app.browse.BrowseFragment;
import app.core.AppConfig;
import app.core.Counters;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Home tab handler. Every path ends on BrowseFragment with the home icon and text selected; only
 * the online path below the load cap may first go through InterstitialAd.load.
 */
public class HomeTabClickListener implements View.OnClickListener {
    /**
     * Supplies the context, fragment manager and tab views; HomeOwner reaches it through outer.
     */
    public final MainActivity activity;

    public HomeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Offline taps leave Counters.counter as it was, so they do not count toward the next
        // request.
        if (!AppConfig.isNetworkAvailable(activity)) {
            BrowseFragment fragment = new BrowseFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace drops the fragment currently in fragment_container, so each tap installs a
            // new BrowseFragment.
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            // Applied after resetTabIcons, so the home icon and nameText settings are the last
            // ones made.
            activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.nameText);
            return;
        }

        // Once interstitialShowCount equals maxInterstitialShows, taps skip the counter logic entirely and the dialog
        // is never shown.
        if (AppConfig.interstitialShowCount == AppConfig.maxInterstitialShows) {
            // Navigation here matches the offline branch, so at the cap this tab behaves as if it
            // were offline.
            BrowseFragment fragment = new BrowseFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.nameText);
            return;
        }

        // Load an interstitial right away until one has been shown, then every adShowLimit taps
        if (AppConfig.interstitialShown) {
            // Example with adShowLimit 4: a counter of 0 after a shown ad becomes 1, 2 and 3 on
            // the next taps, which navigate directly, and the fourth tap makes it 4 and starts a
            // load.
            Counters.counter++;
        } else {
            // Until a callback sets interstitialShown, forcing the counter to the limit makes every tap
            // pass the check below.
            Counters.counter = AppConfig.adShowLimit;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // Because of >=, once counter reaches the limit every later online tap requests again
        // until code outside this method lowers counter.
        if (Counters.counter >= AppConfig.adShowLimit) {
            // An indeterminate dialog shown during the load; HomeOwner dismisses it whether the
            // load succeeds or fails.
            ProgressDialog dialog = ProgressDialog.show(activity,
                    activity.getString(R.string.app_name),
                    activity.getString(R.string.ads_loader), true);

            // Asynchronous, so this method returns at once and navigation for this tap happens in
            // HomeOwner or later.
            InterstitialAd.load(activity, AppConfig.interstitialAdUnit, adRequest, new HomeOwner(this, dialog));
        } else {
            // Below the limit the incremented counter is kept, so the next taps continue toward
            // adShowLimit.
            BrowseFragment fragment = new BrowseFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            activity.resetTabIcons();
            activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
            ColorUtils.setTextColorRes(activity, R.color.text_slec, activity.nameText);
        }
    }

    /**
     * Result target for the home tab's InterstitialAd.load call. It owns the dialog shown while
     * waiting.
     */
    public static class HomeOwner extends InterstitialAdLoadCallback {
        /**
         * Gives the callbacks access to activity, for showing the ad and for navigating.
         */
        public final HomeTabClickListener outer;
        public final ProgressDialog dialog;

        public HomeOwner(HomeTabClickListener outer, ProgressDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // Dismissed before show is called, so the loading dialog is gone in both outcomes of
            // the load.
            dialog.dismiss();
            interstitialAd.show(outer.activity);
            // The content callback is built from this owner, which gives it both outer and dialog.
            interstitialAd.setFullScreenContentCallback(new InterstitialAdDialogCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // A failed load changes no shared counter, so the next online tap passes the limit
            // check and loads again.
            dialog.dismiss();

            BrowseFragment fragment = new BrowseFragment();
            androidx.fragment.app.FragmentManager fragmentManager = outer.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.commit();

            outer.activity.resetTabIcons();
            outer.activity.homeIcon.setImageResource(R.drawable.d_ic_home1_sel);
            ColorUtils.setTextColorRes(outer.activity, R.color.text_slec, outer.activity.nameText);
        }
    }
}
