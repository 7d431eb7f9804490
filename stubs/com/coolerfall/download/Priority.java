// Stand-in for the coolerfall Android-HttpDownloadManager's com.coolerfall.download.Priority (the
// library is not served here).
package com.coolerfall.download;

/** Order in which queued requests start: HIGH first, then NORMAL, then LOW. */
public enum Priority {
    LOW,
    NORMAL,
    HIGH
}
