package com.telvivio.aoelailiao.ui.photoselector.model;

import java.io.Serializable;

/**
 * A picked picture: file path and its media store content Uri.
 */
public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String originalPath;
    private String uri;

    public PhotoModel(String originalPath, String uri) {
        this.originalPath = originalPath;
        this.uri = uri;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getUri() {
        return uri;
    }
}
