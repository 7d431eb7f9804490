/*
 * A plain holder for a browsing-history row that does not change after it is built.
 */
package com.renrano.hdvideo.downloader.Model;

/**
 * One row of HistoryTable as HistoryActivity lists it; date is the display date of the row. A
 * header entry has id 0 and the title "Date".
 */
public class HistoryItem {
    public int id;
    /**
     * All three strings are stored as given, with no check for null.
     */
    public String title, url, date;

    public HistoryItem(int id, String title, String url, String date) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
