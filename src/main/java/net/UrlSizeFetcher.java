/*
 * Makes one blocking HEAD request and reads the length header, disconnecting in every case through
 * the finally block.
 */
package net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a server for the size of the file at a URL with a HEAD request.
 */
public class UrlSizeFetcher {

    /**
     * The Content-Length in bytes, or null when the server does not send one.
     */
    public static Long getContentLength(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("HEAD");
        // Connect and read each get 15 seconds before a timeout exception ends the call.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status from 400 up becomes an IOException naming the code and the URL.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLengthLong();
            // getContentLengthLong returns -1 when the header is missing or cannot be parsed, and
            // that maps to null.
            return length < 0 ? null : length;
        } finally {
            connection.disconnect();
        }
    }
}
