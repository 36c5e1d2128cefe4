/*
 * Sizes and encodes pictures: it fits chat image views to a picture's reported size and shrinks
 * picture files into JPEG bytes for upload. The upload path decodes twice, first only the bounds
 * to pick a power-of-two sample size, then the pixels, and then scales down a long side still
 * above 1280 before encoding.
 */
package com.telvivio.aoelailiao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;

import java.io.ByteArrayOutputStream;

public class PicUtil {
    /**
     * Longest side of an uploaded picture.
     */
    private static final int TWEET_MAX_SIDE = 1280;
    /**
     * Longest side of a chat picture, dp.
     */
    private static final int MESSAGE_IMAGE_MAX_DP = 140;
    /**
     * Applied after scaling, so a very long or wide picture gets its short side raised to this and
     * is shown with a changed aspect ratio.
     */
    private static final int MESSAGE_IMAGE_MIN_DP = 60;

    /**
     * Gets the compressed width and height.
     */
    public interface OnCompressSizeCallback {
        void onCompressSize(int width, int height);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static void savePic(String path, byte[] data, Context context) {
        FileUtil.saveByteToFile(path, data, context);
    }

    public static Bitmap zoomBitmap(int height, int width, Bitmap bitmap) {
        // Takes height before width, but createScaledBitmap wants width first, so the two are
        // swapped here.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Chat picture size: longest side 140dp, shortest at least 60dp; a square without a size.
     */
    public static void setImageLayoutParam(Context context, ImageView imageView, ImageMsgInfo imageMsgInfo) {
        int maxSide = CommonUtil.dip2px(MESSAGE_IMAGE_MAX_DP, context);
        int minSide = CommonUtil.dip2px(MESSAGE_IMAGE_MIN_DP, context);
        int width = maxSide;
        int height = maxSide;
        if (imageMsgInfo != null && imageMsgInfo.image_width != null && imageMsgInfo.image_height != null
                && imageMsgInfo.image_width > 0 && imageMsgInfo.image_height > 0) {
            float w = imageMsgInfo.image_width;
            float h = imageMsgInfo.image_height;
            // Makes the longer side maxSide: with maxSide 420 px and minSide 180 px, a 1000x250
            // picture gets scale 0.42, width 420 and height 105, which is raised to 180.
            float scale = maxSide / Math.max(w, h);
            width = Math.max(minSide, Math.round(w * scale));
            height = Math.max(minSide, Math.round(h * scale));
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view not yet laid out has no params, so new ones are made; otherwise the existing ones
        // are changed in place and keep their subclass.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        imageView.setLayoutParams(params);
    }

    /**
     * JPEG with the longest side at most 1280; null when unreadable.
     */
    public byte[] compressBitmap(String path) {
        return compressTweetBitmaps(path, null);
    }

    /**
     * compressBitmap that also reports the size.
     */
    public byte[] compressTweetBitmaps(String path, OnCompressSizeCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving still leaves the long side at 1280 or more:
        // 5000 gives sample 2 (2500), because 1250 would be too small. An unreadable file leaves
        // the bounds at -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= TWEET_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Scaling by 1280 over the long side turns a 2500x1875 decode into 1280x960.
        if (side > TWEET_MAX_SIDE) {
            float scale = TWEET_MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        if (callback != null) {
            callback.onCompressSize(bitmap.getWidth(), bitmap.getHeight());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80, below the full quality that Bitmap2Bytes uses.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
