package com.telvivio.aoelailiao.ui.main;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.LoginAns;
import com.telvivio.aoelailiao.protobuf.LoginReq;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.util.Md5Helper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other user of a media test: a second client of the server stand-in on a raw socket (Header +
 * Wire body, as the app frames them) that logs in and sends messages, and puts its files on the
 * server's upload endpoint with a multipart POST as the app's uploader does.
 */
final class MediaPeer {

    private final Socket socket;
    private final int port;
    private final Map<Integer, SynchronousQueue<byte[]>> waiting = new ConcurrentHashMap<>();
    int uid;

    private MediaPeer(int port) throws IOException {
        this.port = port;
        socket = new Socket("127.0.0.1", port);
        Thread reader = new Thread(this::readLoop, "media-peer");
        reader.setDaemon(true);
        reader.start();
    }

    static MediaPeer login(int port, String phone, String password) throws Exception {
        MediaPeer peer = new MediaPeer(port);
        UserPlatformInfo info = new UserPlatformInfo.Builder().login_type(0).login_id(phone)
                .login_passwd_token(Md5Helper.encode(password)).build();
        LoginAns ans = peer.request(1005, new LoginReq.Builder().login_info(info).build(), LoginAns.ADAPTER);
        if (ans.result_code != 0) {
            throw new AssertionError("peer login failed: " + ans.result_string);
        }
        peer.uid = ans.user_detail_info.user_info.uid;
        return peer;
    }

    /** Puts the bytes on the server's upload endpoint and returns the url it answers. */
    String upload(byte[] data, String fileName) throws IOException {
        String boundary = "----media-peer";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + (port + 1) + "/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file0\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        java.util.regex.Matcher url = java.util.regex.Pattern.compile("\"url\":\"([^\"]+)\"").matcher(answer);
        if (!url.find()) {
            throw new AssertionError("no url in upload answer: " + answer);
        }
        return url.group(1);
    }

    /** Sends a message of the given content to a user (2001) and returns the server's answer. */
    ClientSendMsgToServerAns send(int toUid, MsgContentInfo content) throws Exception {
        MsgInfo info = new MsgInfo.Builder().is_group_msg(0).from_id(uid).to_id(toUid).msg_show_type(1)
                .client_msg_uuid(UUID.randomUUID().toString()).is_encrypt(0).msg_content(content).build();
        ClientSendMsgToServerAns ans = request(2001, new ClientSendMsgToServerReq.Builder().msg_info(info).random_num(1).build(),
                ClientSendMsgToServerAns.ADAPTER);
        if (ans.result_code != 0) {
            throw new AssertionError("peer send failed: " + ans.result_string);
        }
        return ans;
    }

    <T> T request(int commandId, Message<?, ?> message, ProtoAdapter<T> answer) throws Exception {
        byte[] bytes = new ProtoBufPacket(commandId, uid, message).getBytes();
        int seq = ((bytes[8] & 0xff) << 8) | (bytes[9] & 0xff);
        SynchronousQueue<byte[]> queue = new SynchronousQueue<>();
        waiting.put(seq, queue);
        synchronized (socket) {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        }
        byte[] reply = queue.poll(10, TimeUnit.SECONDS);
        if (reply == null) {
            throw new AssertionError("no answer to " + commandId);
        }
        return answer.decode(ProtoBufPacket.getProtoBufInputByte(reply));
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // closed
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The bytes the server serves at a url. */
    static byte[] download(String url) throws IOException {
        return readAll(new URL(url).openStream());
    }

    private void readLoop() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                byte[] packet = new byte[length];
                packet[0] = (byte) (length >>> 24);
                packet[1] = (byte) (length >>> 16);
                packet[2] = (byte) (length >>> 8);
                packet[3] = (byte) length;
                in.readFully(packet, 4, length - 4);
                int seq = ((packet[8] & 0xff) << 8) | (packet[9] & 0xff);
                SynchronousQueue<byte[]> queue = seq == 0 ? null : waiting.remove(seq);
                if (queue != null) {
                    queue.offer(packet, 10, TimeUnit.SECONDS);
                }
            }
        } catch (IOException | InterruptedException e) {
            // closed
        }
    }
}
