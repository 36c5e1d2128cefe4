package com.telvivio.aoelailiao.core.packet;

import com.telvivio.aoelailiao.config.ProtocolConstant;

/**
 * Packet header, 16 bytes big-endian at the start of every packet:
 * int length (whole packet, header included) | short service id | short command id | short seq |
 * short flags | int uid, followed by the protobuf body.
 * A reply keeps the service id and seq of its request and has command id = request command id + 1;
 * a server push has seq 0.
 */
public class Header {

    public static final int HEADER_LENGTH = 16;

    private int length = HEADER_LENGTH;
    private int serviceId = ProtocolConstant.SID_MSG;
    private int commandId;
    private int seq;
    private int flags = ProtocolConstant.PACKET_BODY_NORMAL;
    private int uid;

    public void encode(DataBuffer buffer) {
        buffer.writeInt(length);
        buffer.writeShort((short) serviceId);
        buffer.writeShort((short) commandId);
        buffer.writeShort((short) seq);
        buffer.writeShort((short) flags);
        buffer.writeInt(uid);
    }

    public void decode(DataBuffer buffer) {
        length = buffer.readInt();
        serviceId = buffer.readShort() & 0xffff;
        commandId = buffer.readShort() & 0xffff;
        seq = buffer.readShort() & 0xffff;
        flags = buffer.readShort() & 0xffff;
        uid = buffer.readInt();
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getFlags() {
        return flags;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
