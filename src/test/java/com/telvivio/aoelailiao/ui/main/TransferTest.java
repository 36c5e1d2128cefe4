/*
 * Drives transfers between the app's user and 10002 through Robolectric screens against a fresh
 * ImServer, and checks the money by reading balances straight from the server's state. Each test
 * logs in with WalletScreens and opens the chat with 10002, while a PeerClient logged in on the
 * server's port acts for the other side by sending protobuf requests. setUp starts the server
 * before it binds the service. tearDown destroys the screens, stops the server and then lets the
 * looper settle. Balances are in hundredths, so 10000 is 100.00.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.TransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoReq;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsReq;
import com.telvivio.aoelailiao.util.Md5Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ImServer;

/**
 * Transfers to a friend from the chat, paid from the balance with the pay password, and taken or
 * sent back on the transfer's detail screen. Alice (10001) is the app's user; Bob (10002, pay
 * password 445566) is a plain socket client.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Replaced for each test by setUp, so every test starts from the seed balances the assertions
     * use: 10000 for 10001 and 5000 for 10002.
     */
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are destroyed before the server stops so that none keeps listening into the next
        // test, and settle comes after stop so the last events posted by the network threads are
        // delivered while this test is still running.
        WalletScreens.closeAll();
        HeadlessClient.stop(server);
        WalletScreens.settle();
    }

    /**
     * Reads the server's own figure in hundredths, not the one on screen, so an assertion shows
     * whether money really moved.
     */
    private long balance(int uid) {
        return server.getState().getUser(uid).balance;
    }

    /**
     * The extras are the ones the chat screen is started with: contact type 0, user 10002, and a
     * long sequence number of 0.
     */
    private MessageActivity openChatWithBob() {
        return WalletScreens.open(MessageActivity.class, new Intent()
                .putExtra("contact_type", 0).putExtra("user_id", 10002).putExtra("msg_seq_num", 0L));
    }

    /** Bob transfers the amount to Alice and pays it from his balance. */
    private static void bobTransfers(PeerClient bob, int amount, String desc) throws Exception {
        // Paying takes two requests: the first creates the transfer and returns its pre_pay_info,
        // and the second pays that with pay type 3 and the MD5 of the other user's pay password.
        // The second test shows the payer's balance drops once both have run.
        TransferAccountsAns transfer = bob.request(3201, new TransferAccountsReq.Builder().transfer_accounts_detail_info(
                new TransferAccountsDetailInfo.Builder().transfer_from_uid(10002).to_uid(10001).transfer_amount(amount)
                        .transfer_desc(desc).build()).build(), TransferAccountsAns.ADAPTER);
        UserGetPayOrderInfoAns pay = bob.request(1031, new UserGetPayOrderInfoReq.Builder().pay_type(3)
                .pre_pay_info(transfer.pre_pay_info).pay_password(Md5Helper.encode("445566")).build(), UserGetPayOrderInfoAns.ADAPTER);
        // The server's result_string is used as the failure message, so a refused payment reports
        // the server's reason.
        assertEquals(pay.result_string, 0, (int) pay.result_code);
    }

    @Test
    public void transferFromTheChatIsPaidWithThePayPasswordAndCreditedWhenTheFriendTakesIt() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChatWithBob();
        WalletScreens.openPanel(chat);
        WalletScreens.tap(chat, "转账");
        TransferActivity transfer = WalletScreens.follow(chat, TransferActivity.class);
        assertTrue(WalletScreens.shows(transfer, "Bob"));
        ((EditText) transfer.findViewById(R.id.transfer_amount_edit)).setText("12.34");
        ((EditText) transfer.findViewById(R.id.transfer_desc_edit)).setText("饭钱");
        // a wrong pay password: refused, nothing taken, nothing sent
        transfer.findViewById(R.id.transfer_confirm).performClick();
        // The pay-password dialog is ready once it shows the typed amount.
        WalletScreens.idleUntil(() -> WalletScreens.dialogShows("12.34"), 10);
        // 000000 is not 10001's pay password, which is 112233.
        WalletScreens.typePayPassword("000000");
        WalletScreens.awaitToast("支付密码错误，请重试");
        // After the refusal the balance is still 10000 and the transfer screen stays open for
        // another try.
        assertEquals(10000, balance(10001));
        assertTrue(!transfer.isFinishing());

        transfer.findViewById(R.id.transfer_confirm).performClick();
        WalletScreens.idleUntil(() -> WalletScreens.dialogShows("12.34") && WalletScreens.dialogShows("请输入支付密码"), 10);
        WalletScreens.typePayPassword("112233");
        WalletScreens.awaitToast("转账成功");
        assertTrue(transfer.isFinishing());
        // The typed "12.34" is charged as 1234 hundredths, so the balance is 10000 - 1234 = 8766.
        assertEquals(10000 - 1234, balance(10001));
        WalletScreens.awaitShown(chat, "饭钱");
        // not Bob's until he takes it
        assertEquals(5000, balance(10002));

        WalletScreens.tap(chat, "饭钱");
        Intent toDetail = WalletScreens.awaitIntent(chat);
        // The detail intent carries the transfer's id, and the test later uses it both for the
        // cache and for the other user's request.
        int transferId = toDetail.getIntExtra("transfer_id", 0);
        // This reference is later compared with != to notice when the cache entry is replaced, not
        // when its fields change.
        TransferAccountsDetailInfo sent = LocalCache.getInstance().getTransferAccountsDetailInfo(transferId);
        TransferDetailActivity detail = WalletScreens.open(TransferDetailActivity.class, toDetail);
        WalletScreens.awaitShown(detail, "待Bob收款");
        assertTrue(!detail.findViewById(R.id.transfer_detail_receive).isShown());
        // the screen's own query answers before Bob takes it, as it would long before a person could
        WalletScreens.idleUntil(() -> LocalCache.getInstance().getTransferAccountsDetailInfo(transferId) != sent, 10);
        // The peer logs in with the same number form (+86 prefix) it uses in the second test,
        // while the app itself logs in with the bare number.
        try (PeerClient bob = PeerClient.login(server.getPort(), "+8613800000002", "123456")) {
            UserRecvTransferAccountsAns taken = bob.request(3205, new UserRecvTransferAccountsReq.Builder()
                    .operate_type(1).transfer_id(transferId).build(), UserRecvTransferAccountsAns.ADAPTER);
            assertEquals(0, (int) taken.result_code);
        }
        // Once the transfer is taken, the receiver gets 5000 + 1234 = 6234.
        assertEquals(5000 + 1234, balance(10002));
        // Bob's side tells the chat: the transfer the bubbles are drawn from, and the bubble, now read taken
        WalletScreens.idleUntil(() -> {
            // Comparing through Integer.valueOf(2).equals keeps the wait going, without an
            // exception, while transfer_state is still null.
            TransferAccountsDetailInfo info = LocalCache.getInstance().getTransferAccountsDetailInfo(transferId);
            return info != null && Integer.valueOf(2).equals(info.transfer_state);
        }, 10);
        WalletScreens.awaitShown(chat, "已被领取-饭钱");
        WalletScreens.awaitShown(chat, "已收钱-饭钱");
    }

    @Test
    public void transferToMeIsCreditedOnlyWhenTakenAndGoesBackWhenSentBack() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChatWithBob();
        try (PeerClient bob = PeerClient.login(server.getPort(), "+8613800000002", "123456")) {
            // The payment leaves 10001 unchanged at 10000 and takes 10002 straight to 5000 - 2000
            // = 3000, as the next assertions check.
            bobTransfers(bob, 2000, "房租");
            WalletScreens.awaitShown(chat, "房租");
            assertEquals(10000, balance(10001));
            assertEquals(5000 - 2000, balance(10002));

            WalletScreens.tap(chat, "房租");
            TransferDetailActivity detail = WalletScreens.open(TransferDetailActivity.class, WalletScreens.awaitIntent(chat));
            WalletScreens.awaitShown(detail, "待收款");
            // 2000 hundredths appear on the detail screen as ￥20.00.
            assertTrue(WalletScreens.shows(detail, "￥20.00"));
            detail.findViewById(R.id.transfer_detail_receive).performClick();
            WalletScreens.awaitShown(detail, "已收款");
            assertTrue(!detail.findViewById(R.id.transfer_detail_receive).isShown());
            // Taking the transfer credits it only now: 10000 + 2000 = 12000.
            assertEquals(10000 + 2000, balance(10001));
            WalletScreens.awaitShown(chat, "已收钱-房租");

            bobTransfers(bob, 1500, "多转了");
            WalletScreens.awaitShown(chat, "多转了");
            WalletScreens.tap(chat, "多转了");
            detail = WalletScreens.open(TransferDetailActivity.class, WalletScreens.awaitIntent(chat));
            WalletScreens.awaitShown(detail, "待收款");
            detail.findViewById(R.id.transfer_detail_return).performClick();
            WalletScreens.awaitShown(detail, "已退还");
            // After the 1500 is sent back, both balances are the same as before it was sent: 12000
            // and 3000.
            assertEquals(10000 + 2000, balance(10001));
            assertEquals(5000 - 2000, balance(10002));
            WalletScreens.awaitShown(chat, "已退还-多转了");
            // taken or sent back once only
            UserRecvTransferAccountsAns again = bob.request(3205, new UserRecvTransferAccountsReq.Builder()
                    .operate_type(1).transfer_id(detail.getIntent().getIntExtra("transfer_id", 0)).build(), UserRecvTransferAccountsAns.ADAPTER);
            // The transfer id comes from the detail screen's own intent; a second take of the
            // transfer that was sent back gets a non-zero result.
            assertTrue(again.result_code != 0);
        }
    }
}
