/*
 * Exercises voice and video calls, nearby people and groups, and the phone book through
 * Robolectric against the server from WithServer. Each test checks both the screens and what the
 * server recorded. Call steps are read from the server's callActions list, where each event's type
 * marks a step. The call record is found in the client's MessageCache as content type 9. Other
 * users' positions are posted over HTTP to the port above the server's, and Alice's position is
 * handed straight to the app's location listener. The phone book is the PhoneBook provider
 * registered under the contacts authority, so the app reads its five fixed rows.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.core.local.manager.LocationManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoReq;
import com.telvivio.aoelailiao.protobuf.PhoneContactUserInfo;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadAns;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadReq;
import com.telvivio.aoelailiao.util.RongCloudUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.agora.NativeAgoraAPI;
import server.GroupState;
import server.MessageState;
import server.SocialState;
import server.User;

/**
 * Voice and video calls (2009 and the call record in the chat; Agora signalling is a stand-in that
 * carries no invites, so an incoming one is handed to the app's callback here), the video sign
 * after login (2011), nearby people and groups (HTTP, from the positions the server has), and
 * the phone book (1047).
 */
@RunWith(RobolectricTestRunner.class)
public class CallNearbyContactsTest extends WithServer {

    @Test
    public void aVoiceCallFromAProfileReportsEachStepAndHangingUpLeavesItsRecordInTheChat() throws Exception {
        // Alice calls from a friend's profile, so befriend links the two in both directions before
        // login.
        befriend(10001, 10002);
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        Intent profile = new Intent(main, UserInfoActivity.class).putExtra("user_id", 10002).putExtra("from_type", 1);
        UserInfoActivity bob = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        View call = bob.findViewById(R.id.user_btn_send_voice);
        HeadlessClient.idleUntil(call::isShown, 10);
        call.performClick();
        // The voice button opens a popup offering the call types. That popup is the application's
        // latest popup window, and its voice entry starts the call screen.
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.voice).performClick();
        VideoCallActivity calling = HeadlessClient.follow(bob, VideoCallActivity.class);
        View screen = calling.findViewById(android.R.id.content);
        assertTrue(AccountSteps.shows(screen, "正在等待对方接受邀请..."));
        assertTrue(AccountSteps.shows(screen, "Bob"));
        // Starting the call reports one action to the server.
        HeadlessClient.idleUntil(() -> actions().size() == 1, 10);

        // Hanging up before Bob answers finishes the screen at once. It reports a second action,
        // type 5 with text 1, after the first action of type 1, and then the call record reaches
        // the message cache.
        calling.findViewById(R.id.call_hang_up).performClick();
        assertTrue(calling.isFinishing());
        HeadlessClient.idleUntil(() -> callRecord(10002) != null, 10);
        List<SocialState.Event> actions = actions();
        assertEquals(2, actions.size());
        assertEquals(1, actions.get(0).type);
        assertEquals(5, actions.get(1).type);
        assertEquals("1", actions.get(1).text);

        // the record shows in the chat with Bob, and waits for Bob too
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
                new Intent(main, MessageActivity.class).putExtra("contact_type", 0).putExtra("user_id", 10002)).setup().get();
        // The chat with Bob shows the record as 已取消.
        HeadlessClient.idleUntil(() -> AccountSteps.shows(chat.findViewById(android.R.id.content), "已取消"), 10);
        synchronized (server.getState()) {
            // Bob never connects, so his copy of the record waits on the server. The show message
            // at index 1 carries the text 对方已取消.
            List<MessageState.Stored> forBob = server.getState().messages.undeliveredFor(10002, 0);
            assertEquals(1, forBob.size());
            assertEquals(Integer.valueOf(9), forBob.get(0).info.msg_content.msg_content_type);
            assertEquals("对方已取消", forBob.get(0).info.msg_content.video_call_info.send_show_msg.get(1).msg_text);
        }
    }

    @Test
    public void anIncomingInviteOpensTheCallWhichIsAnsweredAndTimed() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        // the video sign is fetched after login and handed to the call service
        synchronized (server.getState()) {
            // The sign is read under the state's lock. The wait then compares it with the private
            // videoSign field of RongCloudUtils, read by reflection.
            String sign = server.getState().social.videoSign(10001);
            HeadlessClient.idleUntil(() -> sign.equals(field(RongCloudUtils.getInstant(), "videoSign")), 10);
        }

        // Bob logs in on his own connection and reports action 1 with video type 2 toward Alice.
        // The server answers with result_code 0.
        try (AccountSteps.Peer bob = new AccountSteps.Peer(server)) {
            bob.login("+8613800000002", "123456");
            VideoCallActionUploadAns calling = VideoCallActionUploadAns.ADAPTER.decode(bob.request(2009,
                    new VideoCallActionUploadReq.Builder().action_type(1).video_type(2).talk_uid(10001).build()));
            assertEquals(Integer.valueOf(0), calling.result_code);
        }
        // Bob's app invites over Agora signalling; the stand-in carries nothing, so the invite is
        // handed to the callback the app set
        NativeAgoraAPI.CallBack callback = (NativeAgoraAPI.CallBack) field(BaseApplication.the().getmAgoraAPI(), "callBack");
        callback.onInviteReceived("call_10002_10001", "10002", 0, "{\"call_type\":2}");
        VideoCallActivity call = HeadlessClient.follow(main, VideoCallActivity.class);
        View screen = call.findViewById(android.R.id.content);
        assertTrue(AccountSteps.shows(screen, "邀请你视频通话"));
        View answer = call.findViewById(R.id.call_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());

        // Answering switches the screen to 通话中 and brings the action count to three.
        answer.performClick();
        assertTrue(AccountSteps.shows(screen, "通话中"));
        HeadlessClient.idleUntil(() -> actions().size() == 3, 10);
        // Sleeping just over a second makes the recorded call_time at least 1.
        Thread.sleep(1100);
        call.findViewById(R.id.call_hang_up).performClick();
        HeadlessClient.idleUntil(() -> callRecord(10002) != null, 10);
        MessagesInfo record = callRecord(10002);
        assertEquals(Integer.valueOf(2), record.getMsgContentInfo().video_call_info.video_type);
        assertTrue(record.getMsgContentInfo().video_call_info.call_time >= 1);
        // There is one slot for each of the four expected actions. A fifth action would throw an
        // index error, and fewer would leave zeros that fail the comparison.
        int[] steps = new int[4];
        List<SocialState.Event> actions = actions();
        for (int i = 0; i < actions.size(); i++) {
            steps[i] = actions.get(i).type;
        }
        // Bob calls, Alice gets the invite, answers, hangs up
        assertEquals("[1, 2, 3, 5]", java.util.Arrays.toString(steps));
    }

    @Test
    public void nearbyPeopleAndGroupsComeFromThePositionsTheServerHas() throws Exception {
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        synchronized (server.getState()) {
            // The group is created straight in server state, owned by Bob with Bob as its member.
            GroupState.Group group = server.getState().groups.create(false);
            group.name = "西湖跑团";
            group.owner = 10002;
            group.addMember(10002, 0, 0, (int) (System.currentTimeMillis() / 1000));
        }
        // Bob asked from near the West Lake, Carol from Beijing
        assertEquals(0, nearbyQuery(10002, 30.2590, 120.1300).get("result_code").getAsInt());
        assertEquals(0, nearbyQuery(10003, 39.9042, 116.4074).get("result_code").getAsInt());

        // not in the me tab (its rows are hidden); the screens as they open
        NearByUserActivity people = Robolectric.buildActivity(NearByUserActivity.class, new Intent(main, NearByUserActivity.class)).setup().get();
        // Alice's fix is 0.0010° north and east of Bob's. That is about 111 m north and 96 m east
        // at this latitude, so about 147 m in all, which the pattern 1[45][0-9]米 accepts. Carol in
        // Beijing is far off and does not appear.
        deliverFix(30.2600, 120.1310);
        View list = people.findViewById(R.id.near_by_user_list);
        HeadlessClient.idleUntil(() -> AccountSteps.shows(list, "Bob"), 10);
        // about 150 m apart
        assertEquals(1, count(list, "1[45][0-9]米"));
        assertFalse(AccountSteps.shows(list, "Carol"));

        // The group list uses the same fix. Tapping Bob's group opens its info screen, which stays
        // open.
        NearByGroupActivity groups = Robolectric.buildActivity(NearByGroupActivity.class, new Intent(main, NearByGroupActivity.class)).setup().get();
        View groupList = groups.findViewById(R.id.near_by_group_list);
        HeadlessClient.idleUntil(() -> AccountSteps.shows(groupList, "西湖跑团"), 10);
        AccountSteps.tapText(groupList, "西湖跑团");
        GroupInfoActivity join = HeadlessClient.follow(groups, GroupInfoActivity.class);
        assertFalse(join.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void thePhoneBookShowsItsUsersToAddAndTheRestToInvite() throws Exception {
        // The provider is registered and the read permission granted before login, so the app can
        // query contacts when the screen opens.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        befriend(10001, 10003);
        MainActivity main = HeadlessClient.loginToMain("13800000001", "123456");
        main.findViewById(R.id.tabbutton_secendPage).performClick();
        View contactsTab = main.findViewById(android.R.id.content);
        HeadlessClient.idleUntil(() -> AccountSteps.shows(contactsTab, "手机通讯录匹配"), 10);
        AccountSteps.tapText(contactsTab, "手机通讯录匹配");
        PhoneContactActivity book = HeadlessClient.follow(main, PhoneContactActivity.class);
        View list = book.findViewById(R.id.phone_contact_list);
        HeadlessClient.idleUntil(() -> AccountSteps.shows(list, "Dan"), 10);

        // Bob under both his numbers, Carol (a friend already), Dan to invite
        assertEquals(2, count(list, "麻油:Bob"));
        assertEquals(1, count(list, "麻油:Carol"));
        assertEquals(2, count(list, "添加"));
        assertEquals(1, count(list, "已添加"));
        assertEquals(1, count(list, "邀请"));

        // Inviting Dan opens an SMS to his number with the spaces removed, and the body carries
        // Alice's uid.
        AccountSteps.tapText(list, "邀请");
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13912345678", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("10001"));
        // tapText takes the first 添加 it finds. The friend request screen opens with from_type 4.
        AccountSteps.tapText(list, "添加");
        Intent apply = shadowOf(book).getNextStartedActivity();
        assertEquals(EditUesrApplyInfoActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(4, apply.getIntExtra("from_type", 0));

        // what another app uploads as it is: a number given twice comes back once, unknown ones
        // and the uploader's own not at all
        try (AccountSteps.Peer bob = new AccountSteps.Peer(server)) {
            bob.login("+8613800000002", "123456");
            // Bob uploads Alice twice, Carol, a number with no account, and himself. The answer
            // follows upload order and lists Alice, then Carol.
            List<PhoneContactUserInfo> book2 = java.util.Arrays.asList(contact("Alice", "13800000001"), contact("Alice", "13800000001"),
                    contact("Carol", "13800000003"), contact("Eve", "13700000000"), contact("Bob", "13800000002"));
            ClientGetPhoneContactUserInfoAns found = ClientGetPhoneContactUserInfoAns.ADAPTER.decode(
                    bob.request(1047, new ClientGetPhoneContactUserInfoReq.Builder().phone_contact_user_info(book2).build()));
            assertEquals(2, found.phone_contact_user_info.size());
            assertEquals(Integer.valueOf(10001), found.phone_contact_user_info.get(0).contact_user_info.user_info.uid);
            assertEquals(Integer.valueOf(10003), found.phone_contact_user_info.get(1).contact_user_info.user_info.uid);
        }
    }

    private static PhoneContactUserInfo contact(String name, String phone) {
        return new PhoneContactUserInfo.Builder().contact_name(name).contact_phone(phone).build();
    }

    /** The phone's contacts: Bob under two numbers (one of them twice), Carol, and Dan who has no account. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Whatever the uri, projection or selection, this returns the same five rows with a
         * display name column and a number column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Bob", "138 0000 0002"});
            cursor.addRow(new Object[]{"Bob 手机", "+86 138-0000-0002"});
            cursor.addRow(new Object[]{"Bob", "138-0000-0002"});
            cursor.addRow(new Object[]{"Carol", "13800000003"});
            cursor.addRow(new Object[]{"Dan", "139 1234 5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Adds the friendship on both users, while holding the state's lock.
     */
    private void befriend(int a, int b) {
        synchronized (server.getState()) {
            server.getState().getUser(a).friends.add(b);
            server.getState().getUser(b).friends.add(a);
        }
    }

    /**
     * Returns a copy taken under the lock, so later changes on the server do not alter the list
     * the test reads.
     */
    private List<SocialState.Event> actions() {
        synchronized (server.getState()) {
            return new java.util.ArrayList<SocialState.Event>(server.getState().social.callActions);
        }
    }

    /** The call record (content type 9) in my chat with the user, or null. */
    private static MessagesInfo callRecord(int peer) {
        // Returns the first call record in the chat, and null while the chat is missing or holds
        // none.
        List<MessagesInfo> messages = MessageCache.getInstant().getMessages(peer);
        if (messages != null) {
            for (MessagesInfo message : messages) {
                if (message.getMsgContentInfo() != null && Integer.valueOf(9).equals(message.getMsgContentInfo().msg_content_type)) {
                    return message;
                }
            }
        }
        return null;
    }

    /** The location device reports a fix to the app's listener. */
    private static void deliverFix(double latitude, double longitude) {
        // Builds a gps fix with only its coordinates set and hands it straight to a new listener
        // of the shared LocationManager, the way a device report would arrive.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        LocationManager locations = LocationManager.getInstance(RuntimeEnvironment.getApplication());
        locations.new MyLocationListener().onLocationChanged(fix);
    }

    /** What another user's app asks of the nearby service, as HttpManager sends it. */
    private com.google.gson.JsonObject nearbyQuery(int uid, double latitude, double longitude) throws Exception {
        // The HTTP service listens one port above the server's own port. The body sends latitude
        // and longitude as strings, with an empty local_uid list.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + (server.getPort() + 1) + "/nearby/user").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"uid\":" + uid + ",\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\",\"local_uid\":[]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The JSON reply is parsed from the response body and returned whole, so callers read
        // result_code from it.
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new com.google.gson.JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** How many visible texts under root match the pattern. */
    private static int count(View root, String text) {
        // Counts this view and its visible descendants whose full text matches the regex. A view
        // that is not visible hides its whole subtree.
        int found = 0;
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().matches(text)) {
            found++;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found += count(group.getChildAt(i), text);
            }
        }
        return found;
    }

    /**
     * Reads a private field by walking up from the object's runtime class, so a field declared in
     * a superclass is found too. It throws NoSuchFieldException when no class in the chain
     * declares that name.
     */
    private static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
