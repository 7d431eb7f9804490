/*
 * Handles the Delete button of the confirmation dialog for the video chosen from a row menu. It
 * reaches the adapter and row position through the chain menu listener → click listener. On
 * Android 11 and later it finds the MediaStore row whose data path equals the video's path, adds
 * that row's content URI to the adapter's pending list, and asks the system to confirm the
 * deletion; the list entry is not removed here. On older versions it removes the entry, deletes
 * the file, refreshes the list and shows a toast. In both branches an empty list swaps the
 * fragment's recycler view for its empty layout.
 */
package app.adapters;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import app.browse.SavedVideosFragment;
import app.core.AppConfig;

import com.renrano.hdvideo.downloader.Model.VideoData;
import com.renrano.hdvideo.downloader.MyApplication;

import java.io.File;
import java.util.List;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final MoreMenuItemListener menuListener;

    public DeleteConfirmListener(MoreMenuItemListener menuListener) {

        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The position is the one captured when the row's more button was bound.
            String videoPath = menuListener.clickListener.adapter.videos.get(menuListener.clickListener.position).videoFullPath;
            String[] projection = new String[]{MediaStore.Images.Media._ID};
            // Selects rows whose data column equals the path, which is bound as the single
            // selection argument.
            String selection = MediaStore.Images.Media.DATA + "= ?";
            Cursor cursor = null;
            try {
                AppConfig.statusScanDone = true;
                cursor = MyApplication.instance.getContentResolver().query(menuListener.clickListener.adapter.videoContentUri, projection, selection, new String[]{videoPath}, null);
                int column_index_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                // When no row matches, nothing is added and no request is shown. An exception,
                // such as one from a null cursor, is caught below and only printed.
                if (cursor.moveToFirst()) {
                    String id = String.valueOf(cursor.getInt(column_index_id));
                    Uri uri = Uri.withAppendedPath(menuListener.clickListener.adapter.videoContentUri, id);
                    // MoreClickListener replaces this list on each tap, so it normally holds just
                    // this URI when the request is built.
                    menuListener.clickListener.adapter.urisToDelete.add(uri);
                    Activity activity = (Activity) menuListener.clickListener.adapter.context;
                    List<Uri> uris = menuListener.clickListener.adapter.urisToDelete;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // the system asks the user to confirm the deletion
                        PendingIntent deleteRequest = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
                        try {
                            // The outcome is delivered to the activity's onActivityResult under
                            // request code 1231.
                            activity.startIntentSenderForResult(deleteRequest.getIntentSender(), 1231, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException sendException) {
                            sendException.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed even when the query or the request fails.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // This branch does not shrink the list, so the swap happens only if the list was
            // already empty.
            if (menuListener.clickListener.adapter.videos.size() == 0) {
                SavedVideosFragment.recyclerView.setVisibility(View.GONE);
                SavedVideosFragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {

            // An empty list leaves nothing to remove, so it returns without a toast.
            if (menuListener.clickListener.adapter.videos.size() == 0) {
                return;
            }


            // remove(int) returns the removed entry, and that entry's path is then deleted from
            // disk.
            VideoData videoData = menuListener.clickListener.adapter.videos.remove(menuListener.clickListener.position);
            File file = new File(videoData.videoFullPath);
            AppConfig.deleteRecursively(file);
            // A full refresh rebinds every row, so each row's listeners receive the positions as
            // they are after the removal.
            menuListener.clickListener.adapter.notifyDataSetChanged();
            AppConfig.statusScanDone = true;
            Toast.makeText(menuListener.clickListener.adapter.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
            if (menuListener.clickListener.adapter.videos.size() == 0) {
                SavedVideosFragment.recyclerView.setVisibility(View.GONE);
                SavedVideosFragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
}
