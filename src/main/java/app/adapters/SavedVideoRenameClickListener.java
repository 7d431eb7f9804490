/*
 * Confirms a rename from the saved-videos dialog. A tap plays a 200 ms FadeIn on the tapped view,
 * and the end callback reads rename_file_text from the dialog view held in the field view. It
 * calls VideoListAdapter.renameVideo for the entry at position. A non-null path updates that
 * entry's path and display name, redraws the list and dismisses the dialog, while null shows a
 * toast and keeps the dialog open. position is fixed at construction and must still index the same
 * entry in adapter.videos.
 */
package app.adapters;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.renrano.hdvideo.downloader.R;

/**
 * Rename button handler. The rename runs when a 200 ms fade on the tapped view ends.
 */
public class SavedVideoRenameClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    /**
     * This is the dialog's content view. onClick's parameter shadows it, which is why the callback
     * uses the qualified name.
     */
    public final View view;
    public final int position;
    public final AlertDialog dialog;

    public SavedVideoRenameClickListener(VideoListAdapter adapter, View view, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
        request.delay(0);
        request.duration(200);
        YoYo.AnimatorCallback listner = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {

                // Reads from the dialog's view, not from the tapped button.
                TextView rename_text = SavedVideoRenameClickListener.this.view.findViewById(R.id.rename_file_text);
                try {

                    // The text is used untrimmed, so a name made only of spaces counts as a name.
                    String newName = rename_text.getText().toString();


                    // An empty name shows a toast and the error, and the dialog stays open.
                    if (newName.isEmpty()) {

                        Toast.makeText(adapter.context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    } else if (!newName.isEmpty()) {

                        {
                            // A non-Activity context throws ClassCastException here. It is caught
                            // below and the dialog closes.
                            String newPath = VideoListAdapter.renameVideo((Activity) adapter.context, adapter.videos.get(SavedVideoRenameClickListener.this.position), newName + "");
                            // On success the entry takes the new path and name. The return skips
                            // the trailing dismiss.
                            if (newPath != null) {
                                adapter.videos.get(SavedVideoRenameClickListener.this.position).setVideoFullPath(newPath);
                                // The display name drops everything from the last dot onward. For
                                // example, "trip.final.mp4" becomes "trip.final" and "trip" stays
                                // "trip", while the path keeps whatever renameVideo returned.
                                adapter.videos.get(SavedVideoRenameClickListener.this.position).setVideoName(newName.contains(".") ? newName.substring(0, newName.lastIndexOf('.')) : newName);
                                adapter.notifyDataSetChanged();
                                SavedVideoRenameClickListener.this.dialog.dismiss();

                                return;
                            }
                            // A null result also covers a missing source or a failed rename.
                            Toast.makeText(adapter.context, "Already file name exists", Toast.LENGTH_SHORT).show();
                            // The dialog stays open so the user can choose another name.
                            return;
                        }


                    }
                    // Reached only when the name is empty, after the toast.
                    rename_text.requestFocus();
                    rename_text.setError("name can not be empty!");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only after an exception: the dialog is closed and the list is redrawn.
                SavedVideoRenameClickListener.this.dialog.dismiss();
                adapter.notifyDataSetChanged();

            }


        };
        request.onEnd(listner);
        // view here is the tapped button passed to onClick, not the field of the same name.
        request.playOn(view);
    }
}
