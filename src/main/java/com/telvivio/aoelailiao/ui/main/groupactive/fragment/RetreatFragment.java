/*
 * Shows a paged list of members who left a group, filtered by an out type, in a pull-to-refresh
 * RecyclerView with an empty view. init must set groupId and the type before loadData, and with
 * groupId 0 no request is ever sent. Refresh and load-more call
 * MessageInfoManager.queryGroupOutUserInfo. The answer arrives later through onAction as an intent
 * carrying the result code, the list, the out type and whether it was a refresh. Replies for
 * another out type only stop the spinners, so instances with different types can share the one
 * action.
 */
package com.telvivio.aoelailiao.ui.main.groupactive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.GroupSpecialMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.fragment.ScrollNotLoadFragment;
import com.telvivio.aoelailiao.ui.main.groupactive.adapter.GroupInactiveAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class RetreatFragment extends ScrollNotLoadFragment implements OnLoadmoreListener, OnRefreshListener {
    private WithEmptyViewRefreshRecyclerView emptyViewRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private GroupInactiveAdapter inactiveAdapter;
    /**
     * Holds the uid of the last member received, which is sent as the cursor for the next
     * load-more request; a refresh sends 0 instead.
     */
    private int lastMemberUid = 0;
    private int groupId = 0;
    /**
     * Only replies whose group_out_type extra equals this value change the list.
     */
    private int groupOutType = 0;

    public void init(int groupId, int outType) {
        this.groupId = groupId;
        this.groupOutType = outType;
    }

    @Override
    protected void loadData() {
        if (groupId != 0) {
            // autoRefresh shows the refresh animation and leads to onRefresh, which sends the
            // first-page query.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onAction(String action, Intent intent) {
        if (TextUtils.equals(action, "com.telvivio.swapshop.action.query.group.out.user")) {
            // Both spinners stop for every reply with this action, before the result code or out
            // type is checked.
            stopLoad();
            // A missing result_code reads as -1 and takes the timeout branch below.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                final List<GroupSpecialMemberUserInfo> queryGroupInactiveInfo = (List<GroupSpecialMemberUserInfo>) intent.getSerializableExtra("query_group_inactive_info");

                if (queryGroupInactiveInfo != null) {
                    // An empty page for this fragment's type turns off load-more; an empty
                    // refresh also clears the list and shows the empty view.
                    if (queryGroupInactiveInfo.size() <= 0) {
                        if (intent.getIntExtra("group_out_type", 0) == groupOutType) {
                            refreshLayout.setEnableLoadmore(false);
                            if (intent.getBooleanExtra("refresh_state", false)) {
                                inactiveAdapter.clearItem();
                                emptyViewRecyclerView.getEmptyLayout().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        int resultType = intent.getIntExtra("group_out_type", 0);
                        if (resultType == groupOutType) {
                            // The last member's uid is the cursor for the next page.
                            lastMemberUid = queryGroupInactiveInfo.get(queryGroupInactiveInfo.size() - 1).member_uid;

                            boolean refreshState = intent.getBooleanExtra("refresh_state", false);
                            //刷新操作
                            if (refreshState) {
                                inactiveAdapter.clearItem();
                            }
                            inactiveAdapter.addItems(queryGroupInactiveInfo);

                            // The page size is 10. A page of 7 means there is no more data and
                            // turns load-more off, while a full page of 10 keeps it on. If the
                            // next page then comes back empty, the empty branch above turns
                            // load-more off.
                            if (queryGroupInactiveInfo.size() < 10) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                refreshLayout.setEnableLoadmore(true);
                            }
                            // This check runs after adding, so the empty view hides as soon as the
                            // list holds anything, and it shows again when a refresh returned
                            // nothing.
                            if (inactiveAdapter.adapterItems.isEmpty()) {
                                emptyViewRecyclerView.getEmptyLayout().setVisibility(View.VISIBLE);
                            } else {
                                emptyViewRecyclerView.getEmptyLayout().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (resultCode == -1) {
                // Shows a toast saying the operation timed out.
                IMUIHelper.showToast(activity, "操作超时");
            } else {
                //操作失败,将失败结果显示
                String resultString = intent.getStringExtra("result_string");
                // Any other non-zero code shows the reply's result_string, or nothing when that
                // string is empty.
                if (!TextUtils.isEmpty(resultString)) {
                    IMUIHelper.showToast(activity, resultString);
                }
            }
        }
    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Builds the list and an empty view reading 暂无退群人员 (no members have left yet). It enables
        // both refresh and load-more with this fragment as the listener, and the empty view stays
        // visible until a reply fills the list.
        rootView = inflater.inflate(R.layout.tt_layout_receyclerview, group, false);
        emptyViewRecyclerView = (WithEmptyViewRefreshRecyclerView) rootView.findViewById(R.id.tt_recycler_view);
        refreshLayout = emptyViewRecyclerView.getSmartRefreshLayout();
        RecyclerView rv = emptyViewRecyclerView.getRecyclerView();
        rv.setLayoutManager(new LinearLayoutManager(activity));

        View emptyView = inflater.inflate(R.layout.layout_empty_search_user, group, false);

        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText("暂无退群人员");
        emptyViewRecyclerView.setEmptyView(emptyView);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        inactiveAdapter = new GroupInactiveAdapter(rv, activity);
        emptyViewRecyclerView.setAdapter(inactiveAdapter);
        emptyViewRecyclerView.getEmptyLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoad() {
        // refreshLayout stays null until initLayout runs, and in that case nothing is stopped.
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();

        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (groupId != 0) {
            // Sends the current cursor with refresh set to false, so the reply is appended to the
            // list rather than replacing it.
            MessageInfoManager.getInstant().queryGroupOutUserInfo(groupId, groupOutType, lastMemberUid, false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (groupId != 0) {
            // Cursor 0 asks for the first page, and true marks this request as a refresh.
            MessageInfoManager.getInstant().queryGroupOutUserInfo(groupId, groupOutType, 0, true);
        }
    }
}
