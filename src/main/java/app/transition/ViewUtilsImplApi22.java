/*
 * Reads and writes a view's transition alpha by calling the View methods directly. On the first
 * NoSuchMethodError it switches to plain alpha for good, across the whole process.
 */
package app.transition;

import android.view.View;

/**
 * API 22 to 28: transition alpha is a hidden View method; where it cannot be called, the view's
 * alpha is used.
 */
public class ViewUtilsImplApi22 extends ViewUtilsImpl {
    /**
     * Static and shared by every instance; once false, nothing here sets it back to true.
     */
    public static boolean sTryHiddenTransitionAlpha = true;

    @Override
    public float getTransitionAlpha(final View view) {
        if (sTryHiddenTransitionAlpha) {
            try {
                return view.getTransitionAlpha();
            } catch (final NoSuchMethodError e) {
                // Clearing the flag means later calls go straight to alpha, without failing to
                // link again.
                sTryHiddenTransitionAlpha = false;
            }
        }
        return view.getAlpha();
    }

    @Override
    public void setTransitionAlpha(final View view, final float alpha) {
        if (sTryHiddenTransitionAlpha) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (final NoSuchMethodError e) {
                sTryHiddenTransitionAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }
}
