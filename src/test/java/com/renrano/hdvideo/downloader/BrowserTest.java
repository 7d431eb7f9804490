/*
 * Drives MainActivity's browser fragment end to end under Robolectric against the StandIns
 * servers: typing and searching, the home grid, the tab chooser, and capturing and downloading
 * videos. The static tab list is reset before and after each test, so no tab or index leaks
 * between tests. The WebView is a Robolectric shadow. engineRuns makes each load report that it
 * started and finished, and tests call onLoadResource by hand where a page's media request
 * matters. A download has two steps: the browser only asks Android to start Downloader_service,
 * and runDownload builds that service from the queued intent and waits until it stops itself.
 */
package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.HistoryActivity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;
import com.renrano.hdvideo.downloader.Model.HistoryItem;
import com.renrano.hdvideo.downloader.Service.DmService;
import com.renrano.hdvideo.downloader.Service.Downloader_service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.browse.BrowseFragment;
import app.browse.ChooseTabsFragment;
import app.core.PreferenceStore;
import app.webview.BrowserTab;

/** The browser of MainActivity's "Home" tab: pages and history, the home grid, tabs, finding and downloading videos. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    StandIns standIns;
    MainActivity activity;
    Application app;

    @Before
    public void startApp() throws IOException {
        standIns = StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // The tab list is static: a cold start begins without one.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        // Storage is granted before the activity is built, so download tests reach the service
        // instead of a permission request; aDownloadWaitingForStorageStartsOnceItIsGranted denies
        // it again on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start and resume; idle(100) then runs what it
        // posted to the main looper, so the fragment and its static views exist before a test
        // touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
    }

    @After
    public void stopServers() {
        // Reset again so a later test in the same JVM does not find this test's tabs or index.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        standIns.stop();
    }

    /**
     * Looked up on every call rather than stored, because opening the tab chooser swaps what the
     * container holds.
     */
    BrowseFragment browser() {
        return (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void idle(long millis) {
        // Runs the main-looper tasks due within the given span; posted and delayed work otherwise
        // never runs on Robolectric's paused looper.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The engine: every page the tab is given starts and finishes loading. */
    static BrowserTab engineRuns(BrowserTab tab) {
        shadowOf(tab).performSuccessfulPageLoadClientCallbacks();
        return tab;
    }

    /** Types an address or words in the URL bar and presses Go. */
    void go(String text) {
        // setText followed by IME_ACTION_GO is the same path as pressing Go on the keyboard; the
        // idle lets whatever the action posted run before the caller asserts.
        browser().urlEditText.setText(text);
        browser().urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle(100);
    }

    /** The next activity of that type the app starts (ads never fill here, so it comes at once). */
    Intent nextStarted(Class<?> type) {
        // Any intent of another class at the head of the queue is discarded so it cannot block the
        // match; after 5 seconds the wait gives up and the call below returns whatever is next,
        // possibly null.
        StandIns.idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            boolean wanted = next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
            if (next != null && !wanted) shadowOf(app).getNextStartedActivity();
            return wanted;
        }, 5_000);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The home-grid tile with that title, or null. */
    static View tile(String title) {
        // Idling first lets the grid finish a pending layout; only children the RecyclerView has
        // attached are searched, so a tile not laid out is reported as null as well.
        idle(100);
        RecyclerView grid = BrowseFragment.tabsRecycler;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Matches the whole text of the R.id.name label exactly; a title differing in case or
            // spacing is not found.
            if (title.equals(((TextView) child.findViewById(R.id.name)).getText().toString())) return child;
        }
        return null;
    }

    @Test
    public void loadsAPageAndASearchAndRecordsThemInHistory() {
        // Wrapping the current tab with engineRuns lets the go() load below complete, so the tab
        // ends on that URL.
        BrowserTab tab = engineRuns(BrowseFragment.currentWebView);
        String page = standIns.servers.web.pageUrl(1);
        go(page);
        assertEquals(page, shadowOf(tab).getLastLoadedUrl());
        // Loading an address hides the home grid.
        assertEquals(View.GONE, BrowseFragment.homePageLayout.getVisibility());

        // The Home menu item brings the grid and its search box back, which the search below
        // needs.
        shadowOf(activity).clickMenuItem(R.id.nav_browser_Home_page);
        assertEquals(View.VISIBLE, BrowseFragment.homePageLayout.getVisibility());
        EditText search = activity.findViewById(R.id.et_home_page_seach);
        search.setText("funny cats");
        activity.findViewById(R.id.search_ic).performClick();
        idle(100);
        // The words go into a Google search URL, with the space encoded as %20 rather than a plus.
        String searchUrl = "https://www.google.com/search?q=funny%20cats";
        assertEquals(searchUrl, shadowOf(tab).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(R.id.nav_browser_history);
        // The menu only queues a start of HistoryActivity; the test builds it from that intent so
        // its recorded items can be read.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, nextStarted(HistoryActivity.class)).setup().get();
        List<String> urls = new ArrayList<>();
        for (HistoryItem item : history.historyItems) urls.add(item.getUrl());
        // Both the typed page and the search are recorded, while BrowserTab.HOME_PAGE never is.
        assertTrue(urls.toString(), urls.containsAll(Arrays.asList(page, searchUrl)));
        assertFalse(urls.toString(), urls.contains(BrowserTab.HOME_PAGE));
    }

    @Test
    public void addsASiteWithItsFaviconAndRemovesOnlyThatSite() {
        // A home page is set first, so the last assertion shows that adding and removing a tile
        // leave it unchanged.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("HomePageKey", "https://example.org").commit();
        tile("Add More").performClick();
        // "Add More" builds a framework android.app.AlertDialog, while the remove confirm below is
        // an androidx one; each cast must match the class the app actually shows.
        android.app.AlertDialog add = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.SiteTitle)).setText("Clips");
        ((EditText) add.findViewById(R.id.SiteURL)).setText(standIns.servers.web.baseUrl());
        add.findViewById(R.id.AddSite).performClick();
        // The tile can appear only after a delay, so the wait runs up to 10 seconds; a
        // BitmapDrawable in its image view is how the test recognises the loaded favicon.
        assertTrue(StandIns.idleUntil(() -> tile("Clips") != null, 10_000));
        assertTrue(((ImageView) tile("Clips").findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        // The stored title list before removal, so the comparison below proves that only "Clips"
        // went and the other titles kept their order.
        List<String> before = new PreferenceStore(app).loadList("getTitle");

        tile("Clips").performLongClick();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertNull(tile("Clips"));
        List<String> after = new PreferenceStore(app).loadList("getTitle");
        before.remove("Clips");
        assertEquals(before, after);
        // The stored URL list "getArray" must shrink along with the titles, keeping the same
        // length.
        assertEquals(after.size(), new PreferenceStore(app).loadList("getArray").size());
        assertEquals("https://example.org", PreferenceManager.getDefaultSharedPreferences(app).getString("HomePageKey", null));
    }

    @Test
    public void aTileOpensItsSiteOrItsScreen() {
        BrowserTab tab = BrowseFragment.currentWebView;
        tile("Vimeo").performClick();
        // The Vimeo tile loads a fixed watch URL, which also hides the grid like any page load.
        assertEquals("https://www.vimeo.com/watch", shadowOf(tab).getLastLoadedUrl());
        assertEquals(View.GONE, BrowseFragment.homePageLayout.getVisibility());

        // The grid has to be shown again before its next tile can be tapped.
        shadowOf(activity).clickMenuItem(R.id.nav_browser_Home_page);
        tile("Video status").performClick();
        // The "Video status" tile opens a screen instead of a page, so the check looks for a start
        // of Video_Status_Activity.
        assertNotNull(nextStarted(Video_Status_Activity.class));
    }

    /** Taps a tab card of the chooser: its body switches to it, its close button closes it. */
    void tapCard(int position, int viewId) {
        // The idles let the chooser lay out its cards before the tap and let the switch or close
        // finish after it; position is the attached card index, in tab order.
        idle(100);
        RecyclerView cards = activity.findViewById(R.id.rv_tab_chooser);
        cards.getChildAt(position).findViewById(viewId).performClick();
        idle(100);
    }

    @Test
    public void addsSwitchesAndClosesTabsAndTheBottomBarCountsThem() {
        // The bottom bar's tab count, checked against browserTabs.size() after each change.
        TextView count = activity.findViewById(R.id.txt_tabno);
        BrowserTab first = engineRuns(BrowseFragment.currentWebView);
        String page = standIns.servers.web.pageUrl(1);
        go(page);
        // Each new tab is appended and becomes current: 1 + 2 = 3 tabs, with the current one at
        // index 2.
        shadowOf(activity).clickMenuItem(R.id.nav_browser_add_new_tab);
        shadowOf(activity).clickMenuItem(R.id.nav_browser_add_new_tab);
        assertEquals(3, MainActivity.browserTabs.size());
        assertEquals("3", count.getText().toString());
        assertSame(MainActivity.browserTabs.get(2), BrowseFragment.currentWebView);

        // The d_tabs button replaces the browser in fragment_container with ChooseTabsFragment.
        activity.findViewById(R.id.d_tabs).performClick();
        idle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChooseTabsFragment);
        // Tapping the first card's body makes the first tab current again, and its page comes back
        // into the URL bar.
        tapCard(0, R.id.tabs_chooser_list_item_container);
        assertSame(first, BrowseFragment.currentWebView);
        assertEquals(page, browser().urlEditText.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.nav_switch_tab);
        idle(100);
        // Closing card 2, the third tab, leaves 2 tabs and the bar shows "2".
        tapCard(2, R.id.ib_tabs_chooser_close_tab);
        assertEquals(2, MainActivity.browserTabs.size());
        assertEquals("2", count.getText().toString());

        // Close all except current keeps only the current tab, the first one.
        shadowOf(activity).clickMenuItem(R.id.nav_choose_tabs_add_close_all_except_current);
        idle(100);
        assertEquals(1, MainActivity.browserTabs.size());
        assertEquals("1", count.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.nav_switch_tab);
        idle(100);
        // Close all never leaves zero tabs: a new tab takes the place of the closed ones and the
        // home grid shows again.
        shadowOf(activity).clickMenuItem(R.id.nav_choose_tabs_add_close_all);
        idle(100);
        assertEquals(1, MainActivity.browserTabs.size());
        assertFalse(MainActivity.browserTabs.contains(first));
        assertEquals(View.VISIBLE, BrowseFragment.homePageLayout.getVisibility());
    }

    /** Android starts the service the app asked for; the file it writes once it has stopped. */
    File runDownload(String fileName) {
        // Nothing has run yet; the service exists only once it is built here from the queued start
        // request.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Downloader_service.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) delivers that intent with no flags and start id 1.
        Downloader_service service = Robolectric.buildService(Downloader_service.class, start).create().startCommand(0, 1).get();
        // The service stopping itself, within 20 seconds, is the sign that its queue is done.
        assertTrue(StandIns.idleUntil(() -> shadowOf(service).isStoppedBySelf(), 20_000));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The path is Downloads/<download_dir_name>/<fileName>; it is not checked here, but
        // reading a file that was never written throws in the caller.
        return new File(dir, activity.getString(R.string.download_dir_name) + "/" + fileName);
    }

    /** The stand-in's file behind one of its /files/ URLs. */
    byte[] served(String url) throws IOException {
        // Example: a URL whose path is /files/cat.360p.mp4 maps to cat.360p.mp4 inside
        // standIns.media; the path must begin with /files/ for the substring to line up.
        String path = Uri.parse(url).getPath();
        return Files.readAllBytes(new File(standIns.media, path.substring("/files/".length())).toPath());
    }

    @Test
    public void capturesTheVideoAPageLoadsAndDownloadsItUnderTheNameGiven() throws IOException {
        BrowserTab tab = engineRuns(BrowseFragment.currentWebView);
        String page = standIns.servers.web.pageUrl(1);
        go(page);
        // The engine requests the page's video as it renders the page.
        String html = new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher source = Pattern.compile("<video src=\"([^\"]+)\"").matcher(html);
        assertTrue(source.find());
        // Reporting that resource to the page's WebViewClient is what makes the browser show its
        // download button.
        shadowOf(tab).getWebViewClient().onLoadResource(tab, source.group(1));
        assertEquals(View.VISIBLE, browser().downloadButton.getVisibility());

        browser().downloadArrow.performClick();
        idle(2500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.down_edit);
        // The name field is filled in from the URL's last segment minus a trailing .mp4, so a URL
        // ending in /files/a.mp4 would show "a".
        assertEquals(Uri.parse(source.group(1)).getLastPathSegment().replaceAll("\\.mp4$", ""), name.getText().toString());
        name.setText("");
        // An empty name is refused: the sheet stays open and no service start is queued.
        sheet.findViewById(R.id.pop_download_btn).performClick();
        idle(300);
        assertTrue(sheet.isShowing());
        assertNull(shadowOf(app).peekNextStartedService());
        // "my.clip" is accepted; the file is expected as my-clip.mp4, with the dot turned into a
        // hyphen and .mp4 added.
        name.setText("my.clip");
        sheet.findViewById(R.id.pop_download_btn).performClick();
        idle(300);
        assertFalse(sheet.isShowing());
        assertArrayEquals(served(source.group(1)), Files.readAllBytes(runDownload("my-clip.mp4").toPath()));
        // Once the download has finished, the service's static URL list is empty again.
        assertTrue(Downloader_service.downloading_file_url.isEmpty());
    }

    @Test
    public void aDownloadWaitingForStorageStartsOnceItIsGranted() {
        // Both storage permissions are denied, so startDownload has to ask before it can queue
        // anything.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String video = standIns.servers.web.baseUrl() + "files/cat.360p.mp4";
        browser().startDownload(video, "");
        assertNull(shadowOf(app).peekNextStartedService());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the two permissions; the test
        // delivers the result to the activity itself with the request code the activity used.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // The waiting download starts only now, carrying the video URL in the "key" extra.
        assertEquals(video, shadowOf(app).getNextStartedService().getStringExtra("key"));
    }

    @Test
    public void downloadsTheVimeoQualityChosenInTheSheet() throws IOException {
        BrowserTab tab = engineRuns(BrowseFragment.currentWebView);
        // A file on Vimeo's player host has no video id for a name: its loading dialog closes again.
        go(standIns.servers.web.pageUrl(1));
        shadowOf(tab).getWebViewClient().onLoadResource(tab, "https://player.vimeo.com/external/76979871.hd.mp4");
        browser().downloadArrow.performClick();
        idle(2500);
        // Nothing is offered for that file, and the loading dialog does not stay up.
        assertFalse(browser().loadingDialog.isShowing());

        // Video 1 of the stand-in player config has two qualities, 360p and 720p.
        go("https://vimeo.com/1");
        assertEquals(View.VISIBLE, browser().downloadButton.getVisibility());
        browser().downloadArrow.performClick();
        idle(2500);
        // The quality list can arrive after the sheet appears, so the wait polls the latest dialog
        // until it holds rv_list.
        assertTrue(StandIns.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null, 10_000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        idle(100);
        RecyclerView qualities = sheet.findViewById(R.id.rv_list);
        assertEquals(2, qualities.getChildCount());
        // Child 1 is the second of the two qualities, which the next assertion pins to 720p.
        View hd = qualities.getChildAt(1);
        assertEquals("720p", ((TextView) hd.findViewById(R.id.tv_pixel_quality)).getText().toString());
        hd.performClick();
        idle(100);
        // Tapping a quality stores its URL in the static selectedQualityUrl, and the download
        // button then downloads that URL.
        String chosen = BrowseFragment.selectedQualityUrl;
        assertTrue(chosen, chosen.contains("720p"));
        sheet.findViewById(R.id.pop_download_btn).performClick();
        // The file is saved as cat.mp4 whichever quality was picked, and its bytes must equal the
        // 720p file that was served.
        assertArrayEquals(served(chosen), Files.readAllBytes(runDownload("cat.mp4").toPath()));
    }

    @Test
    public void aDailymotionPageOffersTheStreamItsJsonGives() {
        engineRuns(BrowseFragment.currentWebView);
        // Video 1 of the stand-in has no plain file: its SD stream is the lowest quality.
        go(DmService.SITE + "/video/x1");
        // The stream URL is set only after the page's data has been fetched, so the wait runs up
        // to 10 seconds for currentUrl.
        assertTrue(StandIns.idleUntil(() -> BrowseFragment.currentUrl != null, 10_000));
        assertTrue(BrowseFragment.currentUrl, BrowseFragment.currentUrl.endsWith("/files/cat.360p.mp4"));
        assertEquals(View.VISIBLE, browser().downloadButton.getVisibility());
    }
}
