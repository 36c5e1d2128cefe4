/*
 * Lists the groups the user has saved, read from UserCache. Pull-to-refresh and load-more are off,
 * and an empty view is shown when the list is empty. The list is filled from the cache when
 * created, and again on each friend-list broadcast, which is requested once the IM service
 * connects. Long-pressing a group offers to unsave it. After confirmation a setting-item request
 * is sent, and its result broadcast triggers another friend-list fetch, whose broadcast then
 * refreshes the list.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewLongClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.ui.main.adapter.GroupInfoAdapter;
import com.telvivio.aoelailiao.ui.main.popwindow.OperationListPopupWindow;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.swapshop.library.utils.DialogUtil;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(value = {"aoelailiao://platformapi/groupList", "aoelailiao://groupList"})
public class GroupListActivity extends BaseActivity {

    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GroupInfoAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        refreshRecyclerView = findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        recyclerView = refreshRecyclerView.getRecyclerView();
        // With refresh and load-more off, the list changes only through loadGroups.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        // The empty view is inflated without attaching it, then handed to the wrapper as its
        // empty-state view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_group_empty, contentLayout, false);
        refreshRecyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupInfoAdapter(recyclerView, this);
        refreshRecyclerView.setAdapter(adapter);

        adapter.setRecyclerViewLongClickListener(new RecyclerViewLongClickListener<GroupInfo>() {
            @Override
            public void onLongClickListener(GroupInfo groupInfo, int position) {
                // The popup always holds exactly one item: unsave this group.
                List<OperationListPopupWindow.OperationItem> operationItems=new ArrayList<>();
                OperationListPopupWindow.OperationItem operationItem=new OperationListPopupWindow.OperationItem();
                operationItem.mItemName="取消保存该群组";
                View.OnClickListener clickListener=new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent until the confirm button's callback runs. The arguments
                        // 2, group_id, 1006 and 0 are passed exactly as written.
                        DialogUtil.getInstance().showHasTitleAlertDialog(GroupListActivity.this, "",
                                "取消后，将不会显示在已保存的群聊列表中",
                                "确定", "取消",
                                dialog -> MessageInfoManager.getInstant().userOperationSettingItem(2, groupInfo.group_id, 1006, 0));
                    }
                };
                operationItem.mOnClickListener=clickListener;
                operationItems.add(operationItem);
                OperationListPopupWindow operationListPopupWindow = new OperationListPopupWindow(GroupListActivity.this, operationItems);
                // The popup is anchored to contentLayout and shown at the bottom of the window.
                operationListPopupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        // The first fill comes from the cache, before any network reply arrives.
        loadGroups();
    }

    @Override
    protected String getBarTitle() {
        return "已保存的群聊";
    }

    @Override
    public void onIMServiceConnected() {
        MessageInfoManager.getInstant().getFriendList();
    }

    @Override
    public void onClick(View v) {

    }

    private void loadGroups() {
        List<GroupInfo> groups = UserCache.getInstance().getGroups();

        // Clearing before adding makes each reload replace the list rather than append duplicates.
        adapter.clearItem();
        adapter.addItems(groups);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.friend.list")) {
            loadGroups();
        } else if (action.equals("com.telvivio.swapshop.action.user.operation.setting.item")) {
            MessageInfoManager.getInstant().getFriendList();
        }
    }
}
