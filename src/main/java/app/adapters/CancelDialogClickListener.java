/*
 * Closes the rename dialog only after a 200 ms fade-in on the clicked view finishes, because
 * dismissal happens in the animation's end callback. The adapter argument is not stored.
 */
package app.adapters;

import android.animation.Animator;
import android.app.AlertDialog;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogClickListener(VideoFilesAdapter adapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        YoYo.AnimationComposer request = YoYo.with(Techniques.FadeIn);
        request.delay(0L);
        request.duration(200L);

        YoYo.AnimatorCallback animationListener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                dialog.dismiss();
            }
        };

        // The end callback is registered before playOn starts the animation.
        request.onEnd(animationListener);
        request.playOn(view);
    }
}
