/*
 * Tests the video status feed against VideoStatusServer, which serves the folders of StandIns'
 * media directory, one tab per folder. setUp grows "Funny" to 25 videos, which fills two pages of
 * 20 and 5. It also points external storage back at AppConfig's and empties the download folder,
 * so every downloaded length asserted here comes from the current test. firstPage, openPlayer,
 * scrollToEnd and layout drive the screens; RecyclerView binds rows only after a measure and a
 * layout. Failed requests are made by renaming the media directory away, so the server answers
 * 404, and renaming it back restores normal replies.
 */
package com.renrano.hdvideo.downloader;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.StatusVideoPlayActivity;
import com.renrano.hdvideo.downloader.Activity.Video_Status_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import app.browse.OnlineVideoFragment;
import app.core.AppConfig;
import stubs.servers.VideoStatusServer;

/** The video status feed: categories, pages with search and paging, the player, downloads. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {
    /**
     * standIns is started fresh for each test and stopped in tearDown. app is the shadow that
     * records started activities and sent broadcasts.
     */
    StandIns standIns;
    ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        standIns = StandIns.start();
        // "Funny" holds 25 videos: a page of 20 (clip, dance, more00..more17), then 5.
        StandIns.write(new File(standIns.media, "Funny/dance.mp4"), 90_000);
        // Writes 23 small files, more00 to more22. With clip and dance that makes 25 videos, and
        // more22 is the last, at index 24.
        for (int i = 0; i < 23; i++) StandIns.write(new File(standIns.media, String.format("Funny/more%02d.mp4", i)), 1_000);
        app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Runs before the download folder is used, so files written there sit under the
        // external-path root that sharing needs.
        StandIns.keepExternalStorage();
        File[] old = AppConfig.downloadFolder.listFiles();
        // AppConfig keeps one download folder for the whole JVM, so earlier tests may have left
        // files in it. A null listing, when the folder is missing, just skips the loop.
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void categoriesLoadAsTabsAfterReloadFetchesTheTokenAgain() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a free port where nothing listens yet. A
        // server can be started on that same port later.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // A server that answers the token request with an error status is a failed request too.
        System.setProperty("stub.api.video", standIns.servers.web.baseUrl());
        Video_Status_Activity refused = Robolectric.buildActivity(Video_Status_Activity.class).setup().get();
        // noInternetLayout becomes visible only after the token request fails.
        assertTrue(StandIns.idleUntil(() -> refused.noInternetLayout.getVisibility() == View.VISIBLE, 10_000));

        System.setProperty("stub.api.video", "http://127.0.0.1:" + port);
        Video_Status_Activity activity = Robolectric.buildActivity(Video_Status_Activity.class).setup().get();
        assertTrue(StandIns.idleUntil(() -> activity.noInternetLayout.getVisibility() == View.VISIBLE, 10_000));
        // The server now starts on the port the activity already points at, so the reload below
        // can reach it.
        VideoStatusServer server = VideoStatusServer.start(standIns.media, port, 0);
        // Reload must fetch the token again, not reuse the failed state. Two tabs then appear, one
        // per media folder: Funny and Love.
        activity.reloadButton.performClick();
        assertTrue(StandIns.idleUntil(() -> activity.tabLayout.getTabCount() == 2, 10_000));
        server.stop();
        assertEquals("Funny", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Love", activity.tabLayout.getTabAt(1).getText().toString());
        // The second page's argument is read after the server has stopped, so it was set when the
        // tabs were built.
        assertEquals("2", page(activity, 1).getArguments().getString("someInt"));
    }

    @Test
    public void pageLoadsAndSearchFiltersItByTitle() {
        OnlineVideoFragment fragment = firstPage();
        ((Video_Status_Activity) fragment.getActivity()).searchField.setText("DAN");
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("dance", fragment.adapter.videos.get(0).title);
        ((Video_Status_Activity) fragment.getActivity()).searchField.setText("");
        assertEquals(20, fragment.adapter.getItemCount());
    }

    @Test
    public void scrollLoadsTheNextPageAndAFailedRequestLetsTheUserGoOn() {
        OnlineVideoFragment fragment = firstPage();
        File hidden = new File(standIns.media.getPath() + ".away");
        assertTrue(standIns.media.renameTo(hidden)); // the server now answers 404 for the page
        scrollToEnd(fragment.recyclerView);
        // The scroll shows the loading dialog before any reply. The failed reply hides it and
        // clears isLoading, so a later scroll may ask again.
        assertTrue(fragment.loadingDialog.isShowing());
        assertTrue(StandIns.idleUntil(() -> !fragment.loadingDialog.isShowing(), 10_000));
        assertFalse(fragment.isLoading);
        assertTrue(hidden.renameTo(standIns.media));
        scrollToEnd(fragment.recyclerView);
        // The second page adds 5 rows, so 20 + 5 = 25, ending with more22.
        assertTrue(StandIns.idleUntil(() -> fragment.adapter.getItemCount() == 25, 10_000));
        assertEquals("more22", fragment.adapter.videos.get(24).title);
        assertTrue(fragment.isLastPage); // page 2 of 2: no more requests
    }

    @Test
    public void anEmptyOrFailedFirstPageEndsItsLoad() {
        // Zero is an empty category folder, so its first page should return no videos.
        assertTrue(new File(standIns.media, "Zero").mkdirs());
        // "Zoo" is listed as a tab, then gone before its first page is asked for: that request fails.
        File gone = new File(standIns.media, "Zoo");
        assertTrue(gone.mkdirs());
        Video_Status_Activity activity = Robolectric.buildActivity(Video_Status_Activity.class).setup().get();
        // The four tabs are Funny, Love, Zero and Zoo. The page() calls below take Zero at index 2
        // and Zoo at index 3.
        assertTrue(StandIns.idleUntil(() -> activity.tabLayout.getTabCount() == 4, 10_000));
        assertTrue(gone.delete());
        // Moving to the last tab makes the pager create the Zoo page, whose first request now
        // fails because its folder was deleted.
        activity.viewPager.setCurrentItem(3);
        // instantiateItem returns the fragment the adapter already holds for that index, so this
        // is the live page.
        OnlineVideoFragment fragment = page(activity, 2);
        OnlineVideoFragment failed = page(activity, 3);
        // noDataView stays null until the fragment's view exists, hence the null check.
        assertTrue(StandIns.idleUntil(() -> fragment.noDataView != null && fragment.noDataView.getVisibility() == View.VISIBLE, 10_000));
        assertFalse(fragment.isLoading);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        // A failed first page must count as loaded and stop loading, with its progress bar and
        // animation hidden.
        assertTrue(StandIns.idleUntil(() -> failed.hasLoaded && !failed.isLoading, 10_000));
        assertEquals(View.GONE, failed.progressBar.getVisibility());
        assertEquals(View.GONE, failed.lottieView.getVisibility());
    }

    @Test
    public void playerOpensOnTheTappedVideoAndLoadsTheNextPageAtTheEnd() {
        OnlineVideoFragment fragment = firstPage();
        // Opening at position 1 sets currentIndex to 1 and plays that row's video URL.
        StatusVideoPlayActivity player = openPlayer(fragment, 1);
        assertEquals(1, player.currentIndex);
        assertEquals(fragment.adapter.videos.get(1).video,
                player.currentPlayer.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.currentPlayer.getPlayWhenReady());
        // A failed request for the next page lets a later scroll ask again.
        File hidden = new File(standIns.media.getPath() + ".away");
        assertTrue(standIns.media.renameTo(hidden));
        // Reaching the player's last row asks for page 2. fetching goes false once the failed
        // reply arrives, along with the toast.
        scrollToEnd(player.recyclerView);
        assertTrue(StandIns.idleUntil(() -> !player.fetching, 10_000));
        assertEquals("Something went Wrong Try again", ShadowToast.getTextOfLatestToast());
        assertTrue(hidden.renameTo(standIns.media));
        // Scrolls back to the top and lays out, so the next scroll to the end is a change of
        // position again.
        player.recyclerView.scrollToPosition(0);
        layout(player.recyclerView);
        scrollToEnd(player.recyclerView);
        assertTrue(StandIns.idleUntil(() -> player.adapter.getItemCount() == 25, 10_000));
        // scrollToEnd aimed at position 19, the last of the 20 rows loaded then, and the player's
        // current index followed that row.
        assertEquals(19, player.currentIndex);
    }

    @Test
    public void downloadsWriteTheFileAndShareDownloadsFirst() {
        OnlineVideoFragment fragment = firstPage();
        layout(fragment.recyclerView);
        // The download button on row 1 fetches dance.mp4, which setUp wrote at 90,000 bytes. The
        // progress dialog shows until the file is saved.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.small_down_v).performClick();
        assertTrue(fragment.adapter.progressDialog.isShowing());
        assertTrue(StandIns.idleUntil(() -> !fragment.adapter.progressDialog.isShowing(), 10_000));
        assertEquals(90_000, new File(AppConfig.downloadFolder, "dance.mp4").length());

        StatusVideoPlayActivity player = openPlayer(fragment, 0);
        // In the player, the download button on row 0 saves clip.mp4 under its own name in the
        // same folder.
        player.layoutManager.findViewByPosition(0).findViewById(R.id.button_download_video_activity).performClick();
        assertTrue(player.downloadDialog.isShowing());
        assertTrue(StandIns.idleUntil(() -> !player.downloadDialog.isShowing(), 10_000));
        File clip = new File(AppConfig.downloadFolder, "clip.mp4");
        assertEquals(200_000, clip.length());
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        // The most recent broadcast carries the saved file's URI.
        assertEquals(Uri.fromFile(clip), app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1).getData());

        // Row 2 becomes current only after the scroll. Sharing it first downloads more00.mp4, then
        // starts an activity whose EXTRA_INTENT holds the share.
        player.recyclerView.scrollToPosition(2);
        assertTrue(StandIns.idleUntil(() -> player.currentIndex == 2, 10_000));
        player.layoutManager.findViewByPosition(2).findViewById(R.id.button_share_video_activity).performClick();
        assertTrue(StandIns.idleUntil(() -> app.peekNextStartedActivity() != null, 10_000));
        assertEquals(1_000, new File(AppConfig.downloadFolder, "more00.mp4").length());
        Intent share = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI ends with the file name. It resolves under the external-path root that
        // keepExternalStorage set.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/more00.mp4"));
    }

    /** Opens the feed as the home grid's "VS" tile does and waits for the first page of "Funny". */
    OnlineVideoFragment firstPage() {
        // Waits for the two category tabs before taking page 0, so the pager has its pages.
        Video_Status_Activity activity = Robolectric.buildActivity(Video_Status_Activity.class).setup().get();
        assertTrue(StandIns.idleUntil(() -> activity.tabLayout.getTabCount() == 2, 10_000));
        OnlineVideoFragment fragment = page(activity, 0);
        // adapter stays null until the fragment's first reply, hence the null check. 20 rows is
        // one full first page.
        assertTrue(StandIns.idleUntil(() -> fragment.adapter != null && fragment.adapter.getItemCount() == 20, 10_000));
        return fragment;
    }

    static OnlineVideoFragment page(Video_Status_Activity activity, int index) {
        return (OnlineVideoFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, index);
    }

    /** Taps the grid's video at position and starts the player that the tap asks for. */
    StatusVideoPlayActivity openPlayer(OnlineVideoFragment fragment, int position) {
        // Lays out the grid first so that a view holder exists at position.
        layout(fragment.recyclerView);
        fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(StandIns.idleUntil(() -> app.peekNextStartedActivity() != null, 10_000));
        // Builds the player from the intent that the tap started, then waits until its player is
        // created.
        StatusVideoPlayActivity player = Robolectric.buildActivity(StatusVideoPlayActivity.class, app.getNextStartedActivity()).setup().get();
        assertTrue(StandIns.idleUntil(() -> player.currentPlayer != null, 10_000));
        return player;
    }

    static void scrollToEnd(RecyclerView list) {
        // Moves to the last adapter position, for example 19 of 20 rows. It then lays out so the
        // rows there bind and scroll listeners run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    static void layout(RecyclerView list) {
        // Exact bounds of 480 by 800 give the list a fixed size, so the rows it binds don't depend
        // on any parent.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
