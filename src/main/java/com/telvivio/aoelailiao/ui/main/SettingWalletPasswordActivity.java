/*
 * Collects a new payment password twice and sends it, together with the old one, as one change
 * request. onLayoutReady reads the old password from the intent before initData builds the form.
 * onClick checks the entries and sends both passwords hashed. onAction reacts to the
 * change-password answer: it closes on success, and on -2 it opens login first.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;

/**
 * New payment password after ComfirmPasswordActivity took the current one ("old_password"): both
 * go out MD5-hashed as 1021 password type 2. ComfirmPasswordActivity closes on the same answer.
 */
public class SettingWalletPasswordActivity extends BaseActivity {

    private String oldPassword;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // This is null when the intent has no "old_password"; onClick then hashes an empty string
        // in its place.
        oldPassword = getIntent().getStringExtra("old_password");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_setting_wallet_password, contentLayout);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        findViewById(R.id.change_password_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // initData registers only the confirm button, so any other click is ignored.
        if (R.id.change_password_confirm != v.getId()) {
            return;
        }
        String newPassword = newPasswordEdit.getText().toString();
        // Only the length is checked, not that each character is a digit, so "abc123" passes this
        // test.
        if (newPassword.length() != 6) {
            IMUIHelper.showToast(this, "请输入6位数字支付密码");
        } else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
            IMUIHelper.showToast(this, "两次输入的密码不一致");
        } else {
            // The waiting dialog stays up until onAction sees the change-password action and calls
            // dismissDialog.
            showDialog();
            MessageInfoManager.getInstant().changeUserPassword(2, Md5Helper.encode(oldPassword == null ? "" : oldPassword), Md5Helper.encode(newPassword));
        }
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.user.change.password".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            // 0 closes the screen; -2 opens login and closes. Any other negative code, including
            // the -1 default when no code was put, shows a timeout toast. Positive codes show the
            // server's result_string and leave the form open for another try.
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "修改成功");
                finish();
            } else if (resultCode == -2) {
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "修改密码" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "设置支付密码";
    }
}
