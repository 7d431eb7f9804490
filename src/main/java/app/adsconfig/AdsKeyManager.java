/*
 * Holds, as static state, the ad unit ids and interstitial settings read from the decrypted server
 * config, plus the shared countdown that times how long that fetch takes. parseConfig walks the
 * config entries, updates each matching field and writes it to preferences through AppConfig. When
 * Override_id is true, it then copies the values into AppConfig's ad settings and creates
 * SplashOpenAds if no app-open ad exists yet. The countdown state (handler, timeoutTask,
 * elapsedSeconds, running) is shared with CountdownTicker and ConfigCallback, and stopTimer
 * freezes the count so analytics event names record the seconds waited. activity must be set
 * before parseConfig runs, since preference writes and the move to WelCome_act go through it.
 */
package app.adsconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renrano.hdvideo.downloader.Activity.WelCome_act;
import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsKeyManager {
    /**
     * Set by callers before parseConfig runs; preference writes, analytics and the fallback
     * navigation all use it, and the navigation calls startActivity and finish on it directly.
     */
    public static Activity activity;
    public static String tag = AdsKeyManager.class.getName();
    public static boolean overrideId = false;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * first loads this class; CountdownTicker reposts itself through it.
     */
    public static final Handler handler = new Handler();
    /**
     * The runnable that stopTimer removes from handler; while it is null, stopTimer does nothing,
     * and does not even clear running.
     */
    public static Runnable timeoutTask;
    /**
     * Seconds counted by CountdownTicker, starting at 0; the success, not-found and failure events
     * append it to their names.
     */
    public static int elapsedSeconds = 0;
    /**
     * While true, CountdownTicker adds one to elapsedSeconds each tick; stopTimer clears it, so
     * the count stays at the value reached when the timer stopped.
     */
    public static boolean running = true;
    public static ConfigApi api;
    /**
     * Ad unit ids as last read from config; they start null, and the change checks below compare
     * against them, so a first read with no earlier assignment is always stored.
     */
    public static String appOpenId,appOpenSplashId,appOpenSplashExtraId,interstitialId,smallBannerId,nativeBigId,nativeBannerId,bannerMainActId,bannerMainActInlineId;
    /**
     * Defaults kept until config supplies integers: a gap of 2, a countdown of 5000 and at most 3
     * shows; if those keys are absent, these are what the override copies.
     */
    public static int gapBetweenInterstitials = 2,interstitialCountdownMs = 5000,maxInterstitialShows = 3;
    public static boolean firstTime = false;
    public static FirebaseAnalytics analytics;

    /**
     * Expects {"data":[{"config":[{"key":...,"value":...}]}]}. Entries are applied in order, so a
     * key repeated later wins, and unknown keys are ignored. A missing "data", "config", "key" or
     * "value" throws JSONException, and a numeric value that isn't an integer throws
     * NumberFormatException; either is printed, settings applied before it stay, the splash loader
     * below is skipped and the app moves on to WelCome_act.
     */
    public static void parseConfig(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            // Each element of data carries its own config array, read in turn, so a key in a later
            // element overwrites the same key from an earlier one.
            for (int a = 0; a < dataArray.length(); a++) {
                JSONObject dataObject = dataArray.getJSONObject(a);
                JSONArray configArray = dataObject.getJSONArray("config");
                int sizeConfig = configArray.length();
                for (int b = 0; b < sizeConfig; b++) {
                    JSONObject keyobj = configArray.getJSONObject(b);
                    String key = keyobj.getString("key");
                    String value = keyobj.getString("value");

                    // Override_id and firsttime go through Boolean.parseBoolean, so any text other
                    // than a case-insensitive "true" gives false, and unlike the other keys they
                    // are written to preferences on every read.
                    if (key.equals("Override_id")) {
                        if (value != null) {
                            boolean newValue = Boolean.parseBoolean(
                                    keyobj.getString("value"));

                            if (newValue != overrideId) {
                                overrideId = newValue; }
                            AppConfig.instance.putPrefBoolean(activity,"Override_id",overrideId);
                        }
                    } else if (key.equals("google_appopen")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            // Preferences are written only when the value differs from the field,
                            // so re-reading the same id causes no write; every string and int key
                            // below follows the same pattern.
                            if (!newValue.equals(appOpenId)) {
                                appOpenId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_appopen",appOpenId);
                            }
                        }
                    } else if (key.equals("google_appopensplash")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value").equals("") ? "" + keyobj.getString("value") : "" + keyobj
                                    .getString("value");
                            if (!newValue.equals(appOpenSplashId)) {
                                appOpenSplashId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_appopensplash",appOpenSplashId);
                            }
                        }
                    } else if (key.equals("google_appopensplash_extra")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value").equals("") ? "" + keyobj.getString("value") : "" + keyobj
                                    .getString("value");
                            if (!newValue.equals(appOpenSplashExtraId)) {
                                appOpenSplashExtraId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_appopensplash_extra",appOpenSplashExtraId);
                            }
                        }
                    } else if (key.equals("google_interstitial")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            if (!newValue.equals(interstitialId)) {
                                interstitialId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_interstitial",interstitialId);
                            }
                        }
                    } else if (key.equals("google_small_banner")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            if (!newValue.equals(smallBannerId)) {
                                smallBannerId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_small_banner",smallBannerId);
                            }
                        }
                    } else if (key.equals("google_native_big")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            if (!newValue.equals(nativeBigId)) {
                                nativeBigId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_native_big",nativeBigId);
                            }
                        }
                    } else if (key.equals("google_native_banner")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            if (!newValue.equals(nativeBannerId)) {
                                nativeBannerId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_native_banner",nativeBannerId);
                            }
                        }
                    } else if (key.equals("google_banner_mainact")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            if (!newValue.equals(bannerMainActId)) {
                                bannerMainActId = newValue;
                                AppConfig.instance.putPrefString(activity, "google_banner_mainact", bannerMainActId);
                            }
                        }
                    } else if (key.equals("google_banner_mainact_Inline")) {
                        if (value != null) {
                            String newValue = keyobj.getString("value");
                            if (!newValue.equals(bannerMainActInlineId)) {
                                bannerMainActInlineId = newValue;
                                AppConfig.instance.putPrefString(activity,"google_banner_mainact_Inline",bannerMainActInlineId);
                            }
                        }
                    } else if (key.equals("ginter_gapbetweentwointer")) {
                        if (value != null) {
                            // "3" becomes 3; "" or "3.5" throws NumberFormatException, which the
                            // catch below handles as it does a JSONException.
                            int newValue = Integer.parseInt(keyobj.getString("value"));
                            if (newValue != gapBetweenInterstitials) {
                                gapBetweenInterstitials = newValue;
                                AppConfig.instance.putPrefInt(activity,"ginter_gapbetweentwointer",gapBetweenInterstitials);
                            }
                        }
                    } else if (key.equals("ginter_max_inter_ads_show")) {
                        if (value != null) {
                            int newValue = Integer.parseInt(
                                    keyobj.getString("value"));
                            if (newValue != maxInterstitialShows) {
                                maxInterstitialShows = newValue;
                                AppConfig.instance.putPrefInt(activity,"ginter_max_inter_ads_show",maxInterstitialShows);
                            }
                        }
                    } else if (key.equals("ginter_CountDownTimer")) {
                        if (value != null) {
                            int newValue = Integer.parseInt(
                                    keyobj.getString("value"));
                            if (newValue != interstitialCountdownMs) {
                                interstitialCountdownMs = newValue;
                                AppConfig.instance.putPrefInt(activity,"ginter_CountDownTimer",interstitialCountdownMs);
                            }
                        }
                    } else if (key.equals("firsttime")) {
                        if (value != null) {
                            firstTime = Boolean.parseBoolean(
                                    keyobj.getString("value"));
                            AppConfig.instance.putPrefBoolean(activity,"firsttime",firstTime);
                        }
                    }
                }
                // Records in preferences that a config has been loaded; here the flag is only ever
                // set to true, never cleared.
                if (!AppConfig.instance.getPrefBoolean(activity,"firsttime_load")) {
                    AppConfig.instance.putPrefBoolean(activity, "firsttime_load", true);
                }
                analytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                // The event name carries the seconds waited; for example, after 12 ticks it is
                // GETADSKEY_LOADDATA_SUCESSTIME_12, logged before stopTimer freezes the count.
                analytics.logEvent("GETADSKEY_LOADDATA_SUCESSTIME_" + elapsedSeconds, bundle);
                // Runs once per data element; if a later entry then fails, the catch calls
                // stopTimer again, which has the same effect as the first call.
                stopTimer();
            }
            // Copies the fetched ad settings into the app config when the server asks to override them
            if (overrideId){
                // Fields for keys the config omitted keep their earlier values, so an absent
                // google_interstitial copies null, or an id from a previous parse, into
                // AppConfig.interstitialAdUnit.
                AppConfig.appOpenAdUnit = appOpenId;
                AppConfig.appOpenSplashAdUnit = appOpenSplashId;
                AppConfig.appOpenSplashExtraAdUnit = appOpenSplashExtraId;
                AppConfig.interstitialAdUnit = interstitialId;
                AppConfig.mainActBannerAdUnit = bannerMainActId;
                AppConfig.smallBannerAdUnit = smallBannerId;
                AppConfig.nativeAdUnit = nativeBigId;
                AppConfig.nativeBannerAdUnit = nativeBannerId;
                AppConfig.bannerAdUnit = bannerMainActInlineId;
                // The names differ here: gapBetweenInterstitials goes to AppConfig.adShowLimit and
                // firstTime to AppConfig.interstitialShown.
                AppConfig.adShowLimit = gapBetweenInterstitials;
                AppConfig.interstitialCountdownMs = interstitialCountdownMs;
                AppConfig.maxInterstitialShows = maxInterstitialShows;
                AppConfig.interstitialShown = firstTime;
            }

            // Runs after the override copy, so AppConfig already holds the fetched units when
            // SplashOpenAds is built with the application; it is skipped while an app-open ad is
            // present.
            if (SplashOpenAds.appOpenAd == null) {
                new SplashOpenAds(MyApplication.instance);
            }
        } catch (JSONException | NumberFormatException exception) {
            exception.printStackTrace();
            // A config that can't be read leads on as a failed fetch does (ConfigCallback).
            stopTimer();
            activity.startActivity(new Intent(activity, WelCome_act.class));
            activity.finish();
        }
    }


    /**
     * Clears running so CountdownTicker stops counting, then removes any pending post of
     * timeoutTask. Calling it again changes nothing further.
     */
    public static void stopTimer() {
        if (handler != null && timeoutTask != null) {
            running = false;
            handler.removeCallbacks(timeoutTask);
        }
    }
}
