/*
 * Runs the avatar upload and turns the upload callbacks into handler messages, so the result
 * reaches the handler's own thread whichever thread the upload finished on.
 */
package com.telvivio.aoelailiao.core.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.telvivio.aoelailiao.core.upload.QiniuUploadFileManager;
import com.telvivio.aoelailiao.core.upload.UploadFileCallback;
import com.telvivio.aoelailiao.util.PicUtil;

/**
 * Uploads the cropped avatar: 1005 with the url, or 1006 with the error code in arg1.
 */
public class UploadAvatarThread implements Runnable {

    private final Bitmap bitmap;
    private final Handler handler;

    public UploadAvatarThread(Bitmap bitmap, Handler handler) {
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null bitmap fails at once with -3, the same code the upload manager uses for
        // unreadable data.
        if (bitmap == null) {
            sendFail(-3, "读取图片失败");
            return;
        }
        // When this runs on the main thread the upload manager moves the work to its pool, so the
        // callbacks below may run on a pool thread.
        QiniuUploadFileManager.getInstance().uploadFile(PicUtil.Bitmap2Bytes(bitmap), new UploadFileCallback() {
            @Override
            public void onUploadOk(String url) {
                Message msg = handler.obtainMessage();
                msg.what = 1005;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onUploadFail(int errorCode, String responseObject) {
                sendFail(errorCode, responseObject);
            }
        });
    }

    private void sendFail(int errorCode, String reason) {
        Message msg = handler.obtainMessage();
        msg.what = 1006;
        msg.arg1 = errorCode;
        msg.obj = reason;
        handler.sendMessage(msg);
    }
}
