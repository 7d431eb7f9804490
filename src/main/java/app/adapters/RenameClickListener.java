package app.adapters;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import animation.AnimationStep;
import animation.AnimationType;
import animation.Animations;

import com.renrano.hdvideo.downloader.R;

/**
 * Rename button handler. The rename runs when a 200 ms fade on the tapped view ends.
 */
public class RenameClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final View view;
    public final int position;
    public final AlertDialog dialog;

    public RenameClickListener(VideoListAdapter adapter, View view, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Animations.AnimationRequest request = Animations.create(AnimationType.FadeIn);
        request.startDelay = (0);
        request.duration = (200);
        Animations.AnimationListener listner = new Animations.AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {

                // Reads from the dialog's view, not from the tapped button.
                TextView rename_text = RenameClickListener.this.view.findViewById(R.id.rename_file_text);
                try {

                    String s = rename_text.getText().toString();


                    // An empty name shows a toast, then falls through to the error and the
                    // dismissal below.
                    if (s.isEmpty()) {

                        Toast.makeText(adapter.context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    } else if (!s.isEmpty()) {

                        {
                            // A non-Activity context throws ClassCastException here. It is caught
                            // below and the dialog closes.
                            String rename = VideoListAdapter.renameVideo((Activity) adapter.context, adapter.videos.get(RenameClickListener.this.position), s + "");
                            // On success the entry takes the new path and name. The return skips
                            // the trailing dismiss.
                            if (rename != null) {
                                adapter.videos.get(RenameClickListener.this.position).setVideoFullPath(rename);
                                adapter.videos.get(RenameClickListener.this.position).setVideoName(s + "");
                                adapter.notifyDataSetChanged();
                                RenameClickListener.this.dialog.dismiss();

                                return;
                            }
                            // A null result also covers a missing source or a failed rename.
                            Toast.makeText(adapter.context, "Already file name exists", Toast.LENGTH_SHORT).show();
                            return;
                        }


                    }
                    rename_text.requestFocus();
                    rename_text.setError("name can not be empty!");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only after empty input or an exception. Both end with the dialog closed.
                RenameClickListener.this.dialog.dismiss();
                adapter.notifyDataSetChanged();

            }


        };
        request.outAnimations.add(new AnimationStep(request, listner));
        request.start(view);
    }
}
