/*
 * Drives the app's start-up chain under Robolectric. follow() fires an intent and, each time a
 * screen starts the next one, builds that screen, until MainActivity appears. It records every
 * screen's simple name in screens. Each test first points ConfigServer.PROPERTY at a config
 * server, so the splash reads its settings from there. freshProcess and closeScreens clear
 * MainActivity's static tab fields around every test; otherwise those fields would carry from one
 * test into the next. Controllers of reached MainActivity screens are kept in open so that
 * teardown can stop them.
 */
package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.SplashActivity;
import com.renrano.hdvideo.downloader.Activity.WelCome_act;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.browse.BrowseFragment;
import app.core.AppConfig;
import stubs.ads.NoFill;
import stubs.servers.ConfigServer;

/** Job 1 (start on a served config) and job 2 (a shared link opens in a new tab). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * app is the one Application for the test. screens lists screen names in the order follow()
     * built them. open holds the controllers that are still started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> screens = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @Before
    public void freshProcess() {
        // A new process starts without tabs, and with settings over this application's preferences.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        AppConfig.instance = new AppConfig(app);
        // Set here too because two of the tests never call StandIns.start, the other place this
        // property is set.
        System.setProperty("java.vm.name", "Dalvik");
        // Registers the provider that initialises the process lifecycle, which closeScreens relies
        // on counting correctly.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void closeScreens() {
        // The process lifecycle counts started screens across tests: leave none started.
        for (ActivityController<? extends Activity> controller : open) controller.pause().stop().destroy();
        // Runs a second of looper time so callbacks posted by the destroy calls finish before the
        // statics are cleared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
    }

    @Test
    public void startsOnServedConfigAndShowsHomeGrid() throws Exception {
        // MyApplication.onCreate ran through the SDK stand-ins.
        assertSame(app, MyApplication.instance);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("downloadServiceID"));
        assertTrue(MyApplication.mediaCache instanceof SimpleCache);

        StandIns s = StandIns.start();
        // The launcher intent leads through the splash and the welcome screen to MainActivity,
        // which is the order asserted next.
        MainActivity main = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(List.of("SplashActivity", "WelCome_act", "MainActivity"), screens);
        // packageNames records what the app sent to the config server: exactly one request,
        // carrying this package's name.
        assertEquals(List.of(app.getPackageName()), s.config.packageNames);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("Override_id", false));
        assertEquals("unit-google_banner_mainact", prefs.getString("google_banner_mainact", null));
        assertEquals("unit-google_banner_mainact_Inline", prefs.getString("google_banner_mainact_Inline", null));
        assertEquals(1, prefs.getInt("ginter_gapbetweentwointer", 0));
        // Override_id applied the served units; the app-open ad was asked for under them and didn't fill.
        assertEquals("unit-google_banner_mainact_Inline", AppConfig.bannerAdUnit);
        // NoFill.requests holds entries of the form "kind:unit". Both served app-open units
        // appear, so each was asked for.
        assertTrue(NoFill.requests.contains("appopen:unit-google_appopen"));
        assertTrue(NoFill.requests.contains("appopen:unit-google_appopensplash_extra"));
        // The home grid of sites.
        assertTrue(BrowseFragment.tabsRecycler.isShown());
        assertTrue(AppStart.texts(main.getWindow().getDecorView()).containsAll(List.of("Facebook", "Instagram", "Add More")));
        s.stop();
    }

    @Test
    public void sharedLinkOpensInNewTab() throws Exception {
        ConfigServer config = serve();
        String link = "https://vimeo.com/76979871";
        // A text share as another app sends it. setClass aims it at SplashActivity so follow() can
        // read its component.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        follow(send.setClass(app, SplashActivity.class));
        // The shared link becomes the only tab, and that tab's WebView is asked to load it.
        assertEquals(1, MainActivity.browserTabs.size());
        assertEquals(link, shadowOf(BrowseFragment.currentWebView).getLastLoadedUrl());

        // A link opened while the app is up goes into one more tab.
        String page = "http://127.0.0.1:9/page/1";
        follow(new Intent(Intent.ACTION_VIEW, Uri.parse(page)).setClass(app, SplashActivity.class));
        assertEquals(2, MainActivity.browserTabs.size());
        // The new tab is appended at index 1 and becomes the current WebView.
        assertSame(BrowseFragment.currentWebView, MainActivity.browserTabs.get(1));
        assertEquals(page, shadowOf(BrowseFragment.currentWebView).getLastLoadedUrl());
        config.stop();
    }

    @Test
    public void failingConfigServerStillLeadsOn() throws Exception {
        ConfigServer config = serve();
        // From here on the config request is answered with status 500.
        config.respondWith(500);
        // An intent with no action takes the splash's plain start path. It is reused for the third
        // run.
        Intent noAction = new Intent().setClass(app, SplashActivity.class);
        follow(noAction);
        config.stop();
        // Down: the call fails. A SEND without text doesn't stop the splash either.
        follow(new Intent(Intent.ACTION_SEND).setClass(app, SplashActivity.class));
        // A config whose number isn't one leads on too.
        ConfigServer unreadable = ConfigServer.start(new LinkedHashMap<>(Map.of("ginter_gapbetweentwointer", "")), 0);
        // Points the app at the new server before following; the stopped server's address would
        // only repeat the earlier failure.
        System.setProperty(ConfigServer.PROPERTY, unreadable.baseUrl());
        follow(noAction);
        unreadable.stop();
        // Three full chains show that each bad config still ended in MainActivity. follow() fails
        // its "leads on" assertion if any screen stalls.
        assertEquals(List.of("SplashActivity", "WelCome_act", "MainActivity",
                "SplashActivity", "WelCome_act", "MainActivity",
                "SplashActivity", "WelCome_act", "MainActivity"), screens);
    }

    /**
     * Serves an empty key set; the caller stops the returned server itself.
     */
    private static ConfigServer serve() throws Exception {
        ConfigServer config = ConfigServer.start(new LinkedHashMap<String, String>(), 0);
        System.setProperty(ConfigServer.PROPERTY, config.baseUrl());
        return config;
    }

    /** Starts each screen the one before starts, as Android would, up to MainActivity. */
    private MainActivity follow(Intent next) throws Exception {
        // previous is the screen that started the one being built. It is paused before the new one
        // is set up and stopped after, which is Android's order for moving forward.
        ActivityController<? extends Activity> previous = null;
        while (shadowOf(app).getNextStartedActivity() != null) ;
        while (true) {
            // The intent must name a component; an intent without one would throw here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(type.getSimpleName());
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            if (previous != null) {
                previous.stop();
                // A screen that finished itself while starting the next is destroyed. One that is
                // still alive stays stopped, as on a device.
                if (previous.get().isFinishing()) previous.destroy();
            }
            if (type == MainActivity.class) {
                open.add(controller);
                // The condition is never true, so this always runs the full 300 ms of looping to
                // let MainActivity's posted work finish. The false result is ignored.
                StandIns.idleUntil(() -> false, 300);
                return (MainActivity) controller.get();
            }
            previous = controller;
            // Waits up to 15 seconds for this screen to start another, since the splash may first
            // wait on the config server.
            assertTrue(type.getSimpleName() + " leads on",
                    StandIns.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 15_000));
            // Takes the intent off the queue so the next round's drain and peek don't see it
            // again.
            next = shadowOf(app).getNextStartedActivity();
        }
    }
}
