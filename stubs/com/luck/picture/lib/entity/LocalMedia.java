// Stand-in for PictureSelector 2.x (com.luck.picture.lib), whose served builds have another LocalMedia API.
// Written from this project's callers; not the library's code.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** A picked picture or video: a readable file path and its MIME type (e.g. "image/jpeg", "video/mp4"). */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private String pictureType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
