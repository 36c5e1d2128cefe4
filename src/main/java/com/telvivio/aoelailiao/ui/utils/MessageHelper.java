/*
 * Creates MessagesInfo objects for text, group @ and user-card messages, and decides whether a
 * message may be forwarded. Each builder makes a MsgContentInfo and passes it to obtainMessage.
 * obtainMessage calls setMsgBaseInfo to fill the local fields, then wraps the content in a MsgInfo
 * that copies those fields. Last, it stores the session's highest cached sequence as preSeqNo, so
 * CommonUtil.sortMessages places the unsent message after what is cached. onReceiveMsgACK2 only
 * logs an ack intent.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Intent;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.AtInfo;
import com.telvivio.aoelailiao.protobuf.GroupAtInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.VisitingCard;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Builds outgoing messages. contactType 0 single, 1 group (is_group_msg 1); to_id is the session id.
 * A new message has status 102 (sending), msg_id 0 (the server assigns it) and a local client_msg_uuid.
 */
public class MessageHelper {

    /**
     * One shared generator for randnum.
     */
    private static final Random RANDOM = new Random();

    /**
     * Fills id, sender, session, group flag, create time (s) and the sending status.
     */
    public static MessagesInfo setMsgBaseInfo(int sessionId, MessagesInfo messagesInfo, int contactType) {
        // The local id is a random UUID string; obtainMessage copies the same string into
        // client_msg_uuid.
        messagesInfo.setMsgId(UUID.randomUUID().toString());
        // The sender is the logged-in user from UserCache; to_id and session_id both get
        // sessionId.
        messagesInfo.setFromId(UserCache.getInstance().getLoginUserId());
        messagesInfo.setToId(sessionId);
        messagesInfo.setSessionId(sessionId);
        // Any contactType other than 1 counts as single, e.g. 2 gives 0.
        messagesInfo.setIsGroup(contactType == 1 ? 1 : 0);
        // Seconds since the epoch, cast to int.
        messagesInfo.setCreateTime((int) (System.currentTimeMillis() / 1000));
        messagesInfo.setStatus(MessagesInfo.STATUS_UPLOADING);
        messagesInfo.isSend = 1;
        // nextInt(MAX_VALUE) yields 0 to MAX_VALUE-1, never a negative number.
        messagesInfo.randnum = RANDOM.nextInt(Integer.MAX_VALUE);
        return messagesInfo;
    }

    /**
     * Plain text (content type 1), not encrypted.
     */
    public static MessagesInfo obtainTextMessage(int sessionId, String text, int contactType) {
        // Uses show type 1 and no encryption.
        return obtainTextMessage(sessionId, text, contactType, 1, 0);
    }

    /**
     * Text (content type 1).
     *
     * @param showType  msg_show_type: 1 plain
     * @param isEncrypt 1 for a secret chat
     */
    public static MessagesInfo obtainTextMessage(int sessionId, String text, int contactType, int showType, int isEncrypt) {
        MsgContentInfo content = new MsgContentInfo.Builder()
                .msg_content_type(MessagesInfo.DISPLAYTYPE_TEXT)
                .string_content(text)
                .build();
        return obtainMessage(sessionId, contactType, content, showType, isEncrypt);
    }

    /**
     * Group @ text (content type 7): group_at_info holds text and users; "所有人" (uid 0) is type 1.
     */
    public static MessagesInfo obtainAtTextMessage(int sessionId, String text, int contactType, List<UserInfo> atUsers) {
        List<AtInfo> atInfos = new ArrayList<>();
        // A null list gives an @ message with no users.
        if (atUsers != null) {
            for (UserInfo userInfo : atUsers) {
                // A null uid becomes 0, which is then typed as the everyone entry.
                int uid = userInfo.uid == null ? 0 : userInfo.uid;
                // Example: uids [0, 57] give types [1, 0].
                atInfos.add(new AtInfo.Builder().type(uid == 0 ? 1 : 0).uid(uid).build());
            }
        }
        GroupAtInfo groupAtInfo = new GroupAtInfo.Builder().string_content(text).at_users(atInfos).build();
        MsgContentInfo content = new MsgContentInfo.Builder()
                .msg_content_type(MessagesInfo.DISPLAYTYPE_AT)
                .group_at_info(groupAtInfo)
                .build();
        // @ messages always use show type 1 and are never encrypted.
        return obtainMessage(sessionId, contactType, content, 1, 0);
    }

    /**
     * User card (content type 15): visiting_card with type 0, uid, avatar and nickname.
     */
    public static MessagesInfo obtainUserVisitingCardMessage(UserInfo userInfo, int sessionId, int contactType) {
        VisitingCard card = new VisitingCard.Builder()
                .type(0)
                .uid(userInfo.uid)
                .icon(userInfo.icon)
                .name(userInfo.nickname)
                .show_content("个人名片")
                .build();
        MsgContentInfo content = new MsgContentInfo.Builder()
                .msg_content_type(MessagesInfo.DISPLAYTYPE_VISITING_CARD)
                .visiting_card(card)
                .build();
        return obtainMessage(sessionId, contactType, content, 1, 0);
    }

    /**
     * Forwardable: plain shown text, picture, @, share, location, card, history, file and video.
     * Not voice, red packet, transfer, call, tip, burn after reading etc.
     */
    public static boolean isMessageCanReward(MessagesInfo messagesInfo) {
        // A missing message, MsgInfo or content counts as not forwardable.
        if (messagesInfo == null || messagesInfo.getMsgInfo() == null || messagesInfo.getMsgContentInfo() == null) {
            return false;
        }
        Integer showType = messagesInfo.getMsgInfo().msg_show_type;
        // A null show type counts as plain; any value other than 1 blocks forwarding.
        if (showType != null && showType != 1) {
            return false;
        }
        Integer type = messagesInfo.getMsgContentInfo().msg_content_type;
        if (type == null) {
            return false;
        }
        // Only the listed content types forward; every other value, including unknown ones, does
        // not.
        switch (type) {
            case MessagesInfo.DISPLAYTYPE_TEXT:
            case MessagesInfo.DISPLAYTYPE_PIC:
            case MessagesInfo.DISPLAYTYPE_AT:
            case MessagesInfo.DISPLAYTYPE_SHARE:
            case MessagesInfo.DISPLAYTYPE_POSITION:
            case MessagesInfo.DISPLAYTYPE_VISITING_CARD:
            case MessagesInfo.DISPLAYTYPE_FORWARD:
            case MessagesInfo.DISPLAYTYPE_FILE:
            case MessagesInfo.DISPLAYTYPE_SHARE_MSG:
            case MessagesInfo.DISPLAYTYPE_VIDEO:
                return true;
            default:
                return false;
        }
    }

    /**
     * msg.ack: MessageInfoManager has already updated the cache and the unack queue; this logs it.
     */
    public static void onReceiveMsgACK2(Intent intent) {
        // A missing result_code reads as -1, so it is logged as a failure.
        int resultCode = intent.getIntExtra("result_code", -1);
        String messageId = intent.getStringExtra("message_id");
        if (resultCode == 0) {
            Log.d("MessageHelper#onReceiveMsgACK2 ok, message_id:" + messageId);
        } else {
            Log.e("MessageHelper#onReceiveMsgACK2 fail, code:" + resultCode + ", " + intent.getStringExtra("result_string"));
        }
    }

    private static MessagesInfo obtainMessage(int sessionId, int contactType, MsgContentInfo content, int showType, int isEncrypt) {
        MessagesInfo messagesInfo = setMsgBaseInfo(sessionId, new MessagesInfo(), contactType);
        // MsgInfo copies the sender, time, group flag, recipient and UUID from the base fields
        // just set, so the two objects agree.
        MsgInfo msgInfo = new MsgInfo.Builder()
                .msg_show_type(showType)
                .from_id(messagesInfo.getFromId())
                .msg_content(content)
                .msg_id(0L)
                .msg_time(messagesInfo.getCreateTime())
                .is_group_msg(messagesInfo.getIsGroup())
                .to_id(messagesInfo.getToId())
                .client_msg_uuid(messagesInfo.getMsgId())
                .is_encrypt(isEncrypt)
                .build();
        messagesInfo.setMsgInfo(msgInfo);
        // Needs the session id already set. Example: cached keys 10, 12 and 11 give preSeqNo 12; a
        // tie with a sent seq of 12 is then broken by create time.
        messagesInfo.preSeqNo = CommonUtil.getPreSeqNo(messagesInfo);
        return messagesInfo;
    }
}
