// Stand-in for PRDownloader's com.downloader.Progress (the library is not served here).
package com.downloader;

/** Bytes written so far and the whole size; totalBytes is -1 when the server sends no length. */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
