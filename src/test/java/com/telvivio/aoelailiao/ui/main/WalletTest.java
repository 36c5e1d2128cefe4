/*
 * Tests the wallet through its screens against a fresh ImServer: opening it, the server's wallet
 * function switch, balance history, recharge, withdrawal, and changing or resetting the pay
 * password. Each test logs in with WalletScreens, then either follows the intent a screen starts
 * or opens a screen directly with the extras its starter passes. It checks toasts and visible
 * texts, together with balances and password hashes read from the server's state. WalletTestAccess
 * adds records and pays orders on the server side where no person could. Amounts are in
 * hundredths, so 10000 shows as ￥100.00.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.protobuf.FunctionItemInfo;
import com.telvivio.aoelailiao.protobuf.ServerSendFunctionInfoNotify;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.Md5Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ImServer;
import server.WalletTestAccess;

/**
 * The wallet: balance, its records, recharge, withdraw and the pay password, driven through the
 * screens against the server stand-in. Alice (10001) starts with 100.00 and pay password 112233.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * A new server for each test, so every test starts with balance 10000 and pay password 112233
     * for 10001.
     */
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed before the server stops, and the looper settles afterwards so the
        // last posted events don't reach the next test.
        WalletScreens.closeAll();
        HeadlessClient.stop(server);
        WalletScreens.settle();
    }

    /**
     * The balance in hundredths as the server holds it, not as a screen shows it.
     */
    private long balance(int uid) {
        return server.getState().getUser(uid).balance;
    }

    @Test
    public void walletOpensFromTheMeTabAndShowsTheBalance() throws Exception {
        MainActivity main = WalletScreens.login("13800000001", "123456");
        main.findViewById(R.id.tabbutton_thirdPage).performClick();
        // the wallet row is there once the function switch 20002 (1055) has answered
        WalletScreens.idleUntil(() -> main.findViewById(R.id.wallet).isShown(), 10);
        main.findViewById(R.id.wallet).performClick();
        WalletInfoActivity wallet = WalletScreens.follow(main, WalletInfoActivity.class);
        // The seed balance of 10000 hundredths is shown as ￥100.00.
        WalletScreens.awaitShown(wallet, "￥100.00");
    }

    @Test
    public void walletSwitchedOffByTheServerTakesTheBalancePaymentsOutOfTheChat() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = WalletScreens.open(MessageActivity.class, new Intent()
                .putExtra("contact_type", 0).putExtra("user_id", 10002).putExtra("msg_seq_num", 0L));
        WalletScreens.openPanel(chat);
        // With the wallet switched on, the panel offers both the balance red packet and the
        // transfer item.
        assertTrue(WalletScreens.shows(chat, "零钱红包"));
        assertTrue(WalletScreens.shows(chat, "转账"));
        chat.findViewById(R.id.show_add_photo_btn).performClick();

        // the operator switches the wallet (function 20002) off; the server tells the app (1054)
        List<FunctionItemInfo> functions = new ArrayList<>();
        // The state is locked while the map is changed and read because the server's threads use
        // it too. The notify then lists every function with its state, not only 20002.
        synchronized (server.getState()) {
            server.getState().social.functions.put(20002, 0);
            for (Map.Entry<Integer, Integer> function : server.getState().social.functions.entrySet()) {
                functions.add(new FunctionItemInfo.Builder().function_id(function.getKey()).function_switch_state(function.getValue()).build());
            }
        }
        // The push goes only to 10001's connection; the wait below ends once the app's cached
        // switch for 20002 is no longer 1.
        server.push(10001, 1054, new ServerSendFunctionInfoNotify.Builder().function_item_infos(functions).build());
        WalletScreens.idleUntil(() -> !CommonUtil.equal(UserCache.getInstance().getFunction(20002).function_switch_state, 1), 10);

        // The check is made on a chat screen opened after the switch arrived.
        MessageActivity again = WalletScreens.open(MessageActivity.class, new Intent()
                .putExtra("contact_type", 0).putExtra("user_id", 10002).putExtra("msg_seq_num", 0L));
        WalletScreens.openPanel(again);
        // With the switch off, only the Alipay red packet is left, and the balance red packet and
        // the transfer item are gone.
        assertTrue(WalletScreens.shows(again, "支付宝红包"));
        assertTrue(!WalletScreens.shows(again, "零钱红包"));
        assertTrue(!WalletScreens.shows(again, "转账"));
    }

    @Test
    public void historyListsBalanceChangesAndRecharges() throws Exception {
        WalletScreens.login("13800000001", "123456");
        // The record is added on the server after login, and -2500 hundredths appears in the
        // history as "-25.00" after the four-space separator.
        WalletTestAccess.addBalanceRecord(server, 10001, -2500, "发红包");
        WalletInfoActivity wallet = WalletScreens.open(WalletInfoActivity.class, new Intent());
        wallet.findViewById(R.id.tab_right).performClick();
        ExchangeListActivity history = WalletScreens.follow(wallet, ExchangeListActivity.class);
        WalletScreens.awaitShown(history, "发红包    -25.00");

        RechargeActivity recharge = WalletScreens.open(RechargeActivity.class, new Intent());
        WalletScreens.awaitShown(recharge, "￥10.00");
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("20.00");
        // With no payment app installed the 20.00 order stays unpaid, but the server still keeps
        // it.
        recharge.findViewById(R.id.recharge_confirm).performClick();
        WalletScreens.awaitToast("订单未支付");

        history.findViewById(R.id.tab_right).performClick();
        // Tapping the tab on the history screen again brings in the unpaid recharge, shown as
        // +20.00 and not finished.
        WalletScreens.awaitShown(history, "充值    +20.00    未完成");
    }

    @Test
    public void rechargeCreditsTheBalanceOnlyWhenThePaymentIsMade() throws Exception {
        WalletScreens.login("13800000001", "123456");
        WalletInfoActivity wallet = WalletScreens.open(WalletInfoActivity.class, new Intent());
        wallet.findViewById(R.id.recharge).performClick();
        // The controller is kept so the screen can later be paused and resumed, the way it is when
        // it returns from a payment app.
        ActivityController<RechargeActivity> controller = WalletScreens.openController(RechargeActivity.class, WalletScreens.awaitIntent(wallet));
        RechargeActivity recharge = controller.get();
        // With no seed settings the range is 1.00 to 5000.00; the next test changes the maximum.
        WalletScreens.awaitShown(recharge, "单笔充值1.00元至5000.00元");

        // Alipay (the default): the payment app is not there, so the order stays unpaid
        ListView items = recharge.findViewById(R.id.recharge_items);
        // Picking the item at position 1 fills in its amount, 50.00.
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertEquals("50.00", ((EditText) recharge.findViewById(R.id.recharge_amount)).getText().toString());
        recharge.findViewById(R.id.recharge_confirm).performClick();
        WalletScreens.awaitToast("订单未支付");
        // The unpaid order leaves the balance at 10000 and keeps the recharge screen open.
        assertEquals(10000, balance(10001));
        assertTrue(!recharge.isFinishing());

        // WeChat: the test pays the order in the payment host's place before the app comes back
        RecyclerView payTypes = recharge.findViewById(R.id.pay_type);
        payTypes.getChildAt(1).performClick();
        recharge.findViewById(R.id.recharge_confirm).performClick();
        // Two orders means the first, unpaid one plus the new one for the second pay type, so the
        // newest is the one to pay.
        WalletScreens.idleUntil(() -> WalletTestAccess.orderCount(server, 10001) == 2, 10);
        WalletScreens.idleFor(300);
        WalletTestAccess.payNewestOrder(server, 10001);
        // Pausing and resuming is what makes the screen check the order it just paid.
        controller.pause().resume();
        WalletScreens.awaitToast("充值成功");
        assertTrue(recharge.isFinishing());
        // The paid 50.00 is added: 10000 + 5000 = 15000.
        assertEquals(15000, balance(10001));
    }

    @Test
    public void rechargeScreenOffersAndLimitsWhatTheSeedFileSets() throws Exception {
        // The seed is set before login so the screens read it: items 600 and 1200 appear as ￥6.00
        // and ￥12.00, and a maximum of 100000 appears as 1000.00.
        server.getState().seed.setProperty("recharge.items", "600,1200");
        server.getState().seed.setProperty("recharge.max", "100000");
        WalletScreens.login("13800000001", "123456");
        RechargeActivity recharge = WalletScreens.open(RechargeActivity.class, new Intent());
        WalletScreens.awaitShown(recharge, "单笔充值1.00元至1000.00元");
        assertTrue(WalletScreens.shows(recharge, "￥12.00"));
        // The seeded items replace the default ￥10.00.
        assertTrue(!WalletScreens.shows(recharge, "￥10.00"));
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("1200.00");
        // 1200.00 is above the 1000.00 maximum, so the order is refused.
        recharge.findViewById(R.id.recharge_confirm).performClick();
        WalletScreens.awaitToast("充值金额需在1.00元到1000.00元之间");
    }

    @Test
    public void withdrawToAlipayTakesTheBalanceAndShowsInTheWithdrawList() throws Exception {
        WalletScreens.login("13800000001", "123456");
        WalletInfoActivity wallet = WalletScreens.open(WalletInfoActivity.class, new Intent());
        wallet.findViewById(R.id.with_draw).performClick();
        WithDrawActivity withDraw = WalletScreens.follow(wallet, WithDrawActivity.class);
        WalletScreens.awaitShown(withDraw, "可提现金额 ￥100.00");
        // the fee rate (3223) answers right after the balance
        WalletScreens.idleFor(300);
        ((EditText) withDraw.findViewById(R.id.with_draw_amount)).setText("20.00");
        // The fee is 0.6% of 20.00, which is 0.12.
        WalletScreens.awaitShown(withDraw, "提现金额扣除￥0.12手续费(费率0.6%)");
        withDraw.findViewById(R.id.with_draw_confirm).performClick();

        WithDrawAliActivity ali = WalletScreens.follow(withDraw, WithDrawAliActivity.class);
        WalletScreens.idleFor(300);
        // The confirm button stays disabled until a name and an account are typed.
        assertTrue(!ali.findViewById(R.id.with_draw_confirm).isEnabled());
        ((EditText) ali.findViewById(R.id.with_draw_ali_name)).setText("张三");
        ((EditText) ali.findViewById(R.id.with_draw_ali_account)).setText("alice@example.com");
        ali.findViewById(R.id.with_draw_confirm).performClick();

        WithDrawConfirmActivity confirm = WalletScreens.follow(ali, WithDrawConfirmActivity.class);
        assertTrue(WalletScreens.shows(confirm, "alice@example.com"));
        assertTrue(WalletScreens.shows(confirm, "20.00"));
        confirm.findViewById(R.id.exchange_confirm).performClick();
        // 112233 is the seed pay password, so the withdrawal goes through.
        WalletScreens.typePayPassword("112233");
        WalletScreens.awaitToast("提现申请已提交");
        assertTrue(confirm.isFinishing());
        assertTrue(ali.isFinishing());
        // Both the confirm screen and the account screen finish, and the balance becomes 10000 -
        // 2000 = 8000.
        assertEquals(8000, balance(10001));
        // The withdraw screen, still open underneath, updates to the new balance.
        WalletScreens.awaitShown(withDraw, "可提现金额 ￥80.00");

        withDraw.findViewById(R.id.tab_right).performClick();
        WithDrawListActivity list = WalletScreens.follow(withDraw, WithDrawListActivity.class);
        WalletScreens.awaitShown(list, "提现到支付宝");
        assertTrue(WalletScreens.shows(list, "-20.00"));
        assertTrue(WalletScreens.shows(list, "处理中"));
        RecyclerView rows = ((com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView)
                list.findViewById(R.id.tt_recycler_view)).getRecyclerView();
        // The first row is the new withdrawal; tapping it opens its detail with the same account
        // and name.
        rows.getChildAt(0).performClick();
        WithDrawDetailActivity detail = WalletScreens.follow(list, WithDrawDetailActivity.class);
        assertTrue(WalletScreens.shows(detail, "提现处理中"));
        assertTrue(WalletScreens.shows(detail, "张三"));
        assertTrue(WalletScreens.shows(detail, "alice@example.com"));
    }

    @Test
    public void withdrawMistakesAreRefusedAndAWrongPayPasswordKeepsTheBalance() throws Exception {
        WalletScreens.login("13800000001", "123456");
        WithDrawActivity withDraw = WalletScreens.open(WithDrawActivity.class, new Intent());
        WalletScreens.awaitShown(withDraw, "可提现金额 ￥100.00");
        ((EditText) withDraw.findViewById(R.id.with_draw_amount)).setText("100.01");
        // 100.01 is more than the 100.00 balance, so the toast shows and the field is set back to
        // the balance, written as "100.0".
        WalletScreens.awaitToast("余额不够");
        assertEquals("100.0", ((EditText) withDraw.findViewById(R.id.with_draw_amount)).getText().toString());

        // WeChat: no WeChat app to authorise the account with
        WithDrawWechatActivity wechat = WalletScreens.open(WithDrawWechatActivity.class,
                new Intent().putExtra("with_draw_amount", 1000));
        ((EditText) wechat.findViewById(R.id.with_draw_wechat_name)).setText("张三");
        // The WeChat screen gets an int amount of 1000 as its extra; with no account authorised it
        // refuses to confirm.
        wechat.findViewById(R.id.with_draw_confirm).performClick();
        WalletScreens.awaitToast("请先授权微信");
        wechat.findViewById(R.id.with_draw_wechat_account).performClick();
        // Tapping the account field tries to authorise, and that needs WeChat to be installed.
        WalletScreens.awaitToast("需要安装微信");

        // a wrong pay password: refused, the balance stays, and the dialog offers another try
        WithDrawConfirmActivity confirm = WalletScreens.open(WithDrawConfirmActivity.class, new Intent().putExtra("with_draw_info",
                new WithDrawInfo.Builder().amount(1000).account_type(1).account_id("alice@example.com").account_name("张三").build()));
        // The confirm screen is opened with its WithDrawInfo extra, as the account screens pass
        // it.
        confirm.findViewById(R.id.exchange_confirm).performClick();
        WalletScreens.typePayPassword("000000");
        // Here the wrong-password message appears inside the dialog, not as a toast, and the
        // screen stays open for another try.
        WalletScreens.idleUntil(() -> WalletScreens.dialogShows("支付密码错误，请重试"), 10);
        assertEquals(10000, balance(10001));
        assertTrue(!confirm.isFinishing());
    }

    @Test
    public void payPasswordChangedInSettingsIsTheOneTheWalletChecks() throws Exception {
        MainActivity main = WalletScreens.login("13800000001", "123456");
        main.findViewById(R.id.tabbutton_thirdPage).performClick();
        main.findViewById(R.id.setting).performClick();
        SettingActivity settings = WalletScreens.follow(main, SettingActivity.class);
        settings.findViewById(R.id.setting_wallet).performClick();
        WalletSettingActivity walletSettings = WalletScreens.follow(settings, WalletSettingActivity.class);
        walletSettings.findViewById(R.id.edit_wallet_password).performClick();
        ComfirmPasswordActivity current = WalletScreens.follow(walletSettings, ComfirmPasswordActivity.class);
        ((EditText) current.findViewById(R.id.password_input)).setText("999999");
        // The wrong current password 999999 is not checked here; it is refused only when the new
        // one is submitted.
        current.findViewById(R.id.change_password_confirm).performClick();
        SettingWalletPasswordActivity change = WalletScreens.follow(current, SettingWalletPasswordActivity.class);

        EditText newPassword = change.findViewById(R.id.new_password_edit);
        EditText again = change.findViewById(R.id.confirm_password_edit);
        newPassword.setText("65432");
        again.setText("65432");
        change.findViewById(R.id.change_password_confirm).performClick();
        // Five digits are refused before anything is sent.
        WalletScreens.awaitToast("请输入6位数字支付密码");
        newPassword.setText("654321");
        again.setText("654320");
        change.findViewById(R.id.change_password_confirm).performClick();
        WalletScreens.awaitToast("两次输入的密码不一致");
        // the current password typed before was wrong
        again.setText("654321");
        change.findViewById(R.id.change_password_confirm).performClick();
        // The server's stored hash is still the MD5 of 112233.
        WalletScreens.awaitToast("原支付密码错误");
        assertEquals(Md5Helper.encode("112233"), server.getState().getUser(10001).payPassword);

        ((EditText) current.findViewById(R.id.password_input)).setText("112233");
        // The first password screen is still open because it did not finish, so it is used again
        // with the right password.
        current.findViewById(R.id.change_password_confirm).performClick();
        change = WalletScreens.follow(current, SettingWalletPasswordActivity.class);
        ((EditText) change.findViewById(R.id.new_password_edit)).setText("654321");
        ((EditText) change.findViewById(R.id.confirm_password_edit)).setText("654321");
        change.findViewById(R.id.change_password_confirm).performClick();
        WalletScreens.awaitToast("修改成功");
        // Both password screens finish on success, and the server now holds the MD5 of 654321.
        assertTrue(change.isFinishing());
        assertTrue(current.isFinishing());
        assertEquals(Md5Helper.encode("654321"), server.getState().getUser(10001).payPassword);

        // the new one pays: a withdrawal with it goes through
        WithDrawConfirmActivity confirm = WalletScreens.open(WithDrawConfirmActivity.class, new Intent().putExtra("with_draw_info",
                new WithDrawInfo.Builder().amount(1000).account_type(1).account_id("alice@example.com").account_name("张三").build()));
        confirm.findViewById(R.id.exchange_confirm).performClick();
        WalletScreens.typePayPassword("654321");
        WalletScreens.awaitToast("提现申请已提交");
        // 1000 hundredths are withdrawn with the new password: 10000 - 1000 = 9000.
        assertEquals(9000, balance(10001));
    }

    @Test
    public void forgottenPayPasswordScreenAsksForTheSmsCodeAndChecksWhatIsTyped() throws Exception {
        WalletScreens.login("13800000001", "123456");
        WalletSettingActivity walletSettings = WalletScreens.open(WalletSettingActivity.class, new Intent());
        walletSettings.findViewById(R.id.forget_wallet_password).performClick();
        AuthPhoneActivity reset = WalletScreens.follow(walletSettings, AuthPhoneActivity.class);
        assertTrue(WalletScreens.shows(reset, "重置支付密码"));

        reset.findViewById(R.id.tt_register_getauthcode).performClick();
        // With no phone number typed, no code is asked for.
        WalletScreens.awaitToast("请输入手机号");
        ((EditText) reset.findViewById(R.id.register_et_phone)).setText("13800000001");
        reset.findViewById(R.id.tt_register_getauthcode).performClick();
        // the code is sent (1001 type 3): the button counts down
        WalletScreens.awaitShown(reset, "秒后重新获取");

        reset.findViewById(R.id.tt_register_btn_next).performClick();
        // Without the SMS code the next step is refused.
        WalletScreens.awaitToast("请输入收到的验证码");
        ((EditText) reset.findViewById(R.id.register_et_authcode)).setText("123456");
        ((EditText) reset.findViewById(R.id.register_et_password)).setText("65432");
        // The code is filled in, but the new password has only five digits, so the reset is
        // refused and the stored hash stays the MD5 of 112233.
        reset.findViewById(R.id.tt_register_btn_next).performClick();
        WalletScreens.awaitToast("请输入6位数字支付密码");
        assertEquals(Md5Helper.encode("112233"), server.getState().getUser(10001).payPassword);
    }
}
