package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.protobuf.CleanInfo;
import com.telvivio.aoelailiao.protobuf.ClientCleanMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientCleanMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientGetSectionOfflineMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientGetSectionOfflineMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientRevokeMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientRevokeMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgAckToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgReceiveAckToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgReceiveAckToServerReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.ForwardMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.RevokeInfo;
import com.telvivio.aoelailiao.protobuf.ServerSendApplyNotDealWithNum;
import com.telvivio.aoelailiao.protobuf.ServerSendMsgToClientNotify;
import com.telvivio.aoelailiao.protobuf.UserDeleteFileMsgAns;
import com.telvivio.aoelailiao.protobuf.UserDeleteFileMsgReq;
import com.telvivio.aoelailiao.protobuf.UserForwardContent;
import com.telvivio.aoelailiao.protobuf.UserForwardMsgInfoAns;
import com.telvivio.aoelailiao.protobuf.UserForwardMsgInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetFileListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetFileListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetMoreMsgInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetMoreMsgInfoReq;
import com.telvivio.aoelailiao.protobuf.UserSearchHistoryMsgAns;
import com.telvivio.aoelailiao.protobuf.UserSearchHistoryMsgReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in IM server (not part of the app): chat messages. Send (2001: the server gives msg_id and
 * msg_time, marks it burn after reading (show type 3) where the chat has that on, pushes 2004 to
 * the peer or the other group members and keeps it for them until they acknowledge it), receive
 * acknowledgement (2051), offline sync (2053, whose first section pushes 1060 with the friend applies
 * waiting), send acknowledgement (2005), revoke (2007), forward
 * one by one or merged into a record (2055), earlier messages (2057), a chat's files (2059) and
 * deleting one (2061), searching a chat (2063), clearing a chat on both sides (2135). Registers the
 * group and secret-chat handlers too.
 */
public class MessageHandlers {

    /**
     * The request breaks a rule (not allowed, too late, not a member...).
     */
    static final int RC_REFUSED = 1301;
    /**
     * What the request names is not there (message, user, group).
     */
    static final int RC_NOT_FOUND = 1302;
    /**
     * A field the request needs is missing or wrong.
     */
    static final int RC_BAD_REQUEST = 1303;
    /**
     * The sender is muted in the group, or the whole group is.
     */
    static final int RC_MUTED = 1304;
    /**
     * The receiver has put the sender on its blacklist.
     */
    static final int RC_REJECTED = 1305;
    /**
     * The revoke window of the message is over.
     */
    static final int RC_REVOKE_EXPIRED = 1306;

    /**
     * One's own message can be revoked this long after it was sent (the client offers it as long).
     */
    static final int REVOKE_SECONDS = 120;
    static final int PAGE_SIZE = 20;

    /**
     * Pushes made while ServerState is locked, sent once it is released.
     */
    static final class Outbox {
        private final List<Object[]> pushes = new ArrayList<Object[]>();

        void add(int uid, int commandId, Message<?, ?> message) {
            pushes.add(new Object[]{uid, commandId, message});
        }

        void send(ImServer server) {
            for (Object[] push : pushes) {
                server.push((Integer) push[0], (Integer) push[1], (Message<?, ?>) push[2]);
            }
            pushes.clear();
        }
    }

    /**
     * Why a message can't go: result code and text.
     */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    static void register(final ImServer server) {
        final ServerState state = server.getState();

        server.handle(2001, (session, body) -> {
            MsgInfo info = ClientSendMsgToServerReq.ADAPTER.decode(body).msg_info;
            int uid = session.getUid();
            if (info == null || info.msg_content == null || intValue(info.msg_content.msg_content_type) == 0) {
                return sendAnswer(RC_BAD_REQUEST, "消息内容为空", null);
            }
            Outbox out = new Outbox();
            MsgInfo sent;
            synchronized (state) {
                boolean group = intValue(info.is_group_msg) == 1;
                int toId = intValue(info.to_id);
                List<Integer> recipients;
                try {
                    recipients = recipients(server, uid, group, toId);
                } catch (Refusal refusal) {
                    return sendAnswer(refusal.code, refusal.getMessage(), null);
                }
                if (group) {
                    state.groups.get(toId).members.get(uid).lastSpoke = MessageState.now();
                }
                recipients.remove(Integer.valueOf(uid));
                MsgInfo message = info.newBuilder().msg_id(null).msg_time(null).from_id(uid).is_group_msg(group ? 1 : 0).build();
                if (burnsAfterReading(state, uid, group, toId, message)) {
                    message = message.newBuilder().msg_show_type(3).build();
                }
                sent = deliver(server, message, uid, recipients, false, out).info;
            }
            out.send(server);
            return sendAnswer(0, "", sent);
        });

        server.handle(2051, (session, body) -> {
            List<Long> msgIds = ClientSendMsgReceiveAckToServerReq.ADAPTER.decode(body).msg_ids;
            synchronized (state) {
                state.messages.delivered(session.getUid(), msgIds);
            }
            return new ClientSendMsgReceiveAckToServerAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(2005, (session, body) ->
                new ClientSendMsgAckToServerAns.Builder().result_code(0).result_string("").build());

        server.handle(2053, (session, body) -> {
            Long below = ClientGetSectionOfflineMsgReq.ADAPTER.decode(body).last_offline_msg_id_min;
            int uid = session.getUid();
            List<MsgInfo> infos = new ArrayList<MsgInfo>();
            long minId = 0;
            int pendingApplies;
            synchronized (state) {
                for (MessageState.Stored stored : state.messages.undeliveredFor(uid, below == null ? 0 : below)) {
                    infos.add(stored.info);
                    minId = stored.id();
                    if (stored.ackless) {
                        stored.undelivered.remove(uid);
                    }
                }
                pendingApplies = state.social.pendingFriendApplies(uid);
            }
            // the session's first section (from 0, after a login) also tells the friend applies waiting
            if ((below == null || below == 0) && pendingApplies > 0) {
                server.push(uid, 1060, new ServerSendApplyNotDealWithNum.Builder().not_deal_with_num(pendingApplies).build());
            }
            return new ClientGetSectionOfflineMsgAns.Builder().result_code(0).result_string("")
                    .offline_msg_infos(infos)
                    .un_received_msg_total_num((long) infos.size())
                    .un_received_msg_id_min(minId)
                    .build();
        });

        server.handle(2007, (session, body) -> {
            long msgId = longValue(ClientRevokeMsgReq.ADAPTER.decode(body).msg_id);
            int uid = session.getUid();
            Outbox out = new Outbox();
            synchronized (state) {
                MessageState.Stored stored = state.messages.get(msgId);
                if (stored == null || !stored.audience.contains(uid)) {
                    return revokeAnswer(RC_NOT_FOUND, "消息不存在");
                }
                MsgInfo info = stored.info;
                int contentType = intValue(info.msg_content.msg_content_type);
                if (intValue(info.msg_show_type) == 2 || contentType == 8 || contentType == 24) {
                    return revokeAnswer(RC_REFUSED, "该消息不能撤回");
                }
                boolean own = intValue(info.from_id) == uid;
                boolean inTime = MessageState.now() - stored.time() <= REVOKE_SECONDS;
                List<Integer> recipients = new ArrayList<Integer>();
                int toId;
                if (stored.isGroup()) {
                    GroupState.Group group = state.groups.get(intValue(info.to_id));
                    if (group == null || !group.isMember(uid)) {
                        return revokeAnswer(RC_REFUSED, "你不在该群中");
                    }
                    boolean manager = group.isManager(uid);
                    if (!own && !manager) {
                        return revokeAnswer(RC_REFUSED, "只能撤回自己发送的消息");
                    }
                    if (!inTime && !manager) {
                        return revokeAnswer(RC_REVOKE_EXPIRED, "发送时间超过2分钟的消息，不能被撤回");
                    }
                    toId = group.id;
                    recipients.addAll(group.members.keySet());
                } else {
                    if (!own) {
                        return revokeAnswer(RC_REFUSED, "只能撤回自己发送的消息");
                    }
                    if (!inTime) {
                        return revokeAnswer(RC_REVOKE_EXPIRED, "发送时间超过2分钟的消息，不能被撤回");
                    }
                    toId = intValue(info.to_id);
                    recipients.add(toId);
                    recipients.add(uid);
                }
                state.messages.remove(msgId);
                MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(8)
                        .revoke_info(new RevokeInfo.Builder().revoke_msg_id(msgId).string_content(nickname(state, uid) + "撤回了一条消息").build())
                        .build();
                deliver(server, newMessage(stored.isGroup(), uid, toId, content), uid, recipients, false, out);
            }
            out.send(server);
            return revokeAnswer(0, "");
        });

        server.handle(2055, (session, body) -> {
            UserForwardMsgInfoReq req = UserForwardMsgInfoReq.ADAPTER.decode(body);
            int uid = session.getUid();
            int forwardType = intValue(req.forward_type);
            if (forwardType != 1 && forwardType != 2) {
                return forwardAnswer(RC_BAD_REQUEST, "不支持的转发方式");
            }
            if (req.forward_msg_ids.isEmpty() || req.forward_msg.isEmpty()) {
                return forwardAnswer(RC_BAD_REQUEST, "请选择要转发的消息和联系人");
            }
            Outbox out = new Outbox();
            synchronized (state) {
                List<MessageState.Stored> originals = new ArrayList<MessageState.Stored>();
                for (Long msgId : req.forward_msg_ids) {
                    MessageState.Stored stored = state.messages.get(longValue(msgId));
                    if (stored == null || !stored.audience.contains(uid)) {
                        return forwardAnswer(RC_NOT_FOUND, "消息不存在");
                    }
                    if (intValue(stored.info.is_encrypt) == 1) {
                        return forwardAnswer(RC_REFUSED, "私密聊天的消息不能转发");
                    }
                    if (!originals.contains(stored)) {
                        originals.add(stored);
                    }
                }
                List<List<Integer>> targetRecipients = new ArrayList<List<Integer>>();
                for (UserForwardContent target : req.forward_msg) {
                    try {
                        List<Integer> recipients = recipients(server, uid, intValue(target.is_group_msg) == 1, intValue(target.to_id));
                        // the forwarder's client shows its copy as it arrives
                        if (!recipients.contains(uid)) {
                            recipients.add(uid);
                        }
                        targetRecipients.add(recipients);
                    } catch (Refusal refusal) {
                        return forwardAnswer(refusal.code, refusal.getMessage());
                    }
                }
                for (int i = 0; i < req.forward_msg.size(); i++) {
                    UserForwardContent target = req.forward_msg.get(i);
                    boolean group = intValue(target.is_group_msg) == 1;
                    int toId = intValue(target.to_id);
                    if (forwardType == 1) {
                        for (MessageState.Stored original : originals) {
                            MsgInfo copy = newMessage(group, uid, toId, original.info.msg_content).newBuilder()
                                    .msg_show_type(original.info.msg_show_type).build();
                            deliver(server, copy, uid, targetRecipients.get(i), false, out);
                        }
                    } else {
                        deliver(server, newMessage(group, uid, toId, record(state, uid, originals)), uid, targetRecipients.get(i), false, out);
                    }
                }
            }
            out.send(server);
            return forwardAnswer(0, "");
        });

        server.handle(2057, (session, body) -> {
            UserGetMoreMsgInfoReq req = UserGetMoreMsgInfoReq.ADAPTER.decode(body);
            long from = longValue(req.msg_id_min);
            boolean newer = intValue(req.msg_direction) == 1;
            List<MsgInfo> page = new ArrayList<MsgInfo>();
            synchronized (state) {
                List<MessageState.Stored> chat = state.messages.chat(session.getUid(), intValue(req.object_id), intValue(req.is_group_msg) == 1);
                if (newer) {
                    for (MessageState.Stored stored : chat) {
                        if (stored.id() >= from && page.size() < PAGE_SIZE) {
                            page.add(stored.info);
                        }
                    }
                } else {
                    for (int i = chat.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
                        if (from == 0 || chat.get(i).id() < from) {
                            page.add(chat.get(i).info);
                        }
                    }
                }
            }
            return new UserGetMoreMsgInfoAns.Builder().result_code(0).result_string("").msg_infos(page).build();
        });

        server.handle(2059, (session, body) -> {
            UserGetFileListInfoReq req = UserGetFileListInfoReq.ADAPTER.decode(body);
            List<MsgInfo> page;
            synchronized (state) {
                List<MessageState.Stored> files = new ArrayList<MessageState.Stored>();
                for (MessageState.Stored stored : state.messages.chat(session.getUid(), intValue(req.object_id), intValue(req.is_group_msg) == 1)) {
                    if (intValue(stored.info.msg_content.msg_content_type) == 19 && !stored.fileDeleted) {
                        files.add(stored);
                    }
                }
                page = olderPage(files, longValue(req.msg_id_min));
            }
            return new UserGetFileListInfoAns.Builder().result_code(0).result_string("").msg_infos(page).build();
        });

        server.handle(2061, (session, body) -> {
            long msgId = longValue(UserDeleteFileMsgReq.ADAPTER.decode(body).msg_id);
            synchronized (state) {
                MessageState.Stored stored = state.messages.get(msgId);
                if (stored == null || !stored.audience.contains(session.getUid())
                        || intValue(stored.info.msg_content.msg_content_type) != 19 || stored.fileDeleted) {
                    return new UserDeleteFileMsgAns.Builder().result_code(RC_NOT_FOUND).result_string("文件不存在").build();
                }
                stored.fileDeleted = true;
            }
            return new UserDeleteFileMsgAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(2063, (session, body) -> {
            UserSearchHistoryMsgReq req = UserSearchHistoryMsgReq.ADAPTER.decode(body);
            String keyword = req.key_word == null ? "" : req.key_word.trim();
            if (keyword.isEmpty()) {
                return new UserSearchHistoryMsgAns.Builder().result_code(RC_BAD_REQUEST).result_string("请输入搜索内容").build();
            }
            List<MsgInfo> page;
            synchronized (state) {
                List<MessageState.Stored> hits = new ArrayList<MessageState.Stored>();
                for (MessageState.Stored stored : state.messages.chat(session.getUid(), intValue(req.object_id), intValue(req.is_group_msg) == 1)) {
                    String text = searchText(stored.info);
                    if (text != null && text.toLowerCase().contains(keyword.toLowerCase())) {
                        hits.add(stored);
                    }
                }
                page = olderPage(hits, longValue(req.msg_id_min));
            }
            return new UserSearchHistoryMsgAns.Builder().result_code(0).result_string("").msg_infos(page).build();
        });

        server.handle(2135, (session, body) -> {
            int peer = (int) longValue(ClientCleanMsgReq.ADAPTER.decode(body).to_uid);
            int uid = session.getUid();
            Outbox out = new Outbox();
            synchronized (state) {
                if (state.getUser(peer) == null || peer == uid) {
                    return new ClientCleanMsgAns.Builder().result_code(RC_NOT_FOUND).result_string("用户不存在").build();
                }
                long maxMsgId = 0;
                for (MessageState.Stored stored : state.messages.chat(uid, peer, false)) {
                    maxMsgId = stored.id();
                    state.messages.remove(stored.id());
                }
                MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(24)
                        .clean_info(new CleanInfo.Builder().max_msg_id(maxMsgId).string_content(nickname(state, uid) + "清空了聊天记录").build())
                        .build();
                deliver(server, newMessage(false, uid, peer, content), uid, Arrays.asList(peer, uid), false, out);
            }
            out.send(server);
            return new ClientCleanMsgAns.Builder().result_code(0).result_string("").build();
        });

        GroupHandlers.register(server);
        E2eHandlers.register(server);
    }

    /**
     * Who gets what the user sends to a user (group false) or a group: the peer, or every member
     * (the sender included). Refused when the group is not there, the user is not in it or may not
     * speak now, or the peer has put the user on its blacklist. Call with ServerState locked.
     */
    static List<Integer> recipients(ImServer server, int uid, boolean group, int toId) throws Refusal {
        ServerState state = server.getState();
        List<Integer> recipients = new ArrayList<Integer>();
        if (group) {
            GroupState.Group target = state.groups.get(toId);
            String refusal = GroupHandlers.speakRefusal(state, target, uid);
            if (refusal != null) {
                throw new Refusal(target == null ? RC_NOT_FOUND : target.isMember(uid) ? RC_MUTED : RC_REFUSED, refusal);
            }
            recipients.addAll(target.members.keySet());
        } else {
            User peer = state.getUser(toId);
            if (peer == null) {
                throw new Refusal(RC_NOT_FOUND, "用户不存在");
            }
            if (peer.blacklist.contains(uid)) {
                throw new Refusal(RC_REJECTED, "消息已发出，但被对方拒收了");
            }
            recipients.add(toId);
        }
        return recipients;
    }

    /**
     * True when a plain text, picture or voice message goes out burning after reading: the sender
     * has burn after reading on (1001) in its chat with the user, or the group has it on.
     */
    private static boolean burnsAfterReading(ServerState state, int uid, boolean group, int toId, MsgInfo message) {
        int contentType = intValue(message.msg_content.msg_content_type);
        if (intValue(message.msg_show_type) != 1 || contentType < 1 || contentType > 3) {
            return false;
        }
        return group ? state.social.getGroupSetting(uid, toId, GroupHandlers.ITEM_BURN) == 1
                : state.social.getSetting(uid, SocialState.OBJECT_USER, toId, GroupHandlers.ITEM_BURN) == 1;
    }

    /**
     * Stores the message (next msg_id, msg_time now) for its recipients and queues a 2004 push to
     * those online; each keeps it until it acknowledges it (2051). An ackless message counts as
     * delivered once pushed. Call with ServerState locked; send the outbox after.
     */
    static MessageState.Stored deliver(ImServer server, MsgInfo info, int senderUid, Collection<Integer> recipients,
                                       boolean ackless, Outbox out) {
        Set<Integer> to = new LinkedHashSet<Integer>(recipients);
        MessageState.Stored stored = server.getState().messages.add(info, senderUid, to, ackless);
        ServerSendMsgToClientNotify notify = new ServerSendMsgToClientNotify.Builder()
                .msg_infos(Collections.singletonList(stored.info)).build();
        for (int uid : to) {
            if (server.isOnline(uid)) {
                out.add(uid, 2004, notify);
                if (ackless) {
                    stored.undelivered.remove(uid);
                }
            }
        }
        return stored;
    }

    /**
     * A new message from the server's side (no msg_id, time or client uuid yet), show type 1.
     */
    static MsgInfo newMessage(boolean group, int fromUid, int toId, MsgContentInfo content) {
        return new MsgInfo.Builder()
                .is_group_msg(group ? 1 : 0)
                .from_id(fromUid)
                .to_id(toId)
                .msg_show_type(1)
                .msg_content(content)
                .is_encrypt(0)
                .build();
    }

    /**
     * The chat record of a merged forward (content type 18): the messages in the order they stand
     * in their chat.
     */
    private static MsgContentInfo record(ServerState state, int uid, List<MessageState.Stored> originals) {
        List<MessageState.Stored> sorted = new ArrayList<MessageState.Stored>(originals);
        Collections.sort(sorted, new Comparator<MessageState.Stored>() {
            @Override
            public int compare(MessageState.Stored a, MessageState.Stored b) {
                return Long.compare(a.id(), b.id());
            }
        });
        List<MsgInfo> infos = new ArrayList<MsgInfo>();
        for (MessageState.Stored stored : sorted) {
            infos.add(stored.info);
        }
        MsgInfo first = sorted.get(0).info;
        String title;
        if (intValue(first.is_group_msg) == 1) {
            title = "群聊的聊天记录";
        } else {
            int from = intValue(first.from_id);
            int other = from == uid ? intValue(first.to_id) : from;
            title = nickname(state, uid) + "和" + nickname(state, other) + "的聊天记录";
        }
        return new MsgContentInfo.Builder().msg_content_type(18)
                .forward_msg(new ForwardMsgInfo.Builder().forward_msg_title(title).forward_msg_infos(infos).build())
                .build();
    }

    /**
     * The newest PAGE_SIZE messages below beforeId (0: from the newest), newest first.
     */
    private static List<MsgInfo> olderPage(List<MessageState.Stored> oldestFirst, long beforeId) {
        List<MsgInfo> page = new ArrayList<MsgInfo>();
        for (int i = oldestFirst.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
            if (beforeId == 0 || oldestFirst.get(i).id() < beforeId) {
                page.add(oldestFirst.get(i).info);
            }
        }
        return page;
    }

    /**
     * The text a history search looks in: a text or @ message's words, a file's name.
     */
    private static String searchText(MsgInfo info) {
        MsgContentInfo content = info.msg_content;
        switch (intValue(content.msg_content_type)) {
            case 1:
                return content.string_content;
            case 7:
                return content.group_at_info == null ? null : content.group_at_info.string_content;
            case 19:
                return content.file_info == null ? null : content.file_info.file_name;
            default:
                return null;
        }
    }

    static String nickname(ServerState state, int uid) {
        User user = state.getUser(uid);
        return user == null ? String.valueOf(uid) : user.nickname;
    }

    private static ClientSendMsgToServerAns sendAnswer(int resultCode, String resultString, MsgInfo info) {
        return new ClientSendMsgToServerAns.Builder().result_code(resultCode).result_string(resultString).msg_info(info).build();
    }

    private static ClientRevokeMsgAns revokeAnswer(int resultCode, String resultString) {
        return new ClientRevokeMsgAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static UserForwardMsgInfoAns forwardAnswer(int resultCode, String resultString) {
        return new UserForwardMsgInfoAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    static int intValue(Integer value) {
        return value == null ? 0 : value;
    }

    static long longValue(Long value) {
        return value == null ? 0 : value;
    }
}
