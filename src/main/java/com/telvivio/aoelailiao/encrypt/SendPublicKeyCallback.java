/*
 * Handles the server's reply to a public-key send. A non-zero result_code, or a reply that cannot
 * be decoded, ends the negotiation through handleFailure, which clears the helper and posts the
 * failure event. A zero code does nothing here; the flow continues when the peer's key is pushed.
 */
package com.telvivio.aoelailiao.encrypt;

import android.util.Log;

import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.protobuf.sendPublicKeyToServserAns;

import java.io.IOException;

public class SendPublicKeyCallback extends BaseEncryptSendCallback {

    @Override public void onNext(long contactId, byte[] data) {
        try {
            byte[] body = ProtoBufPacket.getProtoBufInputByte(data);

            sendPublicKeyToServserAns ans = sendPublicKeyToServserAns.ADAPTER
                .decode(body);
            Log.i("SendPublicKeyCallback", "向服务端发送公钥回调, ans:" + ans.toString());
            if (ans.result_code != 0) {
                handleFailure((int) contactId, ans.result_code, ans.result_string);
                MessageCache.getInstant().removeRecentContact((int) contactId);
            }
        } catch (IOException e) {
            // A decoding failure is reported with code -1.
            handleFailure((int) contactId, -1, "协商失败");
            e.printStackTrace();
        }
    }
}
