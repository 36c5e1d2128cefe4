/*
 * Keeps a fixed copy of the friend list cached when the screen opens. On every edit of the search
 * field it rebuilds the adapter's rows from the friends whose isContain answer is anything but
 * BaseSortInfo.NONE_MATCH. The adapter owns the row list; this screen only clears, refills and
 * notifies it.
 */
package com.telvivio.aoelailiao.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.entity.sort.BaseSortInfo;
import com.telvivio.aoelailiao.entity.sort.SortUserInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.SearchFriendInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the cached friends by name, remark or their spellings as the user types;
 * a row opens the user's profile.
 */
public class SearchContactActivity extends BaseActivity {

    private EditText searchEdit;
    private SearchFriendInfoAdapter searchAdapter;
    /**
     * Filled once in initData. Friends added to or dropped from the cache later are not searched
     * until the screen is reopened.
     */
    private List<SortUserInfo> sortFriends = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_search_contact, contentLayout);
        searchEdit = (EditText) findViewById(R.id.search_contact_edit);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.search_contact_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchFriendInfoAdapter(recyclerView, this);
        recyclerView.setAdapter(searchAdapter);

        // A null cache result leaves sortFriends empty, so every key then shows no rows.
        List<UserInfo> friends = UserCache.getInstance().getFriends();
        if (friends != null) {
            for (UserInfo friend : friends) {
                sortFriends.add(new SortUserInfo(friend));
            }
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that a field holding only spaces counts as empty and clears the list.
                showMatches(s.toString().trim());
            }
        });
    }

    private void showMatches(String key) {
        // Cleared before the empty check so that erasing the key also wipes the previous matches.
        searchAdapter.clearItem();
        if (TextUtils.isEmpty(key)) {
            searchAdapter.notifyDataSetChanged();
            return;
        }
        List<SortUserInfo> matches = new ArrayList<>();
        // A linear scan over all friends on each edit. For a key such as "li", any friend whose
        // isContain returns something other than NONE_MATCH is kept, in the cached order.
        for (SortUserInfo sortUserInfo : sortFriends) {
            if (sortUserInfo.isContain(key) != BaseSortInfo.NONE_MATCH) {
                matches.add(sortUserInfo);
            }
        }
        // The key goes to the adapter together with the matches, before they are added.
        searchAdapter.setSearchContent(key);
        searchAdapter.addItems(matches);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    protected String getBarTitle() {
        return "搜索联系人";
    }
}
