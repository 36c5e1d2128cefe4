/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more. The
 * first page is requested by passing 0 to getWithDrawList, both when the IM service connects and
 * on each refresh, and load-more passes lastFlowId, the smallest flow_id received since the last
 * refresh. Every reply arrives in onAction, where isRefreshing decides whether the adapter is
 * cleared before the new items are appended. Both loading indicators are stopped whatever the
 * result.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.ui.main.adapter.WithDrawAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WithDrawListActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    private WithEmptyViewRefreshRecyclerView recyclerViewContainer;
    private RecyclerView recyclerView;
    private WithDrawAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * True when the pending request is for the first page. It is set before each request so that
     * the reply knows whether to replace the items or append to them.
     */
    private boolean isRefreshing = false;
    /**
     * The paging cursor; its starting 0 is replaced when the first refresh reply with a list
     * arrives.
     */
    private int lastFlowId = 0;

    @Override
    protected String getBarTitle() {
        return "提现记录";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);

        recyclerViewContainer = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);

        refreshLayout = recyclerViewContainer.getSmartRefreshLayout();
        recyclerView = recyclerViewContainer.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new WithDrawAdapter(recyclerView, this);
        recyclerViewContainer.setAdapter(adapter);

        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIMServiceConnected() {
        isRefreshing = true;
        MessageInfoManager.getInstant().getWithDrawList(0);
    }

    @Override
    public void onAction(String action, Intent data) {
        super.onAction(action, data);

        if (action.equals("com.telvivio.swapshop.action.get.with.draw.list.info")) {
            int resultCode = data.getIntExtra("result_code", -1);
            // Called before either branch, so the dialog is also dismissed on failures.
            dismissDialog();
            if (0 == resultCode) {
                List<WithDrawInfo> withDrawInfos = (List<WithDrawInfo>) data.getSerializableExtra("with_draw_info");
                showWithDrawList(withDrawInfos);

            } else {
                if (resultCode < 0) {
                    IMUIHelper.showToast(this, "操作超时" + getString(R.string.time_out));
                } else {
                    String resultString = data.getStringExtra("result_string");
                    IMUIHelper.showToast(this, resultString);
                }
            }

            // Both indicators are stopped on every reply, whichever gesture started the request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    }

    private void showWithDrawList(List<WithDrawInfo> withDrawInfos) {
        // A null list changes nothing: the adapter keeps its items and the cursor keeps its value,
        // even on a refresh.
        if (withDrawInfos != null) {
            if (isRefreshing) {
                // Resetting to Integer.MAX_VALUE lets the loop below take the page's minimum. For
                // example, flow ids 50, 48 and 45 leave lastFlowId at 45, and the next load-more
                // calls getWithDrawList(45). A refresh that returns an empty list leaves it at
                // MAX_VALUE.
                lastFlowId = Integer.MAX_VALUE;
                adapter.clearItem();
            }

            // The smallest flow id seen so far is the cursor for the next page
            for (WithDrawInfo info : withDrawInfos) {
                if (info.flow_id < lastFlowId) {
                    lastFlowId = info.flow_id;
                }
            }

            adapter.addItems(withDrawInfos);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Clearing the flag makes the reply append to the current items instead of replacing them.
        isRefreshing = false;
        MessageInfoManager.getInstant().getWithDrawList(lastFlowId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefreshing = true;
        MessageInfoManager.getInstant().getWithDrawList(0);
    }
}
