/*
 * Receives either the raw reply bytes or an int error code, such as the -1, -3 and -4 that
 * PacketCallbackEntity reports.
 */
package com.telvivio.aoelailiao.entity;

public interface PacketSendCallback {
    void callback(byte[] object);
    void errorCallback(int errorCode);
}
