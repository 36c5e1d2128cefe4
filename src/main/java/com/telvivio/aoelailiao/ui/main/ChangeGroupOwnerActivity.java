/*
 * Lets the user pick one other group member, either to hand over ownership or to mention in a
 * chat. onLayoutReady reads the group and the mode from the intent and bails out if the group or
 * its member list is missing. initData then fills the adapter with every member except the
 * logged-in user. A row tap reaches the handler as what 1003 and goes to onMemberChosen, which
 * either returns the member at once or asks for confirmation and sends the owner change. onAction
 * ends the wait dialog when the group-operation broadcast for op 7 comes back.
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

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.ChooseGroupOwnerAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of "group_info" other than me. "operation_type" 0 (group management) makes
 * the pick the new owner (1027 op 7, root_uid); 1 (@ in the chat, request 2005) returns it as
 * "select_group_member", with "所有人" (uid 0) first for the owner and admins.
 */
public class ChangeGroupOwnerActivity extends BaseActivity {

    /**
     * Group passed in as "group_info"; onLayoutReady finishes the screen when it or its member
     * list is null.
     */
    private GroupInfo groupInfo;
    /**
     * 0 when the extra is absent, so the transfer-owner mode is the default.
     */
    private int operationType;
    private ChooseGroupOwnerAdapter memberAdapter;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        operationType = getIntent().getIntExtra("operation_type", 0);
        // The member loop in initData dereferences group_member_lists, so a group without one is
        // rejected here.
        if (groupInfo == null || groupInfo.group_member_lists == null) {
            skipTitleBar = true;
            IMUIHelper.showToast(this, "错误的群");
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (operationType == 1) {
            headerView.setTitle("选择提醒的人");
        }
        LayoutInflater.from(this).inflate(R.layout.activity_change_group_owner, contentLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.change_group_owner_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new ChooseGroupOwnerAdapter(recyclerView, this);
        // The adapter gets the handler built in initHandler, so that field must already be set
        // when initData runs.
        memberAdapter.setUiHandler(handler);
        recyclerView.setAdapter(memberAdapter);

        List<GroupMemberUserInfo> members = new ArrayList<>();
        int role = IMUIHelper.getGroupRole(groupInfo);
        // The uid-0 entry is added before the member loop, so it stays first and is never dropped
        // by the self-filter below.
        if (operationType == 1 && (role == 1 || role == 2)) {
            members.add(new GroupMemberUserInfo.Builder().member_uid(0).build());
        }
        // Compares with CommonUtil.equal rather than ==, so boxed uids from the protobuf and the
        // cache compare by value.
        for (GroupMemberUserInfo member : groupInfo.group_member_lists.member_user_infos) {
            if (!CommonUtil.equal(member.member_uid, UserCache.getInstance().getLoginUserId())) {
                members.add(member);
            }
        }
        memberAdapter.addItems(members);
    }

    @Override
    protected void initHandler() {
        // Only messages with what 1003 are acted on; their obj is cast to GroupMemberUserInfo, so
        // any sender of 1003 must put the member there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1003) {
                    onMemberChosen((GroupMemberUserInfo) msg.obj);
                }
            }
        };
    }

    /**
     * final so the dialog callback can read the member after this method has returned.
     */
    private void onMemberChosen(final GroupMemberUserInfo member) {
        // Mention mode skips the confirmation and hands the member straight back to the caller.
        if (operationType == 1) {
            Intent data = new Intent();
            data.putExtra("select_group_member", member);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        DialogUtil.getInstance().showHasTitleAlertDialog(this, "", "确定选择" + IMUIHelper.getGroupMemberShowName(member) + "为新群主，你将自动放弃群主身份", "确定", "取消", new DialogUtil.ConfirmCallBack() {
            @Override
            public void confirmCallback(Object o) {
                // The request is a copy of the group whose member list is replaced by one holding
                // only root_uid, the chosen member's uid; the real members are not sent.
                GroupInfo changed = groupInfo.newBuilder().group_member_lists(new GroupMemberListInfo.Builder()
                        .root_uid(member.member_uid).build()).build();
                // The wait dialog stays up until onAction sees the op-7 reply.
                showDialog();
                MessageInfoManager.getInstant().operationGroup(7, 0, changed);
            }
        });
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Other group operations share this action, so replies are matched on operation_type 7.
        if ("com.telvivio.swapshop.action.operation.group".equals(action)
                && intent.getIntExtra("operation_type", 0) == 7) {
            dismissDialog();
            // A missing result_code reads as -1 and takes the time-out branch; codes above 0 show
            // the server's result_string.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "转让" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if ("com.telvivio.swapshop.action.get.user.info".equals(action)) {
            // When a member's user info arrives, the adapter redraws that member so names fetched
            // late still appear.
            if (intent.getIntExtra("result_code", -1) == 0) {
                memberAdapter.updateUser(intent.getIntExtra("user_id", 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "转让群主";
    }
}
