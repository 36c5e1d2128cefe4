/*
 * Handles the three negotiation pushes from the server: a peer's public key, an encrypted secret,
 * and the final tunnel result. The initiator sends its key, the peer answers with its own, the
 * initiator then sends a secret encrypted under the peer's key, and the peer decrypts it and
 * reports success. receiveTunnelResult then caches the secret, adds a recent contact, posts a
 * success or failure event and drops the helper. Decoding failures are reported back to the server
 * as result 1 through reportResult.
 */
package com.telvivio.aoelailiao.encrypt;

import android.content.Intent;
import android.util.Log;

import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.pushEncryptedTunnelResult;
import com.telvivio.aoelailiao.protobuf.receivePublicKeyFromServser;
import com.telvivio.aoelailiao.protobuf.receiveSignatureFromServser;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.tool.dhencrypt.EncryptConvCache;
import com.tool.dhencrypt.RSAUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

//接收端点对点端到端回调
public class EncryptMessageCallback {

    /**
     * A helper still in START means the peer initiated, so this side marks itself as receiver and
     * replies with its own public key. Otherwise this side sent first and now answers with a
     * secret encrypted under the received key.
     */
    public static void receivePublicKey(byte[] data) {
        // Stays 0 if decoding fails before conv_id is parsed, so reportResult then acts only if a
        // helper happens to exist for id 0.
        int conversationId = 0;
        try {
            final byte[] body = ProtoBufPacket.getProtoBufInputByte(data);

            receivePublicKeyFromServser ans = receivePublicKeyFromServser.ADAPTER
                .decode(body);

            conversationId = Integer.parseInt(ans.conv_id);
            int userId = ans.send_uid;
            int deviceCount = ans.device_count;

            DhEncryptHelper helper = DhEncryptManager.getInstance().getAndCreateHelper(conversationId);
            // The remote key is stored before the state check because the signature path needs it.
            helper.setRemotePublicKey(ans.public_key);

            Log.d("receivePublicKey", "接收对方发过来的公钥, convId: " + conversationId + ", userId: " + userId + ", deviceCount: " + deviceCount);

            if (helper.getState() == DhEncryptHelper.START) {
                helper.setIsReceiver(true);
                helper.setDeviceCount(deviceCount);
                helper.sendPublicKeyToServser(conversationId, userId, new SendPublicKeyCallback());
            } else {
                helper.sendSignatureToServser(conversationId, userId, new SendSignatureCallback());
            }

        } catch (IOException e) {
            reportResult(conversationId, 1);
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including a missing helper, is caught and reported as result 1 through
     * reportResult, which does nothing if no helper is registered.
     */
    public static void receiveSignature(byte[] data) {
        int conversationId = 0;

        try {
            final byte[] body = ProtoBufPacket.getProtoBufInputByte(data);

            receiveSignatureFromServser ans = receiveSignatureFromServser.ADAPTER
                .decode(body);

            conversationId = Integer.parseInt(ans.conv_id);
            DhEncryptHelper helper = DhEncryptManager.getInstance().getDhEncryptHelper(conversationId);

            String ansSign = ans.sign;
            String secret = RSAUtils.decryptByPrivateKey(helper.getPrivateKey(), ansSign);

            Log.d("receiveSignature", "解密对称密钥, RSA加密后的MD5对称密钥: " + ansSign);

            helper.setSecret(secret);

            // Only the side marked as receiver reports success (result 0) to the server.
            if (helper.isReceiver()) {
                reportResult(conversationId, 0);
            }
        } catch (IOException e) {
            reportResult(conversationId, 1);
            e.printStackTrace();
        } catch (Exception e) {
            reportResult(conversationId, 1);
            e.printStackTrace();
        }
    }

    /**
     * Final push for a conversation. It is ignored when no helper is registered. Otherwise the
     * helper is removed afterwards whatever the outcome, so a later push for the same id is
     * ignored.
     */
    public static void receiveTunnelResult(byte[] data) {
        try {
            final byte[] body = ProtoBufPacket.getProtoBufInputByte(data);

            pushEncryptedTunnelResult ans = pushEncryptedTunnelResult.ADAPTER
                .decode(body);

            int conversationId = Integer.parseInt(ans.conv_id);
            DhEncryptHelper helper = DhEncryptManager.getInstance().getDhEncryptHelper(conversationId);
            if (helper == null) {
                return;
            }

            //0代表成功，其余的是错误码
            //本地保存密码，广播开始聊天
            if (ans.result_code == 0) {
                // The secret is cached under the logged-in user id, the peer's user id and the
                // conversation id.
                helper.setState(DhEncryptHelper.END_OK);

                //保存会话密钥
                EncryptConvCache.getInstance().setConversationSecret(
                    UserCache.getInstance().getLoginUserId(),
                    helper.getUserId(),
                    conversationId,
                    helper.getSecret()
                );

                //在最近联系人列表添加一个会话
                RecentContact recentContac = new RecentContact();
                recentContac.setContactId(conversationId);
                recentContac.setRecentContactType(1);
                // Stored as whole seconds; for example, 1,700,000,000,123 ms becomes
                // 1,700,000,000.
                recentContac.setLastMessageTime((int) (System.currentTimeMillis() / 1000));
                recentContac.setLastMessageContent("私密聊天");

                recentContac.setIsEncrypt(1);

                MessageCache.getInstant().addRecentContact(recentContac, true);
                MessageInfoManager.getInstant().getGroupInfo(conversationId);

                Intent intent = new Intent("com.telvivio.swapshop.action.end2end.encrypt.success");
                IntentEvent intentEvent = new IntentEvent(intent);
                intent.putExtra("encrypt_contact_id", conversationId);
                EventBus.getDefault().post(intentEvent);

            } else {
                helper.setState(DhEncryptHelper.END_FAIL);
                Intent intent = new Intent("com.telvivio.swapshop.action.end2end.encrypt.fail");
                IntentEvent intentEvent = new IntentEvent(intent);
                intent.putExtra("encrypt_contact_id", conversationId);
                intent.putExtra("encrypt_result_code", ans.result_code);
                intent.putExtra("encrypt_result_string", ans.result_string);
                EventBus.getDefault().post(intentEvent);
            }

            // Reached on both the success and the failure branch.
            DhEncryptManager.getInstance().removeHelper(conversationId);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * result 0 means success and 1 means failure. The report is sent only while a helper is
     * registered; on failure the recent contact is also removed.
     */
    private static void reportResult(int conversationId, int result) {

        if (DhEncryptManager.getInstance().getDhEncryptHelper(conversationId) != null) {
            DhEncryptManager.getInstance().getDhEncryptHelper(conversationId).reportCommunicateResult(conversationId, result, new SendResultCallback());
            if (result == 1) {
                MessageCache.getInstant().removeRecentContact(conversationId);
            }
        }
    }
}
