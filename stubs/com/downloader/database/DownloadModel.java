// Stand-in for PRDownloader's com.downloader.database.DownloadModel (the library is not served
// here): the record of a started download, kept until it ends.
package com.downloader.database;

/**
 * There are no ETag, totalBytes or downloadedBytes fields, which PRDownloader's DownloadModel
 * carries.
 */
public class DownloadModel {
    public int id;
    public String url;
    public String dirPath;
    public String fileName;
    public long lastModifiedAt;

    public DownloadModel(int id, String url, String dirPath, String fileName, long lastModifiedAt) {
        this.id = id;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.lastModifiedAt = lastModifiedAt;
    }
}
