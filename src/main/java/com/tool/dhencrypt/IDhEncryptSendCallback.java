/*
 * Receives the outcome of a send: a code and body, or HTTP status, code and message.
 */
package com.tool.dhencrypt;

public interface IDhEncryptSendCallback {

    void onNext(long code, byte[] body);

    void onError(int httpCode, long code, String errorMsg);
}
