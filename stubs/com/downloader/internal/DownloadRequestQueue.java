// Stand-in for PRDownloader's com.downloader.internal.DownloadRequestQueue (the library is not
// served here): the one map of queued and running downloads, keyed by download id.
package com.downloader.internal;

import com.downloader.Status;
import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This holds only the map and the id counter, while PRDownloader's queue also adds, pauses,
 * resumes and cancels requests itself.
 */
public class DownloadRequestQueue {
    private static DownloadRequestQueue instance;

    public final Map<Integer, DownloadRequest> currentRequestMap = new ConcurrentHashMap<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    private DownloadRequestQueue() {
    }

    /** Creates the queue once; later calls keep the same queue and its downloads. */
    public static synchronized void initialize() {
        if (instance == null) {
            instance = new DownloadRequestQueue();
        }
    }

    public static synchronized DownloadRequestQueue getInstance() {
        initialize();
        return instance;
    }

    public Status getStatus(int downloadId) {
        DownloadRequest request = currentRequestMap.get(downloadId);
        return request != null ? request.status : Status.UNKNOWN;
    }

    public void finish(DownloadRequest request) {
        currentRequestMap.remove(request.downloadId);
    }
}
