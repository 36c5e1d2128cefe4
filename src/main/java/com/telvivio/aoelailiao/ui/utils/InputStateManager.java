/*
 * Process-wide registry of peers' input states. setUserWriteState keeps one InputStateHelper per
 * peer id, cancelling and replacing the previous one. Each state reaches the single registered
 * listener only when the peer id equals that listener's getSessionId, and a helper's later timeout
 * reports 0 through the same filter. The updateInputState overloads send the local user's own
 * state to the server, one with throttling and one without.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.text.TextUtils;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InputStateManager {
    private static final int MIN_UPDATE_INTERVAL_MS = 5 * 1000;
    private static InputStateManager instance;
    private Map<Integer, InputStateHelper> helpers = new ConcurrentHashMap<>();

    private OnInputStateChangedListener listener;

    /**
     * These two fields are shared by all contacts, so the throttle in updateInputState spans
     * conversations rather than applying per contact.
     */
    private long lastUpdateTime = 0L;
    private String lastContent;


    private InputStateManager() {
    }

    public static InputStateManager getInstance() {
        if (instance == null) {
            synchronized (InputStateManager.class) {
                if (instance == null) {
                    instance = new InputStateManager();
                }
            }
        }
        return instance;
    }

    public void setUserWriteState(final UserWriteState userWriteState) {
        try {
            final Integer from_id;
            // Type 1 keys the state by from_id and type 2 by to_id. Any other type leaves the key
            // null and the state is dropped.
            if (CommonUtil.equal(userWriteState.type, Integer.valueOf(1))) {
                from_id = userWriteState.from_id;
            } else if (CommonUtil.equal(userWriteState.type, Integer.valueOf(2))) {
                from_id = userWriteState.to_id;
            } else {
                from_id = null;
            }
            if (from_id != null) {
                InputStateHelper helperOld = helpers.get(from_id);
                if (helperOld != null) {
                    // Cancelling first stops the older helper's pending timeout from reporting 0
                    // after this newer state arrives.
                    helperOld.cancelThread();
                }
                InputStateHelper helper = new InputStateHelper();
                helper.setUserWriteState(userWriteState, new OnInputStateChangedListener() {
                    @Override
                    public void onInputStateChanged(int writeState) {
                        // The timeout value is rebuilt from the original state so that type and
                        // ids are kept for notifyListener's checks.
                        notifyListener(from_id, userWriteState.newBuilder().write_state(writeState).build());
                    }

                    @Override
                    public int getSessionId() {
                        return listener != null ? listener.getSessionId() : 0;
                    }
                });

                helpers.put(from_id, helper);
                notifyListener(from_id, userWriteState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyListener(int fromId, UserWriteState userWriteState) {
        if (listener != null) {
            Log.d("listenerBack->fromId:" + userWriteState.from_id + ", sessionId:" + listener.getSessionId());
            // A state keyed 42 reaches the listener only while its getSessionId returns 42;
            // updates for other conversations are dropped.
            if (userWriteState.type != null && CommonUtil.equal(Integer.valueOf(fromId), Integer.valueOf(listener.getSessionId()))) {
                listener.onInputStateChanged(userWriteState.write_state);
            }
        }
    }

    public UserWriteState getUserWriteState(int userId) {
        try {
            InputStateHelper helper = helpers.get(userId);
            return helper != null ? helper.getUserWriteState() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void updateInputState(final RecentContact contact, String newContent) {
        // Only type 0 contacts or encrypted ones send updates. Type 0 becomes session type 1, and
        // anything else becomes 2.
        if (contact.getRecentContactType() == 0 || contact.getIsEncrypt() == 1) {
            int sessionType = contact.getRecentContactType() == 0 ? 1 : 2;
            // State 1 is sent only when the text changed and at least 5 s have passed since the
            // last send. For example, edits at 0 s, 3 s and 6 s send at 0 s and 6 s. A skipped
            // edit does not update lastContent.
            if (!TextUtils.equals(lastContent, newContent) && (System.currentTimeMillis() - lastUpdateTime >= MIN_UPDATE_INTERVAL_MS)) {
                lastUpdateTime = System.currentTimeMillis();
                lastContent = newContent;
                MessageInfoManager.getInstant().writeStateNotifyToServser(UserCache.getInstance().getLoginUserId(), contact.getContactId(), sessionType, 1);
            }
        }
    }

    public void updateInputState(RecentContact contact, int state) {
        // Sends at once: it skips the text and time throttle and the type filter, and leaves
        // lastContent and lastUpdateTime unchanged.
        MessageInfoManager.getInstant().writeStateNotifyToServser(UserCache.getInstance().getLoginUserId(), contact.getContactId(), contact.getRecentContactType() == 0 ? 1 : 2, state);
    }

    public void setChangedListener(OnInputStateChangedListener changedListener) {
        this.listener = changedListener;
    }


    public interface OnInputStateChangedListener {
        void onInputStateChanged(int writeState);

        int getSessionId();
    }
}
