/*
 * Drives the chat screens under Robolectric as user 10001 against an IM server run in this
 * process, with two peer clients, 10002 and 10003, whose sends reach her and whose received pushes
 * are checked. The tests cover forwarding picked messages one by one and as one merged record,
 * forwarding to a newly picked contact and to a label's members, and sending a friend's card from
 * a profile. They also cover searching one chat and opening a hit in its history, and reloading a
 * chat after the client's caches are reset. setUp starts the server before the peers log in to its
 * port, and tearDown closes them, stops the server and clears ChatTest's kept state. Waits poll
 * through HeadlessClient.idleUntil with a time limit, and the static helpers find rows of
 * RecyclerViews by the exact text they show.
 */
package com.telvivio.aoelailiao.ui.main;

import static com.telvivio.aoelailiao.ui.main.ChatTest.choose;
import static com.telvivio.aoelailiao.ui.main.ChatTest.loginAlice;
import static com.telvivio.aoelailiao.ui.main.ChatTest.message;
import static com.telvivio.aoelailiao.ui.main.ChatTest.messageTexts;
import static com.telvivio.aoelailiao.ui.main.ChatTest.openChat;
import static com.telvivio.aoelailiao.ui.main.ChatTest.row;
import static com.telvivio.aoelailiao.ui.main.ChatTest.rows;
import static com.telvivio.aoelailiao.ui.main.ChatTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.PacketManager;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.label.LabelContactActivity;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ImServer;
import server.MessageState;

@RunWith(RobolectricTestRunner.class)
public class ForwardHistoryTest {

    /**
     * Started anew for each test; its state object is also the lock taken around every direct
     * change made here.
     */
    private ImServer server;
    /**
     * The two other users, each on a connection of its own; pushed and pushedTexts record what the
     * server delivered to them, and the tests compare these in order.
     */
    private PeerClient bob;
    private PeerClient carol;

    @Before
    public void setUp() throws Exception {
        // The server comes first because the peers below log in against its port.
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        carol = PeerClient.login(server.getPort(), "+8613800000003", "abcdef");
    }

    @After
    public void tearDown() {
        // Peers close before the server stops, and ChatTest.forgetTestState runs last so nothing
        // it keeps reaches the next test.
        bob.close();
        carol.close();
        HeadlessClient.stop(server);
        ChatTest.forgetTestState();
    }

    /** Makes the two users friends on the server (both sides hold each other). */
    static void befriend(ImServer server, int a, int b) {
        // Both adds run under the server state's monitor, the same lock the other direct state
        // changes in these tests take, so server code that synchronizes on that state sees both
        // sides together.
        synchronized (server.getState()) {
            server.getState().getUser(a).friends.add(b);
            server.getState().getUser(b).friends.add(a);
        }
    }

    /** The texts shown under this view id in each row of a list, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Rows without a view of that id are skipped, so the result can be shorter than the row
        // count; only the whole text of each view is collected.
        for (View row : rows(list)) {
            TextView view = row.findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The inner list of a WithEmptyViewRefreshRecyclerView. */
    static RecyclerView list(android.app.Activity activity, int id) {
        // The id must name a WithEmptyViewRefreshRecyclerView or the cast throws
        // ClassCastException.
        return ((WithEmptyViewRefreshRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    /** The row of a list showing this text. */
    static View rowWith(RecyclerView list, String text) {
        // Returns the first row whose view tree holds the exact text; throwing AssertionError
        // instead of returning null makes a missing row fail at the lookup rather than as a
        // NullPointerException later.
        for (View row : rows(list)) {
            if (ChatTest.findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens Alice's chat with Bob holding x1 and x2 from him, Carol being a recent chat too. */
    private MessageActivity chatWithTwoMessages() throws Exception {
        loginAlice();
        // Carol writes first so her chat already exists as a recent contact, which is what the
        // forward picker lists; the wait needs both recent contacts before Bob's chat opens.
        carol.sendText(10001, "hi from carol");
        bob.sendText(10001, "x1");
        bob.sendText(10001, "x2");
        HeadlessClient.idleUntil(() -> MessageCache.getInstant().getRecentContact(10003) != null
                && MessageCache.getInstant().getRecentContact(10002) != null, 5);
        MessageActivity chat = openChat(10002, 0);
        // Comparing with the exact list checks both that the two texts arrived and that x1 comes
        // before x2.
        HeadlessClient.idleUntil(() -> messageTexts(chat).equals(Arrays.asList("x1", "x2")), 5);
        return chat;
    }

    @Test
    public void forwardTwoMessagesOneByOneToARecentChat() throws Exception {
        MessageActivity chat = chatWithTwoMessages();
        message(chat, "x1").performLongClick();
        // The long press opens the message menu; its 更多 entry puts the chat into multi-select, and
        // the short idle lets that mode show before the rows are tapped.
        choose("更多");
        HeadlessClient.idleFor(100);
        row(chat, "x1").performClick();
        row(chat, "x2").performClick();
        chat.findViewById(R.id.forward_msg).performClick();
        // The forward button asks in a dialog how to forward; 逐条转发 makes the picker send each
        // picked message on its own.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "逐条转发");
        ChooseMultiForwardMsgActivity pick = HeadlessClient.follow(chat, ChooseMultiForwardMsgActivity.class);

        // Picking Carol's row in the recent-chat list and confirming with the title bar's right
        // action sends the forward.
        rowWith(list(pick, R.id.recycler_view), "Carol").performClick();
        pick.findViewById(R.id.tab_right).performClick();
        HeadlessClient.idleUntil(() -> carol.pushedTexts().containsAll(Arrays.asList("x1", "x2")), 5);
        // The exact-list check after the wait also proves the order and that nothing else reached
        // Carol.
        assertEquals(Arrays.asList("x1", "x2"), carol.pushedTexts());
        HeadlessClient.idleUntil(pick::isFinishing, 5);
        // The toast is read only once the picker has finished.
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mergedForwardHoldsTheMessagesInTheirOrderAndOpensAsARecord() throws Exception {
        MessageActivity chat = chatWithTwoMessages();
        message(chat, "x2").performLongClick();
        choose("更多");
        HeadlessClient.idleFor(100);
        // picked newest first
        row(chat, "x2").performClick();
        row(chat, "x1").performClick();
        chat.findViewById(R.id.forward_msg).performClick();
        // 合并转发 bundles the selection into one message instead of one message each.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "合并转发");
        ChooseMultiForwardMsgActivity pick = HeadlessClient.follow(chat, ChooseMultiForwardMsgActivity.class);
        rowWith(list(pick, R.id.recycler_view), "Carol").performClick();
        pick.findViewById(R.id.tab_right).performClick();
        HeadlessClient.idleUntil(() -> !carol.pushed.isEmpty(), 5);
        // Carol receives one message with content type 18 whose forward_msg list holds exactly two
        // entries, x1 then x2: the chat's order, not the x2-then-x1 order of the taps.
        MsgInfo record = carol.pushed.get(0);
        assertEquals(18, (int) record.msg_content.msg_content_type);
        assertEquals(Arrays.asList("x1", "x2"), Arrays.asList(record.msg_content.forward_msg.forward_msg_infos.get(0).msg_content.string_content,
                record.msg_content.forward_msg.forward_msg_infos.get(1).msg_content.string_content));
        assertEquals(2, record.msg_content.forward_msg.forward_msg_infos.size());

        // Alice's copy in her chat with Carol opens as the record
        HeadlessClient.idleUntil(pick::isFinishing, 5);
        chat.finish();
        MessageActivity withCarol = openChat(10003, 0);
        View recordRow = null;
        HeadlessClient.idleUntil(() -> ChatTest.findText(withCarol.findViewById(R.id.message_list), "Alice和Bob的聊天记录") != null, 5);
        // The loop keeps the last matching row, the lowest one if rows lists them top to bottom;
        // tapping its message_layout must start ForwardMessageActivity.
        for (View r : rows(withCarol.findViewById(R.id.message_list))) {
            if (ChatTest.findText(r, "Alice和Bob的聊天记录") != null) {
                recordRow = r;
            }
        }
        recordRow.findViewById(R.id.message_layout).performClick();
        ForwardMessageActivity opened = HeadlessClient.follow(withCarol, ForwardMessageActivity.class);
        assertTrue(((TextView) opened.findViewById(R.id.tab_title)).getText().toString().startsWith("Alice和Bob"));
        ViewGroup shown = opened.findViewById(R.id.content_layout);
        // The content layout holds three children; children 1 and 2 must hold x1 and x2 in that
        // order, and child 0 is not checked.
        assertEquals(3, shown.getChildCount());
        assertTrue(ChatTest.findText(shown.getChildAt(1), "x1") != null);
        assertTrue(ChatTest.findText(shown.getChildAt(2), "x2") != null);
    }

    @Test
    public void forwardOneMessageToANewChatThenToALabelsMembers() throws Exception {
        // Alice is made a friend of both, since the new-contact screen lists her friends and the
        // wait below expects exactly two rows; the label team holds only Carol, so forwarding to
        // it reaches her alone.
        befriend(server, 10001, 10002);
        befriend(server, 10001, 10003);
        synchronized (server.getState()) {
            server.getState().social.addLabel(10001, "team").members.add(10003);
        }
        loginAlice();
        bob.sendText(10001, "x1");
        MessageActivity chat = openChat(10002, 0);
        HeadlessClient.idleUntil(() -> messageTexts(chat).equals(Arrays.asList("x1")), 5);

        // to a new chat: a friend picked in CreateNewContactActivity, with a word of one's own
        message(chat, "x1").performLongClick();
        // The plain forward entry opens the picker with only the long-pressed message.
        choose("转发");
        ChooseMultiForwardMsgActivity pick = HeadlessClient.follow(chat, ChooseMultiForwardMsgActivity.class);
        pick.findViewById(R.id.create_new_contact).performClick();
        // The picker starts the contact screen for a result; Robolectric does not run that screen,
        // so the test builds it from the started intent and hands its result code and intent back
        // with receiveResult.
        Intent started = shadowOf(pick).getNextStartedActivityForResult().intent;
        CreateNewContactActivity create = Robolectric.buildActivity(CreateNewContactActivity.class, started).setup().get();
        HeadlessClient.idleUntil(() -> rows(create.findViewById(R.id.activity_create_group_user_info)).size() == 2, 5);
        rowWith(create.findViewById(R.id.activity_create_group_user_info), "Carol").performClick();
        HeadlessClient.idleFor(100);
        tapText(create.findViewById(R.id.tab_right), "确定");
        assertTrue(create.isFinishing());
        shadowOf(pick).receiveResult(started, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        // Returning the pick shows a confirm dialog with the forwarded text and a field for a
        // note; confirming sends both, hence two pushes to Carol.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("x1", ((TextView) confirm.findViewById(R.id.msg_content)).getText().toString());
        ((EditText) confirm.findViewById(R.id.share_text_msg)).setText("fyi");
        confirm.findViewById(R.id.share_confirm).performClick();
        HeadlessClient.idleUntil(() -> carol.pushedTexts().size() == 2, 5);
        // containsAll rather than an ordered check: the test does not fix whether the note or the
        // message arrives first.
        assertTrue(carol.pushedTexts().containsAll(Arrays.asList("x1", "fyi")));
        HeadlessClient.idleUntil(pick::isFinishing, 5);

        // to the members of a label
        message(chat, "x1").performLongClick();
        choose("转发");
        ChooseMultiForwardMsgActivity again = HeadlessClient.follow(chat, ChooseMultiForwardMsgActivity.class);
        again.findViewById(R.id.choose_from_label).performClick();
        LabelContactActivity labels = HeadlessClient.follow(again, LabelContactActivity.class);
        RecyclerView labelList = labels.findViewById(R.id.expand_list_id);
        HeadlessClient.idleUntil(() -> rows(labelList).size() == 1, 5);
        // Checking the only label and confirming forwards x1 to its members; Carol's third push,
        // index 2, must be it.
        rows(labelList).get(0).findViewById(R.id.label_check).performClick();
        labels.findViewById(R.id.tab_right).performClick();
        HeadlessClient.idleUntil(() -> carol.pushedTexts().size() == 3, 5);
        assertEquals("x1", carol.pushedTexts().get(2));
        HeadlessClient.idleUntil(labels::isFinishing, 5);
    }

    @Test
    public void sendAFriendsCardFromAProfileAndOpenItToTheirProfile() throws Exception {
        befriend(server, 10001, 10002);
        befriend(server, 10001, 10003);
        loginAlice();
        // Waits until the client has both friends cached before any screen that lists them opens.
        HeadlessClient.idleUntil(() -> UserCache.getInstance().getFriends().size() == 2, 5);
        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("user_id", 10002).putExtra("from_type", 1);
        // The profile is built straight from an intent whose user_id, 10002, is Bob.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, profileIntent).setup().get();
        // the chat with Bob, opened from his profile, stays open behind
        profile.findViewById(R.id.user_btn_send_message).performClick();
        MessageActivity chat = HeadlessClient.follow(profile, MessageActivity.class);

        // The card is sent from Bob's profile and goes to his chat, the one opened just above and
        // still open.
        profile.findViewById(R.id.send_business_card).performClick();
        ChooseUserVisitingCardActivity cards = HeadlessClient.follow(profile, ChooseUserVisitingCardActivity.class);
        rowWith(list(cards, R.id.tt_recycler_view), "Carol").performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("[个人名片]Carol", ((TextView) confirm.findViewById(R.id.share_title)).getText().toString());
        ((EditText) confirm.findViewById(R.id.share_text_msg)).setText("meet carol");
        confirm.findViewById(R.id.share_confirm).performClick();
        assertTrue(cards.isFinishing());
        // Bob gets the card first and the note second: the card has content type 15 and carries
        // Carol's uid 10003 in visiting_card.
        HeadlessClient.idleUntil(() -> bob.pushed.size() == 2, 5);
        MsgInfo card = bob.pushed.get(0);
        assertEquals(15, (int) card.msg_content.msg_content_type);
        assertEquals(10003, (int) card.msg_content.visiting_card.uid);
        assertEquals("meet carol", bob.pushed.get(1).msg_content.string_content);

        // the open chat shows both; the card opens Carol's profile
        HeadlessClient.idleFor(100);
        // messageTexts lists only the note; the card's row is found by the name it shows, and
        // tapping it starts UserInfoActivity for uid 10003.
        assertEquals(Arrays.asList("meet carol"), messageTexts(chat));
        rowWith(chat.findViewById(R.id.message_list), "Carol").performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(10003, opened.getIntExtra("user_id", 0));
    }

    @Test
    public void searchAChatFindsOnlyItsOwnMessagesAndAHitOpensTheRecordThere() throws Exception {
        loginAlice();
        // Of Bob's three texts only lunch at noon contains lunch; Carol's lunch with me does too
        // but lies in another chat, so a search kept to Bob's chat must not list it.
        bob.sendText(10001, "hello");
        bob.sendText(10001, "lunch at noon");
        bob.sendText(10001, "dinner?");
        carol.sendText(10001, "lunch with me");
        MessageActivity chat = openChat(10002, 0);
        HeadlessClient.idleUntil(() -> messageTexts(chat).size() == 3, 5);
        // Alice's own reply adds a second hit, newer than Bob's.
        ChatTest.send(chat, "lunch ok");
        HeadlessClient.idleUntil(() -> bob.pushedTexts().contains("lunch ok"), 5);

        chat.findViewById(R.id.tab_right).performClick();
        RecentMessageInfoActivity details = HeadlessClient.follow(chat, RecentMessageInfoActivity.class);
        details.findViewById(R.id.message_user_info_message_search).performClick();
        SearchMessageActivity search = HeadlessClient.follow(details, SearchMessageActivity.class);
        RecyclerView hits = list(search, R.id.tt_recycler_view);
        ((EditText) search.findViewById(R.id.search_friend_content)).setText("lunch");
        HeadlessClient.idleUntil(() -> rows(hits).size() == 2, 5);
        // Hits come newest first: Alice's lunch ok, then lunch at noon.
        assertEquals(Arrays.asList("lunch ok", "lunch at noon"), texts(hits, R.id.recent_contact_content));

        rowWith(hits, "lunch at noon").performClick();
        MessageRecordActivity record = HeadlessClient.follow(search, MessageRecordActivity.class);
        RecyclerView shown = list(record, R.id.tt_recycler_view);
        // The record opens at the hit and shows it with what followed, three rows: lunch at noon,
        // dinner?, lunch ok; the older hello is not loaded yet.
        HeadlessClient.idleUntil(() -> texts(shown, R.id.message_content).size() == 3, 5);
        assertEquals(Arrays.asList("lunch at noon", "dinner?", "lunch ok"), texts(shown, R.id.message_content));
        // pulled down it reads the earlier ones from the server (2057)
        ((WithEmptyViewRefreshRecyclerView) record.findViewById(R.id.tt_recycler_view)).getSmartRefreshLayout().autoRefresh();
        // After the refresh hello is added in front, giving four rows in chat order.
        HeadlessClient.idleUntil(() -> texts(shown, R.id.message_content).size() == 4, 5);
        assertEquals(Arrays.asList("hello", "lunch at noon", "dinner?", "lunch ok"), texts(shown, R.id.message_content));
    }

    @Test
    public void pullingDownInAChatLoadsEarlierMessagesFromTheDevice() throws Exception {
        loginAlice();
        // %02d pads the counter, giving m01 to m23, so the texts compare as written.
        for (int i = 1; i <= 23; i++) {
            bob.sendText(10001, String.format("m%02d", i));
        }
        // Waits until the server holds nothing undelivered for 10001, so all 23 have reached the
        // client before the chat opens.
        HeadlessClient.idleUntil(() -> !ChatTest.undelivered(server, 10001), 10);
        MessageActivity read = openChat(10002, 0);
        HeadlessClient.idleUntil(() -> messageTexts(read).size() == 23, 5);
        // Carol's chat is never opened, so this message stays unread, which the badge check later
        // relies on.
        carol.sendText(10001, "unread");
        HeadlessClient.idleUntil(() -> !ChatTest.undelivered(server, 10001), 10);

        // the app starts again; the server sends Bob's messages once more, as when its acks were lost
        read.finish();
        synchronized (server.getState()) {
            // Marking each of Bob's stored messages undelivered to 10001 again makes the server
            // send all 23 a second time after the next login.
            for (MessageState.Stored stored : server.getState().messages.chat(10001, 10002, false)) {
                stored.undelivered.add(10001);
            }
        }
        // The connection and packet managers are reset, the user leaves the user cache and the
        // message cache is cleared before the service is bound again, so the next login has only
        // the device's stored data.
        ConnectManager.getInstant().reset();
        PacketManager.getInstant().reset();
        UserCache.getInstance().exitUser(RuntimeEnvironment.getApplication());
        MessageCache.getInstant().reset(RuntimeEnvironment.getApplication());
        ChatTest.forgetTestState();
        HeadlessClient.bindService();
        RecyclerView chats = ChatTest.chatList(loginAlice());
        HeadlessClient.idleUntil(() -> !ChatTest.undelivered(server, 10001), 10);

        // the chat list and its unread counts come back from the device, the repeats are kept once
        HeadlessClient.idleUntil(() -> rows(chats).size() == 2, 5);
        // Carol's row shows 1 unread; Bob's badge stays hidden because his 23 were already read
        // and the resent copies are not counted again.
        assertEquals("1", ChatTest.text(rowWith(chats, "Carol"), R.id.recent_contact_notify));
        assertEquals(View.GONE, rowWith(chats, "Bob").findViewById(R.id.recent_contact_notify).getVisibility());
        MessageActivity chat = openChat(10002, 0);
        // The chat first shows the newest 20 of 23, so the first is m04 (23 - 20 + 1 = 4), and the
        // repeats add no rows.
        HeadlessClient.idleUntil(() -> messageTexts(chat).size() == 20, 5);
        assertEquals("m04", messageTexts(chat).get(0));
        ((SmartRefreshLayout) chat.findViewById(R.id.message_list_refresh)).autoRefresh();
        // Pulling down loads m01 to m03 from the device, giving 23 in order with m23 last.
        HeadlessClient.idleUntil(() -> messageTexts(chat).size() == 23, 5);
        assertEquals("m01", messageTexts(chat).get(0));
        assertEquals("m23", messageTexts(chat).get(22));
    }
}
