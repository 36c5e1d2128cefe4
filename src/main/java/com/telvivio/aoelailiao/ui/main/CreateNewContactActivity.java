/*
 * Starts a new chat from the user's friends: a single selected friend becomes a one-to-one recent
 * contact, while two or more friends are sent as a request to create a group. The list adapter
 * reports selection changes through handler message 1000, and the handler swaps in the adapter's
 * selected list and refreshes the strip of selected users. The friend list is requested in
 * onIMServiceConnected and shown when the get.friend.list action reaches onAction. In both cases
 * the outcome goes back to the calling screen with setResult and a "recent_contact" extra, and
 * this screen then closes.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.CreateGroupSelectUserAdapter;
import com.telvivio.aoelailiao.ui.main.adapter.CreateGroupUserAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起聊天
 */
public class CreateNewContactActivity extends BaseActivity {
    private RecyclerView selectMemberView;
    private RecyclerView userInfoView;
    private TextView confirmButton;
    private CreateGroupUserAdapter userInfoAdapter;
    private CreateGroupSelectUserAdapter selectUserAdapter;
    /**
     * Starts empty rather than null, so the confirm check and the adapters work before anything is
     * picked; after that, the handler replaces it with the adapter's list.
     */
    private ArrayList<GroupMemberUserInfo> selectedUsers = new ArrayList<>();

    /**
     * Built only in the confirm handler once two or more friends are selected.
     */
    private GroupInfo groupInfo;


    @Override
    protected void initData(Bundle savedInstanceState) {
        confirmButton = headerView.setRightText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Confirm does nothing while no one is selected.
                 if (selectedUsers.isEmpty()) {
                     return;
                 }
                 if (selectedUsers.size() == 1) {//只选一人时发起单聊
                     RecentContact recentContact = new RecentContact();
                     // The contact id is the friend's uid, and type 0 marks a one-to-one chat,
                     // unlike the group type 1 used after creation.
                     recentContact.setContactId(selectedUsers.get(0).member_uid);
                     recentContact.setRecentContactType(0);
                     recentContact.setLastMessageTime((int) (System.currentTimeMillis() / 1000));
                     MessageCache.getInstant().addRecentContact(recentContact, true);

                     Bundle args = new Bundle();
                     // The caller receives the contact through the result intent under
                     // "recent_contact".
                     args.putSerializable("recent_contact", recentContact);
                     Intent data = new Intent();
                     data.putExtras(args);
                     setResult(Activity.RESULT_OK, data);
                     finish();
                 } else {
                     // The login user is appended to the end of a copy, and the group's root uid
                     // is also set to the login user; for example, friends 7 and 9 become [7, 9,
                     // self].
                     ArrayList<GroupMemberUserInfo> groupMembers = new ArrayList<GroupMemberUserInfo>(selectedUsers);
                     // This branch has at least two selected users, so this check holds and
                     // groupInfo is built before the request.
                     if (groupMembers.size() > 1) {
                         GroupMemberUserInfo info = new GroupMemberUserInfo.Builder().member_uid(UserCache.getInstance().getLoginUserId()).build();
                         groupMembers.add(info);
                         GroupMemberListInfo newMemberLists = new GroupMemberListInfo.Builder()
                                 .member_user_infos(groupMembers)
                                 .root_uid(UserCache.getInstance().getLoginUserId())
                                 .build();
                         // The new GroupInfo is given only the member list.
                         groupInfo = new GroupInfo.Builder().group_member_lists(newMemberLists).build();
                     }
                     // Operation type 1 asks the service to create the group, and the reply comes
                     // back in onAction.
                     MessageInfoManager.getInstant().operationGroup(1, 0, groupInfo);
                     showDialog("提示", "加载中", false);
                 }

             }
         }
        );
        LayoutInflater.from(this).inflate(R.layout.activity_create_group, contentLayout, true);
        selectMemberView = (RecyclerView) findViewById(R.id.activity_create_group_select_member);
        userInfoView = (RecyclerView) findViewById(R.id.activity_create_group_user_info);
        selectMemberView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userInfoView.setLayoutManager(new LinearLayoutManager(this));
        selectUserAdapter = new CreateGroupSelectUserAdapter(selectMemberView, this);
        selectMemberView.setAdapter(selectUserAdapter);
        selectUserAdapter.clearItem();
        // Seeds the strip with the empty selection; the handler refills it later.
        selectUserAdapter.addItems(selectedUsers);
        userInfoAdapter = new CreateGroupUserAdapter(userInfoView, this);
        userInfoAdapter.setSelectUser(selectedUsers);
        // Selection changes come back to this screen as handler messages from the adapter.
        userInfoAdapter.setUiHandler(handler);
        userInfoView.setAdapter(userInfoAdapter);
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 1000 means the selection changed; unlike CreateGroupActivity, the
                // confirm label is not updated.
                if (msg.what == 1000) {
                    selectedUsers = userInfoAdapter.getSelectUser();
                    selectUserAdapter.clearItem();
                    selectUserAdapter.addItems(selectedUsers);
                }
            }
        };
    }

    @Override
    protected String getBarTitle() {
        return "创建新的聊天";
    }

    @Override
    public void onClick(View v) {
    }

    private void showFriendCandidates() {
        List<UserInfo> total = UserCache.getInstance().getFriends();
        userInfoAdapter.clearItem();
        ArrayList<GroupMemberUserInfo> all = new ArrayList<>();
        for (UserInfo u : total) {
            // Each friend is wrapped as a member entry that carries only its uid, built into a
            // fresh list on each call.
            GroupMemberUserInfo info = new GroupMemberUserInfo.Builder().member_uid(u.uid).build();
            all.add(info);
        }
        // The current selection is passed to setInUserInfo before the list is filled.
        userInfoAdapter.setInUserInfo(selectedUsers);
        userInfoAdapter.clearItem();
        userInfoAdapter.addItems(all);

    }


    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // This is the reply to the getFriendList request sent in onIMServiceConnected.
        if (action.equals("com.telvivio.swapshop.action.get.friend.list")) {
            showFriendCandidates();
        } else if (action.equals("com.telvivio.swapshop.action.operation.group")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                int operationType = intent.getIntExtra("operation_type", 0);
                // The created group becomes a type 1 recent contact, stamped with the current time
                // in seconds, and is returned to the caller like a one-to-one contact.
                if (operationType == 1) {
                    GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra("group_info");
                    RecentContact recentContact = new RecentContact();
                    recentContact.setContactId(groupInfo.group_id);
                    recentContact.setRecentContactType(1);
                    recentContact.setLastMessageTime((int) (System.currentTimeMillis() / 1000));
                    MessageCache.getInstant().addRecentContact(recentContact, true);

                    Bundle args = new Bundle();
                    args.putSerializable("recent_contact", recentContact);
                    Intent data = new Intent();
                    data.putExtras(args);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else if (operationType == 4) {
                    MessageInfoManager.getInstant().getGroupInfo(groupInfo.group_id.intValue());
                    finish();
                } else if (operationType == 5) {
                    MessageInfoManager.getInstant().getGroupInfo(groupInfo.group_id.intValue());
                    finish();
                }
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "创建群聊" + getString(R.string.time_out));
            } else {
                // Positive codes show the message text that the reply carries.
                String errorMsg = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, errorMsg);
            }
        }

    }

    @Override
    public void onIMServiceConnected() {
        // The friend list is requested only after the service connects, and showFriendCandidates
        // displays it when it arrives.
        MessageInfoManager.getInstant().getFriendList();
    }
}
