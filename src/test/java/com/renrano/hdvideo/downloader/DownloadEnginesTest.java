/*
 * Checks two download paths. The first is Downloader_service fed by BrowseFragment.startDownload,
 * where one item is cancelled from DownloadProgressFragment while another completes. The second is
 * the download that the status feed's adapter starts. A local HttpServer sends its bodies slowly
 * enough for a cancel to land mid-transfer, and it records when a client drops its connection. The
 * service keeps its queue in static lists and MainActivity keeps static tabs, so the setup clears
 * both and each test starts like a cold process.
 */
package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.Service.Downloader_service;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.browse.BrowseFragment;
import app.browse.DownloadProgressFragment;
import app.browse.OnlineVideoFragment;
import app.core.AppConfig;

/** Issue 4: each download engine as the app calls it, and a cancel from the progress screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEnginesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /** Set when a client went away before the whole body was sent. */
    private final AtomicBoolean aborted = new AtomicBoolean();

    @Before
    public void serve() throws IOException {
        // GET /<size>/<delay ms>/<name>: size bytes in 16 KiB pieces, delay ms apart.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Example: the path /4000000/50/slow.mp4 splits into "", "4000000", "50" and
            // "slow.mp4", so parts[1] is the size and parts[2] the delay; the name is never read.
            String[] parts = exchange.getRequestURI().getPath().split("/");
            byte[] body = bytes(Integer.parseInt(parts[1]));
            // The full length is sent up front, before any piece of the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // 4,000,000 bytes make 245 pieces, the last one shorter, which takes about 12
                // seconds at 50 ms each; 800,000 bytes make 49 pieces, about 3 seconds at 60 ms.
                for (int at = 0; at < body.length; at += 16384) {
                    out.write(body, at, Math.min(16384, body.length - at));
                    out.flush();
                    Thread.sleep(Long.parseLong(parts[2]));
                }
            } catch (IOException | InterruptedException e) {
                // A client closing early makes write or flush throw, and this flag is what the
                // cancel assertion waits for.
                aborted.set(true);
            }
        });
        // A thread pool lets both downloads be served at once; without an executor the server
        // would handle one exchange at a time.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        // Code that reads this property now sees a Dalvik VM, as it would on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // A cold start: no tabs, no downloads.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        // These static lists outlive a test, and leftovers would show up as extra rows or queued
        // URLs.
        for (List<?> rows : List.of(Downloader_service.downloading_file_id, Downloader_service.downloading_file_url,
                Downloader_service.downloading_file_name, Downloader_service.downloading_file_status,
                Downloader_service.downloading_file_total_size, Downloader_service.downloading_file_progress,
                Downloader_service.did_user_paused)) {
            rows.clear();
        }
        Downloader_service.total_number_of_downloads = 0;
    }

    @After
    public void stop() {
        server.stop(0);
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
    }

    private String url(int size, int delayMs, String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + size + "/" + delayMs + "/" + name;
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        // Each byte is i * 31 cut to 8 bits: index 9 gives 279, which is stored as 23. Any copy
        // can then be checked byte for byte against a fresh call.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31);
        return bytes;
    }

    private MainActivity main() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The progress list's first row, laid out as the screen shows it. */
    private static View row(MainActivity main) {
        ListView list = main.findViewById(R.id.progress_ly_listview);
        // Measuring and laying the list out at 480 by 800 makes the ListView create its rows, so
        // getChildAt(0) returns the first one if the adapter has any.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static boolean midway(MainActivity main) {
        View row = row(main);
        if (row == null) return false;
        String percent = ((TextView) row.findViewById(R.id.progresss_total_percent_downloaded)).getText().toString();
        // True only while the row shows a percentage other than 0% and 100%, that is, while a
        // transfer is in progress.
        return !percent.equals("0%") && !percent.equals("100%");
    }

    @Test
    public void serviceDownloadsWhileTheProgressScreenCancelsAnother() throws Exception {
        MainActivity main = main();
        // The browser's name sheet calls startDownload twice; Android hands both to the one service.
        BrowseFragment browser = (BrowseFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The first file takes about 12 seconds and the second about 3, so the first is still
        // transferring when it is cancelled.
        browser.startDownload(url(4_000_000, 50, "slow.mp4"), "slow");
        browser.startDownload(url(800_000, 60, "v.mp4"), "My clip");
        Intent first = shadowOf(app).getNextStartedService();
        assertEquals(Downloader_service.class.getName(), first.getComponent().getClassName());
        // Start id 1 builds the service, and the second intent goes to the same instance with
        // start id 2, as Android does for a service that is already running.
        ServiceController<Downloader_service> service = Robolectric.buildService(Downloader_service.class, first).create().startCommand(0, 1);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.download_dir_name));
        // This ".temp" file exists while slow.mp4 is being written, so it marks a transfer in
        // progress.
        File temp = new File(dir, "slow.mp4.temp");

        // dprog opens the progress screen, and its list is awaited before any row is read.
        main.findViewById(R.id.dprog).performClick();
        assertTrue(StandIns.idleUntil(() -> main.findViewById(R.id.progress_ly_listview) != null, 5_000));
        assertTrue("progress shown", StandIns.idleUntil(() -> midway(main) && temp.exists(), 10_000));
        // The row's close button asks first, and the positive button of that dialog cancels the
        // download.
        row(main).findViewById(R.id.close_download_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row goes within 2 seconds, and the server then sees its connection dropped.
        assertTrue("row gone", StandIns.idleUntil(() -> !Downloader_service.downloading_file_name.contains("slow.mp4"), 2_000));
        assertTrue("transfer stopped", StandIns.idleUntil(aborted::get, 10_000));

        // An empty id list means the remaining download has finished.
        assertTrue(StandIns.idleUntil(Downloader_service.downloading_file_id::isEmpty, 10_000));
        assertEquals(0, DownloadProgressFragment.adapter.getCount());
        assertArrayEquals(bytes(800_000), Files.readAllBytes(new File(dir, "My clip.mp4").toPath()));
        // The toast text is matched exactly, including its leading space.
        assertEquals(" Download Complete.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The cancelled download leaves neither its .temp file nor a finished file, and the
        // completed one leaves no .temp behind.
        assertFalse(temp.exists());
        assertFalse(new File(dir, "slow.mp4").exists());
        assertFalse(new File(dir, "My clip.mp4.temp").exists());

        // A start without a URL, or a restart without its intent, queues nothing.
        service.withIntent(new Intent(app, Downloader_service.class)).startCommand(0, 3);
        service.get().onStartCommand(null, 0, 4);
        assertTrue(Downloader_service.downloading_file_url.isEmpty());
    }

    @Test
    public void statusFeedDownloadGoesThroughCoolerfall() throws Exception {
        StandIns standIns = StandIns.start();
        // Deleted first, so a file left by an earlier run cannot pass the comparison below.
        File file = new File(AppConfig.downloadFolder, "clip.mp4");
        file.delete();
        Video_Status_Activity feed = Robolectric.buildActivity(Video_Status_Activity.class).setup().get();
        // The feed builds its tabs from data it fetches, so the test waits until there are 2.
        assertTrue(StandIns.idleUntil(() -> feed.tabLayout.getTabCount() == 2, 10_000));
        // instantiateItem returns the fragment the pager holds for page 0.
        OnlineVideoFragment page = (OnlineVideoFragment) feed.pagerAdapter.instantiateItem(feed.viewPager, 0);
        assertTrue(StandIns.idleUntil(() -> page.adapter != null && page.adapter.getItemCount() == 1, 10_000));
        // measure(0, 0) passes UNSPECIFIED specs; the layout then binds the single item so that
        // its view holder can be found.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 480, 800);
        List<String> shown = new ArrayList<>();
        ((TextView) page.adapter.progressDialog.findViewById(R.id.text_progress)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });

        // The item's small download button starts the download and shows the progress dialog at
        // once.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.small_down_v).performClick();
        assertTrue(page.adapter.progressDialog.isShowing());
        assertTrue(StandIns.idleUntil(() -> !page.adapter.progressDialog.isShowing(), 10_000));
        // The last two texts are 100% and then a reset to 0%, and the dialog has closed by then.
        assertEquals(List.of("100%", "0%"), shown.subList(shown.size() - 2, shown.size()));
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(new File(standIns.media, "Funny/clip.mp4").toPath()), Files.readAllBytes(file.toPath()));
        // The .tmp file written during the transfer is gone once it completes.
        assertFalse(new File(file + ".tmp").exists());
        standIns.stop();
    }
}
