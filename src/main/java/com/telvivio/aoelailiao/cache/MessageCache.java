package com.telvivio.aoelailiao.cache;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.telvivio.swapshop.library.log.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recent contacts (also stored in the database), each session's loaded messages (oldest first) and
 * its unread messages not yet shown. Sessions are keyed by peer id or group id.
 */
public class MessageCache {
    /**
     * Message lifetime in groups with auto clean on.
     */
    private static final int OUT_DATE_SECONDS = 7 * 24 * 3600;

    private static MessageCache instance;

    private Context context;
    private int loadedUserId = -1;
    private final SparseArray<RecentContact> contacts = new SparseArray<>();
    private final SparseArray<List<MessagesInfo>> sessionMessages = new SparseArray<>();
    private final SparseArray<List<MessagesInfo>> unreadMessages = new SparseArray<>();
    /**
     * Recent contacts changed since the list last showed them.
     */
    private boolean updateRecentContact;

    public static synchronized MessageCache getInstant() {
        if (instance == null) {
            instance = new MessageCache();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context != null ? context : BaseApplication.the();
    }

    /**
     * Loads the login user's recent contacts once per user, then posts get.recent_contact.
     */
    public void initData(Context context) {
        synchronized (this) {
            if (this.context == null) {
                this.context = context;
            }
            int userId = UserCache.getInstance().getLoginUserId();
            if (userId != loadedUserId) {
                clear();
                for (RecentContact contact : UserDbManager.getInstant().loadRecentContacts()) {
                    contacts.put(contact.getContactId(), contact);
                }
                loadedUserId = userId;
            }
        }
        Intent intent = new Intent("com.telvivio.swapshop.action.get.recent_contact");
        intent.putExtra("result_code", 0);
        post(intent);
    }

    /**
     * Clears memory on logout; the database is kept.
     */
    public synchronized void reset(Context context) {
        clear();
        loadedUserId = -1;
    }

    private void clear() {
        contacts.clear();
        sessionMessages.clear();
        unreadMessages.clear();
        updateRecentContact = false;
    }

    // ---------------------------------------- Recent contacts ----------------------------------------

    /**
     * A copy: pinned first, the rest newest first.
     */
    public List<RecentContact> getContacts() {
        List<RecentContact> list = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < contacts.size(); i++) {
                list.add(contacts.valueAt(i));
            }
        }
        final Map<RecentContact, Boolean> top = new HashMap<>();
        for (RecentContact contact : list) {
            top.put(contact, contact.isSetTop());
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact l, RecentContact r) {
                boolean lTop = top.get(l);
                boolean rTop = top.get(r);
                if (lTop != rTop) {
                    return lTop ? -1 : 1;
                }
                return Integer.compare(r.getLastMessageTime(), l.getLastMessageTime());
            }
        });
        return list;
    }

    public synchronized RecentContact getRecentContact(int contactId) {
        return contacts.get(contactId);
    }

    /**
     * Adds or replaces a contact, keeping its unread count.
     */
    public void addRecentContact(RecentContact contact, boolean notify) {
        synchronized (this) {
            RecentContact old = contacts.get(contact.getContactId());
            if (old != null && contact.getUnreadCnt() == 0) {
                contact.setUnreadCnt(old.getUnreadCnt());
            }
            saveContact(contact);
        }
        if (notify) {
            updateRecentContact();
        }
    }

    /**
     * Merges the contacts of offline messages (unread counts add up); tip messages queue as unread.
     */
    public void addOffLineRecentContact(SparseArray<RecentContact> offlineContacts, List<MessagesInfo> tipMessages) {
        synchronized (this) {
            for (int i = 0; i < offlineContacts.size(); i++) {
                RecentContact contact = offlineContacts.valueAt(i);
                RecentContact old = contacts.get(contact.getContactId());
                if (old == null) {
                    saveContact(contact);
                    continue;
                }
                old.addUnreadCnt(contact.getUnreadCnt());
                if (contact.getLastMessageTime() >= old.getLastMessageTime()) {
                    old.setLastMessageTime(contact.getLastMessageTime());
                    old.setLastMessageContent(contact.getLastMessageContent());
                }
                if (contact.getIsEncrypt() == 1) {
                    old.setIsEncrypt(1);
                }
                saveContact(old);
            }
            if (tipMessages != null) {
                for (MessagesInfo info : tipMessages) {
                    putMessage(info, false);
                }
            }
        }
        updateRecentContact();
    }

    public void updateRecentContact() {
        synchronized (this) {
            updateRecentContact = true;
        }
        post(new Intent("com.telvivio.swapshop.action.recentcontact.change"));
    }

    /**
     * Updates or creates the session's contact; an unread message adds one to its count.
     */
    public void updateRecentContact(MessagesInfo info, boolean isRead, boolean notify) {
        synchronized (this) {
            updateContact(info, isRead);
        }
        if (notify) {
            updateRecentContact();
        }
    }

    public synchronized void setUpdateRecentContact(boolean updateRecentContact) {
        this.updateRecentContact = updateRecentContact;
    }

    public void removeRecentContact(RecentContact contact) {
        removeRecentContact(contact.getContactId(), contact);
    }

    public void removeRecentContact(int contactId) {
        removeRecentContact(contactId, null);
    }

    /**
     * Messages of the session are kept. Posts delete.recent.mContact.
     */
    private void removeRecentContact(int contactId, RecentContact contact) {
        RecentContact removed;
        synchronized (this) {
            removed = contacts.get(contactId);
            contacts.remove(contactId);
            unreadMessages.remove(contactId);
            UserDbManager.getInstant().deleteRecentContact(contactId);
        }
        if (contact == null) {
            contact = removed;
        }
        if (contact == null) {
            contact = new RecentContact();
            contact.setContactId(contactId);
        }
        Intent intent = new Intent("com.telvivio.swapshop.action.delete.recent.mContact");
        intent.putExtra("recent_contact", contact);
        post(intent);
        updateRecentContact();
    }

    public synchronized int getUnreadCnt() {
        int count = 0;
        for (int i = 0; i < contacts.size(); i++) {
            count += contacts.valueAt(i).getUnreadCnt();
        }
        return count;
    }

    /**
     * Returns the count before clearing.
     */
    public int clearUnreadCnt(int sessionId) {
        int count;
        synchronized (this) {
            RecentContact contact = contacts.get(sessionId);
            if (contact == null || contact.getUnreadCnt() == 0) {
                return 0;
            }
            count = contact.getUnreadCnt();
            contact.setUnreadCnt(0);
            saveContact(contact);
        }
        updateRecentContact();
        return count;
    }

    private void saveContact(RecentContact contact) {
        contacts.put(contact.getContactId(), contact);
        UserDbManager.getInstant().saveRecentContact(contact);
    }

    private void updateContact(MessagesInfo info, boolean isRead) {
        int sessionId = info.getSessionId();
        RecentContact contact = contacts.get(sessionId);
        if (contact == null) {
            contact = new RecentContact();
            contact.setContactId(sessionId);
            contact.setRecentContactType(info.getIsGroup() == 1 ? 1 : 0);
            contact.setIsEncrypt(info.getMsgInfo() != null && CommonUtil.equal(info.getMsgInfo().is_encrypt, 1) ? 1 : 0);
        }
        if (info.getCreateTime() >= contact.getLastMessageTime()) {
            contact.setLastMessageTime(info.getCreateTime());
            contact.setLastMessageContent(getLastContent(info));
        }
        if (!isRead) {
            contact.addUnreadCnt(1);
        }
        saveContact(contact);
    }

    private String getLastContent(MessagesInfo info) {
        try {
            return IMUIHelper.getLastContactContent(info, getContext());
        } catch (Exception e) {
            Log.e("MessageCache#getLastContent " + e);
            return "";
        }
    }

    // ---------------------------------------- Messages ----------------------------------------

    /**
     * An unread message is also queued as unread. updateRecent updates the session's contact;
     * notify posts the change.
     */
    public void addMessage(MessagesInfo info, boolean isRead, boolean updateRecent, boolean notify) {
        if (info == null) {
            return;
        }
        synchronized (this) {
            putMessage(info, isRead);
            if (updateRecent) {
                updateContact(info, isRead);
            }
        }
        if (notify) {
            updateRecentContact();
        }
    }

    public void addMessage(List<MessagesInfo> messages, boolean isRead, boolean updateRecent, boolean notify) {
        if (messages == null) {
            return;
        }
        synchronized (this) {
            for (MessagesInfo info : messages) {
                putMessage(info, isRead);
                if (updateRecent) {
                    updateContact(info, isRead);
                }
            }
        }
        if (notify) {
            updateRecentContact();
        }
    }

    /**
     * Queues offline messages as unread; addOffLineRecentContact counts them.
     */
    public synchronized void addMessages(SparseArray<List<MessagesInfo>> messagesBySession) {
        for (int i = 0; i < messagesBySession.size(); i++) {
            for (MessagesInfo info : messagesBySession.valueAt(i)) {
                putMessage(info, false);
            }
        }
    }

    private void putMessage(MessagesInfo info, boolean isRead) {
        List<MessagesInfo> list = getList(sessionMessages, info.getSessionId());
        removeById(list, info.getMsgId());
        list.add(info);
        CommonUtil.sortMessages(list);
        if (!isRead) {
            List<MessagesInfo> unread = getList(unreadMessages, info.getSessionId());
            removeById(unread, info.getMsgId());
            unread.add(info);
        }
    }

    private static List<MessagesInfo> getList(SparseArray<List<MessagesInfo>> map, int sessionId) {
        List<MessagesInfo> list = map.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(sessionId, list);
        }
        return list;
    }

    private static MessagesInfo removeById(List<MessagesInfo> list, String msgId) {
        if (list == null || msgId == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (msgId.equals(list.get(i).getMsgId())) {
                return list.remove(i);
            }
        }
        return null;
    }

    private static MessagesInfo findById(List<MessagesInfo> list, String msgId) {
        if (list != null && msgId != null) {
            for (MessagesInfo info : list) {
                if (msgId.equals(info.getMsgId())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * A copy, oldest first, or null.
     */
    public synchronized List<MessagesInfo> getMessages(int sessionId) {
        List<MessagesInfo> list = sessionMessages.get(sessionId);
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * Takes the unread messages not yet shown, or null.
     */
    public synchronized List<MessagesInfo> getUnreadMessage(int sessionId) {
        List<MessagesInfo> list = unreadMessages.get(sessionId);
        unreadMessages.remove(sessionId);
        return list;
    }

    /**
     * Drops cached messages with the ids of messages; the caller adds them again.
     */
    public synchronized void removeExitMessage(List<MessagesInfo> messages, int sessionId) {
        List<MessagesInfo> list = sessionMessages.get(sessionId);
        if (messages == null || list == null) {
            return;
        }
        for (MessagesInfo info : messages) {
            removeById(list, info.getMsgId());
        }
    }

    /**
     * The message with seqNo, or null.
     */
    public synchronized MessagesInfo getChangeMessage(long seqNo, int sessionId, int contactType) {
        List<MessagesInfo> list = sessionMessages.get(sessionId);
        if (list != null) {
            for (MessagesInfo info : list) {
                if (info.getSeqNo() == seqNo) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * On the send ack: sets seq and time, status 101, and saves.
     */
    public void updataMessage(MessagesInfo info, String msgId, long seqNo, int msgTime) {
        synchronized (this) {
            MessagesInfo cached = findById(sessionMessages.get(info.getSessionId()), msgId);
            for (MessagesInfo target : new MessagesInfo[]{info, cached}) {
                if (target == null) {
                    continue;
                }
                target.setSeqNo(seqNo);
                target.preSeqNo = seqNo;
                target.setCreateTime(msgTime);
                target.setStatus(MessagesInfo.STATUS_READ);
                if (target != info) {
                    target.setMsgInfo(info.getMsgInfo());
                }
            }
            List<MessagesInfo> list = sessionMessages.get(info.getSessionId());
            CommonUtil.sortMessages(list);
        }
        UserDbManager.getInstant().updateMessage(info);
    }

    /**
     * Replaces the cached message (e.g. remote url after upload) and saves.
     */
    public void upateMessageContent(MessagesInfo info) {
        synchronized (this) {
            List<MessagesInfo> list = sessionMessages.get(info.getSessionId());
            if (list != null && removeById(list, info.getMsgId()) != null) {
                list.add(info);
                CommonUtil.sortMessages(list);
            }
        }
        UserDbManager.getInstant().updateMessage(info);
    }

    /**
     * After a download: saves the status and posts msg.download.complete.
     */
    public void changeUploadState(MessagesInfo info) {
        synchronized (this) {
            MessagesInfo cached = findById(sessionMessages.get(info.getSessionId()), info.getMsgId());
            if (cached != null && cached != info) {
                cached.setStatus(info.getStatus());
                cached.setMsgInfo(info.getMsgInfo());
            }
        }
        UserDbManager.getInstant().updateMessage(info);
        Intent intent = new Intent("com.telvivio.swapshop.action.msg.download.complete");
        intent.putExtra("session_id", info.getSessionId());
        intent.putExtra("msg_seq_num", info.getSeqNo());
        post(intent);
    }

    /**
     * Removes it from cache and database.
     */
    public void removeMessageInfo(MessagesInfo info) {
        synchronized (this) {
            removeById(sessionMessages.get(info.getSessionId()), info.getMsgId());
            removeById(unreadMessages.get(info.getSessionId()), info.getMsgId());
        }
        UserDbManager.getInstant().deleteMessage(info);
    }

    /**
     * Removes a revoked message.
     */
    public void removeMessageInfo(int sessionId, int isGroup, long seqNo) {
        synchronized (this) {
            removeBySeq(sessionMessages.get(sessionId), seqNo, false);
            removeBySeq(unreadMessages.get(sessionId), seqNo, false);
        }
        UserDbManager.getInstant().deleteMessageBySeq(sessionId, isGroup, seqNo);
    }

    /**
     * Clears all messages of the session; the contact stays without last message and unread count.
     * Posts delete.message.
     */
    public void removeMessageInfo(RecentContact contact) {
        int sessionId = contact.getContactId();
        synchronized (this) {
            sessionMessages.remove(sessionId);
            unreadMessages.remove(sessionId);
            RecentContact cached = contacts.get(sessionId);
            if (cached != null) {
                cached.setLastMessageContent("");
                cached.setUnreadCnt(0);
                saveContact(cached);
            }
        }
        UserDbManager.getInstant().deleteSessionMessages(sessionId, contact.getRecentContactType());
        postDeleteMessage(contact);
        updateRecentContact();
    }

    /**
     * Both-side history clear up to maxMsgId. Posts delete.message.
     */
    public void clearMessageHistory(int sessionId, int isGroup, long maxMsgId) {
        synchronized (this) {
            removeBySeq(sessionMessages.get(sessionId), maxMsgId, true);
            removeBySeq(unreadMessages.get(sessionId), maxMsgId, true);
        }
        UserDbManager.getInstant().deleteMessagesBefore(sessionId, isGroup, maxMsgId);
        RecentContact contact = getRecentContact(sessionId);
        if (contact == null) {
            contact = new RecentContact();
            contact.setContactId(sessionId);
            contact.setRecentContactType(isGroup == 1 ? 1 : 0);
        }
        postDeleteMessage(contact);
    }

    /**
     * Drops group messages older than 7 days (auto clean).
     */
    public void removeOutDateMessage(int groupId) {
        int limit = (int) (System.currentTimeMillis() / 1000) - OUT_DATE_SECONDS;
        synchronized (this) {
            List<MessagesInfo> list = sessionMessages.get(groupId);
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getCreateTime() < limit) {
                        list.remove(i);
                    }
                }
            }
        }
        UserDbManager.getInstant().deleteMessagesOlderThan(groupId, 1, limit);
    }

    /**
     * upTo removes sent messages up to seqNo; otherwise only the one at seqNo.
     */
    private static void removeBySeq(List<MessagesInfo> list, long seqNo, boolean upTo) {
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            long seq = list.get(i).getSeqNo();
            if (upTo ? (seq != 0 && seq <= seqNo) : seq == seqNo) {
                list.remove(i);
            }
        }
    }

    private void postDeleteMessage(RecentContact contact) {
        Intent intent = new Intent("com.telvivio.swapshop.action.delete.message");
        intent.putExtra("recent_contact", contact);
        post(intent);
    }

    private static void post(Intent intent) {
        EventBus.getDefault().post(new IntentEvent(intent));
    }
}
