package app.adapters;

import android.animation.Animator;
import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog from the animation listener, so it disappears only after the tapped view's
 * animation ends.
 */
public class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogClickListener(VideoFilesAdapter adapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        bb.a_2.b_2 request = bb.a_2.a(bb.d_2.FadeIn);
        request.d = 0L;
        request.c = 200L;

        bb.a_2.c_2 animationListener = new bb.a_2.c_2() {
            @Override
            public void a(Animator animation) {
                dialog.dismiss();
            }
        };

        request.a.add(new bb.b_2(request, animationListener));
        request.a(view);
    }
}
