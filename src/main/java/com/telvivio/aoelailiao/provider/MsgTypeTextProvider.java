/*
 * Encrypts and decrypts the text body of a chat message with an AES secret looked up per
 * conversation from the logged-in user id and the message's to_id. getEncodeMsgInfo turns
 * string_content into a Base64 ciphertext stored in encrypt_content, and getDecodeMsgInfo turns
 * encrypt_content back into string_content. A null message, or one whose is_encrypt is not 1,
 * comes back as passed in. Changed messages are rebuilt through newBuilder rather than edited in
 * place.
 */
package com.telvivio.aoelailiao.provider;

import android.text.TextUtils;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;

public class MsgTypeTextProvider implements IMsgTypeProvider {

    @Override
    public MsgInfo getEncodeMsgInfo(MsgInfo msgInfo) {
        if (null == msgInfo) {
            return msgInfo;
        }
        if (CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            //加密
            //1、加密text字段
            MsgContentInfo msgContentInfo = msgInfo.msg_content;
            String text = msgContentInfo.string_content;
            String secret = EncryptConvCache.getInstance().
                    getConvSecretByConvId(UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            // The same conversation secret must be found on decode, or the text cannot be
            // recovered.
            String encText = AESUtil.encryptString2Base64(text, secret);
            Log.d("getEncodeMsgInfo", "MSG_TYPE_TEXT, encrypt: " + encText);
            //2、设置text内容
            MsgContentInfo newMsgContentInfo = msgContentInfo.newBuilder().encrypt_content(encText).build();
            msgInfo = msgInfo.newBuilder().msg_content(newMsgContentInfo).build();
        }
        return msgInfo;
    }

    @Override
    public MsgInfo getDecodeMsgInfo(MsgInfo msgInfo) {
        if (null == msgInfo) {
            return msgInfo;
        }
        if (CommonUtil.equal(msgInfo.is_encrypt, 1)) {
            //消息需要解密
            String secret = EncryptConvCache.getInstance().
                    getConvSecretByConvId(UserCache.getInstance().getLoginUserId(), msgInfo.to_id);
            Log.d("getDecodeMsgInfo", "MSG_TYPE_TEXT, has secret: " + !TextUtils.isEmpty(secret));
            // Without a cached secret the message is returned still encrypted rather than failing.
            if (TextUtils.isEmpty(secret)) {
                return msgInfo;
            }
            MsgContentInfo msgContentInfo = msgInfo.msg_content;
            String text = msgContentInfo.encrypt_content;
            // An empty encrypt_content leaves the message as received, with no decryption
            // attempted.
            if (!TextUtils.isEmpty(text)) {
                String decodeText = AESUtil.decryptBase642String(text, secret);
                Log.d("getDecodeMsgInfo", "MSG_TYPE_TEXT, text: " + text);
                MsgContentInfo newMsgContent = msgContentInfo.newBuilder().string_content(decodeText).build();
                msgInfo = msgInfo.newBuilder().msg_content(newMsgContent).build();
            }
        }
        return msgInfo;
    }

    @Override
    public int getProviderType() {
        // Type 1 is the code a dispatcher would match to route text messages to this provider.
        return 1;
    }
}
