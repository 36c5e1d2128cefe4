/*
 * Checks that a user missing from the cache is fetched only once, even while the reply is held
 * back. The server's 1011 handler counts each request and waits on a latch before answering, so
 * both cache lookups happen while the fetch is still pending. The test then waits for the
 * user-info broadcast on EventBus and reads the cached nickname. setUp and tearDown start and
 * remove the server, the address properties, the EventBus subscription and the connection
 * singletons around each test.
 */
package com.telvivio.aoelailiao.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.PacketManager;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoAns;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.swapshop.library.entity.IntentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.ImServer;

/**
 * A user missing from the cache is fetched with 1011 once, however often it is asked for while the
 * answer is pending.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {
    private static final int UNKNOWN_UID = 10002;

    private ImServer server;
    /**
     * Counted on the server's thread; the test reads it after the broadcast arrives, and again
     * after a cache read.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Released by the test once it has made both lookups; until then the handler holds the reply
     * for up to 5 s.
     */
    private final CountDownLatch asked = new CountDownLatch(1);
    private final BlockingQueue<Intent> events = new LinkedBlockingQueue<Intent>();

    /**
     * Collects every broadcast intent, not only user-info ones; the test filters by action.
     */
    @Subscribe
    public void onEvent(IntentEvent event) {
        events.add(event.intent);
    }

    @Before
    public void setUp() throws Exception {
        // Empties the user cache so the uid starts out unknown, whatever an earlier test in this
        // JVM left in it.
        UserCache.getInstance().exitUser(RuntimeEnvironment.getApplication());
        server = new ImServer(new File(ImServer.DEFAULT_SEED));
        // The answer waits until the test has asked twice.
        server.handleBeforeLogin(1011, (session, body) -> {
            requests.incrementAndGet();
            try {
                // If the wait times out after 5 s, the handler still sends Bob, so a stuck test
                // fails on its assertions rather than hanging.
                asked.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new ClientGetUserInfoAns.Builder().result_code(0)
                    .user_detail_info(new UserDetailInfo.Builder()
                            .user_info(new UserInfo.Builder().uid(UNKNOWN_UID).nickname("Bob").build()).build())
                    .build();
        });
        // Port 0 takes a free port; the properties below pass it to ConnectManager before the
        // service connects.
        server.start(0);
        System.setProperty(ConnectManager.SERVER_HOST_PROPERTY, "127.0.0.1");
        System.setProperty(ConnectManager.SERVER_PORT_PROPERTY, String.valueOf(server.getPort()));
        EventBus.getDefault().register(this);
        Robolectric.setupService(ActivityService.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ConnectManager.getInstant().reset();
        PacketManager.getInstant().reset();
        server.stop();
        System.clearProperty(ConnectManager.SERVER_HOST_PROPERTY);
        System.clearProperty(ConnectManager.SERVER_PORT_PROPERTY);
    }

    @Test
    public void unknownUserAskedTwiceIsFetchedOnce() throws Exception {
        // Each lookup misses and returns null; the handler is still blocked, so the second one
        // arrives while the first fetch is pending.
        assertNull(UserCache.getInstance().getUserInfo(UNKNOWN_UID));
        assertNull(UserCache.getInstance().getUserDetailInfo(UNKNOWN_UID));
        asked.countDown();

        long end = System.currentTimeMillis() + 10000;
        Intent result = null;
        while (result == null && System.currentTimeMillis() < end) {
            Intent intent = events.poll(100, TimeUnit.MILLISECONDS);
            if (intent != null && "com.telvivio.swapshop.action.get.user.info".equals(intent.getAction())) {
                result = intent;
            }
        }
        // -100 is only the default for a missing extra, so a reply without a result code fails the
        // next check.
        assertNotNull(result);
        assertEquals(0, result.getIntExtra("result_code", -100));
        assertEquals(1, requests.get());
        assertEquals("Bob", UserCache.getInstance().getUserInfo(UNKNOWN_UID).nickname);
        // Checked again after the cache read, so reading a user who is now cached sends no further
        // 1011 request.
        assertEquals(1, requests.get());
    }
}
