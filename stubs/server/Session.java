package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.core.packet.DataBuffer;
import com.telvivio.aoelailiao.core.packet.Header;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Stand-in IM server (not part of the app): one client connection. It reads packets in the app's
 * framing (core.packet.Header) and hands each to ImServer in turn; uid is 0 until a login.
 */
public class Session {

    /**
     * A connection that sends nothing, not even a heartbeat, for this long is dropped.
     */
    static final int IDLE_TIMEOUT = 90 * 1000;
    private static final int MAX_PACKET_LENGTH = 16 * 1024 * 1024;

    private final ImServer server;
    private final Socket socket;
    private final OutputStream out;
    private volatile int uid = 0;
    private volatile String token;

    Session(ImServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
        socket.setSoTimeout(IDLE_TIMEOUT);
        socket.setTcpNoDelay(true);
    }

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    void login(int uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    void logout() {
        this.uid = 0;
        this.token = null;
    }

    void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                if (length < Header.HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
                    ImServer.log("bad packet length " + length + ", closing " + this);
                    return;
                }
                byte[] rest = new byte[length - 4];
                in.readFully(rest);
                DataBuffer buffer = new DataBuffer(length);
                buffer.writeInt(length);
                buffer.writeBytes(rest);
                byte[] packet = buffer.array();
                Header header = new Header();
                header.decode(buffer);
                server.dispatch(this, header, packet);
            }
        } catch (SocketTimeoutException e) {
            ImServer.log("idle too long, closing " + this);
        } catch (IOException e) {
            // closed by the client or by close()
        } finally {
            close();
            server.sessionClosed(this);
        }
    }

    /**
     * The answer to a request: command id + 1, the request's seq.
     */
    public void reply(Header request, Message<?, ?> answer) throws IOException {
        send(request.getCommandId() + 1, request.getSeq(), answer == null ? new byte[0] : answer.encode());
    }

    /**
     * A server push: seq 0.
     */
    public void push(int commandId, Message<?, ?> message) throws IOException {
        send(commandId, 0, message.encode());
    }

    void send(int commandId, int seq, byte[] body) throws IOException {
        Header header = new Header();
        header.setCommandId(commandId);
        header.setSeq(seq);
        header.setUid(uid);
        header.setLength(Header.HEADER_LENGTH + body.length);
        DataBuffer buffer = new DataBuffer(header.getLength());
        header.encode(buffer);
        buffer.writeBytes(body);
        synchronized (out) {
            out.write(buffer.array());
            out.flush();
        }
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    @Override
    public String toString() {
        return "session " + socket.getRemoteSocketAddress() + " uid " + uid;
    }
}
