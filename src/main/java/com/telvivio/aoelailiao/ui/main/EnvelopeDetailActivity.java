/*
 * Shows one balance red packet and the list of who received it. onLayoutReady requires the packet
 * id, and initData builds a list whose header shows the packet itself, with refresh and load-more
 * turned off. The detail is requested once the IM service connects. onAction accepts only the
 * reply for this packet id and hands it to showRedPacketDetail, which fills the header and the
 * filtered receiver rows.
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
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.ui.main.adapter.AliRedPacketGetInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.EnvelopeHeader;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance red packet "red_packet_id" (3003): the packet header and who got how much, like the
 * Alipay packet's detail screen; "红包记录" opens EnvelopeRecordActivity.
 */
public class EnvelopeDetailActivity extends BaseActivity {

    /**
     * -1 when the extra is absent; that value makes onLayoutReady finish the screen.
     */
    private int packetId;
    private EnvelopeHeader header;
    private AliRedPacketGetInfoAdapter getInfoAdapter;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        packetId = getIntent().getIntExtra("red_packet_id", -1);
        if (packetId == -1) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Opens the record screen, which starts on received packets.
        headerView.setRightText("红包记录");
        headerSplit.setVisibility(View.GONE);
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EnvelopeDetailActivity.this, EnvelopeRecordActivity.class));
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_red_packet_detail, contentLayout);
        WithEmptyViewRefreshRecyclerView contentView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.red_packet_content);
        // The notice view in the shared layout is hidden on this screen.
        findViewById(R.id.red_packet_notice).setVisibility(View.GONE);
        // The detail is loaded in a single request, so pull-to-refresh and load-more are both
        // disabled.
        contentView.getSmartRefreshLayout().setEnableLoadmore(false);
        contentView.getSmartRefreshLayout().setEnableRefresh(false);
        RecyclerView recyclerView = contentView.getRecyclerView();
        header = new EnvelopeHeader(this);
        getInfoAdapter = new AliRedPacketGetInfoAdapter(recyclerView, this);
        // The packet summary is the adapter's header row, so it scrolls with the receiver list.
        getInfoAdapter.addHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(getInfoAdapter);
    }

    private void showRedPacketDetail(AliEnvelopeDetailInfo redPacketInfo) {
        header.initData(redPacketInfo);
        // The old rows are cleared before the null check, so a reply without receivers leaves only
        // the header.
        getInfoAdapter.clearItem();
        if (redPacketInfo.envelope_user_get_infos == null) {
            return;
        }
        List<EnvelopeUserGetInfo> getInfos = new ArrayList<>();
        // With the current user A and another user B as receivers, envelope_type 2 keeps both rows
        // and any other type keeps only B.
        for (EnvelopeUserGetInfo getInfo : redPacketInfo.envelope_user_get_infos) {
            // A 1:1 packet lists only the other side, as on the Alipay detail screen.
            if (CommonUtil.equal(redPacketInfo.envelope_type, 2)
                    || !CommonUtil.equal(getInfo.user_id, UserCache.getInstance().getLoginUserId())) {
                getInfos.add(getInfo);
            }
        }
        getInfoAdapter.addItems(getInfos);
    }

    @Override
    public void onIMServiceConnected() {
        // The request goes out only after the service is connected; the reply arrives in onAction.
        MessageInfoManager.getInstant().getRedPacketDetail(packetId);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.red.packet.detail".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                AliEnvelopeDetailInfo info = (AliEnvelopeDetailInfo) intent.getSerializableExtra("red_packet_info");
                // Replies for other packets share this action, so only the one whose envelope_id
                // matches packetId is drawn.
                if (info != null && info.envelope_info != null && CommonUtil.equal(info.envelope_info.envelope_id, packetId)) {
                    showRedPacketDetail(info);
                }
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if ("com.telvivio.swapshop.action.get.user.info".equals(action)) {
            // A late user-info reply redraws that user's row with the fetched name.
            if (intent.getIntExtra("result_code", -1) == 0) {
                getInfoAdapter.updateUser(intent.getIntExtra("user_id", 0));
            }
        }
    }

    @Override
    protected int getTitleStyle() {
        return ACTIVITY_ALI;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected String getBarTitle() {
        return "红包详情";
    }
}
