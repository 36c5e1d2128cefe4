/*
 * Keeps one paged list whose contents depend on the showRecharge flag: balance flows when it is
 * false, recharge records when it is true. load() sends the request for the current mode starting
 * from flowIdMin, and the reply comes back through onAction, which turns each record into a
 * two-line text row, lowers flowIdMin to the smallest id seen and appends the rows. The loading
 * and hasMore flags gate the scroll listener so that each page is asked for once. The header
 * toggle resets the rows and all paging state before loading again.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.RechargeDetailInfo;
import com.telvivio.aoelailiao.protobuf.WalletBalanceExchangeInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance flows (3219) and, by the header button, recharges (3221), newest first. Scrolling to the end
 * reads the next page from the smallest flow id shown.
 */
public class ExchangeListActivity extends BaseActivity {

    private boolean showRecharge = false;
    /**
     * Paging cursor: 0 means nothing has been received in this mode yet, so the first load() sends
     * 0, and every later load sends the smallest flow id received so far.
     */
    private int flowIdMin = 0;
    /**
     * Set by load() and cleared only when a reply for the mode on screen arrives, so the many
     * onScroll calls made while the last row stays visible send a single request.
     */
    private boolean loading = false;
    /**
     * Cleared when a page comes back empty or a request fails, which stops further scroll loads;
     * only the header toggle sets it back to true.
     */
    private boolean hasMore = true;
    private TextView switchButton;
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list opens on balance flows, so the button starts with the label of the other mode;
        // the click handler swaps the button and title texts on each toggle.
        switchButton = headerView.setRightText("充值记录");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecharge = !showRecharge;
                switchButton.setText(showRecharge ? "零钱明细" : "充值记录");
                headerView.setTitle(showRecharge ? "充值记录" : "零钱明细");
                // Clearing the rows and resetting flowIdMin and hasMore makes the other mode start
                // from its newest page rather than continue from the previous mode's cursor.
                listAdapter.clear();
                flowIdMin = 0;
                hasMore = true;
                load();
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_exchange_list, contentLayout);
        ListView listView = (ListView) findViewById(R.id.exchange_list);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is in view: with 20 rows, firstVisibleItem 14 and 6
                // visible, 14 + 6 >= 20, so a load is sent if more pages are expected and none is
                // in flight. An empty list never triggers it.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    load();
                }
            }
        });
    }

    private void load() {
        loading = true;
        if (showRecharge) {
            MessageInfoManager.getInstant().getRechargeList(flowIdMin);
        } else {
            MessageInfoManager.getInstant().getWalletExchangeList(flowIdMin);
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Sends the request for the first page of the mode in effect.
        load();
    }

    private void nextFlowId(Integer flowId) {
        // Keeps the smallest id and skips null ids; 0 counts as unset, so the first id is always
        // taken. For example, ids 57, 52, 55 leave flowIdMin at 57, then 52, then still 52.
        if (flowId != null && (flowIdMin == 0 || flowId < flowIdMin)) {
            flowIdMin = flowId;
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // The wallet action only counts when it carries the exchange list extra; a broadcast on
        // that action without the extra is ignored here.
        boolean exchange = "com.telvivio.swapshop.action.get.wallet.info".equals(action) && intent.hasExtra("wallet_exchange_info");
        boolean recharge = "com.telvivio.swapshop.action.get.recharge.list.info".equals(action);
        // A reply for the mode that is not on screen returns here, before loading is cleared, so
        // rows from the two modes never mix.
        if (!(exchange && !showRecharge) && !(recharge && showRecharge)) {
            return;
        }
        loading = false;
        int resultCode = intent.getIntExtra("result_code", -1);
        if (resultCode == 0) {
            List<String> rows = new ArrayList<>();
            if (exchange) {
                List<WalletBalanceExchangeInfo> infos = (List<WalletBalanceExchangeInfo>) intent.getSerializableExtra("wallet_exchange_info");
                for (WalletBalanceExchangeInfo info : infos) {
                    // A null amount shows as 0. The sign is chosen from the amount and only its
                    // absolute value goes through getFloatPrice, so -350 is shown as "-" followed
                    // by getFloatPrice(350).
                    int amount = info.exchange_amount == null ? 0 : info.exchange_amount;
                    rows.add(info.exchange_desc + "    " + (amount >= 0 ? "+" : "-") + TextUtils.getFloatPrice(Math.abs(amount)) + "\n" + info.create_time);
                    nextFlowId(info.flow_id);
                }
            } else {
                List<RechargeDetailInfo> infos = (List<RechargeDetailInfo>) intent.getSerializableExtra("recharge_info");
                for (RechargeDetailInfo info : infos) {
                    // Only state 1 gets the first label; every other state gets the second.
                    String state = CommonUtil.equal(info.state, 1) ? "成功" : "未完成";
                    rows.add("充值    +" + TextUtils.getFloatPrice(info.amount == null ? 0 : info.amount) + "    " + state + "\n" + info.create_time);
                    nextFlowId(info.flow_id);
                }
            }
            // An empty page means there is nothing older, so paging stops.
            hasMore = !rows.isEmpty();
            listAdapter.addAll(rows);
        } else if (resultCode == -2) {
            // Result -2 sends the user to the login screen and closes this list.
            IMUIHelper.jumpToLogin(this);
            finish();
        } else if (resultCode < 0) {
            hasMore = false;
            IMUIHelper.showToast(this, "获取记录" + getString(R.string.time_out));
        } else {
            hasMore = false;
            IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "零钱明细";
    }
}
