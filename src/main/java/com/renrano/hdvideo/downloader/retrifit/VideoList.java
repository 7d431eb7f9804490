/*
 * Gson model for one page of video status results: paging counts, a message and the entries in
 * Data, with accessors for the counts and the list.
 */
package com.renrano.hdvideo.downloader.retrifit;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoList {
    @SerializedName("Current Page")
    public Integer currentPage;
    /**
     * Starts as an empty list, which stays in place if the JSON has no Data key.
     */
    @SerializedName("Data")
    public List<Videodata_model> data = new ArrayList<>();
    @SerializedName("Message")
    public String message;
    @SerializedName("Records/Page")
    public Integer recordsPage;
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Total Records")
    public Integer totalRecords;

    public class Videodata_model {
        @SerializedName("Category")
        public String category;
        @SerializedName("ID")
        public Integer iD;
        @SerializedName("Index Number")
        public Integer indexNumber;
        @SerializedName("Thumb")
        public String thumb;
        @SerializedName("Title")
        public String title;
        @SerializedName("Video")
        public String video;
        @SerializedName("VideoBy")
        public String videoby;
    }

    /**
     * These getters unbox, so each throws NullPointerException when its key was missing from the
     * response; for example, no Total Pages key leaves totalPages null.
     */
    public int getTotalPages() {
        return this.totalPages.intValue();
    }

    public int getTotalRecords() {
        return this.totalRecords.intValue();
    }

    public int getRecordsPage() {
        return this.recordsPage.intValue();
    }

    public List<Videodata_model> getData() {
        return this.data;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = Integer.valueOf(totalPages);
    }

    /**
     * Writes totalRecords despite its name, so getTotalRecords returns this value.
     */
    public void setTotalResults(int totalResults) {
        this.totalRecords = Integer.valueOf(totalResults);
    }
}
