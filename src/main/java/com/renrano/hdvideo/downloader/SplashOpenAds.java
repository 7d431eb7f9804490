package com.renrano.hdvideo.downloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renrano.hdvideo.downloader.Activity.WelCome_act;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.internal.Preconditions;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

import app.adsconfig.AdsKeyManager;
import app.core.AppConfig;

/**
 * App-open ad state lives in static fields shared across activities. Each instance registers
 * itself for activity callbacks in its constructor.
 */
public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static AppOpenAd appOpenAd = null;
    public static Activity currentActivity;

    public static boolean isShowingAd = false;
    public static boolean loading = false;
    public static int retryCount = 0;
    /**
     * Only onActivityResumed and onActivityPaused set this. The load-failure callback unboxes it,
     * so one of them must have run before a failure arrives.
     */
    public static Boolean isActivityResumed;


    public static MyApplication application;

    /**
     * Last started activity.
     */
    public static Activity foregroundActivity;

    public SplashOpenAds(MyApplication myApplication) {

        application = myApplication;
        application.registerActivityLifecycleCallbacks(this);
        // Built by AdsKeyManager once the splash has started and resumed, so those callbacks
        // have passed: the splash is taken as the started and resumed activity.
        onActivityStarted(AdsKeyManager.activity);
        onActivityResumed(AdsKeyManager.activity);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * A dismissed ad sets this to false as it opens the welcome screen. The second load failure
     * opens that screen only while this is false, then sets it back to true. Each splash starts
     * with it false.
     */
    public static Boolean splashPending=false;


    /**
     * 1 * 3600 * 1000 * 4 = 14,400,000 ms, which fits in an int.
     */
    public static boolean isAdAvailable() {
        // A loaded ad is used for at most four hours.
        return appOpenAd!=null && (new Date().getTime() - lastLoadTime < 1 * 3600 * 1000 * 4);
    }

    /**
     * Returns early while a load is in flight or a fresh ad is held, so repeated calls do not
     * stack requests.
     */
    public static void loadAd(final Context context, String unit) {

        if (loading || isAdAvailable()) {
            return;
        }

        YandexMetrica.reportEvent("splashappopen_load_mcall");
        loading = true;

        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest request = adRequest.build();



        AppOpenAd.AppOpenAdLoadCallback loadCallback=new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loading = false;
                YandexMetrica.reportEvent("splashappopen_failed_:");

                // Retry once with the second unit, then continue to the welcome screen.
                if(isActivityResumed){
                    // The retry uses AppConfig.appOpenSplashExtraAdUnit. Both branches run only while an
                    // activity is resumed.
                    if (retryCount == 0) {
                    retryCount = 1;
                    loadAd(context, AppConfig.appOpenSplashExtraAdUnit);
                }
                else if (retryCount == 1) {
                    retryCount = 0;
                    if(!splashPending) {
                        splashPending = true;
                        // With this flag set, later showAdIfAvailable calls return at once until
                        // it is cleared.
                        isShowingAd = true;
                        foregroundActivity.startActivity(new Intent(foregroundActivity, WelCome_act.class));
                        foregroundActivity.finish();
                    }
                }
            }

            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                retryCount = 0;
                appOpenAd = ad;
                loading = false;
                // This timestamp drives the four-hour check in isAdAvailable.
                lastLoadTime = (new Date()).getTime();

                YandexMetrica.reportEvent("splashappopen_load_msuccess");
                // The ad is shown on the last started activity, not on currentActivity.
                showAdIfAvailable(foregroundActivity);
            }
        };

        // A null context or unit id throws here, before any request is built.
        Preconditions.checkNotNull(application, "Context cannot be null.");
        Preconditions.checkNotNull(unit, "adUnitId cannot be null.");
        // The listener is attached before loadAd, so the result reaches loadCallback.
        AppOpenAd.load(application, unit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        YandexMetrica.reportEvent("onMoveToForeground calt");
            // currentActivity is not updated by onActivityStarted while an ad is showing.
            showAdIfAvailable(currentActivity);


    }


    public static long lastLoadTime = 0;

    /**
     * Shows the app open ad, or starts loading one when none is available.
     */
    public static void showAdIfAvailable(Activity activity ) {

        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            return;
        }


        YandexMetrica.reportEvent("The app open ad isAdAvailable  val =:");
        // If the app open ad is not available yet, load it.
        if (!isAdAvailable()) {

           // The primary unit is loaded here, and its onAdLoaded calls back into this method to
           // show the ad.
           loadAd(activity, AppConfig.appOpenAdUnit);

            return;
        }


        // The callback is set before show so that every full-screen event is received.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                appOpenAd = null;
                // With appOpenAd cleared, the next show attempt starts a fresh load.
                isShowingAd = false;
                retryCount=0;
                YandexMetrica.reportEvent("splashappopen_FailedToShow."+adError.getCode());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                appOpenAd = null;
                 YandexMetrica.reportEvent("onAdDismissedFullScreenContent.");
                 retryCount=0;
                 // This stays true after dismissal, which keeps further shows blocked while the
                 // welcome screen opens.
                 isShowingAd = true;
                // Posted 50 ms later on the calling thread's looper. The last started activity is
                // finished right after the welcome screen is launched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       AppConfig.isAdLoading=false;
                       splashPending=false;
                       foregroundActivity.startActivity(new Intent(foregroundActivity,WelCome_act.class));
                       foregroundActivity.finish();
                    }
                }, 50);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.

                YandexMetrica.reportEvent("splashappopen_showing");
                 isShowingAd = true;

            }
        });

        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * foregroundActivity follows every started activity, while currentActivity keeps its value
     * while an ad is showing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Updating the currentActivity only when an ad is not showing.
        foregroundActivity=activity;
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unlike onActivityStarted, resume updates currentActivity even while an ad is showing.
        currentActivity=activity;
        isActivityResumed=true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isActivityResumed=false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
