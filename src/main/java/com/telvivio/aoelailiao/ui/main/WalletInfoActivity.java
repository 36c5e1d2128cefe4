/*
 * Shows the wallet balance held in UserCache and links to recharge, withdraw and a transaction
 * list. The balance is drawn from the cache straight away in initData. It is requested again once
 * the IM service connects. When the wallet-info action later arrives with result code 0, the view
 * is redrawn from the cache.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.WalletBalanceInfo;
import com.telvivio.aoelailiao.ui.main.view.WalletInfoView;

public class WalletInfoActivity extends BaseActivity implements View.OnClickListener {

    private WalletInfoView walletInfoView;

    private Button rechargeButton;
    private Button withDrawButton;

    @Override
    protected String getBarTitle() {
        return "钱包";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header's right-side text opens ExchangeListActivity.
        headerView.setRightText("交易记录");
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletInfoActivity.this, ExchangeListActivity.class);
                startActivity(intent);
            }
        });

        LayoutInflater.from(this).inflate(R.layout.activity_wallet_info, contentLayout);
        walletInfoView = (WalletInfoView) findViewById(R.id.wallet_info);
        rechargeButton = (Button) findViewById(R.id.recharge);
        rechargeButton.setOnClickListener(this);
        withDrawButton = (Button) findViewById(R.id.with_draw);
        withDrawButton.setOnClickListener(this);
        // Shows whatever balance is already cached; nothing changes if the cache is still empty.
        showWalletBalance();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.recharge == id) {
            Intent intent = new Intent(this, RechargeActivity.class);
            startActivity(intent);
        } else if (R.id.with_draw == id) {
            Intent intent = new Intent(this, WithDrawActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Any other result code, including the -1 default when the extra is absent, leaves the
        // shown balance unchanged.
        if ("com.telvivio.swapshop.action.get.wallet.info".equals(action)) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                showWalletBalance();
            }
        }
    }

    private void showWalletBalance() {
        WalletBalanceInfo walletBalanceInfo = UserCache.getInstance().getWalletBalanceInfo();
        // With no cached balance yet, the view keeps its previous content.
        if (walletBalanceInfo != null) {
            walletInfoView.setWalletInfo(walletBalanceInfo.wallet_balance);
        }
    }

    @Override
    public void onIMServiceConnected() {
        // Sends the wallet-info request; its reply comes back through onAction above.
        MessageInfoManager.getInstant().getWalletInfo();
    }
}
