/*
 * Drives the group screens under Robolectric as user 10001 against an IM server run in this
 * process from a seed file with two group apps added, and checks each outcome in the server's
 * state under its lock. The tests fall into jobs (creating, joining, editing, managing and leaving
 * groups, and one run of the auto-clear service) and a rule on what a plain member may not do. Per
 * test, events collects intents posted on EventBus, peers keeps extra logged-in connections and
 * opened keeps every ActivityController; tearDown closes or destroys all of them before stopping
 * the server. Screens open by taking the next intent an activity started (follow), results of
 * screens started for a result are handed back with receiveResult, and rows are found by exact
 * text after laying a list out at a fixed size.
 */
package com.telvivio.aoelailiao.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivio.aoelailiao.PeerClient;
import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.local.manager.UserDbManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoReq;
import com.telvivio.aoelailiao.service.AutoDeleteIntentService;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupActiveActivity;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupAppActivity;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupInactiveActivity;
import com.telvivio.aoelailiao.ui.main.groupactive.GroupRetreatActivity;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.tool.dhencrypt.EncryptConvCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.GroupState;
import server.ImServer;
import server.MessageState;
import server.ServerState;
import server.SocialState;
import server.User;

/**
 * Groups end to end: the group screens driven as Alice (10001) would, against the server stand-in
 * in this process. Bob (10002) and Carol (10003) are her friends; what they do goes through a bare
 * connection of their own (Peer), what they would see is read from the server's state.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /**
     * Seeded account ids; 10001 is the account login signs in with.
     */
    private static final int ALICE = 10001;
    private static final int BOB = 10002;
    private static final int CAROL = 10003;
    /**
     * One day in seconds, 86,400, matching times taken as currentTimeMillis / 1000; for example 40
     * * DAY is 3,456,000 seconds back.
     */
    private static final int DAY = 24 * 3600;

    private ImServer server;
    /**
     * The server's state; these tests read and change it only inside synchronized (state) blocks.
     */
    private ServerState state;
    /**
     * onEvent appends on whichever thread posts, since no threadMode is set, while event()
     * iterates on the test thread; a copy-on-write list lets both happen without
     * ConcurrentModificationException.
     */
    private final List<Intent> events = new CopyOnWriteArrayList<Intent>();
    private final List<Closeable> peers = new ArrayList<Closeable>();
    /**
     * Every controller built through open or login, kept so tearDown can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Subscribe
    public void onEvent(IntentEvent event) {
        // Only the intent is kept; the helpers match events by its action.
        events.add(event.intent);
    }

    @Before
    public void setUp() throws Exception {
        // the seed accounts, and two group apps (1169)
        File seed = Files.createTempFile("seed", ".properties").toFile();
        seed.deleteOnExit();
        // The default seed is read as UTF-8 and two app entries are appended;
        // groupAppsBoundAndUnbound relies on the one named Vote under 101.
        Files.write(seed.toPath(), (new String(Files.readAllBytes(new File(ImServer.DEFAULT_SEED).toPath()), "UTF-8")
                + "\napp.101.name=Vote\napp.102.name=Dice\n").getBytes("UTF-8"));
        server = new ImServer(seed);
        // The client is pointed at whatever port getPort reports, so start(0) needs no fixed port.
        server.start(0);
        HeadlessClient.pointAt(server.getPort());
        state = server.getState();
        HeadlessClient.bindService();
        // befriend takes no lock itself, so the three friendships are made inside one block on the
        // state.
        synchronized (state) {
            befriend(ALICE, BOB);
            befriend(ALICE, CAROL);
            befriend(BOB, CAROL);
        }
        // Registered last, once the server and friendships exist; tearDown unregisters first.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        // Peer connections close before the screens are destroyed and the server stops.
        for (Closeable peer : peers) {
            peer.close();
        }
        // the screens leave EventBus, so none of them answers the next test's events
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            // A RuntimeException from a controller already torn down is swallowed, so the loop
            // still reaches every later one.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        HeadlessClient.stop(server);
        // EventBus (one for the whole run) hands its MAIN-thread events over on the main looper:
        // let it finish here, or it waits for a looper message that the next test never runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------- jobs ----------------------------------------

    @Test
    public void createGroupFromFriendsAndChatInIt() throws Exception {
        MainActivity main = login();
        // The main title bar's right action opens a popup menu whose creategroup item starts
        // CreateGroupActivity.
        tapRight(main);
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bubble.getContentView().findViewById(R.id.creategroup).performClick();
        CreateGroupActivity create = follow(main, CreateGroupActivity.class);

        // Confirming with nobody picked only shows the toast and starts nothing.
        tapRight(create);
        assertEquals("请最少选择一位群成员", ShadowToast.getTextOfLatestToast());
        HeadlessClient.idleFor(1100);

        RecyclerView candidates = create.findViewById(R.id.activity_create_group_user_info);
        tapRow(candidates, "Bob");
        tapRow(candidates, "Carol");
        tapRight(create);
        MessageActivity chat = awaitStarted(create, MessageActivity.class, 10);

        GroupState.Group group;
        synchronized (state) {
            // Bob belongs to this one group, so index 0 is it; the members come back in insertion
            // order, owner first, then the picks in tap order.
            group = state.groups.groupsOf(BOB).get(0);
            assertEquals(ALICE, group.owner);
            assertEquals(Arrays.asList(ALICE, BOB, CAROL), new ArrayList<Integer>(group.members.keySet()));
        }

        // Neither Bob nor Carol has a connection in this test, so the stored message stays marked
        // undelivered to both; textSentTo returns null until the message is stored, which the wait
        // polls.
        send(chat, "hello team");
        final int groupId = group.id;
        HeadlessClient.idleUntil(() -> textSentTo(groupId, "hello team") != null, 10);
        synchronized (state) {
            assertTrue(textSentTo(groupId, "hello team").undelivered.containsAll(Arrays.asList(BOB, CAROL)));
        }
    }

    @Test
    public void addAndRemoveMembersFromTheChatDetails() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB);
        login();
        RecentMessageInfoActivity info = openChatInfo(group.id);
        final RecyclerView grid = info.findViewById(R.id.message_info_user_info);

        // members, then the add tile, then the delete tile (owner)
        HeadlessClient.idleUntil(() -> grid.getAdapter().getItemCount() == 4, 10);
        // Four items with two members: Alice at 0, Bob at 1, the add tile at 2 and the delete tile
        // at 3.
        tapPosition(grid, 2);
        CreateGroupActivity add = follow(info, CreateGroupActivity.class);
        tapRow(add.findViewById(R.id.activity_create_group_user_info), "Carol");
        tapRight(add);
        HeadlessClient.idleUntil(add::isFinishing, 10);
        // Carol is appended after the members already there.
        assertEquals(Arrays.asList(ALICE, BOB, CAROL), members(group));

        // Now five items: three members, the add tile at 3 and the delete tile at 4.
        HeadlessClient.idleUntil(() -> grid.getAdapter().getItemCount() == 5, 10);
        tapPosition(grid, 4);
        CreateGroupActivity remove = follow(info, CreateGroupActivity.class);
        tapRow(remove.findViewById(R.id.activity_create_group_user_info), "Bob");
        tapRight(remove);
        HeadlessClient.idleUntil(remove::isFinishing, 10);
        // Removing Bob leaves Alice and Carol, and the grid drops back to four items.
        assertEquals(Arrays.asList(ALICE, CAROL), members(group));
        HeadlessClient.idleUntil(() -> grid.getAdapter().getItemCount() == 4, 10);
    }

    @Test
    public void joinAGroupFoundBySearchFromItsPage() throws Exception {
        // Alice is not in Hikers, which Bob owns with Carol; the search text hike matches its
        // name.
        GroupState.Group group = group("Hikers", BOB, CAROL);
        login();
        AddFriendActivity addFriend = open(AddFriendActivity.class, new Intent());
        addFriend.findViewById(R.id.search_friend).performClick();
        SearchFriendActivity search = follow(addFriend, SearchFriendActivity.class);
        ((EditText) search.findViewById(R.id.search_friend_edit)).setText("hike");
        search.findViewById(R.id.search_friend_confirm).performClick();
        final ListView found = search.findViewById(R.id.search_friend_group_list);
        HeadlessClient.idleUntil(() -> found.getCount() == 1, 10);
        // performItemClick with a null view at position 0 runs the list's item listener for the
        // only hit.
        found.performItemClick(null, 0, 0);

        GroupInfoActivity page = follow(search, GroupInfoActivity.class);
        final View join = page.findViewById(R.id.add_group);
        // The join button turns visible once the page has loaded the group, and the count shows
        // its two members.
        HeadlessClient.idleUntil(() -> join.getVisibility() == View.VISIBLE, 10);
        assertEquals("2人", ((TextView) page.findViewById(R.id.group_info_member_count)).getText().toString());
        join.performClick();
        awaitStarted(page, MessageActivity.class, 10);
        // No switch is set on this group, so the tap adds Alice at once, after the existing
        // members, and opens its chat.
        assertEquals(Arrays.asList(BOB, CAROL, ALICE), members(group));
    }

    @Test
    public void joinWithVerificationWaitsForTheOwnersApproval() throws Exception {
        GroupState.Group group = group("Team", ALICE, CAROL);
        // With setting 1002 at 1 on the group, Bob's request below answers 0 yet leaves the
        // members unchanged, so his join waits for the owner.
        setGroupSwitch(group, 1002, 1);
        login();
        Peer bob = peer("+8613800000002", "123456");
        assertEquals(0, bob.operate(2, group.id, Collections.<Integer>emptyList()).result_code.intValue());
        assertEquals(Arrays.asList(ALICE, CAROL), members(group));

        AddFriendActivity addFriend = open(AddFriendActivity.class, new Intent());
        addFriend.findViewById(R.id.apply_group).performClick();
        ApplyGroupListActivity applies = follow(addFriend, ApplyGroupListActivity.class);
        // Alice, the owner, finds Bob's request in the apply list and opens it.
        tapRow(list(applies), "Bob");
        ApplyGroupInfoActivity apply = follow(applies, ApplyGroupInfoActivity.class);
        final TextView agree = apply.findViewById(R.id.apply_agree);
        // Waiting until agree is enabled gives the page time to fill in the name and content
        // checked below.
        HeadlessClient.idleUntil(agree::isEnabled, 10);
        assertEquals("Bob", ((TextView) apply.findViewById(R.id.apply_user_name)).getText().toString());
        assertEquals("申请加入群聊", ((TextView) apply.findViewById(R.id.apply_content)).getText().toString());

        agree.performClick();
        // The button's text changes once the server has answered, and Bob is then appended after
        // Carol.
        HeadlessClient.idleUntil(() -> "已同意".equals(agree.getText().toString()), 10);
        assertEquals(Arrays.asList(ALICE, CAROL, BOB), members(group));
    }

    @Test
    public void joinFromAnInvitationInTheChat() throws Exception {
        GroupState.Group group = group("Hikers", BOB, CAROL);
        // With the same switch set, joining from an invitation does not add Alice directly; it
        // files an application instead.
        setGroupSwitch(group, 1002, 1);
        login();
        Peer carol = peer("+8613800000003", "abcdef");
        // Carol's type 4 request lists Alice's uid; the check is on its result_string.
        assertEquals("已发送邀请", carol.operate(4, group.id, Collections.singletonList(ALICE)).result_string);

        // Contact type 0 opens Alice's one-to-one chat with Carol, where the invitation appears as
        // a message row.
        MessageActivity chat = openChat(CAROL, 0);
        final RecyclerView messages = chat.findViewById(R.id.message_list);
        HeadlessClient.idleUntil(() -> row(messages, "邀请你加入群聊") != null, 10);
        // The tap goes to the row's message_layout, not to the row itself.
        row(messages, "邀请你加入群聊").findViewById(R.id.message_layout).performClick();
        InviteGroupInfoActivity invite = follow(chat, InviteGroupInfoActivity.class);
        final View join = invite.findViewById(R.id.add_group);
        HeadlessClient.idleUntil(() -> join.getVisibility() == View.VISIBLE, 10);
        join.performClick();
        HeadlessClient.idleUntil(() -> "申请加群消息已发送".equals(ShadowToast.getTextOfLatestToast()), 10);
        synchronized (state) {
            boolean applied = false;
            // Any stored apply of type 2 from Alice to this group passes; |= keeps the flag set
            // once a match is seen.
            for (SocialState.Apply apply : state.social.applies.values()) {
                applied |= apply.type == 2 && apply.fromUid == ALICE && apply.toId == group.id;
            }
            assertTrue(applied);
        }
    }

    @Test
    public void savedGroupsListOpensTheChatAndUnsaves() throws Exception {
        GroupState.Group group = group("Team", BOB, ALICE);
        synchronized (state) {
            // Alice's own setting 1006 on the group is set to 1, with her uid rather than the 0
            // that setGroupSwitch uses, and the saved-groups list reads it.
            state.social.setSetting(ALICE, 2, group.id, 1006, 1);
        }
        MainActivity main = login();
        // The group-list entry sits on the second tab; the wait needs it actually shown before the
        // tap.
        main.findViewById(R.id.tabbutton_secendPage).performClick();
        HeadlessClient.idleUntil(() -> shown(main, R.id.item_group), 10);
        main.findViewById(R.id.item_group).performClick();
        GroupListActivity list = follow(main, GroupListActivity.class);
        final RecyclerView rows = list(list);
        tapRow(rows, "Team");
        follow(list, MessageActivity.class);

        // A long press opens a popup of operations for the row.
        row(rows, "Team").performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView operations = menu.getContentView().findViewById(R.id.tt_recent_contact_operation_list);
        // The first operation's view is built straight from the adapter at position 0, so the
        // check does not depend on the ListView having laid out its children; its label and click
        // are tried on that built view.
        View item = operations.getAdapter().getView(0, null, operations);
        assertEquals("取消保存该群组", ((TextView) item.findViewById(R.id.tt_item_recent_contact_operation_text)).getText().toString());
        item.performClick();
        confirmDialog();
        // After the confirm the list empties and the server's setting for Alice is back to 0.
        HeadlessClient.idleUntil(() -> rows.getAdapter().getItemCount() == 0, 10);
        synchronized (state) {
            assertEquals(0, state.social.getGroupSetting(ALICE, group.id, 1006));
        }
    }

    @Test
    public void membersPageShowsEveryMemberAndAddsMore() throws Exception {
        // Twenty-one extra users, uids 20001 to 20021, each with a distinct phone number and named
        // Member0 to Member20.
        int[] others = new int[21];
        synchronized (state) {
            for (int i = 0; i < others.length; i++) {
                others[i] = 20001 + i;
                state.addUser(new User(others[i], "+86139000000" + (10 + i), "123456", "Member" + i, 0));
            }
        }
        // Alice owns the group with all 21, making 22 members.
        GroupState.Group group = group("Crowd", ALICE, others);
        login();
        RecentMessageInfoActivity info = openChatInfo(group.id);
        final View more = info.findViewById(R.id.message_info_more_member);
        HeadlessClient.idleUntil(() -> more.getVisibility() == View.VISIBLE, 10);
        more.performClick();
        GroupMemberActivity page = follow(info, GroupMemberActivity.class);
        RecyclerView grid = list(page);
        // 22 members and the add tile
        assertEquals(23, grid.getAdapter().getItemCount());
        // Position 22, just past the 22 members at 0 to 21, is the add tile; it starts
        // CreateGroupActivity with operation_type 4.
        tapPosition(grid, 22);
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateGroupActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(4, add.getIntExtra("operation_type", 0));
    }

    @Test
    public void renameSetMyNicknameAndRemarkTheGroup() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB);
        login();
        RecentMessageInfoActivity info = openChatInfo(group.id);

        // An empty name is refused with a toast and the edit screen stays open; editRemark returns
        // the screen so this can be checked.
        EditRemarkActivity edit = editRemark(info, R.id.message_group_info_name, "");
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        editRemark(info, R.id.message_group_info_name, "Hiking Club");
        editRemark(info, R.id.message_group_info_my_info, "Ali");
        editRemark(info, R.id.message_group_info_remark, "weekends");
        // The name, Alice's nickname in the group and her remark for it each reach the server
        // through one round of EditRemarkActivity.
        synchronized (state) {
            assertEquals("Hiking Club", group.name);
            assertEquals("Ali", group.members.get(ALICE).nickname);
            assertEquals("weekends", group.remarks.get(ALICE));
        }
        final TextView name = info.findViewById(R.id.message_group_info_name_content);
        // The details page shows the new name once it has refreshed, and the remark with it.
        HeadlessClient.idleUntil(() -> "Hiking Club".equals(name.getText().toString()), 10);
        assertEquals("weekends", ((TextView) info.findViewById(R.id.message_group_info_remark_content)).getText().toString());
    }

    @Test
    public void noticeWrittenByTheOwnerAndShown() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB);
        // Club, owned by Bob, already has a notice stamped now in seconds with Bob as editor; Team
        // has none.
        GroupState.Group club = group("Club", BOB, ALICE);
        synchronized (state) {
            club.notice = "Dues by Friday";
            club.noticeTime = (int) (System.currentTimeMillis() / 1000);
            club.noticeEditor = BOB;
        }
        login();
        // entering a chat shows its notice (2119), when it has one
        openChat(club.id, 1);
        HeadlessClient.idleUntil(() -> noticeShown("Dues by Friday"), 10);
        // Dismissed so this dialog cannot satisfy the notice checks that follow.
        ShadowDialog.getLatestDialog().dismiss();

        // Cleared so the wait below matches only the notice request of Team's details page.
        events.clear();
        RecentMessageInfoActivity info = openChatInfo(group.id);
        awaitEvent("com.telvivio.swapshop.action.get.group.notice.info");
        HeadlessClient.idleFor(100);
        // Team has no notice, so no notice dialog may be showing with empty text; the earlier
        // dialog is dismissed, so noticeShown returns false on isShowing unless a new dialog came
        // up.
        assertFalse(noticeShown(""));
        info.findViewById(R.id.message_group_info_group_notice).performClick();
        EditGroupNoticeActivity edit = follow(info, EditGroupNoticeActivity.class);
        ((EditText) edit.findViewById(R.id.group_notice_edit)).setText("Meet at 8");
        // Saving reaches the server, which records the text and Alice as editor.
        tapRight(edit);
        HeadlessClient.idleUntil(edit::isFinishing, 10);
        synchronized (state) {
            assertEquals("Meet at 8", group.notice);
            assertEquals(ALICE, group.noticeEditor);
        }

        final View shown = info.findViewById(R.id.message_group_info_group_notice_show);
        // The notice row appears once the notice exists and opens GroupNoticeActivity with the
        // text and the editor's name.
        HeadlessClient.idleUntil(() -> shown.getVisibility() == View.VISIBLE, 10);
        shown.performClick();
        GroupNoticeActivity notice = follow(info, GroupNoticeActivity.class);
        assertEquals("Meet at 8", ((TextView) notice.findViewById(R.id.group_notice_content)).getText().toString());
        assertEquals("Alice", ((TextView) notice.findViewById(R.id.group_notice_user_name)).getText().toString());
    }

    @Test
    public void groupAvatarPickedCroppedAndUploaded() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB);
        login();
        GroupManagerActivity manager = openManager(group.id);
        // The icon row starts PhotoSelectorActivity for a result, which the test answers itself.
        manager.findViewById(R.id.group_manager_change_icon).performClick();
        Intent pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A 120 x 80 ARGB_8888 bitmap is written as a PNG into the cache dir and returned as the
        // picked photo.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent photos = new Intent();
        photos.putExtra("photos", new ArrayList<PhotoModel>(Collections.singletonList(
                new PhotoModel(picture.getPath(), Uri.fromFile(picture).toString()))));
        // Returning the list under photos with RESULT_OK makes the manager start the crop for a
        // result.
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, photos);

        Intent cropIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        // Robolectric's resolver opens no file for writing on this JVM (java.io is not open to
        // it): the crop's output file gets a stream of its own
        Uri output = cropIntent.getParcelableExtra("output");
        File outputFile = new File(output.getPath());
        outputFile.getParentFile().mkdirs();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(output, new FileOutputStream(outputFile));
        // The crop screen is built from the manager's intent; its right action writes the output,
        // sets a result and finishes, and that result is handed back to the manager.
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        tapRight(crop);
        assertTrue(crop.isFinishing());
        shadowOf(manager).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload is done when the server's icon for the group begins with http; this wait
        // allows 15 rather than 10.
        HeadlessClient.idleUntil(() -> {
            synchronized (state) {
                return group.icon.startsWith("http");
            }
        }, 15);
    }

    @Test
    public void joinVerificationAndAutoClearSwitches() throws Exception {
        GroupState.Group group = group("Team", ALICE, BOB);
        login();
        GroupManagerActivity manager = openManager(group.id);
        // Each row's switch_status view is tapped once, turning both on.
        manager.findViewById(R.id.group_manager_add_group_way).findViewById(R.id.switch_status).performClick();
        manager.findViewById(R.id.group_manager_regular_clear).findViewById(R.id.switch_status).performClick();
        HeadlessClient.idleUntil(() -> {
            synchronized (state) {
                // Both settings are read with Bob's uid, so what Alice switched on holds for
                // another member of the group as well.
                return state.social.getGroupSetting(BOB, group.id, 1002) == 1
                        && state.social.getGroupSetting(BOB, group.id, 1101) == 1;
            }
        }, 10);
    }

    @Test
    public void setAdminsThroughTheMemberPicker() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB, CAROL);
        login();
        GroupManagerActivity manager = openManager(group.id);
        manager.findViewById(R.id.group_manager_set_admin).performClick();
        SetGroupAdminActivity admins = follow(manager, SetGroupAdminActivity.class);
        // On the admin page the right action starts SelectGroupMemberActivity for a result, built
        // here from that intent.
        tapRight(admins);
        Intent pickIntent = shadowOf(admins).getNextStartedActivityForResult().intent;
        SelectGroupMemberActivity pick = open(SelectGroupMemberActivity.class, pickIntent);
        tapRow(pick.findViewById(R.id.activity_create_group_user_info), "Bob");
        tapRight(pick);
        // Handing the picker's result back makes the admin page send the change; the server's
        // admins must become exactly Bob.
        shadowOf(admins).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        HeadlessClient.idleUntil(() -> {
            synchronized (state) {
                return group.admins.equals(Collections.singletonList(BOB));
            }
        }, 10);
        final RecyclerView list = admins.findViewById(R.id.set_group_admin_list);
        HeadlessClient.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10);

        // the owner takes Bob off again
        tapInRow(list, "Bob", R.id.group_admin_delete);
        HeadlessClient.idleUntil(() -> list.getAdapter().getItemCount() == 0, 10);
        synchronized (state) {
            assertTrue(group.admins.isEmpty());
        }
    }

    @Test
    public void handTheGroupToAnotherOwner() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB, CAROL);
        login();
        GroupManagerActivity manager = openManager(group.id);
        manager.findViewById(R.id.group_manager_change_owner).performClick();
        ChangeGroupOwnerActivity change = follow(manager, ChangeGroupOwnerActivity.class);
        // Picking Bob and confirming the dialog finishes the change page and the manager page too,
        // and Bob becomes the owner.
        tapRow(change.findViewById(R.id.change_group_owner_list), "Bob");
        confirmDialog();
        HeadlessClient.idleUntil(change::isFinishing, 10);
        assertTrue(manager.isFinishing());
        synchronized (state) {
            assertEquals(BOB, group.owner);
        }
    }

    @Test
    public void muteAMemberForAWhileAndLiftIt() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB, CAROL);
        login();
        RecentMessageInfoActivity info = openChatInfo(group.id);
        info.findViewById(R.id.message_group_member_forbidden).performClick();
        GroupForbiddenActivity forbidden = follow(info, GroupForbiddenActivity.class);
        final RecyclerView list = forbidden.findViewById(R.id.activity_create_group_user_info);
        // Two rows: the two members other than Alice.
        HeadlessClient.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10);
        tapInRow(list, "Bob", R.id.btn_forbidden);
        // The dialog offers durations; 5分钟 is found by its exact text.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5分钟").performClick();
        // now is read after the tap, in seconds; five minutes is 300, and the bound now + 299
        // allows one second in case the server stamped its time just before now was read.
        final long now = System.currentTimeMillis() / 1000;
        HeadlessClient.idleUntil(() -> {
            synchronized (state) {
                return group.members.get(BOB).mutedUntil >= now + 299;
            }
        }, 10);

        // the list shows Bob muted now; a tap lifts it
        HeadlessClient.idleUntil(() -> "解禁".equals(((TextView) row(list, "Bob").findViewById(R.id.btn_forbidden)).getText().toString()), 10);
        // Once Bob is muted the same button reads 解禁, and tapping it again sets mutedUntil back to
        // 0.
        tapInRow(list, "Bob", R.id.btn_forbidden);
        HeadlessClient.idleUntil(() -> {
            synchronized (state) {
                return group.members.get(BOB).mutedUntil == 0;
            }
        }, 10);
    }

    @Test
    public void inactiveMembersListedAndRemoved() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB, CAROL);
        synchronized (state) {
            int now = (int) (System.currentTimeMillis() / 1000);
            // Alice's lastSpoke is now, keeping her out of the list; Carol's is now - 40 * DAY,
            // 3,456,000 seconds back.
            group.members.get(ALICE).lastSpoke = now;
            group.members.get(CAROL).lastSpoke = now - 40 * DAY;
        }
        login();
        GroupManagerActivity manager = openManager(group.id);
        manager.findViewById(R.id.group_manager_active_lever).performClick();
        GroupActiveActivity active = follow(manager, GroupActiveActivity.class);
        // 一个月未发言: Bob never spoke, Carol 40 days ago
        tapRow(list(active), "一个月未发言");
        GroupInactiveActivity inactive = follow(active, GroupInactiveActivity.class);
        final RecyclerView list = list(inactive);
        HeadlessClient.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10);
        // The header shows the count in brackets, 2 for Bob and Carol.
        assertEquals("一个月未发言(2)", ((TextView) inactive.findViewById(R.id.inactive_type)).getText().toString());

        // The right action turns on selection, inactive_choose picks the listed members and
        // inactive_delete removes them, leaving Alice alone.
        tapRight(inactive);
        inactive.findViewById(R.id.inactive_choose).performClick();
        inactive.findViewById(R.id.inactive_delete).performClick();
        HeadlessClient.idleUntil(() -> members(group).equals(Collections.singletonList(ALICE)), 10);
        HeadlessClient.idleUntil(() -> "一个月未发言(0)".equals(((TextView) inactive.findViewById(R.id.inactive_type)).getText().toString()), 10);
        // the refreshed, empty page leaves no removed member listed
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void membersWhoLeftListedByHowTheyLeft() throws Exception {
        int[] quitters = new int[11];
        synchronized (state) {
            // Eleven extra users, 20001 to 20011, named Quitter0 to Quitter10.
            for (int i = 0; i < quitters.length; i++) {
                quitters[i] = 20001 + i;
                state.addUser(new User(quitters[i], "+86139000000" + (10 + i), "123456", "Quitter" + i, 0));
            }
        }
        final GroupState.Group group = group("Team", ALICE, BOB, CAROL);
        synchronized (state) {
            int now = (int) (System.currentTimeMillis() / 1000);
            // Each quitter is added and then removed with OUT_QUIT at the same now, and Bob is
            // removed with OUT_REMOVED, so the quit list has eleven entries and the removed list
            // one.
            for (int uid : quitters) {
                group.addMember(uid, 0, ALICE, now);
                group.removeMember(uid, GroupState.OUT_QUIT, now);
            }
            group.removeMember(BOB, GroupState.OUT_REMOVED, now);
        }
        login();
        GroupManagerActivity manager = openManager(group.id);
        manager.findViewById(R.id.group_manager_retreat_group).performClick();
        GroupRetreatActivity retreat = follow(manager, GroupRetreatActivity.class);
        List<RecyclerView> lists = new ArrayList<RecyclerView>();
        // The view pager's RecyclerViews are gathered in view-tree order; index 0 is taken as the
        // quit list and index 1 as the removed list.
        collect(retreat.findViewById(R.id.group_retreat_viewpager), RecyclerView.class, lists);
        final RecyclerView quit = lists.get(0);
        // newest first, a page of ten
        tapRow(quit, "Quitter10");
        // Eleven quitters in pages of ten: the first page holds ten, Quitter10, the last one
        // removed, among them; Bob, who was removed rather than quitting, is not in it.
        assertEquals(10, quit.getAdapter().getItemCount());
        assertNull(row(quit, "Bob"));

        // pulled again, the list starts from the first page
        findSmartRefresh(quit).autoRefresh();
        // A fixed wait lets the refresh finish; the list must again hold ten rows with Quitter10,
        // not grow by a further page.
        HeadlessClient.idleFor(500);
        assertNotNull(row(quit, "Quitter10"));
        assertEquals(10, quit.getAdapter().getItemCount());

        // The second tab shows the removed list, which holds Bob alone.
        retreat.findViewById(R.id.tab2).performClick();
        final RecyclerView removed = lists.get(1);
        tapRow(removed, "Bob");
        assertEquals(1, removed.getAdapter().getItemCount());
    }

    @Test
    public void groupAppsBoundAndUnbound() throws Exception {
        final GroupState.Group group = group("Team", ALICE, BOB);
        // 群助手 is behind a feature switch that this build leaves off
        FeatureSwitch.FEATURE_GROUP_ASSISTANT = 1;
        // The static switch goes back to 0 in finally, so a failure here does not leave it on for
        // later tests.
        try {
            login();
            GroupManagerActivity manager = openManager(group.id);
            manager.findViewById(R.id.group_manager_assistant).performClick();
            GroupAppActivity apps = follow(manager, GroupAppActivity.class);
            final RecyclerView list = list(apps);
            // Vote is the app seeded under 101; tapping its button binds it to the group on the
            // server.
            tapInRow(list, "Vote", R.id.item_btn);
            HeadlessClient.idleUntil(() -> {
                synchronized (state) {
                    return group.apps.contains(101L);
                }
            }, 10);
            // The button reads 删除 once the app is bound, and the next tap unbinds it, leaving the
            // group's apps empty.
            HeadlessClient.idleUntil(() -> "删除".equals(((TextView) row(list, "Vote").findViewById(R.id.item_btn)).getText().toString()), 10);
            tapInRow(list, "Vote", R.id.item_btn);
            HeadlessClient.idleUntil(() -> {
                synchronized (state) {
                    return group.apps.isEmpty();
                }
            }, 10);

            // the search's clear button empties it and brings the whole list back; the screen stays
            EditText search = (EditText) apps.findViewById(R.id.search_friend_content);
            // The count before searching is kept to check that clearing the search restores the
            // whole list.
            int all = list.getAdapter().getItemCount();
            search.setText("Vote");
            apps.findViewById(R.id.search_friend_clear).performClick();
            assertEquals("", search.getText().toString());
            assertEquals(all, list.getAdapter().getItemCount());
            assertFalse(apps.isFinishing());
        } finally {
            FeatureSwitch.FEATURE_GROUP_ASSISTANT = 0;
        }
    }

    @Test
    public void quitTheGroupFromTheChatDetails() throws Exception {
        GroupState.Group group = group("Team", BOB, ALICE, CAROL);
        login();
        RecentMessageInfoActivity info = openChatInfo(group.id);
        // Confirming the exit dialog starts MainActivity and finishes the details page; the server
        // drops Alice, keeping Bob and Carol in order, and her recent contact for the group is
        // gone.
        info.findViewById(R.id.clear_and_exit).performClick();
        confirmDialog();
        awaitStarted(info, MainActivity.class, 10);
        assertTrue(info.isFinishing());
        assertEquals(Arrays.asList(BOB, CAROL), members(group));
        assertNull(MessageCache.getInstant().getRecentContact(group.id));
    }

    @Test
    public void removedMemberOrEndedSecretChatLeavesTheOpenChat() throws Exception {
        GroupState.Group group = group("Team", BOB, ALICE, CAROL);
        login();
        // The group is made a recent contact before the chat opens, so its removal can be checked
        // once Alice is put out.
        addRecentContact(group.id);
        MessageActivity chat = openChat(group.id, 1);
        Peer bob = peer("+8613800000002", "123456");
        // Bob, the owner, sends a type 5 request listing Alice; her open chat must finish and the
        // recent contact go.
        assertEquals(0, bob.operate(5, group.id, Collections.singletonList(ALICE)).result_code.intValue());
        HeadlessClient.idleUntil(chat::isFinishing, 10);
        assertNull(MessageCache.getInstant().getRecentContact(group.id));

        // a secret chat (a two-person group) ends when the other side leaves it
        final GroupState.Group secret;
        synchronized (state) {
            int now = (int) (System.currentTimeMillis() / 1000);
            // create(true) makes the secret group; Alice owns it and Bob is its only other member.
            secret = state.groups.create(true);
            secret.owner = ALICE;
            secret.addMember(ALICE, 0, 0, now);
            secret.addMember(BOB, 0, ALICE, now);
        }
        // The client is given a conversation secret for Alice, Bob and this group, so the test can
        // check that it is cleared when the chat ends.
        EncryptConvCache.getInstance().setConversationSecret(ALICE, BOB, secret.id, "c2VjcmV0");
        // The client is asked for the group's info and the test waits until its cache holds it,
        // before the group becomes a recent contact and its chat opens.
        MessageInfoManager.getInstant().getGroupInfo(secret.id);
        HeadlessClient.idleUntil(() -> UserCache.getInstance().getGroupInfo(secret.id) != null, 10);
        addRecentContact(secret.id);
        MessageActivity secretChat = openChat(secret.id, 1);
        assertFalse(secretChat.isFinishing());
        // Bob's type 3 request on the secret group, with no uids, answers 0; the chat then
        // finishes, the recent contact goes and the stored secret is empty.
        assertEquals(0, bob.operate(3, secret.id, Collections.<Integer>emptyList()).result_code.intValue());
        HeadlessClient.idleUntil(secretChat::isFinishing, 10);
        assertNull(MessageCache.getInstant().getRecentContact(secret.id));
        assertTrue(TextUtils.isEmpty(EncryptConvCache.getInstance().getConvSecretByConvId(secret.id)));
    }

    @Test
    public void autoClearServiceDropsExpiredMessagesOfGroupsThatAskForIt() throws Exception {
        GroupState.Group cleaned = group("Cleaned", ALICE, BOB);
        GroupState.Group kept = group("Kept", ALICE, BOB);
        // Only Cleaned gets setting 1101; Kept has none and serves for comparison.
        setGroupSwitch(cleaned, 1101, 1);
        login();
        // Started services are taken one by one until the auto-delete service's intent turns up;
        // getNextStartedService consumes each, and null ends the loop.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !AutoDeleteIntentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the service is started at login", started);

        int now = (int) (System.currentTimeMillis() / 1000);
        for (GroupState.Group group : Arrays.asList(cleaned, kept)) {
            final int id = group.id;
            // Each group's info is loaded and the group becomes a recent contact with now as its
            // last message time, then gets one message eight days old (now - 691,200) and one a
            // day old (now - 86,400).
            MessageInfoManager.getInstant().getGroupInfo(id);
            HeadlessClient.idleUntil(() -> UserCache.getInstance().getGroupInfo(id) != null, 10);
            RecentContact contact = new RecentContact();
            contact.setContactId(id);
            contact.setRecentContactType(1);
            contact.setLastMessageTime(now);
            MessageCache.getInstant().addRecentContact(contact, false);
            addStoredMessage(id, "old" + id, now - 8 * DAY);
            addStoredMessage(id, "new" + id, now - DAY);
        }

        // The service runs on the intent it was started with, through a direct handleIntent call.
        Robolectric.buildIntentService(AutoDeleteIntentService.class, started).handleIntent();
        // Only Cleaned loses its old message, keeping the one whose id is new plus the group id,
        // while Kept still has both.
        HeadlessClient.idleUntil(() -> MessageCache.getInstant().getMessages(cleaned.id).size() == 1, 10);
        assertEquals("new" + cleaned.id, MessageCache.getInstant().getMessages(cleaned.id).get(0).getMsgId());
        assertEquals(2, MessageCache.getInstant().getMessages(kept.id).size());
    }

    // ---------------------------------------- rules ----------------------------------------

    @Test
    public void onlyTheOwnerOrAnAdminRemovesOrMutes() throws Exception {
        final GroupState.Group group = group("Team", BOB, ALICE, CAROL);
        login();
        RecentMessageInfoActivity info = openChatInfo(group.id);
        final RecyclerView grid = info.findViewById(R.id.message_info_user_info);
        // a plain member: the members and the add tile, no delete tile
        HeadlessClient.idleUntil(() -> grid.getAdapter().getItemCount() == 4, 10);
        // The four items are three members and the add tile; the mute entry is refused with a
        // toast and no activity is started.
        info.findViewById(R.id.message_group_member_forbidden).performClick();
        assertEquals("只有群主和管理员能设置此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    // ---------------------------------------- helpers ----------------------------------------

    private MainActivity login() throws Exception {
        // The launcher's controller joins opened so tearDown destroys it; the wait for
        // MainActivity allows 20, longer than the other waits.
        ActivityController<LoginActivity> launcher = HeadlessClient.openLauncher();
        opened.add(launcher);
        LoginActivity login = launcher.get();
        HeadlessClient.typeLogin(login, "13800000001", "123456");
        return awaitStarted(login, MainActivity.class, 20);
    }

    /**
     * Takes no lock; setUp calls it inside synchronized (state).
     */
    private void befriend(int a, int b) {
        state.getUser(a).friends.add(b);
        state.getUser(b).friends.add(a);
    }

    /** A group on the server: the owner first, then the members in order. */
    private GroupState.Group group(String name, int owner, int... members) {
        synchronized (state) {
            // Times are in seconds; the owner is added with 0 as the third argument and every
            // other member with the owner's uid there, so members() later reports them in the
            // order given.
            int now = (int) (System.currentTimeMillis() / 1000);
            GroupState.Group group = state.groups.create(false);
            group.name = name;
            group.owner = owner;
            group.addMember(owner, 0, 0, now);
            for (int member : members) {
                group.addMember(member, 0, owner, now);
            }
            return group;
        }
    }

    private void setGroupSwitch(GroupState.Group group, int item, int value) {
        synchronized (state) {
            // Written with uid 0 and type 2, unlike the per-user setting
            // savedGroupsListOpensTheChatAndUnsaves writes with Alice's uid.
            state.social.setSetting(0, 2, group.id, item, value);
        }
    }

    private List<Integer> members(GroupState.Group group) {
        synchronized (state) {
            // A copy taken under the lock, in the members map's iteration order, which the tests
            // compare with expected lists.
            return new ArrayList<Integer>(group.members.keySet());
        }
    }

    private Peer peer(String phone, String password) throws Exception {
        // The connection joins peers so tearDown closes it.
        Peer peer = new Peer(server.getPort(), phone, password);
        peers.add(peer);
        return peer;
    }

    /** A screen created and shown; it is destroyed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible; the
        // controller joins opened for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The next activity that the given one started, opened (as HeadlessClient.follow). */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed once;
        // a missing or different screen fails with an AssertionError naming what was found.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return open(type, next);
    }

    private <T extends Activity> T awaitStarted(final Activity from, Class<T> type, long seconds) throws Exception {
        // peekNextStartedActivity leaves the intent in place for follow to take.
        HeadlessClient.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, seconds);
        return follow(from, type);
    }

    /** The chat as IMUIHelper.jumpToMessage opens it. */
    private MessageActivity openChat(int contactId, int contactType) {
        // msg_seq_num is put as 0L so it is stored as a long; the tests pass contact type 1 for
        // groups and 0 for a single contact.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("contact_type", contactType);
        intent.putExtra("user_id", contactId);
        intent.putExtra("msg_seq_num", 0L);
        return open(MessageActivity.class, intent);
    }

    /** The group's chat, then its details from the title bar. */
    private RecentMessageInfoActivity openChatInfo(final int groupId) throws Exception {
        // Waits for the client's cached group info before tapping the title bar.
        MessageActivity chat = openChat(groupId, 1);
        HeadlessClient.idleUntil(() -> UserCache.getInstance().getGroupInfo(groupId) != null, 10);
        tapRight(chat);
        return follow(chat, RecentMessageInfoActivity.class);
    }

    /** The chat details, then 群管理 (shown to the owner). */
    private GroupManagerActivity openManager(int groupId) throws Exception {
        final RecentMessageInfoActivity info = openChatInfo(groupId);
        // Waits until the manager row is actually shown, not merely present, before tapping it.
        HeadlessClient.idleUntil(() -> shown(info, R.id.message_group_info_manager), 10);
        info.findViewById(R.id.message_group_info_manager).performClick();
        return follow(info, GroupManagerActivity.class);
    }

    /** Opens a row of the chat details in EditRemarkActivity, types the text and taps 完成. */
    private EditRemarkActivity editRemark(RecentMessageInfoActivity info, int rowId, String text) throws Exception {
        info.findViewById(rowId).performClick();
        EditRemarkActivity edit = follow(info, EditRemarkActivity.class);
        ((EditText) edit.findViewById(R.id.remark_content)).setText(text);
        // Cleared just before the tap so the wait matches this edit's group-operation event and no
        // earlier one; the short idle afterwards lets the answer be applied.
        events.clear();
        tapRight(edit);
        HeadlessClient.idleUntil(() -> event("com.telvivio.swapshop.action.operation.group") != null, 10);
        HeadlessClient.idleFor(100);
        return edit;
    }

    private void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_text)).setText(text);
        chat.findViewById(R.id.send_message_btn).performClick();
    }

    private Intent awaitEvent(final String action) throws Exception {
        // Polls until an intent with the action arrives, then returns the first such one in
        // events.
        HeadlessClient.idleUntil(() -> event(action) != null, 10);
        return event(action);
    }

    private Intent event(String action) {
        // Returns the earliest match; events is not cleared here, so callers clear it first where
        // an older event could match.
        for (Intent intent : events) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static void addRecentContact(int groupId) {
        // Contact type 1, as openChat uses for groups; no last message time is set.
        RecentContact contact = new RecentContact();
        contact.setContactId(groupId);
        contact.setRecentContactType(1);
        MessageCache.getInstant().addRecentContact(contact, false);
    }

    /** A message of the group as the client keeps it: in the cache and the database. */
    private void addStoredMessage(int groupId, String msgId, int time) {
        MessagesInfo info = new MessagesInfo();
        info.setMsgId(msgId);
        info.setSessionId(groupId);
        info.setIsGroup(1);
        info.setFromId(BOB);
        info.setToId(groupId);
        // createTime and seqNo both take the given time, so age and order agree; the message goes
        // to the database and to the cache, as one the client holds.
        info.setCreateTime(time);
        info.setSeqNo(time);
        info.setStatus(MessagesInfo.STATUS_SERVER_SEND_COMPLETE);
        UserDbManager.getInstant().addMessage(info);
        MessageCache.getInstant().addMessage(info, true, false, false);
    }

    /** The text message Alice sent to the group, as the server keeps it; null when none. */
    private MessageState.Stored textSentTo(int groupId, String text) {
        synchronized (state) {
            // Stored messages without msg_content are skipped; null while none matches lets
            // callers poll.
            for (MessageState.Stored stored : state.messages.chat(ALICE, groupId, true)) {
                if (stored.info.msg_content != null && text.equals(stored.info.msg_content.string_content)) {
                    return stored;
                }
            }
            return null;
        }
    }

    private static void confirmDialog() {
        // Clicks the latest alert's positive button, then idles the main looper so whatever the
        // click posted runs before the test goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list of a screen built on tt_layout_receyclerview. */
    private static RecyclerView list(Activity activity) {
        // The id must name a WithEmptyViewRefreshRecyclerView or the cast fails.
        return ((WithEmptyViewRefreshRecyclerView) activity.findViewById(R.id.tt_recycler_view)).getRecyclerView();
    }

    /** The chat's notice dialog is up with the text. */
    private static boolean noticeShown(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown, when the latest one is dismissed, or when it has no
        // notice view.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.group_notice_content) == null) {
            return false;
        }
        return text.equals(((TextView) dialog.findViewById(R.id.group_notice_content)).getText().toString());
    }

    private static boolean shown(Activity activity, int id) {
        // isShown also needs every ancestor visible, so a row inside a hidden section does not
        // count.
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Taps the title bar's right action (its own listener, else the container's). */
    private static void tapRight(Activity activity) {
        LinearLayout right = activity.findViewById(R.id.tab_right);
        // Taps the first child with a click listener; if no child has one, the container itself is
        // clicked.
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i).hasOnClickListeners()) {
                right.getChildAt(i).performClick();
                return;
            }
        }
        right.performClick();
    }

    /** Waits until a row of the list shows the text, then taps it. */
    private static void tapRow(final RecyclerView list, final String text) throws Exception {
        // row lays the list out on each poll, so rows bound after data arrives are seen; the idle
        // after the click lets its effects start.
        HeadlessClient.idleUntil(() -> row(list, text) != null, 10);
        row(list, text).performClick();
        HeadlessClient.idleFor(50);
    }

    /** Waits until a row of the list shows the text, then taps the view of the row with the id. */
    private static void tapInRow(final RecyclerView list, final String text, int id) throws Exception {
        HeadlessClient.idleUntil(() -> row(list, text) != null, 10);
        row(list, text).findViewById(id).performClick();
        HeadlessClient.idleFor(50);
    }

    private static void tapPosition(RecyclerView list, int position) {
        // Laying out first creates the view holders; with no holder bound at that position the
        // assertion fails.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        holder.itemView.performClick();
    }

    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so rows beyond the 4000-pixel height are not found;
        // null is returned instead of throwing so waits can poll it.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layout(View view) {
        // Measures exactly 1080 by 4000 pixels and lays the view out at that size, so its rows get
        // bound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static View findText(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given one; partial matches
        // do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Pre-order walk: a view is added before its children, so the list follows the view tree's
        // order.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }

    private static com.scwang.smartrefresh.layout.SmartRefreshLayout findSmartRefresh(View view) {
        // Walks up from the view's parent until a SmartRefreshLayout; the view must sit inside
        // one, since the loop has no other exit.
        View parent = (View) view.getParent();
        while (!(parent instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        return (com.scwang.smartrefresh.layout.SmartRefreshLayout) parent;
    }

    /**
     * Another user of the server, logged in on a connection of its own.
     */
    static final class Peer extends PeerClient {

        Peer(int port, String phone, String password) throws Exception {
            // Connects to the port and logs in before the constructor returns.
            super(port);
            loginOrFail(phone, password);
        }

        /** 1027 on a group, with the given users as its member list. */
        UserOperateGroupInfoAns operate(int operateType, int groupId, List<Integer> uids) throws Exception {
            // Each uid becomes a GroupMemberUserInfo with only member_uid set; an empty list sends
            // no members.
            List<GroupMemberUserInfo> members = new ArrayList<GroupMemberUserInfo>();
            for (int uid : uids) {
                members.add(new GroupMemberUserInfo.Builder().member_uid(uid).build());
            }
            GroupInfo info = new GroupInfo.Builder().group_id(groupId)
                    .group_member_lists(new GroupMemberListInfo.Builder().member_user_infos(members).build()).build();
            // Sends request 1027 with query_group_info_type 0 and decodes the answer with
            // UserOperateGroupInfoAns.ADAPTER; the tests use operate types 2, 3, 4 and 5.
            return request(1027, new UserOperateGroupInfoReq.Builder().operate_type(operateType).query_group_info_type(0)
                    .group_info(info).build(), UserOperateGroupInfoAns.ADAPTER);
        }
    }
}
