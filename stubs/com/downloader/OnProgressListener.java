// Stand-in for PRDownloader's com.downloader.OnProgressListener (the library is not served here).
package com.downloader;

/** Called on the main thread every few hundred ms while bytes arrive, and once at the end. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
