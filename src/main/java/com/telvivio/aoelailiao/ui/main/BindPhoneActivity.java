/*
 * Binds a phone number and password to the logged-in account in two server round trips. The user
 * first requests an SMS code for the country code plus number; the reply arrives in onAction,
 * which starts a 60-second countdown on the request text. Confirming validates the inputs and
 * sends the number, the MD5 of the password and the SMS code through bindThirdLogin. The bind
 * reply, also received in onAction, updates the cached login user and closes the screen. The
 * country code comes from CountryCodePickerActivity through onActivityResult.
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
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.ui.main.view.TimeCountTextView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.chenenyu.router.annotation.Route;
import com.sahooz.library.Country;

@Route({"aoelailiao://platformapi/bindPhone","aoelailiao://bindPhone"})
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initData(Bundle savedInstanceState) {
        // This reuses the registration layout; initView relabels its next button to "确定".
        LayoutInflater.from(this).inflate(R.layout.tt_register_phone,contentLayout);
        initView();
    }

    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button nextButton;
    
    private TextView countryCodeText;
    private EditText authCodeEdit;
    private TimeCountTextView timeCountText;
    private TextView getAuthCodeText;
    // These fields hold the inputs as they were when the confirm button was last pressed.
    private String phoneNumber;

    private String authCode;
    private String password;
    private void initView() {
        phoneEdit = (EditText) findViewById(R.id.register_et_phone);
        authCodeEdit = (EditText) findViewById(R.id.register_et_authcode);
        passwordEdit = (EditText) findViewById(R.id.register_et_password);

        getAuthCodeText = (TextView) findViewById(R.id.tt_register_getauthcode);
        countryCodeText = (TextView) findViewById(R.id.phone_country_code);
        countryCodeText.setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms ticks on the get-code text. When it finishes, the text
        // reads "重新获取" so the user can request again.
        timeCountText  = new TimeCountTextView(getAuthCodeText,this,60000,1000,new TimeCountTextView.TimeCountTimer(){

            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {
                getAuthCodeText.setText("重新获取");
            }
        });

        getAuthCodeText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.tt_register_btn_next);
        nextButton.setOnClickListener(this);
        nextButton.setText("确定");
    }


    @Override
    protected String getBarTitle() {
        return "绑定手机号";
    }



    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.tt_register_getauthcode) {

            // This local shadows the field. The id sent is the country code text followed by the
            // number, e.g. "+86" and "123456789" give "+86123456789".
            String phoneNumber = phoneEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneNumber)) {
                MessageInfoManager.getInstant().getSMSAuthCode(countryCodeText.getText().toString()+phoneNumber, 5);
                inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0); //强制隐藏键盘
                // The dialog stays up until onAction receives the SMS reply and dismisses it.
                showDialog("请稍等...", "获取验证码", false);
            } else {
                IMUIHelper.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                phoneEdit.requestFocus();
            }

        } else if (i == R.id.tt_register_btn_next) {

            phoneNumber = phoneEdit.getText().toString().trim();
            authCode = authCodeEdit.getText().toString().trim();
            // The password is not trimmed, so leading and trailing spaces count toward its length.
            password = passwordEdit.getText().toString();

            if (TextUtils.isEmpty(phoneNumber)) {

                IMUIHelper.showToast(this, "请输入手机号", Toast.LENGTH_SHORT);
                phoneEdit.requestFocus();

            } else if (TextUtils.isEmpty(authCode)) {

                IMUIHelper.showToast(this, "请输入收到的验证码", Toast.LENGTH_SHORT);
                authCodeEdit.requestFocus();

            } else if (TextUtils.isEmpty(password)) {

                IMUIHelper.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
                passwordEdit.requestFocus();

            } else if (password.length() < 6 || password.length() > 16) {

                // Accepted lengths are 6 to 16 inclusive. For example, 5 or 17 characters are
                // rejected here, while 6 and 16 pass.
                IMUIHelper.showToast(this, "密码长度必须大于6小于16", Toast.LENGTH_SHORT);
                passwordEdit.requestFocus();

            } else {

                inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0); //强制隐藏键盘
                // Only the MD5 of the password is sent, as login_passwd_token. login_id uses the
                // same country-code-plus-number format as the SMS request.
                UserPlatformInfo userPlatformInfo = new UserPlatformInfo.Builder()
                        .login_type(0)
                        .login_id(countryCodeText.getText().toString()+phoneNumber)
                        .login_passwd_token(Md5Helper.encode(password))
                        .build();
                // The outcome arrives asynchronously in onAction with the bind-third-platform
                // action, which also dismisses this dialog.
                MessageInfoManager.getInstant().bindThirdLogin(1,userPlatformInfo,authCode);

                showDialog("绑定手机号码中。。。","请稍候",false);
            }

        }else if(i == R.id.phone_country_code){
            Intent intent = new Intent(this,CountryCodePickerActivity.class);
            // onActivityResult matches 2008 to read the chosen country.
            startActivityForResult(intent,2008);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current code unchanged. The picker returns the country as
        // JSON under "country", and its code is shown with a leading plus, e.g. code 86 becomes
        // "+86".
        if(requestCode == 2008 && resultCode == RESULT_OK){
            String countryString = data.getStringExtra("country");
            Country country = Country.fromJson(countryString);
            countryCodeText.setText("+"+country.code);
        }
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);

        if (action.equals("com.telvivio.swapshop.action.bind.third.platform")) {
            dismissDialog();

            // -1 is the default when the extra is missing, so it counts as a timeout. 0 means
            // success; other values are server errors.
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                IMUIHelper.showToast(this, "绑定手机号码成功");
                // On success, the need-bind flag is cleared and the cached login user is rebuilt
                // with is_set_password set to 1 and stored back before the screen closes.
                UserCache.getInstance().setNeedBindPhone(0);
                UserDetailInfo result = UserCache.getInstance().getLoginUserInfo();
                UserDetailInfo userDetailInfo = result.newBuilder()
                        .is_set_password(1).build();
                UserCache.getInstance().setLoginUserInfo(userDetailInfo);
                finish();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, getString(R.string.time_out));
            } else {
                IMUIHelper.showToast(this, intent.getStringExtra("result_string"));
            }
        } else if (action.equals("com.telvivio.swapshop.action.user.get.sms.auth.code")) {
            dismissDialog();

            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                // The countdown starts only after the server accepts the SMS request, not when the
                // button is tapped.
                timeCountText.start();
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取验证码" + getString(R.string.time_out), Toast.LENGTH_SHORT);
            } else if (resultCode == 2){
                IMUIHelper.showToast(this, R.string.register_error_param_phone, Toast.LENGTH_SHORT);
            }else {
                String resultString = intent.getStringExtra("result_string");
                IMUIHelper.showToast(this, resultString);
            }
        }

    }

}
