/*
 * Keeps a temporary overlay view in a parent's overlay in step with a visibility transition's
 * lifecycle. Pausing takes the overlay out of the parent's overlay, and resuming puts it back. If
 * the overlay was never taken out, resuming cancels the owning transition instead. When the
 * transition ends, the overlay is removed for good, the original view's save_overlay_view tag is
 * cleared and the listener unregisters itself.
 */
package app.transition;

import android.view.View;
import android.view.ViewGroup;

import com.renrano.hdvideo.downloader.R;

import java.util.ArrayList;

public class OverlayTransitionListener extends TransitionListenerAdapter
{
    public final View originalView;
    public final ViewGroup parent;
    public final View overlayView;
    public final VisibilityTransition transition;
    
    public OverlayTransitionListener(final VisibilityTransition transition, final ViewGroup parent, final View overlayView, final View originalView) {
        this.transition = transition;
        this.parent = parent;
        this.overlayView = overlayView;
        this.originalView = originalView;
    }
    
    @Override
    public void onTransitionEnd(final Transition transition) {
        this.originalView.setTag(R.id.save_overlay_view, null);
        this.parent.getOverlay().remove(this.overlayView);
        // Unregisters from the transition that reported the end, so this listener does not run
        // again for it.
        transition.removeListener(this);
    }
    
    @Override
    public void onTransitionPause(final Transition transition) {
        this.parent.getOverlay().remove(this.overlayView);
    }
    
    @Override
    public void onTransitionResume(final Transition transition) {
        // A null parent means a pause took the overlay out, so it is simply re-added. Otherwise it
        // is still attached, and the resume is treated as a cancel of the owning transition.
        if (this.overlayView.getParent() == null) {
            this.parent.getOverlay().add(this.overlayView);
        }
        else {
            // Cancel the running animators and notify the listeners of the owning transition
            final Transition owner = this.transition;
            int size = owner.currentAnimators.size();
            // Walks the animators from the last index down to 0.
            while (--size >= 0) {
                owner.currentAnimators.get(size).cancel();
            }
            final ArrayList<Transition.TransitionListener> listeners = owner.listeners;
            if (listeners != null && listeners.size() > 0) {
                // Iterating a clone means listeners that change the owner's list during
                // onTransitionCancel cannot disturb this loop.
                final ArrayList copy = (ArrayList)owner.listeners.clone();
                final int count = copy.size();
                for (int i = 0; i < count; i++) {
                    ((Transition.TransitionListener)copy.get(i)).onTransitionCancel(owner);
                }
            }
        }
    }
}
