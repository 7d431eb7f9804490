/*
 * Gson model for the token response, holding one token string.
 */
package com.renrano.hdvideo.downloader.retrifit;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("token")
    public String token;
}
