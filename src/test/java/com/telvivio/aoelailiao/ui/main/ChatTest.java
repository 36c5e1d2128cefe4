/*
 * Robolectric tests that drive the app's chat screens against an in-process server started by
 * HeadlessClient, with scripted PeerClient peers on the other side. Every test follows the same
 * pattern: it logs in peers, logs Alice in through the real UI, makes the peers or the UI act, and
 * then polls with idleUntil until the screens, the peers' pushed messages or the server state
 * reach the expected result. The static helpers find views by laying out a whole RecyclerView,
 * reading row texts and tapping popup menu items, and they are shared by all the tests. setUp
 * starts the server before each test, and tearDown closes the peers, stops the server and clears
 * the static state, so no test sees what an earlier one left behind.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchAns;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchReq;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsAns;
import com.telvivio.aoelailiao.protobuf.UserSendScreenShotEventNotifyReq;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyToClient;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToClient;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserAns;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserReq;
import com.telvivio.aoelailiao.ui.utils.InputStateManager;
import com.telvivio.aoelailiao.ui.main.fragment.RecentContactFragment;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ImServer;
import server.MessageState;
import server.SocialState;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Started again for each test; its port is the one the peers connect to.
     */
    private ImServer server;
    /**
     * Peer logged in as uid 10002 (shown as Bob); null in tests that never log him in, which
     * tearDown checks before closing.
     */
    private PeerClient bob;
    /**
     * Peer logged in as uid 10003 (shown as Carol); only some tests create it.
     */
    private PeerClient carol;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before the service is bound, because the app connects to it
        // as soon as Alice logs in.
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() {
        // The peers are closed before the server is stopped, so their sockets shut down while the
        // server can still answer.
        if (bob != null) {
            bob.close();
        }
        if (carol != null) {
            carol.close();
        }
        HeadlessClient.stop(server);
        // Runs last, after the server is gone, so nothing from this test remains in statics for
        // the next one.
        forgetTestState();
    }

    /**
     * What one test leaves behind in statics that the next would see: its screens still on the
     * default EventBus (a chat screen left open clears the unread count of its chat), and
     * UserDbManager's database of the user opened in the last test's app data, InputStateManager's
     * typing states and the time of the last typing notice (sent at most once in 5 s).
     */
    static void forgetTestState() {
        try {
            // Setting dbHelper to null on the singleton makes the next login open the database of
            // its own user rather than reuse this one.
            java.lang.reflect.Field helper = UserDbManager.class.getDeclaredField("dbHelper");
            helper.setAccessible(true);
            helper.set(UserDbManager.getInstant(), null);
            // Clearing EventBus's defaultInstance drops every subscriber registered by this test's
            // screens; the next getDefault call builds a fresh bus.
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // Clearing the InputStateManager singleton resets its typing states and the time of
            // the last typing notice.
            java.lang.reflect.Field typing = InputStateManager.class.getDeclaredField("instance");
            typing.setAccessible(true);
            typing.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Any missing field or access failure fails the test at once instead of letting stale
            // state leak on.
            throw new AssertionError(e);
        }
    }

    static MainActivity loginAlice() throws Exception {
        // Alice has uid 10001 on the server; the tests address her by that uid and open her chats
        // with peers 10002 and 10003.
        return HeadlessClient.loginToMain("13800000001", "123456");
    }

    static RecyclerView chatList(MainActivity main) {
        // The chat list lives in whichever RecentContactFragment the main screen has added; a test
        // fails with "no chat list" if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentContactFragment) {
                // The layout id points to a wrapper view, and the RecyclerView that holds the rows
                // sits inside it.
                WithEmptyViewRefreshRecyclerView list = fragment.getView().findViewById(R.id.tt_recycler_view);
                return list.getRecyclerView();
            }
        }
        throw new AssertionError("no chat list");
    }

    /** The rows of a list, laid out tall enough to hold them all. */
    static List<View> rows(RecyclerView list) {
        // A RecyclerView only creates children for the area it has to fill, so it is measured
        // exactly at 1080 by 20000 px and laid out there; this way every item a test expects
        // becomes a child, and the children come out in adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        // The children are read after layout, so the list reflects the adapter's contents at the
        // moment of the call; call it again after any change.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of the chat's message rows, top to bottom. */
    static List<String> messageTexts(Activity chat) {
        List<String> texts = new ArrayList<>();
        // Rows that have no message_content view, such as notice rows, are skipped, so notices
        // never show up among the message texts.
        for (View row : rows(chat.findViewById(R.id.message_list))) {
            TextView content = row.findViewById(R.id.message_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    /** The chat with a user (type 0) or group (type 1), opened as IMUIHelper.jumpToMessage does. */
    static MessageActivity openChat(int contactId, int contactType) {
        // The extras are contact_type (0 for a user, 1 for a group), user_id (the peer or group
        // id) and msg_seq_num 0L; openChat(10002, 0), for example, opens Alice's chat with Bob.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("contact_type", contactType).putExtra("user_id", contactId).putExtra("msg_seq_num", 0L);
        // setup() runs the activity through create, start and resume, so the chat screen is
        // already showing when this returns.
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /** The texts of the chat's notice rows (revoke, clear, system), top to bottom. */
    static List<String> noticeTexts(Activity chat) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(chat.findViewById(R.id.message_list))) {
            // Notices use the server_msg view, and this is what keeps them apart from message
            // rows.
            TextView content = row.findViewById(R.id.server_msg);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    /** The text view of the chat's message with this text. */
    static View message(Activity chat, String text) {
        for (View row : rows(chat.findViewById(R.id.message_list))) {
            TextView content = row.findViewById(R.id.message_content);
            // Returns the first match from the top, so when two messages share a text, only the
            // upper one can be reached.
            if (content != null && content.getText().toString().equals(text)) {
                return content;
            }
        }
        // The failure message lists the texts that are on screen, which makes a wrong wait or a
        // wrong text easy to see.
        throw new AssertionError("no message " + text + " in " + messageTexts(chat));
    }

    /** The row of the chat's message with this text. */
    static View row(Activity chat, String text) {
        View view = message(chat, text);
        // Climbs from the text view up to the RecyclerView's direct child, which is the whole row
        // that click and selection listeners work on.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Whether the message shows the failed mark that resends it. */
    static boolean failedShown(Activity chat, String text) {
        // Reads the failed mark of the row found by its text; tapping that same mark is how
        // failedMessageIsResentByTappingIt starts a resend.
        return row(chat, text).findViewById(R.id.message_state_failed).getVisibility() == View.VISIBLE;
    }

    /** Taps the view showing this text inside the given view. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        // performClick runs the view's click listener directly, with no touch events, and it has
        // no effect on a view that has no listener.
        view.performClick();
    }

    static View findText(View root, String text) {
        // A depth-first search that returns the first TextView, in child order, whose whole text
        // equals the given text; partial matches do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The unread badge of the chats tab, "" when hidden. */
    static String chatsBadge(MainActivity main) {
        ViewGroup tab = main.findViewById(R.id.tabbutton_firstPage);
        // Takes the last child of the tab to be the badge; this breaks if the tab layout adds a
        // view after it.
        TextView badge = (TextView) tab.getChildAt(tab.getChildCount() - 1);
        // A hidden badge gives "", so a test can expect "" when there are no unread messages,
        // instead of a stale number.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The names on the chat list, top to bottom. */
    static List<String> chatNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.recent_contact_name));
        }
        return names;
    }

    static int setting(ImServer server, int uid, int peer, int item) {
        // The server changes this state on its own threads, so reads lock the same object it
        // locks.
        synchronized (server.getState()) {
            // Reads Alice's (uid) switch about one user (peer) for a given setting item; the tests
            // wait for a value of 1, which means the switch has reached the server.
            return server.getState().social.getSetting(uid, SocialState.OBJECT_USER, peer, item);
        }
    }

    /** The items of the popup menu shown last. */
    static List<String> menu() {
        List<String> names = new ArrayList<>();
        // Robolectric records the latest popup window the app has shown, and the long-press menu
        // is read from that popup's list.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tt_recent_contact_operation_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView(i, null, list) builds a fresh item view each time, so the texts are read
            // straight from the adapter even when the list has not been laid out.
            names.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.tt_item_recent_contact_operation_text)).getText().toString());
        }
        return names;
    }

    /** Taps an item of the popup menu shown last. */
    static void choose(String name) {
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tt_recent_contact_operation_list);
        // Matches the whole label, so "撤回" for example must match an item exactly.
        int index = menu().indexOf(name);
        assertTrue(name + " not in " + menu(), index >= 0);
        // Clicks a freshly built view of that item; this only works because the adapter sets the
        // click listener inside getView.
        list.getAdapter().getView(index, null, list).performClick();
    }

    /** The phone's picture store, holding the one picture a screenshot has just added. */
    public static class ScreenshotStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with the same two columns, whatever the uri, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_ADDED});
            // The path lies in a Screenshots folder and carries System.nanoTime, so each query
            // returns a new path, and DATE_ADDED is the current time in seconds.
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_" + System.nanoTime() + ".png",
                    System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type, insert, delete or update is supported; each one returns null or 0 without
            // changing anything.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void receiveOnChatListOpenChatAndReply() throws Exception {
        // Bob's peer logs in with the +86 form of a phone number, while Alice logs in through the
        // UI with the bare number.
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        MainActivity main = loginAlice();

        // 10001 is Alice's uid; the message reaches her open main screen as a push.
        bob.sendText(10001, "hello alice");
        RecyclerView list = chatList(main);
        // Polls until the first row shows Bob's text, because the push and the list refresh come
        // in asynchronously.
        HeadlessClient.idleUntil(() -> !rows(list).isEmpty() && text(rows(list).get(0), R.id.recent_contact_content).contains("hello alice"), 10);
        View row = rows(list).get(0);
        // One unread message, shown as the badge on the row.
        assertEquals("1", text(row, R.id.recent_contact_notify));

        row.performClick();
        MessageActivity chat = HeadlessClient.follow(main, MessageActivity.class);
        assertEquals(Arrays.asList("hello alice"), messageTexts(chat));
        // Opening the chat clears that chat's unread count in the message cache, which is keyed by
        // the peer uid 10002.
        assertEquals(0, MessageCache.getInstant().getRecentContact(10002).getUnreadCnt());

        ((EditText) chat.findViewById(R.id.message_text)).setText("hi bob [微笑]");
        chat.findViewById(R.id.send_message_btn).performClick();
        // The send is done once Bob's peer has received the push, and only then are the chat rows
        // checked.
        HeadlessClient.idleUntil(() -> bob.pushedTexts().contains("hi bob [微笑]"), 10);
        assertEquals(Arrays.asList("hello alice", "hi bob [微笑]"), messageTexts(chat));
        // A successful send empties the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_text)).getText().toString());
    }

    static boolean undelivered(ImServer server, int uid) {
        synchronized (server.getState()) {
            // True while the server still holds messages for this uid that have not been
            // delivered.
            return !server.getState().messages.undeliveredFor(uid, 0).isEmpty();
        }
    }

    @Test
    public void messagesSentWhileOfflineArriveOnceAtNextLogin() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        bob.sendText(10001, "first");
        bob.sendText(10001, "second");
        // Alice has not logged in yet, so both messages wait on the server.
        assertTrue(undelivered(server, 10001));

        MainActivity main = loginAlice();
        RecyclerView list = chatList(main);
        // Waits both for the row to appear and for the server to count the messages as delivered.
        HeadlessClient.idleUntil(() -> !rows(list).isEmpty() && !undelivered(server, 10001), 10);
        // The two messages merge into one chat row: unread count 2, and the content of the newer
        // one.
        assertEquals("2", text(rows(list).get(0), R.id.recent_contact_notify));
        assertEquals("second", text(rows(list).get(0), R.id.recent_contact_content));

        // the next login asks again (2053) and gets nothing more
        server.disconnect(10001);
        // Waits for the server to see Alice go offline and then for her client to come back online
        // on its own, which is the login that asks again.
        HeadlessClient.idleUntil(() -> !server.isOnline(10001), 5);
        HeadlessClient.idleUntil(() -> server.isOnline(10001), 10);
        // Gives any repeated delivery time to show up; a duplicate would make a second row or
        // raise the count above 2.
        HeadlessClient.idleFor(500);
        assertEquals(1, rows(list).size());
        assertEquals("2", text(rows(list).get(0), R.id.recent_contact_notify));

        rows(list).get(0).performClick();
        MessageActivity chat = HeadlessClient.follow(main, MessageActivity.class);
        // The chat loads the messages from local storage, so the wait is for both rows to appear
        // in the order they were sent.
        HeadlessClient.idleUntil(() -> messageTexts(chat).size() == 2, 5);
        assertEquals(Arrays.asList("first", "second"), messageTexts(chat));
    }

    static void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_text)).setText(text);
        chat.findViewById(R.id.send_message_btn).performClick();
    }

    @Test
    public void revokeOwnMessageWithinItsWindowOnly() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        loginAlice();
        MessageActivity chat = openChat(10002, 0);
        send(chat, "oops");
        send(chat, "stale");
        // Each message counts as sent only once Bob's peer has received it.
        HeadlessClient.idleUntil(() -> bob.pushedTexts().size() == 2, 10);

        // the server counts the window from its own msg_time: make "stale" three minutes old there
        long staleId = bob.pushed.get(1).msg_id;
        synchronized (server.getState()) {
            MessageState.Stored stored = server.getState().messages.get(staleId);
            // msg_time is in seconds here: minus 180 makes the stored message three minutes old,
            // which is past the two-minute window in the toast.
            stored.info = stored.info.newBuilder().msg_time(stored.info.msg_time - 180).build();
        }
        message(chat, "stale").performLongClick();
        choose("撤回");
        // Polls because the server's refusal comes back asynchronously.
        HeadlessClient.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("发送时间超过2分钟的消息，不能被撤回", ShadowToast.getTextOfLatestToast());

        message(chat, "oops").performLongClick();
        // The long-press menu of Alice's own message as it stands, with revoke as the third of
        // five items.
        assertEquals(Arrays.asList("复制", "转发", "撤回", "删除", "更多"), menu());
        choose("撤回");
        HeadlessClient.idleUntil(() -> bob.pushed.size() == 3, 5);
        // The revoke reaches Bob as a third push, of content type 8, whose revoke_info points at
        // the message id of "oops".
        assertEquals(8, (int) bob.pushed.get(2).msg_content.msg_content_type);
        assertEquals(bob.pushed.get(0).msg_id, bob.pushed.get(2).msg_content.revoke_info.revoke_msg_id);
        HeadlessClient.idleUntil(() -> !messageTexts(chat).contains("oops"), 5);
        // "stale" stays, and "oops" turns into a notice row.
        assertEquals(Arrays.asList("stale"), messageTexts(chat));
        assertEquals(Arrays.asList("Alice撤回了一条消息"), noticeTexts(chat));
    }

    @Test
    public void deleteOneMessageThenSeveralByMultiSelect() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        loginAlice();
        MessageActivity chat = openChat(10002, 0);
        for (String text : Arrays.asList("one", "two", "three", "four")) {
            send(chat, text);
        }
        // All four messages have reached Bob before any is deleted.
        HeadlessClient.idleUntil(() -> bob.pushed.size() == 4, 10);

        message(chat, "two").performLongClick();
        // A single delete from the long-press menu, which takes effect on Alice's screen right
        // away.
        choose("删除");
        HeadlessClient.idleFor(100);
        assertEquals(Arrays.asList("one", "three", "four"), messageTexts(chat));

        message(chat, "one").performLongClick();
        // "更多" switches the chat into multi-select mode and shows the bar with the delete button.
        choose("更多");
        HeadlessClient.idleFor(100);
        assertTrue(chat.findViewById(R.id.msg_multi_operation).isShown());
        // Tapping rows while in multi-select marks them; "one" and "four" are chosen, so only
        // "three" is left after the delete.
        row(chat, "one").performClick();
        row(chat, "four").performClick();
        chat.findViewById(R.id.delete_msg).performClick();
        HeadlessClient.idleFor(100);
        assertEquals(Arrays.asList("three"), messageTexts(chat));
        // The bar hides once the delete is done, and multi-select mode ends.
        assertFalse(chat.findViewById(R.id.msg_multi_operation).isShown());

        // deleted on this device only: the chat opened again shows the same, the peer keeps all
        chat.finish();
        HeadlessClient.idleFor(100);
        MessageActivity again = openChat(10002, 0);
        HeadlessClient.idleFor(300);
        // The chat opened again loads from local storage, and the deletions are still there.
        assertEquals(Arrays.asList("three"), messageTexts(again));
        assertEquals(4, bob.pushed.size());
    }

    @Test
    public void failedMessageIsResentByTappingIt() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        loginAlice();
        MessageActivity chat = openChat(10002, 0);
        synchronized (server.getState()) {
            // Bob blacklists Alice on the server, so the server refuses her next message.
            server.getState().getUser(10002).blacklist.add(10001);
        }
        send(chat, "are you there");
        HeadlessClient.idleUntil(() -> failedShown(chat, "are you there"), 5);
        // The refusal shows both a failed mark and a toast, and Bob gets nothing.
        assertEquals("消息已发出，但被对方拒收了", ShadowToast.getTextOfLatestToast());
        assertTrue(bob.pushed.isEmpty());

        synchronized (server.getState()) {
            // The blacklist is lifted before the resend, so this time the message goes through.
            server.getState().getUser(10002).blacklist.remove(10001);
        }
        row(chat, "are you there").findViewById(R.id.message_state_failed).performClick();
        // Tapping the failed mark opens a popup, and its "重发" text is what resends the message.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "重发");
        HeadlessClient.idleUntil(() -> bob.pushedTexts().contains("are you there"), 5);
        HeadlessClient.idleFor(100);
        assertFalse(failedShown(chat, "are you there"));
        // The resend reuses the same row rather than adding a second copy of the message.
        assertEquals(Arrays.asList("are you there"), messageTexts(chat));
    }

    @Test
    public void chatListOrderBadgeAndChatDetailsSwitches() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        carol = PeerClient.login(server.getPort(), "+8613800000003", "abcdef");
        MainActivity main = loginAlice();
        RecyclerView list = chatList(main);
        bob.sendText(10001, "from bob");
        HeadlessClient.idleUntil(() -> chatNames(list).equals(Arrays.asList("Bob")), 10);
        // Waits a full second so that Carol's message gets a later msg_time than Bob's, and the
        // list puts her first by recency.
        Thread.sleep(1000); // a later msg_time
        carol.sendText(10001, "from carol");
        HeadlessClient.idleUntil(() -> chatNames(list).equals(Arrays.asList("Carol", "Bob")), 10);
        // The tab badge adds up the unread counts of all chats: 1 + 1 = 2.
        assertEquals("2", chatsBadge(main));

        // Index 1 is Bob's row here, because Carol's newer chat is at index 0.
        rows(list).get(1).performClick();
        MessageActivity chat = HeadlessClient.follow(main, MessageActivity.class);
        // Opening Bob's chat clears his count, which leaves 1 on the tab.
        HeadlessClient.idleUntil(() -> "1".equals(chatsBadge(main)), 5);
        chat.findViewById(R.id.tab_right).performClick();
        RecentMessageInfoActivity details = HeadlessClient.follow(chat, RecentMessageInfoActivity.class);
        HeadlessClient.idleFor(200);
        details.findViewById(R.id.message_user_info_set_first_status).performClick();
        details.findViewById(R.id.message_user_info_set_mute_status).performClick();
        // Four switches of Bob's chat details, which the server records as items 1004, 1005, 1001
        // and 1003.
        details.findViewById(R.id.message_user_info_burn_after_reading_status).performClick();
        ((ViewGroup) details.findViewById(R.id.message_user_screen_shot_notice)).findViewById(R.id.switch_status).performClick();
        // Waits until all four settings have reached the server before the screens are closed.
        HeadlessClient.idleUntil(() -> setting(server, 10001, 10002, 1004) == 1 && setting(server, 10001, 10002, 1005) == 1
                && setting(server, 10001, 10002, 1001) == 1 && setting(server, 10001, 10002, 1003) == 1, 5);
        details.finish();
        chat.finish();

        // pinned comes first though Carol's chat is newer; the muted chat shows its mark
        Thread.sleep(1000);
        carol.sendText(10001, "again");
        // Carol's row, now second, counts 2 unread, and so does the tab.
        HeadlessClient.idleUntil(() -> "2".equals(chatsBadge(main)) && "2".equals(text(rows(list).get(1), R.id.recent_contact_notify)), 5);
        assertEquals(Arrays.asList("Bob", "Carol"), chatNames(list));
        // Bob's row shows the mute mark and the burn-after-reading mark from the switches set
        // above.
        assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.recent_contact_set_mute).getVisibility());
        assertEquals(View.VISIBLE, rows(list).get(0).findViewById(R.id.recent_contact_read_burn).getVisibility());
        assertEquals("2", text(rows(list).get(1), R.id.recent_contact_notify));
    }

    @Test
    public void mutedChatCountsUnreadButPostsNoNotification() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        carol = PeerClient.login(server.getPort(), "+8613800000003", "abcdef");
        MainActivity main = loginAlice();
        RecyclerView list = chatList(main);
        // the mute switch of Bob's chat details
        MessageInfoManager.getInstant().userOperationSettingItem(1, 10002, 1005, 1);
        // Waits until the user cache shows Bob's msg_mute at 1, so the mute is in effect before
        // his message arrives.
        HeadlessClient.idleUntil(() -> {
            UserInfo info = UserCache.getInstance().getUserInfo(10002);
            return info != null && info.user_attach_info != null && info.user_attach_info.msg_mute == 1;
        }, 5);
        // the phone is locked
        KeyguardManager keyguard = (KeyguardManager) main.getSystemService(Context.KEYGUARD_SERVICE);
        // A locked phone, so that notifications are not held back because the app is in front.
        shadowOf(keyguard).setInRestrictedInputMode(true);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        bob.sendText(10001, "shh");
        HeadlessClient.idleUntil(() -> chatNames(list).equals(Arrays.asList("Bob")), 10);
        // The muted chat still counts its unread message and still adds it to the tab.
        assertEquals("1", text(rows(list).get(0), R.id.recent_contact_notify));
        assertEquals("1", chatsBadge(main));
        // No notification for the muted chat.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        carol.sendText(10001, "hey");
        HeadlessClient.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10);
        // Carol's chat is not muted, so her message posts a notification with its text.
        assertEquals("hey", String.valueOf(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        HeadlessClient.idleUntil(() -> "2".equals(chatsBadge(main)), 5);
    }

    @Test
    public void typingAndOnlineStateReachTheOtherSide() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        loginAlice();
        MessageActivity chat = openChat(10002, 0);
        // opening the chat asks for Bob's state (2127); Bob learns that Alice is online (2129)
        HeadlessClient.idleUntil(() -> "在线".equals(text(chat.getWindow().getDecorView(), R.id.tab_second_title)), 5);
        // Reads Bob's pushes with command number 2129 and takes the first one, which says uid
        // 10001 is online (state 1).
        UserInfo told = bob.pushes(2129, UserOnlineStateNotifyToClient.ADAPTER).get(0).user_online_state;
        assertEquals(10001, (int) told.uid);
        assertEquals(1, (int) told.online_state);

        // Alice types (2123): Bob is told (2125)
        ((EditText) chat.findViewById(R.id.message_text)).setText("h");
        HeadlessClient.idleUntil(() -> !bob.pushes(2125, WriteStateNotifyToClient.ADAPTER).isEmpty(), 5);
        UserWriteState typing = bob.pushes(2125, WriteStateNotifyToClient.ADAPTER).get(0).user_write_state;
        assertEquals(10001, (int) typing.from_id);
        // write_state 1 means typing, as sent from Alice (10001).
        assertEquals(1, (int) typing.write_state);

        // Bob types: Alice's chat title says so
        assertEquals("Bob", text(chat.getWindow().getDecorView(), R.id.tab_title));
        // Bob reports typing (write_state 1) to Alice with type 1 through command 2123, as a
        // client would.
        bob.request(2123, new WriteStateNotifyToServserReq.Builder().user_write_state(new UserWriteState.Builder()
                .from_id(10002).to_id(10001).type(1).write_state(1).build()).build(), WriteStateNotifyToServserAns.ADAPTER);
        // While Bob is typing, the chat title shows the typing text in place of his name.
        HeadlessClient.idleUntil(() -> "正在输入...".equals(text(chat.getWindow().getDecorView(), R.id.tab_title)), 5);

        // Bob drops and logs in again: the title follows
        bob.close();
        HeadlessClient.idleUntil(() -> "离线".equals(text(chat.getWindow().getDecorView(), R.id.tab_second_title)), 5);
        // The same peer field gets a new login, and tearDown will close this one.
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        HeadlessClient.idleUntil(() -> "在线".equals(text(chat.getWindow().getDecorView(), R.id.tab_second_title)), 5);
    }

    @Test
    public void screenshotInAChatNoticesThePeerWhoAskedForIt() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        // Bob wants to know when Alice takes a screenshot of their chat (1041 item 1003)
        bob.request(1041, new UserOperateSettingItemSwitchReq.Builder().object_type(1).object_id(10001)
                .setting_item_id(1003).switch_state(1).build(), UserOperateSettingItemSwitchAns.ADAPTER);
        loginAlice();
        MessageActivity chat = openChat(10002, 0);
        // Registers the fake picture store under the media authority, so a query on the image
        // store returns one new screenshot row.
        Robolectric.setupContentProvider(ScreenshotStore.class, MediaStore.AUTHORITY);

        // Signals a change on the external image store, the way a new screenshot would.
        chat.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        HeadlessClient.idleUntil(() -> !bob.pushed.isEmpty(), 5);
        // Bob asked for it, so he gets a pushed system notice carrying Alice's name and the
        // screenshot text.
        assertEquals("Alice在对话中截屏了", bob.pushed.get(0).msg_content.system_notify_info.other_user_notify_info.msg_text);

        // Alice has not asked for Bob's: his screenshot tells her nothing
        bob.request(1045, new UserSendScreenShotEventNotifyReq.Builder().notify_type(0).notify_object_id(10001).build(),
                UserReportAndComplaintsAns.ADAPTER);
        HeadlessClient.idleFor(300);
        // Alice's switch is still off, so no notice row appears in her chat.
        assertTrue(noticeTexts(chat).isEmpty());
        // once she has (the switch of her chat details), she sees it in the chat
        MessageInfoManager.getInstant().userOperationSettingItem(1, 10002, 1003, 1);
        HeadlessClient.idleUntil(() -> setting(server, 10001, 10002, 1003) == 1, 5);
        bob.request(1045, new UserSendScreenShotEventNotifyReq.Builder().notify_type(0).notify_object_id(10001).build(),
                UserReportAndComplaintsAns.ADAPTER);
        // Now Bob's screenshot shows in Alice's chat as a notice row.
        HeadlessClient.idleUntil(() -> noticeTexts(chat).equals(Arrays.asList("Bob在对话中截屏了")), 5);
    }

    @Test
    public void clearHistoryOnBothSidesAndReportFromChatDetails() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        loginAlice();
        bob.sendText(10001, "b1");
        MessageActivity chat = openChat(10002, 0);
        send(chat, "a1");
        // Waits for both messages to show and for Bob to have received Alice's message, so only
        // one push is counted before the clear.
        HeadlessClient.idleUntil(() -> messageTexts(chat).equals(Arrays.asList("b1", "a1")) && bob.pushed.size() == 1, 5);

        chat.findViewById(R.id.tab_right).performClick();
        RecentMessageInfoActivity details = HeadlessClient.follow(chat, RecentMessageInfoActivity.class);
        details.findViewById(R.id.message_user_info_clear).performClick();
        // The clear asks for confirmation in a dialog, and "确定" confirms it.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        HeadlessClient.idleUntil(() -> bob.pushed.size() == 2, 5);
        // Clearing sends Bob a second push, of content type 24.
        assertEquals(24, (int) bob.pushed.get(1).msg_content.msg_content_type);
        HeadlessClient.idleUntil(() -> messageTexts(chat).isEmpty(), 5);
        // Alice's rows are emptied and replaced by a single notice row.
        assertEquals(Arrays.asList("Alice清空了聊天记录"), noticeTexts(chat));
        synchronized (server.getState()) {
            // The server still holds one message for chat(10002, 10001, false), as this query
            // returns it after the clear.
            assertEquals(1, server.getState().messages.chat(10002, 10001, false).size());
        }

        details.findViewById(R.id.message_group_info_report).performClick();
        ReportActivity report = HeadlessClient.follow(details, ReportActivity.class);
        report.findViewById(R.id.report_confirm).performClick();
        // Confirming with an empty reason only shows a toast, and nothing is sent.
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.report_explanation)).setText("spam");
        report.findViewById(R.id.report_confirm).performClick();
        // The report screen finishes once the server accepts the report, and after that the toast
        // and the stored report are checked.
        HeadlessClient.idleUntil(report::isFinishing, 5);
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        synchronized (server.getState()) {
            assertEquals(1, server.getState().social.reports.size());
        }
    }

    @Test
    public void burnAfterReadingShowsOnceWhileHeldThenIsGone() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        // Bob's chat with Alice burns after reading (1041 item 1001)
        bob.request(1041, new UserOperateSettingItemSwitchReq.Builder().object_type(1).object_id(10001)
                .setting_item_id(1001).switch_state(1).build(), UserOperateSettingItemSwitchAns.ADAPTER);
        loginAlice();
        MessageActivity chat = openChat(10002, 0);
        bob.sendText(10001, "secret");
        HeadlessClient.idleUntil(() -> messageTexts(chat).size() == 1, 5);
        // the row hides the words
        assertEquals(Arrays.asList("[阅后即焚] 点击查看"), messageTexts(chat));

        // Takes the content view from the second laid-out row, which is where this message's text
        // is.
        View held = rows(chat.findViewById(R.id.message_list)).get(1).findViewById(R.id.message_content);
        // Pressing the message starts the hold; nothing lifts the touch until the up event below.
        held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moves the main looper 600 ms ahead, so the hold lasts long enough to show the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        // The popup is the only place the message text appears.
        assertEquals("secret", ((TextView) shown.getContentView().findViewById(R.id.layout_burn_after_read_text)).getText().toString());

        View row = (View) held.getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Lifting the finger is sent to the whole row at time 700, which closes the popup and
        // burns the message.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 1, 1, 0));
        HeadlessClient.idleUntil(() -> messageTexts(chat).isEmpty(), 5);
        assertFalse(shown.isShowing());
        // gone from this device too
        chat.finish();
        // The chat opened again is empty, so the burned message was removed from local storage
        // too.
        MessageActivity again = openChat(10002, 0);
        HeadlessClient.idleFor(300);
        assertTrue(messageTexts(again).isEmpty());
    }

    @Test
    public void mentionAGroupMemberPickedFromTheMemberList() throws Exception {
        bob = PeerClient.login(server.getPort(), "+8613800000002", "123456");
        carol = PeerClient.login(server.getPort(), "+8613800000003", "abcdef");
        // Bob creates a three-person group with Alice (10001) and Carol (10003); the returned id
        // is used for the group chat.
        int groupId = bob.createGroup("trio", 10001, 10003);
        loginAlice();
        // The group has to be in Alice's cache before its chat can be opened.
        HeadlessClient.idleUntil(() -> UserCache.getInstance().getGroupInfo(groupId) != null, 5);
        MessageActivity chat = openChat(groupId, 1);
        EditText input = chat.findViewById(R.id.message_text);
        input.getText().append("look ");
        // Typing "@" is what opens the member picker; "look " is appended first so it stays in
        // front of the mention.
        input.getText().append("@");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChangeGroupOwnerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is built from the intent the chat started, because Robolectric does not run a
        // started activity on its own.
        ChangeGroupOwnerActivity members = Robolectric.buildActivity(ChangeGroupOwnerActivity.class, picker).setup().get();
        List<View> memberRows = rows(members.findViewById(R.id.change_group_owner_list));
        // The list shows two members, which is the group without Alice; the second row is Carol.
        assertEquals(2, memberRows.size());
        memberRows.get(1).performClick();
        HeadlessClient.idleFor(100);
        assertTrue(members.isFinishing());
        // The picker's result is handed back to the chat by hand, which inserts the name followed
        // by a space.
        shadowOf(chat).receiveResult(picker, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("look @Carol ", input.getText().toString());

        input.getText().append("here");
        chat.findViewById(R.id.send_message_btn).performClick();
        // The mention goes out as content type 7, and each member's peer gets it.
        HeadlessClient.idleUntil(() -> carol.pushed.stream().anyMatch(m -> m.msg_content.msg_content_type == 7), 5);
        MsgInfo at = carol.pushed.stream().filter(m -> m.msg_content.msg_content_type == 7).findFirst().get();
        assertEquals("look @Carol here", at.msg_content.group_at_info.string_content);
        // The message lists Carol (10003) as the first user mentioned.
        assertEquals(10003, (int) at.msg_content.group_at_info.at_users.get(0).uid);
        assertTrue(bob.pushed.stream().anyMatch(m -> m.msg_content.msg_content_type == 7));
        // Alice's own chat shows the message once, with the mention as plain text.
        assertEquals(Arrays.asList("look @Carol here"), messageTexts(chat));
    }
}
