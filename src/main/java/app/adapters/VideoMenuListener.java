/*
 * Opens a popup menu on a video row's menu button and routes the chosen item to rename, share,
 * unhide or delete. Rename builds a custom dialog whose rename and cancel buttons each get their
 * own listener. Share sends the file through a FileProvider content URI. Unhide and delete open
 * confirmation dialogs whose positive buttons hand the file to UnhideClickListener or
 * DeleteConfirmListener. In each branch, the position captured at bind time selects the video or
 * file.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.listener.AlertButtonColorListener;
import app.listener.ButtonColorOnShowListener;
import app.listener.DeleteConfirmListener;
import app.listener.UnhideClickListener;

import com.renrano.hdvideo.downloader.Activity.PrivateVideoActivity;
import com.renrano.hdvideo.downloader.R;

import java.io.File;

public class VideoMenuListener implements View.OnClickListener {
    public final VideoFilesAdapter adapter;
    public final VideoFilesAdapter.VideoFileViewHolder holder;
    public final int position;

    public VideoMenuListener(VideoFilesAdapter adapter, VideoFilesAdapter.VideoFileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, holder.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.videow, popupMenu.getMenu());
        // setForceShowIcon exists only from API 29, so older devices show the menu without icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) popupMenu.setForceShowIcon(true);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.rename) {
                    // The dialog's text is prefilled with the current file name, taken from the
                    // last segment of the video's full path.
                    File file = new File(adapter.videos.get(position).getVideoFullPath());
                    AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
                    View dialogView = LayoutInflater.from(adapter.context).inflate(R.layout.rename_dialog, null);
                    dialog.setView(dialogView);
                    ((TextView) dialogView.findViewById(R.id.rename_file_text)).setText(file.getName());

                    ((TextView) dialogView.findViewById(R.id.rename_button)).setOnClickListener(new PrivateVideoRenameClickListener(adapter, dialogView, position, dialog));
                    ((TextView) dialogView.findViewById(R.id.cancel_dialog)).setOnClickListener(new CancelDialogClickListener(adapter, dialog));

                    // The show listener is attached before show() so that it runs as soon as the
                    // dialog first appears.
                    dialog.setOnShowListener(new PrivateVideoRenameDialogShowListener(adapter, dialog));

                    dialog.show();
                    // Returning true marks the menu click as handled.
                    return true;
                } else if (itemId == R.id.share) {
                    Activity activity = adapter.activity;
                    // The FileProvider turns the file into a content URI that other apps can open.
                    // The authority string must match a provider registered for this app, or
                    // getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(activity, "com.renrano.hdvideo.downloader.provider", adapter.files.get(position));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    // Without this read grant, the app picked in the chooser could not open the
                    // content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(intent, "Share via :"));
                    return true;
                } else if (itemId == R.id.hide) {
                    PrivateVideoActivity privateVideoActivity = adapter.activity;
                    File hiddenFile = adapter.files.get(position);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(privateVideoActivity);
                    builder.setTitle("Unhide Video !");
                    builder.setMessage("Do you want to Unhide this file?");
                    // The listener receives the activity, the file to unhide and the builder.
                    UnhideClickListener unhideClickListener = new UnhideClickListener(privateVideoActivity, hiddenFile, builder);
                    builder.setPositiveButton("UNHide", unhideClickListener);
                    builder.setNegativeButton("Cancel", null);
                    androidx.appcompat.app.AlertDialog unhideDialog = builder.create();
                    // The colour listener runs when the dialog shows, after its buttons exist.
                    unhideDialog.setOnShowListener(new AlertButtonColorListener(privateVideoActivity, unhideDialog));
                    unhideDialog.show();
                    return true;
                } else if (itemId != R.id.delete) {
                    return false;
                } else {
                    PrivateVideoActivity privateVideoActivity = adapter.activity;
                    String absolutePath = adapter.files.get(position).getAbsolutePath();
                    // Unlike the unhide dialog, the delete confirmation is built with the
                    // AlertDialogTheme style.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(privateVideoActivity, R.style.AlertDialogTheme);
                    builder.setTitle("Delete Video !");
                    builder.setMessage("Are you sure to delete this Video ?");
                    DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener(privateVideoActivity, absolutePath, builder);
                    builder.setPositiveButton("Delete", deleteConfirmListener);
                    builder.setNegativeButton("Cancel", null);
                    androidx.appcompat.app.AlertDialog deleteDialog = builder.create();
                    // As with unhide, button colours are applied from the show listener, since the
                    // buttons only exist once the dialog is shown.
                    deleteDialog.setOnShowListener(new ButtonColorOnShowListener(privateVideoActivity, deleteDialog));
                    deleteDialog.show();
                    return true;
                }
            }
        });
        popupMenu.show();
    }
}
