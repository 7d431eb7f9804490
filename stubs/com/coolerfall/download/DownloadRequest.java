// Stand-in for the coolerfall Android-HttpDownloadManager's com.coolerfall.download.DownloadRequest
// (the library is not served here): one URL to one file, with its retry and progress settings.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public final class DownloadRequest {
    final String url;
    final int retryTime;
    final long retryInterval;
    final long progressInterval;
    final Priority priority;
    final int allowedNetworkTypes;
    final String destinationFilePath;
    final DownloadCallback downloadCallback;
    int downloadId;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        retryTime = builder.retryTime;
        retryInterval = builder.retryInterval;
        progressInterval = builder.progressInterval;
        priority = builder.priority;
        allowedNetworkTypes = builder.allowedNetworkTypes;
        destinationFilePath = builder.destinationFilePath;
        downloadCallback = builder.downloadCallback;
    }

    public static final class Builder {
        private String url;
        private int retryTime = 1;
        private long retryInterval = 3000;
        private long progressInterval = 100;
        private Priority priority = Priority.NORMAL;
        private int allowedNetworkTypes;
        private String destinationFilePath;
        private DownloadCallback downloadCallback = new DownloadCallback();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** How many more times a failed download is tried. */
        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            this.retryInterval = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            this.progressInterval = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /** Bit set of allowed networks (1 mobile, 2 wifi); kept, not enforced here. */
        public Builder allowedNetworkTypes(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public Builder destinationFilePath(String destinationFilePath) {
            this.destinationFilePath = destinationFilePath;
            return this;
        }

        public Builder downloadCallback(DownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
