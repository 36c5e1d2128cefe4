/*
 * Uploads the log on a pool thread. It flushes the logger, compresses Log.logFileName into a zip
 * in the cache directory, and hands the zip to QiniuUploadFileManager. The callback reports -1
 * when compression fails, 0 after a successful upload, or the upload's error code.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;

import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.core.upload.QiniuUploadFileManager;
import com.telvivio.aoelailiao.core.upload.UploadFileCallback;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;

/**
 * Zips and uploads the log; the callback gets the result (0 ok) and a tip, off the main thread.
 */
public class QiniuUtils {

    public interface UploadLogCallBack {
        void uploadResult(int uploadResult, String msg);
    }

    private static QiniuUtils instance;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized QiniuUtils getInstance() {
        if (instance == null) {
            instance = new QiniuUtils();
        }
        return instance;
    }

    private QiniuUtils() {
    }

    public void uploadLogFile(final Context context, final UploadLogCallBack callBack) {
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // Flushing first lets buffered lines reach the file before it is zipped.
                Log.flush();
                String zipPath = FileUtil.getCachePath(context) + File.separator + FileUtil.getLogFileName(context);
                if (!FileUtil.compress(zipPath, Log.logFileName)) {
                    callBack.uploadResult(-1, "没有可上传的日志");
                    return;
                }
                QiniuUploadFileManager.getInstance().uploadFile(zipPath, new UploadFileCallback() {
                    @Override
                    public void onUploadOk(String url) {
                        // The zip is deleted only after a successful upload; after a failure it
                        // stays in the cache directory.
                        new File(zipPath).delete();
                        callBack.uploadResult(0, "上传log文件成功");
                    }

                    @Override
                    public void onUploadFail(int errorCode, String responseObject) {
                        callBack.uploadResult(errorCode, "上传log文件失败");
                    }
                });
            }
        });
    }
}
