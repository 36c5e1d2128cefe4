package com.telvivio.aoelailiao.core.local.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.db.UserDbHelper;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 登录用户的本地库（UserDbHelper）：消息、最近联系人、好友/入群申请。每个登录用户一个库文件，
 * 登录用户变化后下一次访问时换到对应的库。
 * 消息按 preseqno 排序分页：收到的消息 preseqno 等于服务器序号，未发出的消息为发送时会话中最新的序号。
 */
public class UserDbManager {
    /**
     * 申请列表每页条数
     */
    private static final int APPLY_PAGE_SIZE = 20;

    private static UserDbManager instance;

    private Context context;
    private ActivityService service;
    private UserDbHelper dbHelper;
    private int dbUserId = -1;

    private UserDbManager() {
    }

    public static synchronized UserDbManager getInstant() {
        if (instance == null) {
            instance = new UserDbManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setService(ActivityService service) {
        this.service = service;
    }

    private synchronized SQLiteDatabase getDb() {
        int userId = UserCache.getInstance().getLoginUserId();
        if (dbHelper == null || dbUserId != userId) {
            if (dbHelper != null) {
                dbHelper.close();
            }
            Context ctx = context != null ? context : BaseApplication.the();
            dbHelper = new UserDbHelper(ctx, "user_" + userId + ".db");
            dbUserId = userId;
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * 会话类型 1 为群，其他（单聊、客服）都按非群消息查
     */
    private static String groupCondition(int contactType) {
        return contactType == 1 ? "isgroup=1" : "isgroup!=1";
    }

    // ---------------------------------------- 消息 ----------------------------------------

    /**
     * 服务器序号或客户端 uuid 已在库中时为 true
     */
    public boolean isMessageExist(MsgInfo msg) {
        long msgId = msg.msg_id == null ? 0L : msg.msg_id;
        String uuid = msg.client_msg_uuid == null ? "" : msg.client_msg_uuid;
        return isMessageExist(getDb(), msgId, uuid);
    }

    private boolean isMessageExist(SQLiteDatabase db, long msgId, String uuid) {
        Cursor cursor = db.rawQuery("select 1 from messageNewtab where (msgid!=0 and msgid=?) or (uuid!='' and uuid=?) limit 1",
                new String[]{String.valueOf(msgId), uuid});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private boolean isMessageExist(SQLiteDatabase db, MessagesInfo info) {
        MsgInfo msgInfo = info.getMsgInfo();
        long msgId = msgInfo == null || msgInfo.msg_id == null ? 0L : msgInfo.msg_id;
        return isMessageExist(db, msgId, info.getMsgId() == null ? "" : info.getMsgId());
    }

    /**
     * 保存收到的消息；已经在库中时不保存，返回 false
     */
    public boolean addLoadMessage(MessagesInfo info) {
        SQLiteDatabase db = getDb();
        if (isMessageExist(db, info)) {
            return false;
        }
        return dbHelper.addMessage(db, info);
    }

    /**
     * 保存自己发出的消息
     */
    public boolean addMessage(MessagesInfo info) {
        SQLiteDatabase db = getDb();
        return dbHelper.addMessage(db, info);
    }

    /**
     * 批量保存离线消息。每条消息的服务器序号都加入 ackMsgIds（已在库中的也要回执），
     * 返回新保存的消息。
     */
    public List<MessagesInfo> addMessageInfos(List<MessagesInfo> messages, List<Long> ackMsgIds) {
        List<MessagesInfo> added = new ArrayList<>();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (MessagesInfo info : messages) {
                MsgInfo msgInfo = info.getMsgInfo();
                if (msgInfo != null && msgInfo.msg_id != null) {
                    ackMsgIds.add(msgInfo.msg_id);
                }
                if (!isMessageExist(db, info) && dbHelper.addMessage(db, info)) {
                    added.add(info);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    public void updateMessageStatus(MessagesInfo info) {
        ContentValues values = new ContentValues();
        values.put("status", info.getStatus());
        getDb().update("messageNewtab", values, "uuid=?", new String[]{info.getMsgId()});
    }

    /**
     * 按 uuid 更新整条消息（发送确认后的序号、时间，上传后的内容等）
     */
    public void updateMessage(MessagesInfo info) {
        MsgInfo msgInfo = info.getMsgInfo();
        ContentValues values = new ContentValues();
        values.put("seqno", info.getSeqNo());
        values.put("preseqno", info.getSeqNo() != 0 ? info.getSeqNo() : info.preSeqNo);
        values.put("status", info.getStatus());
        values.put("createtime", info.getCreateTime());
        if (msgInfo != null) {
            values.put("msgid", msgInfo.msg_id == null ? 0L : msgInfo.msg_id);
            values.put("content", msgInfo.encode());
            values.put("stringContent", info.getStringContent());
        }
        getDb().update("messageNewtab", values, "uuid=?", new String[]{info.getMsgId()});
    }

    /**
     * 一页历史消息：会话中早于锚点（preseqno 小于 msgSeqId，或等于 msgSeqId 且 createtime 早于
     * lastCreateTime）的最新 limitCnt 条（msgSeqId 为 0 时从最新一条起），跳过 uuid 在 excludeMsgIds
     * 中的消息，按从旧到新返回。
     */
    public List<MessagesInfo> loadMessageFromDb(int sessionId, long msgSeqId, int limitCnt, int lastCreateTime, int contactType, List<String> excludeMsgIds) {
        List<MessagesInfo> result = new ArrayList<>();
        if (limitCnt <= 0) {
            return result;
        }
        Set<String> exclude = toMsgIds(excludeMsgIds);
        String sql = "select * from messageNewtab where sessionid=? and " + groupCondition(contactType)
                + (msgSeqId != 0 ? " and (preseqno<? or (preseqno=? and createtime<?))" : "")
                + " order by preseqno desc, createtime desc, id desc limit ?";
        String limit = String.valueOf(limitCnt + exclude.size());
        String[] args = msgSeqId != 0
                ? new String[]{String.valueOf(sessionId), String.valueOf(msgSeqId), String.valueOf(msgSeqId), String.valueOf(lastCreateTime), limit}
                : new String[]{String.valueOf(sessionId), limit};
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext() && result.size() < limitCnt) {
                MessagesInfo info = dbHelper.readMessage(cursor);
                if (!exclude.contains(info.getMsgId())) {
                    result.add(info);
                }
            }
        } finally {
            cursor.close();
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * 跳转到某条消息时加载的范围：会话中 preseqno 从 targetSeq 起、小于 fromSeq 的消息
     * （fromSeq 为 0 时直到最新一条），跳过 excludeMsgIds 中的消息（元素为 uuid 或消息），按从旧到新返回。
     */
    public List<MessagesInfo> loadMessageByMsgSeqFromDb(int sessionId, long fromSeq, long targetSeq, int contactType, List<?> excludeMsgIds) {
        List<MessagesInfo> result = new ArrayList<>();
        Set<String> exclude = toMsgIds(excludeMsgIds);
        String sql = "select * from messageNewtab where sessionid=? and " + groupCondition(contactType)
                + " and preseqno>=?" + (fromSeq != 0 ? " and preseqno<?" : "")
                + " order by preseqno asc, createtime asc, id asc";
        String[] args = fromSeq != 0
                ? new String[]{String.valueOf(sessionId), String.valueOf(targetSeq), String.valueOf(fromSeq)}
                : new String[]{String.valueOf(sessionId), String.valueOf(targetSeq)};
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                MessagesInfo info = dbHelper.readMessage(cursor);
                if (!exclude.contains(info.getMsgId())) {
                    result.add(info);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static Set<String> toMsgIds(List<?> list) {
        Set<String> ids = new HashSet<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof MessagesInfo) {
                    ids.add(((MessagesInfo) o).getMsgId());
                } else if (o != null) {
                    ids.add(o.toString());
                }
            }
        }
        return ids;
    }

    public void deleteMessage(MessagesInfo info) {
        getDb().delete("messageNewtab", "uuid=?", new String[]{info.getMsgId()});
    }

    public void deleteMessageBySeq(int sessionId, int contactType, long seqNo) {
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType) + " and seqno=?",
                new String[]{String.valueOf(sessionId), String.valueOf(seqNo)});
    }

    /**
     * 删除会话中服务器序号不大于 maxSeqNo 的消息（未发出的消息不删）
     */
    public void deleteMessagesBefore(int sessionId, int contactType, long maxSeqNo) {
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType) + " and seqno!=0 and seqno<=?",
                new String[]{String.valueOf(sessionId), String.valueOf(maxSeqNo)});
    }

    /**
     * 删除会话中早于 createTime（秒）的消息
     */
    public void deleteMessagesOlderThan(int sessionId, int contactType, int createTime) {
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType) + " and createtime<?",
                new String[]{String.valueOf(sessionId), String.valueOf(createTime)});
    }

    public void deleteSessionMessages(int sessionId, int contactType) {
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType),
                new String[]{String.valueOf(sessionId)});
    }

    // ---------------------------------------- 最近联系人 ----------------------------------------

    public List<RecentContact> loadRecentContacts() {
        List<RecentContact> contacts = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("select contactid,contacttype,lastcontacttime,lastcontactcontent,lastcontactcnt,isencrypt from recentcontact", null);
        try {
            while (cursor.moveToNext()) {
                RecentContact contact = new RecentContact();
                contact.setContactId(cursor.getInt(0));
                contact.setRecentContactType(cursor.getInt(1));
                contact.setLastMessageTime(cursor.getInt(2));
                contact.setLastMessageContent(cursor.getString(3));
                contact.setUnreadCnt(cursor.getInt(4));
                contact.setIsEncrypt(cursor.getInt(5));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * 保存最近联系人；同一个 id 只保留一条
     */
    public void saveRecentContact(RecentContact contact) {
        SQLiteDatabase db = getDb();
        ContentValues values = new ContentValues();
        values.put("contactid", contact.getContactId());
        values.put("contacttype", contact.getRecentContactType());
        values.put("lastcontacttime", contact.getLastMessageTime());
        values.put("lastcontactcontent", contact.getLastMessageContent());
        values.put("lastcontactcnt", contact.getUnreadCnt());
        values.put("isencrypt", contact.getIsEncrypt());
        db.beginTransaction();
        try {
            db.delete("recentcontact", "contactid=?", new String[]{String.valueOf(contact.getContactId())});
            db.insert("recentcontact", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteRecentContact(int contactId) {
        getDb().delete("recentcontact", "contactid=?", new String[]{String.valueOf(contactId)});
    }

    // ---------------------------------------- 申请 ----------------------------------------

    public void updateApplyInfo(NewFriendsApplyNotice notice) {
        if (notice == null || notice.apply_id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("applyId", notice.apply_id);
        values.put("applyType", notice.apply_type == null ? 0 : notice.apply_type);
        values.put("updateTime", notice.update_time == null ? 0 : notice.update_time);
        values.put("applyContent", notice.apply_desc);
        values.put("applyInfo", notice.encode());
        getDb().insertWithOnConflict("applyNoticeInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public NewFriendsApplyNotice getApplyInfo(int applyId, int applyType) {
        Cursor cursor = getDb().rawQuery("select applyInfo from applyNoticeInfo where applyId=? and applyType=?",
                new String[]{String.valueOf(applyId), String.valueOf(applyType)});
        try {
            return cursor.moveToFirst() ? decodeApply(cursor.getBlob(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 某类申请的一页（每页 20 条），最近更新的在前；offset 为已加载的条数
     */
    public List<NewFriendsApplyNotice> getApplyInfos(int applyType, int offset) {
        List<NewFriendsApplyNotice> notices = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("select applyInfo from applyNoticeInfo where applyType=? order by updateTime desc limit ? offset ?",
                new String[]{String.valueOf(applyType), String.valueOf(APPLY_PAGE_SIZE), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                NewFriendsApplyNotice notice = decodeApply(cursor.getBlob(0));
                if (notice != null) {
                    notices.add(notice);
                }
            }
        } finally {
            cursor.close();
        }
        return notices;
    }

    private static NewFriendsApplyNotice decodeApply(byte[] data) {
        try {
            return data == null ? null : NewFriendsApplyNotice.ADAPTER.decode(data);
        } catch (Exception e) {
            Log.e("decode apply info " + e);
            return null;
        }
    }
}
