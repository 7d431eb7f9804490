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

import cleanup.CleanupTask;

import downloadcore.DownloadQueue;
import downloadcore.DownloaderSettings;

import downloadnet.DownloadHttpClient;

import executors.CoreExecutors;
import executors.ExecutorProvider;

import mediacache.CacheSizeLimit;
import mediacache.MediaCache;

import mediadb.CacheDatabase;

import mediautil.PlayerUtil;

import support.CallLogger;

/**
 * Process-wide setup runs once here. Other code reads the static instance and the caches built in
 * onCreate.
 */
public class MyApplication extends Application {

    public static MyApplication instance = null;
    public CacheSizeLimit bufferCache = null;
    public CacheDatabase networkHelper = null;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int. This is the
     * size limit handed to the buffer cache.
     */
    public int maxCacheBytes = 1024 * 1024 * 1024;
    public static Object mediaCache = null;
    public static FirebaseAnalytics analytics;
    public static Bundle analyticsParams;
    public String yandexApiKey = "YOUR_APPMETRICA_API_KEY";
    public static boolean sdkReady=false;



    @Override
    public void onCreate() {
        super.onCreate();

        DownloadHttpClient httpClient = new DownloadHttpClient();
        // The settings are filled in before DownloadQueue.initialize is called below.
        DownloaderSettings settings = DownloaderSettings.instance;
        settings.readTimeout = 20000;
        settings.connectTimeout = 20000;
        settings.userAgent = "PRDownloader";
        settings.httpClient = httpClient;
        settings.dbHelper = new CallLogger(this, 5);
        ((ExecutorProvider) CoreExecutors.getInstance().supplier).backgroundExecutor.execute(new CleanupTask(30));
        DownloadQueue.initialize();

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
            YandexMetricaConfig config1 = YandexMetricaConfig.newConfigBuilder(yandexApiKey).build();
            // Initializing the AppMetrica SDK.
            YandexMetrica.activate(getApplicationContext(), config1);
            // Automatic tracking of user activity.
            YandexMetrica.enableActivityAutoTracking(this);




        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");






        // instance is assigned after the SDKs above are started and before the caches below are
        // built.
        instance = this;

        if (bufferCache == null) {
            bufferCache = new CacheSizeLimit(maxCacheBytes);
        }
        if (networkHelper == null) {
            networkHelper = new CacheDatabase(this);
        }

        // MediaCache takes bufferCache and networkHelper, so both must be built before it. The
        // null checks make each of the three get created at most once.
        if (mediaCache == null) {
            mediaCache = new MediaCache(getApplicationContext().getCacheDir(), bufferCache, networkHelper);
        }
        PlayerUtil.configure(this, "Video Downloader");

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
