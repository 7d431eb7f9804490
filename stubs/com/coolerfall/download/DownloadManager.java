// Stand-in for the coolerfall Android-HttpDownloadManager's com.coolerfall.download.DownloadManager
// (the library is not served here): downloads each added request on a small pool, through
// destinationFilePath + ".tmp" renamed on success, retrying I/O and 5xx failures, and delivers
// every DownloadCallback event on the main thread.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private static final AtomicInteger sequence = new AtomicInteger();

    private final Context context;
    private final OkHttpDownloader downloader;
    private final ThreadPoolExecutor executor;

    private DownloadManager(Builder builder) {
        context = builder.context;
        downloader = builder.downloader;
        executor = new ThreadPoolExecutor(builder.threadPoolSize, builder.threadPoolSize, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
    }

    /** Starts the request as soon as a pool thread is free; returns its download id. */
    public int add(DownloadRequest request) {
        request.downloadId = sequence.incrementAndGet();
        executor.execute(new DownloadTask(request, downloader));
        return request.downloadId;
    }

    public static final class Builder {
        private Context context;
        private OkHttpDownloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }

    private static final class DownloadTask implements Runnable, Comparable<DownloadTask> {
        private final DownloadRequest request;
        private final OkHttpDownloader downloader;
        private final DownloadCallback callback;
        private final int id;
        private final Handler mainThread = new Handler(Looper.getMainLooper());

        DownloadTask(DownloadRequest request, OkHttpDownloader downloader) {
            this.request = request;
            this.downloader = downloader;
            this.callback = request.downloadCallback;
            this.id = request.downloadId;
        }

        /** Higher priority first, then in the order added. */
        @Override
        public int compareTo(DownloadTask other) {
            int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        @Override
        public void run() {
            File file = new File(request.destinationFilePath);
            File tempFile = new File(request.destinationFilePath + ".tmp");
            int retriesLeft = request.retryTime;
            while (true) {
                int statusCode = -1;
                String message;
                try {
                    Response response = downloader.start(request.url);
                    try {
                        statusCode = response.code();
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + statusCode + " " + response.message());
                        }
                        save(response.body(), file, tempFile);
                        final String path = file.getAbsolutePath();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(id, path);
                            }
                        });
                        return;
                    } finally {
                        response.close();
                    }
                } catch (IOException | RuntimeException e) {
                    tempFile.delete();
                    message = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                if ((statusCode == -1 || statusCode >= 500) && retriesLeft-- > 0) {
                    try {
                        Thread.sleep(request.retryInterval);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRetry(id);
                        }
                    });
                    continue;
                }
                final int code = statusCode;
                final String errMsg = message;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(id, code, errMsg);
                    }
                });
                return;
            }
        }

        /** Writes the body to tempFile with progress events, then renames it to file. */
        private void save(ResponseBody body, File file, File tempFile) throws IOException {
            final long totalBytes = body.contentLength();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(id, totalBytes);
                }
            });
            File parent = tempFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long written = 0;
            long lastProgressAt = System.currentTimeMillis();
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = System.currentTimeMillis();
                    if (now - lastProgressAt >= request.progressInterval) {
                        lastProgressAt = now;
                        progress(written, totalBytes);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progress(written, totalBytes);
            if (file.exists() && !file.delete() || !tempFile.renameTo(file)) {
                throw new IOException("cannot rename " + tempFile + " to " + file);
            }
        }

        private void progress(final long written, final long totalBytes) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(id, written, totalBytes);
                }
            });
        }

        private void post(Runnable event) {
            mainThread.post(event);
        }
    }
}
