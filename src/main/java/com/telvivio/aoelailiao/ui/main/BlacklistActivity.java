/*
 * Lists the logged-in user's blacklist in a recycler view backed by BlacklistAdapter. Once the IM
 * service connects, it asks MessageInfoManager for the blacklist. The reply arrives as a broadcast
 * in onAction, and a successful reply replaces the adapter contents with the returned uid list.
 * Later user-info broadcasts are forwarded to the adapter by user id.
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
import com.telvivio.aoelailiao.protobuf.UserBlackListInfo;
import com.telvivio.aoelailiao.ui.main.adapter.BlacklistAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@Route({"aoelailiao://platformapi/blacklist","aoelailiao://blacklist"})
public class BlacklistActivity extends BaseActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {

        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview,contentLayout);
        initView();
    }
    private WithEmptyViewRefreshRecyclerView blacklistView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private void initView() {
        blacklistView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        refreshLayout = blacklistView.getSmartRefreshLayout();
        // Pull-to-refresh and load-more are both disabled, so the list is filled only by the
        // request sent when the IM service connects.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = blacklistView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once here; onAction and showBlacklist mutate this same instance.
        blacklistAdapter = new BlacklistAdapter(recyclerView,this);
        blacklistView.setAdapter(blacklistAdapter);
    }
    private BlacklistAdapter blacklistAdapter;

    @Override
    protected String getBarTitle() {
        return "黑名单";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIMServiceConnected() {
        // The blacklist is requested as soon as the IM service is connected, and the reply is
        // handled in onAction.
        MessageInfoManager.getInstant().operationBlacklist(1,0);
    }
    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.operation.blacklist")) {
            // -1 is the default when the extra is missing, so it falls into the timeout branch.
            int resultCode = intent.getIntExtra("result_code", -1);
            dismissDialog();

            if (resultCode == 0) {
                    UserBlackListInfo userBlackListInfo = (UserBlackListInfo) intent.getSerializableExtra("operation_blacklist");
                    showBlacklist(userBlackListInfo);
            } else if (resultCode < 0) {
                    IMUIHelper.showToast(BlacklistActivity.this, "操作超时" + getString(R.string.time_out));
            } else {
                    IMUIHelper.showToast(BlacklistActivity.this, intent.getStringExtra("result_string"));
            }

        }else if(action.equals("com.telvivio.swapshop.action.get.user.info")){
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // A user-info reply for a listed id is passed to the adapter, which updates that
                // user's entry. An id of 0 is passed when the extra is missing.
                int userId = intent.getIntExtra("user_id",0);
                blacklistAdapter.updateUser(userId);
            }
        }
    }

    private void showBlacklist(UserBlackListInfo userBlackListInfo) {
        // A null result keeps the current list. Otherwise the list is cleared first, so the
        // server's list replaces the old entries instead of being appended to them.
        if (userBlackListInfo != null) {
            blacklistAdapter.clearItem();
            blacklistAdapter.addItems(userBlackListInfo.blacklist_uid_lists);
        }
    }
}
