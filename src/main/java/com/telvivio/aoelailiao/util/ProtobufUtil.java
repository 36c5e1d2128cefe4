package com.telvivio.aoelailiao.util;

import android.text.TextUtils;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;

public class ProtobufUtil {

    /**
     * The session is the group (to_id) or the peer; seq is msg_id, the id is client_msg_uuid (else
     * msg_id). Own messages are sent (2), received ones unread (100); the ack of a
     * message one sends marks it 101.
     */
    public static MessagesInfo getMessagesFromProtoBuf(MsgInfo msgInfo) {
        MessagesInfo messagesInfo = new MessagesInfo();
        int fromId = intValue(msgInfo.from_id);
        int toId = intValue(msgInfo.to_id);
        int isGroup = intValue(msgInfo.is_group_msg);
        long seqNo = msgInfo.msg_id == null ? 0L : msgInfo.msg_id;
        boolean isMine = fromId != 0 && fromId == UserCache.getInstance().getLoginUserId();

        messagesInfo.setFromId(fromId);
        messagesInfo.setToId(toId);
        messagesInfo.setIsGroup(isGroup);
        messagesInfo.setSessionId(isGroup == 1 || isMine ? toId : fromId);
        messagesInfo.setSeqNo(seqNo);
        messagesInfo.preSeqNo = seqNo;
        messagesInfo.setCreateTime(intValue(msgInfo.msg_time));
        messagesInfo.setMsgId(TextUtils.isEmpty(msgInfo.client_msg_uuid) ? String.valueOf(seqNo) : msgInfo.client_msg_uuid);
        messagesInfo.isSend = isMine ? 1 : 0;
        messagesInfo.setStatus(isMine ? MessagesInfo.STATUS_SERVER_SEND_COMPLETE : MessagesInfo.STATUS_UNREAD);
        if (msgInfo.msg_content != null) {
            messagesInfo.setMsgInfo(msgInfo);
        }
        return messagesInfo;
    }

    private static int intValue(Integer value) {
        return value == null ? 0 : value;
    }
}
