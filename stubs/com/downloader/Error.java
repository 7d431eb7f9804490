// Stand-in for PRDownloader's com.downloader.Error (the library is not served here).
package com.downloader;

/** Why a download failed: an HTTP status that is not 2xx (server error) or an I/O failure. */
public class Error {
    public boolean isServerError;
    public boolean isConnectionError;

    public Error(boolean isServerError, boolean isConnectionError) {
        this.isServerError = isServerError;
        this.isConnectionError = isConnectionError;
    }
}
