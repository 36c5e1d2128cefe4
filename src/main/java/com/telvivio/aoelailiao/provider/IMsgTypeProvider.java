/*
 * Contract for per-content-type message transforms: one method encrypts before send, another
 * decrypts after receive, and each implementation reports its type key.
 */
package com.telvivio.aoelailiao.provider;

import com.telvivio.aoelailiao.protobuf.MsgInfo;

public interface IMsgTypeProvider {
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo);

    public MsgInfo getDecodeMsgInfo(MsgInfo msgInfo);

    public int getProviderType();
}
