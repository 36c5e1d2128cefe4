package com.telvivio.aoelailiao.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvivio.aoelailiao.HeadlessClient;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.ImServer;

/**
 * What the media tests share: the server stand-in, Alice logged in through the launcher with her
 * chat with Bob open, and the taps and waits on the chat screen. The screens a test opens are
 * destroyed after it, so that none of them is left listening for the next test's events (and
 * taking them: the chat screen takes a session's unread messages out of the cache).
 */
abstract class MediaTestBase {

    static final int ALICE = 10001;
    static final int BOB = 10002;

    ImServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HeadlessClient.startServer();
        HeadlessClient.bindService();
        // what the user allowed the app when it asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * EventBus delivers to the screens through one message on the main looper at a time; one left
     * in the looper when the test ends is dropped with it, and no event would reach the screens of
     * the tests after. So the answers still coming in are let through before and after the stop.
     */
    @After
    public void stopServer() throws InterruptedException {
        HeadlessClient.idleFor(100);
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        HeadlessClient.stop(server);
        HeadlessClient.idleFor(50);
    }

    /** Logs Alice in through the launcher and opens her chat with Bob as the app does. */
    MessageActivity openChat() throws Exception {
        ActivityController<LoginActivity> launcher = HeadlessClient.openLauncher();
        screens.add(launcher);
        HeadlessClient.typeLogin(launcher.get(), "13800000001", "123456");
        HeadlessClient.idleUntil(() -> shadowOf(launcher.get()).peekNextStartedActivity() != null, 20);
        MainActivity main = follow(launcher.get(), MainActivity.class);
        IMUIHelper.jumpToMessage(main, BOB, 0);
        MessageActivity chat = follow(main, MessageActivity.class);
        HeadlessClient.idleFor(200);
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            // the screens started so far (this one among them) are not what the tests wait for
        }
        return chat;
    }

    /** The screen the given one started, created and shown (HeadlessClient.follow, kept for teardown). */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return open(type, next);
    }

    /** A screen built with the intent its starter passed, created and shown. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Opens the "+" panel of the chat and taps the item with this title. */
    static void tapOperation(MessageActivity chat, String title) throws Exception {
        chat.findViewById(R.id.show_add_photo_btn).performClick();
        // the grid shows 100 ms after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        RecyclerView operations = chat.findViewById(R.id.message_operation);
        for (int i = 0; i < operations.getChildCount(); i++) {
            View item = operations.getChildAt(i);
            TextView name = item.findViewById(R.id.message_operation_title);
            if (name != null && title.contentEquals(name.getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no operation " + title);
    }

    /** Waits until the screen has started one for a result (a permission check may come first). */
    static ShadowActivity.IntentForResult awaitStartedForResult(Activity from) throws Exception {
        HeadlessClient.idleUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 5);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The row of the chat list showing its last message, scrolled to and laid out. */
    static View lastRow(MessageActivity chat) throws Exception {
        RecyclerView list = chat.findViewById(R.id.message_list);
        runUntil(() -> list.getAdapter().getItemCount() > 0, 5);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        runUntil(() -> list.findViewHolderForAdapterPosition(last) != null, 5);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    /**
     * Like HeadlessClient.idleUntil, and lets the main looper's clock move on too, so that what the
     * screens post with a delay (list refreshes, panels, the player's end) runs.
     */
    static void runUntil(Callable<Boolean> condition, long seconds) throws Exception {
        // the bound is tripled: a busy CI machine answers slower, and a passing test never waits it out
        long end = System.currentTimeMillis() + seconds * 3000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + seconds * 3 + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The messages of Alice's chat with Bob as the app keeps them. */
    static List<MessagesInfo> chatMessages() {
        List<MessagesInfo> messages = MessageCache.getInstant().getMessages(BOB);
        return messages == null ? new ArrayList<>() : messages;
    }

    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File writeFile(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }
}
