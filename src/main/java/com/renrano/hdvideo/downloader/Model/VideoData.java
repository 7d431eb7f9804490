/*
 * Describes one video file by id, display name, full path, duration and the time it was taken. The
 * two-argument constructor leaves id at 0, and the three-argument one sets it. Duration is set
 * only through its setter or the public field. The fixed serialVersionUID keeps serialized
 * instances readable as long as the fields stay compatible.
 */
package com.renrano.hdvideo.downloader.Model;

import java.io.Serializable;

public class VideoData implements Serializable {
    public String videoName;
    public String videoFullPath;
    public long videoDuration;

    /**
     * dateTaken has no accessor here and is read or written only as the public field.
     */
    public long dateTaken;
    private static final long serialVersionUID = 1797860026700764929L;
    public int id;

    public VideoData() {
    }

    public VideoData(int id, String videoFullPath, String videoName) {
        this.id = id;
        this.videoFullPath = videoFullPath;
        this.videoName = videoName;
    }

    public VideoData(String videoFullPath, String videoName) {
        this.videoFullPath = videoFullPath;
        this.videoName = videoName;
    }

    public int getId() {
        return id;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }
    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

}
