/*
 * Gson model for the category list; keys containing spaces, such as Total Category, are mapped
 * through SerializedName.
 */
package com.renrano.hdvideo.downloader.retrifit;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoCategorymodel {
    @SerializedName("Data")
    public List<Example_video> data = new ArrayList<>();
    @SerializedName("Message")
    public String message;
    @SerializedName("Total Category")
    public Integer totalCategory;

    /**
     * One category entry holding its name and index number.
     */
    public class Example_video {
        @SerializedName("Category")
        public String category_name;
        @SerializedName("Index Number")
        public Integer indexNumber;

    }
}
