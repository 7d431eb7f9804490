/*
 * Maps transition-alpha reads and writes onto the view's ordinary alpha, so a fade also changes
 * the value that getAlpha reports.
 */
package app.transition;

import android.view.View;

/**
 * Below API 22: the view's alpha stands for its transition alpha.
 */
public class ViewUtilsImplLegacy extends ViewUtilsImpl {
    @Override
    public float getTransitionAlpha(final View view) {
        return view.getAlpha();
    }

    @Override
    public void setTransitionAlpha(final View view, final float alpha) {
        view.setAlpha(alpha);
    }
}
