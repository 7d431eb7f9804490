/*
 * Gson model for the provider lookup: a status API string plus a nested list of the same type.
 */
package com.renrano.hdvideo.downloader.retrifit;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UrlResponse {
    @SerializedName("APIlinks")
    public List<UrlResponse> aPIlinks = new ArrayList<>();
    @SerializedName("VideoStatusAPI")
    public String videoStatusAPI;
}
