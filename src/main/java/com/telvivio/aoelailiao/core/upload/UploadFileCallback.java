/*
 * One upload's outcome: the url, or error code and text.
 */
package com.telvivio.aoelailiao.core.upload;

public interface UploadFileCallback {
    void onUploadOk(String url);

    void onUploadFail(int errorCode, String responseObject);
}
