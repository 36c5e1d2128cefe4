/*
 * Drives end-to-end secret-chat scenarios under Robolectric: the app, logged in as Alice, talks to
 * a server started by HeadlessClient, while Bob is a Peer on a raw connection that plays the other
 * side of the key exchange. setUp gives each test a fresh EventBus, makes the two users friends on
 * the server, logs the app in through the launcher and opens MainActivity. Each test then opens
 * Bob's profile and a MessageActivity, or has Bob start the exchange, and waits with
 * HeadlessClient.idleUntil on collected bus events, visible views, server state or Bob's pushes.
 * tearDown destroys every recorded activity, closes Bob and clears the per-conversation singletons
 * so nothing reaches the next test.
 */
package com.telvivio.aoelailiao.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.FileInfo;
import com.telvivio.aoelailiao.protobuf.GpsMsgInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.ImageMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.VideoMsgInfo;
import com.telvivio.aoelailiao.protobuf.VoiceMsgInfo;
import com.telvivio.aoelailiao.protobuf.pushEncryptedTunnelResult;
import com.telvivio.aoelailiao.protobuf.receivePublicKeyFromServser;
import com.telvivio.aoelailiao.protobuf.receiveSignatureFromServser;
import com.telvivio.aoelailiao.protobuf.reportCommunicateResultReq;
import com.telvivio.aoelailiao.protobuf.sendPublicKeyToServserReq;
import com.telvivio.aoelailiao.protobuf.sendSignatureToServserReq;
import com.telvivio.aoelailiao.ui.main.LocationActivity;
import com.telvivio.aoelailiao.ui.main.MainActivity;
import com.telvivio.aoelailiao.ui.main.MessageActivity;
import com.telvivio.aoelailiao.ui.main.UserInfoActivity;
import com.telvivio.aoelailiao.ui.main.adapter.RecentContactAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.tool.dhencrypt.AESUtil;
import com.tool.dhencrypt.EncryptConvCache;
import com.tool.dhencrypt.EncryptConvCacheManager;
import com.tool.dhencrypt.RSAUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import server.GroupState;
import server.ImServer;
import server.MessageState;
import server.ServerState;

/**
 * Secret chat: Alice (the app, 10001) and Bob (10002), a raw client of the server stand-in that
 * does the other side of the key exchange as the app's receiver does (RSAUtils) and reads and writes
 * the chat with AESUtil under the secret it got.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretChatTest {

    /**
     * Server user ids: ALICE is the account the app logs into in setUp and BOB the one Peer logs
     * into; they serve as friend ids, receive_uid values and member uids below.
     */
    private static final int ALICE = 10001;
    private static final int BOB = 10002;

    private ImServer server;
    private Peer bob;
    private MainActivity main;
    /**
     * Every controller built here or in openSecretChat is added, so that tearDown can destroy each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * A copy-on-write list lets event() iterate while onEvent appends from whatever thread posts
     * to the bus, without a ConcurrentModificationException.
     */
    private final List<Intent> events = new CopyOnWriteArrayList<Intent>();

    /**
     * Receives every IntentEvent posted to the default bus from registration in setUp until
     * tearDown; the list is never cleared within a test, so event() finds any event seen so far.
     */
    @Subscribe
    public void onEvent(IntentEvent event) {
        events.add(event.intent);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh event bus, as at app start: a test that ends with events still queued for the
        // main looper (which Robolectric then clears) leaves the old bus's main-thread poster
        // believing a delivery is under way, so it never delivers to the screens again.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Setting the static field to null makes the next EventBus.getDefault() build and return a
        // new bus, both here and in code that runs later.
        bus.setAccessible(true);
        bus.set(null, null);
        server = HeadlessClient.startServer();
        ServerState state = server.getState();
        // Friend lists are changed while holding the state's own monitor, so the write is ordered
        // with any other code that locks the same object.
        synchronized (state) {
            // Friendship is added in both directions, so each user lists the other.
            state.getUser(ALICE).friends.add(BOB);
            state.getUser(BOB).friends.add(ALICE);
        }
        HeadlessClient.bindService();
        // Registered on the bus created after the reset above, so onEvent sees this test's events
        // only.
        EventBus.getDefault().register(this);
        // The Peer constructor logs in at once, so Bob is online before the app logs in and can
        // receive pushes for the whole test.
        bob = new Peer(server.getPort(), "+8613800000002", "123456");
        ActivityController<?> launcher = HeadlessClient.openLauncher();
        opened.add(launcher);
        Activity login = (Activity) launcher.get();
        HeadlessClient.typeLogin(login, "13800000001", "123456");
        // startedBy waits up to 20 s for the login screen to start MainActivity; open then builds
        // that activity from the captured intent and records its controller.
        main = open(startedBy(login, MainActivity.class, 20), MainActivity.class);
    }

    @After
    public void tearDown() {
        // Unregistered first, so events posted while activities are destroyed are not collected.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            try {
                // The full pause, stop, destroy sequence fits a resumed activity; if it throws,
                // destroy alone is tried, and a second failure is ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // not resumed or already destroyed
                try {
                    controller.destroy();
                } catch (RuntimeException ignored) {
                    // already destroyed
                }
            }
        }
        if (bob != null) {
            bob.close();
        }
        // DhEncryptManager is a singleton keyed by conversation id; a helper is removed for each
        // group the server knows. This must run before the server is stopped, because it reads the
        // server's state.
        for (GroupState.Group group : server.getState().groups.groups.values()) {
            DhEncryptManager.getInstance().removeHelper(group.id);
        }
        // Clears the secrets kept on the device, so storedSecretConvIds starts empty in the next
        // test.
        EncryptConvCache.getInstance().removeConvSecret();
        HeadlessClient.stop(server);
    }

    /** Alice taps 私聊 on Bob's profile; the chat opens and the key exchange with Bob ends in success. */
    @Test
    public void secretChatFromProfileAgreesOnASecretWithThePeer() throws Exception {
        MessageActivity chat = openSecretChat(false);
        int conv = conversationId();

        // The success event carries the conversation id under encrypt_contact_id; getIntExtra's
        // default of 0 would make the next assertion fail if the extra were absent.
        HeadlessClient.idleUntil(() -> event("end2end.encrypt.success") != null, 10);
        assertEquals(conv, event("end2end.encrypt.success").getIntExtra("encrypt_contact_id", 0));
        // The success dialog is found by its text "协商成功" and its "确定" button, searched in the
        // activity and in every shown dialog.
        HeadlessClient.idleUntil(() -> visibleText(chat, "协商成功") != null, 5);
        assertEquals("确定", visibleText(chat, "确定"));

        // both sides hold the same secret; the server relayed only keys and the RSA-encrypted secret
        assertNotNull(bob.secret);
        // Alice's cache maps the conversation to the same string Bob decrypted from the signature,
        // and maps Bob's user id back to that conversation.
        assertEquals(bob.secret, EncryptConvCache.getInstance().getConvSecretByConvId(conv));
        assertEquals(conv, EncryptConvCache.getInstance().getSecretConvIdByUserId(BOB));
        RecentContact contact = MessageCache.getInstant().getRecentContact(conv);
        assertEquals(1, contact.getIsEncrypt());
        // A keyExchangeResult of 0 on the server matches the code 0 that Bob reports with 1123
        // after a successful decrypt.
        assertEquals(0, server.getState().groups.get(conv).keyExchangeResult);
        // Here Bob is the receiver, so sign is the RSA ciphertext pushed to him under 1122; it
        // must not hold the plain secret.
        assertFalse(bob.sign.contains(bob.secret));
    }

    /**
     * In the secret chat Bob reads Alice's text and place though the server keeps only ciphertext,
     * and Alice reads Bob's picture, voice, place, file, video and red packet.
     */
    @Test
    public void secretChatCarriesMessagesEncryptedBetweenTheTwo() throws Exception {
        final MessageActivity chat = openSecretChat(false);
        final int conv = conversationId();
        HeadlessClient.idleUntil(() -> visibleText(chat, "协商成功") != null, 10);

        // A random UUID makes the text unique, so a match cannot come from an earlier message.
        String text = "今晚八点, 老地方 " + UUID.randomUUID();
        ((EditText) chat.findViewById(R.id.message_text)).setText(text);
        chat.findViewById(R.id.send_message_btn).performClick();
        // Waits until the server has pushed at least one message to Bob.
        HeadlessClient.idleUntil(() -> !bob.messages().isEmpty(), 10);

        MsgInfo got = bob.messages().get(0);
        assertEquals(Integer.valueOf(1), got.is_encrypt);
        // Bob decrypts the Base64 text with the secret he got in the exchange and must get Alice's
        // exact string.
        assertEquals(text, AESUtil.decryptBase642String(got.msg_content.encrypt_content, bob.secret));
        List<MessageState.Stored> stored = server.getState().messages.chat(BOB, conv, true);
        assertEquals(1, stored.size());
        byte[] kept = stored.get(0).info.encode();
        // The stored message is encoded back to protobuf bytes and read as UTF-8; the plain phrase
        // must not appear anywhere in them.
        assertFalse(new String(kept, StandardCharsets.UTF_8).contains("老地方"));
        assertNull(stored.get(0).info.msg_content.string_content);

        // a place picked on the location screen
        chat.findViewById(R.id.show_add_photo_btn).performClick();
        // The attachment panel is shown after a short delay, so the looper is advanced 150 ms
        // before its entries are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // findView ignores visibility and returns the text view; clickable climbs to the ancestor
        // that has the tap listener.
        clickable(findView(chat.getWindow().getDecorView(), "发送位置")).performClick();
        Intent picker = startedBy(chat, LocationActivity.class, 2);
        // The picker's answer is fed back as an activity result carrying the extras the chat reads
        // for a place: thumb, lat, lng, poi and detail.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("thumb", "http://127.0.0.1/map/1.png")
                .putExtra("lat", "31.2397").putExtra("lng", "121.4998").putExtra("poi", "外滩").putExtra("detail", "中山东一路"));
        HeadlessClient.idleUntil(() -> bob.messages().size() == 2, 10);
        MsgInfo place = bob.messages().get(1);
        // Type 11 is the content type the code pairs with GpsMsgInfo; its plain field stays null,
        // because the place travels only inside encrypt_content.
        assertEquals(Integer.valueOf(11), place.msg_content.msg_content_type);
        assertNull(place.msg_content.gps_msg_info);
        // Unlike the text, which decryptBase642String turns straight into a string, a structured
        // payload is Base64-decoded, AES-decrypted to bytes and then parsed as GpsMsgInfo.
        byte[] sealed = AESUtil.decryptByte2Byte(android.util.Base64.decode(place.msg_content.encrypt_content, android.util.Base64.DEFAULT), bob.secret);
        assertEquals("外滩", GpsMsgInfo.ADAPTER.decode(sealed).position_name);

        // Bob sends six encrypted messages, each pairing a content type with the payload class the
        // code uses for it: 2 image, 3 voice, 11 place, 19 file, 23 video, 4 red packet.
        // sendEncrypted fails the test unless the server answers result_code 0.
        bob.sendEncrypted(conv, new MsgContentInfo.Builder().msg_content_type(2).build(),
                new ImageMsgInfo.Builder().image_url("http://127.0.0.1/secret/photo.jpg").image_width(640).image_height(480).build());
        bob.sendEncrypted(conv, new MsgContentInfo.Builder().msg_content_type(3).build(),
                new VoiceMsgInfo.Builder().voice_url("http://127.0.0.1/secret/voice.amr").voice_time(7).build());
        bob.sendEncrypted(conv, new MsgContentInfo.Builder().msg_content_type(11).build(),
                new GpsMsgInfo.Builder().latitude("31.2304").longitude("121.4737").map_url("http://127.0.0.1/secret/map.png")
                        .position_name("Bob's café").position_detail("No. 8 Secret Road").build());
        bob.sendEncrypted(conv, new MsgContentInfo.Builder().msg_content_type(19).build(),
                new FileInfo.Builder().file_url("http://127.0.0.1/secret/plan.pdf").file_name("plan.pdf").file_size(2048L).build());
        bob.sendEncrypted(conv, new MsgContentInfo.Builder().msg_content_type(23).build(),
                new VideoMsgInfo.Builder().url("http://127.0.0.1/secret/clip.mp4").image_url("http://127.0.0.1/secret/clip.jpg")
                        .duration(12).build());
        bob.sendEncrypted(conv, new MsgContentInfo.Builder().msg_content_type(4).build(),
                new AliEnvelopeInfo.Builder().envelope_id(77).envelope_owner_uid(BOB).envelope_desc("恭喜发财").build());
        // Alice's two messages plus Bob's six give eight, so the wait ends once all have reached
        // her cache.
        HeadlessClient.idleUntil(() -> MessageCache.getInstant().getMessages(conv).size() >= 8, 10);

        // The cache is expected in send order, Alice's two first, each with its decrypted payload
        // in the plain field of its type.
        List<MessagesInfo> messages = MessageCache.getInstant().getMessages(conv);
        assertEquals(text, messages.get(0).getMsgContentInfo().string_content);
        assertEquals("外滩", messages.get(1).getMsgContentInfo().gps_msg_info.position_name);
        assertEquals("http://127.0.0.1/secret/photo.jpg", messages.get(2).getMsgContentInfo().image_msg.image_url);
        assertEquals(Integer.valueOf(7), messages.get(3).getMsgContentInfo().voice_msg.voice_time);
        assertEquals("31.2304", messages.get(4).getMsgContentInfo().gps_msg_info.latitude);
        assertEquals(Long.valueOf(2048L), messages.get(5).getMsgContentInfo().file_info.file_size);
        assertEquals(Integer.valueOf(12), messages.get(6).getMsgContentInfo().video_msg_info.duration);
        assertEquals(Integer.valueOf(77), messages.get(7).getMsgContentInfo().red_packet_info.envelope_id);
        // shownInList scrolls row by row, because a RecyclerView binds only the rows near the
        // visible area.
        assertTrue(shownInList(chat, text));
        assertTrue(shownInList(chat, "Bob's café"));
        assertTrue(shownInList(chat, "plan.pdf"));
    }

    /** Deleting the secret chat from the chats list ends it on the server (Bob is told) and drops its stored secret. */
    @Test
    public void deletingTheSecretChatDropsItsSecret() throws Exception {
        MessageActivity chat = openSecretChat(false);
        int conv = conversationId();
        HeadlessClient.idleUntil(() -> visibleText(chat, "协商成功") != null, 10);
        // The secret is also kept in the device store read through EncryptConvCacheManager, not
        // only in memory.
        assertTrue(storedSecretConvIds().contains(conv));
        // Leaving the chat returns to MainActivity, whose chats list must show the secret chat's
        // row.
        chat.onBackPressed();

        RecyclerView chats = findList(main.getWindow().getDecorView());
        HeadlessClient.idleUntil(() -> rowShowing(chats, "私密聊天") != null, 5);
        // A long press opens the row's operation menu as a PopupWindow; Robolectric's shadow of
        // the application returns the latest one shown.
        rowShowing(chats, "私密聊天").performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.tt_recent_contact_operation_list);
        // The list's views are built through the adapter, so getView(0) yields the first menu
        // item, which must read "删除该聊天" before it is tapped.
        View delete = items.getAdapter().getView(0, null, items);
        assertEquals("删除该聊天", ((TextView) delete.findViewById(R.id.tt_item_recent_contact_operation_text)).getText().toString());
        delete.performClick();
        // Deleting asks for confirmation; the positive button of the latest alert dialog confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server marks the group dissolved once the app's request arrives, so the checks below
        // run only after it has handled it.
        HeadlessClient.idleUntil(() -> server.getState().groups.groups.get(conv).dissolved, 5);
        assertFalse(storedSecretConvIds().contains(conv));
        assertNull(EncryptConvCache.getInstance().getConvSecretByConvId(conv));
        assertNull(MessageCache.getInstant().getRecentContact(conv));
        HeadlessClient.idleUntil(() -> !bob.messages().isEmpty(), 5);
        // Bob is told through a system notification carried in a pushed message.
        assertEquals("该群已解散", bob.messages().get(0).msg_content.system_notify_info.other_user_notify_info.msg_text);
    }

    /** Bob starts a secret chat with Alice and sends her a tampered secret: her app reports failure and keeps nothing. */
    @Test
    public void tamperedSignatureFailsTheExchange() throws Exception {
        // Bob flips one byte of the RSA-encrypted secret he sends, so the app's decrypt of it is
        // expected to fail.
        bob.tampersSignature = true;
        // Bob creates the encrypted group and sends his public key first; Alice's key then reaches
        // him as a 1119 push while his key pair is set, so he answers with the altered signature.
        int conv = bob.startSecretChat(ALICE);

        HeadlessClient.idleUntil(() -> event("end2end.encrypt.fail") != null, 10);
        Intent fail = event("end2end.encrypt.fail");
        assertEquals(conv, fail.getIntExtra("encrypt_contact_id", 0));
        // A result code of 1 is both what the event carries and what the server stores as
        // keyExchangeResult.
        assertEquals(1, fail.getIntExtra("encrypt_result_code", 0));
        assertNull(event("end2end.encrypt.success"));
        assertEquals(1, server.getState().groups.get(conv).keyExchangeResult);
        // The server pushes the tunnel result to Bob under 1125; it arrives after Alice's report,
        // so it is awaited separately.
        HeadlessClient.idleUntil(() -> bob.tunnelResult != null, 5);
        assertEquals(Integer.valueOf(1), bob.tunnelResult);
        // On failure the app keeps no secret, no recent-contact row and no DhEncryptManager helper
        // for the conversation.
        assertNull(EncryptConvCache.getInstance().getConvSecretByConvId(conv));
        assertNull(MessageCache.getInstant().getRecentContact(conv));
        assertNull(DhEncryptManager.getInstance().getDhEncryptHelper(conv));
    }

    /**
     * Bob is online but never answers: the chat's 60 s negotiation time-out ends in the failure
     * dialog. The time-out task is taken from the screen's timer and run at once instead of after 60 s.
     */
    @Test
    public void negotiationTimesOutWithoutThePeer() throws Exception {
        // Bob still records every push but answers neither 1119 nor 1122, so the exchange never
        // completes.
        bob.answersKeyExchange = false;
        // Passing true swaps the screen's hideTimer for a RecordingTimer before the activity is
        // created.
        MessageActivity chat = openSecretChat(true);
        int conv = conversationId();
        // Waits until the secret chat exists on the server and Alice's public key has reached Bob
        // as a 1119 push, so the screen is in its negotiating state.
        HeadlessClient.idleUntil(() -> server.getState().groups.get(conv) != null && bob.pushes.stream()
                .anyMatch(push -> (Integer) push[0] == 1119), 5);
        assertEquals("正在建立加密会话...", visibleText(chat, "正在建立加密会话..."));

        RecordingTimer timer = (RecordingTimer) hideTimer(chat);
        assertEquals(60000L, timer.delay);
        // The recorded time-out task runs at once on the test thread; idling 100 ms lets the UI
        // work it posts reach the screen.
        timer.task.run();
        HeadlessClient.idleFor(100);

        assertEquals("密钥协商失败", visibleText(chat, "密钥协商失败"));
        assertEquals("协商超时", visibleText(chat, "协商超时"));
        assertEquals("退出", visibleText(chat, "退出"));
        assertEquals("普通会话", visibleText(chat, "普通会话"));
        assertNull(EncryptConvCache.getInstance().getConvSecretByConvId(conv));
        assertNull(event("end2end.encrypt.success"));
        // With no result reported by either side, the server's keyExchangeResult reads -1.
        assertEquals(-1, server.getState().groups.get(conv).keyExchangeResult);
    }

    private MessageActivity openSecretChat(boolean recordTimer) throws Exception {
        // Opens Bob's profile; the final argument 1 is passed through as IMUIHelper takes it.
        IMUIHelper.jumpToUserInfo(main, BOB, 1);
        UserInfoActivity profile = open(startedBy(main, UserInfoActivity.class, 1), UserInfoActivity.class);
        final View encrypt = profile.findViewById(R.id.user_btn_send_encrypt);
        final TextView name = profile.findViewById(R.id.user_name);
        // The profile fills in from the server, so the button is tapped only after Bob's name and
        // the secret-chat button are both shown.
        HeadlessClient.idleUntil(() -> "Bob".equals(name.getText().toString()) && encrypt.getVisibility() == View.VISIBLE, 10);
        encrypt.performClick();
        Intent next = startedBy(profile, MessageActivity.class, 10);
        assertEquals(BOB, next.getIntExtra("encrypt_uid", 0));
        // The controller is built but not yet set up, so the activity object exists while onCreate
        // has not run.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, next);
        opened.add(controller);
        if (recordTimer) {
            // hideTimer is already set on the new instance; the original is cancelled and replaced
            // through reflection, so every two-argument schedule call from setup onward is
            // recorded instead of run.
            hideTimer(controller.get()).cancel();
            Field timer = MessageActivity.class.getDeclaredField("hideTimer");
            timer.setAccessible(true);
            timer.set(controller.get(), new RecordingTimer());
        }
        // setup runs create, start and resume and returns the shown activity.
        return controller.setup().get();
    }

    /**
     * Reads the private hideTimer field through reflection; the field name must match
     * MessageActivity's.
     */
    private static Timer hideTimer(MessageActivity chat) throws Exception {
        Field timer = MessageActivity.class.getDeclaredField("hideTimer");
        timer.setAccessible(true);
        return (Timer) timer.get(chat);
    }

    /** The conversations whose secret the app keeps on the device. */
    private static List<Integer> storedSecretConvIds() throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        JSONArray stored = EncryptConvCacheManager.getInstance().getConvSecret();
        // A null array from the store gives an empty list; each entry contributes the int under
        // EncryptConvCache.CONV_ID.
        for (int i = 0; stored != null && i < stored.length(); i++) {
            ids.add(stored.getJSONObject(i).getInt(EncryptConvCache.CONV_ID));
        }
        return ids;
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter is a RecentContactAdapter, or
     * null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof RecentContactAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text, or null. */
    private static View rowShowing(RecyclerView list, String text) {
        // Only rows currently laid out are children of the RecyclerView, so a row scrolled out of
        // view is not found; find also skips invisible views.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The intent of the next activity the given one starts, once it has started one. */
    private static Intent startedBy(final Activity from, Class<? extends Activity> type, long seconds) throws Exception {
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // takes it, so the next call sees only a later start.
        HeadlessClient.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, seconds);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started intent must target exactly the expected activity class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Creates and shows the activity; tearDown destroys it, so that it hears no later test's events. */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        // Recorded before setup, so tearDown destroys it even if setup fails part way.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    private int conversationId() {
        // Returns the first group flagged as encrypted; each test that calls this creates a single
        // secret chat, so that group is the chat under test.
        for (GroupState.Group group : server.getState().groups.groups.values()) {
            if (group.encrypt) {
                return group.id;
            }
        }
        throw new AssertionError("no secret chat on the server");
    }

    private Intent event(String action) {
        for (Intent intent : events) {
            // Actions are matched in full, with the shared prefix prepended to the short name; the
            // first match in arrival order is returned.
            if (("com.telvivio.swapshop.action." + action).equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** The text if a visible TextView on the activity or a dialog showing shows it, else null. */
    private static String visibleText(Activity activity, String text) {
        // Searches the activity's window first, then every shown dialog, and returns the text
        // itself when a visible TextView shows it exactly.
        for (View root : windowRoots(activity)) {
            String found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a row of the chat's message list shows the text, scrolling the list row by row. */
    private static boolean shownInList(MessageActivity chat, String text) throws Exception {
        RecyclerView list = chat.findViewById(R.id.message_list);
        // For eight items this scrolls up to eight times, idling 50 ms each so the newly exposed
        // row is bound before the whole list is searched.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            HeadlessClient.idleFor(50);
            if (find(list, text) != null) {
                return true;
            }
        }
        return false;
    }

    private static List<View> windowRoots(Activity activity) {
        List<View> roots = new ArrayList<View>();
        roots.add(activity.getWindow().getDecorView());
        // Robolectric's shown-dialogs list can still hold dismissed dialogs, so only those still
        // showing are searched.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /**
     * Unlike find, this returns the matching view itself and ignores visibility, so it can reach
     * text in a panel that is still being shown.
     */
    private static View findView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or the nearest parent that takes taps. */
    private static View clickable(View view) {
        // Climbs parents until one has a click listener; the text view in a menu entry often has
        // none itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return text;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps the task scheduled on it instead of running it after its delay. */
    static final class RecordingTimer extends Timer {
        RecordingTimer() {
            // A daemon timer thread does not keep the JVM alive at the end of the tests.
            super(true);
        }

        TimerTask task;
        long delay;

        /**
         * Only this two-argument schedule is overridden; the last call wins, and task and delay
         * hold its arguments for the test to run and check.
         */
        @Override
        public void schedule(TimerTask task, long delay) {
            this.task = task;
            this.delay = delay;
        }
    }

    /**
     * A second user on a raw connection, framed as the app frames its packets. Without being told
     * otherwise it answers a key exchange as the app's receiver does: its own RSA key for the other's,
     * then the secret from the signature, reported with 1123.
     */
    static final class Peer extends PeerClient {
        /**
         * Fields are volatile, so writes made wherever onPush runs are seen by the test thread's
         * idleUntil checks.
         */
        volatile boolean answersKeyExchange = true;
        volatile boolean tampersSignature;
        volatile RSAUtils.RSAKeyPair keyPair;
        volatile String secret;
        volatile String sign;
        volatile Integer tunnelResult;

        Peer(int port, String phone, String password) throws Exception {
            // The superclass connects to the server's port; loginOrFail then logs Bob in before
            // the constructor returns.
            super(port);
            loginOrFail(phone, password);
        }

        @Override
        protected void onPush(int cid, byte[] body) throws Exception {
            // A 1119 push carries the other side's public key. With no key pair yet, Bob is the
            // receiver and answers with his own key under 1117. With a key pair already made by
            // startSecretChat, he is the initiator and answers with the signature under 1120.
            if (cid == 1119 && answersKeyExchange) {
                receivePublicKeyFromServser push = receivePublicKeyFromServser.ADAPTER.decode(body);
                if (keyPair == null) {
                    keyPair = RSAUtils.generateKeyPair();
                    send(1117, new sendPublicKeyToServserReq.Builder().conv_id(push.conv_id)
                            .receive_uid(push.send_uid).public_key(keyPair.getPublicKey()).build());
                } else {
                    // The secret is the MD5 helper's encoding of a random UUID; encrypted with the
                    // other side's public key, it becomes the signature, with line breaks removed.
                    secret = Md5Helper.encode(UUID.randomUUID().toString());
                    sign = RSAUtils.encryptByPublicKey(push.public_key, secret).replaceAll("\n", "");
                    if (tampersSignature) {
                        byte[] bytes = android.util.Base64.decode(sign, android.util.Base64.DEFAULT);
                        // XOR with 0x5a changes the middle byte of the decoded ciphertext, for a
                        // length of 128 the byte at index 64, and the result is re-encoded without
                        // line wrapping.
                        bytes[bytes.length / 2] ^= 0x5a;
                        sign = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
                    }
                    send(1120, new sendSignatureToServserReq.Builder().conv_id(push.conv_id)
                            .receive_uid(push.send_uid).sign(sign).build());
                }
            } else if (cid == 1122 && answersKeyExchange) {
                // A 1122 push carries the signature sent to Bob as receiver; he keeps it as sign
                // and decrypts it with his private key.
                receiveSignatureFromServser push = receiveSignatureFromServser.ADAPTER.decode(body);
                sign = push.sign;
                int code = 0;
                try {
                    // Any decrypt failure sets code 1 and leaves secret as it was; the report
                    // under 1123 is sent in either case.
                    secret = RSAUtils.decryptByPrivateKey(keyPair.getPrivateKey(), push.sign);
                } catch (Exception e) {
                    code = 1;
                }
                send(1123, new reportCommunicateResultReq.Builder().conv_id(push.conv_id).code(code).build());
            } else if (cid == 1125) {
                // The tunnel result is recorded even when Bob does not answer key exchanges.
                tunnelResult = pushEncryptedTunnelResult.ADAPTER.decode(body).result_code;
            }
        }

        /** Starts a key exchange as the app's initiator does, in a new secret chat with the user. */
        int startSecretChat(int with) throws Exception {
            // The group lists Bob first as root and the other user second, flagged with is_encrypt
            // 1, and is created through request 1027 with operate_type 1.
            List<GroupMemberUserInfo> members = Arrays.asList(
                    new GroupMemberUserInfo.Builder().member_uid(uid).build(),
                    new GroupMemberUserInfo.Builder().member_uid(with).build());
            GroupInfo info = new GroupInfo.Builder().is_encrypt(1).group_member_lists(
                    new GroupMemberListInfo.Builder().root_uid(uid).member_user_infos(members).build()).build();
            UserOperateGroupInfoAns ans = UserOperateGroupInfoAns.ADAPTER.decode(request(1027,
                    new UserOperateGroupInfoReq.Builder().operate_type(1).query_group_info_type(0).group_info(info).build()));
            int conv = ans.group_info.group_id;
            // The key pair is made before the key is sent, so the other side's reply, arriving as
            // 1119, takes the signature branch in onPush.
            keyPair = RSAUtils.generateKeyPair();
            send(1117, new sendPublicKeyToServserReq.Builder().conv_id(String.valueOf(conv))
                    .receive_uid(with).public_key(keyPair.getPublicKey()).build());
            return conv;
        }

        /** Sends a message into the secret chat with its content encrypted under the secret. */
        MsgInfo sendEncrypted(int conv, MsgContentInfo content, Message<?, ?> payload) throws Exception {
            // The protobuf-encoded payload is AES-encrypted to Base64 under the agreed secret; the
            // sealed content keeps only the content type and encrypt_content.
            String encrypted = AESUtil.encryptByte2Base64(payload.encode(), secret);
            MsgContentInfo sealed = new MsgContentInfo.Builder().msg_content_type(content.msg_content_type)
                    .encrypt_content(encrypted).build();
            // msg_time is in whole seconds: for example 5,000 ms divided by 1000 gives 5.
            MsgInfo msg = new MsgInfo.Builder().msg_show_type(1).from_id(uid).to_id(conv).is_group_msg(1)
                    .is_encrypt(1).msg_content(sealed).client_msg_uuid(UUID.randomUUID().toString())
                    .msg_time((int) (System.currentTimeMillis() / 1000)).build();
            ClientSendMsgToServerAns ans = ClientSendMsgToServerAns.ADAPTER.decode(request(2001,
                    new ClientSendMsgToServerReq.Builder().msg_info(msg).random_num(1).build()));
            // The server's answer must carry result_code 0; its msg_info is returned.
            assertEquals(Integer.valueOf(0), ans.result_code);
            return ans.msg_info;
        }

        /** The messages pushed to this user so far. */
        List<MsgInfo> messages() {
            // A copy, so the caller can index it while further pushes are added to the live list.
            return new ArrayList<MsgInfo>(pushed);
        }
    }
}
