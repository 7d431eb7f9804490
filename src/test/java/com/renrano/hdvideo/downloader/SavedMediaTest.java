package com.renrano.hdvideo.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.hdvideo.downloader.Activity.Downloded_image_Activity;
import com.renrano.hdvideo.downloader.Activity.ExoPlayerActivity;
import com.renrano.hdvideo.downloader.Activity.MainActivity;
import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.browse.DownloadedFragment;
import app.browse.SavedImagesFragment;
import app.browse.SavedVideosFragment;
import app.core.AppConfig;

/**
 * Issue 10, saved media: MainActivity's "Downloaded" tab over the media store (play, rename,
 * delete, share, hide then unhide in the vault), and the saved-images viewer (share, delete,
 * wallpaper home / lock / both).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedMediaTest {
    /**
     * Built fresh in setUp for every test; the helpers tap its views and read the activities it
     * starts.
     */
    MainActivity main;
    /**
     * The app's download subfolder under this test's public Download directory; video and image
     * create files here, so their rows carry this folder's name as bucket.
     */
    File folder;

    @Before
    public void setUp() {
        // These statics outlive a test in the same process; clearing them makes MainActivity start
        // as on a first launch.
        MainActivity.browserTabs = null;
        MainActivity.currentTabIndex = 0;
        // As on a device, the public Download folder lies in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Granted before the activity starts, so code that checks these permissions finds them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // setup() runs create, start and resume, so the bottom bar is ready to tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This test's external storage (AppConfig keeps the one of the process's first test).
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppConfig.downloadDirName);
        // mkdirs does nothing if the folder already exists.
        folder.mkdirs();
        // FileProvider keeps the first external storage root it saw; Robolectric gives each test its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    // ---- saved videos ----

    @Test
    public void tapPlaysTheFileAndBackClosesThePlayer() throws Exception {
        File clip = scanned(video("clip.mp4"));
        // Waits until the Videos tab lists exactly one row.
        RecyclerView list = openDownloaded(1);
        row(list, 0).findViewById(R.id.list_item_video_clicker1).performClick();

        // The player is started through the application, so its intent is read from the
        // application's shadow.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Building with the captured intent gives the player the same extras it gets on a device.
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, play).setup().get();
        // The played URI must be a file URI of the scanned path, that is, the row's _data value.
        assertEquals(Uri.fromFile(clip), player.player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.player.getPlayWhenReady());
        player.findViewById(R.id.img_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void renameRefusesAnEmptyNameThenRenamesFileAndRow() throws Exception {
        File clip = scanned(video("clip.mp4"));
        RecyclerView list = openDownloaded(1);
        menu(list, R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.rename_file_text);
        // The dialog starts with the current name, extension included.
        assertEquals("clip.mp4", name.getText().toString());

        // An empty name must be refused: the field shows an error, the dialog stays open and the
        // file stays put.
        name.setText("");
        // The rename button's action runs after a delay, which the 500 ms idle covers.
        tapAndAnimate(dialog.findViewById(R.id.rename_button));
        assertNotNull(name.getError());
        assertTrue(dialog.isShowing());
        assertTrue(clip.exists());

        name.setText("holiday.mp4");
        tapAndAnimate(dialog.findViewById(R.id.rename_button));
        assertFalse(dialog.isShowing());
        File renamed = new File(folder, "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(clip.exists());
        assertEquals(renamed.getAbsolutePath(), MediaStoreStandIn.paths("video").get(0));
        // row relays out the list, so this reads the rebound title.
        assertEquals("holiday.mp4", ((TextView) row(list, 0).findViewById(R.id.tv_audio_title)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndReloadsTheList() throws Exception {
        File clip = scanned(video("clip.mp4"));
        RecyclerView list = openDownloaded(1);
        menu(list, R.id.menu_del);
        // The first confirm is the app's own dialog; the app then asks for a system delete request
        // with code 1231.
        confirm();
        confirmSystemDelete(main, 1231);

        assertFalse(clip.exists());
        // The list reloads asynchronously, so this polls for up to five seconds until it is empty.
        assertTrue(StandIns.idleUntil(() -> list.getAdapter().getItemCount() == 0, 5_000));
        assertEquals(View.VISIBLE, SavedVideosFragment.emptyLayout.getVisibility());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() throws Exception {
        File clip = scanned(video("clip.mp4"));
        RecyclerView list = openDownloaded(1);
        menu(list, R.id.menu_share);
        // The share intent is started from the activity, so it is read from main's shadow.
        assertSharedStream(shadowOf(main).getNextStartedActivity(), "video/*", clip);
    }

    @Test
    public void hideMovesTheVideoToTheVaultAndUnhideBringsItBack() throws Exception {
        File clip = scanned(video("clip.mp4"));
        RecyclerView list = openDownloaded(1);
        // A file that has gone can't be hidden: the user is told and the row stays.
        File away = new File(clip.getPath() + ".away");
        assertTrue(clip.renameTo(away));
        menu(list, R.id.menu_hide);
        confirm();
        // The toast text is compared exactly, including its capitals.
        assertEquals("Something went Wrong Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The file is put back so the second hide can succeed.
        assertTrue(away.renameTo(clip));

        menu(list, R.id.menu_hide);
        confirm();
        // The vault is a dot-prefixed folder in the external storage root, not in the Download
        // folder.
        File hidden = new File(Environment.getExternalStorageDirectory(), ".DownloaderVault/clip.mp4");
        assertTrue(hidden.exists());
        assertFalse(clip.exists());
        assertTrue(MediaStoreStandIn.paths("video").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());

        // The vault menu entry shows below API 30 only; start the vault as it would.
        PrivateVideoActivity vault = Robolectric.buildActivity(PrivateVideoActivity.class).setup().get();
        // The vault lists the one hidden file.
        RecyclerView rows = vault.findViewById(R.id.rv_private);
        assertEquals(1, rows.getAdapter().getItemCount());
        row(rows, 0).findViewById(R.id.MenuBTN).performClick();
        // In the vault, the hide item moves the file back out.
        clickMenu(R.id.hide);
        confirm();
        // The file returns to the app's Download subfolder under its old name.
        File back = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppConfig.downloadDirName + "/clip.mp4");
        assertTrue(back.exists());
        assertFalse(hidden.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        // emptyView is a static field of PrivateVideoActivity.
        assertEquals(View.VISIBLE, PrivateVideoActivity.emptyView.getVisibility());
    }

    // ---- saved images ----

    @Test
    public void imageViewerSharesTheImage() throws Exception {
        File pic = scanned(image("pic.jpg"));
        Downloded_image_Activity viewer = openImage();
        // The viewer shows the row's title, which scanned built without the extension ("pic.jpg"
        // gives "pic").
        assertEquals("pic", ((TextView) viewer.findViewById(R.id.txt_name)).getText().toString());
        viewer.findViewById(R.id.btn_share).performClick();
        // Images are shared as "image/jpg", and the intent comes from the viewer's own shadow.
        assertSharedStream(shadowOf(viewer).getNextStartedActivity(), "image/jpg", pic);
    }

    @Test
    public void imageViewerDeletesAfterConfirmAndTheListReloads() throws Exception {
        File pic = scanned(image("pic.jpg"));
        Downloded_image_Activity viewer = openImage();
        viewer.findViewById(R.id.btn_delete).performClick();
        confirm();
        // Same request code as the list's delete: 1231.
        confirmSystemDelete(viewer, 1231);

        assertFalse(pic.exists());
        // The viewer closes itself after deleting.
        assertTrue(viewer.isFinishing());
        // Polls the fragment's statics until its reload has emptied the list and shown the empty
        // layout.
        assertTrue(StandIns.idleUntil(() -> SavedImagesFragment.images.isEmpty()
                && SavedImagesFragment.emptyLayout.getVisibility() == View.VISIBLE, 5_000));
    }

    @Test
    public void wallpaperGoesToHomeLockOrBoth() throws Exception {
        scanned(image("pic.jpg"));
        Downloded_image_Activity viewer = openImage();
        // The shadow stores one bitmap per wallpaper flag, so each choice can be checked apart.
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(viewer));

        chooseWallpaper(viewer, R.id.rel_home);
        Bitmap home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // Home alone must not touch the lock screen.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        // The bitmap is scaled to MainActivity.screenWidth before it is set, so a 40-pixel-wide
        // source comes back at screen width.
        assertEquals(MainActivity.screenWidth, home.getWidth());

        chooseWallpaper(viewer, R.id.rel_lock);
        Bitmap lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
        assertNotNull(lock);
        // Choosing lock leaves the same home bitmap instance in place.
        assertTrue(home == wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        chooseWallpaper(viewer, R.id.rel_both);
        // Both replaces both slots with new bitmaps.
        assertNotSame(home, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotSame(lock, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        // Any choice closes the wallpaper dialog.
        assertFalse(viewer.wallpaperDialog.isShowing());
    }

    // ---- helpers ----

    File video(String name) throws Exception {
        File file = new File(folder, name);
        // Only the file's path and its existence matter to the tests that use it.
        StandIns.write(file, 50_000);
        return file;
    }

    File image(String name) throws Exception {
        File file = new File(folder, name);
        // A small solid-colour JPEG, so the viewer and the wallpaper code decode a real image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Adds the file's row as the media scanner would. */
    static File scanned(File file) {
        String name = file.getName();
        // Only the ".mp4" extension picks the video table; any other name is filed as an image.
        boolean video = name.endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // Strips the extension, so "clip.mp4" gives "clip"; a name with no dot makes lastIndexOf
        // return -1 and substring throw.
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        // The bucket is the parent folder's name, which the app's queries can match against its
        // download folder.
        values.put("bucket_display_name", file.getParentFile().getName());
        // date_modified is stored in seconds, so lastModified's milliseconds are divided by 1000.
        values.put("date_modified", file.lastModified() / 1000);
        // The insert reaches MediaStoreStandIn.insert, which tags the row's kind from the URI
        // ("video" or "images").
        RuntimeEnvironment.getApplication().getContentResolver().insert(video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Taps the bottom bar's "Downloaded" and waits for the Videos tab to list its rows. */
    RecyclerView openDownloaded(int rows) {
        main.findViewById(R.id.downloaded).performClick();
        // A one-element array lets the polling lambda hand the list it finds back to this method.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(StandIns.idleUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The bottom-bar tap swaps fragments asynchronously, so the poll keeps waiting until
            // DownloadedFragment is in the container.
            if (!(shown instanceof DownloadedFragment)) return false;
            for (Fragment tab : shown.getChildFragmentManager().getFragments()) {
                // The Videos child counts only once its adapter is set, because before that the
                // list has no adapter to count.
                if (tab instanceof SavedVideosFragment && ((SavedVideosFragment) tab).adapter != null) {
                    list[0] = tab.getView().findViewById(R.id.rvVideoAlbum1);
                }
            }
            // Waits for the exact row count, so a list that is still loading or holds extra rows
            // fails the wait.
            return list[0] != null && list[0].getAdapter().getItemCount() == rows;
        }, 5_000));
        return list[0];
    }

    /** Opens the Images tab's fragment (a tab below API 30) and taps its first row. */
    Downloded_image_Activity openImage() {
        SavedImagesFragment images = new SavedImagesFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, images).commitNow();
        RecyclerView list = images.getView().findViewById(R.id.rv_status);
        // The image list loads asynchronously, so this waits for an adapter holding the one
        // scanned image.
        assertTrue(StandIns.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5_000));
        row(list, 0).findViewById(R.id.list_item_video_clicker1).performClick();
        // The viewer's start may be posted, so this polls before taking the intent.
        assertTrue(StandIns.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5_000));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Downloded_image_Activity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(Downloded_image_Activity.class, open).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only after layout, so it is measured and laid out at
        // 1080 by 1920; without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens row 0's menu and picks the item (rename and hide are offered below API 30 only). */
    static void menu(RecyclerView list, int item) {
        row(list, 0).findViewById(R.id.lin_more).performClick();
        clickMenu(item);
    }

    static void clickMenu(int item) {
        // Calls the item listener of the most recently shown popup directly, as a tap on the item
        // would.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem menuItem = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
        // Runs the work the listener posts, such as showing a confirm dialog.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the latest dialog's positive button. */
    static void confirm() {
        // button1 is the platform's id for a dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tapAndAnimate(View view) {
        view.performClick();
        // Advances the clock 500 ms, so actions that run after a click animation have fired.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    void chooseWallpaper(Downloded_image_Activity viewer, int option) {
        tapAndAnimate(viewer.findViewById(R.id.lin_wallpaper));
        assertTrue(viewer.wallpaperDialog.isShowing());
        tapAndAnimate(viewer.wallpaperDialog.findViewById(option));
    }

    /** Plays the system's part of MediaStore.createDeleteRequest: the user confirms, the rows go. */
    static void confirmSystemDelete(Activity activity, int requestCode) {
        assertEquals(requestCode, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        ContentResolver resolver = activity.getContentResolver();
        for (Uri uri : MediaStoreStandIn.deleteRequest) resolver.delete(uri, null, null);
        // The app then receives the consent result exactly as the system would deliver it.
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        // Gives the app's post-delete reload time to run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    static void assertSharedStream(Intent chooser, String type, File file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The app's own FileProvider authority, not a file URI.
        assertEquals("com.renrano.hdvideo.downloader.provider", stream.getAuthority());
        // Querying the stream through FileProvider proves the URI maps to this file, since its
        // name and size must match.
        try (Cursor shared = RuntimeEnvironment.getApplication().getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(file.getName(), shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    /**
     * Stands in for the system media provider (authority "media"): one files table as the media
     * scanner fills it; deleting a row deletes its file, as the provider does; createDeleteRequest
     * answers with a pending intent and keeps the URIs for the system's part.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * An in-memory database made in onCreate; shared by the provider methods and by paths.
         */
        static SQLiteDatabase db;
        /**
         * The URIs from the latest createDeleteRequest call, left for confirmSystemDelete.
         */
        static List<Uri> deleteRequest = new ArrayList<>();

        /**
         * Returns the _data path of every row of one kind ("video" or "images"), in table order.
         */
        static List<String> paths(String kind) {
            List<String> out = new ArrayList<>();
            try (Cursor c = db.query("files", new String[]{"_data"}, "kind=?", new String[]{kind}, null, null, null)) {
                while (c.moveToNext()) out.add(c.getString(0));
            }
            return out;
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER, kind TEXT)");
            // Reset here so a new test never sees the previous test's request.
            deleteRequest = new ArrayList<>();
            return true;
        }

        /** Restricts to the URI's table (video/images/file) and row id. */
        static String where(Uri uri, String selection, List<String> args) {
            // For the video collection URI with row 5 the segments are external, video, media, 5:
            // the second gives kind='video' and the last adds the id.
            List<String> seg = uri.getPathSegments();
            // The "file" table covers every kind, so its filter is the always-true "1".
            String where = seg.get(1).equals("file") ? "1" : "kind='" + seg.get(1) + "'";
            String last = uri.getLastPathSegment();
            if (last.matches("\\d+")) {
                where += " AND _id=?";
                // The id's placeholder comes first in the clause, so its argument is put in front
                // of the caller's arguments.
                args.add(0, last);
            }
            // The caller's selection goes in parentheses, so an OR inside it cannot widen the
            // URI's filter.
            return selection == null ? where : where + " AND (" + selection + ")";
        }

        static String[] args(List<String> front, String[] rest) {
            // Appends the caller's arguments after any id argument, matching the placeholder order
            // that where built.
            if (rest != null) for (String a : rest) front.add(a);
            return front.toArray(new String[0]);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> a = new ArrayList<>();
            String w = where(uri, selection, a);
            // Projection and sort order pass straight through to SQLite.
            return db.query("files", projection, w, args(a, selectionArgs), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The kind is taken from the URI, so rows inserted through the video collection URI
            // are video rows.
            values.put("kind", uri.getPathSegments().get(1));
            // Returns the collection URI with the new row id appended; a failed insert returns -1,
            // which ends up in the URI.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            List<String> a = new ArrayList<>();
            String w = where(uri, selection, a);
            // Same filter as query, so a rename's update touches only the matching row.
            return db.update("files", values, w, args(a, selectionArgs));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            List<String> a = new ArrayList<>();
            String w = where(uri, selection, a);
            String[] all = args(a, selectionArgs);
            // Files are deleted before their rows, using the same filter and arguments as the row
            // delete.
            try (Cursor c = db.query("files", new String[]{"_data"}, w, all, null, null, null)) {
                while (c.moveToNext()) new File(c.getString(0)).delete();
            }
            return db.delete("files", w, all);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The delete request arrives as ClipData under "clip_data"; each item's URI is one row
            // to delete.
            android.content.ClipData clip = extras.getParcelable("clip_data");
            deleteRequest = new ArrayList<>();
            for (int i = 0; i < clip.getItemCount(); i++) deleteRequest.add(clip.getItemAt(i).getUri());
            Bundle out = new Bundle();
            // The app gets this pending intent under "result" and sends it for a result;
            // confirmSystemDelete later checks only the request code.
            out.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("stand-in." + method), PendingIntent.FLAG_IMMUTABLE));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME types are served.
            return null;
        }
    }
}
