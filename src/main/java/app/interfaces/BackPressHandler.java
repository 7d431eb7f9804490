package app.interfaces;

/**
 * Marks a screen whose Back key is handled by its host activity (MainActivity.onBackPressed walks
 * the browser's tab history and home page itself).
 */
public interface BackPressHandler {
}
