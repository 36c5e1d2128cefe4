/*
 * Resets an account password with a phone number and an SMS code, reusing the registration layout
 * with the button relabeled. The country-code label is set from CountryCodePickerActivity (request
 * 2008) and prefixed to the phone number for both server calls. Asking for a code sends
 * getSMSAuthCode with type 2; the 60-second countdown starts only when the matching broadcast
 * reports success. Saving validates the fields and sends authPassWord with type 2. onAction closes
 * the screen once that result comes back successful.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.ui.main.view.TimeCountTextView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.sahooz.library.Country;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private EditText passwordEdit;
    private TextView getAuthCodeText;
    private Button nextButton;
    private TimeCountTextView timeCounter;
    private TextView countryCodeText;

    private String phoneNumber;
    private String authCode;
    private String newPassword;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_register_phone, contentLayout);

        phoneEdit = findViewById(R.id.register_et_phone);
        authCodeEdit = findViewById(R.id.register_et_authcode);
        passwordEdit = findViewById(R.id.register_et_password);
        getAuthCodeText = findViewById(R.id.tt_register_getauthcode);
        // 60 * 1000 ms total with a 1 * 1000 ms tick gives 60 one-second steps; when they finish,
        // the label reads as a retry prompt.
        timeCounter = new TimeCountTextView(getAuthCodeText, this, 60 * 1000, 1 * 1000, new TimeCountTextView.TimeCountTimer() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {
                getAuthCodeText.setText("重新获取");
            }
        });
        getAuthCodeText.setOnClickListener(this);
        nextButton = findViewById(R.id.tt_register_btn_next);
        nextButton.setOnClickListener(this);
        countryCodeText = findViewById(R.id.phone_country_code);
        countryCodeText.setOnClickListener(this);
        nextButton.setText("保存");
    }

    
    @Override
    protected String getBarTitle() {
        return "重置密码";
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
         if (id == R.id.tt_register_getauthcode) {
            String tempPhoneNumber = phoneEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(tempPhoneNumber)) {
                // The number sent is the country-code label text followed by the trimmed digits,
                // for example "+1" joined to the typed number.
                mServiceHelper.getService().getMessageInfoManager().getSMSAuthCode(countryCodeText.getText() + tempPhoneNumber,2);
                showDialog("请稍等...", "获取验证码", false);
            } else {
                IMUIHelper.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                phoneEdit.requestFocus();
            }
        } else if (id == R.id.tt_register_btn_next) {
            phoneNumber = phoneEdit.getText().toString().trim();
            authCode = authCodeEdit.getText().toString().trim();
            // Unlike phone and code, the password is not trimmed, so leading or trailing spaces
            // count toward its length.
            newPassword = passwordEdit.getText().toString();

            if (TextUtils.isEmpty(phoneNumber)) {
                IMUIHelper.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                phoneEdit.requestFocus();
            } else if (TextUtils.isEmpty(authCode)) {
                IMUIHelper.showToast(this, "请输入收到的验证码", Toast.LENGTH_SHORT);
                authCodeEdit.requestFocus();
            } else if (TextUtils.isEmpty(newPassword)) {
                IMUIHelper.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                passwordEdit.requestFocus();
            } else if (newPassword.length() < 6 || newPassword.length() > 16) {
                IMUIHelper.showToast(this, "密码长度必须大于6小于16", Toast.LENGTH_SHORT);
                passwordEdit.requestFocus();
            } else {
                // The checks above run in order and stop at the first failure; this request is
                // sent only when all of them pass.
                MessageInfoManager.getInstant().authPassWord(2, countryCodeText.getText() + phoneNumber, authCode, newPassword);
                showDialog("验证中。。。", "请稍候", false);
            }
        } else if (R.id.phone_country_code == id) {
            startActivityForResult(new Intent(this, CountryCodePickerActivity.class), 2008);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);

        // The password-change reply: 0 closes the screen, a negative code (including a missing
        // extra, read as -1) shows a timeout, and anything else shows the server's text.
        if (action.equals("com.telvivio.swapshop.action.res.authcode")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "修改成功");
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, getString(R.string.time_out), Toast.LENGTH_SHORT);
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"), Toast.LENGTH_SHORT);
            }
        } else if (action.equals("com.telvivio.swapshop.action.user.get.sms.auth.code")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // The countdown starts only after the server accepts the request, so a failed
                // request does not start it.
                timeCounter.start();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取验证码" + getString(R.string.time_out), Toast.LENGTH_SHORT);
            } else if (resultCode == 2) {
                IMUIHelper.showToast(this, R.string.register_error_param_phone, Toast.LENGTH_SHORT);
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the picker started with 2008 is used; the "country" extra
        // is parsed from JSON and its code is shown with a leading plus sign.
        if (requestCode == 2008 && resultCode == RESULT_OK) {
            final Country country = Country.fromJson(data.getStringExtra("country"));
            countryCodeText.setText("+" + country.code);
        }
    }

}
