/*
 * Drives the login screen and the account screens through Robolectric against the server that
 * WithServer provides, and reads SMS codes and stored users straight from the server's state.
 * Codes come from lastSmsCode, looked up by the login id with its +86 prefix and a number the
 * tests pair with each flow: 1 for code login, 2 for a password reset and 5 for binding a phone.
 * Outcomes are checked through toasts, started activities and the server's user record. A screen
 * started for a result is built from the recorded intent and its result handed back by hand, as
 * pickCountry does.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.User;

/**
 * Logging in (password, SMS code, country code, WeChat/QQ), the hidden test-server switch, a
 * forgotten password, binding a phone and an Alipay account, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithServer {

    /**
     * Screens take the number without a country code, while the server's SMS codes and phone
     * fields use LOGIN_ID with +86 in front.
     */
    private static final String PHONE = "13800000001";
    private static final String LOGIN_ID = "+86" + PHONE;

    @Test
    public void smsCodeLoginWithTheCountryCodePicked() throws Exception {
        LoginActivity login = HeadlessClient.openLauncher().get();
        TextView country = (TextView) login.findViewById(R.id.phone_country_code);
        // Row 1 of the picker gives +852 and row 0 gives +86, as the asserts after each pick
        // confirm.
        pickCountry(login, 1);
        assertEquals("+852", country.getText().toString());
        // This switches the screen to code login, where the button that asks for a code sits.
        login.findViewById(R.id.tt_activity_login_login_type).performClick();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(PHONE);
        login.findViewById(R.id.login_tv_get_auth_code).performClick();
        // no account has this number in Hong Kong: the code request is refused
        AccountSteps.awaitToast("该手机号未注册", 10);

        pickCountry(login, 0);
        assertEquals("+86", country.getText().toString());
        login.findViewById(R.id.login_tv_get_auth_code).performClick();
        // The code only exists once the server has handled the request, so the test waits for it
        // instead of reading it at once.
        HeadlessClient.idleUntil(() -> server.getState().lastSmsCode(LOGIN_ID, 1) != null, 10);
        HeadlessClient.typeLogin(login, PHONE, server.getState().lastSmsCode(LOGIN_ID, 1));
        HeadlessClient.awaitStarted(login, MainActivity.class, 20);
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        LoginActivity login = HeadlessClient.openLauncher().get();
        login.findViewById(R.id.tt_activity_login_login_type).performClick();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(PHONE);
        login.findViewById(R.id.login_tv_get_auth_code).performClick();
        HeadlessClient.idleUntil(() -> server.getState().lastSmsCode(LOGIN_ID, 1) != null, 10);
        String code = server.getState().lastSmsCode(LOGIN_ID, 1);

        // This builds a wrong code that keeps six digits: 123456 becomes 123457, and 999999 wraps
        // round to 000000.
        HeadlessClient.typeLogin(login, PHONE, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        AccountSteps.awaitToast("验证码错误或已过期", 10);
        // Nothing was started, so the refused code did not lead anywhere.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheOldOneFails() throws Exception {
        LoginActivity login = HeadlessClient.openLauncher().get();
        login.findViewById(R.id.tt_login_forgotten).performClick();
        ForgetPasswordActivity reset = HeadlessClient.follow(login, ForgetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.register_et_phone)).setText(PHONE);
        reset.findViewById(R.id.tt_register_getauthcode).performClick();
        HeadlessClient.idleUntil(() -> server.getState().lastSmsCode(LOGIN_ID, 2) != null, 10);
        String code = server.getState().lastSmsCode(LOGIN_ID, 2);
        ((EditText) reset.findViewById(R.id.register_et_password)).setText("654321");
        ((EditText) reset.findViewById(R.id.register_et_authcode)).setText(code.equals("111111") ? "222222" : "111111");
        reset.findViewById(R.id.tt_register_btn_next).performClick();
        AccountSteps.awaitToast("验证码错误或已过期", 10);
        // After a refused code the screen stays open, so the same form can be sent again with the
        // real code.
        assertTrue(!reset.isFinishing());

        ((EditText) reset.findViewById(R.id.register_et_authcode)).setText(code);
        reset.findViewById(R.id.tt_register_btn_next).performClick();
        AccountSteps.awaitToast("修改成功", 10);
        assertTrue(reset.isFinishing());
        // The server keeps the new password as a lower-case MD5 hex string, and the check compares
        // it the same way.
        assertEquals(Md5Helper.encode("654321").toLowerCase(), server.getState().getUser(10001).passwordMd5);

        // The login screen is still under the reset screen. The old password now gets 密码错误 and the
        // new one reaches the main screen.
        HeadlessClient.typeLogin(login, PHONE, "123456");
        AccountSteps.awaitToast("密码错误", 10);
        HeadlessClient.typeLogin(login, PHONE, "654321");
        HeadlessClient.awaitStarted(login, MainActivity.class, 20);
    }

    @Test
    public void theLoginPasswordChangedInSettingsLogsIn() throws Exception {
        MainActivity main = HeadlessClient.loginToMain(PHONE, "123456");
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = HeadlessClient.follow(main, SettingActivity.class);
        // The password row is found by its text under the settings content view, and the tap goes
        // to its nearest clickable parent.
        AccountSteps.tapText(setting.findViewById(android.R.id.content), "修改登录密码");
        ChangePassWordActivity password = HeadlessClient.follow(setting, ChangePassWordActivity.class);
        ((EditText) password.findViewById(R.id.old_password_edit)).setText("123456");
        ((EditText) password.findViewById(R.id.new_password_edit)).setText("112233");
        ((EditText) password.findViewById(R.id.confirm_password_edit)).setText("112233");
        password.findViewById(R.id.change_password_confirm).performClick();
        AccountSteps.awaitToast("修改成功", 10);

        // Logging out first needs the dialog confirmed. It then returns to the login screen, where
        // the changed password logs in.
        setting.findViewById(R.id.setting_logout).performClick();
        AccountSteps.confirmLatestDialog();
        LoginActivity login = HeadlessClient.follow(setting, LoginActivity.class);
        HeadlessClient.typeLogin(login, PHONE, "112233");
        HeadlessClient.awaitStarted(login, MainActivity.class, 20);
    }

    @Test
    public void weChatAndQqLoginReportThePlatformUnavailable() throws Exception {
        // Each platform tap ends in its own toast and starts no screen.
        LoginActivity login = HeadlessClient.openLauncher().get();
        login.findViewById(R.id.third_platform_weixin).performClick();
        AccountSteps.awaitToast("需要安装微信", 5);
        login.findViewById(R.id.third_platform_qq).performClick();
        AccountSteps.awaitToast("授权取消", 5);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void hiddenTestServerSwitchKeepsLoggingInHere() throws Exception {
        LoginActivity login = HeadlessClient.openLauncher().get();
        View switchButton = login.findViewById(R.id.tt_activity_login_ip_status);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("666666");
        for (int i = 0; i < 6; i++) {
            login.findViewById(R.id.login_title).performClick();
        }
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        switchButton.performClick();
        // Tapping the switch stores sp_is_test as true in the sp_data_file preferences, yet the
        // login afterwards still reaches this server.
        assertTrue(SharePreferenceUtil.getSharedPreferencesBoolean(false, "sp_data_file", "sp_is_test", login, false));

        HeadlessClient.typeLogin(login, PHONE, "123456");
        HeadlessClient.awaitStarted(login, MainActivity.class, 20);
    }

    @Test
    public void bindAnotherPhoneFromItsLink() throws Exception {
        MainActivity main = HeadlessClient.loginToMain(PHONE, "123456");
        // jumpRouter turns the link into the bind screen, which the follow right after it finds.
        IMUIHelper.jumpRouter("aoelailiao://bindPhone", main);
        BindPhoneActivity bind = HeadlessClient.follow(main, BindPhoneActivity.class);
        EditText phone = (EditText) bind.findViewById(R.id.register_et_phone);
        // Bob's number belongs to another account
        phone.setText("13800000002");
        bind.findViewById(R.id.tt_register_getauthcode).performClick();
        AccountSteps.awaitToast("该手机号已绑定其他账号", 10);

        // No account holds this number, so a code is sent under purpose 5 and the bind goes ahead.
        phone.setText("13900000011");
        bind.findViewById(R.id.tt_register_getauthcode).performClick();
        HeadlessClient.idleUntil(() -> server.getState().lastSmsCode("+8613900000011", 5) != null, 10);
        ((EditText) bind.findViewById(R.id.register_et_authcode)).setText(server.getState().lastSmsCode("+8613900000011", 5));
        ((EditText) bind.findViewById(R.id.register_et_password)).setText("777777");
        bind.findViewById(R.id.tt_register_btn_next).performClick();
        AccountSteps.awaitToast("绑定手机号码成功", 10);
        assertTrue(bind.isFinishing());
        // After binding, Alice's record has the new number and the new password hash, and a lookup
        // by that number returns the same user.
        User alice = server.getState().getUser(10001);
        assertEquals("+8613900000011", alice.phone);
        assertEquals(Md5Helper.encode("777777").toLowerCase(), alice.passwordMd5);
        assertEquals(alice, server.getState().getUserByPhone("+8613900000011"));
    }

    @Test
    public void alipayBindingAsksTheServerThenTheAlipaySdk() throws Exception {
        MainActivity main = HeadlessClient.loginToMain(PHONE, "123456");
        IMUIHelper.jumpRouter("aoelailiao://aliAuth", main);
        AliAuthActivity auth = HeadlessClient.follow(main, AliAuthActivity.class);
        auth.findViewById(R.id.ali_auth).performClick();
        // no Alipay app or network here: the SDK answers a failure, which the screen shows
        HeadlessClient.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权失败"), 30);
        // the seed binds Alice's Alipay account; a failed authorisation leaves it as it was
        assertEquals("2088000000010001", server.getState().getUser(10001).alipayOpenId);
    }

    /** Taps the country code on the login screen, picks the row, and hands the choice back. */
    private static void pickCountry(LoginActivity login, int row) {
        // A tap on the country code starts the picker for a result with request code 2008.
        login.findViewById(R.id.phone_country_code).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(2008, started.requestCode);
        // Robolectric records a start in two lists. Taking it off the plain list as well keeps the
        // picker out of later checks of started activities.
        shadowOf(login).getNextStartedActivity();
        CountryCodePickerActivity picker = Robolectric.buildActivity(CountryCodePickerActivity.class, started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.country_code_list);
        // Clicking a row finishes the picker with the choice in its result intent, which is then
        // passed back to the login screen.
        shadowOf(list).performItemClick(row);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result);
        shadowOf(login).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
    }
}
