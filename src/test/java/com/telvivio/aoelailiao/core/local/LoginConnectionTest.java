/*
 * Runs login and the connection layer against a real loopback server, with results seen as intents
 * on EventBus. login sends the request through the bound ActivityService, and awaitEvent polls the
 * collected intents until one with the wanted action arrives or the deadline passes. The tests
 * cover a request sent while no server listens, an automatic re-login after the server drops the
 * user, and two replies waiting on the connection at the same time. seqOf reads the sequence
 * number back out of a packet's encoded header. tearDown resets the ConnectManager and
 * PacketManager singletons so that no connection or pending packet carries over into the next
 * test.
 */
package com.telvivio.aoelailiao.core.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telvivio.aoelailiao.config.ErrorCode;
import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.core.local.manager.ConnectManager;
import com.telvivio.aoelailiao.core.local.manager.PacketManager;
import com.telvivio.aoelailiao.core.packet.DataBuffer;
import com.telvivio.aoelailiao.core.packet.Header;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketCallbackEntity;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserReq;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.swapshop.library.entity.IntentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ImServer;

/**
 * Login through ActivityService and the connection layer against the server stand-in, started
 * in-process on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginConnectionTest {

    private static final String PHONE = "+8613800000001";
    private static final int UID = 10001;

    private ImServer server;
    private ActivityService service;
    private final BlockingQueue<Intent> events = new LinkedBlockingQueue<Intent>();

    /**
     * Collects every broadcast intent; awaitEvent skips the ones whose action does not match.
     */
    @Subscribe
    public void onEvent(IntentEvent event) {
        events.add(event.intent);
    }

    @Before
    public void setUp() throws Exception {
        server = new ImServer(new File(ImServer.DEFAULT_SEED));
        server.start(0);
        System.setProperty(ConnectManager.SERVER_HOST_PROPERTY, "127.0.0.1");
        System.setProperty(ConnectManager.SERVER_PORT_PROPERTY, String.valueOf(server.getPort()));
        EventBus.getDefault().register(this);
        service = Robolectric.setupService(ActivityService.class);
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

    /**
     * Takes intents off the queue as it polls, so an event from an earlier step can satisfy a
     * later wait unless the test clears the queue first.
     */
    private Intent awaitEvent(String action, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Intent intent = events.poll(100, TimeUnit.MILLISECONDS);
            if (intent != null && action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no " + action + " within " + seconds + " s");
    }

    private Intent login(String password, long seconds) throws InterruptedException {
        // The server receives only the MD5 of the password.
        service.loginByProtoBuf(PHONE, 0, Md5Helper.encode(password), "");
        return awaitEvent("com.telvivio.swapshop.action.login.result", seconds);
    }

    @Test
    public void requestWhileServerIsDownEndsInTheErrorCallback() throws Exception {
        server.stop();
        // and no other test's server can take its port over: nothing listens on port 1
        System.setProperty(ConnectManager.SERVER_PORT_PROPERTY, "1");
        long end = System.currentTimeMillis() + 5000;
        // 1003 is the status the reconnect test expects once logged in again; the loop waits up to
        // 5 s for the client to notice the dropped server before it sends.
        while (ConnectManager.getInstant().getConnectStatus() == 1003 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        // The packet waits for a connection for its 15 s time-out, then reports the error.
        Intent result = login("123456", 25);

        // never connected, or a write on the connection that had just dropped failed: either way
        // the request never reached a server
        int code = result.getIntExtra("result_code", -100);
        // Either code is accepted, since it depends on whether the client saw the drop before it
        // wrote.
        assertTrue("result " + code, code == ErrorCode.E_NOT_CONNECT || code == ErrorCode.E_SEND_PACKET_ERROR);
    }

    @Test
    public void droppedConnectionReconnectsAndLogsInAgain() throws Exception {
        assertEquals(0, login("123456", 10).getIntExtra("result_code", -100));
        // Cleared so that only events from the reconnect are read below.
        events.clear();

        server.disconnect(UID);

        Intent relogin = awaitEvent("com.telvivio.swapshop.action.relogin.result", 10);
        assertEquals(0, relogin.getIntExtra("result_code", -100));
        // The relogin result, the server's online state and status 1003 together show the
        // connection came back as well as the login.
        assertTrue(server.isOnline(UID));
        assertEquals(1003, ConnectManager.getInstant().getConnectStatus());
    }

    @Test
    public void aHeartbeatAndARequestWaitingTogetherBothGetTheirReplies() throws Exception {
        assertEquals(0, login("123456", 10).getIntExtra("result_code", -100));
        // a typing state (2123, answered as 2124) with seq s, and a heartbeat (1, answered as 2)
        // with seq "124" + s
        ProtoBufPacket typing;
        do {
            typing = new ProtoBufPacket(ProtocolConstant.CID_SEND_WRITE_STATE, new WriteStateNotifyToServserReq.Builder()
                    .user_write_state(new UserWriteState.Builder().from_id(UID).to_id(10002).type(1).write_state(1).build()).build());
        } while (seqOf(typing) >= 100);
        // With seq 7, the typing reply's command and seq digits read 2124 then 7, and the
        // heartbeat reply's read 2 then 1247; both spell 21247, and the test checks that both
        // callbacks still fire.
        int beatSeq = Integer.parseInt("124" + seqOf(typing));
        ProtoBufPacket beat;
        do {
            // Heartbeats are built and dropped until one gets exactly that seq.
            beat = new ProtoBufPacket(ProtocolConstant.CID_HEART_BEAT, 0, null);
        } while (seqOf(beat) != beatSeq);

        final CountDownLatch replies = new CountDownLatch(2);
        PacketSendCallback callback = new PacketSendCallback() {
            @Override
            public void callback(byte[] result) {
                replies.countDown();
            }

            @Override
            public void errorCallback(int errorCode) {
            }
        };
        // Both are queued one right after the other, so both are waiting on the connection before
        // either reply arrives.
        PacketManager.getInstant().sendMsg(typing.getBytes(), callback, PacketCallbackEntity.CALLBACK_TYPE_ONCE, -1);
        PacketManager.getInstant().sendMsg(beat.getBytes(), callback, PacketCallbackEntity.CALLBACK_TYPE_ONCE, -1);
        assertTrue(replies.await(5, TimeUnit.SECONDS));
    }

    private static int seqOf(ProtoBufPacket packet) {
        byte[] bytes = packet.getBytes();
        // Copies the encoded packet into a DataBuffer so that Header.decode can read its fields
        // from the start.
        DataBuffer buffer = new DataBuffer(bytes.length);
        buffer.writeBytes(bytes);
        Header header = new Header();
        header.decode(buffer);
        return header.getSeq();
    }
}
