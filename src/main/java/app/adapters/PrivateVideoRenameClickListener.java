/*
 * Handles the confirm tap of a rename dialog. It plays a 200 ms FadeIn on the tapped view, and
 * when that ends it reads rename_file_text from dialogView and asks
 * VideoFilesAdapter.renameVideoFile to rename the entry at position. On success it writes the new
 * path and name into the model and replaces the File at the same index in adapter.files, then
 * redraws and closes the dialog. position is fixed at construction, so both adapter lists must
 * still hold the same entry at that index when the animation ends.
 */
package app.adapters;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.widget.TextView;
import android.widget.Toast;

import com.renrano.hdvideo.downloader.R;

/**
 * Rename button of the rename dialog. The rename runs in the animation listener after the tapped
 * view animates, not directly in onClick.
 */
public class PrivateVideoRenameClickListener implements View.OnClickListener {
    public final VideoFilesAdapter adapter;
    public final View dialogView;
    /**
     * Indexes both adapter.videos and adapter.files. The two lists must stay aligned for the
     * update below to touch a single entry.
     */
    public final int position;
    public final AlertDialog dialog;


    public PrivateVideoRenameClickListener(VideoFilesAdapter adapter, View dialogView, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialogView = dialogView;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With zero delay and a 200 ms duration, the rename runs about 200 ms after the tap.
        YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
        request.delay(0L);
        request.duration(200L);

        YoYo.AnimatorCallback animationListener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                TextView editText = dialogView.findViewById(R.id.rename_file_text);
                try {
                    // The text is used untrimmed, so a name made only of spaces passes the empty
                    // check.
                    String strNewFileName = editText.getText().toString();
                    // An empty name only shows a toast, and the dialog stays open.
                    if (strNewFileName.isEmpty()) {
                        Toast.makeText(adapter.context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    } else if (!strNewFileName.isEmpty()) {
                        // The typed text becomes the whole file name and no extension is added, so
                        // leaving it out drops the extension.
                        String newPath = VideoFilesAdapter.renameVideoFile((Activity) adapter.context, adapter.videos.get(position),
                                strNewFileName + "");
                        // null covers a missing source, an existing target and a failed renameTo.
                        // All of them show the same toast, and the model is left unchanged.
                        if (newPath != null) {
                            // Updating the model lets the list show the new name without a rescan.
                            adapter.videos.get(position).setVideoFullPath(newPath);
                            // The stored name is the raw typed text, extension included if one was
                            // typed, so nothing after a dot is stripped.
                            adapter.videos.get(position).setVideoName(strNewFileName + "");
                            // Replacing the File keeps adapter.files in step with the model's new
                            // path.
                            adapter.files.set(position, new java.io.File(newPath));
                            // The whole list is redrawn, not only this row.
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                            return;
                        }
                        Toast.makeText(adapter.context, "Already file name exists", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached only for an empty name, after the toast. The field takes focus and
                    // shows the error.
                    editText.requestFocus();
                    editText.setError("name can not be empty!");
                    return;
                } catch (Exception e) {
                    // This catch also covers a ClassCastException from the Activity cast above and
                    // an out-of-range position.
                    e.printStackTrace();
                }
                // Reached only after an exception: the dialog is closed and the list is redrawn.
                dialog.dismiss();
                adapter.notifyDataSetChanged();
            }
        };

        // onEnd must be set before playOn, which starts the animation with the callbacks
        // registered so far.
        request.onEnd(animationListener);
        request.playOn(view);
    }
}
