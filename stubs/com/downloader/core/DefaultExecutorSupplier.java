// Stand-in for PRDownloader's com.downloader.core.DefaultExecutorSupplier (the library is not
// served here): a worker pool for downloads, one background thread, and the main thread.
package com.downloader.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DefaultExecutorSupplier {
    private static final int DOWNLOAD_THREADS = Runtime.getRuntime().availableProcessors() * 2 + 1;

    /**
     * Downloads run first in, first out on daemon threads here, whereas PRDownloader's own
     * download executor orders waiting requests by priority and runs them at background thread
     * priority.
     */
    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(DOWNLOAD_THREADS, daemon("PRDownloader-download"));
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(daemon("PRDownloader-background"));
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public ExecutorService forDownloadTasks() {
        return downloadExecutor;
    }

    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    public Executor forMainThreadTasks() {
        return mainThreadExecutor;
    }

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
