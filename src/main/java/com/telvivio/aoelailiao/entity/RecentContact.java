/*
 * Holds one row of a recent-conversation list: the contact's type code and id, the last message
 * text and time, an unread count and an encryption flag. Display data is not stored. Name, icon
 * and pinned state are looked up in UserCache by contactId on every call, as a user for
 * CONTACTTYPR_USER and otherwise as a group, so results follow whatever the cache holds at that
 * moment. It is Serializable with a fixed serialVersionUID, so its fields form a stored format.
 */
package com.telvivio.aoelailiao.entity;

import android.text.TextUtils;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.io.Serializable;

public class RecentContact implements Serializable {
    /**
     * Type codes kept in recentContactType; only the user and group codes are tested by the
     * methods below.
     */
    public static final int CONTACTTYPR_USER = 0;
    public static final int CONTACTTYPR_GROUP = 1;
    public static final int CONTACTTYPE_CUSTOM_SERVICE = 5;
    public static final int CONTACT_TYPE_NOTICE = 5;
    public static final int CONTACTTYPR_COMMENT = 2;
    //最新评论
    public static final int COMMENT_CONTACT_ID = -100;
    private static final long serialVersionUID = 1L;
    private int recentContactType;
    private String lastMessageContent;
    private int lastMessageTime;
    private int contactId;
    private int unreadCnt;
    private int isEncrypt;

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getRecentContactType() {
        return recentContactType;
    }

    public void setRecentContactType(int recentContactType) {
        this.recentContactType = recentContactType;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public int getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(int lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    /**
     * Adds without any bound, so a negative count lowers the total and nothing keeps it at or
     * above zero.
     */
    public void addUnreadCnt(int count) {
        this.unreadCnt += count;
    }

    /**
     * True only when the cached user has msg_top equal to 1, or the cached group has group_top
     * equal to 1; any other type, a cache miss or missing attach info gives false.
     */
    public boolean isSetTop() {
        if (recentContactType == CONTACTTYPR_USER) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(contactId);
            if (userInfo != null && userInfo.user_attach_info != null && CommonUtil.equal(userInfo
                    .user_attach_info.msg_top, 1)) {
                return true;
            }

        } else if (CONTACTTYPR_GROUP == recentContactType) {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(contactId);
            if (groupInfo != null && groupInfo.group_attach_info != null && CommonUtil.equal
                    (groupInfo.group_attach_info.group_top, 1)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Any type other than user is resolved as a group; a cache miss yields an empty string rather
     * than null.
     */
    public String getContactShowName() {
        if (recentContactType == CONTACTTYPR_USER) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(contactId);
            if (userInfo != null) {
                return IMUIHelper.getUserShowName(userInfo, "");
            }

        } else {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(contactId);
            if (groupInfo != null) {
                return IMUIHelper.getGroupShowName(groupInfo, "");
            }

        }
        return "";

    }

    /**
     * An empty query matches every contact; otherwise this is a case-sensitive substring test on
     * the show name, e.g. "ann" matches "Joanna" but "Ann" does not.
     */
    public boolean isSearchStringContains(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        String showName = getContactShowName();
        if (TextUtils.isEmpty(showName)) {
            return false;
        }
        return showName.contains(str);
    }

    /**
     * Returns the cached icon string of the user or group, chosen as in getContactShowName, or an
     * empty string on a cache miss.
     */
    public String getContactIcon() {
        if (recentContactType == CONTACTTYPR_USER) {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(contactId);
            if (userInfo != null) {
                return userInfo.icon;
            }

        } else {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(contactId);
            if (groupInfo != null) {
                return groupInfo.group_icon;
            }

        }
        return "";

    }
}
