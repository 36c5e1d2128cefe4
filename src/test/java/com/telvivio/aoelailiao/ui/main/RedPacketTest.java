/*
 * Drives Alice's client through the chat's red-packet panel against a fresh server per test, while
 * Bob and Carol speak the wire protocol directly through PeerClient. Amounts are integer cents,
 * and the starting balances these tests rely on are 10000 for Alice, 5000 for Bob and 0 for Carol,
 * so typing "8.88" should move 888. Each test checks both what the screens show and the balances
 * held in the server's state. WalletTestAccess reaches into the server to find the newest
 * envelope, read its shares, or mark an Alipay order paid.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoReq;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeAns;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeReq;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultAns;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultReq;
import com.telvivio.aoelailiao.util.Md5Helper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.GroupState;
import server.ImServer;
import server.ServerState;
import server.WalletTestAccess;

/**
 * Balance red packets (零钱红包) in a chat: sent from the chat's panel and paid with the pay
 * password, opened from the chat bubble, their detail and records. Alice (10001) is the app's
 * user; Bob (10002, pay password 445566) and Carol (10003) are plain socket clients.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Created in setUp and stopped in tearDown, so balances and envelopes never carry over between
     * tests.
     */
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed while the server still runs; the server is then stopped, and
        // WalletScreens.settle runs last.
        WalletScreens.closeAll();
        HeadlessClient.stop(server);
        WalletScreens.settle();
    }

    private long balance(int uid) {
        // Reads the balance in cents straight from the server's state, independent of anything the
        // app displays.
        return server.getState().getUser(uid).balance;
    }

    private MessageActivity openChat(int contactType, int id) {
        // contact_type 0 is a friend chat and 1 a group chat, with user_id naming the friend or
        // the group; msg_seq_num is put as the long 0.
        return WalletScreens.open(MessageActivity.class, new Intent()
                .putExtra("contact_type", contactType).putExtra("user_id", id).putExtra("msg_seq_num", 0L));
    }

    /** Opens the chat's "+" panel and taps one of its items. */
    private static void tapPanelItem(MessageActivity chat, String title) {
        WalletScreens.openPanel(chat);
        WalletScreens.tap(chat, title);
    }

    /** Bob sends Alice a balance red packet and pays it with his pay password. */
    private static void bobSendsAlicePacket(PeerClient bob, int amount) throws Exception {
        // Request 3001 creates the packet: pay_type 1 marks a balance packet with a single share
        // of amount cents for uid 10001. The answer's pre_pay_info is then paid with request 1031
        // (pay_type 3), with Bob's password passed through Md5Helper.encode.
        UserGrantAliEnvelopeInfoAns grant = bob.request(3001, new UserGrantAliEnvelopeInfoReq.Builder()
                .ali_envelope_detail_info(new AliEnvelopeDetailInfo.Builder()
                        .envelope_info(new AliEnvelopeInfo.Builder().pay_type(1).envelope_desc("大吉大利").build())
                        .envelope_type(1).envelope_mode(1).envelope_count(1).envelope_total_amount(amount).envelope_to_id(10001)
                        .build()).build(), UserGrantAliEnvelopeInfoAns.ADAPTER);
        UserGetPayOrderInfoAns pay = bob.request(1031, new UserGetPayOrderInfoReq.Builder().pay_type(3).pre_pay_info(grant.pre_pay_info)
                .pay_password(Md5Helper.encode("445566")).build(), UserGetPayOrderInfoAns.ADAPTER);
        // On failure, the server's result_string becomes the assertion message.
        assertEquals(pay.result_string, 0, (int) pay.result_code);
    }

    private static UserOpenEnvelopeAns peerOpens(PeerClient peer, int envelopeId) throws Exception {
        // Request 3005 opens the envelope as the peer's own user; callers check result_code, where
        // 0 means success.
        return peer.request(3005, new UserOpenEnvelopeReq.Builder().envelope_id(envelopeId).build(), UserOpenEnvelopeAns.ADAPTER);
    }

    @Test
    public void balancePacketSentInAChatIsPaidFromTheBalanceAndTheFriendOpensIt() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChat(0, 10002);
        tapPanelItem(chat, "零钱红包");
        SendEnvelopeActivity send = WalletScreens.follow(chat, SendEnvelopeActivity.class);
        ((EditText) send.findViewById(R.id.envelope_amount_edit)).setText("8.88");
        ((EditText) send.findViewById(R.id.envelope_desc_edit)).setText("Bob 生日快乐");
        send.findViewById(R.id.envelope_send).performClick();
        // Tapping send first shows a payment dialog titled with the packet type; the packet goes
        // out only after the pay password is typed.
        WalletScreens.idleUntil(() -> WalletScreens.dialogShows("零钱红包"), 10);
        // Alice's pay password is 112233, which differs from her login password.
        WalletScreens.typePayPassword("112233");
        WalletScreens.awaitToast("红包已发出");
        assertTrue(send.isFinishing());
        // 8.88 yuan is 888 cents, so Alice goes from 10000 to 9112; the bubble then shows the
        // typed description.
        assertEquals(10000 - 888, balance(10001));
        WalletScreens.awaitShown(chat, "Bob 生日快乐");

        try (PeerClient bob = PeerClient.login(server.getPort(), "+8613800000002", "123456")) {
            // The test is never told the envelope id, so it takes the newest envelope Alice sent
            // from the server's state.
            int envelopeId = WalletTestAccess.newestEnvelope(server, 10001);
            UserOpenEnvelopeAns opened = peerOpens(bob, envelopeId);
            assertEquals(opened.result_string, 0, (int) opened.result_code);
        }
        // Bob goes from 5000 to 5888, receiving the whole single-share amount.
        assertEquals(5000 + 888, balance(10002));
    }

    @Test
    public void packetFromAFriendOpensFromTheBubbleIntoItsDetailAndRecords() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChat(0, 10002);
        try (PeerClient bob = PeerClient.login(server.getPort(), "+8613800000002", "123456")) {
            // 666 cents shows as 6.66 in the detail and lifts Alice from 10000 to 10666 once she
            // opens it.
            bobSendsAlicePacket(bob, 666);
        }
        WalletScreens.awaitShown(chat, "领取红包");
        WalletScreens.tap(chat, "领取红包");
        PopupWindow popup = WalletScreens.awaitPopup();
        assertTrue(WalletScreens.shows(popup.getContentView(), "发你了一个零钱红包"));
        // Opening from the popup both takes the money and makes the chat start the detail screen,
        // whose intent is then used to build it.
        popup.getContentView().findViewById(R.id.envelope_open).performClick();

        EnvelopeDetailActivity detail = WalletScreens.open(EnvelopeDetailActivity.class, WalletScreens.awaitIntent(chat));
        WalletScreens.awaitShown(detail, "6.66");
        assertEquals(10000 + 666, balance(10001));
        // After opening, the bubble's label switches from the open prompt to the taken label.
        WalletScreens.awaitShown(chat, "红包已领取");

        // The right tab leads to the records, which list one received packet of 6.66.
        detail.findViewById(R.id.tab_right).performClick();
        EnvelopeRecordActivity records = WalletScreens.follow(detail, EnvelopeRecordActivity.class);
        WalletScreens.awaitShown(records, "收到红包1个");
        assertTrue(WalletScreens.shows(records, "6.66元"));
        // a record opens the balance packet's detail again
        WalletScreens.tap(records, "Bob");
        WalletScreens.follow(records, EnvelopeDetailActivity.class);
    }

    @Test
    public void groupPacketForChosenMembersSplitsItsAmountAndEachOpensItOnce() throws Exception {
        int groupId;
        ServerState state = server.getState();
        // Alice owns the group, and all three users, Alice included, join with the same arguments;
        // the state's monitor is held because the server runs on other threads.
        synchronized (state) {
            GroupState.Group group = state.groups.create(false);
            group.name = "周末爬山";
            group.owner = 10001;
            for (int uid : new int[]{10001, 10002, 10003}) {
                group.addMember(uid, 1, 10001, (int) (System.currentTimeMillis() / 1000));
            }
            groupId = group.id;
        }
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChat(1, groupId);
        WalletScreens.idleFor(500);
        tapPanelItem(chat, "零钱红包");
        SendEnvelopeActivity send = WalletScreens.follow(chat, SendEnvelopeActivity.class);
        send.findViewById(R.id.envelope_receivers).performClick();
        Intent pick = WalletScreens.awaitIntent(send);
        // The send screen starts the member picker with operation_type 1 to choose the packet's
        // receivers.
        assertEquals(1, pick.getIntExtra("operation_type", 0));
        SelectGroupMemberActivity select = WalletScreens.open(SelectGroupMemberActivity.class, pick);
        WalletScreens.awaitShown(select, "Carol");
        WalletScreens.tap(select, "Bob");
        WalletScreens.tap(select, "Carol");
        WalletScreens.idleFor(100);
        WalletScreens.tap(select, "确定");
        // The picker was built separately, so its result code and intent are handed back to the
        // send screen by hand.
        shadowOf(send).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(WalletScreens.shows(send, "谁可以领: 2人"));
        ((EditText) send.findViewById(R.id.envelope_count_edit)).setText("2");
        ((EditText) send.findViewById(R.id.envelope_amount_edit)).setText("1.00");
        ((android.widget.CheckBox) send.findViewById(R.id.envelope_random)).setChecked(true);
        send.findViewById(R.id.envelope_send).performClick();
        WalletScreens.idleUntil(() -> WalletScreens.dialogShows("零钱红包"), 10);
        WalletScreens.typePayPassword("112233");
        WalletScreens.awaitToast("红包已发出");
        WalletScreens.awaitShown(chat, "零钱红包");
        // the sender's own packet is not taken until a receiver opens it
        assertTrue(WalletScreens.shows(chat, "领取红包") && !WalletScreens.shows(chat, "红包已领取"));
        int envelopeId = WalletTestAccess.newestEnvelope(server, 10001);

        try (PeerClient bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
             PeerClient carol = PeerClient.login(server.getPort(), "+8613800000003", "abcdef")) {
            assertEquals(0, (int) peerOpens(bob, envelopeId).result_code);
            assertEquals(0, (int) peerOpens(carol, envelopeId).result_code);
            // A second open by the same member is refused with a non-zero code and a message
            // saying it was already taken.
            UserOpenEnvelopeAns again = peerOpens(bob, envelopeId);
            assertTrue(again.result_code != 0);
            assertEquals("你已领取过该红包", again.result_string);
        }
        // The shares are read in the order the members opened, so index 0 is Bob's and index 1 is
        // Carol's. For example, 37 and 63 leave Bob at 5037 and Carol at 63, and Alice at 9900
        // either way.
        List<Integer> shares = WalletTestAccess.envelopeShares(server, envelopeId);
        assertEquals(2, shares.size());
        assertEquals(100, shares.get(0) + shares.get(1));
        assertEquals(5000 + shares.get(0), balance(10002));
        assertEquals((long) shares.get(1), balance(10003));
        assertEquals(10000 - 100, balance(10001));

        // the sender taps the bubble: the packet reads taken, and opens the detail with both shares
        WalletScreens.tap(chat, "领取红包");
        PopupWindow popup = WalletScreens.awaitPopup();
        WalletScreens.awaitShown(chat, "红包已领取");
        // In the sender's popup, the detail button rather than the open button leads to the detail
        // screen, which must list 2 of 2 taken and both names.
        popup.getContentView().findViewById(R.id.envelope_detail).performClick();
        EnvelopeDetailActivity detail = WalletScreens.open(EnvelopeDetailActivity.class, WalletScreens.awaitIntent(chat));
        WalletScreens.awaitShown(detail, "已领取2/2个");
        assertTrue(WalletScreens.shows(detail, "Bob"));
        assertTrue(WalletScreens.shows(detail, "Carol"));
    }

    @Test
    public void alipayPacketIsNotSentWhileAlipayLeavesItUnpaid() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChat(0, 10002);
        tapPanelItem(chat, "支付宝红包");
        SendAliRedPacketActivity send = WalletScreens.follow(chat, SendAliRedPacketActivity.class);
        send.findViewById(R.id.envelope_send).performClick();
        // With no amount typed, the send is refused with the 0.01-yuan minimum notice.
        WalletScreens.awaitToast("单个红包金额不可低于0.01元");
        ((EditText) send.findViewById(R.id.envelope_amount_edit)).setText("5.00");
        send.findViewById(R.id.envelope_send).performClick();
        // Nothing pays the Alipay order here, so the app reports it unpaid, stays on the send
        // screen, leaves the balance at 10000 and posts no packet.
        WalletScreens.awaitToast("订单未支付");
        assertTrue(!send.isFinishing());
        assertEquals(10000, balance(10001));
        assertTrue(!WalletScreens.shows(chat, "领取红包"));
    }

    /** The peer sends the user a one-person Alipay red packet, which the test pays in Alipay's place. */
    private void sendAlipayPacket(PeerClient from, int fromUid, int toUid, int amount, String desc) throws Exception {
        // pay_type 0 in the envelope info marks an Alipay packet, unlike the 1 of a balance
        // packet.
        UserGrantAliEnvelopeInfoAns grant = from.request(3001, new UserGrantAliEnvelopeInfoReq.Builder()
                .ali_envelope_detail_info(new AliEnvelopeDetailInfo.Builder()
                        .envelope_info(new AliEnvelopeInfo.Builder().pay_type(0).envelope_desc(desc).build())
                        .envelope_type(1).envelope_mode(1).envelope_count(1).envelope_total_amount(amount).envelope_to_id(toUid)
                        .build()).build(), UserGrantAliEnvelopeInfoAns.ADAPTER);
        // Pay type 1 with an empty password requests an Alipay order; the server accepts the
        // request but leaves the order unpaid.
        UserGetPayOrderInfoAns pay = from.request(1031, new UserGetPayOrderInfoReq.Builder().pay_type(1)
                .pre_pay_info(grant.pre_pay_info).pay_password("").build(), UserGetPayOrderInfoAns.ADAPTER);
        assertEquals(0, (int) pay.result_code);
        // the sender's app then asks for the result
        WalletTestAccess.payNewestOrder(server, fromUid);
        UserQueryPayResultAns paid = from.request(1033, new UserQueryPayResultReq.Builder().pay_order_no(pay.pay_order_no).build(),
                UserQueryPayResultAns.ADAPTER);
        assertEquals(0, (int) paid.result_code);
    }

    @Test
    public void alipayPacketFromAFriendOpensIntoItsDetailAndRecords() throws Exception {
        WalletScreens.login("13800000001", "123456");
        MessageActivity chat = openChat(0, 10002);
        try (PeerClient bob = PeerClient.login(server.getPort(), "+8613800000002", "123456")) {
            // 1200 cents shows as 12.00 on the detail screen.
            sendAlipayPacket(bob, 10002, 10001, 1200, "支付宝的");
        }
        WalletScreens.awaitShown(chat, "支付宝的");
        WalletScreens.tap(chat, "领取红包");
        PopupWindow popup = WalletScreens.awaitPopup();
        assertTrue(WalletScreens.shows(popup.getContentView(), "发你了一个支付宝红包"));
        // The Alipay popup has its own open-button id, separate from the balance packet's.
        popup.getContentView().findViewById(R.id.ali_red_packet_open).performClick();

        AliRedPacketDetailActivity detail = WalletScreens.open(AliRedPacketDetailActivity.class, WalletScreens.awaitIntent(chat));
        WalletScreens.awaitShown(detail, "12.00");
        assertTrue(WalletScreens.shows(detail, "Bob的红包"));
        // the money goes to Alipay, not into the wallet
        assertEquals(10000, balance(10001));
        detail.findViewById(R.id.tab_right).performClick();
        AliRedPacketRecordActivity records = WalletScreens.follow(detail, AliRedPacketRecordActivity.class);
        WalletScreens.awaitShown(records, "收到红包1个");
        assertTrue(WalletScreens.shows(records, "12.00元"));
    }

    @Test
    public void alipayPacketOpenedWithNoAlipayAccountBoundAsksToAuthoriseAlipay() throws Exception {
        // Bob has no Alipay account bound (the seed binds only Alice's)
        WalletScreens.login("13800000002", "123456");
        // Here the app is logged in as Bob, and Alice is the peer sending 300 cents to 10002.
        MessageActivity chat = openChat(0, 10001);
        try (PeerClient alice = PeerClient.login(server.getPort(), "+8613800000001", "123456")) {
            sendAlipayPacket(alice, 10001, 10002, 300, "给Bob的");
        }
        WalletScreens.awaitShown(chat, "给Bob的");
        WalletScreens.tap(chat, "领取红包");
        // With no Alipay account bound, tapping the bubble starts an activity, which must be
        // AliAuthActivity.
        WalletScreens.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null, 10);
        WalletScreens.follow(chat, AliAuthActivity.class);

        // Opened with an empty intent, the record screen finishes itself and also starts
        // AliAuthActivity for the unbound account.
        AliRedPacketRecordActivity records = WalletScreens.open(AliRedPacketRecordActivity.class, new Intent());
        WalletScreens.idleUntil(records::isFinishing, 10);
        WalletScreens.follow(records, AliAuthActivity.class);
    }
}
