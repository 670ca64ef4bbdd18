package com.calrafen.statusvideostikitok;

/**
 * One downloaded video file listed by Select_Video.
 */
public class MyVideoDataList {
    /**
     * Path of the file on storage; null until setPath is called.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
