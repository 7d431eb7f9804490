/*
 * Loads one portrait app-open ad at a time into the static appOpenAd, which holds it until it is
 * shown and the next load is asked for. Because appOpenAd and isShowingAd are static, every
 * instance and every screen shares the same ad and the same showing flag. A failed load keeps
 * nothing, so the next fetchAd call tries again.
 */
package com.renrano.hdvideo.downloader.Util;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renrano.hdvideo.downloader.MyApplication;

import app.core.AppConfig;

/**
 * App-open ad manager for the screens after the splash: AppOpenAdListener sets isShowingAd while
 * its ad is up, then drops the shown ad and asks fetchAd for the next one.
 */
public class AppOpenManager {
    /**
     * Static, so the ad loaded by one instance can be shown from any screen.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;

    public final MyApplication application;

    public AppOpenManager(MyApplication application) {
        this.application = application;
    }

    /**
     * Loads a portrait app-open ad for AppConfig.appOpenAdUnit into appOpenAd, unless one is held.
     */
    public void fetchAd() {
        // A held ad that has not been shown yet is kept, so there is never more than one load for
        // the same slot.
        if (appOpenAd != null) {
            return;
        }
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        // Loads through the application context, so the request does not hold on to any activity.
        AppOpenAd.load(application, AppConfig.appOpenAdUnit, adRequest.build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Stored only on success; after a failed load appOpenAd stays null and
                        // fetchAd will load again.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No ad this time; the next dismissal asks again.
                    }
                });
    }
}
