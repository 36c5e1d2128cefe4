package com.telvivio.aoelailiao.ui.main;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.telvivio.aoelailiao.core.packet.DataBuffer;
import com.telvivio.aoelailiao.core.packet.Header;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.protobuf.LoginAns;
import com.telvivio.aoelailiao.protobuf.LoginReq;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.util.Md5Helper;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * The other user of a wallet test (the app holds one user per JVM): a plain socket client of the
 * server stand-in that logs in by phone and password and sends requests in the app's framing,
 * reading past the server's pushes to each answer.
 */
final class WalletPeer implements Closeable {

    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;

    private WalletPeer(int port) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    static WalletPeer login(int port, String phone, String password) throws IOException {
        WalletPeer peer = new WalletPeer(port);
        LoginAns ans = peer.call(1005, new LoginReq.Builder().login_info(new UserPlatformInfo.Builder()
                .login_type(0).login_id(phone).login_passwd_token(Md5Helper.encode(password)).build()).build(), LoginAns.ADAPTER);
        if (ans.result_code == null || ans.result_code != 0) {
            throw new IOException("peer login failed: " + ans.result_string);
        }
        return peer;
    }

    /** Sends the request and decodes its answer (command + 1) as the given message. */
    <T> T call(int commandId, Message<?, ?> request, ProtoAdapter<T> answer) throws IOException {
        out.write(new ProtoBufPacket(commandId, request).getBytes());
        out.flush();
        while (true) {
            int length = in.readInt();
            byte[] rest = new byte[length - 4];
            in.readFully(rest);
            DataBuffer buffer = new DataBuffer(length);
            buffer.writeInt(length);
            buffer.writeBytes(rest);
            byte[] packet = buffer.array();
            Header header = new Header();
            header.decode(buffer);
            if (header.getCommandId() == commandId + 1 && header.getSeq() != 0) {
                return answer.decode(ProtoBufPacket.getProtoBufInputByte(packet));
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
