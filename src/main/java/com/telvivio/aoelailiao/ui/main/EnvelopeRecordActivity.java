/*
 * Lists the current user's balance red packets and switches between received and sent. initData
 * wires the header button, which flips recordType, updates both labels and asks for the other
 * list. The first request goes out in onIMServiceConnected. onAction drops replies for the type
 * that is not showing and otherwise replaces the adapter's summary and rows.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.AlipayUserInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeRecordInfo;
import com.telvivio.aoelailiao.ui.main.adapter.AliRecordInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.ArrayList;

/**
 * Received (query type 1) or sent (2) balance packets (3007, envelope pay type 1);
 * the header button switches between the two.
 */
public class EnvelopeRecordActivity extends BaseActivity {

    /**
     * 1 for received and 2 for sent; it starts at 1 to match the bar title.
     */
    private int recordType = 1;
    /**
     * setRightText returns the button's TextView, kept here so its label can be changed on each
     * switch.
     */
    private TextView switchButton;
    private AliRecordInfoAdapter recordAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        switchButton = headerView.setRightText("发出的红包");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a switch the button names the other list and the title names the current
                // one; from 1 to 2 the button reads "收到的红包" and the title "发出的红包".
                recordType = recordType == 1 ? 2 : 1;
                switchButton.setText(recordType == 1 ? "发出的红包" : "收到的红包");
                headerView.setTitle(recordType == 1 ? "收到的红包" : "发出的红包");
                showDialog();
                MessageInfoManager.getInstant().getMyRedPacketRecord(recordType, 1);
            }
        });
        LayoutInflater.from(this).inflate(R.layout.tt_layout_receyclerview, contentLayout);
        WithEmptyViewRefreshRecyclerView recordContainer = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.tt_recycler_view);
        // The whole record comes in one reply, so refresh and load-more are both disabled.
        recordContainer.getSmartRefreshLayout().setEnableRefresh(false);
        recordContainer.getSmartRefreshLayout().setEnableLoadmore(false);
        RecyclerView recyclerView = recordContainer.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new AliRecordInfoAdapter(recyclerView, this);
        recordContainer.setAdapter(recordAdapter);
    }

    @Override
    public void onIMServiceConnected() {
        // Asks for the current type, which is 1 unless the user has already switched.
        MessageInfoManager.getInstant().getMyRedPacketRecord(recordType, 1);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.red.packet.record".equals(action)) {
            // A reply for the type that is no longer showing, for example after a quick double
            // switch, is dropped without touching the dialog or the rows.
            if (intent.getIntExtra("operation_type", 0) != recordType) {
                return;
            }
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // The summary count and amount use 0 when the extras are absent.
                recordAdapter.setData(intent.getIntExtra("red_packet_count", 0), intent.getIntExtra("red_packet_amount", 0),
                        (AlipayUserInfo) intent.getSerializableExtra("ali_account_info"));
                recordAdapter.setRecordType(recordType);
                // The rows are cleared before the new ones are added, so a switch never mixes
                // received and sent packets.
                recordAdapter.clearItem();
                recordAdapter.addItems((ArrayList<EnvelopeRecordInfo>) intent.getSerializableExtra("red_packet_record"));
                recordAdapter.notifyDataSetChanged();
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if ("com.telvivio.swapshop.action.get.user.info".equals(action)) {
            if (intent.getIntExtra("result_code", -1) == 0) {
                // A late user-info reply redraws that user's row with the fetched name.
                recordAdapter.updateUser(intent.getIntExtra("user_id", 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "收到的红包";
    }
}
