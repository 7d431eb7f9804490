// Stand-in for PRDownloader's com.downloader.Status (the library is not served here).
package com.downloader;

/** State of one download; UNKNOWN is the answer for an id that is not in the queue. */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
