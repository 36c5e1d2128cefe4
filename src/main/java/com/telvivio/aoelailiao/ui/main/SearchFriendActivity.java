/*
 * Runs a server-side user search and group search for one key and shows the answers in two lists:
 * users in a RecyclerView through SearchFriendInfoAdapter, groups as text rows in a ListView.
 * Results arrive through onAction as two independent broadcasts, and each replaces only its own
 * list. The groups field and groupAdapter are kept as parallel lists, so a tapped row position
 * indexes the matching GroupInfo.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.sort.SortUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.ui.main.adapter.SearchFriendInfoAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Add-friend search: the key goes to the server as a user query (1015) and a group query (1101).
 * Found users open their profile, found groups their join page. A "contract_phone" extra (picked
 * from the phone's contacts) is searched at once.
 */
public class SearchFriendActivity extends BaseActivity {

    private EditText searchEdit;
    private SearchFriendInfoAdapter userAdapter;
    private ArrayAdapter<String> groupAdapter;
    /**
     * Filled in step with groupAdapter in onAction; index i of both refers to the same group,
     * which the row click relies on.
     */
    private List<GroupInfo> groups = new ArrayList<>();
    /**
     * A phone number handed in by the caller. When present it is only written into the field in
     * initData; the search itself waits for onIMServiceConnected.
     */
    private String contractPhone;

    @Override
    protected void initData(Bundle savedInstanceState) {
        contractPhone = getIntent().getStringExtra("contract_phone");
        LayoutInflater.from(this).inflate(R.layout.activity_search_friend, contentLayout);
        searchEdit = (EditText) findViewById(R.id.search_friend_edit);
        findViewById(R.id.search_friend_confirm).setOnClickListener(this);

        RecyclerView userList = (RecyclerView) findViewById(R.id.search_friend_user_list);
        userList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new SearchFriendInfoAdapter(userList, this);
        userList.setAdapter(userAdapter);

        ListView groupList = (ListView) findViewById(R.id.search_friend_group_list);
        groupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid in groups because both lists are cleared and appended
                // together.
                IMUIHelper.jumpToGroupInfo(SearchFriendActivity.this, groups.get(position).group_id, 1);
            }
        });

        if (!TextUtils.isEmpty(contractPhone)) {
            searchEdit.setText(contractPhone);
            // Puts the cursor at the end of the prefilled number.
            searchEdit.setSelection(contractPhone.length());
        }
    }

    private void search() {
        // Trimmed, so a key of only spaces is refused with a toast and nothing is sent.
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            IMUIHelper.showToast(this, "请输入搜索内容");
            return;
        }
        // One loading dialog covers both queries; only the user answer dismisses it.
        showDialog();
        MessageInfoManager.getInstant().queryInfo(key);
        MessageInfoManager.getInstant().queryGrouInfo(key);
    }

    @Override
    public void onClick(View v) {
        if (R.id.search_friend_confirm == v.getId()) {
            search();
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Only the phone-number entry searches by itself; a plain open waits for the confirm
        // button.
        if (!TextUtils.isEmpty(contractPhone)) {
            search();
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.query.info".equals(action)) {
            dismissDialog();
            // A missing code reads as -1, which showError reports as a time-out.
            int resultCode = intent.getIntExtra("result_code", -1);
            // The previous user results are dropped before either branch, so a failed search
            // leaves the user list empty.
            userAdapter.clearItem();
            if (resultCode == 0) {
                List<UserDetailInfo> userDetailInfos = (List<UserDetailInfo>) intent.getSerializableExtra("query_user_info");
                List<SortUserInfo> users = new ArrayList<>();
                if (userDetailInfos != null) {
                    for (UserDetailInfo userDetailInfo : userDetailInfos) {
                        // Entries without user_info are skipped rather than wrapped.
                        if (userDetailInfo.user_info != null) {
                            users.add(new SortUserInfo(userDetailInfo.user_info));
                        }
                    }
                }
                userAdapter.addItems(users);
            } else {
                showError(resultCode, intent);
            }
            userAdapter.notifyDataSetChanged();
        } else if ("com.telvivio.swapshop.action.query.group.info".equals(action)) {
            // The group answer never shows an error; any non-zero code just leaves the group list
            // empty.
            int resultCode = intent.getIntExtra("result_code", -1);
            groups.clear();
            groupAdapter.clear();
            if (resultCode == 0) {
                List<GroupInfo> groupInfos = (List<GroupInfo>) intent.getSerializableExtra("query_info");
                if (groupInfos != null) {
                    for (GroupInfo groupInfo : groupInfos) {
                        groups.add(groupInfo);
                        // Each row is "群聊: " plus the group's show name. The group id, as text, is
                        // the fallback passed to getGroupShowName.
                        groupAdapter.add("群聊: " + IMUIHelper.getGroupShowName(groupInfo, "" + groupInfo.group_id));
                    }
                }
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    private void showError(int resultCode, Intent intent) {
        // -2 sends the user to login and closes this screen. Other negative codes get the time-out
        // toast, and positive codes show the server's result_string.
        if (resultCode == -2) {
            IMUIHelper.jumpToLogin(this);
            finish();
        } else if (resultCode < 0) {
            IMUIHelper.showToast(this, "搜索" + getString(R.string.time_out));
        } else {
            IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
        }
    }

    @Override
    protected String getBarTitle() {
        return "添加好友";
    }
}
