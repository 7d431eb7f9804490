/*
 * Tests the private vault screen against video files written into external storage's
 * .DownloaderVault folder. setUp writes two videos whose modification times are a minute apart and
 * registers MediaStoreStandIn under the "media" authority. It then builds PrivateVideoActivity,
 * whose list rv_private the tests read through row() and name(). The menu, confirm and tap helpers
 * come from SavedMediaTest, so both test classes drive the same dialogs the same way. Every test
 * gets a fresh activity over the same two files rewritten.
 */
package com.renrano.hdvideo.downloader;

import com.renrano.hdvideo.downloader.Activity.MainActivity;
import static com.renrano.hdvideo.downloader.SavedMediaTest.clickMenu;
import static com.renrano.hdvideo.downloader.SavedMediaTest.confirm;
import static com.renrano.hdvideo.downloader.SavedMediaTest.row;
import static com.renrano.hdvideo.downloader.SavedMediaTest.tapAndAnimate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;
import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Issue 10, private vault: PrivateVideoActivity (its menu entry shows below API 30, so it is
 * started directly) lists the hidden videos newest first, plays, renames and deletes them.
 * Unhide is in SavedMediaTest, after hiding.
 */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * older and newer are the two vault files. rows is the list whose positions the tests index,
     * with 0 at the top.
     */
    File older, newer;
    PrivateVideoActivity vault;
    RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        // Clears MainActivity's static tab state so tabs left by another test class can't reach
        // this one.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        Robolectric.setupContentProvider(SavedMediaTest.MediaStoreStandIn.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), ".DownloaderVault");
        older = new File(dir, "older.mp4");
        newer = new File(dir, "newer.mp4");
        // StandIns.write creates .DownloaderVault if it is missing, so the activity always finds
        // the folder.
        StandIns.write(older, 30_000);
        StandIns.write(newer, 40_000);
        // Putting older exactly a minute behind newer fixes the newest-first order, whatever the
        // timestamp resolution of the file system.
        older.setLastModified(newer.lastModified() - 60_000);
        vault = Robolectric.buildActivity(PrivateVideoActivity.class).setup().get();
        rows = vault.findViewById(R.id.rv_private);
    }

    /**
     * Reads the file name shown in the row at position. row() gives that row's view.
     */
    String name(int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tvFileName)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndPlaysTheTappedVideo() {
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("newer.mp4", name(0));
        assertEquals("older.mp4", name(1));

        // Position 1 holds older.mp4 after the newest-first sort, so the player must receive that
        // file's URI.
        row(rows, 1).findViewById(R.id.playbtn).performClick();
        assertTrue(StandIns.idleUntil(() -> shadowOf(vault).peekNextStartedActivity() != null, 5_000));
        Intent play = shadowOf(vault).getNextStartedActivity();
        // Builds the started intent into a real ExoPlayerActivity so its player can be inspected.
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        assertEquals(Uri.fromFile(older), player.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.player.getPlayWhenReady());
    }

    @Test
    public void renameRefusesAnEmptyNameThenRenamesTheRow() {
        row(rows, 1).findViewById(R.id.MenuBTN).performClick();
        clickMenu(R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(R.id.rename_file_text);
        assertEquals("older.mp4", field.getText().toString());

        // An empty name is refused: the field shows an error and the dialog stays open.
        field.setText("");
        tapAndAnimate(dialog.findViewById(R.id.rename_button));
        assertNotNull(field.getError());
        assertTrue(dialog.isShowing());

        field.setText("trip.mp4");
        tapAndAnimate(dialog.findViewById(R.id.rename_button));
        assertFalse(dialog.isShowing());
        assertFalse(older.exists());
        assertTrue(new File(older.getParentFile(), "trip.mp4").exists());
        // The renamed row keeps position 1 and newer.mp4 stays at 0.
        assertEquals("trip.mp4", name(1));
        assertEquals("newer.mp4", name(0));
    }

    @Test
    public void deleteAfterConfirmRemovesTheFileAndShowsEmptyAtLast() {
        // Always deletes row 0. Once newer is gone, older moves up to row 0, so the array order
        // matches the rows.
        for (File file : new File[]{newer, older}) {
            row(rows, 0).findViewById(R.id.MenuBTN).performClick();
            clickMenu(R.id.delete);
            confirm();
            assertFalse(file.exists());
        }
        assertEquals(0, rows.getAdapter().getItemCount());
        // emptyView is a static field on PrivateVideoActivity. It becomes visible only once the
        // adapter's count reaches zero.
        assertEquals(View.VISIBLE, PrivateVideoActivity.emptyView.getVisibility());
    }
}
