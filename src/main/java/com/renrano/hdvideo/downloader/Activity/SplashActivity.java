/*
 * Shows the launch screen while it resets the shared ad counters, optionally restores ad unit ids
 * and timings cached in preferences, and asks a remote config service for this package's ad
 * settings. Static fields in AppConfig, AdsKeyManager and SplashOpenAds carry all of this state.
 * AdsKeyManager also receives the Retrofit API, this activity and a countdown task, and
 * ConfigCallback is handed this activity. The config request is sent asynchronously, so onCreate
 * returns before any reply arrives. onCreate also logs launch analytics and stores any text or
 * link the app was opened with in WelCome_act.sharedLink.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renrano.hdvideo.downloader.MyApplication;
import com.renrano.hdvideo.downloader.R;
import com.renrano.hdvideo.downloader.SplashOpenAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import androidx.appcompat.app.AppCompatActivity;

import app.adsconfig.AdsKeyManager;
import app.adsconfig.ConfigApi;
import app.adsconfig.ConfigCallback;
import app.adsconfig.CountdownTicker;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.core.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import androidx.core.content.ContextCompat;

public class SplashActivity extends AppCompatActivity {
    public ImageView zoomImage, blinkText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clears the shared app-open ad reference when the user backs out of the splash, as
        // onDestroy also does.
        SplashOpenAds.appOpenAd = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        zoomImage = findViewById(R.id.imageView18);
        blinkText = findViewById(R.id.textView52);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinkanim);
        if (blinkText != null) {
            blinkText.startAnimation(anim);
        }
        YandexMetrica.reportEvent("oncreate_spl_act");
        // Resets the shared ad state on every launch: no app-open ad is showing or pending, the
        // interstitial show count goes back to zero and the limits return to their defaults, which
        // the cached values below may replace.
        SplashOpenAds.isShowingAd = false;
        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.splashPending = false;
        AppConfig.maxInterstitialShows = 4;
        AppConfig.interstitialShowCount = 0;
        AppConfig.adShowLimit = 2;
        AppConfig.interstitialCountdownMs = 0;
        AppConfig.interstitialShown = false;

        // Cached ad unit ids and timings are read back only when the "firsttime_load" preference
        // is true; otherwise the defaults set above stay in force.
        if (AppConfig.instance.getPrefBoolean(this, "firsttime_load")) {

            AdsKeyManager.appOpenId = AppConfig.instance.getPrefString(this, "google_appopen");
            AdsKeyManager.appOpenSplashId = AppConfig.instance.getPrefString(this, "google_appopensplash");
            AdsKeyManager.appOpenSplashExtraId = AppConfig.instance.getPrefString(this, "google_appopensplash_extra");
            AdsKeyManager.interstitialId = AppConfig.instance.getPrefString(this, "google_interstitial");
            AdsKeyManager.smallBannerId = AppConfig.instance.getPrefString(this, "google_small_banner");
            AdsKeyManager.nativeBannerId = AppConfig.instance.getPrefString(this, "google_native_banner");
            AdsKeyManager.nativeBigId = AppConfig.instance.getPrefString(this, "google_native_big");
            AdsKeyManager.bannerMainActId = AppConfig.instance.getPrefString(this, "google_banner_mainact");
            AdsKeyManager.bannerMainActInlineId = AppConfig.instance.getPrefString(this, "google_banner_mainact_Inline");

            // The two integer settings are read from prefs directly rather than through the
            // helper, so prefs is first created from the default shared preferences if it is still
            // null; a missing key yields 0.
            if (AppConfig.instance.prefs == null) {
                AppConfig.instance.prefs = PreferenceManager.getDefaultSharedPreferences(this);
            }
            AdsKeyManager.gapBetweenInterstitials = AppConfig.instance.prefs.getInt("ginter_gapbetweentwointer", 0);
            if (AppConfig.instance.prefs == null) {
                AppConfig.instance.prefs = PreferenceManager.getDefaultSharedPreferences(this);
            }
            AdsKeyManager.interstitialCountdownMs = AppConfig.instance.prefs.getInt("ginter_CountDownTimer", 0);
            AdsKeyManager.firstTime = AppConfig.instance.getPrefBoolean(this, "firsttime");
            AdsKeyManager.overrideId = AppConfig.instance.getPrefBoolean(this, "Override_id");

            // Cached values replace AppConfig's ad units only when "Override_id" was stored as
            // true; when it is false the ids are loaded into AdsKeyManager but not applied.
            if (AdsKeyManager.overrideId) {
                AppConfig.appOpenAdUnit = AdsKeyManager.appOpenId;
                AppConfig.appOpenSplashAdUnit = AdsKeyManager.appOpenSplashId;
                AppConfig.appOpenSplashExtraAdUnit = AdsKeyManager.appOpenSplashExtraId;
                AppConfig.interstitialAdUnit = AdsKeyManager.interstitialId;
                AppConfig.mainActBannerAdUnit = AdsKeyManager.bannerMainActId;
                AppConfig.smallBannerAdUnit = AdsKeyManager.smallBannerId;
                AppConfig.nativeAdUnit = AdsKeyManager.nativeBigId;
                AppConfig.nativeBannerAdUnit = AdsKeyManager.nativeBannerId;
                AppConfig.bannerAdUnit = AdsKeyManager.bannerMainActInlineId;

                // The stored gap between two interstitials becomes adShowLimit and replaces the
                // default of 2; for example, a cached gap of 3 sets the limit to 3.
                AppConfig.adShowLimit = AdsKeyManager.gapBetweenInterstitials;
                AppConfig.interstitialCountdownMs = AdsKeyManager.interstitialCountdownMs;
                AppConfig.maxInterstitialShows = AdsKeyManager.maxInterstitialShows;
                AppConfig.interstitialShown = AdsKeyManager.firstTime;
            }
        }

        // Marks the key fetch as running and logs its start before the timeout ticker and the
        // request are set off.
        AdsKeyManager.running = true;
        AdsKeyManager.analytics = FirebaseAnalytics.getInstance(SplashActivity.this);
        Bundle bundle = new Bundle();

        AdsKeyManager.analytics.logEvent("GETADSKEY_LOADDATA", bundle);

        // The ticker is posted to AdsKeyManager.handler at once and is also kept in timeoutTask,
        // so the same instance stays reachable while the config request is pending.
        CountdownTicker countdownTicker = new CountdownTicker();
        AdsKeyManager.timeoutTask = countdownTicker;
        AdsKeyManager.handler.post(countdownTicker);

        // Connecting, writing and reading may each take up to five minutes before OkHttp fails the
        // call.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(5L, TimeUnit.MINUTES);
        clientBuilder.writeTimeout(5L, TimeUnit.MINUTES);
        clientBuilder.readTimeout(5L, TimeUnit.MINUTES);
        OkHttpClient httpClient = clientBuilder.build();

        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        // The base URL comes from the "stub.config.server" system property when it is set, and
        // otherwise falls back to the built-in default.
        apiBuilder.baseUrl(System.getProperty("stub.config.server", "http://203.0.113.10/firebase/api/"));
        apiBuilder.addConverterFactory(GsonConverterFactory.create());
        apiBuilder.client(httpClient);
        Retrofit retrofit = apiBuilder.build();


        // The API and this activity are stored in AdsKeyManager before the request is enqueued, so
        // both are set by the time the callback can run.
        AdsKeyManager.api = retrofit.create(ConfigApi.class);
        AdsKeyManager.activity = SplashActivity.this;

        // The request body is a JSON object holding only this app's package name; if put throws,
        // the catch only prints the stack trace.
        JSONObject params = new JSONObject();
        try {
            params.put("package_name", AdsKeyManager.activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType contentType = MediaType.parse("application/json");
        String json = params.toString();
        // Use the charset of the content type, or UTF-8 and declare it when none is given
        Charset charset = null;
        Charset encoding = StandardCharsets.UTF_8;
        // Here "application/json" names no charset, so charset stays null, the type is re-parsed
        // as "application/json; charset=utf-8" and the JSON is encoded as UTF-8; a type that did
        // name a charset would keep its header and encode with that charset.
        if (contentType != null) {
            String charsetName = contentType.charset() != null ? contentType.charset().name() : null;
            if (charsetName != null) {
                charset = Charset.forName(charsetName);
            }
            if (charset == null) {
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            } else {
                encoding = charset;
            }
        }
        byte[] bytes = json.getBytes(encoding);
        int length = bytes.length;
        // The range always covers the whole array (offset 0, count equal to its length), so this
        // check passes before the body is built from those bytes.
        Util.checkOffsetAndCount(bytes.length, 0, length);
        RequestBody body = RequestBody.create(contentType, bytes, 0, length);
        // The call runs asynchronously; ConfigCallback receives this activity and handles the
        // reply or failure after onCreate has returned.
        AdsKeyManager.api.fetchConfig(body).enqueue(new ConfigCallback(SplashActivity.this));

        Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin_out);
        zoomImage.startAnimation(zoomAnimation);

        // Flags an ad load as under way, then gives the status bar a white background with dark
        // icons.
        AppConfig.isAdLoading = true;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Records whether the device was online at launch.
        if (AppConfig.isNetworkAvailable(this)) {
            MyApplication.analytics.logEvent("net_connect_online", MyApplication.analyticsParams);
        } else {
            MyApplication.analytics.logEvent("net_Notconnect_offline", MyApplication.analyticsParams);
        }
        AppConfig.isNetworkAvailable(SplashActivity.this);

        Intent intent = getIntent();
        String text = "";
        String link = "";

        // Shared text is taken only from an ACTION_SEND intent that carries EXTRA_TEXT, and a link
        // only from an ACTION_VIEW intent with data; both stay empty otherwise.
        Bundle extras = getIntent().getExtras();
        if (extras != null && Intent.ACTION_SEND.equals(getIntent().getAction()) && extras.get(Intent.EXTRA_TEXT) != null) {
            text = extras.get(Intent.EXTRA_TEXT).toString();
        }
        // Text wins when both are present. For example, an ACTION_VIEW launch leaves text empty,
        // so the data URI becomes sharedLink, while a plain launch stores an empty string.
        if (intent.getDataString() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            link = getIntent().getDataString();
        }
        // WelCome_act hands the shared text or link on to MainActivity as its "linkkk" extra.
        WelCome_act.sharedLink = text.isEmpty() ? link : text;
        MyApplication.analytics.logEvent("oncreat_SplashAct", MyApplication.analyticsParams);


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared app-open ad reference when the splash is destroyed.
        SplashOpenAds.appOpenAd = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
