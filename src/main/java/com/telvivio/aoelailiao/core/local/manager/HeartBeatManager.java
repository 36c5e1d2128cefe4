package com.telvivio.aoelailiao.core.local.manager;

import com.telvivio.aoelailiao.config.ErrorCode;
import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketCallbackEntity;
import com.telvivio.aoelailiao.entity.PacketSendCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * While connected, a header-only packet with command id CID_HEART_BEAT (1) goes out every
 * 30 seconds; the server answers with command id 2. A heartbeat left unanswered drops the
 * connection, which ReconnectTimer then rebuilds.
 */
public class HeartBeatManager extends BaseManager {

    private static final long HEARTBEAT_INTERVAL = 30 * 1000;

    private static HeartBeatManager instance;

    private Timer timer;

    private HeartBeatManager() {
    }

    public static synchronized HeartBeatManager getInstance() {
        if (instance == null) {
            instance = new HeartBeatManager();
        }
        return instance;
    }

    synchronized void start() {
        stop();
        timer = new Timer("im-heartbeat", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHeartBeat();
            }
        }, HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL);
    }

    synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void sendHeartBeat() {
        byte[] packet = new ProtoBufPacket(ProtocolConstant.CID_HEART_BEAT, 0, null).getBytes();
        PacketManager.getInstant().sendMsg(packet, new PacketSendCallback() {
            @Override
            public void callback(byte[] result) {
            }

            @Override
            public void errorCallback(int errorCode) {
                // Only a heartbeat that was sent and got no answer tells that the link is dead.
                if (errorCode == ErrorCode.E_TIME_OUT) {
                    ConnectManager.getInstant().onHeartBeatTimeout();
                }
            }
        }, PacketCallbackEntity.CALLBACK_TYPE_ONCE, -1);
    }

    @Override
    public void reset() {
        stop();
    }
}
