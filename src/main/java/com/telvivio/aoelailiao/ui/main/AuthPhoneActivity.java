/*
 * Resets a password after proving the phone number with an SMS code. The user fills in phone, code
 * and a new six-digit password on the shared register layout. The code request and the final check
 * both carry authPhoneType and the phone prefixed with the shown country code, and each answer
 * arrives as a broadcast in onAction. The resend countdown starts only after the server confirms a
 * code was sent.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.ui.main.view.TimeCountTextView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.sahooz.library.Country;

/**
 * Proves the phone by SMS code and sets a new password in one step, like the login password
 * reset: "auth_phone_type" (3, the payment password) is the type of both the code request (1001)
 * and the check (1003).
 */
public class AuthPhoneActivity extends BaseActivity {

    private int authPhoneType;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private EditText passwordEdit;
    private TextView getAuthCodeText;
    private TextView countryCodeText;
    private TimeCountTextView timeCounter;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // Defaults to 3 when the caller passes no type.
        authPhoneType = getIntent().getIntExtra("auth_phone_type", 3);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.tt_register_phone, contentLayout);
        phoneEdit = (EditText) findViewById(R.id.register_et_phone);
        authCodeEdit = (EditText) findViewById(R.id.register_et_authcode);
        passwordEdit = (EditText) findViewById(R.id.register_et_password);
        // The register layout is reused, so its password field is relabelled and switched to
        // numeric password input.
        passwordEdit.setHint("6位数字支付密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        getAuthCodeText = (TextView) findViewById(R.id.tt_register_getauthcode);
        getAuthCodeText.setOnClickListener(this);
        countryCodeText = (TextView) findViewById(R.id.phone_country_code);
        countryCodeText.setOnClickListener(this);
        TextView saveButton = (TextView) findViewById(R.id.tt_register_btn_next);
        saveButton.setText("保存");
        saveButton.setOnClickListener(this);
        // Counts down 60 seconds in 1-second steps on the get-code text, then offers a resend.
        timeCounter = new TimeCountTextView(getAuthCodeText, this, 60 * 1000, 1000, new TimeCountTextView.TimeCountTimer() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished() {
                getAuthCodeText.setText("重新获取");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Trimmed phone, read on every click though only the two submit paths use it.
        String phone = phoneEdit.getText().toString().trim();
        if (id == R.id.tt_register_getauthcode) {
            if (TextUtils.isEmpty(phone)) {
                IMUIHelper.showToast(this, "请输入手机号");
            } else {
                // The number is the country text followed by the phone with nothing between, e.g.
                // +49 and 123 give +49123.
                MessageInfoManager.getInstant().getSMSAuthCode(countryCodeText.getText() + phone, authPhoneType);
                showDialog("请稍等...", "获取验证码", false);
            }
        } else if (id == R.id.tt_register_btn_next) {
            String authCode = authCodeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                IMUIHelper.showToast(this, "请输入手机号");
            } else if (TextUtils.isEmpty(authCode)) {
                IMUIHelper.showToast(this, "请输入收到的验证码");
            } else if (password.length() != 6) {
                IMUIHelper.showToast(this, "请输入6位数字支付密码");
            } else {
                MessageInfoManager.getInstant().authPassWord(authPhoneType, countryCodeText.getText() + phone, authCode, password);
                showDialog("验证中。。。", "请稍候", false);
            }
        } else if (id == R.id.phone_country_code) {
            // Request 2008 is matched in onActivityResult to read the picked country.
            startActivityForResult(new Intent(this, CountryCodePickerActivity.class), 2008);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2008 && resultCode == RESULT_OK) {
            // The picked country arrives as JSON in the country extra; its code is shown with a
            // leading plus.
            countryCodeText.setText("+" + Country.fromJson(data.getStringExtra("country")).code);
        }
    }

    @Override
    public void onIMServiceConnected() {
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // Answer to the final check; success closes the screen.
        if ("com.telvivio.swapshop.action.res.authcode".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "修改成功");
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if ("com.telvivio.swapshop.action.user.get.sms.auth.code".equals(action)) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // The countdown starts only after a successful code request, so a failed request
                // can be retried at once.
                timeCounter.start();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取验证码" + getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        }
    }

    @Override
    protected String getBarTitle() {
        return "重置支付密码";
    }
}
