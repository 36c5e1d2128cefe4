/*
 * Lets the user pick friends to add to a label. The ids already chosen come in through the
 * "user_ids" extra. It shows the cached friend list in a selectable list with a text filter.
 * Tapping the header confirm text returns the updated id list under the same extra. The adapter
 * receives both the starting selection and this activity's handler, and message 1000 on that
 * handler reads the selection back and refreshes the count on the confirm button. The friend list
 * is reloaded from the cache when the screen starts and whenever a friend-list broadcast arrives,
 * and single rows are refreshed when a user's info arrives.
 */
package com.telvivio.aoelailiao.ui.label;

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
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.sort.SortUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.label.adapter.AddLabelUserAdapter;
import com.telvivio.swapshop.library.widget.emoji.EmojiconEditText;

import java.util.ArrayList;

public class AddLabelUserActivity extends BaseActivity {
    private AddLabelUserAdapter adapter;
    private TextView confirmButton;
    private RecyclerView selectMemberList;
    private ArrayList<UserInfo> friends = new ArrayList<>();
    private ArrayList<UserInfo> filteredUsers = new ArrayList<>();
    private RecyclerView userInfoList;
    private ArrayList<Integer> selectedUserIds;
    private EmojiconEditText searchInput;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // The caller's current selection. It is handed to the adapter as the starting selection,
        // and it is returned unchanged if no message 1000 ever arrives; a missing extra leaves it
        // null.
        selectedUserIds = (ArrayList<Integer>) getIntent().getSerializableExtra("user_ids");
    }

    @Override
    protected void initData(Bundle bundle) {
        confirmButton = headerView.setRightText("确定");
        // Returns whatever selectedUserIds holds at this moment: the last list read back from the
        // adapter on message 1000, or the incoming list if no such message came.
        confirmButton.setOnClickListener((View view) -> {
            Intent intent = new Intent();
            intent.putExtra("user_ids", selectedUserIds);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Reuses the group-creation layout. Its horizontal selected-member strip and its cancel
        // view are hidden, so only the search box and the user list are visible.
        LayoutInflater.from(this).inflate(R.layout.activity_create_group, contentLayout);
        selectMemberList = (RecyclerView) findViewById(R.id.activity_create_group_select_member);
        selectMemberList.setVisibility(View.GONE);
        userInfoList = (RecyclerView) findViewById(R.id.activity_create_group_user_info);

        findViewById(R.id.cancel).setVisibility(View.GONE);
        searchInput = (EmojiconEditText) findViewById(R.id.search_friend_content);
        ImageView clear = (ImageView) findViewById(R.id.search_friend_clear);
        selectMemberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        userInfoList.setLayoutManager(new LinearLayoutManager(this));

        selectMemberList.setVisibility(View.GONE);
        adapter = new AddLabelUserAdapter(userInfoList, this);
        adapter.setSelectUser(selectedUserIds);
        adapter.setUiHandler(handler);
        userInfoList.setAdapter(adapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters on every edit, including deletions. The clear button sets the text to
                // empty, which routes here and restores the full list.
                filterUsers(s.toString());
            }
        });
        searchInput.setHint("请输入麻油号或备注名");
        clear.setOnClickListener((View view) -> {
            searchInput.setText("");
        });
        loadFriends();
    }

    /**
     * An empty query shows every friend. Any other query wraps each friend in SortUserInfo and
     * keeps those whose isContain result is not -1; for example, with friends A and B where only B
     * matches "li", the list is rebuilt with just B. With no friends loaded, a non-empty query
     * leaves the list as it is.
     */
    private void filterUsers(String s) {
        if (TextUtils.isEmpty(s)) {
            filteredUsers.clear();
            adapter.clearItem();
            adapter.addItems(friends);
        } else {
            if (adapter != null) {
                if (friends.size() > 0) {
                    filteredUsers.clear();
                    SortUserInfo sortUserInfo;
                    for (UserInfo userInfo : friends) {
                        sortUserInfo = new SortUserInfo(userInfo);
                        if (sortUserInfo.isContain(s) != -1) {
                            filteredUsers.add(userInfo);
                        }
                    }

                    adapter.clearItem();
                    adapter.addItems(filteredUsers);
                }
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "添加成员";
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1000 is the only message handled. With three selected ids the button shows the
                // confirm text followed by "(3)", and an empty selection shows the plain text.
                switch (msg.what) {
                    case 1000:
                        selectedUserIds = adapter.getSelectUser();
                        if (selectedUserIds.isEmpty()) {
                            confirmButton.setText("确定");
                        } else {
                            confirmButton.setText("确定(" + selectedUserIds.size() + ")");
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View view) {

    }

    // Reloads the friend list from the cache and shows it in the adapter
    private void loadFriends() {
        friends.clear();
        // Builds a new list from the cached friends, which both the filter and the adapter then
        // read from.
        friends = new ArrayList<>(UserCache.getInstance().getFriends());
        adapter.clearItem();
        adapter.addItems(friends);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.friend.list")) {
            loadFriends();
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            // Only a result code of 0 refreshes the row; a missing user id falls back to 0.
            int reslutCode = intent.getIntExtra("result_code", -1);
            if (reslutCode == 0) {
                int uid = intent.getIntExtra("user_id", 0);
                adapter.updateUser(uid);
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
        // The reply arrives as the get.friend.list action, which onAction handles by reloading
        // from the cache.
        MessageInfoManager.getInstant().getFriendList();
    }
}
