/*
 * Process-wide holder. updateTime and transfer details live only in memory. Group notices are kept
 * in memory and also written to a private SharedPreferences file as Base64 of the encoded
 * protobuf. Reads check memory first and fall back to the file, so a notice stored in an earlier
 * run is found again; setContext must be called before anything is written to or read from the
 * file.
 */
package com.telvivio.aoelailiao.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.SparseArray;

import com.telvivio.aoelailiao.protobuf.GroupNoticeInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;

/**
 * Friend list update time and transfer details in memory; seen group notices in SharedPreferences,
 * so a notice does not pop up again after a restart.
 */
public class LocalCache {
    private static final String SP_FILE_GROUP_NOTICE = "sp_group_notice_file";
    private static final String KEY_GROUP_NOTICE = "group_notice_";

    private static LocalCache instance;

    private Context context;
    /**
     * In memory only: 0 after a restart, so the full friend list is fetched again.
     */
    private int updateTime = 0;
    private final SparseArray<TransferAccountsDetailInfo> transferDetails = new SparseArray<>();
    private final SparseArray<GroupNoticeInfo> groupNotices = new SparseArray<>();

    public static synchronized LocalCache getInstance() {
        if (instance == null) {
            instance = new LocalCache();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized int getUpdateTime() {
        return updateTime;
    }

    public synchronized void setUpdateTime(Integer updateTime) {
        // A null time is stored as 0, the same as never having been set.
        this.updateTime = updateTime == null ? 0 : updateTime;
    }

    public synchronized void updateTransferAccountsDetailInfo(TransferAccountsDetailInfo info) {
        // Keyed by transfer_id; an entry without an id is dropped, and a later one with the same
        // id replaces the earlier.
        if (info != null && info.transfer_id != null) {
            transferDetails.put(info.transfer_id, info);
        }
    }

    public synchronized TransferAccountsDetailInfo getTransferAccountsDetailInfo(int transferId) {
        // Null when the id was never stored.
        return transferDetails.get(transferId);
    }

    public synchronized void setGroupNotice(int groupId, GroupNoticeInfo notice) {
        if (notice == null) {
            return;
        }
        groupNotices.put(groupId, notice);
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            // NO_WRAP keeps the value on one line and matches the flag used to decode it in
            // getGroupNotice; apply writes in the background, while the in-memory copy above is
            // already in place for reads.
            sp.edit().putString(KEY_GROUP_NOTICE + groupId, Base64.encodeToString(notice.encode(), Base64.NO_WRAP)).apply();
        }
    }

    public synchronized GroupNoticeInfo getGroupNotice(int groupId) {
        GroupNoticeInfo notice = groupNotices.get(groupId);
        if (notice == null) {
            SharedPreferences sp = getPreferences();
            String value = sp == null ? null : sp.getString(KEY_GROUP_NOTICE + groupId, null);
            if (value != null) {
                try {
                    // Decoded once and put back into memory so later reads skip the file; data
                    // that fails to decode gives null and is left in the file.
                    notice = GroupNoticeInfo.ADAPTER.decode(Base64.decode(value, Base64.NO_WRAP));
                    groupNotices.put(groupId, notice);
                } catch (Exception e) {
                    notice = null;
                }
            }
        }
        return notice;
    }

    private SharedPreferences getPreferences() {
        // Null without a context, in which case notices are kept in memory only.
        return context == null ? null : context.getSharedPreferences(SP_FILE_GROUP_NOTICE, Context.MODE_PRIVATE);
    }
}
