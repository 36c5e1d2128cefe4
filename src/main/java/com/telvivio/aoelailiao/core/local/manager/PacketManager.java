/*
 * Packets are queued by callers on any thread. A daemon sender thread drains the queue only while
 * connected. A single dispatcher thread handles received packets and, once a second, the time-out
 * check. The queue and the connected flag are guarded by the queue's own monitor, and callbacks
 * live in a concurrent map. ConnectManager drives the link state through onConnected,
 * onDisconnected and onReceive, while enqueue asks it to connect when no connection exists or is
 * on its way.
 */
package com.telvivio.aoelailiao.core.local.manager;

import com.telvivio.aoelailiao.config.ErrorCode;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.packet.DataBuffer;
import com.telvivio.aoelailiao.core.packet.Header;
import com.telvivio.aoelailiao.entity.PacketCallbackEntity;
import com.telvivio.aoelailiao.entity.PacketEntity;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.swapshop.library.log.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues outgoing packets until the connection is up, matches each incoming packet to
 * the callback registered under its key and reports time-outs through PacketCallbackEntity.
 * A request registers the key of its reply, service id + (command id + 1) + seq, the command id
 * written with four digits; a receive callback for server pushes is registered as
 * service id + command id + "0". A packet with no
 * callback goes to ActivityService.dealReceivePacket. Callbacks, time-outs and dealReceivePacket
 * all run in turn on one dispatch thread, in the order the packets arrived.
 */
public class PacketManager extends BaseManager {

    /**
     * The first check runs one second after construction, and one runs each second after that.
     */
    private static final long TIMEOUT_CHECK_INTERVAL = 1000;

    private static PacketManager instance;

    private final Map<String, PacketCallbackEntity> callbacks = new ConcurrentHashMap<String, PacketCallbackEntity>();
    private final LinkedList<PacketEntity> sendQueue = new LinkedList<PacketEntity>();
    private boolean connected = false;
    /**
     * A single thread runs received packets and time-out checks one at a time, in the order they
     * were handed over.
     */
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor();

    /**
     * The sender thread and the time-out timer start with the singleton and are never stopped by
     * this class.
     */
    private PacketManager() {
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                sendLoop();
            }
        }, "im-packet-sender");
        sender.setDaemon(true);
        sender.start();

        Timer timeoutTimer = new Timer("im-packet-timeout", true);
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check is handed to the dispatcher so that it never runs at the same time as
                // a callback.
                dispatcher.execute(new Runnable() {
                    @Override
                    public void run() {
                        checkTimeOut();
                    }
                });
            }
        }, TIMEOUT_CHECK_INTERVAL, TIMEOUT_CHECK_INTERVAL);
    }

    public static synchronized PacketManager getInstant() {
        if (instance == null) {
            instance = new PacketManager();
        }
        return instance;
    }

    /**
     * The whole packet is copied into a buffer of its own length, and Header.decode reads from its
     * start.
     */
    private static Header decodeHeader(byte[] packet) {
        DataBuffer buffer = new DataBuffer(packet.length);
        buffer.writeBytes(packet);
        Header header = new Header();
        header.decode(buffer);
        return header;
    }

    private static String buildKey(int serviceId, int commandId, int seq) {
        // "%04d" pads to at least four digits. For example, service 1, command 5 and seq 7 give
        // "1" + "0005" + "7" = "100057".
        return String.valueOf(serviceId) + String.format(Locale.US, "%04d", commandId) + String.valueOf(seq);
    }

    /**
     * @param flag     the callback type, PacketCallbackEntity.CALLBACK_TYPE_*
     * @param priority not used
     */
    public void sendMsg(byte[] packet, PacketSendCallback callback, int flag, int priority) {
        // The callback type is passed through, while priority is dropped.
        enqueue(packet, callback, flag, false);
    }

    /**
     * Sends the packet ahead of all queued ones (the re-login after a reconnect).
     */
    void sendFirst(byte[] packet, PacketSendCallback callback, int flag) {
        // Because of addFirst, this packet goes ahead even of an earlier sendFirst packet that is
        // still waiting.
        enqueue(packet, callback, flag, true);
    }

    private void enqueue(byte[] packet, PacketSendCallback callback, int flag, boolean first) {
        // For a null or too-short packet, the error callback runs at once on the caller's thread
        // and nothing is queued.
        if (packet == null || packet.length < Header.HEADER_LENGTH) {
            Log.e("PacketManager#sendMsg#bad packet");
            if (callback != null) {
                callback.errorCallback(ErrorCode.E_SEND_PACKET_ERROR);
            }
            return;
        }
        Header header = decodeHeader(packet);
        // The reply key uses command id + 1. A heartbeat (service s, command 1, seq 0) waits under
        // s + "0002" + "0".
        String key = buildKey(header.getServiceId(), header.getCommandId() + 1, header.getSeq());
        PacketCallbackEntity callbackEntity = null;
        if (callback != null) {
            callbackEntity = new PacketCallbackEntity(key, flag, callback);
            // This replaces any entry with the same service, command and seq, so the earlier
            // callback is not called.
            callbacks.put(key, callbackEntity);
        }
        synchronized (sendQueue) {
            PacketEntity entity = new PacketEntity(packet, callbackEntity, key, header);
            if (first) {
                sendQueue.addFirst(entity);
            } else {
                sendQueue.addLast(entity);
            }
            // Wakes the sender if it is waiting for work.
            sendQueue.notifyAll();
        }
        // Nothing is started while connecting or connected; the queue drains once onConnected
        // runs. connect() checks the status again under its own lock.
        if (ConnectManager.getInstant().getConnectStatus() == LoginStateManager.STATE_NONE) {
            ConnectManager.getInstant().connect();
        }
    }

    /**
     * Whether a packet with this command id waits to be sent.
     */
    boolean isQueued(int commandId) {
        synchronized (sendQueue) {
            for (PacketEntity entity : sendQueue) {
                if (entity.mHeader.getCommandId() == commandId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendLoop() {
        while (true) {
            PacketEntity entity;
            synchronized (sendQueue) {
                // The sender waits while disconnected or while the queue is empty; enqueue and
                // onConnected both notify. An interrupt ends the thread.
                while (!connected || sendQueue.isEmpty()) {
                    try {
                        sendQueue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                entity = sendQueue.removeFirst();
            }
            PacketCallbackEntity callbackEntity = entity.callbackEntity;
            if (callbackEntity != null) {
                // A packet whose callback timed out while queued is dropped without being written.
                if (callbackEntity.isTimeOut()) {
                    continue;
                }
                callbackEntity.addConnectTimes();
            }
            // The write runs outside the queue lock, so enqueue never waits on socket I/O.
            if (ConnectManager.getInstant().write(entity.binary)) {
                if (callbackEntity != null) {
                    callbackEntity.addSendTimes();
                }
            } else {
                // The connection is gone; the packet waits for the next one.
                synchronized (sendQueue) {
                    // Putting the packet back at the head keeps the send order for the next
                    // attempt.
                    sendQueue.addFirst(entity);
                }
            }
        }
    }

    void onConnected() {
        synchronized (sendQueue) {
            // The flag is set under the monitor with notifyAll so the sender cannot miss the
            // change.
            connected = true;
            sendQueue.notifyAll();
        }
    }

    void onDisconnected() {
        synchronized (sendQueue) {
            // Queued packets and registered callbacks are kept, and their time-outs keep running
            // while there is no connection.
            connected = false;
        }
    }

    /**
     * A whole packet read from the connection, header included.
     */
    void onReceive(final byte[] packet) {
        // This runs on the socket reader thread; handing off keeps slow callbacks from stalling
        // reads.
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(packet);
            }
        });
    }

    private void dispatch(byte[] packet) {
        try {
            Header header = decodeHeader(packet);
            // The key is built with the packet's own command id, so a reply to command c matches
            // the key that enqueue built with c + 1.
            String key = buildKey(header.getServiceId(), header.getCommandId(), header.getSeq());
            PacketCallbackEntity entity = callbacks.get(key);
            // A timed-out entry that has not yet been removed is skipped, and the packet goes to
            // dealReceivePacket. A once entry is removed before its callback runs.
            if (entity != null && !entity.isTimeOut()) {
                if (entity.getType() == PacketCallbackEntity.CALLBACK_TYPE_ONCE) {
                    callbacks.remove(key);
                }
                entity.addCallTimes();
                entity.callback.callback(packet);
            } else if (service != null) {
                service.dealReceivePacket(packet);
            } else {
                Log.e("PacketManager#no callback for packet key:" + key);
            }
        } catch (Exception e) {
            Log.e("PacketManager#dispatch#" + e.toString());
        }
    }

    private void checkTimeOut() {
        // Iterating the concurrent map tolerates puts and removes from other threads, and each
        // entry's failure is logged on its own.
        for (PacketCallbackEntity entity : callbacks.values()) {
            try {
                entity.checkTimeOut();
            } catch (Exception e) {
                Log.e("PacketManager#checkTimeOut#" + e.toString());
            }
        }
        // Queued packets whose callback has timed out are removed; packets without a callback
        // never expire here.
        synchronized (sendQueue) {
            Iterator<PacketEntity> it = sendQueue.iterator();
            while (it.hasNext()) {
                PacketCallbackEntity callbackEntity = it.next().callbackEntity;
                if (callbackEntity != null && callbackEntity.isTimeOut()) {
                    it.remove();
                }
            }
        }
    }

    public void removeTimeoutCallback(String key) {
        callbacks.remove(key);
    }

    /**
     * Registers a standing callback for server pushes of one command; it replaces an earlier one
     * under the same key and never times out.
     */
    public void setRecieveCallBack(String key, PacketSendCallback callback) {
        callbacks.put(key, new PacketCallbackEntity(key, PacketCallbackEntity.CALLBACK_TYPE_STATIC, callback));
    }

    @Override
    public void reset() {
        // Cleared callbacks get neither a reply nor an error, and the connected flag is left as it
        // is.
        callbacks.clear();
        synchronized (sendQueue) {
            sendQueue.clear();
        }
    }
}
