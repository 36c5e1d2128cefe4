/*
 * Shows one transfer's amount, note and state, and lets its receiver take or return it while it is
 * pending. initData draws whatever LocalCache holds, and onIMServiceConnected asks the server for
 * the current detail. The take and return buttons send an operation. Both answers come to
 * onAction, which keeps only a detail for this transferId. It stores that detail, broadcasts the
 * update event with the id, and redraws through showDetail.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

/**
 * One transfer ("transfer_id", 3203): amount, note and state (1 pending, 2 taken, 3 returned). The
 * receiver of a pending transfer can take it (3205 op 1) or send it back (op 2); the new state
 * goes to LocalCache and the chat redraws the bubble.
 */
public class TransferDetailActivity extends BaseActivity {

    private int transferId;
    private TextView stateText;
    private TextView amountText;
    private TextView descText;
    private Button receiveButton;
    private Button returnButton;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // This is 0 when the extra is missing; answers are then matched against 0.
        transferId = getIntent().getIntExtra("transfer_id", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_transfer_detail, contentLayout);
        stateText = (TextView) findViewById(R.id.transfer_detail_state);
        amountText = (TextView) findViewById(R.id.transfer_detail_amount);
        descText = (TextView) findViewById(R.id.transfer_detail_desc);
        receiveButton = (Button) findViewById(R.id.transfer_detail_receive);
        returnButton = (Button) findViewById(R.id.transfer_detail_return);
        receiveButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        // The cache may have nothing yet. showDetail then leaves the texts as the layout has them
        // and both buttons hidden until the server's detail arrives.
        showDetail(LocalCache.getInstance().getTransferAccountsDetailInfo(transferId));
    }

    private void showDetail(TransferAccountsDetailInfo detail) {
        // Both buttons are hidden first on every redraw, so only the pending-receiver case below
        // shows them. Once the state moves past 1, they disappear.
        receiveButton.setVisibility(View.GONE);
        returnButton.setVisibility(View.GONE);
        if (detail == null) {
            return;
        }
        // CommonUtil.equal compares nullable Integer values; the viewer is the sender when the
        // login user sent the transfer.
        boolean isSender = CommonUtil.equal(detail.transfer_from_uid, UserCache.getInstance().getLoginUserId());
        // A null amount is shown as 0.
        amountText.setText("￥" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(detail.transfer_amount == null ? 0 : detail.transfer_amount));
        descText.setText(TextUtils.isEmpty(detail.transfer_desc) ? "" : detail.transfer_desc);
        // State 1 seen by the sender reads as waiting for the receiver's nickname, or for a
        // generic other party when the nickname is empty. Seen by the receiver, it shows both
        // buttons. A state other than 1, 2 or 3 leaves stateText unchanged.
        if (CommonUtil.equal(detail.transfer_state, 1)) {
            if (isSender) {
                stateText.setText("待" + (TextUtils.isEmpty(detail.to_uid_nickname) ? "对方" : detail.to_uid_nickname) + "收款");
            } else {
                stateText.setText("待收款");
                receiveButton.setVisibility(View.VISIBLE);
                returnButton.setVisibility(View.VISIBLE);
            }
        } else if (CommonUtil.equal(detail.transfer_state, 2)) {
            stateText.setText(isSender ? "对方已收款" : "已收款");
        } else if (CommonUtil.equal(detail.transfer_state, 3)) {
            stateText.setText("已退还");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.transfer_detail_receive == id) {
            showDialog();
            // Operation 1 takes the transfer and 2 returns it. The waiting dialog stays until
            // onAction handles the answer.
            MessageInfoManager.getInstant().operationTransfer(1, transferId);
        } else if (R.id.transfer_detail_return == id) {
            showDialog();
            MessageInfoManager.getInstant().operationTransfer(2, transferId);
        }
    }

    @Override
    public void onIMServiceConnected() {
        MessageInfoManager.getInstant().getTransferDetail(transferId);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.transfer.detail".equals(action)
                || "com.telvivio.swapshop.action.operation_transfer".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                TransferAccountsDetailInfo detail = (TransferAccountsDetailInfo) intent.getSerializableExtra("transfer_detail");
                // A detail for any other transfer id is ignored.
                if (detail != null && CommonUtil.equal(detail.transfer_id, transferId)) {
                    LocalCache.getInstance().updateTransferAccountsDetailInfo(detail);
                    // The cache is written before the event goes out, so anything reacting to this
                    // id finds the new state there.
                    Intent updateIntent = new Intent("com.telvivio.swapshop.action.update_transfer_detail_info");
                    updateIntent.putExtra("transfer_id", transferId);
                    IMUIHelper.sendEvent(updateIntent, this);
                    showDetail(detail);
                }
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                // Negative codes other than -2, including the -1 default when no code was put,
                // show a timeout toast.
                IMUIHelper.showToast(this, "转账" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "转账详情";
    }
}
