// Stand-in for PRDownloader's com.downloader.OnDownloadListener (the library is not served here).
package com.downloader;

/** Called on the main thread when the file is complete, or when the download failed. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
