/*
 * No-op versions of all five TransitionListener callbacks. A subclass that cares only about
 * onTransitionEnd overrides that method alone and inherits empty bodies for the other four.
 */
package app.transition;

/**
 * A TransitionListener whose callbacks do nothing, for subclasses that need only some of them.
 */
public class TransitionListenerAdapter implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
