/*
 * Shows the current user's red packet records of one type in a list. The records are requested
 * through MessageInfoManager, and the reply comes back later as an action with an Intent in
 * onAction. setRecordType fixes the type before loading, and onAction drops replies whose
 * operation_type differs, so several instances with different types can listen for the same
 * action. Each accepted reply replaces the adapter's whole contents.
 */
package com.telvivio.aoelailiao.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.AlipayUserInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeRecordInfo;
import com.telvivio.aoelailiao.ui.main.adapter.AliRecordInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class AliRedPacketRecordFragment extends ScrollNotLoadFragment {


    private RecyclerView recyclerView;
    private WithEmptyViewRefreshRecyclerView recordContainer;
    private SmartRefreshLayout refreshLayout;
    private AliRecordInfoAdapter recordAdapter;
    /**
     * Selects both which records are requested and which replies are accepted; it stays 0 until
     * setRecordType is called.
     */
    private int recordType;

    /**
     * Returns this so it can be chained onto construction; call it before data loads, because
     * loadData and onAction both read the field.
     */
    public AliRedPacketRecordFragment setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    @Override
    protected void loadData() {
        // Nothing is returned here; the records arrive asynchronously in onAction.
        MessageInfoManager.getInstant().getMyRedPacketRecord(recordType);
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = LayoutInflater.from(activity).inflate(R.layout.tt_layout_receyclerview, container, false);
        recordContainer = (WithEmptyViewRefreshRecyclerView)rootView.findViewById(R.id.tt_recycler_view);
        refreshLayout = recordContainer.getSmartRefreshLayout();
        recyclerView = recordContainer.getRecyclerView();


        // Pull-to-refresh and load-more are both off because one reply carries the whole record
        // list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recordAdapter = new AliRecordInfoAdapter(recyclerView, activity);
        recordContainer.setAdapter(recordAdapter);



    }
    /**
     * The type is passed to the adapter first, then the old rows are cleared and the new ones
     * added, so each reply replaces the list rather than appending to it.
     */
    private void showRecords(ArrayList<EnvelopeRecordInfo> recordInfos) {

        recordAdapter.setRecordType(recordType);
        recordAdapter.clearItem();
        recordAdapter.addItems(recordInfos);
    }

    @Override
    public void onAction(String action, Intent intent) {
        if ("com.telvivio.swapshop.action.get.red.packet.record".equals(action)){
            // 0 means success, and a missing extra defaults to -1, so a reply without a code
            // counts as a failure.
            int resultCode = intent.getIntExtra("result_code", -1);
            int type = intent.getIntExtra("operation_type", 0);
            // Example: a fragment with recordType 1 ignores a successful reply whose
            // operation_type is 2.
            if (type == recordType && resultCode == 0){
                ArrayList<EnvelopeRecordInfo> serializableExtra = (ArrayList<EnvelopeRecordInfo>) intent.getSerializableExtra("red_packet_record");
                int redPackerCount = intent.getIntExtra("red_packet_count", 0);
                int redPackerMount = intent.getIntExtra("red_packet_amount", 0);
                AlipayUserInfo alipayUserInfo = (AlipayUserInfo) intent.getSerializableExtra("ali_account_info");
                // The totals and the Alipay account go to the adapter along with the rows; a
                // missing count or amount defaults to 0.
                recordAdapter.setData(redPackerCount,redPackerMount,alipayUserInfo);
                showRecords(serializableExtra);
            }
        }else if (action.equals("com.telvivio.swapshop.action.get.user.info")){
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                int sid = intent.getIntExtra("user_id", 0);
                // Only the user id is passed on, and the adapter decides which rows it affects.
                recordAdapter.updateUser(sid);
            }
        }
    }
}
