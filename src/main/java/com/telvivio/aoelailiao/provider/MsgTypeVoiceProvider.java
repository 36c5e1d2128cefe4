/*
 * Applies the per-conversation AES secret to the voice part of a message, following the same
 * scheme as the video provider. Encoding serializes voice_msg to protobuf bytes, encrypts them,
 * and places the Base64 result in encrypt_content. Decoding Base64-decodes that string, decrypts
 * it and parses a VoiceMsgInfo back into voice_msg. Messages that are null or whose is_encrypt is
 * not 1 are returned as given.
 */
package com.telvivio.aoelailiao.provider;

import android.text.TextUtils;
import android.util.Base64;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.VoiceMsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;

import java.io.IOException;

public class MsgTypeVoiceProvider implements IMsgTypeProvider {

    @Override
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo) {
        if (null == msgInfo) {
            return msgInfo;
        }
        if (CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            //加密
            //1、加密voice字段
            MsgContentInfo msgContentInfo = msgInfo.msg_content;
            VoiceMsgInfo voiceMsgInfo = msgContentInfo.voice_msg;
            // voice_msg has to be present for encrypted voice messages; a null value would fail on
            // encode().
            byte[] b = voiceMsgInfo.encode();
            String secret = EncryptConvCache.getInstance().
                    getConvSecretByConvId(UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            // The secret comes from the conversation keyed by the sender and to_id, and must match
            // the one used when decoding.
            String encText = AESUtil.encryptByte2Base64(b, secret);
            Log.d("getEncodeMsgInfo", "MSG_TYPE_VOICE：" + "\nencrypt: " + encText);
            //2、设置加密内容
            MsgContentInfo newMsgContentInfo = msgContentInfo.newBuilder().encrypt_content(encText).build();
            msgInfo = msgInfo.newBuilder().msg_content(newMsgContentInfo).build();
        }
        return msgInfo;
    }

    @Override
    public MsgInfo getDecodeMsgInfo(MsgInfo msgInfo) {
        try {
            if (null == msgInfo) {
                return msgInfo;
            }
            if (CommonUtil.equal(msgInfo.is_encrypt, 1)) {
                //消息需要解密
                String secret = EncryptConvCache.getInstance().
                        getConvSecretByConvId(UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
                // With no secret cached yet, the still-encrypted message is handed back instead of
                // an error.
                if (TextUtils.isEmpty(secret)) {
                    return msgInfo;
                }
                MsgContentInfo msgContentInfo = msgInfo.msg_content;
                String text = msgContentInfo.encrypt_content;
                // Nothing to decrypt when encrypt_content is empty, so the message is kept as is.
                if (!TextUtils.isEmpty(text)) {
                    // This must mirror encoding: Base64 decode, then decrypt, then parse.
                    byte[] b = AESUtil.decryptByte2Byte(Base64.decode(text, Base64.DEFAULT), secret);
                    // A parse failure throws IOException before msgInfo is reassigned, so the
                    // catch below returns the unmodified message.
                    VoiceMsgInfo voiceMsgInfo = VoiceMsgInfo.ADAPTER.decode(b);
                    Log.d("getDecodeMsgInfo", "MSG_TYPE_VOICE, text: " + text);
                    // Only voice_msg is replaced; the other content fields are copied by
                    // newBuilder.
                    MsgContentInfo newMsgContent = msgContentInfo.newBuilder().voice_msg(voiceMsgInfo).build();
                    msgInfo = msgInfo.newBuilder().msg_content(newMsgContent).build();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msgInfo;
    }

    @Override
    public int getProviderType() {
        // Type 3 marks this provider as the handler for voice messages.
        return 3;
    }
}
