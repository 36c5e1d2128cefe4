/*
 * Shows two payment-password rows and opens the matching screen when one is tapped. The edit row
 * opens ComfirmPasswordActivity. The forgotten-password row opens AuthPhoneActivity with
 * "auth_phone_type" set to 3. This activity is the click listener for both rows and tells them
 * apart by view id in onClick.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;

public class WalletSettingActivity extends BaseActivity {

    private RelativeLayout editPasswordLayout;
    private RelativeLayout forgetPasswordLayout;



    @Override
    protected String getBarTitle() {
        return "支付设置";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        LayoutInflater.from(this).inflate(R.layout.activity_wallet_setting,contentLayout);

        editPasswordLayout  = (RelativeLayout) findViewById(R.id.edit_wallet_password);
        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.forget_wallet_password);
        editPasswordLayout.setOnClickListener(this);
        forgetPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two rows fall through and start nothing.
        int id = v.getId();
        if (R.id.edit_wallet_password == id) {
            Intent intent = new Intent(this, ComfirmPasswordActivity.class);
            startActivity(intent);
        } else if (R.id.forget_wallet_password == id) {
            Intent intent = new Intent(this, AuthPhoneActivity.class);
            intent.putExtra("auth_phone_type", 3);
            startActivity(intent);
        }
    }
}
