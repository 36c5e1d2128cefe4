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
 * 用户相关的缓存：登录用户和 token、好友、保存的群、按需获取的用户和群、功能开关、钱包、更新信息、
 * 各种计数，以及登录界面保存的手机号。
 * 缓存中没有的用户（群）被读取时，用 1011（1029）向服务器获取；同一个 id 在结果回来前只请求一次，
 * 结果回来（addUserInfo / setGroupInfo）或失败（removeGetUserId / removeGetGroupId）后才能再次请求。
 */
public class UserCache {
    private static final String PHONE_FILE = "login_phones";

    private static UserCache instance;

    private Context context;
    private UserDetailInfo loginUserInfo;
    private byte[] userToken;

    private final SparseArray<UserInfo> userInfos = new SparseArray<>();
    private final SparseArray<UserDetailInfo> userDetailInfos = new SparseArray<>();
    private final List<Integer> friendIds = new ArrayList<>();
    private final SparseArray<GroupInfo> groupInfos = new SparseArray<>();
    private final List<Integer> savedGroupIds = new ArrayList<>();
    private final Set<Integer> gettingUserIds = new HashSet<>();
    private final Set<Integer> gettingGroupIds = new HashSet<>();

    private final SparseIntArray userAtNotify = new SparseIntArray();
    private final SparseIntArray groupAtNotify = new SparseIntArray();

    private List<FunctionItemInfo> functionItemInfos = new ArrayList<>();
    private List<SwitchOfSystem> systemSwitch = new ArrayList<>();
    private List<UserPlatformInfo> userPlatformInfos = new ArrayList<>();
    private WalletBalanceInfo walletBalanceInfo;
    private SWGetAppUpdateInfoAns updateInfo;
    private Integer needBindPhone = 0;
    private int applyNotDealCount;
    private int croupApplyCount;
    /**
     * 当前打开的聊天的对方（或群）id，没有打开时为 0
     */
    private int sessionId;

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
        return context != null ? context : BaseApplication.the();
    }

    /**
     * 服务启动后调用：读取保存的手机号
     */
    public synchronized void initData(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        loadPhones();
    }

    /**
     * 退出登录：清除登录用户、token 和所有用户数据（保存的手机号保留），并清除保存的登录状态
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
        SharePreferenceUtil.saveLoginUser(context);
        SharePreferenceUtil.setSharedPreferenceBoolean(false, SharePreferenceKey.SP_FILE_DATA, SharePreferenceKey.SP_LOGIN_STATE, context, false);
        SharePreferenceUtil.setSharedPreferenceString(false, SharePreferenceKey.SP_FILE_DATA, SharePreferenceKey.SP_USER_TOKEN, context, "");
    }

    // ---------------------------------------- 登录用户 ----------------------------------------

    public synchronized int getLoginUserId() {
        if (loginUserInfo == null || loginUserInfo.user_info == null || loginUserInfo.user_info.uid == null) {
            return 0;
        }
        return loginUserInfo.user_info.uid;
    }

    public synchronized UserDetailInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    /**
     * 设置登录用户，同时放进用户缓存；已登录时把新的资料保存下来
     */
    public synchronized void setLoginUserInfo(UserDetailInfo userDetailInfo) {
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

    // ---------------------------------------- 用户 ----------------------------------------

    /**
     * 缓存中的用户；没有时向服务器获取（结果以 get.user.info 通知）并返回 null
     */
    public UserInfo getUserInfo(int uid) {
        synchronized (this) {
            UserInfo userInfo = userInfos.get(uid);
            if (userInfo != null || !startGetUser(uid)) {
                return userInfo;
            }
        }
        MessageInfoManager.getInstant().getUserDetailByProto(uid);
        return null;
    }

    /**
     * 缓存中的用户详情；没有时向服务器获取并返回 null
     */
    public UserDetailInfo getUserDetailInfo(int uid) {
        synchronized (this) {
            UserDetailInfo detailInfo = userDetailInfos.get(uid);
            if (detailInfo != null || !startGetUser(uid)) {
                return detailInfo;
            }
        }
        MessageInfoManager.getInstant().getUserDetailByProto(uid);
        return null;
    }

    /**
     * 记下正在获取的用户；已在获取中（或 uid 无效）时返回 false
     */
    private boolean startGetUser(int uid) {
        return uid > 0 && gettingUserIds.add(uid);
    }

    public synchronized void removeGetUserId(int uid) {
        gettingUserIds.remove(uid);
    }

    /**
     * 服务器返回的用户详情。is_friend 为 1 时加入好友列表，为 0 时移出；登录用户自己的资料同时更新登录用户
     */
    public void addUserInfo(UserDetailInfo detailInfo, Context context) {
        if (detailInfo == null || detailInfo.user_info == null || detailInfo.user_info.uid == null) {
            return;
        }
        boolean friendChanged = false;
        synchronized (this) {
            int uid = detailInfo.user_info.uid;
            gettingUserIds.remove(uid);
            userInfos.put(uid, detailInfo.user_info);
            userDetailInfos.put(uid, detailInfo);
            if (CommonUtil.equal(detailInfo.is_friend, 1) && !friendIds.contains(uid)) {
                friendIds.add(uid);
                friendChanged = true;
            } else if (CommonUtil.equal(detailInfo.is_friend, 0) && friendIds.contains(uid)) {
                friendIds.remove(Integer.valueOf(uid));
                friendChanged = true;
            }
            if (uid == getLoginUserId()) {
                setLoginUserInfo(detailInfo);
            }
        }
        if (friendChanged) {
            post(new Intent("com.telvivio.swapshop.action.friend.list.refresh"));
        }
    }

    // ---------------------------------------- 好友 ----------------------------------------

    /**
     * 好友列表（1009 的结果），替换原来的列表
     */
    public synchronized void setFriendInfo(List<UserInfo> friends) {
        friendIds.clear();
        if (friends == null) {
            return;
        }
        for (UserInfo userInfo : friends) {
            if (userInfo != null && userInfo.uid != null) {
                userInfos.put(userInfo.uid, userInfo);
                if (!friendIds.contains(userInfo.uid)) {
                    friendIds.add(userInfo.uid);
                }
            }
        }
    }

    /**
     * 添加或更新一个好友
     */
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

    // ---------------------------------------- 群 ----------------------------------------

    /**
     * 缓存中的群；没有时向服务器获取（结果以 get.group.info 通知）并返回 null
     */
    public GroupInfo getGroupInfo(int groupId) {
        synchronized (this) {
            GroupInfo groupInfo = groupInfos.get(groupId);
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
        gettingGroupIds.remove(groupInfo.group_id);
        groupInfos.put(groupInfo.group_id, groupInfo);
    }

    /**
     * 保存的群（1009 的结果），替换原来的列表
     */
    public synchronized void setGroupInfos(List<GroupInfo> groups) {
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

    // ---------------------------------------- @ 提醒、当前会话 ----------------------------------------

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

    // ---------------------------------------- 功能、开关、钱包、更新 ----------------------------------------

    public synchronized void setFunctionItemInfos(List<FunctionItemInfo> infos) {
        functionItemInfos = infos == null ? new ArrayList<FunctionItemInfo>() : new ArrayList<>(infos);
    }

    /**
     * 功能项，没有时为 null
     */
    public synchronized FunctionItemInfo getFunction(int functionId) {
        for (FunctionItemInfo info : functionItemInfos) {
            if (CommonUtil.equal(info.function_id, functionId)) {
                return info;
            }
        }
        return null;
    }

    public synchronized List<SwitchOfSystem> getSystemSwitch() {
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

    // ---------------------------------------- 申请计数 ----------------------------------------

    public synchronized int getApplyNotDealCount() {
        return applyNotDealCount;
    }

    /**
     * 未处理的申请数，变化后通知 update.apply.not.deal.count
     */
    public void setApplyNotDealCount(Integer count) {
        synchronized (this) {
            applyNotDealCount = count == null ? 0 : count;
        }
        post(new Intent("com.telvivio.swapshop.action.update.apply.not.deal.count"));
    }

    public synchronized int getCroupApplyCount() {
        return croupApplyCount;
    }

    /**
     * 未处理的入群申请数，变化后通知 update.apply.not.deal.count
     */
    public void setCroupApplyCount(int count) {
        synchronized (this) {
            croupApplyCount = count;
        }
        post(new Intent("com.telvivio.swapshop.action.update.apply.not.deal.count"));
    }

    // ---------------------------------------- 登录用的手机号 ----------------------------------------

    /**
     * 保存的手机号，最近登录的在前
     */
    public synchronized ArrayList<LoginPhoneInfo> getPhone() {
        loadPhones();
        return new ArrayList<>(phones);
    }

    /**
     * 记下登录成功的手机号，放在最前面；同一个号码只保留一条
     */
    public synchronized void addPhone(LoginPhoneInfo phoneInfo) {
        loadPhones();
        removeSamePhone(phoneInfo);
        phones.add(0, phoneInfo);
        savePhones();
    }

    public synchronized void removePhone(LoginPhoneInfo phoneInfo) {
        loadPhones();
        removeSamePhone(phoneInfo);
        savePhones();
    }

    private void removeSamePhone(LoginPhoneInfo phoneInfo) {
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
        phones = new ArrayList<>();
        File file = getPhoneFile();
        if (file == null || !file.exists()) {
            return;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            phones.addAll((ArrayList<LoginPhoneInfo>) in.readObject());
        } catch (Exception e) {
            Log.e("UserCache#loadPhones " + e);
        } finally {
            close(in);
        }
    }

    private void savePhones() {
        File file = getPhoneFile();
        if (file == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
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
        EventBus.getDefault().post(new IntentEvent(intent));
    }
}
