/*
 * Process-wide cache of the logged-in user and of every user and group seen so far, keyed by id in
 * SparseArrays. Friends and saved groups are ordered id lists that point into those maps. A lookup
 * that misses starts a server fetch outside the lock, and the getting sets ensure each id is
 * requested at most once until its answer is stored or the id is removed. Changes that screens
 * must notice are posted as IntentEvents on the default EventBus, also outside the lock. Saved
 * login phones are a separate list, serialized to a private file and loaded lazily.
 */
package com.telvivio.aoelailiao.cache;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.config.SharePreferenceKey;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.LoginPhoneInfo;
import com.telvivio.aoelailiao.protobuf.FunctionItemInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoAns;
import com.telvivio.aoelailiao.protobuf.SwitchOfSystem;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.protobuf.WalletBalanceInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.telvivio.swapshop.library.log.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Login user and token, friends, saved groups, fetched users and groups, switches, wallet, counts
 * and saved login phones. A missing user (group) is fetched with 1011 (1029), once per id until
 * addUserInfo / setGroupInfo or removeGetUserId / removeGetGroupId.
 */
public class UserCache {
    /**
     * Name of the file under the app's files dir that holds the serialized phone list.
     */
    private static final String PHONE_FILE = "login_phones";

    private static UserCache instance;

    private Context context;
    private UserDetailInfo loginUserInfo;
    private byte[] userToken;

    private final SparseArray<UserInfo> userInfos = new SparseArray<>();
    private final SparseArray<UserDetailInfo> userDetailInfos = new SparseArray<>();
    /**
     * Ids only: each friend's UserInfo lives in userInfos, so a profile update shows up in the
     * friend list without touching this list.
     */
    private final List<Integer> friendIds = new ArrayList<>();
    private final SparseArray<GroupInfo> groupInfos = new SparseArray<>();
    /**
     * Same arrangement for groups: the order is kept here, the data in groupInfos.
     */
    private final List<Integer> savedGroupIds = new ArrayList<>();
    /**
     * Ids with a fetch in flight; an id stays here until its answer is stored, it is removed
     * explicitly, or the user logs out.
     */
    private final Set<Integer> gettingUserIds = new HashSet<>();
    private final Set<Integer> gettingGroupIds = new HashSet<>();

    /**
     * Both return 0 for an id never set, as SparseIntArray.get does.
     */
    private final SparseIntArray userAtNotify = new SparseIntArray();
    private final SparseIntArray groupAtNotify = new SparseIntArray();

    private List<FunctionItemInfo> functionItemInfos = new ArrayList<>();
    private List<SwitchOfSystem> systemSwitch = new ArrayList<>();
    private List<UserPlatformInfo> userPlatformInfos = new ArrayList<>();
    private WalletBalanceInfo walletBalanceInfo;
    private SWGetAppUpdateInfoAns updateInfo;
    /**
     * Boxed, but the setter maps null to 0, so it is never null.
     */
    private Integer needBindPhone = 0;
    private int applyNotDealCount;
    private int croupApplyCount;
    /**
     * Peer or group id of the open chat, 0 when none.
     */
    private int sessionId;

    /**
     * Null means not yet read from disk; loadPhones fills it on first use.
     */
    private ArrayList<LoginPhoneInfo> phones;

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        // Falls back to the Application instance, so file access works even before setContext is
        // called.
        return context != null ? context : BaseApplication.the();
    }

    /**
     * Reads the saved phones.
     */
    public synchronized void initData(Context context) {
        // An earlier context is kept; only the first one is stored.
        if (this.context == null) {
            this.context = context;
        }
        loadPhones();
    }

    /**
     * Logout: clears user data and the saved login; saved phones stay.
     */
    public synchronized void exitUser(Context context) {
        loginUserInfo = null;
        userToken = null;
        userInfos.clear();
        userDetailInfos.clear();
        friendIds.clear();
        groupInfos.clear();
        savedGroupIds.clear();
        gettingUserIds.clear();
        gettingGroupIds.clear();
        userAtNotify.clear();
        groupAtNotify.clear();
        functionItemInfos = new ArrayList<>();
        systemSwitch = new ArrayList<>();
        userPlatformInfos = new ArrayList<>();
        walletBalanceInfo = null;
        updateInfo = null;
        needBindPhone = 0;
        applyNotDealCount = 0;
        croupApplyCount = 0;
        sessionId = 0;
        // Run after loginUserInfo is cleared; then the login flag and token in the data
        // preferences are reset. phones is not touched, so saved numbers remain available.
        SharePreferenceUtil.saveLoginUser(context);
        SharePreferenceUtil.setSharedPreferenceBoolean(false, SharePreferenceKey.SP_FILE_DATA, SharePreferenceKey.SP_LOGIN_STATE, context, false);
        SharePreferenceUtil.setSharedPreferenceString(false, SharePreferenceKey.SP_FILE_DATA, SharePreferenceKey.SP_USER_TOKEN, context, "");
    }

    // ---------------------------------------- Login user ----------------------------------------

    public synchronized int getLoginUserId() {
        // 0 means no one is logged in.
        if (loginUserInfo == null || loginUserInfo.user_info == null || loginUserInfo.user_info.uid == null) {
            return 0;
        }
        return loginUserInfo.user_info.uid;
    }

    public synchronized UserDetailInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    /**
     * Also caches the user, and saves the profile when logged in.
     */
    public synchronized void setLoginUserInfo(UserDetailInfo userDetailInfo) {
        // Only the replacement of an existing login user is saved; the first set after login is
        // not.
        boolean isUpdate = loginUserInfo != null;
        loginUserInfo = userDetailInfo;
        if (userDetailInfo != null && userDetailInfo.user_info != null && userDetailInfo.user_info.uid != null) {
            userInfos.put(userDetailInfo.user_info.uid, userDetailInfo.user_info);
            userDetailInfos.put(userDetailInfo.user_info.uid, userDetailInfo);
        }
        if (isUpdate && userDetailInfo != null && getContext() != null) {
            SharePreferenceUtil.saveLoginUser(getContext());
        }
    }

    public synchronized void setUserToken(byte[] token) {
        userToken = token;
    }

    // ---------------------------------------- Users ----------------------------------------

    /**
     * Null when not cached; it is then fetched and posted as get.user.info.
     */
    public UserInfo getUserInfo(int uid) {
        synchronized (this) {
            UserInfo userInfo = userInfos.get(uid);
            // A cached entry returns at once; on a miss, null is returned without a new request
            // when a fetch for this uid is already pending or the uid is not positive.
            if (userInfo != null || !startGetUser(uid)) {
                return userInfo;
            }
        }
        // Requested outside the lock so the cache is not held during the call; the answer comes
        // back later through addUserInfo.
        MessageInfoManager.getInstant().getUserDetailByProto(uid);
        return null;
    }

    /**
     * Null when not cached; it is then fetched.
     */
    public UserDetailInfo getUserDetailInfo(int uid) {
        synchronized (this) {
            UserDetailInfo detailInfo = userDetailInfos.get(uid);
            // Shares the pending set with getUserInfo, so one request serves both lookups.
            if (detailInfo != null || !startGetUser(uid)) {
                return detailInfo;
            }
        }
        MessageInfoManager.getInstant().getUserDetailByProto(uid);
        return null;
    }

    /**
     * False when already fetching or uid is invalid.
     */
    private boolean startGetUser(int uid) {
        // Set.add returns false for an id already present, which is what stops repeat fetches.
        return uid > 0 && gettingUserIds.add(uid);
    }

    /**
     * For a fetch that failed, so the next lookup may try again.
     */
    public synchronized void removeGetUserId(int uid) {
        gettingUserIds.remove(uid);
    }

    /**
     * is_friend 1 adds to the friends, 0 removes; the login user's own profile updates the login user.
     */
    public void addUserInfo(UserDetailInfo detailInfo, Context context) {
        if (detailInfo == null || detailInfo.user_info == null || detailInfo.user_info.uid == null) {
            return;
        }
        boolean friendChanged = false;
        synchronized (this) {
            int uid = detailInfo.user_info.uid;
            // The answer ends the pending fetch for this uid, so a later miss can fetch again.
            gettingUserIds.remove(uid);
            userInfos.put(uid, detailInfo.user_info);
            userDetailInfos.put(uid, detailInfo);
            // Example: is_friend 1 for an uid not yet listed appends it and posts a refresh;
            // is_friend 0 for a listed uid removes it; any other value, or no change, leaves the
            // list alone and posts nothing.
            if (CommonUtil.equal(detailInfo.is_friend, 1) && !friendIds.contains(uid)) {
                friendIds.add(uid);
                friendChanged = true;
            } else if (CommonUtil.equal(detailInfo.is_friend, 0) && friendIds.contains(uid)) {
                // Integer.valueOf makes this remove by value instead of by index.
                friendIds.remove(Integer.valueOf(uid));
                friendChanged = true;
            }
            // The login user's own profile also replaces loginUserInfo, and because one already
            // exists, setLoginUserInfo saves it.
            if (uid == getLoginUserId()) {
                setLoginUserInfo(detailInfo);
            }
        }
        if (friendChanged) {
            // Posted after the lock is released.
            post(new Intent("com.telvivio.swapshop.action.friend.list.refresh"));
        }
    }

    // ---------------------------------------- Friends ----------------------------------------

    /**
     * Replaces the list (result of 1009).
     */
    public synchronized void setFriendInfo(List<UserInfo> friends) {
        // The old list is cleared even when friends is null; UserInfo entries of dropped friends
        // stay in userInfos. Unlike the single-user overload, this posts no refresh.
        friendIds.clear();
        if (friends == null) {
            return;
        }
        for (UserInfo userInfo : friends) {
            if (userInfo != null && userInfo.uid != null) {
                userInfos.put(userInfo.uid, userInfo);
                // An id that appears twice in the answer is listed once, in first-seen order.
                if (!friendIds.contains(userInfo.uid)) {
                    friendIds.add(userInfo.uid);
                }
            }
        }
    }

    public void setFriendInfo(UserInfo userInfo) {
        if (userInfo == null || userInfo.uid == null) {
            return;
        }
        synchronized (this) {
            userInfos.put(userInfo.uid, userInfo);
            if (!friendIds.contains(userInfo.uid)) {
                friendIds.add(userInfo.uid);
            }
        }
        post(new Intent("com.telvivio.swapshop.action.friend.list.refresh"));
    }

    /**
     * Friends whose info is missing are skipped, so the result can be shorter than friendIds.
     */
    public synchronized List<UserInfo> getFriends() {
        List<UserInfo> friends = new ArrayList<>();
        for (Integer uid : friendIds) {
            UserInfo userInfo = userInfos.get(uid);
            if (userInfo != null) {
                friends.add(userInfo);
            }
        }
        return friends;
    }

    // ---------------------------------------- Groups ----------------------------------------

    /**
     * Null when not cached; it is then fetched and posted as get.group.info.
     */
    public GroupInfo getGroupInfo(int groupId) {
        synchronized (this) {
            GroupInfo groupInfo = groupInfos.get(groupId);
            // Non-positive ids are never fetched; a fetched group comes back through setGroupInfo.
            if (groupInfo != null || groupId <= 0 || !gettingGroupIds.add(groupId)) {
                return groupInfo;
            }
        }
        MessageInfoManager.getInstant().getGroupInfo(groupId);
        return null;
    }

    public synchronized void removeGetGroupId(int groupId) {
        gettingGroupIds.remove(groupId);
    }

    public synchronized void setGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null || groupInfo.group_id == null) {
            return;
        }
        // Storing the group ends its pending fetch, so a later miss can request it again.
        gettingGroupIds.remove(groupInfo.group_id);
        groupInfos.put(groupInfo.group_id, groupInfo);
    }

    /**
     * Replaces the saved groups (result of 1009).
     */
    public synchronized void setGroupInfos(List<GroupInfo> groups) {
        // Only the saved list is replaced; earlier groups stay in groupInfos, so getGroupInfo
        // still finds them.
        savedGroupIds.clear();
        if (groups == null) {
            return;
        }
        for (GroupInfo groupInfo : groups) {
            if (groupInfo != null && groupInfo.group_id != null) {
                groupInfos.put(groupInfo.group_id, groupInfo);
                savedGroupIds.add(groupInfo.group_id);
            }
        }
    }

    public synchronized List<GroupInfo> getGroups() {
        List<GroupInfo> groups = new ArrayList<>();
        for (Integer groupId : savedGroupIds) {
            GroupInfo groupInfo = groupInfos.get(groupId);
            if (groupInfo != null) {
                groups.add(groupInfo);
            }
        }
        return groups;
    }

    // ---------------------------------------- @ notices, open chat ----------------------------------------

    public synchronized int getUserAtNotify(int uid) {
        return userAtNotify.get(uid);
    }

    public synchronized void setUserAtNotify(int uid, int notify) {
        userAtNotify.put(uid, notify);
    }

    public synchronized int getGroupAtNotify(int groupId) {
        return groupAtNotify.get(groupId);
    }

    public synchronized void setGroupAtNotify(int groupId, int notify) {
        groupAtNotify.put(groupId, notify);
    }

    public synchronized int getSessionId() {
        return sessionId;
    }

    public synchronized void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    // ---------------------------------------- Functions, wallet, update ----------------------------------------

    public synchronized void setFunctionItemInfos(List<FunctionItemInfo> infos) {
        // A copy is stored, so later changes to the caller's list do not reach the cache; null
        // becomes an empty list.
        functionItemInfos = infos == null ? new ArrayList<FunctionItemInfo>() : new ArrayList<>(infos);
    }

    public synchronized FunctionItemInfo getFunction(int functionId) {
        for (FunctionItemInfo info : functionItemInfos) {
            // Linear scan; the first match wins, and null is returned when none matches.
            if (CommonUtil.equal(info.function_id, functionId)) {
                return info;
            }
        }
        return null;
    }

    public synchronized List<SwitchOfSystem> getSystemSwitch() {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(systemSwitch);
    }

    public synchronized void setSystemSwitch(List<SwitchOfSystem> switches) {
        systemSwitch = switches == null ? new ArrayList<SwitchOfSystem>() : new ArrayList<>(switches);
    }

    public synchronized void setUserPlatformInfos(List<UserPlatformInfo> infos) {
        userPlatformInfos = infos == null ? new ArrayList<UserPlatformInfo>() : new ArrayList<>(infos);
    }

    public synchronized WalletBalanceInfo getWalletBalanceInfo() {
        return walletBalanceInfo;
    }

    public synchronized void setWalletBalanceInfo(WalletBalanceInfo walletBalanceInfo) {
        this.walletBalanceInfo = walletBalanceInfo;
    }

    public synchronized SWGetAppUpdateInfoAns getUpdateInfo() {
        return updateInfo;
    }

    public synchronized void setUpdateInfo(SWGetAppUpdateInfoAns updateInfo) {
        this.updateInfo = updateInfo;
    }

    public synchronized Integer getNeedBindPhone() {
        return needBindPhone;
    }

    public synchronized void setNeedBindPhone(Integer needBindPhone) {
        this.needBindPhone = needBindPhone == null ? 0 : needBindPhone;
    }

    // ---------------------------------------- Apply counts ----------------------------------------

    public synchronized int getApplyNotDealCount() {
        return applyNotDealCount;
    }

    /**
     * Posts update.apply.not.deal.count.
     */
    public void setApplyNotDealCount(Integer count) {
        synchronized (this) {
            applyNotDealCount = count == null ? 0 : count;
        }
        // Both apply counts post this same action, so receivers read both getters when it arrives.
        post(new Intent("com.telvivio.swapshop.action.update.apply.not.deal.count"));
    }

    public synchronized int getCroupApplyCount() {
        return croupApplyCount;
    }

    /**
     * Pending group join requests. Posts update.apply.not.deal.count.
     */
    public void setCroupApplyCount(int count) {
        synchronized (this) {
            croupApplyCount = count;
        }
        post(new Intent("com.telvivio.swapshop.action.update.apply.not.deal.count"));
    }

    // ---------------------------------------- Login phones ----------------------------------------

    /**
     * Most recent first.
     */
    public synchronized ArrayList<LoginPhoneInfo> getPhone() {
        // Reads from disk on first use; the returned copy keeps callers from changing the cached
        // list.
        loadPhones();
        return new ArrayList<>(phones);
    }

    /**
     * Puts the phone first, once.
     */
    public synchronized void addPhone(LoginPhoneInfo phoneInfo) {
        loadPhones();
        // Example: with [A, B] saved, adding B gives [B, A] and adding C gives [C, A, B]. Matching
        // is by phone number only, so the new entry replaces all other fields of the old one.
        removeSamePhone(phoneInfo);
        phones.add(0, phoneInfo);
        savePhones();
    }

    public synchronized void removePhone(LoginPhoneInfo phoneInfo) {
        loadPhones();
        removeSamePhone(phoneInfo);
        // The file is rewritten right away, even when nothing matched.
        savePhones();
    }

    private void removeSamePhone(LoginPhoneInfo phoneInfo) {
        // Walks backwards so removing an entry does not shift entries still to be checked.
        for (int i = phones.size() - 1; i >= 0; i--) {
            if (CommonUtil.equal(phones.get(i).getPhone(), phoneInfo.getPhone())) {
                phones.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPhones() {
        if (phones != null) {
            return;
        }
        // Assigned before reading, so a missing or unreadable file leaves an empty list and is not
        // read again in this process.
        phones = new ArrayList<>();
        File file = getPhoneFile();
        if (file == null || !file.exists()) {
            return;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            // The file holds the single ArrayList that savePhones writes.
            phones.addAll((ArrayList<LoginPhoneInfo>) in.readObject());
        } catch (Exception e) {
            Log.e("UserCache#loadPhones " + e);
        } finally {
            close(in);
            close(fileIn);
        }
    }

    private void savePhones() {
        File file = getPhoneFile();
        if (file == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            // Overwrites the whole file with the current list on every save.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(phones);
        } catch (Exception e) {
            Log.e("UserCache#savePhones " + e);
        } finally {
            close(out);
        }
    }

    private File getPhoneFile() {
        Context ctx = getContext();
        // Lives in the app's internal files directory.
        return ctx == null ? null : new File(ctx.getFilesDir(), PHONE_FILE);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void post(Intent intent) {
        // Wraps the intent in the IntentEvent that BaseFragment.onMessageEvent receives on the
        // main thread.
        EventBus.getDefault().post(new IntentEvent(intent));
    }
}
