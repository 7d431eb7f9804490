/*
 * One download choice: a URL and its resolution label, both fixed at construction. The file size
 * string stays null until setFileSize is called.
 */
package com.renrano.hdvideo.downloader.Model;

public class VimeoDownloadFileSubData {
    private String url;
    private String resolution;
    private String fileSize;

    public VimeoDownloadFileSubData(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }
}
