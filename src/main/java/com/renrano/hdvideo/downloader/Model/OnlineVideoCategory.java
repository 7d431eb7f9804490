/*
 * Holds a category's name and id as public strings with plain accessors; setid writes cat_id.
 */
package com.renrano.hdvideo.downloader.Model;

public class OnlineVideoCategory {
    public String cat_category, cat_id;


    public String getCat_id() {
        return cat_id;
    }

    public String getcat_category() {
        return cat_category;
    }

    public void setcat_category(String cat_category) {
        this.cat_category = cat_category;
    }

    public void setid(String uid) {
        this.cat_id = uid;
    }
}
