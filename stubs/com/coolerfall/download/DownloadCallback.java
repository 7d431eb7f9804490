// Stand-in for the coolerfall Android-HttpDownloadManager's com.coolerfall.download.DownloadCallback
// (the library is not served here).
package com.coolerfall.download;

/**
 * Events of one download, all on the main thread: start (total is -1 when unknown), a retry,
 * progress every progress interval and once at the end, then success or failure.
 */
public class DownloadCallback {
    public void onStart(int downloadId, long totalBytes) {
    }

    public void onRetry(int downloadId) {
    }

    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    /** statusCode is the HTTP status, or -1 when no response came (I/O failure). */
    public void onFailure(int downloadId, int statusCode, String errMsg) {
    }
}
