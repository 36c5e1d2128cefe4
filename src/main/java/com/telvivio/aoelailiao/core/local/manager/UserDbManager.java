/*
 * Reads and writes the logged-in user's SQLite tables for messages, recent contacts and apply
 * notices. Every public method gets its database through getDb. That call checks the current login
 * user id and reopens the helper on a new file when the id has changed, so callers never pick the
 * file. Conversations are split by session id and by a group or non-group flag. Message rows are
 * found by the client uuid, and stored copies are detected by either the server msg id or the
 * uuid. History pages are read newest first by preseqno and given back oldest first.
 */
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
 * The login user's database (UserDbHelper): messages, recent contacts, friend and group applies.
 * One file per user; the next access after a user change switches to it. Messages page by
 * preseqno: the server seq for received ones, the session's latest seq at send time for unsent ones.
 */
public class UserDbManager {
    /**
     * The fixed page length for getApplyInfos.
     */
    private static final int APPLY_PAGE_SIZE = 20;

    private static UserDbManager instance;

    /**
     * This field is optional. getDb falls back to BaseApplication.the() when it is null.
     */
    private Context context;
    private ActivityService service;
    /**
     * The helper currently open and the user id it was opened for. The value -1 means none is open
     * yet.
     */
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

    /**
     * On every call it compares the login user id with dbUserId, and on a change it closes the old
     * helper. For example, user 42 opens "user_42.db". It is synchronized so that two threads
     * cannot each open a helper. Callers that use dbHelper directly must call this first, because
     * it may replace dbHelper.
     */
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
     * Contact type 1 is a group; any other (single chat, service) is not.
     */
    private static String groupCondition(int contactType) {
        // For example, contactType 2 gives "isgroup!=1".
        return contactType == 1 ? "isgroup=1" : "isgroup!=1";
    }

    // ---------------------------------------- Messages ----------------------------------------

    /**
     * True when the server seq or the client uuid is stored.
     */
    public boolean isMessageExist(MsgInfo msg) {
        // Missing fields become 0 and an empty uuid, and the query's msgid!=0 and uuid!='' tests
        // keep those from matching.
        long msgId = msg.msg_id == null ? 0L : msg.msg_id;
        String uuid = msg.client_msg_uuid == null ? "" : msg.client_msg_uuid;
        return isMessageExist(getDb(), msgId, uuid);
    }

    private boolean isMessageExist(SQLiteDatabase db, long msgId, String uuid) {
        // A match on either id is enough. Only existence matters, so one row is read and the
        // cursor is closed in finally.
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
        // The uuid compared here is info.getMsgId(), the client-side id.
        return isMessageExist(db, msgId, info.getMsgId() == null ? "" : info.getMsgId());
    }

    /**
     * Saves a received message; false when already stored.
     */
    public boolean addLoadMessage(MessagesInfo info) {
        SQLiteDatabase db = getDb();
        // The duplicate check and the insert use the same db that getDb just returned.
        if (isMessageExist(db, info)) {
            return false;
        }
        return dbHelper.addMessage(db, info);
    }

    public boolean addMessage(MessagesInfo info) {
        SQLiteDatabase db = getDb();
        // There is no duplicate check here, unlike addLoadMessage.
        return dbHelper.addMessage(db, info);
    }

    /**
     * Saves offline messages and returns the new ones. Every seq goes to ackMsgIds, stored ones too.
     */
    public List<MessagesInfo> addMessageInfos(List<MessagesInfo> messages, List<Long> ackMsgIds) {
        List<MessagesInfo> added = new ArrayList<>();
        SQLiteDatabase db = getDb();
        // All inserts share one transaction. If any step throws, endTransaction rolls back the
        // whole batch, while ackMsgIds keeps the seqs already added.
        db.beginTransaction();
        try {
            for (MessagesInfo info : messages) {
                MsgInfo msgInfo = info.getMsgInfo();
                if (msgInfo != null && msgInfo.msg_id != null) {
                    // The seq is added even when the insert below returns false.
                    ackMsgIds.add(msgInfo.msg_id);
                }
                // Rows inserted earlier in this transaction are visible to the check, so a
                // duplicate inside the same batch is skipped too.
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
        // The match is on uuid alone, across all sessions.
        getDb().update("messageNewtab", values, "uuid=?", new String[]{info.getMsgId()});
    }

    /**
     * Rewrites the message by uuid (seq and time after the ack, content after upload).
     */
    public void updateMessage(MessagesInfo info) {
        MsgInfo msgInfo = info.getMsgInfo();
        ContentValues values = new ContentValues();
        values.put("seqno", info.getSeqNo());
        // While the message has no server seq it keeps preSeqNo, and once acked it moves to the
        // seq. For example, an unsent message with preSeqNo 120 stays at 120, and after an ack
        // with seq 125 it sorts at 125.
        values.put("preseqno", info.getSeqNo() != 0 ? info.getSeqNo() : info.preSeqNo);
        values.put("status", info.getStatus());
        values.put("createtime", info.getCreateTime());
        // Without a MsgInfo, the msgid, content and stringContent columns keep their old values.
        if (msgInfo != null) {
            values.put("msgid", msgInfo.msg_id == null ? 0L : msgInfo.msg_id);
            values.put("content", msgInfo.encode());
            values.put("stringContent", info.getStringContent());
        }
        getDb().update("messageNewtab", values, "uuid=?", new String[]{info.getMsgId()});
    }

    /**
     * One history page: the latest limitCnt messages before the anchor (preseqno below msgSeqId, or
     * equal with createtime before lastCreateTime; msgSeqId 0 starts at the newest), skipping the
     * uuids in excludeMsgIds, oldest first.
     */
    public List<MessagesInfo> loadMessageFromDb(int sessionId, long msgSeqId, int limitCnt, int lastCreateTime, int contactType, List<String> excludeMsgIds) {
        List<MessagesInfo> result = new ArrayList<>();
        // A zero or negative limit returns an empty list without querying.
        if (limitCnt <= 0) {
            return result;
        }
        Set<String> exclude = toMsgIds(excludeMsgIds);
        // The anchor clause is added only for a nonzero msgSeqId. The ordering breaks ties by
        // createtime and then by id, so rows come back in a fixed order.
        String sql = "select * from messageNewtab where sessionid=? and " + groupCondition(contactType)
                + (msgSeqId != 0 ? " and (preseqno<? or (preseqno=? and createtime<?))" : "")
                + " order by preseqno desc, createtime desc, id desc limit ?";
        // Excluded rows still count toward the SQL limit, so up to exclude.size() extra rows are
        // fetched. For example, limitCnt 20 with 3 excluded ids queries 23 rows, and the loop
        // stops once 20 are kept.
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
        // The query returns newest first, so reversing gives the oldest-first order.
        Collections.reverse(result);
        return result;
    }

    /**
     * Range for a jump to a message: preseqno from targetSeq up to below fromSeq (0: to the newest),
     * skipping excludeMsgIds (uuids or messages), oldest first.
     */
    public List<MessagesInfo> loadMessageByMsgSeqFromDb(int sessionId, long fromSeq, long targetSeq, int contactType, List<?> excludeMsgIds) {
        List<MessagesInfo> result = new ArrayList<>();
        Set<String> exclude = toMsgIds(excludeMsgIds);
        // There is no row limit. targetSeq is inclusive and fromSeq exclusive, so targetSeq 100
        // with fromSeq 150 covers preseqno 100 to 149.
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

    /**
     * A MessagesInfo contributes its uuid, and any other object contributes its toString(). Null
     * entries are skipped, and a null list gives an empty set.
     */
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
        // Matches the seqno column, not preseqno.
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType) + " and seqno=?",
                new String[]{String.valueOf(sessionId), String.valueOf(seqNo)});
    }

    /**
     * Deletes sent messages with seq up to maxSeqNo; unsent ones stay.
     */
    public void deleteMessagesBefore(int sessionId, int contactType, long maxSeqNo) {
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType) + " and seqno!=0 and seqno<=?",
                new String[]{String.valueOf(sessionId), String.valueOf(maxSeqNo)});
    }

    /**
     * createTime in seconds.
     */
    public void deleteMessagesOlderThan(int sessionId, int contactType, int createTime) {
        // The comparison is strict, so a createTime of 1000 deletes a row at 999 but keeps one at
        // 1000.
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType) + " and createtime<?",
                new String[]{String.valueOf(sessionId), String.valueOf(createTime)});
    }

    public void deleteSessionMessages(int sessionId, int contactType) {
        // Clears only the group or the non-group conversation with this id, as contactType
        // selects.
        getDb().delete("messageNewtab", "sessionid=? and " + groupCondition(contactType),
                new String[]{String.valueOf(sessionId)});
    }

    // ---------------------------------------- Recent contacts ----------------------------------------

    public List<RecentContact> loadRecentContacts() {
        List<RecentContact> contacts = new ArrayList<>();
        // The column order here fixes the indexes 0 to 5 read below.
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
     * One row per id.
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
        // Delete and insert run in one transaction, so readers never see the contact missing or
        // doubled. Every column, including the unread count, is replaced.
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

    // ---------------------------------------- Applies ----------------------------------------

    public void updateApplyInfo(NewFriendsApplyNotice notice) {
        // apply_id is the row's identity, so a notice without one is dropped.
        if (notice == null || notice.apply_id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("applyId", notice.apply_id);
        values.put("applyType", notice.apply_type == null ? 0 : notice.apply_type);
        values.put("updateTime", notice.update_time == null ? 0 : notice.update_time);
        values.put("applyContent", notice.apply_desc);
        // The whole notice is stored encoded, and that blob is what the getters decode. The other
        // columns serve filtering and ordering.
        values.put("applyInfo", notice.encode());
        // A row that clashes with any unique or primary key of the table is deleted before the new
        // one is inserted.
        getDb().insertWithOnConflict("applyNoticeInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public NewFriendsApplyNotice getApplyInfo(int applyId, int applyType) {
        Cursor cursor = getDb().rawQuery("select applyInfo from applyNoticeInfo where applyId=? and applyType=?",
                new String[]{String.valueOf(applyId), String.valueOf(applyType)});
        try {
            // Both a missing row and an undecodable blob give null.
            return cursor.moveToFirst() ? decodeApply(cursor.getBlob(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A page of 20, latest first; offset is the count already loaded.
     */
    public List<NewFriendsApplyNotice> getApplyInfos(int applyType, int offset) {
        List<NewFriendsApplyNotice> notices = new ArrayList<>();
        // For example, offset 40 after two pages returns rows 41 to 60 in updateTime order.
        Cursor cursor = getDb().rawQuery("select applyInfo from applyNoticeInfo where applyType=? order by updateTime desc limit ? offset ?",
                new String[]{String.valueOf(applyType), String.valueOf(APPLY_PAGE_SIZE), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                NewFriendsApplyNotice notice = decodeApply(cursor.getBlob(0));
                // Undecodable rows are skipped, so a page can hold fewer than 20 even when more
                // rows follow.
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
            // A null blob gives null. A decode error is logged and also gives null.
            return data == null ? null : NewFriendsApplyNotice.ADAPTER.decode(data);
        } catch (Exception e) {
            Log.e("decode apply info " + e);
            return null;
        }
    }
}
