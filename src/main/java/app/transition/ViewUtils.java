/*
 * Gives transition code static helpers that delegate to one ViewUtilsImpl chosen for the running
 * API level, plus an animatable property over transition alpha.
 */
package app.transition;

import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils
{
    public static final ViewUtilsImpl IMPL;
    public static final Property<View, Float> TRANSITION_ALPHA;
    
    static {
        // Chosen once when the class loads: API 29 and up, 23 and up, 22 and up, otherwise legacy.
        // For example, API 26 gets ViewUtilsImplApi23.
        IMPL = ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? new ViewUtilsImplApi29() : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? new ViewUtilsImplApi23() : ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) ? new ViewUtilsImplApi22() : new ViewUtilsImplLegacy())));
        // Lets property animators drive transition alpha. Both get and set go through IMPL, so
        // they behave as the chosen implementation does.
        TRANSITION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            public Float get(final View view) {
                return ViewUtils.getTransitionAlpha(view);
            }
            
            public void set(final View view, final Float alpha) {
                ViewUtils.IMPL.setTransitionAlpha(view, alpha);
            }
        };
    }
    
    public static float getTransitionAlpha(final View view) {
        return ViewUtils.IMPL.getTransitionAlpha(view);
    }
    
    public static void setLeftTopRightBottom(final View view, final int left, final int top, final int right, final int bottom) {
        ViewUtils.IMPL.setFrame(view, left, top, right, bottom);
    }
}
