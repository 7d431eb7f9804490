// Stand-in for PRDownloader's entry point com.downloader.PRDownloader (the library is not served
// here): status look-up and clean-up over the one shared request queue.
package com.downloader;

import com.downloader.core.Core;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.utils.Utils;

public final class PRDownloader {
    private PRDownloader() {
    }

    /** The status of a queued or running download, UNKNOWN once it has left the queue. */
    public static Status getStatus(int downloadId) {
        return DownloadRequestQueue.getInstance().getStatus(downloadId);
    }

    /** On the background executor: deletes temp files of downloads not touched for days. */
    public static void cleanUp(final int days) {
        Core.getInstance().getExecutorSupplier().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                Utils.deleteUnwantedModelsAndTempFiles(days);
            }
        });
    }
}
