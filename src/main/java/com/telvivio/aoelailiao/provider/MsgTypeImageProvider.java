/*
 * Handles image messages flagged with is_encrypt equal to 1. On send, image_msg is serialized,
 * AES-encrypted with the conversation secret for the current user and to_id, Base64-encoded into
 * one line and stored in encrypt_content. On receive, that text is Base64-decoded, decrypted and
 * parsed into image_msg. Null or unflagged messages are returned unchanged.
 */
package com.telvivio.aoelailiao.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;

import java.io.IOException;

public class MsgTypeImageProvider implements IMsgTypeProvider {

    @Override
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo) {
        if (msgInfo != null && CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            MsgContentInfo msg_content = msgInfo.msg_content;
            ImageMsgInfo imageMsgInfo = msg_content.image_msg;
            byte[] encode = imageMsgInfo.encode();
            String secret = EncryptConvCache.getInstance().getConvSecretByConvId(
                    UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            // Unlike the other providers, this one encrypts to raw bytes and does its own Base64
            // step on the next line.
            byte[] encryptByte2Byte = AESUtil.encryptByte2Byte(encode, secret);
            // Android's Base64.DEFAULT wraps output every 76 characters and ends it with a
            // newline. For example, 100 encrypted bytes become 136 characters, with a break after
            // character 76 and a trailing break, and removing "\n" yields one continuous line.
            // Decoding with DEFAULT does not need those breaks.
            String encrypt_content = new String(Base64.encode(encryptByte2Byte, Base64.DEFAULT)).replaceAll("\n", "");

            MsgContentInfo msgContentInfo = msg_content.newBuilder().encrypt_content(encrypt_content).build();
            msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();

            Log.d("getEncodeMsgInfo", "MSG_TYPE_IMAGE：" + "\nencrypt: " + encrypt_content);

        }

        return msgInfo;
    }

    @Override
    public MsgInfo getDecodeMsgInfo(MsgInfo msgInfo) {
        try {
            if (msgInfo != null && CommonUtil.equal(msgInfo.is_encrypt, 1)) {
                String secret = EncryptConvCache.getInstance().getConvSecretByConvId(
                        UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
                // Without a cached secret or ciphertext, the encrypted message is passed on
                // unchanged.
                if (!TextUtils.isEmpty(secret)) {
                    MsgContentInfo msg_content = msgInfo.msg_content;
                    String encryptBody = msg_content.encrypt_content;
                    if (!TextUtils.isEmpty(encryptBody)) {
                        byte[] decryptByte2Byte = AESUtil.decryptByte2Byte(Base64.decode(encryptBody, Base64.DEFAULT), secret);
                        ImageMsgInfo imageMsgInfo = ImageMsgInfo.ADAPTER.decode(decryptByte2Byte);

                        Log.d("getDecodeMsgInfo", "MSG_TYPE_IMAGE, text: " + encryptBody);
                        MsgContentInfo msgContentInfo = msg_content.newBuilder().image_msg(imageMsgInfo).build();
                        msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();
                    }
                }
            }
        } catch (IOException e) {
            // A malformed ImageMsgInfo payload ends up here, and the input message is returned
            // because msgInfo was not yet replaced.
            e.printStackTrace();
        }

        return msgInfo;
    }

    @Override
    public int getProviderType() {
        // This is the key this provider is registered under in MsgTypeProviderManager.
        return 2;
    }
}
