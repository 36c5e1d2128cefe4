/*
 * Serializable record pairing a local file path with its upload URL and the image's pixel width
 * and height, which stay 0 until set.
 */
package com.telvivio.aoelailiao.entity;

import java.io.Serializable;

public class BitmapUploadEntity implements Serializable{

	
	private static final long serialVersionUID = 1L;

	public String locationPath;
	
	public String uploadUrl;
	
	public int width = 0;
	
	public int height = 0;
}
