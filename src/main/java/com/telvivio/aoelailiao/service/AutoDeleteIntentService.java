/*
 * Clears expired messages from group chats. For each intent it walks the cached recent contacts
 * and, for each contact of type 1, queues a thread-pool task that fetches the group's info and
 * calls removeOutDateMessage only when group_msg_clean in its attach info equals 1. The intent's
 * contents are not read, and because the deletions run on the pool, onHandleIntent returns before
 * they finish.
 */
package com.telvivio.aoelailiao.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.List;

/**
 * 用于删除群过期消息
 */
public class AutoDeleteIntentService extends IntentService {
    public AutoDeleteIntentService() {
        super("AutoDeleteIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        List<RecentContact> list = MessageCache.getInstant().getContacts();
        // getContacts must not return null here; an empty list simply does nothing.
        if (!list.isEmpty()) {
            for (RecentContact contact : list) {
                //群
                if (contact.getRecentContactType() == 1)
                    removeExpiredGroupMessages(contact);
            }
        }
    }

    private void removeExpiredGroupMessages(RecentContact contact) {
        ThreadPoolManager.getInstance().executeThread(() -> {
            // Group info is read when the task runs; a missing group or missing attach info skips
            // deletion for that contact.
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(contact.getContactId());
            if (groupInfo != null) {
                if (groupInfo.group_attach_info != null) {
                    if (CommonUtil.equal(groupInfo.group_attach_info.group_msg_clean, 1)) {
                        MessageCache.getInstant().removeOutDateMessage(contact.getContactId());
                    }
                }
            }
        });

    }
}
