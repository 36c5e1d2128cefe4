/*
 * Implements the login screen, which supports phone plus password, phone plus SMS code, WeChat or
 * QQ authorization through the UMeng social API, and an Alipay authorization flow that starts from
 * a server-supplied config. A tap in onClick is checked against the form fields and then handed to
 * ActivityService.loginByProtoBuf. The outcome arrives later through onAction, which dismisses the
 * progress dialog, shows errors, or calls onLoginSuccess to cache the credentials and move on to
 * MainActivity. The loginType field decides the form's hint, masking and visible links, and also
 * what is sent as the secret. A Handler carries the Alipay result from its worker thread back to
 * the UI thread.
 */
package com.telvivio.aoelailiao.ui.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;
import com.telvivio.aoelailiao.config.AuthResult;
import com.telvivio.aoelailiao.config.HandlerConstant;
import com.telvivio.aoelailiao.config.StartActivityCode;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.entity.LoginPhoneInfo;
import com.telvivio.aoelailiao.protobuf.ThirdUserInfo;
import com.telvivio.aoelailiao.ui.main.adapter.PhoneInfoAdapter;
import com.telvivio.aoelailiao.ui.main.view.TimeCountTextView;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.DialogUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.chenenyu.router.annotation.Route;
import com.sahooz.library.Country;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * The router opens this activity for either of these two URIs, in addition to explicit intents.
 */
@Route({"aoelailiao://platformapi/login", "aoelailiao://login"})
public class LoginActivity extends BaseActivity {
    private EditText phoneEdit = null;
    private EditText passwordEdit = null;
    private Button loginButton = null;
    private View titleView;
    private TextView authCodeView = null;
    private TextView countryCodeView;
    private TimeCountTextView countTimer;
    private Button ipStatusButton;

    // This is a countdown of fast taps on the title, used only while the phone field holds
    // "666666". It is reset to 5 by any slow tap, and the IP switch button is revealed when it
    // reaches 0.
    private int debugClickCount = 5;
    private boolean isTestMode;
    // This is the login mode: 0 is password login and 5 is SMS-code login. The same number is
    // passed to loginByProtoBuf as the login type.
    private int loginType = 0;
    private TextView loginTypeView;
    private TextView forgottenView = null;
    private View weixinView;
    private View qqView;
    private View aliView;
    private UMShareAPI shareAPI;
    // These third-party identity fields are filled by the UMeng callback and are kept between
    // attempts. If a later response omits a key, the field keeps the value from the earlier
    // attempt.
    private String openId = "";
    private String accessToken = "";
    private String unionId = "";
    private String nickname;
    private String avatarUrl;
    private int gender;
    // This comes from the "activity_open_from" extra. A value of 0 allows the auto-redirect for a
    // user who is already logged in. A value of 1 stops onLoginSuccess from starting MainActivity.
    private int openFrom = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only records the new origin and does not repeat the logged-in redirect done in
        // onLayoutReady.
        openFrom = intent.getIntExtra("activity_open_from", 0);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        Intent intent = getIntent();
        openFrom = intent.getIntExtra("activity_open_from", 0);
        // Logged in: straight to the main screen.
        if (openFrom == 0 && SharePreferenceUtil.getSharedPreferencesBoolean(false, "sp_data_file", "sp_login_state", this, false)) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the login screen, so Back from MainActivity does not return here.
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header's close icon calls onBackPressed, which sends the user to the home screen
        // instead of finishing this activity.
        headerView.clearLeftView();
        headerView.setLeftImage(R.drawable.close_activity);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setVisibility(View.GONE);
        inputMethodManager2 = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // The layout must be inflated into contentLayout before any of the findViewById calls
        // below, or they would return null.
        LayoutInflater.from(this).inflate(R.layout.activity_login, contentLayout);

        phoneEdit = ((EditText) findViewById(R.id.login_et_username));
        passwordEdit = ((EditText) findViewById(R.id.login_et_password));
        loginButton = ((Button) findViewById(R.id.login_btn_login));
        titleView = findViewById(R.id.login_title);
        countryCodeView = (TextView) findViewById(R.id.phone_country_code);
        weixinView = findViewById(R.id.third_platform_weixin);
        qqView = findViewById(R.id.third_platform_qq);
        aliView = findViewById(R.id.third_platform_ali);
        countryCodeView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        aliView.setOnClickListener(this);
        aliView.setVisibility(View.GONE);
        titleView.setOnClickListener(this);
        ipStatusButton = ((Button) findViewById(R.id.tt_activity_login_ip_status));
        ipStatusButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        authCodeView = ((TextView) findViewById(R.id.login_tv_get_auth_code));
        authCodeView.setOnClickListener(this);
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A release at x ≥
                    // width − drawable width counts as a tap on that icon. For example, with a
                    // width of 600 and an icon 48 wide, any x from 552 up opens the saved-phone
                    // list.
                    if (event.getX() >= phoneEdit.getWidth() - phoneEdit.getCompoundDrawables()[2].getBounds().width()) {
                        showSavedPhonesPopup();
                        // Returning true consumes the release, so tapping the icon does not also
                        // move the cursor or raise the keyboard.
                        result = true;
                    }
                }
                return result;
            }
        });
        // The timer ticks every 1000 ms and is started only from onAction after the server
        // confirms that a code was sent.
        countTimer = new TimeCountTextView(authCodeView, this, 60000, 1000, new TimeCountTextView.TimeCountTimer() {//验证码获取时间为60秒
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished() {
                // The view becomes clickable again so the user can request another code.
                authCodeView.setClickable(true);
                authCodeView.setText("点击重试");
            }
        });
        loginTypeView = ((TextView) findViewById(R.id.tt_activity_login_login_type));
        loginTypeView.setOnClickListener(this);

        forgottenView = ((TextView) findViewById(R.id.tt_login_forgotten));
        forgottenView.setOnClickListener(this);
        // This runs before the cached credentials are restored below. updateLoginTypeView clears
        // the password, so calling it after the restore would wipe the saved password.
        updateLoginTypeView();

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers keep the login button enabled only while both fields have text,
                // including changes made by setText in code.
                updateLoginButtonState();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
        // This sets the initial disabled look. The setText calls below fire the watchers again if
        // cached values exist.
        updateLoginButtonState();
        ArrayList<LoginPhoneInfo> currentPhones = UserCache.getInstance().getPhone();
        if (!currentPhones.isEmpty()) {
            // Only the first cached entry fills the form. A missing country code falls back to
            // "+86".
            phoneEdit.setText(TextUtils.isEmpty(currentPhones.get(0).getPhone()) ? "" : currentPhones.get(0).getPhone());
            passwordEdit.setText(TextUtils.isEmpty(currentPhones.get(0).getPassword()) ? "" : currentPhones.get(0).getPassword());
            countryCodeView.setText(TextUtils.isEmpty(currentPhones.get(0).getCode()) ? "+86" : currentPhones.get(0).getCode());
        }

        // The test-mode flag is read from the same preference key that the IP switch button
        // writes, so the choice survives restarts.
        isTestMode = SharePreferenceUtil.getSharedPreferencesBoolean(false, "sp_data_file", "sp_is_test", this, false);
        updateIpStatusText();
    }

    // Shows a drop-down of saved accounts under the phone field. Choosing a row fills the form,
    // and the adapter's own item listener deletes an entry from both the list and UserCache.
    private void showSavedPhonesPopup() {
        ListView listView = new ListView(this);
        final PhoneInfoAdapter adapter = new PhoneInfoAdapter(listView, this);
        // If there are no cached phones, the method returns without showing anything.
        ArrayList<LoginPhoneInfo> phones = UserCache.getInstance().getPhone();
        if (phones != null && !phones.isEmpty()) {
            final ArrayList<LoginPhoneInfo> list = new ArrayList<LoginPhoneInfo>();
            for (LoginPhoneInfo phoneInfo : phones) {
                // Only entries with a phone, a password and a country code are offered. Entries
                // with any empty field are skipped.
                if (phoneInfo != null && !TextUtils.isEmpty(phoneInfo.getPassword()) && !TextUtils.isEmpty(phoneInfo.getPhone()) && !TextUtils.isEmpty(phoneInfo.getCode())) {
                    list.add(phoneInfo);
                }
            }
            adapter.addItems(list);
            adapter.setListener(new RecyclerViewItemClickListener<LoginPhoneInfo>() {
                @Override
                public void onItemClick(View view, int position, LoginPhoneInfo loginPhoneInfo) {
                    // The entry is removed from the adapter for immediate display and from
                    // UserCache so it stays gone the next time the list is built.
                    adapter.removeElement(position);
                    UserCache.getInstance().removePhone(loginPhoneInfo);
                }
            });
            listView.setDivider(new ColorDrawable(IMUIHelper.getColor(this, R.color.split)));
            listView.setDividerHeight(1);
            final PopupWindow popupWindow = new PopupWindow(listView);
            listView.setAdapter(adapter);
            // The width is the screen width minus 20 dp. For example, on a 1080 px screen at
            // density 3 that is 1080 − 60 = 1020 px. The height is fixed at 100 dp.
            popupWindow.setWidth(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(20, this));

            popupWindow.setHeight(CommonUtil.dip2px(100, this));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    countryCodeView.setText(list.get(position).getCode());
                    phoneEdit.setText(list.get(position).getPhone());
                    // The stored password is copied only in password mode. In SMS mode the field
                    // holds a code, so it is left alone.
                    if (loginType == 0) {
                        passwordEdit.setText(list.get(position).getPassword());
                    }
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            int[] location = new int[2];
            phoneEdit.getLocationOnScreen(location);
            // The popup is placed at the phone field's screen position shifted down by its height,
            // so it sits directly below the field.
            popupWindow.showAtLocation(phoneEdit, Gravity.NO_GRAVITY, location[0], location[1] + phoneEdit.getHeight());
        }
    }

    @Override
    protected String getBarTitle() {
        return "";
    }

    // Switches the form between password and SMS-code mode. The password field is cleared first so
    // that text from one mode is never submitted as the other.
    private void updateLoginTypeView() {
        passwordEdit.setText("");
        if (loginType == 0) {
            authCodeView.setVisibility(View.INVISIBLE);
            loginTypeView.setText("用短信验证码登录");
            passwordEdit.setHint("请填写密码");
            forgottenView.setVisibility(View.VISIBLE);
            // Password mode masks the input. SMS mode uses HideReturnsTransformationMethod so the
            // code stays readable.
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (loginType == 5) {
            authCodeView.setVisibility(View.VISIBLE);
            loginTypeView.setText("用密码登录");
            passwordEdit.setHint("请填写验证码");
            forgottenView.setVisibility(View.GONE);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    // The enabled state and background depend only on whether both fields are non-empty. Length
    // checks happen later, in onClick.
    private void updateLoginButtonState() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
            loginButton.setBackgroundResource(R.drawable.login_unused);
            loginButton.setEnabled(false);
        } else {
            loginButton.setBackgroundResource(R.drawable.login_can_used);
            loginButton.setEnabled(true);
        }
    }

    private static final long DOUBLE_CLICK_INTERVAL = 500;//ms

    // This is static, so tap timing is shared by every instance of this activity for the life of
    // the process.
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.login_btn_login == id) {
            // The keyboard is hidden first so that toasts and dialogs are not covered by it.
            inputMethodManager2.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                IMUIHelper.showToast(this, "请填写用户名！");
            } else {
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    IMUIHelper.showToast(this, "请填写密码！");
                } else if (loginType == 0 && (password.length() < 6 || password.length() > 16)) {
                    IMUIHelper.showToast(this, "密码长度必须大于6小于16");
                } else if (CommonUtil.isNetworkConnected(this)) {
                    loginByPhone();
                } else {
                    DialogUtil.getInstance().showOnChooseAlertDialog(LoginActivity.this, getString(R.string.no_net), getString(R.string.yes), null);
                }
            }
        } else if (R.id.login_tv_get_auth_code == id) {
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                IMUIHelper.showToast(this, "请填写手机号码");
            } else {
                // The number sent is the country code text followed by the phone digits. For
                // example, "+86" and "13800000000" give "+8613800000000". Operation type 1 lets
                // onAction match the reply to this screen.
                MessageInfoManager.getInstant().getSMSAuthCode(countryCodeView.getText() + phoneEdit.getText().toString(), 1);
                showDialog("提示", "正在获取验证码", false);
            }

        } else if (R.id.tt_activity_login_ip_status == id) {
            // Tapping flips between test and normal mode, updates the label, and saves the choice.
            isTestMode = isTestMode ? false : true;
            updateIpStatusText();
            SharePreferenceUtil.setSharedPreferenceBoolean(false, "sp_data_file", "sp_is_test", this, isTestMode);
        } else if (R.id.login_title == id) {
            // The tap counting works only when the phone field contains "666666". Any other
            // content leaves the counter untouched.
            if ("666666".equals(phoneEdit.getText().toString())) {
                // The first tap is slow after a pause, so it resets the counter to 5. Five more
                // taps, each within 500 ms of the last, then bring it to 0. After reaching 0 the
                // counter can go negative, which does not hide the button again.
                if (isDoubleClick()) {
                    debugClickCount--;
                } else {
                    debugClickCount = 5;
                }
                if (debugClickCount == 0) {
                    ipStatusButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (R.id.tt_activity_login_login_type == id) {
            // The mode toggles between 0 and 5. Any other value would stay unchanged, but this
            // method only ever assigns these two values.
            if (loginType == 0) {
                loginType = 5;
            } else if (loginType == 5) {
                loginType = 0;
            }
            updateLoginTypeView();
        } else if (id == R.id.tt_login_forgotten) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        } else if (R.id.third_platform_weixin == id) {
            authThirdPlatform(SHARE_MEDIA.WEIXIN);
        } else if (R.id.third_platform_qq == id) {
            authThirdPlatform(SHARE_MEDIA.QQ);
        } else if (R.id.third_platform_ali == id) {
            // This asks the server for the Alipay login config. The reply is handled in onAction
            // under the third-platform config action.
            MessageInfoManager.getInstant().getThirdLoginConfig(1);
            showDialog("", "", false);
        } else if (R.id.phone_country_code == id) {
            // The picker's result comes back through onActivityResult with the same request code.
            startActivityForResult(new Intent(LoginActivity.this, CountryCodePickerActivity.class), StartActivityCode.SELECT_COUNTRY_CODE);
        }
    }

    // Fetches the user's profile from WeChat or QQ through UMeng and logs in with the returned
    // open ID and access token. WeChat is checked for installation first, because its
    // authorization cannot run without the app.
    private void authThirdPlatform(final SHARE_MEDIA platform) {
        shareAPI = UMShareAPI.get(LoginActivity.this);
        if (shareAPI == null) {
            return;
        }
        if ((platform == SHARE_MEDIA.WEIXIN) && (!shareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN))) {
            IMUIHelper.showToast(this, "需要安装微信", Toast.LENGTH_SHORT);
            return;
        }
        shareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("mShareAPI onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                int osType = 0;
                handler.sendEmptyMessage(5010);
                // A null map is treated as failure, and the callback's int is shown as the error
                // code.
                if (map != null) {
                    try {
                        if (map.get("unionid") != null) {
                            unionId = map.get("unionid");
                        }
                        if (map.get("gender") != null) {
                            String genderText = map.get("gender");
                            // Gender "m", "男" or "1" maps to 1. Any other text, such as "f", maps
                            // to 2.
                            if ("m".equals(genderText) || "男".equals(genderText) || "1".equals(genderText)) {
                                gender = 1;
                            } else {
                                gender = 2;
                            }
                        }
                        // A "sex" value overrides the text-based gender. A non-numeric value
                        // throws, and the catch below then skips all remaining keys, including the
                        // open ID and token.
                        if (map.get("sex") != null) {
                            gender = Integer.parseInt(map.get("sex"));
                        }
                        // Later keys take priority. "name" overrides "nickname", which overrides
                        // "screen_name". The avatar keys work the same way, with "iconurl"
                        // winning.
                        if (map.get("screen_name") != null) {
                            nickname = map.get("screen_name");
                        }
                        if (map.get("nickname") != null) {
                            nickname = map.get("nickname");
                        }
                        if (map.get("name") != null) {
                            nickname = map.get("name");
                        }
                        if (map.get("profile_image_url") != null) {
                            avatarUrl = map.get("profile_image_url");
                        }
                        if (map.get("headimgurl") != null) {
                            avatarUrl = map.get("headimgurl");
                        }
                        if (map.get("iconurl") != null) {
                            avatarUrl = map.get("iconurl");
                        }
                        // If there is no "openid", the value of "uid" is used instead.
                        openId = map.get("openid");
                        if (openId == null) {
                            openId = map.get("uid");
                        }
                        // The platform is mapped to the osType sent to the server: 1 for WeChat, 2
                        // for QQ and 3 for Sina. Sina may supply its token as "access_key".
                        if (platform == SHARE_MEDIA.SINA) {
                            osType = 3;
                            accessToken = map.get("access_token");
                            if (accessToken == null) {
                                accessToken = map.get("access_key");
                            }
                        } else if (platform == SHARE_MEDIA.QQ) {
                            osType = 2;
                            accessToken = map.get("access_token");
                        } else if (platform == SHARE_MEDIA.WEIXIN) {
                            osType = 1;
                            accessToken = map.get("access_token");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    IMUIHelper.showToast(LoginActivity.this, "获取第三方登录信息失败，错误码：" + i, Toast.LENGTH_SHORT);
                    Log.d("TestData", "发生错误：" + i);
                    return;
                }
                // Without both a token and an open ID the server login cannot be made, so the
                // dialog is closed and an authorization error is shown.
                if (accessToken == null || TextUtils.isEmpty(accessToken) || openId == null || TextUtils.isEmpty(openId)) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    IMUIHelper.showToast(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT);
                    return;
                }
                final ActivityService service = mServiceHelper.getService();
                if (service == null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    IMUIHelper.showToast(LoginActivity.this, "登录错误", Toast.LENGTH_SHORT);
                } else {
                    showDialog(getString(R.string.wait), getString(R.string.logining), true);
                    ThirdUserInfo userInfo = new ThirdUserInfo.Builder().nickname(nickname).icon(avatarUrl).build();
                    // The second argument is the osType chosen above. The nickname and avatar
                    // travel in a ThirdUserInfo protobuf message.
                    service.loginByProtoBuf(openId, osType, accessToken, unionId, userInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Reports whether this tap came within 500 ms of the previous one, and always records the
    // current time. For example, taps at 1000 ms and 1400 ms differ by 400 ms and return true,
    // while a third tap at 2000 ms differs by 600 ms and returns false.
    private boolean isDoubleClick() {
        long clickTime = System.currentTimeMillis();
        long difference = clickTime - lastClickTime;

        lastClickTime = clickTime;
        return difference <= DOUBLE_CLICK_INTERVAL;
    }

    // Sends the phone login. The account name is the country code plus the number, and the reply
    // comes back later as the login-result action in onAction.
    private void loginByPhone() {
        String inputUserName = phoneEdit.getText().toString();
        String inputPassword = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(inputUserName)) {
            IMUIHelper.showToast(this, "请输入账号", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(inputPassword)) {
            IMUIHelper.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
        } else {
            if (progressDialog != null) {
                // The reference is dropped before showDialog runs, so a fresh dialog is shown for
                // this attempt.
                progressDialog = null;
            }
            final String loginUserName = countryCodeView.getText() + inputUserName;
            showDialog(getString(R.string.wait), getString(R.string.logining), true);
            ActivityService service = mServiceHelper.getService();
            if (service == null) {
                Log.e("IMService = null");
            } else {
                if (loginType == 0) {
                    // Password mode sends the MD5 hash of the password rather than its text. SMS
                    // mode sends the code as typed.
                    service.loginByProtoBuf(loginUserName, loginType, Md5Helper.encode(inputPassword), "");
                } else if (loginType == 5) {
                    service.loginByProtoBuf(loginUserName, loginType, inputPassword, "");
                }
            }
        }
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        // A result code of 0 means success. A negative code is treated as a timeout. Other codes
        // show the server's result_string.
        if (action.equals("com.telvivio.swapshop.action.login.result")) {
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0){
                onLoginSuccess();
            } else{

                // Code 1201 is shown only for phone logins (login_type 0). For other login types
                // the dialog is left open.
                if (resultCode == 1201) {
                    int type = intent.getIntExtra("login_type",0);
                    if(type == 0) { //手机登录
                        dismissDialog();
                        IMUIHelper.showToast(LoginActivity.this, intent.getStringExtra("result_string"));
                    }
                } else if (resultCode < 0) {//登录超时
                    dismissDialog();
                    IMUIHelper.showToast(LoginActivity.this, "登录" + getString(R.string.time_out));
                }else{
                    dismissDialog();
                    IMUIHelper.showToast(LoginActivity.this, intent.getStringExtra("result_string"));
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.user.get.sms.auth.code")) {
            // Only replies for operation type 1, the type this screen sends, are handled, so
            // requests from other screens are ignored.
            if (intent.getIntExtra("operation_type", -1) == 1) {
                dismissDialog();
                int resultCode = intent.getIntExtra("result_code", -1);
                if (resultCode == 0) {
                    // The countdown starts only after a successful send, which keeps the retry
                    // button disabled for 60 seconds.
                    countTimer.start();
                } else if (resultCode < 0) {
                    IMUIHelper.showToast(LoginActivity.this, "获取验证码" + getString(R.string.time_out));
                } else {
                    IMUIHelper.showToast(LoginActivity.this, intent.getStringExtra("result_string"));
                }
            }
        } else if (action.equals("com.telvivio.swapshop.action.get.third.platform.config")) {
            dismissDialog();
            int resultCode = intent.getIntExtra("result_code", -1);
            if (resultCode == 0) {
                final String config = intent.getStringExtra("third_login_config");
                int operationType = intent.getIntExtra("operation_type", 0);
                if (operationType == 1) {
                    // authV2 runs on a new thread because it waits for the Alipay flow to finish.
                    // Its result map is then posted to handler, where the UI thread continues the
                    // login.
                    final Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            AuthTask authTask = new AuthTask(LoginActivity.this);
                            boolean showLoading = true;
                            Map<String, String> result = authTask.authV2(config, showLoading);
                            Message msg = new Message();
                            msg.what = HandlerConstant.HANDLER_ALI_AUTH_FLAG;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            } else if (resultCode == -2) {
                // For code -2 the login screen is reopened through IMUIHelper and this instance is
                // finished.
                IMUIHelper.jumpToLogin(this);
                finish();
            } else if (resultCode == 1102) {
                startActivity(new Intent(this, AliAuthActivity.class));
            } else if (resultCode < 0) {
                IMUIHelper.showToast(this, "获取红包" + getString(R.string.time_out));
            } else {
                String errorMsg = intent.getStringExtra("result_string");
                if (errorMsg != null) {
                    IMUIHelper.showToast(this, errorMsg);
                } else {
                    IMUIHelper.showToast(this, "未知错误");
                }
            }
        }
    }

    // In password mode the phone, password and country code are saved to UserCache, where initData
    // and the saved-phone popup read them next time. SMS codes are never cached.
    private void onLoginSuccess() {
        if (loginType == 0) {
            LoginPhoneInfo loginPhoneInfo = new LoginPhoneInfo();
            loginPhoneInfo.setPassword(passwordEdit.getText().toString());
            loginPhoneInfo.setPhone(phoneEdit.getText().toString());
            loginPhoneInfo.setCode(countryCodeView.getText().toString());
            UserCache.getInstance().addPhone(loginPhoneInfo);
        }
        // The phone number is also saved to preferences for both login modes.
        SharePreferenceUtil.setSharedPreferenceString(false, "sp_data_file", "sp_phone", this, phoneEdit.getText().toString());
        dismissDialog();
        // MainActivity is started only when the activity is in the foreground and was not opened
        // with openFrom 1. In every case this screen finishes.
        if (openFrom != 1 && isResumed) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }
        finish();
    }

    // Back does not close the activity. It launches the home screen in a new task, so the login
    // screen stays in place underneath.
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    private InputMethodManager inputMethodManager2;

    // The label shows change_ip while test mode is on and change_ip_test while it is off.
    private void updateIpStatusText() {
        if (isTestMode) {
            ipStatusButton.setText(R.string.change_ip);
        } else {
            ipStatusButton.setText(R.string.change_ip_test);
        }
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // This handler replaces the one from the base class, so it runs on the main thread that
        // created the activity.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HandlerConstant.HANDLER_ALI_AUTH_FLAG: {
                        AuthResult result = new AuthResult((Map<String, String>) msg.obj, true);
                        // Login continues only when the result status is "9000" and the result
                        // code is "200". Any other combination shows a toast with the auth code.
                        if (TextUtils.equals(result.getResultStatus(), "9000") && TextUtils.equals(result.getResultCode(), "200")) {
                            final ActivityService activityService = mServiceHelper.getService();
                            if (activityService == null) {
                                Log.e("IMService = null");
                            } else {
                                // Login type 6 is used here, with the Alipay open ID as the
                                // account, the auth code as the secret and the uid as the last
                                // argument.
                                activityService.loginByProtoBuf(result.getAlipayOpenId(), 6, result.getAuthCode(), result.getUid());
                                showDialog("", "", false);
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, "授权失败" + String.format("authCode:%s", result.getAuthCode()), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives a result other than RESULT_OK, which leaves the current code
        // unchanged.
        if (requestCode == StartActivityCode.SELECT_COUNTRY_CODE && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            // The picker returns the country as JSON. Its numeric code is shown with a "+" prefix,
            // so code 86 becomes "+86", which is later prepended to the phone number.
            countryCodeView.setText("+" + country.code);
        }
    }

}
