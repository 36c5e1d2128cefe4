/*
 * A Glide bitmap transformation that scales an image uniformly so it fits entirely within the
 * device screen, using the screen size from CommonUtil. All instances compare equal and share one
 * hash and disk cache key built from a fixed ID string, so Glide treats them as the same
 * transformation in its caches.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.telvivio.aoelailiao.util.CommonUtil;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ZoomTransform extends BitmapTransformation {
    private Context context;
    private static final String ID = "com.telvivio.aoelailiao.ui.utils.ZoomTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public ZoomTransform(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Matrix matrix = new Matrix();
        // For example, a 1000x2000 bitmap on a 1080x1920 screen gives 1.08 and 0.96, so 0.96 is
        // used and the result is 960x1920.
        float scaleForWidth = CommonUtil.getScreenWidth(context) / (float) width;
        float scaleForHeight = CommonUtil.getScreenHeight(context) / (float) height;
        // 取较小的缩放比例，使图片完整显示在屏幕内
        float scale = scaleForHeight > scaleForWidth ? scaleForWidth : scaleForHeight;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(toTransform, 0, 0, width, height, matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        // The context is not compared, so transforms created with different contexts are
        // interchangeable for caching.
        return o instanceof ZoomTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
