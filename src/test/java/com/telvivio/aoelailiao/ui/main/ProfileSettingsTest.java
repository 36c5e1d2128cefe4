/*
 * Drives the me tab, the profile editors, settings, logout, setting a first password and the
 * update dialog, against the inherited server. Each test logs in through HeadlessClient, taps a
 * view, and follows the intent that tap started to get the next screen. Results are checked both
 * on screen and in the server's state. Edit screens are awaited until they finish before the
 * server state is read. The picker and crop results are handed back with receiveResult rather than
 * by running a gallery.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.ItemSwitchView;
import com.telvivio.aoelailiao.ui.main.view.SwitchView;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import server.User;

/**
 * The me tab, my profile (nickname, signature, city, avatar), settings (system switches, blacklist,
 * about, pay settings), logging out, setting a first password, and the update offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends WithServer {

    /**
     * The wallet row turning visible is taken as the sign that the me tab has loaded the user,
     * while the nearby rows stay hidden. Nickname, signature and city are each then edited on
     * their own screen started from the profile.
     */
    @Test
    public void meTabOpensMyProfileWhereNicknameSignatureAndCityChange() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        AccountSteps.openMeTab(main);
        HeadlessClient.idleUntil(() -> main.findViewById(R.id.wallet).getVisibility() == View.VISIBLE, 10);
        assertEquals("Alice", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.nearby_user).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.nearby_group).getVisibility());

        main.findViewById(R.id.user_info).performClick();
        PersonInfoActivity person = HeadlessClient.follow(main, PersonInfoActivity.class);
        View personRoot = person.findViewById(android.R.id.content);
        // The profile shows Alice's user id.
        assertTrue(AccountSteps.shows(personRoot, "10001"));

        // nickname: an empty one is refused, then a new one is kept
        person.findViewById(R.id.person_info_nickname).performClick();
        EditRemarkActivity nickname = HeadlessClient.follow(person, EditRemarkActivity.class);
        // The remark screen, when opened for a nickname, hides its label section.
        assertEquals(View.GONE, nickname.findViewById(R.id.label_layout).getVisibility());
        EditText nicknameEdit = (EditText) nickname.findViewById(R.id.remark_content);
        nicknameEdit.setText("");
        // The title bar's right button saves. With empty text a toast refuses and the screen stays
        // open, so the same screen takes the second try.
        AccountSteps.tapTitleRight(nickname);
        AccountSteps.awaitToast("昵称不能为空", 10);
        nicknameEdit.setText("Alice W");
        AccountSteps.tapTitleRight(nickname);
        HeadlessClient.idleUntil(nickname::isFinishing, 10);

        person.findViewById(R.id.person_info_sign).performClick();
        EditSignActivity sign = HeadlessClient.follow(person, EditSignActivity.class);
        ((EditText) sign.findViewById(R.id.sign_content)).setText("今天也要开心");
        AccountSteps.tapTitleRight(sign);
        HeadlessClient.idleUntil(sign::isFinishing, 10);

        person.findViewById(R.id.person_info_city).performClick();
        CityActivity city = HeadlessClient.follow(person, CityActivity.class);
        HeadlessClient.idleUntil(() -> AccountSteps.shows(city.findViewById(android.R.id.content), "杭州市"), 5);
        // Tapping the city entry both picks it and closes the city screen.
        AccountSteps.tapText(city.findViewById(android.R.id.content), "杭州市");
        HeadlessClient.idleUntil(city::isFinishing, 10);

        User alice = server.getState().getUser(10001);
        assertEquals("Alice W", alice.nickname);
        assertEquals("今天也要开心", alice.sign);
        // The city is stored as a code, and the profile then shows it as province and city names.
        assertEquals("330100", alice.cityCode);
        // the profile reads back what the server now has
        HeadlessClient.idleUntil(() -> AccountSteps.shows(personRoot, "浙江省 杭州市")
                && AccountSteps.shows(personRoot, "今天也要开心") && AccountSteps.shows(personRoot, "Alice W"), 10);
        // The main screen's name label also takes the new nickname without the tab being reopened.
        HeadlessClient.idleUntil(() -> "Alice W".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()), 10);
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndKept() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.user_info).performClick();
        PersonInfoActivity person = HeadlessClient.follow(main, PersonInfoActivity.class);

        person.findViewById(R.id.person_info_icon_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        // Robolectric records a start for a result both in its started list and in its for-result
        // list. Each getNextStartedActivityForResult is therefore paired with
        // getNextStartedActivity, so the next lookups see only the crop start.
        shadowOf(person).getNextStartedActivity();
        assertEquals(7, pick.requestCode);
        // the gallery hands back one picture the user picked
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A 60×40 solid blue PNG in the cache dir is the picked picture, returned as a PhotoModel
        // list under "photos".
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        OutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent picked = new Intent();
        picked.putExtra("photos", new ArrayList<>(Arrays.asList(new PhotoModel(picture.getPath(), Uri.fromFile(picture).toString()))));
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        ShadowActivity.IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
        shadowOf(person).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is built from the intent the profile started, then confirmed. Its result
        // code and intent, read from its shadow, go back to the profile, which goes on to upload.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        AccountSteps.tapTitleRight(cropScreen);
        assertTrue(cropScreen.isFinishing());
        shadowOf(person).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // The upload counts as done once the server's stored icon points at the local server,
        // waiting up to 15 s. After that, the app's cached login user must carry the same URL.
        HeadlessClient.idleUntil(() -> server.getState().getUser(10001).icon.startsWith("http://127.0.0.1:"), 15);
        String icon = server.getState().getUser(10001).icon;
        HeadlessClient.idleUntil(() -> icon.equals(com.telvivio.aoelailiao.cache.UserCache.getInstance().getLoginUserInfo().user_info.icon), 10);
    }

    @Test
    public void settingsShowTheSystemSwitchesAndOpenBlacklistAboutAndPaySettings() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = HeadlessClient.follow(main, SettingActivity.class);
        LinearLayout switches = (LinearLayout) setting.findViewById(R.id.setting_switch_layout);
        // Three system switches load from the server. The row showing 声音 is found, and its
        // SwitchView is clicked to turn that switch to 0 on the server while 振动 stays 1.
        HeadlessClient.idleUntil(() -> switches.getChildCount() == 3, 10);
        assertTrue(AccountSteps.shows(switches, "声音"));

        ItemSwitchView sound = null;
        for (int i = 0; i < switches.getChildCount(); i++) {
            if (AccountSteps.shows(switches.getChildAt(i), "声音")) {
                sound = (ItemSwitchView) switches.getChildAt(i);
            }
        }
        findSwitch(sound).performClick();
        Map<String, Integer> mine = server.getState().social.systemSwitches(10001);
        HeadlessClient.idleUntil(() -> mine.get("声音") == 0, 10);
        assertEquals(Integer.valueOf(1), mine.get("振动"));

        // For blacklist and about, only the started screen is checked. Pay settings are followed
        // into the forgotten-password flow.
        setting.findViewById(R.id.setting_blacklist).performClick();
        assertEquals(BlacklistActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.setting_wallet).performClick();
        WalletSettingActivity wallet = HeadlessClient.follow(setting, WalletSettingActivity.class);
        wallet.findViewById(R.id.forget_wallet_password).performClick();
        AuthPhoneActivity authPhone = HeadlessClient.follow(wallet, AuthPhoneActivity.class);
        // the pay password is reset by an SMS code to this account's own phone
        ((EditText) authPhone.findViewById(R.id.register_et_phone)).setText("13800000001");
        authPhone.findViewById(R.id.tt_register_getauthcode).performClick();
        // Waits until the server has recorded an SMS code for this phone, then types that same
        // code into the form.
        HeadlessClient.idleUntil(() -> server.getState().lastSmsCode("+8613800000001", 3) != null, 10);
        ((EditText) authPhone.findViewById(R.id.register_et_authcode)).setText(server.getState().lastSmsCode("+8613800000001", 3));
        ((EditText) authPhone.findViewById(R.id.register_et_password)).setText("135790");
        authPhone.findViewById(R.id.tt_register_btn_next).performClick();
        AccountSteps.awaitToast("修改成功", 10);
        // The server keeps the pay password as the lower-cased Md5Helper encoding of the new
        // digits.
        assertEquals(Md5Helper.encode("135790").toLowerCase(), server.getState().getUser(10001).payPassword);
    }

    @Test
    public void logOutReturnsToTheLoginScreenAndTheServerDropsTheToken() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        // The login token is read from the app's shared preferences and must map to Alice on the
        // server before logging out.
        String token = SharePreferenceUtil.getSharedPreferenceString(false, "sp_data_file", "sp_user_token", main, "");
        assertEquals(Integer.valueOf(10001), server.getState().getTokenUid(token));
        AccountSteps.openMeTab(main);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = HeadlessClient.follow(main, SettingActivity.class);
        setting.findViewById(R.id.setting_logout).performClick();
        assertEquals("确定退出登录吗", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        AccountSteps.confirmLatestDialog();

        // After the confirm dialog, settings starts the login screen, which stays open, and the
        // server drops the token.
        LoginActivity shown = HeadlessClient.follow(setting, LoginActivity.class);
        assertFalse(shown.isFinishing());
        HeadlessClient.idleUntil(() -> server.getState().getTokenUid(token) == null, 10);

        // the launcher now opens the login screen, with the phone used last
        LoginActivity launcher = HeadlessClient.openLauncher().get();
        assertFalse(launcher.isFinishing());
        // Nothing is started, so the launcher does not go on to main by itself. It fills in the
        // last phone, and one tap of the login button reaches main again.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertEquals("13800000001", ((EditText) launcher.findViewById(R.id.login_et_username)).getText().toString());
        launcher.findViewById(R.id.login_btn_login).performClick();
        HeadlessClient.awaitStarted(launcher, MainActivity.class, 20);
    }

    @Test
    public void anAccountWithoutPasswordSetsOneWhenLoggingOut() throws Exception {
        // Dave is added with an empty password and logs in by SMS code after the login-type
        // toggle. Logout then opens ChangePassWordActivity to set a first password, with the
        // old-password field hidden, instead of going to the login screen.
        server.getState().addUser(new User(10009, "+8613800000009", "", "Dave", 0));
        LoginActivity login = HeadlessClient.openLauncher().get();
        login.findViewById(R.id.tt_activity_login_login_type).performClick();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13800000009");
        login.findViewById(R.id.login_tv_get_auth_code).performClick();
        HeadlessClient.idleUntil(() -> server.getState().lastSmsCode("+8613800000009", 1) != null, 10);
        HeadlessClient.typeLogin(login, "13800000009", server.getState().lastSmsCode("+8613800000009", 1));
        MainActivity main = HeadlessClient.awaitStarted(login, MainActivity.class, 20);

        AccountSteps.openMeTab(main);
        main.findViewById(R.id.setting).performClick();
        SettingActivity setting = HeadlessClient.follow(main, SettingActivity.class);
        setting.findViewById(R.id.setting_logout).performClick();
        AccountSteps.confirmLatestDialog();
        ChangePassWordActivity password = HeadlessClient.follow(setting, ChangePassWordActivity.class);
        assertEquals(View.GONE, password.findViewById(R.id.old_password_edit).getVisibility());
        ((EditText) password.findViewById(R.id.new_password_edit)).setText("246810");
        ((EditText) password.findViewById(R.id.confirm_password_edit)).setText("246811");
        password.findViewById(R.id.change_password_confirm).performClick();
        // Entries that differ are refused by a toast and the screen stays open. Matching entries
        // are then saved on the server.
        AccountSteps.awaitToast("两次输入的密码不一致", 5);
        ((EditText) password.findViewById(R.id.confirm_password_edit)).setText("246810");
        password.findViewById(R.id.change_password_confirm).performClick();
        AccountSteps.awaitToast("修改成功", 10);
        assertEquals(Md5Helper.encode("246810").toLowerCase(), server.getState().getUser(10009).passwordMd5);

        // with a password now, logging out goes to the login screen
        HeadlessClient.idleUntil(() -> Integer.valueOf(1).equals(
                com.telvivio.aoelailiao.cache.UserCache.getInstance().getLoginUserInfo().is_set_password), 10);
        // Logout is tapped again on the settings screen that is still open. It now reaches the
        // login screen, because the cached login user reports that a password is set.
        setting.findViewById(R.id.setting_logout).performClick();
        AccountSteps.confirmLatestDialog();
        HeadlessClient.follow(setting, LoginActivity.class);
    }

    @Test
    public void theUpdateOfferShowsItsDialog() throws Exception {
        // Update fields seeded into the server's seed properties come back after login as a dialog
        // showing the version and the description. Confirming it starts ACTION_VIEW on the update
        // URL.
        server.getState().seed.setProperty("update.version", "2.0.1");
        server.getState().seed.setProperty("update.desc", "修复了一些问题");
        server.getState().seed.setProperty("update.url", "http://127.0.0.1/app.apk");
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        HeadlessClient.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(AccountSteps.shows(content, "最新版本：2.0.1\n\n更新内容\n修复了一些问题"));
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        // shown by the screen in front when the answer came
        android.content.Context owner = dialog.getContext();
        // The dialog's context may wrap the activity in ContextWrapper layers. Unwrapping it down
        // to the Activity finds the screen whose started intents hold the view request.
        while (!(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        AccountSteps.confirmLatestDialog();
        Intent open = shadowOf((Activity) owner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1/app.apk", open.getDataString());
    }

    /**
     * Depth-first search for the first SwitchView in the row, the row itself included. Returns
     * null when the subtree has none.
     */
    private static SwitchView findSwitch(View row) {
        if (row instanceof SwitchView) {
            return (SwitchView) row;
        }
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwitchView found = findSwitch(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
