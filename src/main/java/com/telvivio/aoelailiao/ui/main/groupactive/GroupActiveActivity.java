/*
 * Shows a fixed, non-refreshable list of inactive-member categories for a group and opens
 * GroupInactiveActivity for the tapped one. The rows come from two string-array resources paired
 * by index. The group received under "group_info" is forwarded with each tap. If that extra is
 * missing, the screen closes with an error toast.
 */
package com.telvivio.aoelailiao.ui.main.groupactive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.ui.main.groupactive.adapter.GroupActiveAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupActiveActivity extends BaseActivity {

    private SmartRefreshLayout  refreshLayout;
    private GroupActiveAdapter adapter;
    private RecyclerView recyclerView;
    private WithEmptyViewRefreshRecyclerView refreshRecyclerView;
    private GroupInfo groupInfo;
    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(com.telvivio.aoelailiao.R.layout.tt_layout_receyclerview,contentLayout);
        refreshRecyclerView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        refreshLayout = refreshRecyclerView.getSmartRefreshLayout();
        recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setBackgroundColor(IMUIHelper.getColor(this,R.color.white));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        adapter = new GroupActiveAdapter(recyclerView,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The tapped row's position is sent as the category type, so the order of the resource
        // arrays decides the type values. groupInfo is read when a row is tapped, not when the
        // listener is set.
        adapter.setListener((view,position,obj)->{
           Intent intent = new Intent(this,GroupInactiveActivity.class);
            intent.putExtra("group_inactive_type",position);
            intent.putExtra("group_info",groupInfo);
            startActivity(intent);
        });

        loadInactiveItems();
    }

    /**
     * Titles and tags are paired by index. The tag array must be at least as long as the title
     * array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void loadInactiveItems() {
        String[] inactiveTitles = this.getResources().getStringArray(R.array.inactive_title);
        String[] inactiveTag = this.getResources().getStringArray(R.array.inactive_tag);
        List<GroupActiveAdapter.InactiveItem> adapterItems = new ArrayList<>();
        for(int i = 0;i < inactiveTitles.length;i ++){
            GroupActiveAdapter.InactiveItem activeItem = new GroupActiveAdapter.InactiveItem();
            activeItem.title = inactiveTitles[i];
            activeItem.tag = inactiveTag[i];
            adapterItems.add(activeItem);
        }
        adapter.addItems(adapterItems);
    }

    @Override
    protected String getBarTitle() {
        return "不活跃成员";
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
        // Without a group there is nothing to forward on a tap, so the screen finishes and
        // explains why in a toast.
        if(groupInfo == null){
            skipTitleBar = true;
            finish();
            IMUIHelper.showToast(this,"错误的群信息");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIMServiceConnected() {

    }
}
