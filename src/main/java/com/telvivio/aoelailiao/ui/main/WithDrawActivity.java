/*
 * Lets the user enter an amount to withdraw from the cached wallet balance and pick one of two pay
 * types, then hands the amount to the screen for that pay type. Two text watchers react to the
 * amount field. The first checks the amount against UserCache's wallet_balance, trimming the last
 * typed character when it is too large and otherwise showing the fee from tax and rate. The second
 * enables confirm only for a non-zero amount. onIMServiceConnected requests the balance and the
 * tax/rate pair, and both replies arrive as actions in onAction.
 */
package com.telvivio.aoelailiao.ui.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.PayTypeInfo;
import com.telvivio.aoelailiao.protobuf.WalletBalanceInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.ui.main.adapter.PayTypeAdapter;
import com.telvivio.aoelailiao.ui.main.view.WalletInfoView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextViewUtil;

import java.text.NumberFormat;
import java.util.ArrayList;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    private WalletInfoView walletInfoView;
    private RecyclerView payTypeList;
    private TextView noticeView;
    private PayTypeAdapter payTypeAdapter;

    private EditText amountEdit;

    private TextView totalAmountView;

    private TextView withDrawAllView;

    private Button confirmButton;

    /**
     * Filled by the with-draw-rate action; both stay 0 until it succeeds. The fee is tax/rate of
     * the amount, so tax 6 and rate 1000 mean 0.6%.
     */
    private int tax;
    private int rate;

    /**
     * Set by showTipDialog and cleared when its confirm button dismisses it.
     */
    private Dialog dialog;



    @Override
    protected String getBarTitle() {
        return "提现";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        headerView.setRightText("提现记录");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithDrawActivity.this, WithDrawListActivity.class);
                startActivity(intent);
            }
        });

        LayoutInflater.from(this).inflate(R.layout.activity_with_draw, contentLayout);

        noticeView = (TextView) findViewById(R.id.with_draw_notice);
        walletInfoView = (WalletInfoView) findViewById(R.id.wallet_info);
        amountEdit = (EditText) findViewById(R.id.with_draw_amount);
        totalAmountView = (TextView) findViewById(R.id.with_draw_total_amount);
        withDrawAllView = (TextView) findViewById(R.id.with_draw_all);
        withDrawAllView.setOnClickListener(this);
        payTypeList = (RecyclerView) findViewById(R.id.pay_type);
        confirmButton = (Button) findViewById(R.id.with_draw_confirm);
        confirmButton.setOnClickListener(this);

        payTypeList.setLayoutManager(new LinearLayoutManager(this));
        payTypeAdapter = new PayTypeAdapter(payTypeList, this);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeAdapter.setListener(new RecyclerViewItemClickListener<PayTypeInfo>() {
            @Override
            public void onItemClick(View view, int position, PayTypeInfo item) {
                if (item.getPayType() == 1) {
                } else if (item.getPayType() == 2) {
                }
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                WalletBalanceInfo walletBalanceInfo = UserCache.getInstance().getWalletBalanceInfo();

                // An empty field shows the full withdrawable balance again instead of a fee line.
                if (TextUtils.isEmpty(editable)) {
                    if (walletBalanceInfo != null) {
                        totalAmountView.setText("可提现金额 ￥" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(walletBalanceInfo.wallet_balance));
                    }
                } else {
                    // A missing cache or a zero balance counts as not enough: a toast is shown and
                    // the field is cleared.
                    if (walletBalanceInfo != null && !CommonUtil.equal(walletBalanceInfo.wallet_balance, Integer.valueOf(0))) {
                        // The entered amount is converted to the same unit as wallet_balance so
                        // the two can be compared.
                        int fee = com.telvivio.swapshop.library.utils.TextUtils.getPriceCents(editable.toString());
                        if (fee > walletBalanceInfo.wallet_balance) {
                            // Drops only the last character. That setText runs this watcher again
                            // with the shorter text, so a digit that pushes the amount past the
                            // balance is removed.
                            amountEdit.setText(editable.subSequence(0, editable.length() - 1));
                            // setText moves the cursor, so it is put back at the end.
                            amountEdit.setSelection(amountEdit.getText().length());
                            IMUIHelper.showToast(currentActivity, "余额不够");
                        } else {
                            if (tax != 0 && rate != 0) {
                                NumberFormat format = NumberFormat.getInstance();
                                format.setMaximumFractionDigits(2);
                                // The percentage keeps at most two fraction digits; tax 6 and rate
                                // 1000 give 1.0*6/1000*100 = 0.6.
                                String rateText = format.format(1.0f * (float) tax / rate * 100);
                                // The fee is rounded up to a whole unit: an amount of 1001 with
                                // tax 6 and rate 1000 gives 6.006, and ceil makes it 7.
                                totalAmountView.setText("提现金额扣除￥" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice((int) Math.ceil(1.0d * fee * tax / rate)) + "手续费(费率" + rateText + "%)");
                            }
                        }
                    } else {
                        IMUIHelper.showToast(currentActivity, "余额不够");
                        amountEdit.setText("");
                    }
                }
            }
        });

        TextViewUtil.setPricePoint(amountEdit);

        loadPayTypes();

        // Shows the cached balance immediately; the wallet-info action redraws it when the reply
        // arrives.
        showWalletBalance();

        // Reads the field itself rather than the editable it is given, so after the first watcher
        // trims an amount, the button state follows the trimmed text.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text and text whose value converts to 0 both leave the button disabled.
                if (!TextUtils.isEmpty(amountEdit.getText()) && com.telvivio.swapshop.library.utils.TextUtils.getPriceCents(amountEdit.getText().toString()) != 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
    }

    private void loadPayTypes() {
        // Clearing first means a repeat call does not add duplicate rows.
        payTypeAdapter.clearItem();
        ArrayList<PayTypeInfo> payTypeInfos = new ArrayList<>();
        PayTypeInfo payTypeInfo = new PayTypeInfo();
        payTypeInfo.setPayName("支付宝支付");
        payTypeInfo.setPayTypeIcon(R.drawable.pay_type_ali);
        payTypeInfo.setPayType(1);
        payTypeInfos.add(payTypeInfo);
        PayTypeInfo payTypeWeixinInfo = new PayTypeInfo();
        payTypeWeixinInfo.setPayName("微信支付");
        payTypeWeixinInfo.setPayTypeIcon(R.drawable.pay_type_weixin);
        payTypeWeixinInfo.setPayType(2);
        payTypeInfos.add(payTypeWeixinInfo);

        // Type 1 is pre-selected, so getSelectPayType already has a value when confirm is pressed.
        payTypeAdapter.setSelectPayType(payTypeInfo);
        payTypeAdapter.addItems(payTypeInfos);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.with_draw_confirm == id) {
            // The amount uses the same conversion as the balance check and is passed as the
            // "with_draw_amount" int extra.
            int amount = com.telvivio.swapshop.library.utils.TextUtils.getPriceCents(amountEdit.getText().toString());
            // Types 1 and 2 each open their own activity; any other type starts nothing.
            if (payTypeAdapter.getSelectPayType().getPayType() == 1) {
                Intent intent = new Intent(this, WithDrawAliActivity.class);
                intent.putExtra("with_draw_amount", amount);
                startActivity(intent);
            } else if (payTypeAdapter.getSelectPayType().getPayType() == 2) {
                Intent intent = new Intent(this, WithDrawWechatActivity.class);
                intent.putExtra("with_draw_amount", amount);
                startActivity(intent);
            }
        } else if (R.id.with_draw_all == id) {
            WalletBalanceInfo walletBalanceInfo = UserCache.getInstance().getWalletBalanceInfo();
            if (walletBalanceInfo != null) {
                // Writing the full balance into the field runs both watchers: the fee line
                // updates, and the button is enabled for a non-zero balance.
                amountEdit.setText(com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(walletBalanceInfo.wallet_balance));
                amountEdit.setSelection(amountEdit.getText().length());
            }
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.get.wallet.info".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                showWalletBalance();
            }
        } else if ("com.telvivio.swapshop.action.user.with.draw".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // After a successful withdrawal the balance is requested again, so the wallet-info
                // branch above redraws it.
                MessageInfoManager.getInstant().getWalletInfo();
                WithDrawInfo withDrawInfo = (WithDrawInfo) intent.getSerializableExtra("with_draw_info");
            }
        } else if ("com.telvivio.swapshop.action.get.with.draw.rate".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // A missing extra gives 0 here, and the fee line needs both tax and rate to be
                // non-zero. With any other result code, both keep their previous values.
                rate = intent.getIntExtra("with_draw_rate", 0);
                tax = intent.getIntExtra("with_draw_tax", 0);
            }
        }

    }

    private void showTipDialog(String tipText) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_one_choose, null);
        TextView text = (TextView) view.findViewById(R.id.tt_alert_content);
        // The tip text is parsed as HTML, so any markup in it is rendered.
        text.setText(Html.fromHtml(tipText));

        TextView confirm = (TextView) view.findViewById(R.id.tt_alert_confirm);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes a second tap do nothing after the first dismiss.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
    }

    private void showWalletBalance() {
        WalletBalanceInfo walletBalanceInfo = UserCache.getInstance().getWalletBalanceInfo();
        if (walletBalanceInfo != null) {
            walletInfoView.setWalletInfo(walletBalanceInfo.wallet_balance);
            totalAmountView.setText("可提现金额 ￥" + com.telvivio.swapshop.library.utils.TextUtils.getFloatPrice(walletBalanceInfo.wallet_balance));
            // An empty tips string leaves the notice text as it was.
            if (!TextUtils.isEmpty(walletBalanceInfo.with_draw_tips)) {
                noticeView.setText(walletBalanceInfo.with_draw_tips);
            }
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Both replies come back through onAction: wallet info redraws the balance, and the rate
        // reply fills in tax and rate.
        MessageInfoManager.getInstant().getWalletInfo();
        MessageInfoManager.getInstant().getWithDrawRate();
    }
}
