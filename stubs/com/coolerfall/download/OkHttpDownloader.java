// Stand-in for the coolerfall Android-HttpDownloadManager's com.coolerfall.download.OkHttpDownloader
// (the library is not served here): the HTTP GET of one request through the given OkHttpClient.
package com.coolerfall.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    /** Sends the GET; the caller closes the response. */
    Response start(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
