/*
 * Dispatches the row menu's choices: delete, rename, share and hide. Each branch reads the adapter
 * and position from the MoreClickListener that created this object. It then opens a dialog or a
 * share chooser; the actual work is done by the listener attached to that dialog. Known items
 * return true to mark the click handled, and any other id returns false.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.core.AppConfig;

import com.renrano.hdvideo.downloader.Model.VideoData;
import com.renrano.hdvideo.downloader.R;

import java.io.File;

public class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final MoreClickListener clickListener;

    public MoreMenuItemListener(MoreClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_del:
                // The dialog is not cancellable, so only its buttons close it; Cancel has a null
                // listener and simply dismisses.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(clickListener.adapter.context, R.style.AlertDialogTheme);
                builder.setTitle("Delete Video !");
                builder.setCancelable(false);
                builder.setMessage("Are you sure to delete this Video ?");
                // The confirm listener is given this object so it can reach the adapter and
                // position through clickListener.
                DeleteConfirmListener listener = new DeleteConfirmListener(this);
                builder.setPositiveButton("Delete", listener);
                builder.setNegativeButton("Cancel", null);
                builder.show();
                return true;

            case R.id.menu_rename:
                VideoListAdapter adapter = clickListener.adapter;
                // The current file name, extension included, prefills the rename field.
                File file = new File(adapter.videos.get(clickListener.position).getVideoFullPath());
                int position = clickListener.position;
                // A platform AlertDialog with a custom view; the rename and cancel actions are
                // views in that layout, not dialog buttons.
                AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
                View view = LayoutInflater.from(adapter.context).inflate(R.layout.rename_dialog, null);
                dialog.setView(view);
                ((TextView) view.findViewById(R.id.rename_file_text)).setText(file.getName());
                ((TextView) view.findViewById(R.id.rename_button)).setOnClickListener(new SavedVideoRenameClickListener(adapter, view, position, dialog));
                ((TextView) view.findViewById(R.id.cancel_dialog)).setOnClickListener(new CancelClickListener(adapter, dialog));
                // The show listener is set before show() so that it runs when the dialog appears.
                dialog.setOnShowListener(new SavedVideoRenameDialogShowListener(adapter, dialog));
                dialog.show();
                return true;

            case R.id.menu_share:
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared with that authority. getUriForFile throws
                    // IllegalArgumentException for a path outside the provider's configured paths.
                    Uri uri = FileProvider.getUriForFile(clickListener.adapter.context, clickListener.adapter.context.getPackageName()+".provider", new File(clickListener.adapter.videos.get(clickListener.position).getVideoFullPath()));
                    // create share intent
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // add uri to the intent
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.downloadDirName);
                    // The receiving app gets the content URI, not the raw file path.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader "+"try it Now: https://play.google.com/store/apps/details?id=" + clickListener.adapter.context.getPackageName());
                    // createChooser makes the app picker appear on every share.
                    clickListener.adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                return true;
            case R.id.menu_hide:
                // The VideoData object is captured now, so HideVideoListener removes this same
                // object even if the list changes.
                final VideoData video = clickListener.adapter.videos.get(clickListener.position);

                androidx.appcompat.app.AlertDialog.Builder hideBuilder = new androidx.appcompat.app.AlertDialog.Builder(clickListener.adapter.context);
                hideBuilder.setMessage("Do you want to hide this file?");
                HideVideoListener hideListener = new HideVideoListener(clickListener.adapter,video);
                hideBuilder.setPositiveButton("Hide", hideListener);
                hideBuilder.setNegativeButton("Cancel", null);
                // create() rather than show() lets the show listener be attached before the dialog
                // is displayed.
                final androidx.appcompat.app.AlertDialog hideDialog = hideBuilder.create();
                HideDialogShowListener showListener = new HideDialogShowListener(clickListener.adapter,hideDialog);
                hideDialog.setOnShowListener(showListener);
                hideDialog.show();

                return true;
            default:
                return false;
        }
    }
}
