/*
 * Lists a group's share apps with paged loading, a local search filter and a bind or unbind action
 * on each row. Requests go through MessageInfoManager. Replies arrive in onAction, where
 * handleResult checks the result code before passing the intent to handleGroupAppList or
 * updateShareApp. Every loaded page is kept in groupAppInfos, so the search box filters everything
 * loaded without a new request. Paging is keyed by lastAppId: a refresh resets it to 0 and
 * replaces the data, while load-more appends.
 */
package com.telvivio.aoelailiao.ui.main.groupactive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.clicklistener.CloseListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.sort.SortGroupShareAppInfo;
import com.telvivio.aoelailiao.protobuf.GroupShareAppInfo;
import com.telvivio.aoelailiao.ui.main.groupactive.adapter.GroupAppAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupAppActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {
    private EditText searchEditText;
    private SmartRefreshLayout refreshLayout;
    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private GroupAppAdapter adapter;
    /**
     * Cursor for the next page: the app id of the last app received, or 0 to ask for the first
     * page.
     */
    private long lastAppId;
    /**
     * Every app loaded so far, in arrival order. Filtering and updateShareApp work on this list,
     * not on the adapter's current items.
     */
    private List<GroupShareAppInfo> groupAppInfos = new ArrayList<>();
    private int appBindState = 0;
    /**
     * True when the next list reply should replace the shown items rather than be appended.
     */
    private boolean refreshing = false;
    private int groupId = 0;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Both extras default to 0 when absent. appBindState is sent with every list request.
        groupId = getIntent().getIntExtra("group_id", 0);
        appBindState = getIntent().getIntExtra("app_bind_state", 0);
    }

    @Override
    public void onIMServiceConnected() {
        // autoRefresh puts the layout into its refresh state, which calls onRefresh and sends the
        // first request once the service is connected.
        refreshing = true;
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initSearchBar();
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        View emptyView = LayoutInflater.from(this).inflate(com.telvivio.aoelailiao.R.layout.layout_empty_search_user, contentLayout, false);
        TextView textView = emptyView.findViewById(R.id.empty_text);
        textView.setText("暂无群助手信息");
        refreshRecyclerView.setEmptyView(emptyView);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        RecyclerView recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAppAdapter(recyclerView, this);
        adapter.setAppBindState(appBindState);
        recyclerView.setAdapter(adapter);
        // A row without an app or an app id cannot be sent, so it only shows a toast. The dialog
        // shown here closes when the operate reply arrives: in updateShareApp on success, or
        // through stopLoading on failure.
        adapter.setListener((view, position, obj) -> {
            if (obj.share_app_info != null && obj.share_app_info.app_id != null) {
                showDialog();
                // 已绑定则解绑，否则绑定
                int state = CommonUtil.equal(obj.bind_state, Integer.valueOf(1)) ? 0 : 1;
                MessageInfoManager.getInstant().operationGroupShareApp(groupId, obj.share_app_info.app_id, state);
            } else {
                IMUIHelper.showToast(this, "参数错误");
            }
        });
        refreshRecyclerView.getEmptyLayout().setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the normal title with a search header. The clear icon is routed to onClick, and
     * every text change re-runs the filter.
     */
    protected void initSearchBar() {
        headerView.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(IMUIHelper.getColor(this, R.color.white_c11));
        LayoutInflater.from(this).inflate(R.layout.tt_header_search, titleLayout);
        TextView closeText = (TextView) findViewById(R.id.cancel);
        closeText.setTextColor(Color.parseColor("#00A0FF"));
        searchEditText = (EditText) findViewById(R.id.search_friend_content);
        searchEditText.setHint("搜索群助手");
        ImageView imageView = (ImageView) findViewById(R.id.search_friend_clear);
        imageView.setOnClickListener(this);
        closeText.setOnClickListener(new CloseListener(this));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterApps();
            }
        });
    }

    /**
     * An empty key restores the whole cache. Otherwise each app is wrapped in
     * SortGroupShareAppInfo and kept when isContain returns anything but -1. The adapter is
     * cleared before refilling, so results never stack.
     */
    private void filterApps() {
        String key = searchEditText.getText().toString();
        if (TextUtils.isEmpty(key)) {
            adapter.clearItem();
            adapter.addItems(groupAppInfos);
        } else {
            List<GroupShareAppInfo> searchResult = new ArrayList<>();
            SortGroupShareAppInfo sortGroupShareAppInfo;
            for (GroupShareAppInfo appInfo : groupAppInfos) {
                sortGroupShareAppInfo = new SortGroupShareAppInfo(appInfo);
                if (sortGroupShareAppInfo.isContain(key) != -1) {
                    searchResult.add(appInfo);
                }
            }
            adapter.clearItem();
            adapter.addItems(searchResult);
        }
    }

    @Override
    protected String getBarTitle() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_friend_clear) {
            // Clearing the text fires afterTextChanged, which restores the unfiltered list.
            searchEditText.setText("");
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, since either may be running when a reply
     * or an error arrives.
     */
    private void stopLoading() {
        dismissDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void handleGroupAppList(Intent intent) {
        dismissDialog();
        stopLoading();
        ArrayList<GroupShareAppInfo> result = (ArrayList<GroupShareAppInfo>) intent.getSerializableExtra("group_app_list");
        // A missing or empty page changes nothing: the cursor, the list and the load-more setting
        // all stay as they were.
        if (result != null && !result.isEmpty()) {
            lastAppId = result.get(result.size() - 1).share_app_info.app_id;
            // On refresh both the adapter and the cache are emptied first, so the new page
            // replaces old data. On load-more the page is appended to both.
            if (refreshing) {
                adapter.clearItem();
                groupAppInfos.clear();
            }
            groupAppInfos.addAll(result);
            adapter.addItems(result);
            // 切换布局
            if (adapter.adapterItems.isEmpty()) {
                refreshRecyclerView.getEmptyLayout().setVisibility(View.VISIBLE);
            } else {
                refreshRecyclerView.getEmptyLayout().setVisibility(View.GONE);
            }
            // 加载更多控制
            if (result.size() < 10) {
                // A page with fewer than 10 items is treated as the last one. With 23 apps the
                // pages hold 10, 10 and 3, and the third page turns load-more off.
                refreshLayout.setEnableLoadmore(false);
            } else {
                refreshLayout.setEnableLoadmore(true);
            }
        }
    }

    /**
     * Replaces the first cached app whose app id matches the reply, skipping cached entries with
     * no share_app_info. It then updates the adapter row and closes the dialog opened by the row
     * tap.
     */
    private void updateShareApp(Intent intent) {
        GroupShareAppInfo groupShareAppInfo = (GroupShareAppInfo) intent.getSerializableExtra("group_share_app");
        for (int index = 0; index < groupAppInfos.size(); index++) {
            if (groupAppInfos.get(index).share_app_info == null) {
                continue;
            }
            if (CommonUtil.equal(groupAppInfos.get(index).share_app_info.app_id, groupShareAppInfo.share_app_info.app_id)) {
                groupAppInfos.set(index, groupShareAppInfo);
                break;
            }
        }
        adapter.updateItem(groupShareAppInfo);
        dismissDialog();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Only these two reply actions are handled. Each goes through handleResult, so failed
        // replies never reach the success handlers.
        if (TextUtils.equals(action, "com.telvivio.swapshop.action.get.group.app.list")) {// 群应用
            handleResult(intent, new OnActionSuccess() {
                @Override
                public void onSuccess() {
                    handleGroupAppList(intent);
                }
            });
        } else if (TextUtils.equals(action, "com.telvivio.swapshop.action.operate.group.share.app")) {// 绑定/解绑处理
            handleResult(intent, new OnActionSuccess() {
                @Override
                public void onSuccess() {
                    updateShareApp(intent);
                }
            });
        }
    }

    private void handleResult(Intent intent, OnActionSuccess action) {
        // A missing result_code reads as -1 and is reported as a timeout, and 0 means success. Any
        // other code stops loading and shows result_string only when that string is non-empty.
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            action.onSuccess();
        } else if (resultCode == -1) {
            stopLoading();
            IMUIHelper.showToast(this, "请求超时");
        } else {
            stopLoading();
            String error = intent.getStringExtra("result_string");
            if (!TextUtils.isEmpty(error)) {
                IMUIHelper.showToast(this, error);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more keeps the current items and sends lastAppId, so the next page continues after
        // the last app received.
        refreshing = false;
        MessageInfoManager.getInstant().getGroupAppList(groupId, appBindState, lastAppId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh starts over from cursor 0 and marks the reply to replace the list.
        lastAppId = 0;
        refreshing = true;
        MessageInfoManager.getInstant().getGroupAppList(groupId, appBindState, lastAppId);
    }

    public interface OnActionSuccess {
        void onSuccess();
    }
}
