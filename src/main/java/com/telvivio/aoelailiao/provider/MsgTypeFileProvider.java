/*
 * Handles file attachments for messages with is_encrypt equal to 1. On send, file_info is
 * serialized and encrypted with the per-conversation secret looked up by the logged-in user id and
 * to_id, then placed in encrypt_content. On receive, the same secret decrypts encrypt_content into
 * a FileInfo that replaces file_info. Messages that are null or unflagged pass through untouched.
 */
package com.telvivio.aoelailiao.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;

import java.io.IOException;

public class MsgTypeFileProvider implements IMsgTypeProvider {

    @Override
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo) {
        // Both msg_content and file_info must be present here, because neither is null-checked
        // before use.
        if (msgInfo != null && CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            MsgContentInfo msg_content = msgInfo.msg_content;

            FileInfo file_info = msg_content.file_info;
            byte[] encode = file_info.encode();
            String secret = EncryptConvCache.getInstance().getConvSecretByConvId(
                    UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            // The secret lookup is the same on both sides, so a message only decodes if the cache
            // still holds the same secret for to_id.
            String encrypt_content = AESUtil.encryptByte2Base64(encode, secret);

            Log.d("getEncodeMsgInfo", "MSG_TYPE_FILE：" + "\nencrypt: " + encrypt_content);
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
                // Decryption is skipped, leaving the message as received, when the secret or the
                // encrypted body is empty.
                if (!TextUtils.isEmpty(secret)) {
                    MsgContentInfo msg_content = msgInfo.msg_content;
                    String encryptBody = msg_content.encrypt_content;
                    if (!TextUtils.isEmpty(encryptBody)) {
                        byte[] decryptByte2Byte = AESUtil.decryptByte2Byte(Base64.decode(encryptBody, Base64.DEFAULT), secret);
                        FileInfo fileInfo = FileInfo.ADAPTER.decode(decryptByte2Byte);

                        Log.d("getDecodeMsgInfo", "MSG_TYPE_IMAGE, text: " + encryptBody);
                        MsgContentInfo msgContentInfo = msg_content.newBuilder().file_info(fileInfo).build();
                        msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();
                    }
                }
            }
        } catch (IOException e) {
            // An IOException from FileInfo.ADAPTER.decode lands here before msgInfo is replaced,
            // so the caller gets back the input message.
            e.printStackTrace();
        }

        return msgInfo;
    }

    @Override
    public int getProviderType() {
        // This is the lookup key used by MsgTypeProviderManager and compared with
        // msg_content_type.
        return 19;
    }
}
