/*
 * Forwards transition-alpha reads and writes straight to View with no fallback, since these
 * methods are public from API level 29.
 */
package app.transition;

import android.view.View;

/**
 * API 29 and up: transition alpha is public View API.
 */
public class ViewUtilsImplApi29 extends ViewUtilsImpl {
    @Override
    public float getTransitionAlpha(final View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(final View view, final float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
