/*
 * Holds the state of one conversation's key negotiation and sends its three outgoing messages.
 * sendPublicKeyToServser generates an RSA key pair and sends the public half. Once the peer's key
 * is stored through setRemotePublicKey, sendSignatureToServser creates a symmetric secret,
 * encrypts it with that key and sends it. reportCommunicateResult sends the final outcome. Each
 * send goes through MessageInfoManager, and the reply bytes or the transport error code go to the
 * given IDhEncryptSendCallback along with the conversation id.
 */
package com.telvivio.aoelailiao.encrypt;

import android.util.Log;

import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.reportCommunicateResultReq;
import com.telvivio.aoelailiao.protobuf.sendPublicKeyToServserReq;
import com.telvivio.aoelailiao.protobuf.sendSignatureToServserReq;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.tool.dhencrypt.IDhEncryptSendCallback;
import com.tool.dhencrypt.RSAUtils;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DhEncryptHelper {
    /**
     * Negotiation states. This class itself only moves START to GOING; END_OK and END_FAIL are set
     * by the other encrypt classes.
     */
    public static final int START = 0;
    public static final int GOING = 1;
    public static final int END_OK = 2;
    public static final int END_FAIL = 3;

    //对称密钥
    private String secret;
    //RSA公私钥对
    private RSAUtils.RSAKeyPair keyPair;
    //对方的公匙
    private String remotePublicKey;

    //最近的一次协商状态
    private int state = START;

    //协商设备数量
    private int deviceCount;

    private long conversationId;
    //对方的userId
    private int userId;

    //本次协商是否我是接收方
    private boolean receiver = false;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Valid only after sendPublicKeyToServser has created keyPair; before that keyPair is null.
     */
    public String getPrivateKey() {
        return keyPair.getPrivateKey();
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setIsReceiver(boolean isReceiver) {
        this.receiver = isReceiver;
    }

    public boolean isReceiver() {
        return this.receiver;
    }
    public void setRemotePublicKey(String remotePublicKey) {
        this.remotePublicKey = remotePublicKey;
    }

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    /**
     * Starts this side's half of the negotiation. The callback may be null, in which case results
     * are dropped.
     */
    public void sendPublicKeyToServser(final long conversationId, final int receiveUid, final IDhEncryptSendCallback callback) {

        try {

            // While a round is GOING, repeated calls do nothing, so the key pair is neither
            // regenerated nor resent. From START, END_OK or END_FAIL, a call begins a fresh round
            // with a new key pair.
            if (state != DhEncryptHelper.GOING) {
                state = DhEncryptHelper.GOING;
                userId = receiveUid;
                this.conversationId = conversationId;
                // state is already GOING when this line runs, so if generation throws, the catch
                // reports code -1 but state stays GOING.
                keyPair = RSAUtils.generateKeyPair();

                // The conversation id is sent as its decimal string, for example 42 becomes "42".
                sendPublicKeyToServserReq packet = new sendPublicKeyToServserReq.Builder()
                        .conv_id(conversationId + "")
                        .receive_uid(receiveUid)
                        .public_key(keyPair.getPublicKey())
                        .build();

                ProtoBufPacket protoBufPacket = new ProtoBufPacket(1117, packet);

                MessageInfoManager.getInstant().sendMsg(protoBufPacket, new PacketSendCallback() {
                    @Override public void errorCallback(int i) {
                        if (callback != null) {
                            callback.onError(i, conversationId, "发送公钥超时");
                        }
                    }

                    // The raw reply bytes are passed on; decoding them is left to the callback.
                    @Override public void callback(byte[] bytes) {
                        if (callback != null) {
                            callback.onNext(conversationId, bytes
                            );
                        }
                    }
                });
            }
        } catch (NoSuchAlgorithmException e) {
            if (callback != null) {
                callback.onError(-1, conversationId, "密钥对生成失败");
            }
        }
    }


    /**
     * Requires remotePublicKey to have been set by receivePublicKey. Any exception during
     * encryption or sending is reported with code -1.
     */
    public void sendSignatureToServser(final long conversationId, final int receiveUid, final IDhEncryptSendCallback callback) {
        try {

            String uuid = UUID.randomUUID().toString();
            //使用RSA公钥加密
            secret = Md5Helper.encode(uuid);
            String encryptSecret = RSAUtils.encryptByPublicKey(remotePublicKey, secret);

            // Newlines are removed from the encrypted string before it is sent as the sign field.
            String sign = encryptSecret.replaceAll("\n", "");
            Log.i("向服务端发送对称密钥", "sign:" + sign);

            sendSignatureToServserReq packet = new sendSignatureToServserReq.Builder()
                    .conv_id(conversationId + "")
                    .receive_uid(receiveUid)
                    .sign(sign)
                    .build();

            ProtoBufPacket protoBufPacket = new ProtoBufPacket(1120, packet);

            MessageInfoManager.getInstant().sendMsg(protoBufPacket, new PacketSendCallback() {
                @Override public void errorCallback(int i) {
                    if (callback != null) {
                        callback.onError(i, conversationId, "发送签名失败");
                    }
                }

                @Override public void callback(byte[] bytes) {
                    if (callback != null) {
                        callback.onNext(conversationId, bytes
                        );
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, conversationId, "密钥加密失败");
            }
        }
    }

    /**
     * The log treats result 0 as success and any other value as failure. The value is sent
     * unchanged; reportResult passes only 0 or 1.
     */
    public void reportCommunicateResult(final long convId, int result, final IDhEncryptSendCallback callback) {

        Log.i("向服务端上报协商结果", "convId: " + convId + ", code: " + "协商" + (result == 0 ? "成功" : "失败"));
        reportCommunicateResultReq packet = new reportCommunicateResultReq.Builder()
                .conv_id(convId + "")
                .code(result)
                .build();

        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1123, packet);

        MessageInfoManager.getInstant().sendMsg(protoBufPacket, new PacketSendCallback() {
            @Override public void errorCallback(int i) {
                if (callback != null) {
                    callback.onError(i, convId, "发送协商结果失败");
                }
            }

            @Override public void callback(byte[] bytes) {
                if (callback != null) {
                    callback.onNext(convId, bytes);
                }
            }
        });
    }
}
