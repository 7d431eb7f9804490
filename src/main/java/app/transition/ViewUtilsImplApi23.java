package app.transition;

/**
 * API 23 to 28: as on API 22.
 */
public class ViewUtilsImplApi23 extends ViewUtilsImplApi22 {
}
