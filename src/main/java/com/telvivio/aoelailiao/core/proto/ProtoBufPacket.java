package com.telvivio.aoelailiao.core.proto;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.core.packet.DataBuffer;
import com.telvivio.aoelailiao.core.packet.Header;

/**
 * One request packet: a Header followed by the Wire-encoded message. Each packet takes the next
 * seq (1..32767, never 0, which marks server pushes), so that its reply can be told apart from
 * the replies to other requests with the same command id.
 */
public class ProtoBufPacket {

    private static final Object SEQ_LOCK = new Object();
    private static int lastSeq = 0;

    private Header header;
    private byte[] body;

    public ProtoBufPacket() {
    }

    public ProtoBufPacket(int commandId, Message message) {
        this(commandId, 0, message);
    }

    /**
     * A null message gives a packet with the header only.
     */
    public ProtoBufPacket(int commandId, int uid, Message message) {
        header = new Header();
        header.setCommandId(commandId);
        header.setSeq(nextSeq());
        header.setUid(uid);
        body = message == null ? new byte[0] : message.encode();
        header.setLength(Header.HEADER_LENGTH + body.length);
    }

    private static int nextSeq() {
        synchronized (SEQ_LOCK) {
            lastSeq = lastSeq >= Short.MAX_VALUE ? 1 : lastSeq + 1;
            return lastSeq;
        }
    }

    public byte[] getBytes() {
        DataBuffer buffer = new DataBuffer(header.getLength());
        header.encode(buffer);
        buffer.writeBytes(body);
        return buffer.array();
    }

    /**
     * The protobuf body of a whole packet, i.e. what follows its header.
     */
    public static byte[] getProtoBufInputByte(byte[] packet) {
        int bodyLength = packet.length - Header.HEADER_LENGTH;
        byte[] body = new byte[Math.max(bodyLength, 0)];
        if (bodyLength > 0) {
            System.arraycopy(packet, Header.HEADER_LENGTH, body, 0, bodyLength);
        }
        return body;
    }
}
