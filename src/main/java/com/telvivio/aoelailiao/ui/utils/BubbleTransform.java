/*
 * A Glide transformation that cuts a loaded image into the shape of a drawable resource. The
 * resource bitmap is scaled to fit inside the source, and the source is then painted over it with
 * SRC_ATOP, so source pixels appear only where the resource has coverage. Equality, hashCode and
 * the disk cache key all depend on the resource id, so Glide's cached results are kept apart per
 * shape.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BubbleTransform extends BitmapTransformation {

    /**
     * equals, hashCode and the disk key depend on this constant and on resourceId.
     */
    private static final String CACHE_KEY = "com.telvivio.aoelailiao.ui.utils.BitmapTransformation";
    private static final byte[] CACHE_KEY_BYTES = CACHE_KEY.getBytes(CHARSET);

    private Context context;
    private int resourceId;

    public BubbleTransform(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // A null source yields null. If the resource cannot be decoded, the image is returned
        // unchanged.
        if (source == null) return null;
        Bitmap reference = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (reference == null) return source;

        Bitmap scaledBitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null) {
            scaledBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        float desiredHeight = (float) source.getHeight();
        float desiredWidth = (float) source.getWidth();
        float referenceWidth = (float) reference.getWidth();
        float referenceHeight = (float) reference.getHeight();
        // Taking the larger ratio makes the shrunk reference fit the source on both axes. For a
        // 200x100 source and a 400x400 reference, the scale is max(2, 4) = 4, giving a 100x100
        // shape.
        float bitmapScale = Math.max(referenceWidth / desiredWidth, referenceHeight / desiredHeight);

        Bitmap userBitmap = Bitmap.createScaledBitmap(source, (int) desiredWidth, (int) desiredHeight, true);
        Bitmap.Config referenceConfig = reference.getConfig();
        // getConfig can return null for some decoded bitmaps; RGB_565 then gives createBitmap a
        // config to use.
        if (referenceConfig == null) {
            referenceConfig = Bitmap.Config.RGB_565;
        }
        Bitmap referenceBitmap = Bitmap.createBitmap((int) ((float) reference.getWidth() / bitmapScale), (int) ((float) reference.getHeight() / bitmapScale), referenceConfig);

        Canvas referenceCanvas = new Canvas(referenceBitmap);
        Matrix matrix = new Matrix();
        matrix.postScale(1 / bitmapScale, 1 / bitmapScale);

        // The scaled reference is drawn onto the blank canvas first because SRC_ATOP paints the
        // source only where the destination already has pixels.
        Bitmap drawReference = Bitmap.createBitmap(reference, 0, 0, reference.getWidth(), reference.getHeight(), matrix, true);
        referenceCanvas.drawBitmap(drawReference, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        int left = 0;
        int top = 0;
        int right = userBitmap.getWidth();
        int bottom = userBitmap.getHeight();
        // When the source is larger than the shape, a centred window of the shape's size is taken
        // from it. For example, a 200-wide source over a 100-wide shape gives left 50 and right
        // 150. Otherwise the whole axis maps onto the shape.
        if (userBitmap.getWidth() > drawReference.getWidth()) {
            left = (userBitmap.getWidth() - drawReference.getWidth()) / 2;
            right = userBitmap.getWidth() - left;
        }
        if (userBitmap.getHeight() > drawReference.getHeight()) {
            top = (userBitmap.getHeight() - drawReference.getHeight()) / 2;
            bottom = userBitmap.getHeight() - top;
        }

        Rect srcRect = new Rect(left, top, right, bottom);
        Rect desRect = new Rect(0, 0, drawReference.getWidth(), drawReference.getHeight());
        referenceCanvas.drawBitmap(userBitmap, srcRect, desRect, paint);

        return referenceBitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BubbleTransform && ((BubbleTransform) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        // Combines the resource id with the constant's hash, which keeps it consistent with
        // equals, since equals compares only resourceId.
        return 31 * CACHE_KEY.hashCode() + resourceId;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY_BYTES);
        // ByteBuffer writes the id as four big-endian bytes, so different resource ids produce
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(resourceId).array());
    }
}
