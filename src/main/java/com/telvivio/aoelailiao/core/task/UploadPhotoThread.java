/*
 * Encodes a bitmap as full-quality JPEG into a temporary cache file, recompresses it with PicUtil
 * from that file, then uploads it with uploadImage3 in up to five attempts. Once a bitmap is
 * present, the handler gets one message. On success it is message 3666 with a BitmapUploadEntity,
 * and the compressed bytes are also cached in the tweet image directory. Otherwise it is 35 when
 * no result or an empty URL comes back, or 2004 when compression yields no bytes.
 */
package com.telvivio.aoelailiao.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.http.TTHttpClient;
import com.telvivio.aoelailiao.entity.BitmapUploadEntity;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.PicUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class UploadPhotoThread implements Runnable {

    private Bitmap bitmap;
    private Context context;
    private Handler handler;
    private int uploadType;

    public UploadPhotoThread(Bitmap bitmap, Context context, Handler handler, int uploadType) {
        this.bitmap = bitmap;
        this.context = context;
        this.handler = handler;
        this.uploadType = uploadType;
    }

    @Override
    public void run() {
        // A null bitmap, which includes any second run of the same instance, ends the run without
        // sending a message.
        if (bitmap != null) {
            TTHttpClient.UploadResult upResult = null;
            Bitmap sharebitmap = bitmap;
            // Clearing the field after taking a local reference makes the instance single-use and
            // releases its hold on the bitmap.
            this.bitmap = null;
            PicUtil picUtil = new PicUtil();
            // The current time in milliseconds names the temporary file, which is deleted as soon
            // as PicUtil has read it.
            String tempFileName = FileUtil.getCachePath(context) + File.separator + System.currentTimeMillis();

            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            sharebitmap.compress(Bitmap.CompressFormat.JPEG, 100, arrayOutputStream);

            FileUtil.saveByteToFile(tempFileName, arrayOutputStream.toByteArray(), context);

            final byte[] tempData;
            tempData = picUtil.compressBitmap(tempFileName);
            new File(tempFileName).delete();
            if (tempData != null) {
                TTHttpClient httpClient = new TTHttpClient();

                int count = 5;

                // The loop stops at the first non-null result or after five failed calls; for
                // example, null, null, then a result ends it on the third attempt.
                while (count > 0 && upResult == null) {
                    TTHttpClient.UploadResult uploadResult = httpClient.uploadImage3(context, FileUtil.getHttpsUploadUrl(), tempData, "" + UserCache.getInstance().getLoginUserId(), uploadType, UserCache.getInstance().getLoginUserId(), String.valueOf(UserCache.getInstance().getLoginUserId()));

                    if (null != uploadResult) {
                        upResult = uploadResult;
                        break;
                    }
                    count--;

                }

                if (upResult != null) {
                    if (!upResult.uploadUrl.isEmpty()) {
                        Message msg = handler.obtainMessage();
                        msg.what = 3666;
                        BitmapUploadEntity bitmapUploadEntity = new BitmapUploadEntity();
                        bitmapUploadEntity.height = sharebitmap.getHeight();
                        bitmapUploadEntity.width = sharebitmap.getWidth();
                        // Type 7 reports the upload path instead of the URL. Width and height come
                        // from the original bitmap, not from the compressed bytes.
                        if (uploadType == 7) {
                            bitmapUploadEntity.uploadUrl = upResult.uploadPath;
                        } else {
                            bitmapUploadEntity.uploadUrl = upResult.uploadUrl;
                        }

                        // The cached copy's file name comes from TextUtils.getTagMd5 of the upload
                        // URL, not of the reported path, even for type 7.
                        bitmapUploadEntity.locationPath = FileUtil.getTweetImageFilePath(context) + TextUtils.getTagMd5(upResult.uploadUrl);

                        msg.obj = bitmapUploadEntity;

                        handler.sendMessage(msg);

                        FileUtil.saveByteToFile(bitmapUploadEntity.locationPath, tempData, context);

                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 35;
                        handler.sendMessage(msg);
                    }

                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 35;
                    handler.sendMessage(msg);
                }

            } else {
                Message msg = handler.obtainMessage();
                msg.what = 2004;
                handler.sendMessage(msg);
            }

        }

    }
}
