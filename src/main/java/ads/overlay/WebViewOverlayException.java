/*
 * Checked exception that carries only a message string, with no cause or extra fields.
 */
package ads.overlay;

/**
 * The WebView could not be moved into an overlay.
 */
public class WebViewOverlayException extends Exception {
    public WebViewOverlayException(String message) {
        super(message);
    }
}
