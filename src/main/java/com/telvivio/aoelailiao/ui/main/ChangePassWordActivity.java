/*
 * Sets or changes the login password. onLayoutReady reads the mode, initData hides the
 * old-password field in set-first-password mode, and onClick validates the three fields before
 * sending MD5 hashes through MessageInfoManager. The reply comes back as a broadcast to onAction,
 * which closes the dialog and either finishes, sends the user to login, or shows a toast.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;

/**
 * Login password. "password_type" 3 (sent by IMUIHelper.loginOut for an account without a
 * password) sets a first password, so no old password is asked; other types change it and ask
 * for the old one. Both go out as 1021.
 */
public class ChangePassWordActivity extends BaseActivity {

    /**
     * 1 when the extra is absent, which takes the change path that asks for the old password.
     */
    private int passwordType;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        passwordType = getIntent().getIntExtra("password_type", 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_change_pass_word, contentLayout);
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        findViewById(R.id.change_password_confirm).setOnClickListener(this);
        if (passwordType == 3) {
            oldPasswordEdit.setVisibility(View.GONE);
            headerView.setTitle("设置登录密码");
        }
    }

    @Override
    public void onClick(View v) {
        // Other views may share this listener, so only the confirm button goes on.
        if (R.id.change_password_confirm != v.getId()) {
            return;
        }
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // The old password is required only outside mode 3, where its field is hidden.
        if (passwordType != 3 && TextUtils.isEmpty(oldPassword)) {
            IMUIHelper.showToast(this, "请输入原密码");
        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            IMUIHelper.showToast(this, "密码长度必须大于6小于16");
        } else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
            IMUIHelper.showToast(this, "两次输入的密码不一致");
        } else {
            showDialog();
            // Mode 3 sends an empty string as the old password; every other mode sends the MD5
            // hash of what was typed, as it does for the new one.
            MessageInfoManager.getInstant().changeUserPassword(passwordType,
                    passwordType == 3 ? "" : Md5Helper.encode(oldPassword), Md5Helper.encode(newPassword));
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
            // 0 finishes with a toast, and -2 sends the user to the login screen instead of
            // showing a toast.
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
        return "修改登录密码";
    }
}
