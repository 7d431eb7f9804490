package app.adapters;

import android.animation.Animator;
import android.app.AlertDialog;
import android.view.View;

import animation.AnimationStep;
import animation.AnimationType;
import animation.Animations;

/**
 * Closes the rename dialog when a 200 ms fade on the tapped view ends. The adapter argument is not
 * kept.
 */
public class CancelClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelClickListener(VideoListAdapter adapter, AlertDialog dialog) {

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
                dialog.dismiss();
            }};
        request.outAnimations.add(new AnimationStep(request, listner));
        request.start(view);
    }
}
