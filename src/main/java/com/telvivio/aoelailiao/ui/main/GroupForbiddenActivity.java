/*
 * Lists a group's ordinary members and lets the user mute or unmute them, with a search box that
 * filters the list. The group comes from the "group_info" extra. Once the IM service connects, a
 * group-info request is sent with a progress dialog showing. Its result broadcast, or a
 * friend-list broadcast, leads to loadMembers. That method reads the cached group on a worker
 * thread, drops the owner and the admins, and swaps the list in on the UI thread. Tapping a muted
 * member unmutes at once; tapping any other member opens a duration sheet, and both paths go
 * through setForbidden.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.callback.OnItemViewClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.GroupSortUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberForbiddenTalkingSet;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.GroupForbiddenAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupForbiddenActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private GroupForbiddenAdapter adapter;
    private GroupInfo groupInfo;
    /**
     * members is the full list of mutable members and is replaced only by loadMembers on the UI
     * thread. filteredMembers is the search subset and is rebuilt on each text change.
     */
    private List<GroupMemberUserInfo> members = new ArrayList<>();
    private ArrayList<GroupMemberUserInfo> filteredMembers = new ArrayList<>();

    private EmojiconEditText searchEditText;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        // Without a group the screen shows a toast and closes. Later callbacks check groupInfo for
        // null for the same reason.
        if (groupInfo == null) {
            skipTitleBar = true;
            IMUIHelper.showToast(this, "错误的群");
            finish();
        }
    }

    @Override
    public void onIMServiceConnected() {
        // onLayoutReady may already have called finish() for a missing group, so no request or
        // dialog is started here.
        if (groupInfo == null) {
            return;
        }
        // This dialog is dismissed in onAction, either on an error result or from loadMembers'
        // UI-thread step after a success.
        showDialog();
        MessageInfoManager.getInstant().getGroupInfo(groupInfo.group_id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "群成员禁言";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        LayoutInflater.from(this).inflate(R.layout.activity_create_group, contentLayout);

        recyclerView = findViewById(R.id.activity_create_group_user_info);

        // The create-group layout is reused, so its cancel and select-member controls are hidden
        // here.
        findViewById(R.id.cancel).setVisibility(View.GONE);

        searchEditText = findViewById(R.id.search_friend_content);
        // Clearing the text fires the TextWatcher below, which restores the full member list.
        findViewById(R.id.search_friend_clear).setOnClickListener(view -> searchEditText.setText(""));

        findViewById(R.id.activity_create_group_select_member).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupForbiddenAdapter(recyclerView, this);
        adapter.setOnItemViewClickListener(new OnItemViewClickListener<GroupMemberUserInfo>() {
            @Override
            public void onItemViewClick(GroupMemberUserInfo groupMemberUserInfo, View itemView, int position) {
                GroupMemberForbiddenTalkingSet forbidden_talking_set = groupMemberUserInfo.forbidden_talking_set;
                // is_forbidden_talking == 1 marks a muted member, so the tap sends flag 0 with
                // duration 0. A null setting or any other value counts as not muted and opens the
                // duration picker instead.
                if (forbidden_talking_set != null && forbidden_talking_set.is_forbidden_talking == 1) {//取消禁言
                    showDialog();
                    MessageInfoManager.getInstant().setForbidden(groupInfo.group_id, groupMemberUserInfo.member_uid, 0, 0L);
                } else {
                    showForbiddenDurationDialog(groupMemberUserInfo.member_uid);
                }

            }
        });
        recyclerView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The list is refiltered after every edit, including deletions and the clear
                // button.
                filterMembers(editable.toString());
            }
        });
        searchEditText.setHint("请输入麻油号或备注名");
    }

    /**
     * 过滤搜索的群成员
     */
    private void filterMembers(String filterKey) {
        // An empty key shows every member again. A non-empty key with no members loaded returns
        // early and leaves the adapter as it is.
        if (TextUtils.isEmpty(filterKey)) {
            filteredMembers.clear();
            adapter.clearItem();
            adapter.addItems(members);
        } else {
            if (adapter == null || members.size() <= 0) {
                return;
            }
            filteredMembers.clear();
            for (GroupMemberUserInfo memberUserInfo : members) {
                // Each member's cached UserInfo is paired with the member's group remark name.
                // isContain returning -1 means no match, and any other value keeps the member. For
                // example, the key "li" keeps a member whose remark or user info contains it.
                UserInfo userInfo = UserCache.getInstance().getUserInfo(memberUserInfo.member_uid);
                GroupSortUserInfo sortUserInfo = new GroupSortUserInfo(userInfo, memberUserInfo.remark_name);
                if (sortUserInfo.isContain(filterKey) != -1) {
                    filteredMembers.add(memberUserInfo);
                }
            }
            adapter.clearItem();
            adapter.addItems(filteredMembers);

        }
    }

    private void showForbiddenDurationDialog(final int memberUid) {
        if (groupInfo == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add("5分钟");
        list.add("30分钟");
        list.add("1小时");
        list.add("24小时");
        list.add("永久");
        // These durations are in seconds and line up by index with the labels above: 300, 1800,
        // 3600 and 86400 for the first four. The fifth label is paired with the fixed last value.
        // Adding a label without adding a value here would make alertTime[index] throw.
        final Long alertTime[] = {(long)5 * 60, (long)30 * 60, (long)60 * 60, (long)1440 * 60, 131400000L}; // 5分钟 30分钟  1小时 24小时 永久

        new UIActionSheetDialog.ListSheetBuilder(currentActivity)
                .addItems(list)
                .setItemsTextColorResource(R.color.gray_c5)
                .setCancel(R.string.cancel)
                .setCancelMarginTop(CommonUtil.dip2px(10, currentActivity))
                .setCancelTextColorResource(R.color.gray_c5)
                .setOnItemClickListener((dialog, itemView, index) -> {
                    showDialog();
                    // Flag 1 means mute, and the duration is the value chosen from alertTime by
                    // the tapped row's index.
                    MessageInfoManager.getInstant().setForbidden(
                            groupInfo.group_id,
                            memberUid,
                            1,
                            alertTime[index]);
                })
                .create()
                .setDimAmount(0.6F)
                .show();
    }

    @Override
    public void onAction(String type, Intent intent) {
        super.onAction(type, intent);
        // A friend-list broadcast also reloads the members, because the cached group data may have
        // changed.
        if (type.equals("com.telvivio.swapshop.action.get.friend.list")) {
            loadMembers();
        } else if (type.equals("com.telvivio.swapshop.action.get.group.info")) {
            //判断信息
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                loadMembers();
            } else if (resultCode < 0) {
                dismissDialog();
                IMUIHelper.showToast(this, "操作" + getString(R.string.time_out));
            } else {
                dismissDialog();
                String resultString = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, resultString);
            }
        }
    }
    private void loadMembers(){
        if (groupInfo == null) {
            return;
        }
        // The cache read and filtering run on a worker thread. The field update and adapter
        // changes are posted back to the UI thread.
        ThreadPoolManager.getInstance().executeThread(() -> {
            GroupInfo info = UserCache.getInstance().getGroupInfo(groupInfo.group_id);
            // The member list is copied into a new ArrayList, so removing entries here never
            // changes the cached GroupInfo's list.
            List<GroupMemberUserInfo> members = new ArrayList<GroupMemberUserInfo>(info.group_member_lists.member_user_infos);
            for (int i = 0; i < members.size(); i++) {
                GroupMemberUserInfo groupMemberUserInfo = members.get(i);
                // The owner (root_uid) and anyone in admin_uid_list are removed. Decrementing i
                // lets the element that shifted into slot i be checked too. For example, [owner,
                // admin, m1] first removes the owner, then rechecks index 0, removes the admin,
                // and keeps m1.
                if (CommonUtil.equal(groupMemberUserInfo.member_uid, info.group_member_lists.root_uid) ||
                        info.group_member_lists.admin_uid_list.contains(groupMemberUserInfo.member_uid)) {
                    members.remove(i);
                    i--;
                }
            }
            runOnUiThread(() -> {
                // Replacing the field on the UI thread means filterMembers, which also runs there,
                // always sees a complete list.
                GroupForbiddenActivity.this.members = members;
                dismissDialog();
                adapter.clearItem();
                adapter.addItems(members);
            });
        });
    }
}
