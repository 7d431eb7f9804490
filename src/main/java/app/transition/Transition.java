/*
 * Base for transitions. It keeps the animators in flight and an optional listener list that is
 * null whenever no listener is registered.
 */
package app.transition;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A transition with its running animators and its listeners.
 */
public abstract class Transition {
    public ArrayList<Animator> currentAnimators = new ArrayList<>();
    public ArrayList<TransitionListener> listeners = null;

    public Transition removeListener(TransitionListener listener) {
        // Removing from a null list does nothing and still returns this, so calls can be chained.
        if (listeners == null) {
            return this;
        }
        listeners.remove(listener);
        // Setting an emptied list back to null keeps the rule that listeners is either null or
        // non-empty.
        if (listeners.size() == 0) {
            listeners = null;
        }
        return this;
    }

    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }
}
