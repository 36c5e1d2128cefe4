package com.telvivio.aoelailiao.core.upload;

/**
 * 上传结果：成功给出文件的地址，失败给出错误码和说明
 */
public interface UploadFileCallback {
    void onUploadOk(String url);

    void onUploadFail(int errorCode, String responseObject);
}
