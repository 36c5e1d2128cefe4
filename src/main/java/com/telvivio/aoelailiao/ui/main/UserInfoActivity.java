/*
 * Shows another user's profile and the actions that depend on whether they are a friend, a pending
 * applicant, or blacklisted. The target user id comes from the "user_id" extra or the router uid,
 * and the screen redirects to PersonInfoActivity when that id is the logged-in user. bindUserInfo
 * renders only from UserCache. Fresh data is requested through MessageInfoManager, whose results
 * come back as action broadcasts to onAction, which rebinds or navigates. The private-chat flow
 * runs in order: onClick checks for an existing secret conversation, then asks for the user's
 * online state, then creates an encrypted group, and finally opens MessageActivity once the group
 * result arrives.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.CityCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.core.local.manager.ImageLoadManager;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.FunctionItemInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.popwindow.CallTypePopupWindow;
import com.telvivio.aoelailiao.ui.main.view.EncryptDialogHolder;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.DateUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.DialogUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconTextView;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.tool.dhencrypt.EncryptConvCache;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@Route(value = {"aoelailiao://platformapi/userInfo", "aoelailiao://userInfo"})
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView userIcon;
    private EmojiconTextView userName;
    private ImageView userSex;
    private TextView userUid;
    private TextView applyInfo;
    private EmojiconTextView userRemarksContent;
    private TextView deleteFriendTitle;
    private TextView addBlacklistTitle;
    private Button btnSendMessage;
    private RelativeLayout btnSendEncrypt;
    private RelativeLayout userInfoLayout;
    private RelativeLayout userRemarksLayout;
    private RelativeLayout sendBusinessCardLayout;
    private RelativeLayout addBlacklistLayout;
    private RelativeLayout deleteFriendLayout;
    private RelativeLayout userPositionLayout;
    private RelativeLayout userSignLayout;
    private TextView userNickName;
    private Button btnSendVoice;
    private TextView userPositionContent;
    private TextView userSignContent;
    private View userInfoSplit;
    // Id of the user being viewed; 0 until onLayoutReady reads it from the extras or the router
    // uid.
    private int userId;
    // Passed unchanged to the add-user and friendship calls; defaults to 1 when the "from_type"
    // extra is absent.
    private int fromType = 1;
    // Cached detail for userId, or null when UserCache has no entry; onClick ignores every click
    // while it is null.
    private UserDetailInfo userDetailInfo;
    // Nonzero when the screen was opened for a friend application; it switches the buttons to
    // accept/reject and filters apply-info broadcasts.
    private int applyId;
    // Holds the key-negotiation failure dialog so it can be dismissed before a replacement is
    // shown and in onDestroy.
    private EncryptDialogHolder encryptDialogHolder;

    // Router parameter filled by the generated ParamInjector; it is kept as a string and parsed to
    // userId in onLayoutReady.
    @InjectParam
    String uid;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is inflated into the base class's contentLayout, so every findViewById below
        // depends on this call coming first.
        LayoutInflater.from(this).inflate(R.layout.activity_uesr_info, contentLayout);
        userIcon = (ImageView) findViewById(R.id.user_icon);
        userName = (EmojiconTextView) findViewById(R.id.user_name);
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info);
        userUid = (TextView) findViewById(R.id.user_uid);
        applyInfo = (TextView) findViewById(R.id.apply_info);
        userRemarksLayout = (RelativeLayout) findViewById(R.id.user_remarks);
        userRemarksLayout.setOnClickListener(this);
        sendBusinessCardLayout = (RelativeLayout) findViewById(R.id.send_business_card);
        sendBusinessCardLayout.setOnClickListener(this);
        addBlacklistLayout = (RelativeLayout) findViewById(R.id.add_blacklist);
        addBlacklistLayout.setOnClickListener(this);
        deleteFriendLayout = (RelativeLayout) findViewById(R.id.delete_friend);
        deleteFriendLayout.setOnClickListener(this);
        btnSendMessage = (Button) findViewById(R.id.user_btn_send_message);
        btnSendMessage.setOnClickListener(this);
        btnSendEncrypt = (RelativeLayout) findViewById(R.id.user_btn_send_encrypt);
        userRemarksContent = (EmojiconTextView) findViewById(R.id.tv_user_remarks);
        btnSendEncrypt.setOnClickListener(this);
        btnSendVoice = (Button) findViewById(R.id.user_btn_send_voice);
        btnSendVoice.setOnClickListener(this);
        deleteFriendTitle = (TextView) findViewById(R.id.delete_friend_title);
        addBlacklistTitle = (TextView) findViewById(R.id.add_blacklist_title);
        userSex = (ImageView) findViewById(R.id.user_sex);
        userNickName = (TextView) findViewById(R.id.user_nick_name);
        userPositionLayout = (RelativeLayout) findViewById(R.id.user_position);
        userPositionContent = (TextView) findViewById(R.id.user_position_content);
        userSignLayout = (RelativeLayout) findViewById(R.id.user_sign);
        userSignContent = (TextView) findViewById(R.id.user_sign_content);
        userInfoSplit = findViewById(R.id.user_info_split);

        // Renders whatever the cache holds for userId now; if there is no entry, every optional
        // row stays hidden until a get.user.info broadcast triggers a rebind.
        bindUserInfo();
    }

    @Override
    protected String getBarTitle() {
        return "个人信息";
    }

    @Override
    protected boolean shouldInjectRouterParams() {
        // Opts in to router parameter injection, which is what fills uid.
        return true;
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Each extra has a fallback: user_id 0, from_type 1, apply_id 0.
        userId = getIntent().getIntExtra("user_id", 0);
        fromType = getIntent().getIntExtra("from_type", 1);
        applyId = getIntent().getIntExtra("apply_id", 0);
        if (!TextUtils.isEmpty(uid)) {
            // A non-empty router uid overrides the user_id extra. A non-numeric uid is ignored and
            // the user_id extra is kept.
            try {
                userId = Integer.parseInt(uid);
            } catch (NumberFormatException e) {
                Log.d("UserInfoActivity", "invalid uid: " + uid);
            }
        }
        // With no user to show, the title bar is skipped.
        if (userId == 0) {
            skipTitleBar = true;
        }

        // Viewing one's own id leaves this screen: it opens PersonInfoActivity and finishes, so
        // nothing else here applies to the logged-in user.
        if (userId == UserCache.getInstance().getLoginUserId()) {
            skipTitleBar = true;
            Intent intent = new Intent(UserInfoActivity.this, PersonInfoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // Rebuilds the view from the cached UserDetailInfo each time it is called, including after
    // refresh broadcasts. For that reason it first hides every optional row and button, so state
    // from an earlier bind cannot leak into a new one. When the cache returns null, the method
    // stops after this reset.
    private void bindUserInfo() {
        userRemarksLayout.setVisibility(View.GONE);
        deleteFriendLayout.setVisibility(View.GONE);
        userSignLayout.setVisibility(View.GONE);
        userPositionLayout.setVisibility(View.GONE);
        btnSendVoice.setVisibility(View.GONE);
        btnSendMessage.setVisibility(View.GONE);
        addBlacklistLayout.setVisibility(View.GONE);
        userDetailInfo = UserCache.getInstance().getUserDetailInfo(userId);
        if (userDetailInfo != null) {
            ImageLoadManager.getInstant().displayHeadImageView(currentActivity, userIcon, userDetailInfo.user_info.icon, 0, new RoundedCornersTransformation(CommonUtil.dip2px(5.0F, this), 0));
            userName.setText(IMUIHelper.getUserShowName(userDetailInfo.user_info, ""));
            // The nickname line is shown only when a non-empty remark name is set; otherwise it is
            // hidden.
            if (userDetailInfo.user_info.user_attach_info != null && !TextUtils.isEmpty(userDetailInfo.user_info.user_attach_info.remark_name)) {
                userNickName.setVisibility(View.VISIBLE);
                userNickName.setText(userDetailInfo.user_info.nickname);
            } else {
                userNickName.setVisibility(View.GONE);
            }
            applyInfo.setVisibility(View.GONE);
            btnSendMessage.setEnabled(true);
            userUid.setText("麻油号:" + userDetailInfo.user_info.uid);

            // When is_friend is 0, there are two cases. With no application, the primary button
            // offers add-friend and the remark, delete and blacklist rows stay hidden. With an
            // application, showApplyInfo decides the buttons instead.
            if (CommonUtil.equal(userDetailInfo.is_friend, 0)) {
                if (applyId == 0) {
                    userRemarksLayout.setVisibility(View.GONE);
                    deleteFriendLayout.setVisibility(View.GONE);
                    deleteFriendTitle.setText("加为好友");
                    addBlacklistLayout.setVisibility(View.GONE);

                    btnSendMessage.setText("加为好友");
                    btnSendMessage.setVisibility(View.VISIBLE);
                    btnSendVoice.setVisibility(View.GONE);
                    updateBlacklistRow();
                } else {
                    showApplyInfo();
                }
                userRemarksContent.setText("备注");
                btnSendEncrypt.setVisibility(View.GONE);
            } else {
                btnSendEncrypt.setVisibility(View.VISIBLE);
                userRemarksLayout.setVisibility(View.VISIBLE);
                deleteFriendLayout.setVisibility(View.VISIBLE);
                deleteFriendTitle.setText("删除好友");
                addBlacklistLayout.setVisibility(View.VISIBLE);
                btnSendMessage.setText("发送消息");
                btnSendMessage.setVisibility(View.VISIBLE);
                // The video-call button is shown only when function item 10001 exists and its
                // switch state equals 1; a missing item hides it.
                FunctionItemInfo functionItem = UserCache.getInstance().getFunction(10001);
                btnSendVoice.setText("视频通话");
                if (functionItem != null && CommonUtil.equal(functionItem.function_switch_state, 1)) {
                    btnSendVoice.setVisibility(View.VISIBLE);
                } else {
                    btnSendVoice.setVisibility(View.GONE);
                }
                // The remark row's label adds tags only when FeatureSwitch.FEATURE_USER_LABEL is
                // 1.
                userRemarksContent.setText(FeatureSwitch.FEATURE_USER_LABEL == 1 ? "备注和标签" : "备注");
                updateBlacklistRow();
            }
            // The split line starts hidden and is shown again if either the position row or the
            // sign row becomes visible.
            userInfoSplit.setVisibility(View.GONE);
            if (TextUtils.isEmpty(userDetailInfo.city_code)) {
                userPositionLayout.setVisibility(View.GONE);
            } else {
                userPositionLayout.setVisibility(View.VISIBLE);
                userInfoSplit.setVisibility(View.VISIBLE);
                // The city code is turned into a display name through CityCache.
                userPositionContent.setText(CityCache.getInstance().getCityName(userDetailInfo.city_code));
            }
            if (TextUtils.isEmpty(userDetailInfo.user_sign)) {
                userSignLayout.setVisibility(View.GONE);
            } else {
                userSignLayout.setVisibility(View.VISIBLE);
                userSignContent.setText(userDetailInfo.user_sign);
                userInfoSplit.setVisibility(View.VISIBLE);
            }
            // A user_sex of 2 shows the female icon and 1 shows the male icon; any other value
            // leaves the icon hidden.
            userSex.setVisibility(View.GONE);
            if (CommonUtil.equal(userDetailInfo.user_sex, 2)) {
                userSex.setVisibility(View.VISIBLE);
                userSex.setImageResource(R.drawable.icon_female);
            } else if (CommonUtil.equal(userDetailInfo.user_sex, 1)) {
                userSex.setVisibility(View.VISIBLE);
                userSex.setImageResource(R.drawable.icon_male);
            }
        }
    }

    // Sets the blacklist row label from is_in_my_blacklist. When the user is blacklisted (any
    // value other than 0), it also hides the delete-friend row. It dereferences userDetailInfo, so
    // it must only run after the null check in bindUserInfo.
    private void updateBlacklistRow() {
        if (CommonUtil.equal(userDetailInfo.is_in_my_blacklist, 0)) {
            addBlacklistTitle.setText("加入黑名单");
        } else {
            addBlacklistTitle.setText("移出黑名单");
            deleteFriendLayout.setVisibility(View.GONE);
        }
    }

    // Reads the application from the local DB by applyId. If no record exists, the buttons stay as
    // bindUserInfo hid them. For a pending application (state 1) still active by its end_time, the
    // send-message button becomes accept and the voice button is reused as reject. Every other
    // state shows a single disabled button, and an expired pending one is shown the same way as
    // state 4.
    private void showApplyInfo() {
        NewFriendsApplyNotice applyInfo = UserDbManager.getInstant().getApplyInfo(applyId, 1);
        if (applyInfo != null) {
            this.applyInfo.setVisibility(View.VISIBLE);
            this.applyInfo.setText(applyInfo.apply_desc);
            // 1 未处理 2 同意 3 拒绝 4过期
            if (CommonUtil.equal(applyInfo.apply_state, 1)) {
                if (DateUtil.isActivity(applyInfo.end_time)) {
                    btnSendMessage.setVisibility(View.VISIBLE);
                    btnSendVoice.setVisibility(View.VISIBLE);
                    btnSendVoice.setText("拒绝申请");
                    btnSendMessage.setText("通过验证");
                    btnSendMessage.setEnabled(true);
                } else {
                    btnSendMessage.setVisibility(View.VISIBLE);
                    btnSendMessage.setText("已过期");
                    btnSendMessage.setEnabled(false);
                }
            } else if (CommonUtil.equal(applyInfo.apply_state, 2)) {
                btnSendMessage.setVisibility(View.VISIBLE);
                btnSendMessage.setText("已同意");
                btnSendMessage.setEnabled(false);
            } else if (CommonUtil.equal(applyInfo.apply_state, 3)) {
                btnSendMessage.setVisibility(View.VISIBLE);
                btnSendMessage.setText("已拒绝");
                btnSendMessage.setEnabled(false);
            } else if (CommonUtil.equal(applyInfo.apply_state, 4)) {
                btnSendMessage.setVisibility(View.VISIBLE);
                btnSendMessage.setText("已过期");
                btnSendMessage.setEnabled(false);
            }
        }
    }

    // Handles clicks by view id. Nothing happens until userDetailInfo is loaded, because every
    // branch reads it.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (userDetailInfo == null) {
            return;
        }
        if (id == R.id.user_remarks) {
            Intent intent = new Intent(this, EditRemarkActivity.class);
            intent.putExtra("remark_type", 1);
            intent.putExtra("remark_id", userId);
            startActivity(intent);
        }
        else if (id == R.id.send_business_card) {
            // The business-card chooser receives the viewed user as session_id with contact type
            // 0.
            Intent intent = new Intent(this, ChooseUserVisitingCardActivity.class);
            intent.putExtra("session_id", userId);
            intent.putExtra("contact_type", 0);
            startActivity(intent);
        } else if (id == R.id.add_blacklist) {
            // The blacklist operation code depends on the current state: 2 when the user is not
            // blacklisted, 3 when they are. The label is updated only after the blacklist
            // broadcast has led to a refetch and a rebind.
            if (CommonUtil.equal(userDetailInfo.is_in_my_blacklist, 0)) {
                MessageInfoManager.getInstant().operationBlacklist(2, userDetailInfo.user_info.uid);
            } else {
                MessageInfoManager.getInstant().operationBlacklist(3, userDetailInfo.user_info.uid);
            }

        } else if (id == R.id.delete_friend) {
            // This row is labelled delete-friend for friends. For non-friends it opens the
            // add-user flow instead.
            if (CommonUtil.equal(userDetailInfo.is_friend, 0)) {
                IMUIHelper.jumpToAddUser(currentActivity, fromType, userDetailInfo.user_info);
            } else {
                DialogUtil.getInstance().showHasTitleAlertDialog(this, "提示", "确认删除该联系人，同时删除与该联系人的聊天记录", "确认", "取消", new DialogUtil.ConfirmCallBack() {
                    @Override
                    public void confirmCallback(Object data) {
                        // After confirmation, the local messages and the recent-contact entry
                        // (contact type 0) are removed before the friendship operation is sent
                        // with code 2. When its broadcast reports operation_type 2, the screen
                        // finishes.
                        RecentContact recentContact = new RecentContact();
                        recentContact.setContactId(userDetailInfo.user_info.uid);
                        recentContact.setRecentContactType(0);
                        MessageCache.getInstant().removeMessageInfo(recentContact);
                        MessageCache.getInstant().removeRecentContact(recentContact);
                        MessageInfoManager.getInstant().operationFriendShip(2, fromType, userDetailInfo.user_info);
                    }
                });
            }
        } else if (id == R.id.user_btn_send_message) {
            // One button, three actions: add-user for a non-friend with no application, accepting
            // the application (last argument 1) when applyId is set, and opening the chat for a
            // friend.
            if (CommonUtil.equal(userDetailInfo.is_friend, 0)) {
                if (applyId == 0) {
                    IMUIHelper.jumpToAddUser(currentActivity, fromType, userDetailInfo.user_info);
                } else {
                    MessageInfoManager.getInstant().operationApplyInfo(applyId, 1, 1);
                }
            } else {
                IMUIHelper.jumpToMessage(this, userId, 0);
            }
        } else if (id == R.id.user_btn_send_voice) {
            if (CommonUtil.equal(userDetailInfo.is_friend, 0)) {
                // For a non-friend this button is only visible as the reject button from
                // showApplyInfo, so it sends the application with last argument 2.
                MessageInfoManager.getInstant().operationApplyInfo(applyId, 1, 2);
            } else {
                CallTypePopupWindow popupWindow = new CallTypePopupWindow(this, userDetailInfo.user_info.uid, 0);
                // The call-type popup is offset upward by the height of the virtual buttons so it
                // sits above the navigation bar.
                int virtualBtnHeight = IMUIHelper.getVirtualBtnHeight(this);
                popupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, virtualBtnHeight);
            }

        } else if (id == R.id.user_btn_send_encrypt) {
            // 点击私聊按钮，先查本地已经建好的私聊群
            // 检测成功，直接调转跳转到消息页
            showDialog();
            // The cache lookups run off the UI thread; navigation and dialog dismissal are posted
            // back with runOnUiThread.
            ThreadPoolManager.getInstance().executeThread(() -> {
                if (userId != 0) {
                    int groupId = EncryptConvCache.getInstance().getSecretConvIdByUserId(userId);
                    boolean hasConversation = false;
                    if (groupId != 0) {
                        List<RecentContact> recentContactList = MessageCache.getInstant().getContacts();
                        for (RecentContact recentContact : recentContactList) {
                            // A stored secret conversation id counts only if a recent contact with
                            // that id still exists. Otherwise the stale mapping is removed and an
                            // online-state request is sent with true, and its user.online.state
                            // broadcast continues the flow in onAction.
                            if (recentContact.getContactId() == groupId) {
                                hasConversation = true;
                                runOnUiThread(() -> {
                                    IMUIHelper.jumpToMessage(UserInfoActivity.this, groupId, 1);
                                    dismissDialog();
                                });
                                break;
                            }
                        }
                    }
                    if (!hasConversation) {
                        if (groupId != 0) {
                            EncryptConvCache.getInstance().removeConvSecretByUserId(userId);
                        }
                        MessageInfoManager.getInstant().userOnlineStateNotify(userId, true);
                    }
                }
            });
        }
    }

    // 创建加密群聊

    private void createEncryptedGroup() {
        // Builds a two-member encrypted group: the logged-in user is inserted at index 0, ahead of
        // the viewed user, and is also set as root_uid. The group is then sent with
        // operationGroup(1, 0, ...), and its operation.group broadcast with operation_type 1 opens
        // the chat.
        List<GroupMemberUserInfo> memberUserInfos = new ArrayList<>();
        GroupMemberUserInfo groupMemberUserInfo = new GroupMemberUserInfo.Builder().member_uid(userId).build();
        memberUserInfos.add(groupMemberUserInfo);
        GroupMemberUserInfo loginUser = new GroupMemberUserInfo.Builder().member_uid(UserCache.getInstance().getLoginUserId()).build();
        memberUserInfos.add(0, loginUser);
        GroupMemberListInfo groupMemberListInfo = new GroupMemberListInfo.Builder()
                .root_uid(UserCache.getInstance().getLoginUserId())
                .member_user_infos(memberUserInfos)
                .build();
        GroupInfo groupInfo = new GroupInfo.Builder()
                .group_member_lists(groupMemberListInfo)
                .is_encrypt(1)
                .build();
        Log.d("创建新群", groupInfo.toString() + "\nloginId: " + UserCache.getInstance().getLoginUserId()
                + ", memberId: " + userId);
        MessageInfoManager.getInstant().operationGroup(
                1, 0,
                groupInfo
        );
    }

    @Override
    public void onIMServiceConnected() {
        // Once the IM service is connected, this requests fresh user detail and, if there is an
        // application, its info. The replies arrive in onAction, which rebinds the view.
        MessageInfoManager.getInstant().getUserDetailByProto(userId);
        if (applyId != 0) {
            MessageInfoManager.getInstant().getApplyInfo(applyId);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        // Each branch is selected by the action string. A missing result_code reads as -1, so the
        // branches treat it as a failure, mostly as a timeout.
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            int user_id = intent.getIntExtra("user_id", 0);
            // Broadcasts for other users are ignored. A result of 0 rebinds from the refreshed
            // cache, -2 sends the user to login and closes the screen, any other negative value
            // shows a timeout, and a positive value shows the server's result_string.
            if (user_id == userId) {
                if (resultCode == 0) {
                    bindUserInfo();
                } else if (resultCode == -2) {
                    IMUIHelper.jumpToLogin(this);
                    finish();
                } else if (resultCode < 0) {
                    IMUIHelper.showToast(this, "获取用户资料" + getString(R.string.time_out));
                } else {
                    IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
                }
            }

        } else if (action.equals("com.telvivio.swapshop.action.operation.friendship")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            // On success, the detail is refetched so the view rebinds when get.user.info arrives.
            // Operation type 2, the code used when deleting a friend, closes the screen.
            if (resultCode == 0) {
                MessageInfoManager.getInstant().getUserDetailByProto(userId);
                int type = intent.getIntExtra("operation_type", -1);
                if (type == 2) {
                    finish();
                }
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }

        } else if (action.equals("com.telvivio.swapshop.action.operation.blacklist")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            if (resultCode == 0) {
                MessageInfoManager.getInstant().getUserDetailByProto(userId);
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.get.apply.info")) {
            // This local applyId shadows the field; the comparison drops broadcasts for other
            // applications.
            int applyId = intent.getIntExtra("apply_id", 0);
            if (applyId == this.applyId) {
                int resultCode = intent.getIntExtra("result_code", -1);
                dismissDialog();
                if (resultCode == 0) {
                    // After rebinding, update.apply.info is re-broadcast with the application's id
                    // so other listeners can refresh.
                    NewFriendsApplyNotice info = (NewFriendsApplyNotice) intent.getSerializableExtra("apply_info");
                    bindUserInfo();
                    Intent intent1 = new Intent("com.telvivio.swapshop.action.update.apply.info");
                    intent1.putExtra("apply_id", info.apply_id);
                    IMUIHelper.sendEvent(intent1, this);
                } else if (resultCode < 0) {
                    IMUIHelper.showToast(this, "超时" + getString(R.string.time_out));
                } else {
                    IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
                }
            }

        } else if ("com.telvivio.swapshop.action.operation.apply.info".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();
            // Unlike the get.apply.info branch, this one is not filtered by applyId. It both
            // requests a refetch and rebinds at once from the current cache.
            if (resultCode == 0) {
                MessageInfoManager.getInstant().getUserDetailByProto(userId);
                NewFriendsApplyNotice info = (NewFriendsApplyNotice) intent.getSerializableExtra("apply_info");
                bindUserInfo();

                Intent intent1 = new Intent("com.telvivio.swapshop.action.update.apply.info");
                intent1.putExtra("apply_id", info.apply_id);
                IMUIHelper.sendEvent(intent1, this);
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "超时" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }

        } else if ("com.telvivio.swapshop.action.operation.group".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // Only a successful creation (operation_type 1) of an encrypted group opens
                // MessageActivity, as contact type 1 with the group id as user_id and encrypt_uid
                // set to the viewed user. A non-encrypted result leaves the progress dialog
                // showing.
                if (intent.getIntExtra("operation_type", 0) == 1) {
                    GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra("group_info");
                    if (groupInfo != null && CommonUtil.equal(groupInfo.is_encrypt, 1)) {
                        Intent intentGroup = new Intent(UserInfoActivity.this, MessageActivity.class);
                        intentGroup.putExtra("contact_type", 1);
                        intentGroup.putExtra("user_id",
                                groupInfo.group_id);
                        intentGroup.putExtra("msg_seq_num", 0);
                        intentGroup.putExtra("encrypt_uid", userId);
                        startActivity(intentGroup);
                        dismissDialog();
                    }
                }
            } else if (resultCode == -1) {
                dismissDialog();
                IMUIHelper.showToast(this, "请求超时");
            } else {
                dismissDialog();
                String errorString = intent.getStringExtra("result_string");
                if (!TextUtils.isEmpty(errorString)) {
                    IMUIHelper.showToast(this, errorString);
                }
            }
        } else if ("com.telvivio.swapshop.action.user.online.state".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                UserInfo userInfo = (UserInfo) intent.getSerializableExtra("user_info");
                if (CommonUtil.equal(userInfo.uid, userId)) {
                    // Answers the online-state request sent by the encrypt click. The
                    // user_state_is_create_encrypt flag is checked, with a default of false. If
                    // the user is online (state 1) and the flag is set, the group is created. If
                    // the flag is set but the user is not online, the failure dialog is shown, but
                    // only while the activity is resumed. Without the flag, nothing happens.
                    if (userInfo.online_state == 1 && intent.getBooleanExtra("user_state_is_create_encrypt", false)) {
                        createEncryptedGroup();
                    } else if (isResumed) {
                        if (intent.getBooleanExtra("user_state_is_create_encrypt", false)) {
                            showEncryptFailedDialog();
                        }
                    }
                }
            } else if (resultCode == -1) {
                dismissDialog();
                IMUIHelper.showToast(this, "请求超时");
            } else {
                dismissDialog();
                String errorString = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, errorString);
            }
        }
    }

    // Does nothing once the activity is finishing. Otherwise it closes the progress dialog and any
    // earlier failure dialog before building a new holder, so at most one failure dialog is
    // showing. The new dialog uses the normal layout with the progress view hidden.
    private void showEncryptFailedDialog() {
        if (!isFinishing()) {
            dismissDialog();
            if (encryptDialogHolder != null && encryptDialogHolder.encryptDialog != null &&
                    encryptDialogHolder.encryptDialog.isShowing()) {
                encryptDialogHolder.encryptDialog.dismiss();
            }
            View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.dialog_encrypt_layout,
                    null, false);
            encryptDialogHolder = new EncryptDialogHolder(UserInfoActivity.this, userId, view);
            encryptDialogHolder.encryptNormmal.setVisibility(View.VISIBLE);
            encryptDialogHolder.encryptprogress.setVisibility(View.GONE);
            encryptDialogHolder.encryptTitle.setText("密钥协商失败");
            encryptDialogHolder.encryptCancel.setText("退出");
            encryptDialogHolder.encryptContent.setText("抱歉，用户当前不在线，私密聊天必须在对方在线时才可以创建");
            encryptDialogHolder.encryptDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Any showing encrypt dialog is dismissed before super.onDestroy so it does not outlive
        // the activity window, and the holder reference is then dropped.
        if (encryptDialogHolder != null && encryptDialogHolder.encryptDialog != null &&
                encryptDialogHolder.encryptDialog.isShowing()) {
            encryptDialogHolder.encryptDialog.dismiss();
        }
        encryptDialogHolder = null;
        super.onDestroy();
    }
}
