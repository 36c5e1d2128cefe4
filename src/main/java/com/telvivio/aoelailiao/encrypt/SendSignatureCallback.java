/*
 * Handles the server's reply to sendSignatureToServser. A zero result_code is ignored. A non-zero
 * code, or a reply that cannot be decoded, ends the negotiation through handleFailure; a decoding
 * failure uses code -1.
 */
package com.telvivio.aoelailiao.encrypt;

import android.util.Log;

import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.protobuf.sendSignatureToServserAns;

import java.io.IOException;

public class SendSignatureCallback extends BaseEncryptSendCallback {

    @Override public void onNext(long contactId, byte[] data) {
        try {
            byte[] body = ProtoBufPacket.getProtoBufInputByte(data);

            sendSignatureToServserAns ans = sendSignatureToServserAns.ADAPTER
                .decode(body);
            Log.i("SendResultCallback", "向服务端发送签名回调, ans:" + ans.toString());
            if (ans.result_code != 0) {
                handleFailure((int) contactId, ans.result_code, ans.result_string);
            }
        } catch (IOException e) {
            e.printStackTrace();
            handleFailure((int) contactId, -1, "协商失败");
        }
    }
}
