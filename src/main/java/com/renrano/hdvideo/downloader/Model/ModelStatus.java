/*
 * Carries one status or image file between screens; it is Serializable so it can go in intents,
 * and it can also be stored as JSON.
 */
package com.renrano.hdvideo.downloader.Model;

import java.io.Serializable;

/**
 * One status or saved image: full_path is the file, path its name (or MediaStore title), type is
 * always 0 from the current callers. Passed in intents and stored as JSON in preferences.
 */
public class ModelStatus implements Serializable {
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    public int id;
    public String full_path;
    public String path;
    /**
     * Kept as given and never checked by this class.
     */
    public int type;

    public ModelStatus(String full_path, String path, int type) {
        this.full_path = full_path;
        this.path = path;
        this.type = type;
    }

    public ModelStatus(int id, String full_path, String path, int type) {
        this.id = id;
        this.full_path = full_path;
        this.path = path;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getFull_path() {
        return full_path;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
