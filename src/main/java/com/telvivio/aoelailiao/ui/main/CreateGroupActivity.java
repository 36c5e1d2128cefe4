/*
 * Lets the user pick people and sends one group request for the GroupInfo passed in the intent:
 * create a group (type 1), add members (type 4) or delete members (type 5). onLayoutReady reads
 * the extras and seeds the selection, initData builds the views and adapters, and loadCandidates
 * fills allMembers either from cached friends or from the group's own member list, which
 * filterMembers then narrows by a search keyword. The list adapter reports selection changes
 * through the handler, which swaps in the adapter's selected list and refreshes the chip strip and
 * the confirm label. Confirm rebuilds groupInfo from that selection and calls operationGroup, and
 * onAction handles the reply, as well as the friend list that onIMServiceConnected requests.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.FastClickListener;
import com.telvivio.aoelailiao.config.HandlerConstant;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.GroupSortUserInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.CreateGroupSelectUserAdapter;
import com.telvivio.aoelailiao.ui.main.adapter.CreateGroupUserAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊/添加群成员/删除群成员
 * <p>
 * 根据类型区分功能
 */
public class CreateGroupActivity extends BaseActivity {
    private RecyclerView selectMemberView;
    private RecyclerView userInfoView;
    private EmojiconEditText searchEditText;
    private ImageView clearSearchButton;
    private TextView confirmButton;
    private CreateGroupUserAdapter userInfoAdapter;
    private CreateGroupSelectUserAdapter selectUserAdapter;
    /**
     * allMembers holds every candidate for the current operation type; matchedMembers holds only
     * the subset that matches the last non-empty search keyword.
     */
    private ArrayList<GroupMemberUserInfo> allMembers = new ArrayList<>();
    private ArrayList<GroupMemberUserInfo> matchedMembers = new ArrayList<>();

    /**
     * Stays null until onLayoutReady finds a group; once the handler runs, it refers to the
     * adapter's own selected list, which is what confirm reads.
     */
    private ArrayList<GroupMemberUserInfo> selectedUsers;
    private GroupInfo groupInfo;
    /**
     * Read from the intent: 1 creates a group, 4 adds members and 5 deletes members, matching the
     * branches in the confirm handler and in loadCandidates.
     */
    private int operationType;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        operationType = getIntent().getIntExtra("operation_type", 0);
        // Without group_info there is nothing to operate on, so the screen shows an error toast
        // and closes.
        if (groupInfo == null) {
            skipTitleBar = true;
            IMUIHelper.showToast(this, "错误的群");
            finish();
        } else {
            selectedUsers = new ArrayList<GroupMemberUserInfo>();
            // Only creation pre-selects the group's existing member list; adding and deleting
            // start with an empty selection.
            if (operationType == 1) {
                if (groupInfo.group_member_lists.member_user_infos != null)
                    selectedUsers.addAll(groupInfo.group_member_lists.member_user_infos);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        confirmButton = headerView.setRightText("确定");
        confirmButton.setOnClickListener(new FastClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (operationType == 1) {//创建群聊
                    if (selectedUsers == null || selectedUsers.size() <= 0) {
                        IMUIHelper.showToast(CreateGroupActivity.this, "请最少选择一位群成员");
                        confirmButton.setEnabled(true);
                        return;
                    }
                    // The login user is inserted at index 0 of a copy, so the list held by the
                    // adapters is left unchanged; for example, selected users 7 and 9 are sent as
                    // [self, 7, 9].
                    GroupMemberUserInfo info = new GroupMemberUserInfo.Builder().member_uid(UserCache.getInstance().getLoginUserId()).build();
                    ArrayList<GroupMemberUserInfo> tempList = new ArrayList<GroupMemberUserInfo>(selectedUsers);
                    tempList.add(0, info);
                    // The member list and the GroupInfo are rebuilt through their builders, which
                    // keeps the group's other fields and replaces only group_member_lists.
                    GroupMemberListInfo temp = groupInfo.group_member_lists.newBuilder().member_user_infos(tempList).build();
                    groupInfo = groupInfo.newBuilder().group_member_lists(temp).build();
                } else if (operationType == 4) {//添加成员
                    // For adding, the request's member list becomes just the newly selected users,
                    // not the full group.
                    GroupMemberListInfo temp = groupInfo.group_member_lists.newBuilder().member_user_infos(selectedUsers).build();
                    groupInfo = groupInfo.newBuilder().group_member_lists(temp).build();
                } else if (operationType == 5) {//删除成员
                    // For deleting, the member list likewise carries only the users chosen for
                    // removal.
                    GroupMemberListInfo temp = groupInfo.group_member_lists.newBuilder().member_user_infos(selectedUsers).build();
                    groupInfo = groupInfo.newBuilder().group_member_lists(temp).build();
                }
                // The reply arrives in onAction under the operation.group action, which also
                // dismisses the loading dialog shown next.
                MessageInfoManager.getInstant().operationGroup(operationType, 0, groupInfo);
                showDialog("提示", "加载中", true);
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_create_group, contentLayout,true);

        selectMemberView = (RecyclerView) findViewById(R.id.activity_create_group_select_member);
        userInfoView = (RecyclerView) findViewById(R.id.activity_create_group_user_info);
        // The search bar's cancel control is hidden; clearSearchButton is used to empty the field
        // instead.
        findViewById(R.id.cancel).setVisibility(View.GONE);
        searchEditText = (EmojiconEditText) findViewById(R.id.search_friend_content);
        clearSearchButton = (ImageView) findViewById(R.id.search_friend_clear);
        selectMemberView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userInfoView.setLayoutManager(new LinearLayoutManager(this));
        selectUserAdapter = new CreateGroupSelectUserAdapter(selectMemberView, this);
        selectMemberView.setAdapter(selectUserAdapter);
        // The horizontal strip of selected users is hidden here, and no other code on this screen
        // makes it visible again.
        selectMemberView.setVisibility(View.GONE);
        selectUserAdapter.clearItem();
        selectUserAdapter.addItems(selectedUsers);

        userInfoAdapter = new CreateGroupUserAdapter(userInfoView, this);
        // The adapter is given the same list reference, and it later sends
        // HANDLER_CREATE_GROUP_USER_CHANGE to the handler set on the next line whenever the
        // selection changes.
        userInfoAdapter.setSelectUser(selectedUsers);
        userInfoAdapter.setUiHandler(handler);
        userInfoView.setAdapter(userInfoAdapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is filtered again after every edit, so each keystroke rebuilds the
                // visible list from allMembers.
                filterMembers(s.toString());
            }
        });
        searchEditText.setHint("请输入麻油号或备注名");
        // Emptying the text fires afterTextChanged with an empty string, which makes filterMembers
        // restore the full list.
        clearSearchButton.setOnClickListener(v -> searchEditText.setText(""));

        loadCandidates();
    }

    /**
     * 根据关键字过滤成员列表
     *
     * @param keyword 搜索关键字
     */
    private void filterMembers(String keyword) {
        // An empty keyword shows every candidate again.
        if (TextUtils.isEmpty(keyword)) {
            matchedMembers.clear();
            userInfoAdapter.clearItem();
            userInfoAdapter.addItems(allMembers);
        } else if (userInfoAdapter != null && allMembers.size() > 0) {
            matchedMembers.clear();
            for (GroupMemberUserInfo m : allMembers) {
                UserInfo u = UserCache.getInstance().getUserInfo(m.member_uid);
                // Each member is matched through its cached UserInfo together with its remark
                // name, and isContain returning -1 means the member does not match.
                GroupSortUserInfo temp = new GroupSortUserInfo(u, m.remark_name);
                if (temp.isContain(keyword) != -1) {
                    matchedMembers.add(m);
                }
            }
            userInfoAdapter.clearItem();
            userInfoAdapter.addItems(matchedMembers);
        }
    }

    @Override
    protected String getBarTitle() {
        // Delete mode overrides this title in loadCandidates with "删除成员".
        return "发起群聊";
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HandlerConstant.HANDLER_CREATE_GROUP_USER_CHANGE) {
                    // The adapter's list becomes the selection used by confirm, and the strip is
                    // rebuilt from it.
                    selectedUsers = userInfoAdapter.getSelectUser();
                    selectUserAdapter.clearItem();
                    selectUserAdapter.addItems(selectedUsers);
                    if (selectedUsers.isEmpty()) {
                        confirmButton.setText("确定");
                    } else {
                        // The count is shown in the label; for example, three selected users give
                        // "确定(3)".
                        confirmButton.setText("确定(" + selectedUsers.size() + ")");
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
    }

    private void loadCandidates() {
        // Cleared first because a friend-list action can call this method again, which would
        // otherwise add duplicate candidates.
        allMembers.clear();
        List<UserInfo> total = null;
        if (operationType == 1) {
            total = UserCache.getInstance().getFriends();
            userInfoAdapter.clearItem();
            for (UserInfo u : total) {
                // Each friend is wrapped as a member entry that carries only its uid.
                GroupMemberUserInfo info = new GroupMemberUserInfo.Builder().member_uid(u.uid).build();
                allMembers.add(info);
            }
            // For creation, the current selection is passed to setInUserInfo before the list is
            // filled.
            userInfoAdapter.setInUserInfo(selectedUsers);
            userInfoAdapter.clearItem();
            userInfoAdapter.addItems(allMembers);
        } else if (operationType == 4) {
            total = UserCache.getInstance().getFriends();
            userInfoAdapter.clearItem();
            for (UserInfo u : total) {
                GroupMemberUserInfo info = new GroupMemberUserInfo.Builder().member_uid(u.uid).build();
                allMembers.add(info);
            }
            // For adding, the group's existing members are passed to setInUserInfo instead of the
            // selection.
            userInfoAdapter.setInUserInfo(groupInfo.group_member_lists.member_user_infos);
            userInfoAdapter.clearItem();
            userInfoAdapter.addItems(allMembers);
        } else if (operationType == 5) {
            headerView.setTitle("删除成员");
            //去除自己
            for (GroupMemberUserInfo m : groupInfo.group_member_lists.member_user_infos) {
                // Every group member except the login user becomes a candidate, so users cannot
                // pick themselves for removal.
                if (!CommonUtil.equal(m.member_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                    allMembers.add(m);
                }
            }
            userInfoAdapter.clearItem();
            userInfoAdapter.addItems(allMembers);
        }
    }


    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // This is the reply to the getFriendList request sent in onIMServiceConnected.
        if (action.equals("com.telvivio.swapshop.action.get.friend.list")) {
            loadCandidates();
        } else if (action.equals("com.telvivio.swapshop.action.operation.group")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // This local variable shadows the field and takes the type from the reply itself.
                int operationType = intent.getIntExtra("operation_type", 0);
                if (operationType == 1) {
                    // The created group from the reply becomes a recent contact of type 1, stamped
                    // with the current time in seconds, and its chat is opened before this screen
                    // closes.
                    GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra("group_info");
                    RecentContact recentContact = new RecentContact();
                    recentContact.setContactId(groupInfo.group_id);
                    recentContact.setRecentContactType(1);
                    recentContact.setLastMessageTime((int) (System.currentTimeMillis() / 1000));
                    MessageCache.getInstant().addRecentContact(recentContact, true);

                    IMUIHelper.jumpToMessage(this, recentContact.getContactId(), recentContact.getRecentContactType());
                    finish();
                } else if (operationType == 4) {
                    // After adding or deleting, fresh group info is requested before the screen
                    // closes.
                    MessageInfoManager.getInstant().getGroupInfo(groupInfo.group_id.intValue());
                    finish();
                } else if (operationType == 5) {
                    MessageInfoManager.getInstant().getGroupInfo(groupInfo.group_id.intValue());
                    finish();
                }
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "操作群聊" + getString(R.string.time_out));
            } else {
                // Positive codes show the message text that the reply carries.
                String errorMsg = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, errorMsg);
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int result = intent.getIntExtra("result_code", -1);
            if (result == 0) {
                // When a user's info arrives, both the strip and the list refresh that user's row.
                int userId = intent.getIntExtra("user_id", 0);
                selectUserAdapter.updateUser(userId);
                userInfoAdapter.updateUser(userId);
            }
        }

    }

    @Override
    public void onIMServiceConnected() {
        // The friend list is requested only once the service is connected, and it is displayed
        // later through onAction.
        MessageInfoManager.getInstant().getFriendList();
    }

}
