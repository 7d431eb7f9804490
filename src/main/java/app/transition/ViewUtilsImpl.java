/*
 * Base view helper whose setFrame and setTransitionVisibility reach View's hidden setFrame method
 * and mViewFlags field by reflection. Each lookup is cached in static fields and attempted once
 * per process. When a lookup fails, the matching call quietly does nothing. The alpha and matrix
 * methods here only throw NullPointerException, so those calls work only on a subclass that
 * overrides them.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtilsImpl
{
    /**
     * Set by setFrame on its first call, and null if View has no such method.
     */
    public static Method SET_FRAME_METHOD;
    /**
     * Each fetched flag is set whether or not its lookup succeeded, so a failed lookup is not
     * retried.
     */
    public static boolean sSetFrameFetched;
    public static boolean sViewFlagsFetched;
    public static Field VIEW_FLAGS_FIELD;
    
    public void clearNonTransitionAlpha(final View view) {
        throw null;
    }
    
    public float getTransitionAlpha(final View view) {
        throw null;
    }
    
    public void saveNonTransitionAlpha(final View view) {
        throw null;
    }
    
    public void setFrame(final View view, final int left, final int top, final int right, final int bottom) {
        if (!ViewUtilsImpl.sSetFrameFetched) {
            try {
                final Class<View> viewClass = View.class;
                final Class<Integer> intClass = Integer.TYPE;
                (ViewUtilsImpl.SET_FRAME_METHOD = viewClass.getDeclaredMethod("setFrame", intClass, intClass, intClass, intClass)).setAccessible(true);
            }
            catch (final NoSuchMethodException e) {}
            // Set after the attempt, so a missing method leaves SET_FRAME_METHOD null and later
            // calls skip straight to doing nothing.
            ViewUtilsImpl.sSetFrameFetched = true;
        }
        final Method method = ViewUtilsImpl.SET_FRAME_METHOD;
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom);
            }
            catch (final IllegalAccessException e) {}
            catch (final InvocationTargetException cause) {
                // Exceptions thrown inside View.setFrame are rethrown unchecked with their
                // original cause.
                throw new RuntimeException(cause.getCause());
            }
        }
    }
    
    public void setTransitionAlpha(final View view, final float alpha) {
        throw null;
    }
    
    public void setTransitionVisibility(final View view, final int visibility) {
        if (!ViewUtilsImpl.sViewFlagsFetched) {
            try {
                (ViewUtilsImpl.VIEW_FLAGS_FIELD = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
            }
            catch (final NoSuchFieldException e) {}
            ViewUtilsImpl.sViewFlagsFetched = true;
        }
        final Field field = ViewUtilsImpl.VIEW_FLAGS_FIELD;
        if (field == null) {
            return;
        }
        try {
            // visibility is ORed in unmasked. For example, flags 0x18 with visibility 4 gives
            // (0x18 & ~0xC) | 4 = 0x14, so bit 0x10 survives and GONE (8) is replaced by INVISIBLE
            // (4).
            final int flags = field.getInt(view);
            // Replace only the visibility bits of the view flags
            ViewUtilsImpl.VIEW_FLAGS_FIELD.setInt(view, (~0xC & flags) | visibility);
        }
        catch (final IllegalAccessException e) {}
    }
    
    public void transformMatrixToGlobal(final View view, final Matrix matrix) {
        throw null;
    }
    
    public void transformMatrixToLocal(final View view, final Matrix matrix) {
        throw null;
    }
}
