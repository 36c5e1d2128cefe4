/*
 * Shows the chat-detail screen for one recent conversation, passed in the "recent_contact" intent
 * extra: a single user (type 0) or a group (type 1). initData inflates the layout, builds a
 * five-column member grid, adds a user or group info view and fills it from UserCache through
 * refreshContactInfo. When the IM service connects, onIMServiceConnected asks for fresh user or
 * group data, and the result broadcasts reaching onAction run refreshContactInfo again. The
 * secret-chat flow is split across calls: openOrCreateSecretChat either opens an existing secret
 * conversation or asks for the contact's online state, that reply can call createSecretChatGroup,
 * and the group-operation reply opens the new encrypted chat. Every step reads the shared
 * recentContact field.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.GroupMemberAdapter;
import com.telvivio.aoelailiao.ui.main.view.EncryptDialogHolder;
import com.telvivio.aoelailiao.ui.main.view.RecentGroupInfoView;
import com.telvivio.aoelailiao.ui.main.view.RecentUserInfoView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.EncryptConvCache;

import java.util.ArrayList;
import java.util.List;

public class RecentMessageInfoActivity extends BaseActivity {
    /**
     * Compared with the "close_activity" extra of the open-new-activity broadcast in onAction; a
     * match finishes this screen.
     */
    public static final String ACTIVITY_NAME = "recent_message";
    private RecyclerView userInfoRecycler;
    private RecentUserInfoView userInfoView;
    private RecentGroupInfoView groupInfoView;
    /**
     * Conversation shown here, read in onLayoutReady before initData runs; all later methods
     * dereference it and use its type and contact id.
     */
    private RecentContact recentContact;
    /**
     * Shown only when the group has more members than the grid has slots; refreshContactInfo
     * decides this on each refresh.
     */
    private View moreMemberView;
    private GroupMemberAdapter memberAdapter;
    /**
     * Holds the dialog currently shown by showEncryptFailedDialog, so a later call or onDestroy
     * can dismiss it.
     */
    private EncryptDialogHolder encryptDialogHolder;
    private LinearLayout contactInfoLayout;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        recentContact = (RecentContact) getIntent().getSerializableExtra("recent_contact");
        // A missing extra gives a toast and sets the BaseActivity flag skipTitleBar.
        if (recentContact == null) {
            IMUIHelper.showToast(this, "错误的聊天详情");
            skipTitleBar = true;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is inflated into contentLayout, the content area supplied by BaseActivity.
        LayoutInflater.from(this).inflate(R.layout.activity_user_message_info, contentLayout);
        userInfoRecycler = (RecyclerView) findViewById(R.id.message_info_user_info);
        moreMemberView = findViewById(R.id.message_info_more_member);
        // Vertical scrolling is turned off, so the grid does not scroll on its own inside the
        // page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        userInfoRecycler.setLayoutManager(gridLayoutManager);
        memberAdapter = new GroupMemberAdapter(userInfoRecycler, this);
        userInfoRecycler.setAdapter(memberAdapter);
        // The activity itself handles this click; see onClick.
        moreMemberView.setOnClickListener(this);
        contactInfoLayout = (LinearLayout) findViewById(R.id.message_contact_info_content);
        // Cleared first so the layout holds exactly the one info view added below.
        contactInfoLayout.removeAllViews();
        if (recentContact.getRecentContactType() == 0) {
            userInfoView = new RecentUserInfoView(this);
            userInfoView.setUid(recentContact.getContactId());
            contactInfoLayout.addView(userInfoView);
            userInfoView.setEncryptClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrCreateSecretChat();
                }
            });
        } else if (recentContact.getRecentContactType() == 1) {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            // For a group already cached with is_encrypt 1, the adapter's encrypt flag is set
            // before refreshContactInfo fills it.
            if (groupInfo != null && CommonUtil.equal(groupInfo.is_encrypt, 1)) {
                memberAdapter.setEncrypt(true);
            }
            groupInfoView = new RecentGroupInfoView(this);
            groupInfoView.setGroupId(recentContact.getContactId());

            contactInfoLayout.addView(groupInfoView);
        }
        // Fills the screen from cache at once; the server data requested in onIMServiceConnected
        // comes later through onAction.
        refreshContactInfo();
    }

    /**
     * Shows the progress dialog, then looks up the secret conversation on a worker thread. A
     * mapped id with a matching recent contact is opened directly; otherwise an online-state
     * request is sent and its reply is handled in onAction. Example: contact 200 mapped to
     * conversation 500 that is still in MessageCache opens 500 with type 1.
     */
    private void openOrCreateSecretChat() {
        showDialog();
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // A contact id of 0 ends the task here, before any lookup or request.
                if (recentContact.getContactId() == 0) {
                    return;
                }
                final int secret_conv_id = EncryptConvCache.getInstance().getSecretConvIdByUserId(recentContact.getContactId());
                // An id of 0 means no mapping. A nonzero id without a cached recent contact is
                // treated as stale, so its mapping is removed before a new request is sent.
                if (secret_conv_id == 0 || MessageCache.getInstant().getRecentContact(secret_conv_id) == null) {
                    if (secret_conv_id != 0) {
                        EncryptConvCache.getInstance().removeConvSecretByUserId(recentContact.getContactId());
                    }
                    // The reply arrives as the user.online.state broadcast; the progress dialog
                    // stays up until that branch dismisses it or goes on to create the group.
                    MessageInfoManager.getInstant().userOnlineStateNotify(recentContact.getContactId(), true);

                } else {
                    // Starting an activity and closing the dialog are UI work, so they are posted
                    // to the main thread from the worker.
                    RecentMessageInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IMUIHelper.jumpToMessage(RecentMessageInfoActivity.this, secret_conv_id, 1);
                            dismissDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds and submits an encrypted group (is_encrypt 1,
     * operationGroup(1, 0, ...)) holding the login user and the contact. The login user is root
     * and sits first. For login 100 and contact 200 the members are [100, 200] and root is 100.
     * The operation.group reply with type 1 then picks 200 as encrypt_uid.
     */
    private void createSecretChatGroup() {
        List<GroupMemberUserInfo> userInfos = new ArrayList<GroupMemberUserInfo>();
        userInfos.add(new GroupMemberUserInfo.Builder().member_uid(recentContact.getContactId()).build());
        userInfos.add(0, new GroupMemberUserInfo.Builder().member_uid(UserCache.getInstance().getLoginUserId()).build());
        GroupMemberListInfo memberListInfo = new GroupMemberListInfo.Builder().root_uid(UserCache.getInstance().getLoginUserId()).member_user_infos(userInfos).build();
        GroupInfo group =
                new GroupInfo.Builder().group_member_lists(memberListInfo).is_encrypt(1).build();
        // Logs the built group and both ids before the request is sent.
        Log.d("创建新群", group.toString()+"\n" +"loginId: " + UserCache.getInstance().getLoginUserId() + ", memberId: " + recentContact.getContactId());
        MessageInfoManager.getInstant().operationGroup(1, 0, group);
    }

    @Override
    protected String getBarTitle() {
        return "聊天详情";
    }

    /**
     * Rebuilds the grid and info view from cached data only, without any network call. It is
     * called from initData and after each successful user-info or group-info broadcast.
     */
    private void refreshContactInfo() {
        if (recentContact.getRecentContactType() == 0) {
            // A single chat has no owner, so 0 is passed.
            memberAdapter.setGroupOwnerId(0);

            // show user info
            final List<GroupMemberUserInfo> userInfos = new ArrayList<>();
            GroupMemberUserInfo userInfo = new GroupMemberUserInfo.Builder().member_uid(recentContact.getContactId()).build();
            userInfos.add(userInfo);
            // The grid is cleared before items are added, so repeated refreshes do not duplicate
            // members.
            memberAdapter.clearItem();
            memberAdapter.addItems(userInfos);
            // The add button starts group creation (operation_type 1) from a prebuilt group
            // containing the contact, with the login user as root_uid.
            memberAdapter.setAddClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RecentMessageInfoActivity.this, CreateGroupActivity.class);
                    intent.putExtra("operation_type", 1);
                    List<GroupMemberUserInfo> users = new ArrayList<GroupMemberUserInfo>();
                    users.add(new GroupMemberUserInfo.Builder().member_uid(recentContact.getContactId()).build());
                    GroupMemberListInfo memberListInfo = new GroupMemberListInfo.Builder().member_user_infos(users).root_uid(UserCache.getInstance().getLoginUserId()).build();
                    GroupInfo findGroupInfo = new GroupInfo.Builder().group_member_lists(memberListInfo).build();
                    intent.putExtra("group_info", findGroupInfo);
                    startActivity(intent);
                }
            });

            final UserDetailInfo detailInfo = UserCache.getInstance().getUserDetailInfo(recentContact.getContactId());
            userInfoView.initData(detailInfo);
        } else if (recentContact.getRecentContactType() == 1) {
            final GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            // If the group is not cached yet, the screen is left as it is; the later
            // get.group.info broadcast runs this method again.
            if (groupInfo == null) {
                return;
            }
            // root_uid is passed as the owner id, or 0 when the member list or root is missing.
            if (groupInfo.group_member_lists != null && groupInfo.group_member_lists.root_uid != null) {
                memberAdapter.setGroupOwnerId(groupInfo.group_member_lists.root_uid);
            } else {
                memberAdapter.setGroupOwnerId(0);
            }

            if (groupInfo.group_member_lists != null) {
                memberAdapter.setGroupAdmin(groupInfo.group_member_lists.admin_uid_list);
            } else {
                memberAdapter.setGroupAdmin(null);
            }
            // Members shown in the grid: 19 by default, 18 when the delete control is on. Example:
            // 19 members with delete rights gives 19 > 18, so the more-member view appears;
            // without delete rights 19 > 19 is false and it stays hidden.
            int showCount = 19;
            if (IMUIHelper.canDeleteGroupUser(groupInfo)) {
                showCount = 18;
                memberAdapter.setNeedShowDelete(true);
                memberAdapter.setDeleteClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecentMessageInfoActivity.this, CreateGroupActivity.class);
                        intent.putExtra("operation_type", 5);
                        intent.putExtra("group_info", groupInfo);
                        startActivity(intent);
                    }
                });
            }

            if (CommonUtil.getGroupUser(groupInfo).size() > showCount) {
                moreMemberView.setVisibility(View.VISIBLE);
            } else {
                moreMemberView.setVisibility(View.GONE);
            }

            int groupRole = IMUIHelper.getGroupRole(groupInfo);
            // Member icons are clickable when there is no attach info, when group_member_split is
            // not 1, or when the user's group role is 1 or 2.
            if (groupInfo.group_attach_info == null || !CommonUtil.equal(groupInfo.group_attach_info.group_member_split, 1) || groupRole == 1 || groupRole == 2) {
                memberAdapter.setIconClick(true);
            } else {
                memberAdapter.setIconClick(false);
            }
            // getGroupMemberShow is given showCount, the same limit used for the more-member check
            // above.
            ArrayList<GroupMemberUserInfo> showUser = CommonUtil.getGroupMemberShow(groupInfo, showCount);
            memberAdapter.clearItem();
            memberAdapter.addItems(showUser);
            // The add button opens CreateGroupActivity with operation_type 4 and this group.
            memberAdapter.setAddClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RecentMessageInfoActivity.this, CreateGroupActivity.class);
                    intent.putExtra("operation_type", 4);
                    intent.putExtra("group_info", groupInfo);
                    startActivity(intent);
                }
            });

            groupInfoView.initData(groupInfo);
        }

    }

    @Override
    public void onClick(View v) {
        // The group is read again from cache, not from an earlier refresh, so the member list
        // opened is the latest one; a group that is not cached opens nothing.
        if (R.id.message_info_more_member == v.getId()) {
            GroupInfo recentGroupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            if (recentGroupInfo == null) {
                return;
            }
            Intent intent = new Intent(this, GroupMemberActivity.class);
            intent.putExtra("group_info", recentGroupInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Requests fresh data by contact type; results come back as broadcasts handled in
        // onAction.
        if (recentContact.getRecentContactType() == 0) {
            MessageInfoManager.getInstant().getUserDetailByProto(recentContact.getContactId());
        } else if (recentContact.getRecentContactType() == 1) {
            MessageInfoManager.getInstant().getGroupInfo(recentContact.getContactId());
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            // A failed user-info fetch shows the server's result_string; success rebuilds the
            // screen from the refreshed cache.
            if(resultCode != 0) { //获取用户前请求失败
                String error_string =
                        intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, error_string);
            }else{
                refreshContactInfo();
            }
        }
        if (action.equals("com.telvivio.swapshop.action.get.group.info")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            // Group-info replies are filtered by operation_id before the result is checked, so a
            // reply for another group, failed or not, causes neither a toast nor a refresh.
            // Example: a reply for group 300 while group 200 is shown is ignored.
            if(intent.getIntExtra("operation_id",0)!=recentContact.getContactId()){
                return;
            }
            if(resultCode != 0) { //获取讨论组信息前请求失败
                String error_string =
                        intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, error_string);
            }else{
                refreshContactInfo();
            }
        }
        if (action.equals("com.telvivio.swapshop.action.operation.group")) {
            // The progress dialog is closed for every group-operation reply before its result is
            // looked at.
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                int operation_type = intent.getIntExtra("operation_type", 0);
                // After operation type 3 succeeds, this screen closes and MainActivity is started.
                if (operation_type == 3) {
                    finish();
                    Intent intent2 = new Intent(this, MainActivity.class);
                    startActivity(intent2);
                } else if (operation_type == 1) {
                    GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra("group_info");
                    if (groupInfo != null && CommonUtil.equal(groupInfo.is_encrypt, 1)) {
                        // For a newly created encrypted group, the first member whose uid differs
                        // from root_uid becomes encrypt_uid; if every member equals root, it stays
                        // 0.
                        List<GroupMemberUserInfo> memberUserInfos = groupInfo.group_member_lists.member_user_infos;
                        int dhotherId = 0;
                        for (GroupMemberUserInfo info : memberUserInfos) {
                            if (!CommonUtil.equal(info.member_uid, groupInfo.group_member_lists.root_uid)) {
                                dhotherId = info.member_uid;
                                break;
                            }
                        }
                        // The chat is opened as a group conversation (contact_type 1), with the
                        // group id in the user_id extra and msg_seq_num 0.
                        Intent intent1 = new Intent(this, MessageActivity.class);
                        intent1.putExtra("contact_type", 1);
                        intent1.putExtra("user_id", groupInfo.group_id);
                        intent1.putExtra("msg_seq_num", 0);
                        intent1.putExtra("encrypt_uid", dhotherId);
                        startActivity(intent1);
                        dismissDialog();
                        return;
                    }
                }
            } else {
                // A negative result code is reported as a timeout; a positive one shows the
                // server's result_string.
                if (result_code < 0) {
                    IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
                } else {
                    String result_string = intent.getStringExtra("result_string");
                    IMUIHelper.showToast(this, result_string);
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.open.new.activity")) {
            // This screen finishes only when the named activity is this one's ACTIVITY_NAME.
            String open_activity_type = intent.getStringExtra("close_activity");
            if (open_activity_type.equals(ACTIVITY_NAME)) {
                finish();
                return;
            }
        } else if ("com.telvivio.swapshop.action.user.operation.setting.item".equals(action)) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            // Setting-item replies only show feedback on failure: a timeout toast for negative
            // codes, the server text for positive ones.
            if (result_code != 0) {
                if (result_code < 0) {
                    IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
                } else {
                    String result_string = intent.getStringExtra("result_string");
                    IMUIHelper.showToast(this, result_string);
                }
            }
        } else if ("com.telvivio.swapshop.action.user.online.state".equals(action)) {
            int result_code = intent.getIntExtra("result_code", -1);
            // Success is acted on only for the contact shown here. Online state 1 with the create
            // flag goes on to createSecretChatGroup, leaving the dialog for the group-operation
            // reply to close. Otherwise the failure dialog appears only if the screen is resumed
            // and the flag is set.
            if (result_code == 0) {
                UserInfo userInfo = (UserInfo) intent.getSerializableExtra("user_info");
                if (CommonUtil.equal(userInfo.uid, recentContact.getContactId())) {
                    if (userInfo.online_state.intValue() == 1 && intent.getBooleanExtra("user_state_is_create_encrypt", false)) {
                        createSecretChatGroup();
                    } else if (isResumed) {
                        if (intent.getBooleanExtra("user_state_is_create_encrypt", false)) {
                            showEncryptFailedDialog();
                        }
                    }
                }
            } else if (result_code == -1) {
                dismissDialog();
            } else {
                dismissDialog();
                String result_string = intent.getStringExtra("result_string");
                if (result_string != null && result_string.contains("对方不在线")) {
                    showEncryptFailedDialog();
                } else if (!TextUtils.isEmpty(result_string)) {
                    IMUIHelper.showToast(this, result_string);
                }
            }
        } else if (TextUtils.equals("com.telvivio.swapshop.action.clear.message.history", action)) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            // Here only -1 counts as a timeout. Codes above 0 show the server text, and 0 or other
            // negative codes show nothing.
            if (result_code == -1) {
                IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
            } else if (result_code > 0) {
                String result_string = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, result_string);
            }
        }
    }

    /**
     * Does nothing while finishing. It closes the progress dialog and any earlier encrypt dialog,
     * then builds a new holder, so only one such dialog shows at a time. The normal section is
     * made visible and the progress section hidden before it is shown.
     */
    private void showEncryptFailedDialog() {
        if (!isFinishing()) {
            dismissDialog();
            if (encryptDialogHolder != null && encryptDialogHolder.encryptDialog != null && encryptDialogHolder.encryptDialog.isShowing()) {
                encryptDialogHolder.encryptDialog.dismiss();
            }

            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_encrypt_layout, null,false);
            encryptDialogHolder = new EncryptDialogHolder(this, recentContact.getContactId(), dialogView);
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
        // A dialog still showing is dismissed and the reference cleared before the base class
        // tears down the activity.
        if (encryptDialogHolder != null && encryptDialogHolder.encryptDialog != null && encryptDialogHolder.encryptDialog.isShowing()){
            encryptDialogHolder.encryptDialog.dismiss();
        }
        encryptDialogHolder = null;
        super.onDestroy();
    }
}
