/*
 * Reuses the form and registration flow of SendEnvelopeActivity and replaces three of its steps.
 * pay asks for an Alipay order instead of showing the password dialog, and onPayInfo hands that
 * order to the Alipay SDK. An extra onAction branch finishes the send once the server reports the
 * order paid. The base class's send and pay-info handling still runs first through super.onAction.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.PrePayInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

/**
 * Alipay red packet: the same form as the balance one (envelope pay type 0), paid through Alipay:
 * 1031 (pay type 1) gives the order string, the Alipay app pays it, and only the server's answer
 * to 1033 counts as paid.
 */
public class SendAliRedPacketActivity extends SendEnvelopeActivity {

    /**
     * Kept in a field because the query posted after the Alipay call reads it.
     */
    private String payOrderNo;

    @Override
    protected int getEnvelopePayType() {
        return 0;
    }

    @Override
    protected void pay(PrePayInfo prePayInfo) {
        showDialog();
        // The empty third argument takes the place where the balance flow passes the password
        // hash.
        MessageInfoManager.getInstant().getPayInfo(1, prePayInfo, "");
    }

    @Override
    protected void onPayInfo(Intent intent) {
        final String orderInfo = intent.getStringExtra("pay_info");
        payOrderNo = intent.getStringExtra("pay_order_no");
        // Both values are needed, one to pay and the other to ask the server afterwards. If either
        // is missing, the flow stops with a toast.
        if (TextUtils.isEmpty(orderInfo) || TextUtils.isEmpty(payOrderNo)) {
            IMUIHelper.showToast(this, "获取支付信息失败");
            return;
        }
        // payV2 blocks until the Alipay screen returns, so it runs on a pool thread. Its own
        // result is ignored and the server is asked instead.
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                new PayTask(SendAliRedPacketActivity.this).payV2(orderInfo, true);
                // The dialog and the query are posted through handler rather than run on the pool
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                        MessageInfoManager.getInstant().queryPayResult(payOrderNo);
                    }
                });
            }
        });
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.query.pay.result".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                paid();
            } else {
                showError("查询支付结果", resultCode, intent);
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "发支付宝红包";
    }
}
