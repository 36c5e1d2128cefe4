/*
 * Shows one Alipay red packet's details: a header with the packet info and a list of who claimed
 * it. The packet id is resolved in onLayoutReady from an int extra or the router-injected
 * redPacketId string. onIMServiceConnected then requests the detail, and the reply broadcast in
 * onAction fills the header and list through showRedPacketDetail. A later user-info broadcast lets
 * the adapter update one user's data, and the header's right action opens the record screen.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.ui.main.adapter.AliRedPacketGetInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.AliRedPacketHeader;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**红包详情
 */
@Route({"aoelailiao://platformapi/aliRedPacketDetail", "aoelailiao://aliRedPacketDetail"})
public class AliRedPacketDetailActivity extends BaseActivity {
    // Resolved in onLayoutReady; a value of -1 means there is no usable id, and the screen closes.
    private int packetId;
    @InjectParam
    String redPacketId;
    private AliRedPacketHeader header;
    private RecyclerView recyclerView;
    private TextView noticeText;
    private WithEmptyViewRefreshRecyclerView contentView;
    private SmartRefreshLayout refreshLayout;

    private AliRedPacketGetInfoAdapter getInfoAdapter;

    @Override
    protected boolean shouldInjectRouterParams() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        headerView.setRightText("红包记录");
        headerSplit.setVisibility(View.GONE);
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AliRedPacketDetailActivity.this, AliRedPacketRecordActivity.class);
                startActivity(intent);
            }
        });
        LayoutInflater.from(this).inflate(R.layout.activity_red_packet_detail, contentLayout);

        contentView = (WithEmptyViewRefreshRecyclerView) findViewById(R.id.red_packet_content);
        noticeText = (TextView) findViewById(R.id.red_packet_notice);
        refreshLayout = contentView.getSmartRefreshLayout();
        recyclerView = contentView.getRecyclerView();

        // Refresh and load-more are both off because the list is filled only from the single
        // detail reply.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        header = new AliRedPacketHeader(this);
        getInfoAdapter = new AliRedPacketGetInfoAdapter(recyclerView, this);
        getInfoAdapter.addHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentView.setAdapter(getInfoAdapter);
    }

    @Override
    protected int getTitleStyle() {
        return 2;
    }

    @Override
    protected String getBarTitle() {
        return "支付宝红包详情";
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // The routed string id takes priority over the int extra. With extra 7 and redPacketId
        // "42" the id becomes 42. A non-numeric string such as "abc" gives -1 and closes the
        // screen, even when the extra was valid.
        packetId = getIntent().getIntExtra("red_packet_id", -1);
        if (!TextUtils.isEmpty(redPacketId)) {
            try {
                packetId = Integer.parseInt(redPacketId);
            } catch (NumberFormatException e) {
                packetId = -1;
            }
        }
        if (packetId == -1) {
            skipTitleBar = true;
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.get.red.packet.detail")) {
            dismissDialog();
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                AliEnvelopeDetailInfo redPacketInfo = (AliEnvelopeDetailInfo) intent.getSerializableExtra("red_packet_info");
                showRedPacketDetail(redPacketInfo);
            } else if (result_code == -2) {
                IMUIHelper.jumpToLogin(AliRedPacketDetailActivity.this);
                finish();
            } else if (result_code == 1102) {
                // A 1102 code opens the Alipay auth screen but keeps this screen open underneath
                // it.
                startActivity(new Intent(this, AliAuthActivity.class));
            } else if (result_code < 0) {
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                String string = intent.getStringExtra("result_string");
                if (string != null) {
                    IMUIHelper.showToast(this, string);
                } else {
                    IMUIHelper.showToast(this, "未知错误");
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.user.info")) {
            int result_code = intent.getIntExtra("result_code", -1);
            if (result_code == 0) {
                // Only successful user lookups are passed on to the adapter; a missing user_id
                // extra becomes 0.
                int userId = intent.getIntExtra("user_id", 0);
                getInfoAdapter.updateUser(userId);
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Uses packetId as resolved in onLayoutReady. The answer arrives as the
        // get.red.packet.detail broadcast.
        MessageInfoManager.getInstant().getRedPacketDetail(packetId);
    }

    private void showRedPacketDetail(AliEnvelopeDetailInfo redPacketInfo) {
        // The notice is reset to hidden first and shown only when the packet's owner is the
        // logged-in user, so it does not carry over between replies.
        noticeText.setVisibility(View.GONE);
        if (CommonUtil.equal(redPacketInfo.envelope_info.envelope_owner_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
            noticeText.setVisibility(View.VISIBLE);
        }

        header.initData(redPacketInfo);
        // The list is cleared before refilling, so repeated detail replies replace the rows
        // instead of appending to them.
        getInfoAdapter.clearItem();
        // Type 2 lists every claim record, and type 1 drops the logged-in user's own record. Any
        // other type, or a null list for type 1, leaves the list empty.
        if (CommonUtil.equal(redPacketInfo.envelope_type, Integer.valueOf(2))) {
            getInfoAdapter.addItems(redPacketInfo.envelope_user_get_infos);
        } else if (CommonUtil.equal(redPacketInfo.envelope_type, Integer.valueOf(1))) {// 过滤掉当前用户的领取记录
            if(redPacketInfo.envelope_user_get_infos != null) {
                List<EnvelopeUserGetInfo> envelope_user_get_infos = new ArrayList<>();
                for (EnvelopeUserGetInfo getInfo:redPacketInfo.envelope_user_get_infos) {
                    // For example, with records for users 5 and 9 and login user 5, only user 9's
                    // record is kept.
                    if (!CommonUtil.equal(getInfo.user_id, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                        envelope_user_get_infos.add(getInfo);
                    }
                }
                getInfoAdapter.addItems(envelope_user_get_infos);
            }
        }
    }
}
