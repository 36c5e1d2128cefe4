/*
 * The first step of changing the payment password: the user types the current password, and
 * confirm opens SettingWalletPasswordActivity with it as "old_password". This screen also watches
 * for the change-password action, so it closes itself once the change succeeds later in that flow.
 * The confirm button is enabled only while the field holds text.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;

public class ComfirmPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText passwordInput;
    private Button confirmButton;
    @Override
    protected void initData(Bundle bundle) {
        LayoutInflater.from(this).inflate(R.layout.activity_change_wallet_password, contentLayout);
        passwordInput = (EditText) findViewById(R.id.password_input);
        confirmButton = (Button) findViewById(R.id.change_password_confirm);
        confirmButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only after an edit, so before the first keystroke the button keeps whatever
                // state the layout gives it.
                if(TextUtils.isEmpty(passwordInput.getText())){
                    confirmButton.setEnabled(false);
                }else{
                    confirmButton.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        if(R.id.change_password_confirm == v.getId()){
            //跳转到重新设置密码界面
            Intent intent = new Intent(this,SettingWalletPasswordActivity.class);
            // The password is passed exactly as typed, without trimming.
            intent.putExtra("old_password",passwordInput.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if (action.equals("com.telvivio.swapshop.action.user.change.password")) {
            int result = intent.getIntExtra("result_code",-1);
            // The dialog is dismissed on every result, but only code 0 closes the screen; on
            // failure the user stays here and can try again.
            dismissDialog();
            if (result == 0) {
                finish();
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "修改支付密码";
    }
}
