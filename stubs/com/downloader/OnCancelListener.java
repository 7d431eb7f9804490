// Stand-in for PRDownloader's com.downloader.OnCancelListener (the library is not served here).
package com.downloader;

/** Called on the main thread after a download was cancelled. */
public interface OnCancelListener {
    void onCancel();
}
