/*
 * Lists group join requests from the local store in pages and keeps the list in step with the
 * server. Loads read on the pool thread and apply their rows on the main thread only if no newer
 * refresh or page load has overtaken them. A refresh runs on open, after a successful server list
 * answer and after any single request changes.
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
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.ui.main.adapter.ApplyInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The join requests for groups I manage (apply type 2), read page by page from the
 * local store that 1065 fills; a row opens ApplyGroupInfoActivity.
 */
public class ApplyGroupListActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private ApplyInfoAdapter applyAdapter;
    /**
     * Rows loaded so far, which is also the offset of the next page.
     */
    private int pageOffset = 0;
    /**
     * Bumped by each refresh so results of older loads are dropped.
     */
    private int loadGeneration = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        WithEmptyViewRefreshRecyclerView refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        refreshLayout.setOnLoadmoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        applyAdapter = new ApplyInfoAdapter(recyclerView, this);
        refreshRecyclerView.setAdapter(applyAdapter);
        onRefresh(null);
    }

    private void loadApplies(final boolean isRefresh) {
        // Offset and generation are captured on the main thread to compare when the rows come
        // back.
        final int offset = pageOffset;
        final int generation = loadGeneration;
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                final List<NewFriendsApplyNotice> applyInfos = UserDbManager.getInstant().getApplyInfos(2, offset);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A load-more also needs pageOffset unchanged: e.g. two load-mores both
                        // from offset 20, the first returning 20 rows sets it to 40, so the second
                        // is dropped instead of adding the page twice.
                        boolean current = generation == loadGeneration && (isRefresh || offset == pageOffset);
                        // The old rows are cleared only once the new ones arrive, so the list
                        // never goes blank while loading.
                        if (current && isRefresh) {
                            applyAdapter.clearItem();
                            applyAdapter.notifyDataSetChanged();
                        }
                        if (current && applyInfos != null) {
                            applyAdapter.addItems(applyInfos);
                            pageOffset = offset + applyInfos.size();
                        }
                        // Run for stale results too, so the refresh and load-more indicators stop.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageOffset = 0;
        loadGeneration++;
        loadApplies(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadApplies(false);
    }

    @Override
    public void onIMServiceConnected() {
        // Asks the server for the type 2 list; a successful answer triggers a refresh in onAction.
        MessageInfoManager.getInstant().getApplyList(2);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.get.apply.list".equals(action)) {
            if (intent.getIntExtra("apply_type", 0) == 2 && intent.getIntExtra("result_code", -1) == 0) {
                onRefresh(null);
            }
        } else if ("com.telvivio.swapshop.action.update.apply.info".equals(action)) {
            // Sent after a request is accepted, rejected or refreshed on the info screen.
            onRefresh(null);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "群聊申请";
    }
}
