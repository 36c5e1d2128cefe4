/*
 * Drives the app's square tab end to end under Robolectric, against an ImServer started fresh for
 * each test. setUp makes Alice and Bob friends in the server state before the client service is
 * bound. Each test then seeds moments or comments straight into the server's social state, logs
 * Alice in, taps through the real screens, and checks two things: what the feed rows show, and
 * what the server state now holds. Seeding and most reads of server state hold the lock of that
 * state object, the same way setUp does.
 */
package com.telvivio.aoelailiao.ui.main;

import static com.telvivio.aoelailiao.SocialTestSupport.dragUp;
import static com.telvivio.aoelailiao.SocialTestSupport.fragment;
import static com.telvivio.aoelailiao.SocialTestSupport.latestDialogView;
import static com.telvivio.aoelailiao.SocialTestSupport.latestToast;
import static com.telvivio.aoelailiao.SocialTestSupport.rowShowing;
import static com.telvivio.aoelailiao.SocialTestSupport.shows;
import static com.telvivio.aoelailiao.SocialTestSupport.tapImage;
import static com.telvivio.aoelailiao.SocialTestSupport.tapText;
import static com.telvivio.aoelailiao.SocialTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.protobuf.ImageInfo;
import com.telvivio.aoelailiao.protobuf.TimelineInfo;
import com.telvivio.aoelailiao.ui.main.fragment.square.SquareFragment;
import com.telvivio.aoelailiao.ui.main.fragment.square.adapter.CircleAdapter;
import com.telvivio.aoelailiao.ui.main.view.WithEmptyViewRefreshRecyclerView;
import com.telvivio.aoelailiao.ui.photoselector.model.PhotoModel;
import com.telvivio.aoelailiao.ui.photoselector.ui.PhotoSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ImServer;
import server.ServerState;
import server.SocialState;

/**
 * Moments (jobs §8): the square tab's feed with paging, publishing, a user's posts, a post's detail,
 * likes, comments and replies, and deleting, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MomentsTest {

    /**
     * User ids as the server state knows them. Alice logs in with 13800000001. Carol is never made
     * anyone's friend, so her posts stand for a stranger's.
     */
    static final int ALICE = 10001;
    static final int BOB = 10002;
    static final int CAROL = 10003;

    /**
     * Started in setUp for each test and stopped in tearDown, so the moments, comments and
     * friendships of one test do not reach the next.
     */
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        // Friendship is added in both directions, under the state's lock, and before the service
        // is bound and anyone logs in, so the first feed request already sees it.
        server = HeadlessClient.startServer();
        ServerState state = server.getState();
        synchronized (state) {
            state.getUser(ALICE).friends.add(BOB);
            state.getUser(BOB).friends.add(ALICE);
        }
        HeadlessClient.bindService();
    }

    @After
    public void tearDown() {
        HeadlessClient.stop(server);
    }

    /**
     * Puts a text-only moment into the server state without going through the app, and returns it
     * so a test can later check its likes, comments or id. Moments added later count as newer: the
     * newest-first test posts Bob's first and Alice's second.
     */
    private SocialState.Moment post(int author, String text) {
        synchronized (server.getState()) {
            return server.getState().social.addMoment(author, text, Collections.<ImageInfo>emptyList());
        }
    }

    /**
     * HeadlessClient.loginToMain logs in with Alice's phone and password and returns the main
     * screen it reached.
     */
    private MainActivity loginAlice() throws Exception {
        return HeadlessClient.loginToMain("13800000001", "123456");
    }

    /**
     * Opens the square tab and waits until its feed shows the text.
     */
    private RecyclerView squareTab(MainActivity main, final String shown) throws Exception {
        // The fourth tab button opens the square tab; the SquareFragment's view is then searched
        // for the feed list.
        main.findViewById(R.id.tabbutton_fourthPage).performClick();
        final RecyclerView feed = feedOf(fragment(main, SquareFragment.class).getView());
        // The feed fills only after the server answers, so this polls for up to 10 s until the
        // given text shows.
        HeadlessClient.idleUntil(() -> shows(feed, shown), 10);
        return feed;
    }

    /**
     * The feed's list sits inside a refresh view that also has an empty view; the inner
     * RecyclerView holds the rows and the adapter. The detail screen uses the same id, so the
     * detail test reuses this too.
     */
    private static RecyclerView feedOf(View root) {
        return ((WithEmptyViewRefreshRecyclerView) root.findViewById(R.id.tt_recycler_view)).getRecyclerView();
    }

    @Test
    public void squareTabShowsMyFriendsPostsNewestFirst() throws Exception {
        // Bob posts first and Alice second. Newest first therefore puts Alice's own post above her
        // friend's, which also shows that the feed includes her own posts.
        post(BOB, "周末去爬山");
        post(ALICE, "新买的相机");
        MainActivity main = loginAlice();
        RecyclerView feed = squareTab(main, "周末去爬山");

        List<String> shown = texts(feed);
        assertTrue(shown.indexOf("新买的相机") < shown.indexOf("周末去爬山"));
        assertTrue(shows(rowShowing(feed, "周末去爬山"), "Bob"));
        assertTrue(shows(rowShowing(feed, "新买的相机"), "Alice"));
    }

    /**
     * Twelve of Bob's posts against a page of ten. The first page holds posts 12 down to 3, so
     * item 9 is post 3. Pulling up at the bottom loads posts 2 and 1, giving 12 in all. A further
     * pull after that short page must add nothing, and Carol's post must never appear.
     */
    @Test
    public void aFriendsPostsShowInTheFeedAStrangersDoNotAndPagingGivesEachPostOnce() throws Exception {
        post(CAROL, "Carol的动态");
        for (int i = 1; i <= 12; i++) {
            post(BOB, "Bob的动态" + i);
        }
        MainActivity main = loginAlice();
        final RecyclerView feed = squareTab(main, "Bob的动态12");
        final CircleAdapter adapter = (CircleAdapter) feed.getAdapter();
        assertEquals(10, adapter.adapterItems.size());
        assertEquals("Bob的动态3", adapter.adapterItems.get(9).text_msg);

        // The list is scrolled to its last row before the upward drag on its parent, the refresh
        // view, asks for the next page.
        feed.scrollToPosition(adapter.getItemCount() - 1);
        HeadlessClient.idleFor(100);
        dragUp((View) feed.getParent(), 0.5f);
        HeadlessClient.idleUntil(() -> adapter.adapterItems.size() == 12, 10);
        feed.scrollToPosition(adapter.getItemCount() - 1);
        HeadlessClient.idleUntil(() -> shows(feed, "Bob的动态1"), 10);

        // the last page was short: no more pages are asked for
        HeadlessClient.idleFor(300);
        dragUp((View) feed.getParent(), 0.5f);
        HeadlessClient.idleFor(500);
        // Each timeline id goes into a set, so a post delivered by two pages fails with its text.
        // Twelve distinct ids, every one by Bob, also rule out Carol's post.
        Set<Long> ids = new HashSet<>();
        for (TimelineInfo info : adapter.adapterItems) {
            assertTrue("shown twice: " + info.text_msg, ids.add(info.timeline_id));
            assertEquals("Bob", info.userinfo.nickname);
        }
        assertEquals(12, ids.size());
        assertFalse(texts(feed).contains("Carol的动态"));
    }

    @Test
    public void publishTextWithAPhotoAndTheFeedShowsIt() throws Exception {
        // The pen icon in the square header opens the compose screen. The first cell of its
        // picture grid asks PhotoSelectorActivity for a result with request code 2007.
        MainActivity main = loginAlice();
        main.findViewById(R.id.tabbutton_fourthPage).performClick();
        tapImage(main.findViewById(R.id.headerView), R.drawable.icon_square_editor);
        final CirclePublishActivity publish = HeadlessClient.follow(main, CirclePublishActivity.class);
        ((EditText) publish.findViewById(R.id.circle_records)).setText("今天的晚霞");

        RecyclerView photos = (RecyclerView) publish.findViewById(R.id.circle_pics);
        photos.getChildAt(0).findViewById(R.id.choose_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2007, pick.requestCode);
        File picture = writePicture("sunset.png");
        ArrayList<PhotoModel> chosen = new ArrayList<>();
        chosen.add(new PhotoModel(picture.getPath(), Uri.fromFile(picture).toString()));
        Bundle picked = new Bundle();
        picked.putSerializable("photos", chosen);
        // The test answers that request itself: RESULT_OK with a Bundle holding one PhotoModel
        // list under "photos". The compose screen's onActivityResult receives it as if the picker
        // had finished.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtras(picked));

        tapText(publish, "发布");
        // The compose screen finishing marks the publish as done; the server state is read only
        // after that.
        HeadlessClient.idleUntil(publish::isFinishing, 15);

        SocialState.Moment sent;
        synchronized (server.getState()) {
            // The server held no moments before this test, so the first value is the one just
            // published.
            sent = server.getState().social.moments.values().iterator().next();
        }
        assertEquals(ALICE, sent.author);
        assertEquals("今天的晚霞", sent.text);
        assertEquals(1, sent.images.size());
        // The image URL points at the local test server, so the picture reached the server rather
        // than staying a local path.
        assertTrue(sent.images.get(0).img_url.startsWith("http://127.0.0.1:"));
        RecyclerView feed = feedOf(fragment(main, SquareFragment.class).getView());
        HeadlessClient.idleUntil(() -> shows(feed, "今天的晚霞"), 10);
    }

    /**
     * Writes a 40×30 solid red PNG into the app's cache dir. The name alone decides the path, so a
     * second call with the same name overwrites the file.
     */
    static File writePicture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Tapping a row's avatar starts CircleUserActivity from main with that author's posts, and the
     * avatar icon in the square header starts it with Alice's own. Each screen must show its
     * author's post and not the other's.
     */
    @Test
    public void aUsersPostsOpenFromTheirAvatarAndMineFromTheTitle() throws Exception {
        post(BOB, "Bob的第一条");
        post(ALICE, "Alice的第一条");
        MainActivity main = loginAlice();
        RecyclerView feed = squareTab(main, "Bob的第一条");

        rowShowing(feed, "Bob的第一条").findViewById(R.id.user_avatar).performClick();
        final CircleUserActivity bobs = HeadlessClient.follow(main, CircleUserActivity.class);
        HeadlessClient.idleUntil(() -> shows(bobs, "Bob的第一条"), 10);
        assertFalse(shows(bobs, "Alice的第一条"));

        tapImage(main.findViewById(R.id.headerView), R.drawable.icon_square_avatar);
        final CircleUserActivity mine = HeadlessClient.follow(main, CircleUserActivity.class);
        HeadlessClient.idleUntil(() -> shows(mine, "Alice的第一条"), 10);
        assertFalse(shows(mine, "Bob的第一条"));
    }

    /**
     * Bob's post starts with one comment of his own. Alice's comment and her reply bring it to 3,
     * with the reply at index 2 and its replyUid set to Bob. Deleting her comment leaves 2, and
     * the reply stays.
     */
    @Test
    public void likeAndUnlikeCommentReplyAndDeleteMyComment() throws Exception {
        SocialState.Moment moment = post(BOB, "周末去爬山");
        synchronized (server.getState()) {
            server.getState().social.addComment(moment, BOB, 0, 0, "有人一起吗");
        }
        MainActivity main = loginAlice();
        final RecyclerView feed = squareTab(main, "周末去爬山");

        rowShowing(feed, "周末去爬山").findViewById(R.id.circle_like).performClick();
        // The row lists Alice among the likers once the server has answered; only then is the
        // server's like set checked.
        HeadlessClient.idleUntil(() -> shows(rowShowing(feed, "周末去爬山"), "Alice"), 10);
        assertTrue(moment.likes.contains(ALICE));
        rowShowing(feed, "周末去爬山").findViewById(R.id.circle_like).performClick();
        HeadlessClient.idleUntil(() -> !shows(rowShowing(feed, "周末去爬山"), "Alice"), 10);
        assertFalse(moment.likes.contains(ALICE));

        rowShowing(feed, "周末去爬山").findViewById(R.id.circle_comment).performClick();
        View box = latestDialogView();
        ((EditText) box.findViewById(R.id.input_content)).setText("我也想去");
        tapText(box, "发送");
        HeadlessClient.idleUntil(() -> shows(rowShowing(feed, "周末去爬山"), "Alice: 我也想去"), 10);

        // Tapping someone else's comment opens the input dialog as a reply, and its hint names the
        // person replied to.
        tapText(rowShowing(feed, "周末去爬山"), "Bob: 有人一起吗");
        box = latestDialogView();
        assertEquals("回复 Bob", ((EditText) box.findViewById(R.id.input_content)).getHint().toString());
        ((EditText) box.findViewById(R.id.input_content)).setText("算我一个");
        // the send button takes one tap a second
        HeadlessClient.idleFor(1100);
        tapText(box, "发送");
        HeadlessClient.idleUntil(() -> shows(rowShowing(feed, "周末去爬山"), "Alice 回复 Bob: 算我一个"), 10);
        synchronized (server.getState()) {
            assertEquals(3, moment.comments.size());
            assertEquals(BOB, moment.comments.get(2).replyUid);
        }

        // Tapping her own comment offers a menu instead. Delete then asks for confirmation in a
        // second dialog, and each dialog is found as the latest one shown.
        tapText(rowShowing(feed, "周末去爬山"), "Alice: 我也想去");
        tapText(latestDialogView(), "删除");
        tapText(latestDialogView(), "确定");
        HeadlessClient.idleUntil(() -> !shows(rowShowing(feed, "周末去爬山"), "Alice: 我也想去"), 10);
        synchronized (server.getState()) {
            assertEquals(2, moment.comments.size());
        }
        assertTrue(shows(rowShowing(feed, "周末去爬山"), "Alice 回复 Bob: 算我一个"));
    }

    @Test
    public void deleteMyPostFromTheFeed() throws Exception {
        // Alice's more-operation button opens a menu with delete. After confirming, her row
        // disappears, a toast confirms, Bob's post stays, and the server no longer holds the
        // moment under its id.
        SocialState.Moment mine = post(ALICE, "发错了");
        post(BOB, "周末去爬山");
        MainActivity main = loginAlice();
        final RecyclerView feed = squareTab(main, "发错了");

        rowShowing(feed, "发错了").findViewById(R.id.circle_more_operate).performClick();
        tapText(latestDialogView(), "删除");
        tapText(latestDialogView(), "确定");
        HeadlessClient.idleUntil(() -> !shows(feed, "发错了"), 10);
        assertEquals("删除成功", latestToast());
        assertTrue(shows(feed, "周末去爬山"));
        synchronized (server.getState()) {
            assertNull(server.getState().social.moments.get(mine.id));
        }
    }

    @Test
    public void theFeedOffersToDeleteOnlyMyOwnPosts() throws Exception {
        // The more-operation button is shown on Alice's own row but hidden on Bob's.
        post(ALICE, "Alice的动态");
        post(BOB, "Bob的动态");
        MainActivity main = loginAlice();
        RecyclerView feed = squareTab(main, "Bob的动态");
        assertTrue(rowShowing(feed, "Alice的动态").findViewById(R.id.circle_more_operate).isShown());
        assertFalse(rowShowing(feed, "Bob的动态").findViewById(R.id.circle_more_operate).isShown());
    }

    @Test
    public void aPostsDetailShowsItAndTakesALike() throws Exception {
        post(BOB, "周末去爬山");
        MainActivity main = loginAlice();
        RecyclerView feed = squareTab(main, "周末去爬山");
        // Bob's post is the only moment, so it is item 0. Its TimelineInfo is passed to the detail
        // screen under "timeline_info", and the screen is built directly instead of by tapping a
        // row.
        TimelineInfo shown = ((CircleAdapter) feed.getAdapter()).adapterItems.get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class);
        intent.putExtra("timeline_info", shown);
        final CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        final RecyclerView list = feedOf(detail.getWindow().getDecorView());
        HeadlessClient.idleUntil(() -> shows(list, "周末去爬山") && shows(list, "Bob"), 10);

        rowShowing(list, "周末去爬山").findViewById(R.id.circle_like).performClick();
        HeadlessClient.idleUntil(() -> shows(rowShowing(list, "周末去爬山"), "Alice"), 10);
    }
}
