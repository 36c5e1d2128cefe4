/*
 * Robolectric tests that drive the app's contacts, friend-request, profile, blacklist and
 * chat-list screens against an in-process ImServer started fresh for each test. Each test seeds or
 * inspects the server's ServerState under its monitor, logs Alice in through HeadlessClient, and
 * then taps through real activities and fragments. Other users act through Peer connections that
 * send raw protobuf requests by numeric code and decode the typed answers. Because screens update
 * asynchronously, positive checks poll with idleUntil, and checks that something is absent first
 * wait a fixed time with idleFor.
 */
package com.telvivio.aoelailiao.ui.main;

import static com.telvivio.aoelailiao.SocialTestSupport.latestPopup;
import static com.telvivio.aoelailiao.SocialTestSupport.latestToast;
import static com.telvivio.aoelailiao.SocialTestSupport.longPressText;
import static com.telvivio.aoelailiao.SocialTestSupport.tapText;
import static com.telvivio.aoelailiao.SocialTestSupport.confirmLatestDialog;
import static com.telvivio.aoelailiao.SocialTestSupport.fragment;
import static com.telvivio.aoelailiao.SocialTestSupport.shows;
import static com.telvivio.aoelailiao.SocialTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.SocialTestSupport.Peer;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListAns;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListReq;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipAns;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipReq;
import com.telvivio.aoelailiao.ui.main.fragment.FriendInfoFragment;
import com.telvivio.aoelailiao.ui.main.fragment.MyFragment;
import com.telvivio.aoelailiao.ui.main.fragment.RecentContactFragment;
import com.telvivio.aoelailiao.ui.main.view.NaviTabButton;
import com.telvivio.aoelailiao.ui.main.view.QuickIndexBar;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.GroupState;
import server.ImServer;
import server.ServerState;
import server.SocialState;
import server.User;

import java.util.Arrays;

/**
 * Contacts and friends (jobs §2-3): the contacts tab, finding a user, friend requests and applies,
 * a user's profile, the blacklist and the chat list, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContactsTest {

    /**
     * Uids of the three seeded users; the Peer logins below use the matching phone numbers and
     * passwords, and assertions compare against these ids directly.
     */
    static final int ALICE = 10001;
    static final int BOB = 10002;
    static final int CAROL = 10003;

    /**
     * Created in setUp and stopped in tearDown, so no state carries over between tests.
     */
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the friendship is seeded and before the client service
        // binds, so the client's first friend fetch already sees Alice and Bob as friends.
        server = HeadlessClient.startServer();
        befriend(ALICE, BOB);
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() {
        HeadlessClient.stop(server);
    }

    /**
     * Adds each uid to the other's friend set, so the friendship is symmetric on the server. Both
     * sets change under the state's monitor, the same lock the tests take before reading them.
     */
    private void befriend(int a, int b) {
        ServerState state = server.getState();
        synchronized (state) {
            state.getUser(a).friends.add(b);
            state.getUser(b).friends.add(a);
        }
    }

    /**
     * The peer sends Alice a friend apply, which the server takes.
     */
    private static void applyToAlice(Peer peer, String desc) throws Exception {
        // The peer's request with code 1025 returns the raw answer bytes, which are decoded with
        // the generated ADAPTER; Alice is named only by uid in the nested UserInfo.
        UserOperateFriendShipAns sent = UserOperateFriendShipAns.ADAPTER.decode(peer.request(1025,
                new UserOperateFriendShipReq.Builder().operate_type(1).query_type(1).apply_desc(desc)
                        .user_info(new UserInfo.Builder().uid(ALICE).build()).build()));
        // result_code is a boxed Integer, so the expected value is boxed too, letting assertEquals
        // compare the two as equal objects.
        assertEquals(Integer.valueOf(0), sent.result_code);
    }

    /**
     * Logs Alice in from the launcher and returns the main screen.
     */
    private MainActivity loginAlice() throws Exception {
        return HeadlessClient.loginToMain("13800000001", "123456");
    }

    private View contactsTab(MainActivity main) throws Exception {
        // Most tests only need Bob, the friend seeded in setUp, to show before they go on.
        return contactsTab(main, "Bob");
    }

    /**
     * Opens the contacts tab and waits until it shows the friend.
     */
    private View contactsTab(MainActivity main, final String friend) throws Exception {
        // Clicking the navigation button makes the contacts fragment's view exist before it is
        // looked up on the next line.
        main.findViewById(R.id.tabbutton_secendPage).performClick();
        final View tab = fragment(main, FriendInfoFragment.class).getView();
        // idleUntil runs the looper until the condition holds and throws AssertionError if the
        // limit runs out, so a missing friend fails here rather than in a later assertion.
        HeadlessClient.idleUntil(() -> shows(tab, friend), 10);
        return tab;
    }

    @Test
    public void contactsTabListsTheServersFriendsUnderTheirLettersAndTheIndexBarJumpsToALetter() throws Exception {
        ServerState state = server.getState();
        for (int i = 0; i < 100; i++) {
            // For i = 0 this makes uid 20000, phone +8613900010000 and name Amy00; for i = 50 it
            // makes uid 20050 and Zoe50. So fifty friends sort under A and fifty under Z.
            User friend = new User(20000 + i, "+86139000" + (10000 + i), "123456", String.format(i < 50 ? "Amy%02d" : "Zoe%02d", i), 0);
            state.addUser(friend);
            befriend(ALICE, friend.uid);
        }
        MainActivity main = loginAlice();
        View tab = contactsTab(main, "Amy00");
        assertTrue(shows(tab, "添加好友/群"));
        assertTrue(shows(tab, "保存的标签"));
        assertTrue(shows(tab, "A"));
        // Bob sorts after the fifty A rows, so before the index jump he is not among the views
        // laid out.
        assertFalse(shows(tab, "Bob"));

        QuickIndexBar indexBar = (QuickIndexBar) tab.findViewById(R.id.quickIndexBar);
        // The bar is split into 27 equal cells; a touch at 1.5 cells down lands in the middle of
        // the second cell, which the assertions below expect to jump to the B section.
        float cell = indexBar.getHeight() / 27f;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, cell * 1.5f, 0);
        indexBar.dispatchTouchEvent(down);
        down.recycle();
        // The jump is checked after a fixed wait rather than by polling, since the rows are
        // compared by position.
        HeadlessClient.idleFor(100);

        // the B section is now the first row: Bob under his letter, then the Z section
        RecyclerView list = ((WithEmptyViewRefreshRecyclerView) tab.findViewById(R.id.tt_recycler_view)).getRecyclerView();
        assertEquals(Arrays.asList("B", "Bob"), texts(list.getChildAt(0)));
        // No friends fall between B and Z, so the row after Bob starts the Z section with Zoe50.
        assertEquals(Arrays.asList("Z", "Zoe50"), texts(list.getChildAt(1)));
    }

    @Test
    public void findsAUserAndAGroupAndSendsAFriendRequestWithAGreeting() throws Exception {
        ServerState state = server.getState();
        // The group is created on the server before login, so the search can find it by its name.
        synchronized (state) {
            GroupState.Group group = state.groups.create(false);
            group.name = "Carol的读书会";
            group.owner = CAROL;
            group.addMember(CAROL, 0, 0, 0);
        }
        MainActivity main = loginAlice();
        tapText(contactsTab(main), "添加好友/群");
        AddFriendActivity addFriend = HeadlessClient.follow(main, AddFriendActivity.class);
        tapText(addFriend, "搜索账号/手机号");
        final SearchFriendActivity search = HeadlessClient.follow(addFriend, SearchFriendActivity.class);

        ((EditText) search.findViewById(R.id.search_friend_edit)).setText("Carol");
        search.findViewById(R.id.search_friend_confirm).performClick();
        HeadlessClient.idleUntil(() -> shows(search, "Carol") && shows(search, "群聊: Carol的读书会"), 10);

        tapText(search, "群聊: Carol的读书会");
        // The group result is only checked to start GroupInfoActivity; the test stays on the
        // search screen and taps the user next.
        assertEquals(GroupInfoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        tapText(search, "Carol");
        final UserInfoActivity profile = HeadlessClient.follow(search, UserInfoActivity.class);
        HeadlessClient.idleUntil(() -> shows(profile, "加为好友"), 10);
        assertTrue(shows(profile, "麻油号:" + CAROL));

        tapText(profile, "加为好友");
        final EditUesrApplyInfoActivity apply = HeadlessClient.follow(profile, EditUesrApplyInfoActivity.class);
        EditText greeting = (EditText) apply.findViewById(R.id.apply_info);
        // The greeting editor is pre-filled from Alice's own nickname before the test edits it.
        assertEquals("我是Alice", greeting.getText().toString());
        greeting.setText("我是Alice，书友");
        tapText(apply, "完成");
        // Waiting for the editor to finish makes sure the request's answer arrived before the
        // toast and the server's apply list are checked.
        HeadlessClient.idleUntil(apply::isFinishing, 10);

        assertEquals("好友验证消息已发送，等待对方验证", latestToast());
        synchronized (state) {
            // The apply is stored as pending and sending it does not create a friendship on either
            // side.
            SocialState.Apply sent = state.social.friendAppliesTo(CAROL).get(0);
            assertEquals(ALICE, sent.fromUid);
            assertEquals("我是Alice，书友", sent.desc);
            assertEquals(SocialState.APPLY_PENDING, sent.state);
            assertFalse(state.getUser(ALICE).friends.contains(CAROL));
        }
    }

    @Test
    public void searchingContactsFindsAFriendByTheSpellingOfTheirRemark() throws Exception {
        // The remark is set on the server before login, so the contact list and the search use it
        // from the start.
        server.getState().social.setRemark(ALICE, BOB, "老鲍");
        MainActivity main = loginAlice();
        View tab = contactsTab(main, "老鲍");
        tab.findViewById(R.id.search_friend).performClick();
        final SearchContactActivity search = HeadlessClient.follow(main, SearchContactActivity.class);

        ((EditText) search.findViewById(R.id.search_contact_edit)).setText("carol");
        // An absence cannot be polled for, so the test waits a fixed time before checking that an
        // unrelated query does not match Bob.
        HeadlessClient.idleFor(100);
        assertFalse(shows(search, "老鲍"));
        ((EditText) search.findViewById(R.id.search_contact_edit)).setText("laob");
        HeadlessClient.idleUntil(() -> shows(search, "老鲍"), 5);

        tapText(search, "老鲍");
        UserInfoActivity profile = HeadlessClient.follow(search, UserInfoActivity.class);
        // The profile is opened for Bob's uid, passed as the user_id extra.
        assertEquals(BOB, profile.getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void acceptingAnApplyMakesBothFriendsAndBothContactListsShowIt() throws Exception {
        MainActivity main = loginAlice();
        View tab = contactsTab(main);
        // Closing the peer at the end of the block disconnects Carol after the test's checks.
        try (Peer carol = new Peer(server, "+8613800000003", "abcdef")) {
            applyToAlice(carol, "我是Carol");

            // the pushed count of applies not dealt with shows on the contacts tab and its header row
            final NaviTabButton contactsButton = (NaviTabButton) main.findViewById(R.id.tabbutton_secendPage);
            // The count of applies not dealt with must reach 1 on both the tab button and the
            // contacts header before the add-friend screen is opened.
            HeadlessClient.idleUntil(() -> shows(contactsButton, "1") && shows(tab, "1"), 10);

            tapText(tab, "添加好友/群");
            final AddFriendActivity addFriend = HeadlessClient.follow(main, AddFriendActivity.class);
            HeadlessClient.idleUntil(() -> shows(addFriend, "我是Carol") && shows(addFriend, "查看"), 10);

            tapText(addFriend, "我是Carol");
            final UserInfoActivity profile = HeadlessClient.follow(addFriend, UserInfoActivity.class);
            HeadlessClient.idleUntil(() -> shows(profile, "通过验证") && shows(profile, "拒绝申请"), 10);
            assertTrue(shows(profile, "我是Carol"));
            tapText(profile, "通过验证");
            // After accepting, the profile switches to the actions offered for a friend.
            HeadlessClient.idleUntil(() -> shows(profile, "发送消息") && shows(profile, "删除好友"), 10);

            synchronized (server.getState()) {
                assertTrue(server.getState().getUser(ALICE).friends.contains(CAROL));
                assertTrue(server.getState().getUser(CAROL).friends.contains(ALICE));
            }
            // The add-friend list marks the apply as handled instead of offering to view it.
            HeadlessClient.idleUntil(() -> shows(addFriend, "已添加") && !shows(addFriend, "查看"), 10);
            HeadlessClient.idleUntil(() -> shows(tab, "Carol") && shows(tab, "2位联系人"), 10);
            // Accepting the only apply leaves no badge count on the contacts tab.
            assertFalse(shows(contactsButton, "1"));

            UserGetFriendsAndGroupsListAns carolsList = UserGetFriendsAndGroupsListAns.ADAPTER.decode(
                    carol.request(1009, new UserGetFriendsAndGroupsListReq.Builder().update_time(0).build()));
            assertEquals(1, carolsList.friend_infos.size());
            assertEquals("Alice", carolsList.friend_infos.get(0).nickname);
        }
    }

    @Test
    public void appliesSentWhileLoggedOutBadgeTheContactsTabAfterLogin() throws Exception {
        // Removing the seeded friendship lets Bob apply as a stranger, just like Carol.
        synchronized (server.getState()) {
            server.getState().getUser(ALICE).friends.remove(BOB);
            server.getState().getUser(BOB).friends.remove(ALICE);
        }
        try (Peer bob = new Peer(server, "+8613800000002", "123456");
             Peer carol = new Peer(server, "+8613800000003", "abcdef")) {
            applyToAlice(bob, "");
            // Both peers close when the try block ends, before Alice logs in, so the badge of 2
            // can only come from state the client reads at login.
            applyToAlice(carol, "");
        }
        MainActivity main = loginAlice();
        NaviTabButton contactsButton = (NaviTabButton) main.findViewById(R.id.tabbutton_secendPage);
        HeadlessClient.idleUntil(() -> shows(contactsButton, "2"), 10);
    }

    @Test
    public void openingAddFriendBadgesTheKnownGroupAppliesAndClearsThePendingCount() throws Exception {
        MainActivity main = loginAlice();
        View tab = contactsTab(main);
        // counts left by the pushes and an earlier fetch; the apply lists don't come back this time
        UserCache.getInstance().setCroupApplyCount(2);
        UserCache.getInstance().setApplyNotDealCount(1);
        // The handler for request 1065 now answers null, so, as the comment above says, the lists
        // do not come back and the badge must come from the cached count of 2.
        server.handle(1065, (session, body) -> null);
        tapText(tab, "添加好友/群");
        AddFriendActivity addFriend = HeadlessClient.follow(main, AddFriendActivity.class);
        assertTrue(shows(addFriend.findViewById(R.id.unread_notify), "2"));
        // Opening the add-friend screen resets the pending apply count to zero.
        assertEquals(0, UserCache.getInstance().getApplyNotDealCount());
    }

    /**
     * Opens Bob's profile from the contacts tab.
     */
    private UserInfoActivity openBob(MainActivity main, View tab) throws Exception {
        tapText(tab, "Bob");
        final UserInfoActivity profile = HeadlessClient.follow(main, UserInfoActivity.class);
        // The send-message action shows only once Bob's profile has loaded as a friend.
        HeadlessClient.idleUntil(() -> shows(profile, "发送消息"), 10);
        return profile;
    }

    @Test
    public void aRemarkSetOnTheProfileIsShownInTheProfileAndTheContactsTab() throws Exception {
        MainActivity main = loginAlice();
        final View tab = contactsTab(main);
        final UserInfoActivity profile = openBob(main, tab);

        tapText(profile, "备注和标签");
        EditRemarkActivity remark = HeadlessClient.follow(profile, EditRemarkActivity.class);
        EditText name = (EditText) remark.findViewById(R.id.remark_content);
        // The remark editor starts with Bob's nickname when no remark exists.
        assertEquals("Bob", name.getText().toString());
        name.setText("老鲍");
        tapText(remark, "完成");
        HeadlessClient.idleUntil(remark::isFinishing, 10);

        assertEquals("老鲍", server.getState().social.getRemark(ALICE, BOB));
        HeadlessClient.idleUntil(() -> shows(profile, "老鲍") && shows(profile, "Bob"), 10);
        // The contact list files Bob under L, the first letter of the remark's spelling, instead
        // of under B.
        HeadlessClient.idleUntil(() -> shows(tab, "老鲍") && shows(tab, "L"), 10);
    }

    @Test
    public void aBlacklistedUsersMessagesAreRefusedUntilTheBlacklistScreenRemovesThem() throws Exception {
        MainActivity main = loginAlice();
        final UserInfoActivity profile = openBob(main, contactsTab(main));
        tapText(profile, "加入黑名单");
        // Once blacklisted, the profile offers removal from the blacklist and no longer offers to
        // delete the friend.
        HeadlessClient.idleUntil(() -> shows(profile, "移出黑名单") && !shows(profile, "删除好友"), 10);
        assertTrue(server.getState().getUser(ALICE).blacklist.contains(BOB));

        final View chats = fragment(main, RecentContactFragment.class).getView();
        try (Peer bob = new Peer(server, "+8613800000002", "123456")) {
            // While Bob is blacklisted the server answers his send with 1305 instead of 0, and
            // after a fixed wait the message has not reached Alice's chat list.
            assertEquals(Integer.valueOf(1305), sendText(bob, ALICE, "在吗").result_code);
            HeadlessClient.idleFor(300);
            assertFalse(shows(chats, "在吗"));

            main.findViewById(R.id.tabbutton_thirdPage).performClick();
            tapText(fragment(main, MyFragment.class).getView(), "设置");
            SettingActivity settings = HeadlessClient.follow(main, SettingActivity.class);
            tapText(settings, "黑名单");
            final BlacklistActivity blacklist = HeadlessClient.follow(settings, BlacklistActivity.class);
            HeadlessClient.idleUntil(() -> shows(blacklist, "Bob") && shows(blacklist, "移除"), 10);

            // Removing Bob on the blacklist screen must also clear him from Alice's blacklist on
            // the server.
            tapText(blacklist, "移除");
            HeadlessClient.idleUntil(() -> !shows(blacklist, "Bob"), 10);
            assertFalse(server.getState().getUser(ALICE).blacklist.contains(BOB));

            assertEquals(Integer.valueOf(0), sendText(bob, ALICE, "现在呢").result_code);
            // If the message does not appear, the failure is rethrown with the chat list's texts,
            // the cached contacts and the view height, to help explain why.
            try { HeadlessClient.idleUntil(() -> shows(chats, "现在呢"), 10); } catch (AssertionError e) {
                throw new AssertionError(texts(chats) + " " + com.telvivio.aoelailiao.cache.MessageCache.getInstant().getContacts() + " " + chats.getHeight()); }
        }
    }

    @Test
    public void deletingAFriendFromTheProfileEndsTheFriendshipOnBothSides() throws Exception {
        MainActivity main = loginAlice();
        final View tab = contactsTab(main);
        final UserInfoActivity profile = openBob(main, tab);

        tapText(profile, "删除好友");
        confirmLatestDialog();
        HeadlessClient.idleUntil(profile::isFinishing, 10);

        synchronized (server.getState()) {
            assertFalse(server.getState().getUser(ALICE).friends.contains(BOB));
            assertFalse(server.getState().getUser(BOB).friends.contains(ALICE));
        }
        HeadlessClient.idleUntil(() -> !shows(tab, "Bob") && shows(tab, "0位联系人"), 10);
    }

    static ClientSendMsgToServerAns sendText(Peer from, int to, String text) throws Exception {
        // Builds a one-to-one text message (is_group_msg 0) with a fresh random client UUID, so
        // every call is a separate message.
        MsgInfo info = new MsgInfo.Builder().to_id(to).is_group_msg(0).msg_show_type(1)
                .client_msg_uuid(java.util.UUID.randomUUID().toString())
                .msg_content(new MsgContentInfo.Builder().msg_content_type(1).string_content(text).build())
                .build();
        // The answer is returned so callers can check its result_code.
        return ClientSendMsgToServerAns.ADAPTER.decode(from.request(2001,
                new ClientSendMsgToServerReq.Builder().msg_info(info).build()));
    }

    @Test
    public void chatListShowsARecentContactWithItsUnreadCountAndDeletesIt() throws Exception {
        MainActivity main = loginAlice();
        final View chats = fragment(main, RecentContactFragment.class).getView();
        try (Peer bob = new Peer(server, "+8613800000002", "123456")) {
            sendText(bob, ALICE, "在吗");
            // Two messages from Bob give an unread count of 2 on his chat row and on the first tab
            // button.
            sendText(bob, ALICE, "晚上吃饭");
        }
        // The chat row shows the latest message text together with the sender and the count.
        HeadlessClient.idleUntil(() -> shows(chats, "晚上吃饭") && shows(chats, "Bob") && shows(chats, "2"), 10);
        assertTrue(shows(main.findViewById(R.id.tabbutton_firstPage), "2"));

        longPressText(chats, "Bob");
        tapText(latestPopup(), "删除该聊天");
        // Deleting from the long-press popup needs a confirmation, and after it the message cache
        // has no contacts left.
        confirmLatestDialog();
        HeadlessClient.idleUntil(() -> !shows(chats, "Bob") && shows(chats, "暂无会话"), 10);
        assertTrue(MessageCache.getInstant().getContacts().isEmpty());
    }

    @Test
    public void aRefusedRequestShowsTheServersWordsAndStaysOpen() throws Exception {
        loginAlice();
        // The apply editor is started directly for Bob, who is already Alice's friend from setUp,
        // so the server refuses the request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUesrApplyInfoActivity.class);
        intent.putExtra("from_type", 1);
        intent.putExtra("user_info", new UserInfo.Builder().uid(BOB).nickname("Bob").build());
        final EditUesrApplyInfoActivity apply = Robolectric.buildActivity(EditUesrApplyInfoActivity.class, intent).setup().get();
        tapText(apply, "完成");
        // The toast must carry the server's wording, and the editor must not finish on a refused
        // request.
        HeadlessClient.idleUntil(() -> "对方已经是你的好友".equals(latestToast()), 10);
        assertFalse(apply.isFinishing());
    }

    @Test
    public void rejectingAnApplyLeavesBothStrangers() throws Exception {
        loginAlice();
        int applyId;
        try (Peer carol = new Peer(server, "+8613800000003", "abcdef")) {
            // The apply is sent and Carol's peer closes before the profile opens, so the profile
            // reads the apply from the server.
            applyToAlice(carol, "我是Carol");
        }
        synchronized (server.getState()) {
            // The id of the new apply is read under the lock and passed to the profile as the
            // apply_id extra.
            applyId = server.getState().social.friendAppliesTo(ALICE).get(0).id;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        intent.putExtra("user_id", CAROL);
        intent.putExtra("apply_id", applyId);
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        HeadlessClient.idleUntil(() -> shows(profile, "拒绝申请"), 10);

        tapText(profile, "拒绝申请");
        // Rejecting marks the apply as refused on the server, the profile shows it as rejected,
        // and Alice and Carol stay strangers.
        HeadlessClient.idleUntil(() -> shows(profile, "已拒绝") && !shows(profile, "拒绝申请"), 10);
        synchronized (server.getState()) {
            assertEquals(SocialState.APPLY_REFUSED, server.getState().social.applies.get(applyId).state);
            assertFalse(server.getState().getUser(ALICE).friends.contains(CAROL));
        }
    }
}
