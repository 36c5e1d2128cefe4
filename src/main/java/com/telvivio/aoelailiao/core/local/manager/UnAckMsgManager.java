/*
 * Tracks sent messages that are still waiting for the server's answer, each keyed by its client
 * message id and given a deadline. The caller registers a message with add and drops it with
 * remove once the answer arrives. After startUnAckTimeoutTimer runs, a background thread scans the
 * entries every few seconds. It passes any past its deadline to handleTimeoutUnAckMsg, which
 * writes the failed status through UserDbManager and posts the intent. The map is shared between
 * caller threads and the timer thread, so every access locks it.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;

import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Messages sent (or being uploaded) whose server answer has not come yet. One that stays
 * unanswered for UNACK_TIMEOUT, or that fails, is marked failed (status 5) and
 * com.telvivio.swapshop.action.msg.unack_timeout is posted with its message_id.
 */
public class UnAckMsgManager extends BaseManager {

    /**
     * The deadline is counted from add. Because checks run only every CHECK_INTERVAL, a message
     * can be failed up to about 5 s after its 60 s deadline.
     */
    private static final long UNACK_TIMEOUT = 60 * 1000;
    private static final long CHECK_INTERVAL = 5 * 1000;

    private static UnAckMsgManager instance;

    /**
     * Keyed by message id. Adding the same id again replaces the entry and its deadline.
     */
    private final Map<String, UnAckMsg> unAckMsgs = new LinkedHashMap<String, UnAckMsg>();
    /**
     * Stays null until startUnAckTimeoutTimer runs. It is guarded by this instance's monitor, not
     * by the map's.
     */
    private Timer timer;

    private static class UnAckMsg {
        final MessagesInfo messagesInfo;
        /**
         * An absolute wall-clock time in milliseconds, compared against
         * System.currentTimeMillis().
         */
        final long expireTime;

        UnAckMsg(MessagesInfo messagesInfo, long expireTime) {
            this.messagesInfo = messagesInfo;
            this.expireTime = expireTime;
        }
    }

    private UnAckMsgManager() {
    }

    public static synchronized UnAckMsgManager instance() {
        if (instance == null) {
            instance = new UnAckMsgManager();
        }
        return instance;
    }

    /**
     * The id is the map key, so a message without one cannot be tracked.
     */
    public void add(MessagesInfo messagesInfo) {
        if (messagesInfo == null || messagesInfo.getMsgId() == null) {
            return;
        }
        synchronized (unAckMsgs) {
            // For example, an add at time T sets the deadline to T + 60000.
            unAckMsgs.put(messagesInfo.getMsgId(),
                    new UnAckMsg(messagesInfo, System.currentTimeMillis() + UNACK_TIMEOUT));
        }
    }

    public void remove(String msgId) {
        if (msgId == null) {
            return;
        }
        synchronized (unAckMsgs) {
            unAckMsgs.remove(msgId);
        }
    }

    /**
     * Marks the message failed and tells the chat screen.
     */
    public void handleTimeoutUnAckMsg(String msgId) {
        if (msgId == null) {
            return;
        }
        UnAckMsg unAckMsg;
        synchronized (unAckMsgs) {
            // Removing under the lock decides which of remove, a timeout check or a repeated call
            // gets the entry. The loser finds null and stops, so a message is failed at most once.
            unAckMsg = unAckMsgs.remove(msgId);
        }
        if (unAckMsg == null) {
            return;
        }
        unAckMsg.messagesInfo.setStatus(MessagesInfo.STATUS_UPLOAD_FALSE);
        // A database error is only logged, so the failure intent is still posted.
        try {
            UserDbManager.getInstant().updateMessageStatus(unAckMsg.messagesInfo);
        } catch (Exception e) {
            Log.e("UnAckMsgManager#updateMessageStatus " + e.toString());
        }
        Log.i("UnAckMsgManager#message failed: " + msgId);
        Intent intent = new Intent("com.telvivio.swapshop.action.msg.unack_timeout");
        intent.putExtra("message_id", msgId);
        postIntentEvent(intent);
    }

    /**
     * Repeat calls do nothing. The daemon thread does not keep the process alive, and the first
     * check runs 5 s after the start.
     */
    public synchronized void startUnAckTimeoutTimer() {
        if (timer != null) {
            return;
        }
        timer = new Timer("im-unack-timeout", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimeout();
            }
        }, CHECK_INTERVAL, CHECK_INTERVAL);
    }

    /**
     * Ids are collected under the lock and handled only after it is released.
     * handleTimeoutUnAckMsg removes entries from the map, which would break the iteration, and it
     * also does database work that should not hold the lock.
     */
    private void checkTimeout() {
        long now = System.currentTimeMillis();
        List<String> expired = new ArrayList<String>();
        synchronized (unAckMsgs) {
            Iterator<Map.Entry<String, UnAckMsg>> it = unAckMsgs.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, UnAckMsg> entry = it.next();
                // An entry whose deadline equals now counts as expired.
                if (entry.getValue().expireTime <= now) {
                    expired.add(entry.getKey());
                }
            }
        }
        for (String msgId : expired) {
            handleTimeoutUnAckMsg(msgId);
        }
    }

    @Override
    public void reset() {
        synchronized (unAckMsgs) {
            unAckMsgs.clear();
        }
    }
}
