/*
 * Holds app-wide static settings and state: ad unit names, ad display counters and flags, download
 * folder paths and scan flags, plus small helpers for preferences, recursive deletion, time
 * formatting and network checks. Some static fields read MyApplication.instance while the class
 * loads, so the class must not be touched before that instance exists. The preference helpers
 * share one SharedPreferences per AppConfig object, created in the constructor or on first use.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppConfig
{

    public static String appOpenAdUnit = "AD_UNIT_ID_APP_OPEN_1";
    public static String interstitialAdUnit = "AD_UNIT_ID_INTERSTITIAL_0";
    public static int interstitialShowCount = 0;
    public static int adShowLimit = 2;
    public static int interstitialCountdownMs = 0;
    public static String appOpenSplashExtraAdUnit = "AD_UNIT_ID_APP_OPEN_0";
    public static boolean isAdLoading = false;
    public static String appOpenSplashAdUnit = "AD_UNIT_ID_APP_OPEN_0";
    public static boolean interstitialShown = false;
    public static String nativeAdUnit = "AD_UNIT_ID_NATIVE_0";
    public static String nativeBannerAdUnit = "AD_UNIT_ID_NATIVE_0";
    public static int maxInterstitialShows = 4;
    public SharedPreferences prefs;
    public static boolean adsEnabled = true;
    public static String bannerAdUnit = "AD_UNIT_ID_BANNER_1";
    public static String smallBannerAdUnit = "AD_UNIT_ID_BANNER_1";
    public static String mainActBannerAdUnit = "AD_UNIT_ID_BANNER_0";
    public static String ConnectionBaseURL_statusVideo = "http://203.0.113.10:1133";

    /**
     * Read from resources when the class loads; a null MyApplication.instance at that moment makes
     * class loading fail.
     */
    public static        String          downloadDirName = MyApplication.instance.getResources().getString(R.string.download_dir_name);

    public static        String          publishDirName = ".publish video";
    public static        File            downloadsDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
    public static        File            downloadFolder = new File(downloadsDir, downloadDirName);

    static {
        new File(MyApplication.instance.getCacheDir(), publishDirName);
    }

    public final static  String          whatsAppStatusesDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "WhatsApp/Media/.Statuses/";


    public static boolean statusScanDone = false;

    public static boolean isScanning = false;

    /**
     * Grows by every length deleteRecursively counts and is never reset here, so it holds the sum
     * over all deletions since other code last set it.
     */
    public static long totalBytes = 0;




    public static AppConfig instance;


    public AppConfig(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }




    /**
     * Deletes depth first, children before their folder, because a folder that still holds entries
     * cannot be deleted. The result tells only whether the top entry went; failures among children
     * are not reported, and a path that does not exist gives false and changes nothing.
     */
    public static boolean deleteRecursively (File fileOrDirectory) {
        boolean isDeleted = false;

        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                // listFiles gives null on an I/O error, so the check keeps the loop from failing.
                File children[] = fileOrDirectory.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        totalBytes += child.length();
                        deleteRecursively(child);
                    }
                }
            }
            totalBytes += fileOrDirectory.length();
            isDeleted = fileOrDirectory.delete();
        }

        return isDeleted;
    }

    /**
     * Each preference helper builds prefs from the given context only while it is still null, so
     * the context matters on first use alone; a missing key reads as false here and as an empty
     * string in getPrefString.
     */
    public boolean getPrefBoolean(Context context, String key) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean(key, false);
    }

    public String getPrefString(Context context, String key) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getString(key, "");
    }

    public void putPrefBoolean(Context context, String key, boolean value) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously before returning; its success flag is dropped.
        edit.commit();
    }

    public void putPrefInt(Context context, String key, int value) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public void putPrefString(Context context, String key, String value) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }


    /**
     * Takes whole totals per unit and subtracts the larger unit: 3,725,000 ms gives 1 hour, 62
     * minutes and 3725 seconds, so 62 - 60 = 2 and 3725 - 3720 = 5, printed as 01:02:05. Below one
     * hour the hours part is left out, so 125,000 ms prints as 02:05. The minus sign comes only
     * from showNegativeSign, not from the sign of duration.
     */
    public static String formatDuration(long duration, boolean showNegativeSign) {
        String result;

        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        if (hours > 0) {
            result = String.format(Locale.getDefault(), "%s%02d:%02d:%02d",
                    showNegativeSign ? "-" : "",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes));
        } else {
            result = String.format(Locale.getDefault(), "%s%02d:%02d",
                    showNegativeSign ? "-" : "",
                    minutes,
                    seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }

        return result;
    }



    /**
     * A network that is still connecting counts as available. A failure while asking the system
     * service is printed and, like having no active network, gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        NetworkInfo info = null;

        try {
            ConnectivityManager mgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = mgr.getActiveNetworkInfo();
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        if (info == null || !info.isConnectedOrConnecting())
            return false;
        return true;
    }



}
