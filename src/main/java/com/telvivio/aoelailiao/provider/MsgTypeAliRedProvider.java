/*
 * Encrypts and decrypts the red packet payload of messages flagged with is_encrypt equal to 1.
 * Encoding serializes red_packet_info, encrypts it with the secret cached for the logged-in user
 * and to_id, and stores the text in encrypt_content. Decoding reverses that and puts the decoded
 * AliEnvelopeInfo back into red_packet_info. Null or unflagged messages are returned as given.
 */
package com.telvivio.aoelailiao.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;

import java.io.IOException;

public class MsgTypeAliRedProvider implements IMsgTypeProvider {

    @Override
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo) {
        // This branch assumes msg_content and red_packet_info are non-null, since both are
        // dereferenced directly.
        if (msgInfo != null && CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            MsgContentInfo msg_content = msgInfo.msg_content;
            AliEnvelopeInfo aliEnvelopeInfo = msg_content.red_packet_info;
            byte[] encode = aliEnvelopeInfo.encode();
            String secret = EncryptConvCache.getInstance().getConvSecretByConvId(
                    UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            // The result is stored as text because encrypt_content is a String field, and the
            // decode side Base64-decodes it back.
            String encrypt_content = AESUtil.encryptByte2Base64(encode, secret);

            Log.d("getEncodeMsgInfo", "MSG_TYPE_ALI_RED_PACKET：" + "\nencrypt: " + encrypt_content);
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
                // With no cached secret or no ciphertext, the message passes through still
                // encrypted rather than failing.
                if (!TextUtils.isEmpty(secret)) {
                    MsgContentInfo msg_content = msgInfo.msg_content;
                    String encryptBody = msg_content.encrypt_content;
                    if (!TextUtils.isEmpty(encryptBody)) {
                        byte[] decryptByte2Byte = AESUtil.decryptByte2Byte(Base64.decode(encryptBody, Base64.DEFAULT), secret);
                        AliEnvelopeInfo aliEnvelopeInfo = AliEnvelopeInfo.ADAPTER.decode(decryptByte2Byte);

                        Log.d("getDecodeMsgInfo", "MSG_TYPE_IMAGE, text: " + encryptBody);
                        MsgContentInfo msgContentInfo = msg_content.newBuilder().red_packet_info(aliEnvelopeInfo).build();
                        msgInfo = msgInfo.newBuilder().msg_content(msgContentInfo).build();
                    }
                }
            }
        } catch (IOException e) {
            // msgInfo is reassigned only after the whole decode succeeds, so a malformed payload
            // returns the original encrypted message.
            e.printStackTrace();
        }

        return msgInfo;
    }

    @Override
    public int getProviderType() {
        // This is the key the manager stores this provider under and matches against
        // msg_content_type.
        return 4;
    }
}
