/*
 * Encrypts and decrypts location payloads for messages whose is_encrypt is 1. Sending serializes
 * gps_msg_info, encrypts it with the conversation secret held in EncryptConvCache for the current
 * user and to_id, and writes the result into encrypt_content. Receiving decrypts encrypt_content
 * and parses it back into gps_msg_info. Any other message comes back as passed in.
 */
package com.telvivio.aoelailiao.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;

import java.io.IOException;

public class MsgTypeGpsProvider implements IMsgTypeProvider {

    @Override
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo) {
        // gps_msg_info is read without a null check, so a flagged message must carry one.
        if (msgInfo != null && CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            MsgContentInfo msg_content = msgInfo.msg_content;
            GpsMsgInfo gpsMsgInfo = msg_content.gps_msg_info;
            byte[] encode = gpsMsgInfo.encode();
            String secret = EncryptConvCache.getInstance().getConvSecretByConvId(
                    UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            String encrypt_content = AESUtil.encryptByte2Base64(encode, secret);

            Log.d("getEncodeMsgInfo", "MSG_TYPE_LOCATION：" + "\nencrypt: " + encrypt_content);
            // Wire messages are immutable, so the new content and the new MsgInfo are each rebuilt
            // from copies instead of set in place.
            MsgContentInfo msgContentInfo = msg_content.newBuilder().encrypt_content(encrypt_content).build();
            msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();
        }

        return msgInfo;
    }

    @Override
    public MsgInfo getDecodeMsgInfo(MsgInfo msgInfo) {
        try {
            if (msgInfo != null && CommonUtil.equal(msgInfo.is_encrypt, 1)) {
                String secret = EncryptConvCache.getInstance().getConvSecretByConvId(
                        UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
                // An empty secret or an empty encrypt_content leaves the message unchanged instead
                // of raising an error.
                if (!TextUtils.isEmpty(secret)) {
                    MsgContentInfo msg_content = msgInfo.msg_content;
                    String encryptBody = msg_content.encrypt_content;
                    if (!TextUtils.isEmpty(encryptBody)) {
                        byte[] decryptByte2Byte = AESUtil.decryptByte2Byte(Base64.decode(encryptBody, Base64.DEFAULT), secret);
                        GpsMsgInfo gpsMsgInfo = GpsMsgInfo.ADAPTER.decode(decryptByte2Byte);

                        Log.d("getDecodeMsgInfo", "MSG_TYPE_IMAGE, text: " + encryptBody);
                        MsgContentInfo msgContentInfo = msg_content.newBuilder().gps_msg_info(gpsMsgInfo).build();
                        msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();
                    }
                }
            }
        } catch (IOException e) {
            // If parsing the decrypted bytes throws, msgInfo has not yet been reassigned, so the
            // original message is returned.
            e.printStackTrace();
        }

        return msgInfo;
    }

    @Override
    public int getProviderType() {
        // This is the key under which the manager registers this provider, matched against
        // msg_content_type.
        return 11;
    }
}
