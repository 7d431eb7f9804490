/*
 * Drives the WhatsApp status screens end to end under Robolectric, against a statuses folder on
 * external storage that every test refills. Setup writes two small JPEGs, three MP4 files, a text
 * file, makes sure e.jpg is absent, empties and removes the download folder, then brings up
 * MainActivity. Each test opens WhatsAppActivity with openStatuses and picks a tab's RecyclerView
 * with grid. It then clicks a row and uses follow to take the intent that the click started and
 * build the activity it names. idle moves the main looper's clock forward after each step whose
 * effect is posted rather than done at once.
 */
package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.WPVideoPlayActivity;
import com.renrano.hdvideo.downloader.Activity.WhatsAppActivity;
import com.renrano.hdvideo.downloader.Activity.Wp_image_Activity;
import com.renrano.hdvideo.downloader.Model.ModelStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.adapters.StatusAdapter;
import app.browse.StatusPicsFragment;
import app.core.AppConfig;

/** Job: WhatsApp statuses (pictures and videos tabs, picture viewer, video player). */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStatusTest {
    Application app;
    MainActivity home;

    @Before
    public void fillStatusesAndOpenHome() throws Exception {
        // Static fields on MainActivity are reset so each test builds the home screen from the
        // same tab state, whatever an earlier test left in them.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        app = RuntimeEnvironment.getApplication();
        StandIns.keepExternalStorage();
        // The tests rely on this path being the folder that AppConfig.whatsAppStatusesDir names,
        // since the rescan test adds e.jpg through that field and expects it in this list.
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        // Real decodable JPEGs, 40 by 30 with one red pixel, so the viewer and wallpaper code have
        // an image to open.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            image.setRGB(3, 3, 0xff0000);
            ImageIO.write(image, "jpg", new File(dir, name));
        }
        StandIns.write(new File(dir, "c.mp4"), 5_000);
        StandIns.write(new File(dir, "d.mp4"), 6_000);
        StandIns.write(new File(dir, "f.mp4"), 7_000);
        // notes.txt matches neither tab, so the expected counts are three videos (c, d, f) and two
        // pictures (a, b).
        StandIns.write(new File(dir, "notes.txt"), 10);
        // e.jpg must be absent at the start so the rescan test can show a new file appearing;
        // delete simply returns false when the file is not there.
        new File(dir, "e.jpg").delete();
        // Nothing saved yet: the download folder is made by the first save.
        File[] saved = AppConfig.downloadFolder.listFiles();
        // listFiles gives null when the folder does not exist, as after a test that saved nothing;
        // files go first because File.delete does not remove a folder that still holds entries.
        for (int i = 0; saved != null && i < saved.length; i++) saved[i].delete();
        AppConfig.downloadFolder.delete();
        // The WA tile lives on MainActivity's home grid (shown below API 30), so the app is there first.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs create, start and resume with an intent from the home screen, then gives the main
     * looper 100 ms so work posted during start-up has run before the caller reads the tabs.
     */
    WhatsAppActivity openStatuses() {
        WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class,
                new Intent(home, WhatsAppActivity.class)).setup().get();
        idle(100);
        return activity;
    }

    /**
     * Runs every main-looper task that falls due within the next millis.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Selecting the tab and idling lets the pager settle. getChildAt(tab) then takes the pager's
     * children to stand in tab order, with tab 0 as videos and tab 1 as pictures in these tests.
     */
    static RecyclerView grid(WhatsAppActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        idle(100);
        return (RecyclerView) pager.getChildAt(tab).findViewById(R.id.rv_status);
    }

    /**
     * getNextStartedActivity removes and returns the oldest launch not yet taken. The assertions
     * fail the test when the click started nothing or started another screen, and the target is
     * built from that exact intent so its extras reach it.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void listsBothTabsAndRescansOnSwipe() throws Exception {
        WhatsAppActivity activity = openStatuses();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals(3, grid(activity, 0).getAdapter().getItemCount());
        assertEquals(2, grid(activity, 1).getAdapter().getItemCount());
        // statusList, read through the class, holds the two pictures the tab shows, in the tab's
        // order.
        assertEquals(2, StatusPicsFragment.statusList.size());

        // createNewFile makes an empty e.jpg. The count of three after the refresh shows that the
        // rescan lists a .jpg by its name even with no image content.
        new File(AppConfig.whatsAppStatusesDir, "e.jpg").createNewFile();
        // Fragment index 1 is taken to be the pictures page. onRefresh is called directly in place
        // of a swipe gesture, and grid's own idle lets the rescan finish before the count and the
        // spinner are checked.
        StatusPicsFragment pics = (StatusPicsFragment) activity.getSupportFragmentManager().getFragments().get(1);
        pics.onRefresh();
        assertEquals(3, grid(activity, 1).getAdapter().getItemCount());
        assertFalse(pics.refreshLayout.isRefreshing());
    }

    @Test
    public void picture_savesOnceAndMissingWhatsAppIsSaid() {
        WhatsAppActivity activity = openStatuses();
        RecyclerView pics = grid(activity, 1);
        // Row 1 should open the viewer on the second picture; the 500 ms idle lets a launch posted
        // by the click take place.
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(500);
        Wp_image_Activity viewer = follow(activity, Wp_image_Activity.class);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // getPath serves as a bare file name: it names the saved copy and must equal the last
        // segment of the shared URI.
        String name = StatusPicsFragment.statusList.get(1).getPath();

        viewer.findViewById(R.id.lin_download).performClick();
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppConfig.downloadFolder, name).exists());
        // A second save under the same name is refused while the first copy sits in the download
        // folder, so the toast changes.
        viewer.findViewById(R.id.lin_download).performClick();
        assertEquals("Image Already Saved..", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream is a content URI under the app's own provider authority rather than a file
        // path, and it ends in the picture's file name.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        assertEquals(name, stream.getLastPathSegment());

        viewer.findViewById(R.id.lin_wp).performClick();
        // Robolectric's package manager has no WhatsApp installed, so sending to it only shows
        // this toast.
        assertEquals("whatsapp not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picture_savesAfterAScreenOpenedBeforeTheFolderExistedWasClosed() {
        // Moves the statuses folder aside so the first screen opens while no folder exists, then
        // destroys that screen and restores the folder. The later save checks that nothing left
        // over from that screen stops saving.
        File dir = new File(AppConfig.whatsAppStatusesDir);
        File away = new File(dir.getParentFile(), "away");
        assertTrue(dir.renameTo(away));
        ActivityController<WhatsAppActivity> first = Robolectric.buildActivity(WhatsAppActivity.class,
                new Intent(home, WhatsAppActivity.class)).setup();
        grid(first.get(), 1);
        first.pause().stop().destroy();
        assertTrue(away.renameTo(dir));

        WhatsAppActivity activity = openStatuses();
        grid(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        Wp_image_Activity viewer = follow(activity, Wp_image_Activity.class);
        viewer.findViewById(R.id.lin_download).performClick();
        // The save gets 100 ms of looper time before the toast is read.
        idle(100);
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picture_setsHomeWallpaper() {
        WhatsAppActivity activity = openStatuses();
        grid(activity, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        Wp_image_Activity viewer = follow(activity, Wp_image_Activity.class);
        viewer.findViewById(R.id.lin_wallpaper).performClick();
        idle(500);
        assertTrue(viewer.wallpaperDialog.isShowing());
        // rel_home picks the home screen only, so the shadow must hold a FLAG_SYSTEM bitmap and
        // none for FLAG_LOCK, and the dialog must close itself.
        viewer.wallpaperDialog.findViewById(R.id.rel_home).performClick();
        idle(500);
        assertFalse(viewer.wallpaperDialog.isShowing());
        assertEquals("Wallpaper set Successfully", ShadowToast.getTextOfLatestToast());
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(viewer));
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void video_playsTogglesPagesAndSaves() {
        WhatsAppActivity activity = openStatuses();
        RecyclerView videos = grid(activity, 0);
        // A status that WhatsApp has removed since the list was read is not saved, not even empty.
        ModelStatus first = ((StatusAdapter) videos.getAdapter()).items.get(0);
        // The file is renamed to .away and back rather than deleted, so row 0 is whole again for
        // the rest of the test.
        File away = new File(first.getFull_path() + ".away");
        assertTrue(new File(first.getFull_path()).renameTo(away));
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.small_down_wv).performClick();
        assertFalse(new File(AppConfig.downloadFolder, first.getPath()).exists());
        assertTrue(away.renameTo(new File(first.getFull_path())));
        // Row 1 should open the player at index 1 of its own list, already set to play that file's
        // full path.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        WPVideoPlayActivity player = follow(activity, WPVideoPlayActivity.class);
        assertEquals(1, player.currentPosition);
        assertEquals(player.statusList.get(1).getFull_path(), player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.player.getPlayWhenReady());

        PlayerView view = player.layoutManager.findViewByPosition(1).findViewById(R.id.playerview);
        // Tapping the player view toggles between play and pause, so two taps return it to
        // playing.
        view.performClick();
        assertFalse(player.player.getPlayWhenReady());
        view.performClick();
        assertTrue(player.player.getPlayWhenReady());

        // Scrolling by one recycler height moves exactly one page, from item 1 to item 2, and the
        // player must switch its media item to follow.
        player.download_play_recycler.scrollBy(0, player.download_play_recycler.getHeight());
        idle(100);
        assertEquals(2, player.currentPosition);
        assertEquals(player.statusList.get(2).getFull_path(), player.player.getCurrentMediaItem().playbackProperties.uri.toString());

        player.layoutManager.findViewByPosition(2).findViewById(R.id.button_download_video_activity).performClick();
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppConfig.downloadFolder, player.statusList.get(2).getPath()).exists());

        player.onBackPressed();
        assertTrue(player.isFinishing());
        // The save's refresh broadcast redraws the grid: the saved row offers share instead of save.
        idle(100);
        assertEquals(View.VISIBLE, videos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.small_share_wv).getVisibility());
        // Row 1 was only played, never saved, so it must still hide share.
        assertEquals(View.GONE, videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.small_share_wv).getVisibility());
    }
}
