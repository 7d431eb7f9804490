package com.renrano.hdvideo.downloader;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import app.core.AppConfig;

import com.downloader.PRDownloader;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.internal.ComponentHolder;

import com.downloader.httpclient.DefaultHttpClient;

import com.downloader.database.AppDbHelper;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import com.google.android.exoplayer2.util.Util;

/**
 * Process-wide setup runs once here. Other code reads the static instance and the caches built in
 * onCreate.
 */
public class MyApplication extends Application {

    public static MyApplication instance = null;
    public LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public ExoDatabaseProvider databaseProvider = null;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int. This is the
     * size limit handed to the buffer cache.
     */
    public int maxCacheBytes = 1024 * 1024 * 1024;
    public static Object mediaCache = null;
    public static FirebaseAnalytics analytics;
    public static Bundle analyticsParams;
    public String yandexApiKey = "YOUR_APPMETRICA_API_KEY";
    public static boolean rateDialogAnswered=false;



    @Override
    public void onCreate() {
        super.onCreate();

        DefaultHttpClient httpClient = new DefaultHttpClient();
        // The settings are filled in before DownloadRequestQueue.initialize is called below.
        ComponentHolder settings = ComponentHolder.getInstance();
        settings.readTimeout = 20000;
        settings.connectTimeout = 20000;
        settings.userAgent = "PRDownloader";
        settings.httpClient = httpClient;
        settings.dbHelper = new AppDbHelper(this);
        PRDownloader.cleanUp(30);
        DownloadRequestQueue.initialize();

        // The id "downloadServiceID" must match the id used when posting download notifications,
        // or those notifications will not use this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "Download Cahannel";
            String description = "For displaying Downloads Progress";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("downloadServiceID", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        analyticsParams = new Bundle();

            // Creating an extended library configuration.
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(yandexApiKey).build();
            // Initializing the AppMetrica SDK.
            YandexMetrica.activate(getApplicationContext(), config);
            // Automatic tracking of user activity.
            YandexMetrica.enableActivityAutoTracking(this);




        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");






        // instance is assigned after the SDKs above are started and before the caches below are
        // built.
        instance = this;

        if (cacheEvictor == null) {
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheBytes);
        }
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }

        // mediaCache takes cacheEvictor and databaseProvider, so both must be built before it. The
        // null checks make each of the three get created at most once.
        if (mediaCache == null) {
            mediaCache = new SimpleCache(getApplicationContext().getCacheDir(), cacheEvictor, databaseProvider);
        }
        Util.getUserAgent(this, "Video Downloader");

        // AppConfig.instance is created here only if nothing has set it yet.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig(this);
        }


    }


    @Override
    public void onTerminate() {
        super.onTerminate();

         // This clears every key in the "service_validation" preferences. Android calls
         // onTerminate only in emulated process environments, never on a production device.
         SharedPreferences sp = this.getSharedPreferences("service_validation", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously, so the clear is stored before the method returns.
        editor.commit();
    }


}
