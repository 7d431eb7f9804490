// Stand-in for PRDownloader's com.downloader.request.DownloadRequest (the library is not served
// here): one download of url into dirPath/fileName, its listeners and its state.
package com.downloader.request;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Status;
import com.downloader.core.Core;

import java.util.concurrent.Future;

public class DownloadRequest {
    public String url;
    public String dirPath;
    public String fileName;
    public int sequenceNumber;
    public Future future;
    public OnProgressListener onProgressListener;
    public OnDownloadListener onDownloadListener;
    public OnCancelListener onCancelListener;
    public int downloadId;
    public volatile Status status;

    /**
     * downloadId stays 0 and status null until a caller sets them, whereas PRDownloader's
     * constructor derives the id from url, dirPath and fileName.
     */
    public DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    /** Runs the cancel listener on the main thread. */
    public void deliverCancelEvent() {
        Core.getInstance().getExecutorSupplier().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }
}
