/*
 * Holds a media item's path, pixel size, duration and kind, where mType takes TYPE_IMAGE or
 * TYPE_VIDEO.
 */
package com.telvivio.aoelailiao.entity;

public class ImageInfo {
    public String path;
    public int duration;
    public int mType;
    public int width;
    public int height;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
}
