package com.telvivio.aoelailiao.core.local.manager;

import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.packet.Header;
import com.telvivio.swapshop.library.log.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The socket to the IM server. Its status is kept by LoginStateManager: 1001 not
 * connected (or the connection failed), 1002 connecting, 1003 connected; each change is posted as
 * com.telvivio.swapshop.action.connect.state.change. A lost connection is handed to
 * ReconnectTimer.
 */
public class ConnectManager extends BaseManager {

    /**
     * System properties that point the client at a server; see getServerHost/getServerPort.
     */
    public static final String SERVER_HOST_PROPERTY = "aoelailiao.server.host";
    public static final String SERVER_PORT_PROPERTY = "aoelailiao.server.port";
    private static final String DEFAULT_SERVER_HOST = "127.0.0.1";

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int MAX_PACKET_LENGTH = 16 * 1024 * 1024;

    private static ConnectManager instance;

    private Socket socket;
    private OutputStream outputStream;
    /**
     * Counts connect() and reset() calls, so that a connect thread started before a reset drops
     * its socket instead of using it.
     */
    private int generation = 0;
    /**
     * Keeps whole packets from interleaving without holding the connection lock while writing.
     */
    private final Object writeLock = new Object();

    private ConnectManager() {
    }

    public static synchronized ConnectManager getInstant() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    /**
     * The server address is read here and nowhere else: the system property
     * aoelailiao.server.host, else ProtocolConstant.LOGIN_IP1 when it has been set, else
     * 127.0.0.1.
     */
    public static String getServerHost() {
        String host = System.getProperty(SERVER_HOST_PROPERTY);
        if (host == null || host.length() == 0) {
            host = ProtocolConstant.LOGIN_IP1;
        }
        if (host == null || host.length() == 0) {
            host = DEFAULT_SERVER_HOST;
        }
        return host;
    }

    /**
     * The system property aoelailiao.server.port, else ProtocolConstant.LOGIN_PORT (8008).
     */
    public static int getServerPort() {
        return Integer.getInteger(SERVER_PORT_PROPERTY, ProtocolConstant.LOGIN_PORT);
    }

    /**
     * The server's file upload/download port: the one after the IM port.
     */
    public static int getServerHttpPort() {
        return getServerPort() + 1;
    }

    public int getConnectStatus() {
        return LoginStateManager.getInstant().getLogin_state();
    }

    /**
     * Starts connecting unless a connection is up or on its way.
     */
    public synchronized void connect() {
        if (getConnectStatus() != LoginStateManager.STATE_NONE) {
            return;
        }
        LoginStateManager.getInstant().setLogin_state(LoginStateManager.STATE_LOGINING);
        final int connectGeneration = ++generation;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(connectGeneration);
            }
        }, "im-connect");
        thread.setDaemon(true);
        thread.start();
    }

    private void runConnection(int connectGeneration) {
        String host = getServerHost();
        int port = getServerPort();
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            s.setTcpNoDelay(true);
            synchronized (this) {
                if (connectGeneration != generation) {
                    closeQuietly(s);
                    return;
                }
                socket = s;
                outputStream = s.getOutputStream();
                LoginStateManager.getInstant().setLogin_state(LoginStateManager.STATE_LOGIN_OK);
            }
        } catch (IOException e) {
            Log.e("ConnectManager#connect " + host + ":" + port + " failed: " + e.toString());
            closeQuietly(s);
            synchronized (this) {
                if (connectGeneration != generation) {
                    return;
                }
                LoginStateManager.getInstant().setLogin_state(LoginStateManager.STATE_NONE);
            }
            ReconnectTimer.getInstance().onConnectionLost();
            return;
        }
        Log.i("ConnectManager#connected to " + host + ":" + port);
        // The re-login is queued first, then the queue is let through.
        ReconnectTimer.getInstance().onConnected();
        PacketManager.getInstant().onConnected();
        HeartBeatManager.getInstance().start();
        readLoop(s);
        connectionLost(s);
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readInt();
                if (length < Header.HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
                    Log.e("ConnectManager#bad packet length " + length);
                    return;
                }
                byte[] packet = new byte[length];
                packet[0] = (byte) (length >> 24);
                packet[1] = (byte) (length >> 16);
                packet[2] = (byte) (length >> 8);
                packet[3] = (byte) length;
                in.readFully(packet, 4, length - 4);
                PacketManager.getInstant().onReceive(packet);
            }
        } catch (IOException e) {
            Log.i("ConnectManager#connection closed: " + e.toString());
        }
    }

    /**
     * Writes one whole packet; false when there is no connection or it broke.
     */
    boolean write(byte[] packet) {
        Socket broken;
        synchronized (writeLock) {
            OutputStream out;
            synchronized (this) {
                out = outputStream;
                broken = socket;
            }
            if (out == null) {
                return false;
            }
            try {
                out.write(packet);
                out.flush();
                return true;
            } catch (IOException e) {
                Log.e("ConnectManager#write failed: " + e.toString());
            }
        }
        connectionLost(broken);
        return false;
    }

    /**
     * The heartbeat went unanswered: the connection is dropped and rebuilt.
     */
    void onHeartBeatTimeout() {
        Socket current;
        synchronized (this) {
            current = socket;
        }
        if (current != null) {
            Log.e("ConnectManager#heartbeat timeout, closing the connection");
            connectionLost(current);
        }
    }

    private void connectionLost(Socket s) {
        synchronized (this) {
            if (s == null || socket != s) {
                return;
            }
            socket = null;
            outputStream = null;
        }
        closeQuietly(s);
        PacketManager.getInstant().onDisconnected();
        HeartBeatManager.getInstance().stop();
        LoginStateManager.getInstant().setLogin_state(LoginStateManager.STATE_NONE);
        ReconnectTimer.getInstance().onConnectionLost();
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * Closes the connection at logout; nothing reconnects until the next packet is sent.
     */
    @Override
    public void reset() {
        Socket s;
        synchronized (this) {
            generation++;
            s = socket;
            socket = null;
            outputStream = null;
        }
        if (s != null) {
            closeQuietly(s);
        }
        ReconnectTimer.getInstance().reset();
        HeartBeatManager.getInstance().stop();
        PacketManager.getInstant().onDisconnected();
        LoginStateManager.getInstant().reset();
    }
}
