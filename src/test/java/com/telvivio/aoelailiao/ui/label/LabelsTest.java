/*
 * Drives the label screens through Robolectric against a server started fresh for each test, then
 * checks both what the screens show and what the server's social state holds afterwards. setUp
 * makes Alice mutual friends with Bob and Carol before the client service is bound, so every test
 * logs in as Alice and finds both of them in her contacts. label() seeds labels straight into
 * server state. Every read or write of that state holds its monitor, the same lock setUp takes.
 * When a screen is started for a result, the test builds that screen from the recorded intent and
 * hands its result back with receiveResult.
 */
package com.telvivio.aoelailiao.ui.label;

import static com.telvivio.aoelailiao.HeadlessClient.loginToMain;
import static com.telvivio.aoelailiao.SocialTestSupport.fragment;
import static com.telvivio.aoelailiao.SocialTestSupport.latestDialogView;
import static com.telvivio.aoelailiao.SocialTestSupport.latestToast;
import static com.telvivio.aoelailiao.SocialTestSupport.longPressText;
import static com.telvivio.aoelailiao.SocialTestSupport.shows;
import static com.telvivio.aoelailiao.SocialTestSupport.tapText;
import static com.telvivio.aoelailiao.SocialTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.SocialTestSupport.Peer;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.ui.main.EditRemarkActivity;
import com.telvivio.aoelailiao.ui.main.MainActivity;
import com.telvivio.aoelailiao.ui.main.UserInfoActivity;
import com.telvivio.aoelailiao.ui.main.fragment.FriendInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import server.ImServer;
import server.MessageState;
import server.ServerState;
import server.SocialState;

/**
 * Labels (jobs §7): the label list, creating and editing a label with members, a user's labels from
 * the profile, and forwarding to a label's members, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LabelsTest {

    /**
     * These are the uids the server uses. ALICE is the account the tests log in to with
     * 13800000001, and every seeded label belongs to her.
     */
    static final int ALICE = 10001;
    static final int BOB = 10002;
    static final int CAROL = 10003;

    private ImServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, so labels seeded or saved in one test never reach the next;
        // tearDown stops it again.
        server = HeadlessClient.startServer();
        ServerState state = server.getState();
        // Friend lists are changed while holding the state's monitor, the same lock every other
        // access in this class takes.
        synchronized (state) {
            // Each friendship is written in both directions, once in Alice's list and once in the
            // friend's.
            for (int friend : new int[]{BOB, CAROL}) {
                state.getUser(ALICE).friends.add(friend);
                state.getUser(friend).friends.add(ALICE);
            }
        }
        // The client service is bound only after the friendships are in place.
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() {
        HeadlessClient.stop(server);
    }

    /**
     * Seeds a label owned by ALICE directly in server state, adding members in the order given.
     * Tests call it before logging in. It returns the server's own object, so a test can later
     * read that label's new name or members without looking it up again.
     */
    private SocialState.Label label(String name, Integer... members) {
        synchronized (server.getState()) {
            SocialState.Label label = server.getState().social.addLabel(ALICE, name);
            label.members.addAll(Arrays.asList(members));
            return label;
        }
    }

    /**
     * Opens the saved labels from the contacts tab and waits until they show the text.
     */
    private UserLabelActivity labelList(MainActivity main, final String shown) throws Exception {
        // The second tab button opens contacts. Its fragment fills in asynchronously, so the wait
        // for Bob makes sure the list is there before the saved-labels row is tapped.
        main.findViewById(R.id.tabbutton_secendPage).performClick();
        final View tab = fragment(main, FriendInfoFragment.class).getView();
        HeadlessClient.idleUntil(() -> shows(tab, "Bob"), 10);
        tapText(tab, "保存的标签");
        final UserLabelActivity labels = HeadlessClient.follow(main, UserLabelActivity.class);
        // The wait ends on the text the caller expects, such as 暂无标签 when Alice has no labels or
        // 同事(2) when she has one.
        HeadlessClient.idleUntil(() -> shows(labels, shown), 10);
        return labels;
    }

    @Test
    public void theLabelListShowsEachLabelWithItsMemberCountAndDeletesOne() throws Exception {
        // Each list row reads the name followed by the member count in brackets, so these two
        // labels show as 同事(2) and 家人(0).
        label("同事", BOB, CAROL);
        SocialState.Label family = label("家人");
        MainActivity main = loginToMain("13800000001", "123456");
        final UserLabelActivity labels = labelList(main, "同事(2)");
        assertTrue(shows(labels, "家人(0)"));

        // A long press on the row opens a dialog, and 确定 in it confirms the deletion.
        longPressText(labels.getWindow().getDecorView(), "家人(0)");
        tapText(latestDialogView(), "确定");
        // The wait lasts until the row is gone. After that, the other label must still be listed
        // and the server must no longer find the deleted one by its id.
        HeadlessClient.idleUntil(() -> !shows(labels, "家人(0)"), 10);
        assertTrue(shows(labels, "同事(2)"));
        synchronized (server.getState()) {
            assertNull(server.getState().social.labels.get(family.id));
        }
    }

    @Test
    public void createALabelWithPickedMembersThenRenameIt() throws Exception {
        MainActivity main = loginToMain("13800000001", "123456");
        final UserLabelActivity labels = labelList(main, "暂无标签");

        // New labels are made on CreateLabelActivity, which the list screen starts for a result.
        tapText(labels, "新建标签");
        CreateLabelActivity create = HeadlessClient.follow(labels, CreateLabelActivity.class);
        ((EditText) create.findViewById(R.id.create_label_name)).setText("球友");
        tapText(create, "添加成员");
        // The add-members button starts the picker for a result with request code 2015. The test
        // builds the picker from that same intent.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(2015, pick.requestCode);
        final AddLabelUserActivity picker = Robolectric.buildActivity(AddLabelUserActivity.class, pick.intent).setup().get();
        HeadlessClient.idleUntil(() -> shows(picker, "Bob") && shows(picker, "Carol"), 10);
        tapText(picker, "Carol");
        // The confirm button shows how many members are picked, so one tap on Carol turns it into
        // 确定(1).
        HeadlessClient.idleUntil(() -> shows(picker, "确定(1)"), 10);
        tapText(picker, "确定(1)");
        // The picker's result code and intent are passed back to the create screen by hand, which
        // then lists Carol as its one member.
        shadowOf(create).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        HeadlessClient.idleUntil(() -> shows(create, "标签成员(1)") && shows(create, "Carol"), 10);

        tapText(create, "确定");
        HeadlessClient.idleUntil(create::isFinishing, 10);
        SocialState.Label made;
        synchronized (server.getState()) {
            // The label is looked up on the server by owner and name. Its members must be exactly
            // Carol, because Bob was shown but never picked.
            made = server.getState().social.findLabel(ALICE, "球友");
            assertNotNull(made);
            assertEquals(Arrays.asList(CAROL), new ArrayList<>(made.members));
        }
        // The create screen was itself started for a result by the list screen. Passing on its
        // result code, with no intent, is what should make the list show 球友(1).
        shadowOf(labels).receiveResult(shadowOf(labels).getNextStartedActivityForResult().intent,
                shadowOf(create).getResultCode(), null);
        HeadlessClient.idleUntil(() -> shows(labels, "球友(1)"), 10);

        // Tapping an existing label opens the same create screen for editing, filled in with the
        // label's name and members.
        tapText(labels, "球友(1)");
        final CreateLabelActivity edit = HeadlessClient.follow(labels, CreateLabelActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.create_label_name);
        assertEquals("球友", name.getText().toString());
        assertTrue(shows(edit, "Carol"));
        name.setText("羽毛球");
        tapText(edit, "确定");
        HeadlessClient.idleUntil(edit::isFinishing, 10);
        // made is the server's own object, so the rename is seen on it directly. The member list
        // must be unchanged by an edit that only touches the name.
        synchronized (server.getState()) {
            assertEquals("羽毛球", made.content);
            assertEquals(Arrays.asList(CAROL), new ArrayList<>(made.members));
        }
    }

    @Test
    public void aUsersLabelsAreChosenFromTheProfile() throws Exception {
        // Carol is already in 同事 and Bob is in no label. The test adds Bob to labels from his
        // profile.
        SocialState.Label colleagues = label("同事", CAROL);
        label("家人");
        MainActivity main = loginToMain("13800000001", "123456");
        main.findViewById(R.id.tabbutton_secendPage).performClick();
        final View tab = fragment(main, FriendInfoFragment.class).getView();
        HeadlessClient.idleUntil(() -> shows(tab, "Bob"), 10);
        tapText(tab, "Bob");
        final UserInfoActivity profile = HeadlessClient.follow(main, UserInfoActivity.class);
        HeadlessClient.idleUntil(() -> shows(profile, "备注和标签"), 10);
        tapText(profile, "备注和标签");
        final EditRemarkActivity remark = HeadlessClient.follow(profile, EditRemarkActivity.class);
        assertTrue(shows(remark, "添加标签对联系人进行分类"));

        tapText(remark, "添加标签对联系人进行分类");
        // The prompt starts the chooser for a result with request code 2017.
        ShadowActivity.IntentForResult open = shadowOf(remark).getNextStartedActivityForResult();
        assertEquals(2017, open.requestCode);
        final SetUserLabelsActivity choose = Robolectric.buildActivity(SetUserLabelsActivity.class, open.intent).setup().get();
        final ViewGroup all = (ViewGroup) choose.findViewById(R.id.all_tfl);
        final ViewGroup chosen = (ViewGroup) choose.findViewById(R.id.choose_tfl);
        // all_tfl lists every label Alice has, and choose_tfl holds the ones picked for Bob. The
        // wait also needs the text field inside choose_tfl, because the steps below type into it.
        HeadlessClient.idleUntil(() -> shows(all, "同事") && shows(all, "家人") && inputOf(chosen) != null, 10);

        // Tapping a label in the full list copies it into the chosen area.
        tapText(all, "同事");
        assertTrue(shows(chosen, "同事"));
        // a tap on the chip area takes the typed label
        inputOf(chosen).setText("老同学");
        chosen.performClick();
        assertTrue(shows(chosen, "老同学"));
        // a chip tapped once is armed for removal; saving still keeps its label as it is
        tapText(chosen, "同事");
        assertTrue(shows(chosen, "同事 ×"));
        tapText(choose, "确定");
        HeadlessClient.idleUntil(choose::isFinishing, 10);
        synchronized (server.getState()) {
            // Saving appends Bob after the members a label already had, so 同事 reads Carol then
            // Bob. The typed name becomes a new label of Alice's that holds only Bob.
            assertEquals(Arrays.asList(CAROL, BOB), new ArrayList<>(colleagues.members));
            assertEquals(Arrays.asList(BOB), new ArrayList<>(server.getState().social.findLabel(ALICE, "老同学").members));
        }

        // Once the chooser's result is handed back, the remark screen lists both labels in place
        // of the prompt.
        shadowOf(remark).receiveResult(open.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        final View remarkLabels = remark.findViewById(R.id.all_tfl);
        HeadlessClient.idleUntil(() -> shows(remarkLabels, "同事") && shows(remarkLabels, "老同学"), 10);
        assertFalse(shows(remark, "添加标签对联系人进行分类"));
    }

    /**
     * Returns the first EditText among group's direct children, or null if there is none. Deeper
     * levels are not searched.
     */
    private static EditText inputOf(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aMessageIsForwardedToTheMembersOfALabel() throws Exception {
        label("同事", BOB, CAROL);
        loginToMain("13800000001", "123456");
        // Bob sends Alice a text message over his own connection using request 2001. That gives
        // Alice's client a real message to forward. The try block closes Bob's connection before
        // the forward happens.
        try (Peer bob = new Peer(server, "+8613800000002", "123456")) {
            MsgInfo info = new MsgInfo.Builder().to_id(ALICE).is_group_msg(0).msg_show_type(1)
                    .client_msg_uuid(UUID.randomUUID().toString())
                    .msg_content(new MsgContentInfo.Builder().msg_content_type(1).string_content("明早九点开会").build())
                    .build();
            bob.request(2001, new ClientSendMsgToServerReq.Builder().msg_info(info).build());
        }
        // Alice's message cache keeps the chat by the other user's uid, so Bob's message appears
        // under BOB once it has arrived.
        HeadlessClient.idleUntil(() -> MessageCache.getInstant().getMessages(BOB) != null, 10);
        ArrayList<MessagesInfo> forward = new ArrayList<>(MessageCache.getInstant().getMessages(BOB));

        // The screen is opened in forward mode carrying the cached messages. Each label row reads
        // the name followed by picked/total, so 同事(0/2) before any member is ticked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabelContactActivity.class);
        intent.putExtra("forward_type", 1);
        intent.putExtra("forward_message", forward);
        intent.putExtra("forward_choose_type", 1);
        final LabelContactActivity labels = Robolectric.buildActivity(LabelContactActivity.class, intent).setup().get();
        HeadlessClient.idleUntil(() -> shows(labels, "同事(0/2)"), 10);
        // Tapping the row shows its members. Ticking Carol turns the row into 同事(1/2).
        tapText(labels, "同事(0/2)");
        HeadlessClient.idleUntil(() -> shows(labels, "Bob") && shows(labels, "Carol"), 10);
        tapText(labels, "Carol");
        HeadlessClient.idleUntil(() -> shows(labels, "同事(1/2)"), 10);

        tapText(labels, "确定");
        HeadlessClient.idleUntil(labels::isFinishing, 10);
        assertEquals("转发成功", latestToast());
        synchronized (server.getState()) {
            // Carol never connects in this test, so the forwarded copy waits on the server for
            // her. It is sent as from Alice with the original text. Bob, who was not ticked, gets
            // nothing.
            List<MessageState.Stored> toCarol = server.getState().messages.undeliveredFor(CAROL, 0);
            assertEquals(1, toCarol.size());
            assertEquals("明早九点开会", toCarol.get(0).info.msg_content.string_content);
            assertEquals(Integer.valueOf(ALICE), toCarol.get(0).info.from_id);
            assertTrue(server.getState().messages.undeliveredFor(BOB, 0).isEmpty());
        }
    }

    @Test
    public void aLabelWithoutANameOrWithAUsedNameIsNotMade() throws Exception {
        label("同事", BOB);
        MainActivity main = loginToMain("13800000001", "123456");
        UserLabelActivity labels = labelList(main, "同事(1)");
        tapText(labels, "新建标签");
        final CreateLabelActivity create = HeadlessClient.follow(labels, CreateLabelActivity.class);

        // An empty name is refused on the screen with a toast, without waiting for anything.
        tapText(create, "确定");
        assertEquals("请输入标签名...", latestToast());
        ((EditText) create.findViewById(R.id.create_label_name)).setText("同事");
        // A name Alice already uses is refused only after the wait, unlike the empty name. The
        // screen stays open and Alice still has her one label.
        tapText(create, "确定");
        HeadlessClient.idleUntil(() -> "标签已存在".equals(latestToast()), 10);
        assertFalse(create.isFinishing());
        synchronized (server.getState()) {
            assertEquals(1, server.getState().social.labelsOf(ALICE).size());
        }
    }
}
