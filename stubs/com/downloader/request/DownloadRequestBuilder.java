// Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder (the library is not
// served here): what to fetch and where to put it.
package com.downloader.request;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;

    /**
     * There are no setters and no build() here; PRDownloader's builder also sets headers,
     * timeouts, priority, user agent and a tag.
     */
    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
