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
 * 消息缓存：最近联系人（同时存库）、每个会话已加载的消息（按序号从旧到新）、每个会话还没显示到聊天界面的未读消息。
 * 会话以对方 id（群为群 id）区分。最近联系人变化后通知 recentcontact.change。
 */
public class MessageCache {
    /**
     * 开启自动清理的群，消息保留的秒数（7 天）
     */
    private static final int OUT_DATE_SECONDS = 7 * 24 * 3600;

    private static MessageCache instance;

    private Context context;
    private int loadedUserId = -1;
    private final SparseArray<RecentContact> contacts = new SparseArray<>();
    private final SparseArray<List<MessagesInfo>> sessionMessages = new SparseArray<>();
    private final SparseArray<List<MessagesInfo>> unreadMessages = new SparseArray<>();
    /**
     * 最近联系人有还没显示出来的变化；列表界面显示后置为 false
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
     * 从库中读取当前登录用户的最近联系人（同一用户已读取过时不重复读取），然后通知 get.recent_contact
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
     * 退出登录时清空内存中的缓存（库中的数据保留）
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

    // ---------------------------------------- 最近联系人 ----------------------------------------

    /**
     * 最近联系人的副本：置顶的在前，其余按最后一条消息的时间从新到旧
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
     * 加入（或替换）最近联系人，已有的未读数保留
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
     * 合并离线消息得到的最近联系人（累加未读数，更新最后一条消息），并把提示类消息加入各自会话的未读消息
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

    /**
     * 通知最近联系人有变化
     */
    public void updateRecentContact() {
        synchronized (this) {
            updateRecentContact = true;
        }
        post(new Intent("com.telvivio.swapshop.action.recentcontact.change"));
    }

    /**
     * 用消息更新所在会话的最近联系人（没有时新建）；isRead 为 false 时未读数加一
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
     * 删除最近联系人（会话的消息保留），通知 delete.recent.mContact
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

    /**
     * 未读总数
     */
    public synchronized int getUnreadCnt() {
        int count = 0;
        for (int i = 0; i < contacts.size(); i++) {
            count += contacts.valueAt(i).getUnreadCnt();
        }
        return count;
    }

    /**
     * 会话的未读数清零，返回原来的未读数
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

    // ---------------------------------------- 消息 ----------------------------------------

    /**
     * 加入一条消息。isRead 为 false 时同时放入会话的未读消息；updateRecent 为 true 时更新最近联系人
     * （未读消息的未读数加一）；notify 为 true 时通知最近联系人变化。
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
     * 加入离线消息（按会话），放入各会话的未读消息；未读数由 addOffLineRecentContact 计入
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
     * 会话中已加载消息的副本，从旧到新；没有时为 null
     */
    public synchronized List<MessagesInfo> getMessages(int sessionId) {
        List<MessagesInfo> list = sessionMessages.get(sessionId);
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * 取出会话中还没显示的未读消息（取出后不再保留），没有时为 null
     */
    public synchronized List<MessagesInfo> getUnreadMessage(int sessionId) {
        List<MessagesInfo> list = unreadMessages.get(sessionId);
        unreadMessages.remove(sessionId);
        return list;
    }

    /**
     * 从会话的缓存中去掉与 messages 中 id 相同的消息，随后调用方会把 messages 重新加入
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
     * 会话中序号为 seqNo 的消息，没有时为 null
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
     * 发送确认后更新消息的序号和时间，状态改为已完成（101），并写入库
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
     * 消息内容变化（如上传后换成远程地址）：替换缓存中的消息并写入库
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
     * 文件下载完成：更新缓存和库中的消息状态，通知 msg.download.complete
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
     * 删除一条消息（缓存和库）
     */
    public void removeMessageInfo(MessagesInfo info) {
        synchronized (this) {
            removeById(sessionMessages.get(info.getSessionId()), info.getMsgId());
            removeById(unreadMessages.get(info.getSessionId()), info.getMsgId());
        }
        UserDbManager.getInstant().deleteMessage(info);
    }

    /**
     * 删除会话中序号为 seqNo 的消息（被撤回的消息）
     */
    public void removeMessageInfo(int sessionId, int isGroup, long seqNo) {
        synchronized (this) {
            removeBySeq(sessionMessages.get(sessionId), seqNo, false);
            removeBySeq(unreadMessages.get(sessionId), seqNo, false);
        }
        UserDbManager.getInstant().deleteMessageBySeq(sessionId, isGroup, seqNo);
    }

    /**
     * 清空会话的所有消息（缓存和库），最近联系人保留但清除最后一条消息和未读数，通知 delete.message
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
     * 清除会话中序号不大于 maxMsgId 的消息（双方清空聊天记录），通知 delete.message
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
     * 删除群中超过 7 天的消息（群开启了消息自动清理）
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
     * 按序号删除：upTo 为 true 时删除序号不大于 seqNo 的已发出消息，否则只删序号等于 seqNo 的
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
