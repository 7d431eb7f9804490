/*
 * Dismisses a dialog when its cancel view is tapped, but only after a short fade-in animation on
 * the tapped view has finished. The adapter passed to the constructor is not kept.
 */
package app.adapters;

import android.animation.Animator;
import android.app.AlertDialog;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CancelClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelClickListener(VideoListAdapter adapter, AlertDialog dialog) {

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
                dialog.dismiss();
            }};
        // The dismiss runs only in the end callback, so the dialog stays open for the 200 ms of
        // the animation.
        request.onEnd(listner);
        request.playOn(view);
    }
}
