/*
 * Prepares what the app tests run against. start() writes a small tree of media files into a
 * temporary directory and starts the servers over that directory. It also starts a config server
 * with a fixed key set and publishes every base URL as a system property, so start() must run
 * before the app code reads those properties. Each start() is paired with one stop(). idleUntil is
 * the wait loop the tests use for replies that reach the main looper from network threads.
 */
package com.renrano.hdvideo.downloader;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AppConfig;
import stubs.servers.ConfigServer;
import stubs.servers.StandInServers;

/** Starts the stand-in servers of stubs/ and points the app's address settings at them. */
public final class StandIns {
    /**
     * servers and config are set only by start(), so stop() needs a started instance; media is the
     * directory the servers serve from.
     */
    public StandInServers servers;
    public ConfigServer config;
    public File media;

    public static StandIns start() throws IOException {
        // Retrofit picks its Android platform (callbacks on the main looper) from this property.
        System.setProperty("java.vm.name", "Dalvik");
        StandIns s = new StandIns();
        s.media = Files.createTempDirectory("media").toFile();
        // Tests assert these sizes later; for example, a downloaded clip.mp4 must be 200,000 bytes
        // long.
        write(new File(s.media, "Funny/clip.mp4"), 200_000);
        write(new File(s.media, "Funny/clip.jpg"), 1_000);
        write(new File(s.media, "Love/song.mp4"), 150_000);
        write(new File(s.media, "cat.360p.mp4"), 120_000);
        write(new File(s.media, "cat.720p.mp4"), 240_000);
        // The servers start only after the files exist, because they serve this directory.
        s.servers = StandInServers.start(s.media);
        System.setProperty("stub.api.video", s.servers.videoStatus.videoBaseUrl());
        System.setProperty("stub.api.status", s.servers.videoStatus.statusBaseUrl());
        System.setProperty("stub.vimeo.player", s.servers.vimeo.baseUrl());
        System.setProperty("stub.dailymotion", s.servers.dailymotion.baseUrl());
        Map<String, String> keys = new LinkedHashMap<>();
        // LinkedHashMap keeps the order in which keys are put. Each ad unit key maps to "unit-"
        // plus its own name, so google_appopen serves "unit-google_appopen", which StartTest then
        // looks for among the ad requests.
        keys.put("Override_id", "true");
        for (String unit : new String[]{"google_appopen", "google_appopensplash", "google_appopensplash_extra",
                "google_interstitial", "google_small_banner", "google_native_big", "google_native_banner",
                "google_banner_mainact", "google_banner_mainact_Inline"}) {
            keys.put(unit, "unit-" + unit);
        }
        keys.put("ginter_gapbetweentwointer", "1");
        keys.put("ginter_max_inter_ads_show", "3");
        keys.put("ginter_CountDownTimer", "5");
        s.config = ConfigServer.start(keys, 0);
        System.setProperty(ConfigServer.PROPERTY, s.config.baseUrl());
        return s;
    }

    public void stop() {
        servers.stop();
        config.stop();
    }

    static void write(File file, int size) throws IOException {
        // Creates missing folders such as Funny/ first; a file at the directory's root needs none.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // Fills the file with a repeating pattern rather than zeros: byte i holds the low eight
        // bits of i*31, so byte 9 is 279 mod 256 = 23.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * AppConfig takes its external storage paths once (once a process on a device, once a JVM
     * here), while Robolectric gives each test a new external storage; this points the test's
     * external storage (and so the FileProvider's external-path root) back at AppConfig's.
     */
    public static void keepExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(AppConfig.downloadsDir.getParentFile().toPath());
    }

    /** Idles the main looper, with short real sleeps for the network threads, until done or timeout. */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        // The deadline is checked only after done() fails, so a condition that is already true
        // returns true even with a zero timeout. A timeout returns false for the caller to assert
        // on.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            // Each round runs 50 ms of main looper time, then sleeps 20 ms of real time so network
            // threads can post their replies.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping; the wait still ends only by
                // done() or the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }
}
