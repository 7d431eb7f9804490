// Stand-in for PRDownloader's com.downloader.internal.DownloadRunnable (the library is not served
// here): runs one download on a pool thread. The bytes go to dirPath/fileName.temp, which is
// renamed to dirPath/fileName once complete; progress, completion and error reach the listeners
// on the main thread. A cancel (status CANCELLED, thread interrupted) stops it quietly: the
// canceller delivers the cancel event and the temp file is deleted.
package com.downloader.internal;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.core.Core;
import com.downloader.database.DownloadModel;
import com.downloader.httpclient.DefaultHttpClient;
import com.downloader.request.DownloadRequest;
import com.downloader.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public class DownloadRunnable implements Runnable {
    private static final long PROGRESS_INTERVAL_MS = 300;

    public final DownloadRequest request;

    public DownloadRunnable(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        request.status = Status.RUNNING;
        ComponentHolder settings = ComponentHolder.getInstance();
        File tempFile = new File(Utils.getTempPath(request.dirPath, request.fileName));
        File file = new File(request.dirPath, request.fileName);
        DefaultHttpClient httpClient = settings.httpClient.clone();
        boolean serverError = false;
        try {
            // The record is written once, stamped with the start time, and never refreshed while
            // bytes arrive, so getUnwantedModels ages it from the start; PRDownloader updates it
            // each time it syncs progress.
            settings.dbHelper.insert(new DownloadModel(request.downloadId, request.url, request.dirPath, request.fileName, System.currentTimeMillis()));
            httpClient.connect(request.url);
            int code = httpClient.getResponseCode();
            if (code < 200 || code >= 300) {
                serverError = true;
                throw new IOException("HTTP " + code);
            }
            long totalBytes = httpClient.getContentLength();
            long currentBytes = 0;
            long lastProgressAt = 0;
            tempFile.getParentFile().mkdirs();
            InputStream in = httpClient.getInputStream();
            // FileOutputStream truncates the temp file, so every run restarts from byte 0, whereas
            // PRDownloader appends after the bytes already in the temp file to resume.
            FileOutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Only a cancel ends the loop early, because there is no paused state here,
                    // unlike PRDownloader, which can pause a download and resume it later.
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    currentBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - lastProgressAt >= PROGRESS_INTERVAL_MS) {
                        lastProgressAt = now;
                        deliverProgress(currentBytes, totalBytes);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (isCancelled()) {
                tempFile.delete();
                return;
            }
            deliverProgress(currentBytes, totalBytes);
            if (file.exists() && !file.delete() || !tempFile.renameTo(file)) {
                throw new IOException("cannot rename " + tempFile + " to " + file);
            }
            settings.dbHelper.remove(request.downloadId);
            mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // A cancel on the main thread that came first wins: its event is the one sent.
                    if (request.status == Status.CANCELLED) {
                        return;
                    }
                    request.status = Status.COMPLETED;
                    if (request.onDownloadListener != null) {
                        request.onDownloadListener.onDownloadComplete();
                    }
                    DownloadRequestQueue.getInstance().finish(request);
                }
            });
        } catch (IOException | RuntimeException e) {
            tempFile.delete();
            if (isCancelled()) {
                return;
            }
            settings.dbHelper.remove(request.downloadId);
            final Error error = new Error(serverError, !serverError);
            mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (request.status == Status.CANCELLED) {
                        return;
                    }
                    request.status = Status.FAILED;
                    if (request.onDownloadListener != null) {
                        request.onDownloadListener.onError(error);
                    }
                    DownloadRequestQueue.getInstance().finish(request);
                }
            });
        } finally {
            httpClient.close();
        }
    }

    private boolean isCancelled() {
        return request.status == Status.CANCELLED || Thread.currentThread().isInterrupted();
    }

    private void deliverProgress(long currentBytes, long totalBytes) {
        final Progress progress = new Progress(currentBytes, totalBytes);
        mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (request.onProgressListener != null && request.status == Status.RUNNING) {
                    request.onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private static Executor mainThread() {
        return Core.getInstance().getExecutorSupplier().forMainThreadTasks();
    }
}
