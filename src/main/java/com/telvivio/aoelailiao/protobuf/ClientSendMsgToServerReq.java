/*
 * Represents a client-to-server message request as a protobuf message with three fields: a nested
 * MsgInfo, an unsigned 32-bit random number and opaque attachment bytes. Instances are immutable.
 * The Builder collects field values, and build() turns them into a message along with any unknown
 * fields the decoder kept. ADAPTER is the path to and from wire bytes: encode writes each non-null
 * field under its tag and then the unknown bytes, and decode reads tags until the message ends and
 * fills a Builder. encodedSize must add up exactly the pieces encode writes.
 */
package com.telvivio.aoelailiao.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ClientSendMsgToServerReq extends Message<ClientSendMsgToServerReq, ClientSendMsgToServerReq.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Shared codec for this type; the constructors hand it to Message so every instance can be
     * encoded through it.
     */
    public static final ProtoAdapter<ClientSendMsgToServerReq> ADAPTER = new ProtoAdapter_ClientSendMsgToServerReq();

    /**
     * Absent fields decode to null, not to these values; these constants hold the zero and
     * empty-bytes defaults.
     */
    public static final Integer DEFAULT_RANDOM_NUM = 0;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * Tag 1 is written as a length-delimited nested message; null means the field is absent, and
     * encode skips it.
     */
    @WireField(
            tag = 1,
            adapter = "com.telvivio.aoelailiao.protobuf.MsgInfo#ADAPTER"
    )
    public final MsgInfo msg_info;

    /**
     * Tag 2 is an unsigned varint, so a negative Integer is taken as its unsigned 32-bit value and
     * costs five value bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer random_num;

    /**
     * Tag 32 needs a two-byte key on the wire, because 32 shifted left by three bits is 256, past
     * the one-byte varint limit of 127.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Creates a message with no unknown fields, for building one by hand.
     */
    public ClientSendMsgToServerReq(MsgInfo msg_info, Integer random_num, ByteString attach_data) {
        this(msg_info, random_num, attach_data, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given without null checks, and null means absent everywhere else in the
     * class.
     */
    public ClientSendMsgToServerReq(MsgInfo msg_info, Integer random_num, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_info = msg_info;
        this.random_num = random_num;
        this.attach_data = attach_data;
    }

    /**
     * Copies every field and the unknown bytes, so calling build() on the unchanged builder gives
     * a message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_info = this.msg_info;
        builder.random_num = this.random_num;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Unknown fields count toward equality, so two messages with the same known fields but
     * different preserved extra tags are unequal; Internal.equals treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientSendMsgToServerReq)) {
            return false;
        } else {
            ClientSendMsgToServerReq o = (ClientSendMsgToServerReq) other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.msg_info, o.msg_info) && Internal.equals(this.random_num, o.random_num) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * message whose hash really is 0 is recomputed on each call; each absent field contributes 0
     * before the next multiply by 37.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.msg_info != null ? this.msg_info.hashCode() : 0);
            result = result * 37 + (this.random_num != null ? this.random_num.hashCode() : 0);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each non-null field adds a leading ", ", and the final replace swaps the first two
     * characters for the type name; with every field null the buffer is empty, replace clamps its
     * end index, and the result is ClientSendMsgToServerReq{}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.msg_info != null) {
            builder.append(", msg_info=").append(this.msg_info);
        }

        if (this.random_num != null) {
            builder.append(", random_num=").append(this.random_num);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        return builder.replace(0, 2, "ClientSendMsgToServerReq{").append('}').toString();
    }

    private static final class ProtoAdapter_ClientSendMsgToServerReq extends ProtoAdapter<ClientSendMsgToServerReq> {
        ProtoAdapter_ClientSendMsgToServerReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientSendMsgToServerReq.class);
        }

        /**
         * Must agree with encode byte for byte, since writers use it for length prefixes. With
         * only random_num = 5 set, the size is one key byte plus one value byte, 2 in all.
         */
        public int encodedSize(ClientSendMsgToServerReq value) {
            return (value.msg_info != null ? MsgInfo.ADAPTER.encodedSizeWithTag(1, value.msg_info) : 0) + (value.random_num != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.random_num) : 0) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClientSendMsgToServerReq value) throws IOException {
            if (value.msg_info != null) {
                MsgInfo.ADAPTER.encodeWithTag(writer, 1, value.msg_info);
            }

            if (value.random_num != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.random_num);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            // Unknown fields are written last, so re-encoding a decoded message keeps tags this
            // class does not name.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * nextTag returns -1 at the end of this message. A scalar tag seen twice overwrites the
         * earlier value, so the last one wins. beginMessage and endMessage must pair around the
         * loop so that reading resumes at the right position.
         */
        public ClientSendMsgToServerReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.msg_info(MsgInfo.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.random_num(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and kept as
                        // an unknown field rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Strips unknown fields and redacts the nested MsgInfo through its own adapter; random_num
         * and attach_data are kept unchanged.
         */
        public ClientSendMsgToServerReq redact(ClientSendMsgToServerReq value) {
            Builder builder = value.newBuilder();
            if (builder.msg_info != null) {
                builder.msg_info = MsgInfo.ADAPTER.redact(builder.msg_info);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder whose public fields start null; build() accepts any of them still unset.
     */
    public static final class Builder extends Message.Builder<ClientSendMsgToServerReq, Builder> {
        public MsgInfo msg_info;
        public Integer random_num;
        public ByteString attach_data;

        public Builder() {
        }

        public Builder msg_info(MsgInfo msg_info) {
            this.msg_info = msg_info;
            return this;
        }

        public Builder random_num(Integer random_num) {
            this.random_num = random_num;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        /**
         * buildUnknownFields returns whatever addUnknownField or addUnknownFields gathered, or
         * empty bytes if nothing was added.
         */
        public ClientSendMsgToServerReq build() {
            return new ClientSendMsgToServerReq(this.msg_info, this.random_num, this.attach_data, this.buildUnknownFields());
        }
    }
}
