/*
 * Reads video files with MediaMetadataRetriever: one method grabs the frame at time zero as a
 * Bitmap, and the other fills an ImageInfo with display width, height and duration. Both release
 * the retriever in a finally block and print and swallow any exception. They then return null or a
 * partly filled ImageInfo instead.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.telvivio.aoelailiao.entity.ImageInfo;

/**
 * 获取视频首帧与视频信息
 */
public class VideoHelper {
    public static Bitmap getFirstFrame(Context context, String path) {
        Bitmap result = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The time is in microseconds, so 0 asks for the frame nearest the start; on any
            // failure the result stays null.
            result = retriever.getFrameAtTime(
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static ImageInfo getDuration(Context context, String path) {
        ImageInfo imageInfo = new ImageInfo();
        // The type is set before parsing so it holds even if reading the metadata fails.
        imageInfo.mType = 2;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String swidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String sheight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A rotation of "90" or "270" swaps the sides. For example, 1920x1080 stored at 90
            // is reported as 1080x1920.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                // A missing key yields null, and parseInt then throws, leaving the fields not yet
                // assigned at their defaults.
                imageInfo.width = Integer.parseInt(sheight);
                imageInfo.height = Integer.parseInt(swidth);
            } else {
                imageInfo.width = Integer.parseInt(swidth);
                imageInfo.height = Integer.parseInt(sheight);
            }

            // Duration is reported in milliseconds and truncated to whole seconds; for example,
            // 65432 becomes 65.
            imageInfo.duration = Integer.parseInt(duration) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageInfo;
    }
}
