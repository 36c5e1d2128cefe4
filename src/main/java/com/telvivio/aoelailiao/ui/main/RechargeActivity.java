/*
 * Runs the recharge flow as a chain of server round trips whose replies arrive in onAction.
 * onIMServiceConnected asks for the preset amounts and limits. Confirm checks the amount and asks
 * for an order. The order reply stores payOrderNo and calls pay, which either sends a WeChat
 * PayReq or runs the Alipay PayTask on a pool thread. Both paths end in queryPayResult, and only
 * its reply shows success. Amounts stay as the integers getPriceCents returns and are turned into
 * display strings with getFloatPrice.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.PayTypeInfo;
import com.telvivio.aoelailiao.ui.main.adapter.PayTypeAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.utils.TextViewUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharges the wallet: the amounts and limits come from 3207, the order from 3209 (pay type 1
 * Alipay / 2 WeChat), the payment from the Alipay or WeChat app, and only the server's answer
 * to 1033 counts as paid.
 */
public class RechargeActivity extends BaseActivity {

    private EditText amountEdit;
    private TextView noticeText;
    private PayTypeAdapter payTypeAdapter;
    private ArrayAdapter<String> itemAdapter;
    /**
     * Kept parallel to itemAdapter: the same index holds the amount and its display string, so a
     * click reads items.get(position).
     */
    private final List<Integer> items = new ArrayList<>();
    /**
     * Stays 0 until the item reply arrives; then amounts below it are rejected.
     */
    private int minAmount = 0;
    /**
     * 0 means no upper limit, since the check applies it only when positive.
     */
    private int maxAmount = 0;
    /**
     * Set from the order reply before pay runs; pay refuses an empty value, and queryPayResult
     * sends it to the server.
     */
    private String payOrderNo;
    /**
     * Set once the WeChat request is sent, and consumed once in onResume.
     */
    private boolean waitingWeixin = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_recharge, contentLayout);
        noticeText = (TextView) findViewById(R.id.recharge_notice);
        amountEdit = (EditText) findViewById(R.id.recharge_amount);
        TextViewUtil.setPricePoint(amountEdit);
        findViewById(R.id.recharge_confirm).setOnClickListener(this);

        ListView itemList = (ListView) findViewById(R.id.recharge_items);
        itemAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        itemList.setAdapter(itemAdapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A preset fills the edit box with its display form, and the cursor moves to the
                // end.
                amountEdit.setText(com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(items.get(position)));
                amountEdit.setSelection(amountEdit.getText().length());
            }
        });

        RecyclerView payTypeList = (RecyclerView) findViewById(R.id.pay_type);
        payTypeList.setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter = new PayTypeAdapter(payTypeList, this);
        payTypeList.setAdapter(payTypeAdapter);
        ArrayList<PayTypeInfo> payTypes = new ArrayList<>();
        PayTypeInfo aliPay = new PayTypeInfo();
        aliPay.setPayName("支付宝支付");
        aliPay.setPayTypeIcon(R.drawable.pay_type_ali);
        aliPay.setPayType(1);
        payTypes.add(aliPay);
        PayTypeInfo weixinPay = new PayTypeInfo();
        weixinPay.setPayName("微信支付");
        weixinPay.setPayTypeIcon(R.drawable.pay_type_weixin);
        weixinPay.setPayType(2);
        payTypes.add(weixinPay);
        // Alipay is preselected, so getSelectPayType has a value before the user picks one.
        payTypeAdapter.setSelectPayType(aliPay);
        payTypeAdapter.addItems(payTypes);
    }

    @Override
    public void onClick(View v) {
        if (R.id.recharge_confirm == v.getId()) {
            int amount = com.telvivio.swapshop.library.utils.TextUtils.getPriceCents(amountEdit.getText().toString());
            // For example, with min 100 and max 50000, 60000 is rejected and 100 passes; with max
            // 0 any positive amount from 100 up passes.
            if (amount <= 0 || amount < minAmount || (maxAmount > 0 && amount > maxAmount)) {
                IMUIHelper.showToast(this, "充值金额需在" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(minAmount)
                        + "元到" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(maxAmount) + "元之间");
                return;
            }
            showDialog();
            // The dialog is dismissed when the order reply arrives.
            MessageInfoManager.getInstant().userRecharge(payTypeAdapter.getSelectPayType().getPayType(), amount);
        }
    }

    private void pay(int payType, final String payInfo) {
        // Both the payment string and the order number are needed, because the later result query
        // uses the order number.
        if (TextUtils.isEmpty(payInfo) || TextUtils.isEmpty(payOrderNo)) {
            IMUIHelper.showToast(this, "获取支付信息失败");
            return;
        }
        if (payType == 2) {
            try {
                // optString gives "" for a missing key rather than throwing, so only JSON that
                // fails to parse reaches the catch.
                JSONObject json = new JSONObject(payInfo);
                PayReq req = new PayReq();
                req.appId = json.optString("appid");
                req.partnerId = json.optString("partnerid");
                req.prepayId = json.optString("prepayid");
                req.packageValue = json.optString("package");
                req.nonceStr = json.optString("noncestr");
                req.timeStamp = json.optString("timestamp");
                req.sign = json.optString("sign");
                // Set before sending, so returning to this screen queries the server even if the
                // user cancelled in WeChat.
                waitingWeixin = true;
                IMUIHelper.sendWeixinPayInfo(this, req);
            } catch (Exception e) {
                IMUIHelper.showToast(this, "获取支付信息失败");
            }
        } else {
            ThreadPoolManager.getInstance().executeThread(new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs off the main thread. Its
                    // return value is ignored and the server is asked instead, posted to the main
                    // thread because that step shows a dialog.
                    new PayTask(RechargeActivity.this).payV2(payInfo, true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            queryPayResult();
                        }
                    });
                }
            });
        }
    }

    private void queryPayResult() {
        showDialog();
        MessageInfoManager.getInstant().queryPayResult(payOrderNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the WeChat app: ask the server whether the order was paid.
        if (waitingWeixin) {
            // Cleared before querying, so a later resume does not query again.
            waitingWeixin = false;
            queryPayResult();
        }
    }

    @Override
    public void onIMServiceConnected() {
        MessageInfoManager.getInstant().getRechargeItem();
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Read once for all three actions; a missing code is -1, which showError treats as a
        // timeout.
        int resultCode = intent.getIntExtra("result_code", -1);
        if ("com.telvivio.swapshop.action.get.recharge.item".equals(action)) {
            if (resultCode == 0) {
                List<Integer> rechargeItems = (List<Integer>) intent.getSerializableExtra("recharge_item");
                items.clear();
                itemAdapter.clear();
                if (rechargeItems != null) {
                    for (Integer item : rechargeItems) {
                        items.add(item);
                        itemAdapter.add("￥" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(item));
                    }
                }
                noticeText.setText(intent.getStringExtra("recharge_input_notice"));
                minAmount = intent.getIntExtra("recharge_min_amount", 0);
                maxAmount = intent.getIntExtra("recharge_max_amount", 0);
            } else {
                showError("获取充值信息", resultCode, intent);
            }
        } else if ("com.telvivio.swapshop.action.user.recharge".equals(action)) {
            dismissDialog();
            if (resultCode == 0) {
                payOrderNo = intent.getStringExtra("pay_order_no");
                // Uses the pay type from the reply, falling back to the current selection when the
                // reply has none.
                pay(intent.getIntExtra("pay_type", payTypeAdapter.getSelectPayType().getPayType()), intent.getStringExtra("pay_info"));
            } else {
                showError("充值", resultCode, intent);
            }
        } else if ("com.telvivio.swapshop.action.query.pay.result".equals(action)) {
            dismissDialog();
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "充值成功");
                // Asks for fresh wallet info before the screen closes.
                MessageInfoManager.getInstant().getWalletInfo();
                finish();
            } else {
                showError("查询支付结果", resultCode, intent);
            }
        }
    }

    /**
     * -2 sends the user to login and closes the screen; other negative codes show a timeout toast.
     * A positive code shows the server's text only when it is non-empty, and otherwise nothing
     * appears.
     */
    private void showError(String what, int resultCode, Intent intent) {
        if (resultCode == -2) {
            IMUIHelper.jumpToLogin(this);
            finish();
        } else if (resultCode < 0) {
            IMUIHelper.showToast(this, what + getString(R.string.time_out));
        } else if (!TextUtils.isEmpty(intent.getStringExtra("result_string"))) {
            IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
        }
    }

    @Override
    protected String getBarTitle() {
        return "充值";
    }
}
