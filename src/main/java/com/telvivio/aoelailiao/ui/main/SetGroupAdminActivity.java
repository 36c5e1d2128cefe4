/*
 * Shows the admin uid list of one cached group and lets the owner replace it. The screen always
 * redraws from UserCache rather than from its own copy. showAdmins rereads the group on open,
 * after a group-info answer for this group, and after a successful operation 6. Changes go out as
 * a GroupInfo copy whose member lists hold only the new admin uids, and the answer comes back as
 * an operation.group broadcast.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.GroupAdminAdapter;
import com.telvivio.aoelailiao.ui.main.view.GroupAdminView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Admins of group "group_id", each removable by the owner (GroupAdminAdapter sends
 * 1027 op 6 with the rest); "添加" picks members in SelectGroupMemberActivity (operation_type 2)
 * and sends the picked set as the new admin list.
 */
public class SetGroupAdminActivity extends BaseActivity {

    /**
     * Taken from the intent, 0 when absent. It keys the cache lookups and filters the group-info
     * answers.
     */
    private int groupId;
    /**
     * Refreshed by showAdmins. It stays null until the group is cached, which disables both the
     * add button and the result handling.
     */
    private GroupInfo groupInfo;
    private GroupAdminAdapter adminAdapter;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupId = getIntent().getIntExtra("group_id", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headerView.setRightText("添加");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupInfo == null || groupInfo.group_member_lists == null) {
                    return;
                }
                ArrayList<GroupMemberUserInfo> admins = new ArrayList<>();
                // Admin uids with no member info in the group are dropped from the preselection.
                for (Integer uid : groupInfo.group_member_lists.admin_uid_list) {
                    GroupMemberUserInfo member = IMUIHelper.getGroupMemberUserInfo(groupInfo, uid);
                    if (member != null) {
                        admins.add(member);
                    }
                }
                Intent intent = new Intent(SetGroupAdminActivity.this, SelectGroupMemberActivity.class);
                intent.putExtra("group_info", groupInfo);
                intent.putExtra("select_group_member", admins);
                intent.putExtra("operation_type", 2);
                startActivityForResult(intent, 2009);
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_set_group_admin, contentLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.set_group_admin_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adminAdapter = new GroupAdminAdapter(recyclerView, this);
        recyclerView.setAdapter(adminAdapter);
        showAdmins();
    }

    private void showAdmins() {
        // Reread each time so that a confirmed change or a newly fetched group shows up.
        groupInfo = UserCache.getInstance().getGroupInfo(groupId);
        adminAdapter.clearItem();
        if (groupInfo != null && groupInfo.group_member_lists != null) {
            adminAdapter.setGroupInfo(groupInfo);
            // Role 1 gets edit mode; any other role only sees the list.
            adminAdapter.setShowType(IMUIHelper.getGroupRole(groupInfo) == 1 ? GroupAdminView.GROUP_TYPE_EDIT : GroupAdminView.GROUP_TYPE_SHOW);
            // The adapter gets its own list copy of the uids.
            adminAdapter.addItems(new ArrayList<>(groupInfo.group_member_lists.admin_uid_list));
        }
        adminAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2009 && resultCode == Activity.RESULT_OK && data != null && groupInfo != null) {
            List<GroupMemberUserInfo> selected = (List<GroupMemberUserInfo>) data.getSerializableExtra("select_group_member");
            List<Integer> adminUids = new ArrayList<>();
            if (selected != null) {
                // If uids 5 and 9 are picked, the new admin list is [5, 9]; a null selection sends
                // an empty list.
                for (GroupMemberUserInfo member : selected) {
                    adminUids.add(member.member_uid);
                }
            }
            // Only admin_uid_list is set on the new member-lists object; the other group fields
            // come from the cached group.
            GroupInfo changed = groupInfo.newBuilder().group_member_lists(new GroupMemberListInfo.Builder()
                    .admin_uid_list(adminUids).build()).build();
            showDialog();
            MessageInfoManager.getInstant().operationGroup(6, 0, changed);
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Asks the server for fresh group data; the answer arrives as get.group.info.
        MessageInfoManager.getInstant().getGroupInfo(groupId);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.operation.group".equals(action)
                && intent.getIntExtra("operation_type", 0) == 6) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                showAdmins();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "设置管理员" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if ("com.telvivio.swapshop.action.get.group.info".equals(action)) {
            // Answers for other groups and failed answers are ignored.
            if (intent.getIntExtra("operation_id", 0) == groupId && intent.getIntExtra("result_code", -1) == 0) {
                showAdmins();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "设置管理员";
    }
}
