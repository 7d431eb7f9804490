// Stand-in for PRDownloader's com.downloader.httpclient.DefaultHttpClient (the library is not
// served here): a GET over HttpURLConnection that follows redirects, also from http to https.
package com.downloader.httpclient;

import com.downloader.internal.ComponentHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpClient implements Cloneable {
    private static final int MAX_REDIRECTS = 10;
    private HttpURLConnection connection;

    /** A fresh client for one download; the configured one is only a template. */
    @Override
    public DefaultHttpClient clone() {
        return new DefaultHttpClient();
    }

    /** Opens the connection with the configured timeouts and user agent. */
    public void connect(String url) throws IOException {
        ComponentHolder settings = ComponentHolder.getInstance();
        URL target = new URL(url);
        for (int redirects = 0; ; redirects++) {
            connection = (HttpURLConnection) target.openConnection();
            connection.setReadTimeout(settings.readTimeout);
            connection.setConnectTimeout(settings.connectTimeout);
            connection.setRequestProperty("User-Agent", settings.userAgent);
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (code < 300 || code >= 400 || location == null || redirects >= MAX_REDIRECTS) {
                return;
            }
            connection.disconnect();
            target = new URL(target, location);
        }
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    /** The Content-Length, or -1 when the server sends none. */
    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
