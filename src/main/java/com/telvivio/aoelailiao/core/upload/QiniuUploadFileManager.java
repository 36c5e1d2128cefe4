package com.telvivio.aoelailiao.core.upload;

import android.os.Looper;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.http.TTHttpClient;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.log.Log;

import java.io.File;

/**
 * Uploads (chat media and files, avatars, moment pictures, logs). Stand-in for the cloud store (an
 * outside service): files go as a multipart POST to the server's http://host:httpPort/upload (same address
 * setting as the IM link), whose first answer line is {"path":..,"url":..}. Runs on the calling
 * thread, or on the pool when called on the main thread.
 */
public class QiniuUploadFileManager {

    /**
     * multipart type field for chat and other files.
     */
    private static final int UPLOAD_TYPE_FILE = 12;
    private static final int ERROR_UPLOAD = -1;
    private static final int ERROR_READ_FILE = -3;

    private static QiniuUploadFileManager instance;

    public static synchronized QiniuUploadFileManager getInstance() {
        if (instance == null) {
            instance = new QiniuUploadFileManager();
        }
        return instance;
    }

    private QiniuUploadFileManager() {
    }

    /**
     * From the server address setting.
     */
    public static String getUploadUrl() {
        return "http://" + ConnectManager.getServerHost() + ":" + ConnectManager.getServerHttpPort() + "/upload";
    }

    /**
     * Keeps the file's name.
     */
    public void uploadFile(final String path, final UploadFileCallback callback) {
        if (runOffMainThread(new Runnable() {
            @Override
            public void run() {
                uploadFile(path, callback);
            }
        })) {
            return;
        }
        byte[] data = FileUtil.getFileContent(path);
        if (data == null) {
            callback.onUploadFail(ERROR_READ_FILE, "读取文件失败");
            return;
        }
        upload(data, new File(path).getName(), callback);
    }

    /**
     * Picture bytes, named by content MD5 + .jpg.
     */
    public void uploadFile(final byte[] data, final UploadFileCallback callback) {
        if (runOffMainThread(new Runnable() {
            @Override
            public void run() {
                uploadFile(data, callback);
            }
        })) {
            return;
        }
        if (data == null) {
            callback.onUploadFail(ERROR_READ_FILE, "读取文件失败");
            return;
        }
        upload(data, Md5Helper.encode(data) + ".jpg", callback);
    }

    private static boolean runOffMainThread(Runnable runnable) {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolManager.getInstance().executeThread(runnable);
            return true;
        }
        return false;
    }

    private void upload(byte[] data, String fileName, UploadFileCallback callback) {
        int uid = UserCache.getInstance().getLoginUserId();
        TTHttpClient.UploadResult result = new TTHttpClient().uploadImage2(BaseApplication.the(), getUploadUrl(), data,
                fileName, UPLOAD_TYPE_FILE, uid, fileName);
        if (result == null || result.uploadUrl == null || result.uploadUrl.length() == 0) {
            Log.e("QiniuUploadFileManager#upload fail: " + fileName);
            callback.onUploadFail(ERROR_UPLOAD, "上传失败");
        } else {
            callback.onUploadOk(result.uploadUrl);
        }
    }
}
