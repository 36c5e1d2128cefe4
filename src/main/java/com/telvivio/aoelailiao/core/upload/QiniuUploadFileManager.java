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
 * 文件上传（聊天的图片、语音、文件、视频，头像，动态图片，日志）。云存储是外部服务，这里把文件以
 * multipart POST 交给服务器的上传接口 http://服务器地址:HTTP 端口/upload（服务器地址与 IM 连接是同一个设置），
 * 应答第一行是 {"path":..,"url":..}，url 即消息里带的文件地址。
 * 在调用线程上同步上传并回调；在主线程调用时改到线程池执行。
 */
public class QiniuUploadFileManager {

    /**
     * 上传类型（multipart 的 type 字段）：聊天与其它业务文件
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
     * 上传接口地址，取自服务器地址设置
     */
    public static String getUploadUrl() {
        return "http://" + ConnectManager.getServerHost() + ":" + ConnectManager.getServerHttpPort() + "/upload";
    }

    /**
     * 上传本地文件，文件名沿用原文件名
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
     * 上传内存中的数据（图片），文件名为内容的 MD5 加 .jpg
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
