/*
 * Lets the user pick members of a group and returns the picked list to the caller. The group, the
 * preselected members and an operation type (1 by default) come from the intent. Type 1 lists
 * every member with the search bar hidden, while type 2 lists everyone except the logged-in user
 * and filters that list by keyword. The list adapter reports selection changes to the handler with
 * message 1000. The handler copies the selection into selectedMembers and the horizontal strip of
 * picked members. The confirm button sends selectedMembers back as the activity result.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.entity.GroupSortUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.CreateGroupSelectUserAdapter;
import com.telvivio.aoelailiao.ui.main.adapter.CreateGroupUserAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

import java.util.ArrayList;

public class SelectGroupMemberActivity extends BaseActivity {
    private GroupInfo groupInfo;
    /**
     * 1 or 2 choose the title, the search bar and what fillMemberList loads; any other value
     * leaves the list empty.
     */
    private int operationType = 0;
    private RecyclerView selectMemberRecycler;
    private RecyclerView userInfoRecycler;
    private CreateGroupSelectUserAdapter selectMemberAdapter;
    private CreateGroupUserAdapter userInfoAdapter;
    /**
     * Starts as the select_group_member extra and is replaced from userInfoAdapter on each message
     * 1000, so it is what confirm returns.
     */
    private ArrayList<GroupMemberUserInfo> selectedMembers;

    /**
     * Filled only in mode 2 with every member but the logged-in user; it is both the search source
     * and what an empty keyword restores.
     */
    private ArrayList<GroupMemberUserInfo> candidateMembers = new ArrayList<>();
    /**
     * Rebuilt on each non-empty keyword and handed to the adapter.
     */
    private ArrayList<GroupMemberUserInfo> filterMemberUserInfos = new ArrayList<>();
    private TextView confirmButton;
    private RelativeLayout searchLayout;

    private ImageView clearButton;
    private EmojiconEditText searchInput;


    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        selectedMembers = (ArrayList<GroupMemberUserInfo>) getIntent().getSerializableExtra("select_group_member");
        operationType = getIntent().getIntExtra("operation_type", 1);
        // A missing group shows a toast, sets skipTitleBar and closes this screen.
        if (groupInfo == null) {
            skipTitleBar = true;
            IMUIHelper.showToast(this, "错误的群");
            finish();
        }
    }

    @Override
    protected void initData(Bundle data) {
        confirmButton = headerView.setRightText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("select_group_member", selectedMembers);
                i.putExtras(bundle);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_create_group, contentLayout);
        selectMemberRecycler = (RecyclerView) findViewById(R.id.activity_create_group_select_member);
        userInfoRecycler = (RecyclerView) findViewById(R.id.activity_create_group_user_info);
        selectMemberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchInput = (EmojiconEditText) findViewById(R.id.search_friend_content);
        clearButton = (ImageView) findViewById(R.id.search_friend_clear);

        selectMemberAdapter = new CreateGroupSelectUserAdapter(selectMemberRecycler, this);

        searchLayout = (RelativeLayout) findViewById(R.id.tt_header_search);
        selectMemberRecycler.setAdapter(selectMemberAdapter);
        selectMemberAdapter.clearItem();
        // The strip and the list adapter are both seeded with the incoming picks, so those members
        // show as selected on entry.
        selectMemberAdapter.addItems(selectedMembers);

        userInfoAdapter = new CreateGroupUserAdapter(userInfoRecycler, this);
        userInfoAdapter.setSelectUser(selectedMembers);
        if (operationType == 1) {
            headerView.setTitle("谁可以领");
            searchLayout.setVisibility(View.GONE);
        } else if (operationType == 2) {
            headerView.setTitle("添加管理员");
            userInfoAdapter.setInUserInfo(selectedMembers);
            searchLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.cancel).setVisibility(View.GONE);
        // For message 1000 to reach the strip, this must be the handler built in initHandler.
        userInfoAdapter.setUiHandler(handler);
        userInfoRecycler.setAdapter(userInfoAdapter);

        searchInput.setHint("请输入麻油号或备注名");
        clearButton.setOnClickListener(view1 -> {
            searchInput.setText("");
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit refilters. The clear button sets the text to empty, which restores the
                // full candidate list.
                filterMembers(editable.toString());
            }
        });

        fillMemberList();
    }


    /**
     * An empty keyword restores the full candidate list. Otherwise a member is kept when isContain
     * does not return -1, matching on the cached user info plus the group remark name. Only
     * candidateMembers is searched, and it is filled only in mode 2.
     */
    private void filterMembers(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            filterMemberUserInfos.clear();
            userInfoAdapter.clearItem();
            userInfoAdapter.addItems(candidateMembers);
        } else {
            if (userInfoAdapter != null && candidateMembers.size() > 0) {
                filterMemberUserInfos.clear();
                for (GroupMemberUserInfo memberUserInfo : candidateMembers) {
                    UserInfo dbUserInfo = UserCache.getInstance().getUserInfo(memberUserInfo.member_uid);
                    GroupSortUserInfo userInfo = new GroupSortUserInfo(dbUserInfo, memberUserInfo.remark_name);
                    int id = userInfo.isContain(keyword);
                    if (id != -1) {
                        filterMemberUserInfos.add(memberUserInfo);
                    }
                }
                userInfoAdapter.clearItem();
                userInfoAdapter.addItems(filterMemberUserInfos);
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "谁可以领";
    }


    @Override
    protected void initHandler() {
        super.initHandler();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                // the member list reports a changed selection
                if (what == 1000) {
                    selectedMembers = userInfoAdapter.getSelectUser();
                    selectMemberAdapter.clearItem();
                    selectMemberAdapter.addItems(selectedMembers);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds the list from groupInfo for the current mode, and setSelectUser is reapplied after
     * clearItem so the current picks stay marked. Example: a group of 5 that includes the
     * logged-in user shows 5 rows in mode 1 and 4 in mode 2.
     */
    private void fillMemberList() {
        userInfoAdapter.clearItem();
        userInfoAdapter.setSelectUser(selectedMembers);
        if (operationType == 1) {
            userInfoAdapter.addItems(groupInfo.group_member_lists.member_user_infos);
        } else if (operationType == 2) {
            candidateMembers = new ArrayList<>();
            for (GroupMemberUserInfo memberUserInfo : groupInfo.group_member_lists.member_user_infos) {
                if (!CommonUtil.equal(memberUserInfo.member_uid, UserCache.getInstance().getLoginUserId())) {
                    candidateMembers.add(memberUserInfo);
                }
            }
            userInfoAdapter.addItems(candidateMembers);
        }
    }


    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int errorCode = intent.getIntExtra("result_code", -1);
            if (errorCode == 0) {
                int userId = intent.getIntExtra("user_id", 0);
                selectMemberAdapter.updateUser(userId);
                userInfoAdapter.updateUser(userId);
            }
        }
    }

    @Override
    public void onIMServiceConnected() {

    }
}
