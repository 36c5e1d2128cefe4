package server;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.core.packet.Header;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.Buffer;

/**
 * Stand-in for the IM server the app talks to (the real one can't be had). It listens on a
 * loopback port, speaks the app's framing (core.packet.Header + Wire protobuf body, answer command
 * id = request command id + 1 with the request's seq, pushes with seq 0), keeps one Session per
 * connection and all state in memory (ServerState, accounts from seed.properties beside this
 * file). Each command has a Handler registered by command id; before a login every command except
 * those registered with handleBeforeLogin is answered with result_code -2. A group of commands
 * registers its handlers in the constructor, as AccountHandlers.register(this) does.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.ImServer [-Dexec.args="8008"]
 */
public class ImServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.properties";

    /**
     * Answers one request. The returned message is sent back as the answer; null sends nothing.
     */
    public interface Handler {
        Message<?, ?> handle(Session session, byte[] body) throws IOException;
    }

    private final ServerState state;
    private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
    private final Set<Integer> beforeLogin = new HashSet<Integer>();
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private ServerSocket serverSocket;
    private UploadServer uploadServer;

    public ImServer(ServerState state) {
        this.state = state;
        AccountHandlers.register(this);
        WalletHandlers.register(this);
        ContactHandlers.register(this);
        MessageHandlers.register(this);
    }

    public ImServer(File seedFile) throws IOException {
        this(ServerState.load(seedFile));
    }

    public ServerState getState() {
        return state;
    }

    /**
     * A command that needs a logged-in session.
     */
    public void handle(int commandId, Handler handler) {
        handlers.put(commandId, handler);
    }

    /**
     * The handler of a command, or null (the wallet posts its chat messages through 2001's).
     */
    public Handler getHandler(int commandId) {
        return handlers.get(commandId);
    }

    /**
     * A command that is answered before login too (SMS code, login).
     */
    public void handleBeforeLogin(int commandId, Handler handler) {
        handlers.put(commandId, handler);
        beforeLogin.add(commandId);
    }

    /**
     * Listens on 127.0.0.1; port 0 picks a free one (see getPort). The file upload endpoint
     * (UploadServer) listens on the next port, getPort() + 1.
     */
    public void start(int port) throws IOException {
        for (int attempt = 1; ; attempt++) {
            serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            try {
                uploadServer = UploadServer.start(getPort() + 1, state);
                break;
            } catch (BindException e) {
                serverSocket.close();
                if (port != 0 || attempt == 10) {
                    throw e;
                }
            }
        }
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "im-server-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        log("listening on 127.0.0.1:" + getPort() + ", uploads on " + uploadServer.getPort() + ", "
                + state.users.size() + " accounts");
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        if (uploadServer != null) {
            uploadServer.stop();
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Session session : sessions) {
            session.close();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                final Session session = new Session(this, socket);
                sessions.add(session);
                if (serverSocket.isClosed()) {
                    // stop() ran while this connection was being accepted
                    session.close();
                }
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.run();
                    }
                }, "im-server-session");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    void sessionClosed(Session session) {
        sessions.remove(session);
        if (session.getUid() != 0) {
            ContactHandlers.pushOnlineState(this, session.getUid());
        }
    }

    void dispatch(Session session, Header header, byte[] packet) throws IOException {
        int commandId = header.getCommandId();
        if (commandId == ProtocolConstant.CID_HEART_BEAT) {
            session.send(commandId + 1, header.getSeq(), new byte[0]);
            return;
        }
        Handler handler = handlers.get(commandId);
        if (session.getUid() == 0 && !beforeLogin.contains(commandId)) {
            sendResult(session, header, -2, "请先登录");
            return;
        }
        if (handler == null) {
            log("no handler for command " + commandId);
            sendResult(session, header, 1, "command " + commandId + " is not supported by the stand-in server");
            return;
        }
        Message<?, ?> answer;
        try {
            answer = handler.handle(session, ProtoBufPacket.getProtoBufInputByte(packet));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            log("command " + commandId + " failed: " + e);
            sendResult(session, header, 1, "server error");
            return;
        }
        if (answer != null) {
            session.reply(header, answer);
        }
    }

    /**
     * An answer with only result_code (tag 1) and result_string (tag 2), the fields every answer
     * message starts with.
     */
    public static void sendResult(Session session, Header request, int resultCode, String resultString) throws IOException {
        Buffer buffer = new Buffer();
        ProtoWriter writer = new ProtoWriter(buffer);
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, resultCode);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, resultString);
        session.send(request.getCommandId() + 1, request.getSeq(), buffer.readByteArray());
    }

    /**
     * The logged-in sessions of a user.
     */
    public List<Session> getSessions(int uid) {
        List<Session> result = new ArrayList<Session>();
        for (Session session : sessions) {
            if (session.getUid() == uid) {
                result.add(session);
            }
        }
        return result;
    }

    public boolean isOnline(int uid) {
        return !getSessions(uid).isEmpty();
    }

    /**
     * Pushes a message to every connection of the user; returns how many got it.
     */
    public int push(int uid, int commandId, Message<?, ?> message) {
        int sent = 0;
        for (Session session : getSessions(uid)) {
            try {
                session.push(commandId, message);
                sent++;
            } catch (IOException e) {
                session.close();
            }
        }
        return sent;
    }

    /**
     * Drops every connection of the user (the client should reconnect and log in again).
     */
    public void disconnect(int uid) {
        for (Session session : getSessions(uid)) {
            session.close();
        }
    }

    static void log(String text) {
        System.out.println("[ImServer] " + text);
    }

    /**
     * Arguments: [port (default 8008)] [seed file (default stubs/server/seed.properties)].
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : ProtocolConstant.LOGIN_PORT;
        File seed = new File(args.length > 1 ? args[1] : DEFAULT_SEED);
        new ImServer(seed).start(port);
        Thread.currentThread().join();
    }
}
