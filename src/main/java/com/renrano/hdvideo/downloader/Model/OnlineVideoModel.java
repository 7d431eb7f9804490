/*
 * Carries one online item as plain public fields: an id, a category, a download URL and an mp3
 * file name, plus total record and page counts. Every field has a direct getter and setter with no
 * checks. It is Serializable, so whole instances can be passed or stored in serialized form.
 */
package com.renrano.hdvideo.downloader.Model;

import java.io.Serializable;

public class OnlineVideoModel implements Serializable {
    public String  uid,  category, downloadurl, mp3file;

    /**
     * Boxed counts stay null until set, so unboxing one that was never set throws
     * NullPointerException.
     */
    public Integer totalRecords;

    public Integer total_page;


    public Integer getTotalRecords() {
        return totalRecords;
    }

    public Integer getTotal_page() {
        return total_page;
    }


    public String getcategory() {
        return category;
    }

    public void setcategory(String category) {
        this.category = category;
    }

    public String getdownloadurl() {
        return downloadurl;
    }

    public void setdownloadUrl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getmp3file() {
        return mp3file;
    }

    public void setmp3file(String mp3file) {
        this.mp3file = mp3file;
    }

    public String getuid() {
        return uid;
    }

    public void setuid(String uid) {
        this.uid = uid;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setTotal_page(Integer total_page) {
        this.total_page = total_page;
    }

}
