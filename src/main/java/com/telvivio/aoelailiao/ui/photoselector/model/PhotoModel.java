package com.telvivio.aoelailiao.ui.photoselector.model;

import java.io.Serializable;

/**
 * 图片选择器选出的一张图片：文件路径和它在媒体库中的 content Uri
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
