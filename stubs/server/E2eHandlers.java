package server;

import com.telvivio.aoelailiao.protobuf.pushEncryptedTunnelResult;
import com.telvivio.aoelailiao.protobuf.receivePublicKeyFromServser;
import com.telvivio.aoelailiao.protobuf.receiveSignatureFromServser;
import com.telvivio.aoelailiao.protobuf.reportCommunicateResultAns;
import com.telvivio.aoelailiao.protobuf.reportCommunicateResultReq;
import com.telvivio.aoelailiao.protobuf.sendPublicKeyToServserAns;
import com.telvivio.aoelailiao.protobuf.sendPublicKeyToServserReq;
import com.telvivio.aoelailiao.protobuf.sendSignatureToServserAns;
import com.telvivio.aoelailiao.protobuf.sendSignatureToServserReq;

import java.util.ArrayList;
import java.util.List;

import static server.MessageHandlers.RC_BAD_REQUEST;
import static server.MessageHandlers.RC_NOT_FOUND;
import static server.MessageHandlers.RC_REFUSED;
import static server.MessageHandlers.intValue;

/**
 * Stand-in IM server (not part of the app): the key exchange of a secret chat, relayed between the
 * two members of its private conversation (a group made with is_encrypt 1; conv_id is its id).
 * Public key 1117 -> push 1119 to the receiver, encrypted secret 1120 -> push 1122, the receiver's
 * result 1123 -> push 1125 to both. The server passes on what the clients send and keeps only the
 * reported result; the secret itself travels encrypted with the receiver's public key.
 */
public class E2eHandlers {

    /**
     * The 1125 result code when the receiver reports a failed exchange.
     */
    static final int RC_EXCHANGE_FAILED = 1;

    static void register(final ImServer server) {
        final ServerState state = server.getState();

        server.handle(1117, (session, body) -> {
            sendPublicKeyToServserReq req = sendPublicKeyToServserReq.ADAPTER.decode(body);
            int uid = session.getUid();
            int receiver = intValue(req.receive_uid);
            receivePublicKeyFromServser push;
            synchronized (state) {
                try {
                    conversation(state, req.conv_id, uid, receiver);
                    if (req.public_key == null || req.public_key.isEmpty()) {
                        throw new MessageHandlers.Refusal(RC_BAD_REQUEST, "公钥为空");
                    }
                } catch (MessageHandlers.Refusal refusal) {
                    return new sendPublicKeyToServserAns.Builder().result_code(refusal.code).result_string(refusal.getMessage()).build();
                }
                push = new receivePublicKeyFromServser.Builder()
                        .conv_id(req.conv_id)
                        .send_uid(uid)
                        .public_key(req.public_key)
                        .device_count(server.getSessions(uid).size())
                        .build();
            }
            if (server.push(receiver, 1119, push) == 0) {
                return new sendPublicKeyToServserAns.Builder().result_code(RC_REFUSED).result_string("对方不在线").build();
            }
            return new sendPublicKeyToServserAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(1120, (session, body) -> {
            sendSignatureToServserReq req = sendSignatureToServserReq.ADAPTER.decode(body);
            int uid = session.getUid();
            int receiver = intValue(req.receive_uid);
            receiveSignatureFromServser push;
            synchronized (state) {
                try {
                    conversation(state, req.conv_id, uid, receiver);
                    if (req.sign == null || req.sign.isEmpty()) {
                        throw new MessageHandlers.Refusal(RC_BAD_REQUEST, "签名为空");
                    }
                } catch (MessageHandlers.Refusal refusal) {
                    return new sendSignatureToServserAns.Builder().result_code(refusal.code).result_string(refusal.getMessage()).build();
                }
                push = new receiveSignatureFromServser.Builder().conv_id(req.conv_id).send_uid(uid).sign(req.sign).build();
            }
            if (server.push(receiver, 1122, push) == 0) {
                return new sendSignatureToServserAns.Builder().result_code(RC_REFUSED).result_string("对方不在线").build();
            }
            return new sendSignatureToServserAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(1123, (session, body) -> {
            reportCommunicateResultReq req = reportCommunicateResultReq.ADAPTER.decode(body);
            int uid = session.getUid();
            List<Integer> members;
            pushEncryptedTunnelResult push;
            synchronized (state) {
                GroupState.Group conv;
                try {
                    conv = conversation(state, req.conv_id, uid, 0);
                } catch (MessageHandlers.Refusal refusal) {
                    return new reportCommunicateResultAns.Builder().result_code(refusal.code).result_string(refusal.getMessage()).build();
                }
                int code = intValue(req.code);
                conv.keyExchangeResult = code;
                members = new ArrayList<Integer>(conv.members.keySet());
                push = new pushEncryptedTunnelResult.Builder()
                        .result_code(code == 0 ? 0 : RC_EXCHANGE_FAILED)
                        .result_string(code == 0 ? "" : "密钥协商失败")
                        .conv_id(req.conv_id)
                        .build();
            }
            for (int member : members) {
                server.push(member, 1125, push);
            }
            return new reportCommunicateResultAns.Builder().result_code(0).result_string("").build();
        });
    }

    /**
     * The user's secret-chat conversation; refused when it is none of the user's or the receiver
     * (when not 0) is not the other member. Call with ServerState locked.
     */
    private static GroupState.Group conversation(ServerState state, String convId, int uid, int receiver)
            throws MessageHandlers.Refusal {
        GroupState.Group conv;
        try {
            conv = convId == null ? null : state.groups.get(Integer.parseInt(convId.trim()));
        } catch (NumberFormatException e) {
            throw new MessageHandlers.Refusal(RC_BAD_REQUEST, "会话错误");
        }
        if (conv == null || !conv.encrypt) {
            throw new MessageHandlers.Refusal(RC_NOT_FOUND, "私密聊天不存在");
        }
        if (!conv.isMember(uid)) {
            throw new MessageHandlers.Refusal(RC_REFUSED, "你不在该私密聊天中");
        }
        if (receiver != 0 && (receiver == uid || !conv.isMember(receiver))) {
            throw new MessageHandlers.Refusal(RC_REFUSED, "对方不在该私密聊天中");
        }
        return conv;
    }
}
