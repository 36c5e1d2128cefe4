/*
 * Defines an immutable Wire protobuf message carrying a UserWriteState in field 1 and an opaque
 * payload in field 32, with the same shape as the notification sent the other way. Builder or the
 * constructors create instances. The nested adapter encodes them into protobuf bytes and decodes
 * them back, keeping unrecognised tags in unknownFields so they are re-emitted. Any null field is
 * left out of the output.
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

/**
 * 聊天时用户正在输入消息通知信息.
 */
public final class WriteStateNotifyToServserReq extends Message<WriteStateNotifyToServserReq, WriteStateNotifyToServserReq.Builder> {
    /**
     * Single codec instance for this type, passed to the superclass by every constructor so that
     * instance-level encoding uses it.
     */
    public static final ProtoAdapter<WriteStateNotifyToServserReq> ADAPTER = new ProtoAdapter_WriteStateNotifyToServserReq();

    /**
     * Not used to fill in missing values: an unset attach_data stays null and produces no bytes
     * when encoded.
     */
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    /**
     * 用户聊天时编写消息的状态.
     */
    @WireField(adapter = "com.telvivio.aoelailiao.protobuf.UserWriteState#ADAPTER", tag = 1)
    public final UserWriteState user_write_state;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 32)
    public final ByteString attach_data;

    /**
     * Delegates with an empty unknown-field set.
     */
    public WriteStateNotifyToServserReq(UserWriteState user_write_state, ByteString attach_data) {
        this(user_write_state, attach_data, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as they are, null included, without checks.
     */
    public WriteStateNotifyToServserReq(UserWriteState user_write_state, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_write_state = user_write_state;
        this.attach_data = attach_data;
    }

    /**
     * Copies field references and unknown fields into a new Builder; redact builds on this copy,
     * so the original message is never changed.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_write_state = user_write_state;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof WriteStateNotifyToServserReq)) return false;
        WriteStateNotifyToServserReq o = (WriteStateNotifyToServserReq) other;
        // Unknown fields are part of equality, so otherwise identical messages with different
        // extra tags are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_write_state, o.user_write_state)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field, with 0 meaning not computed; fields are combined with
        // multiplier 37 and a null field contributes 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (user_write_state != null ? user_write_state.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_write_state != null) builder.append(", user_write_state=").append(user_write_state);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Strips the leading ", " of the first part by replacing two characters with the class
        // name. If both fields are null, the buffer is empty and the output is
        // WriteStateNotifyToServserReq{}.
        return builder.replace(0, 2, "WriteStateNotifyToServserReq{").append('}').toString();
    }

    private static final class ProtoAdapter_WriteStateNotifyToServserReq extends ProtoAdapter<WriteStateNotifyToServserReq> {
        ProtoAdapter_WriteStateNotifyToServserReq() {
            super(FieldEncoding.LENGTH_DELIMITED, WriteStateNotifyToServserReq.class);
        }

        @Override
        public int encodedSize(WriteStateNotifyToServserReq value) {
            // Must agree with encode. A null field adds nothing. Tag 1 has a one-byte key and tag
            // 32 a two-byte key, so an empty attach_data still costs 2 + 1 = 3 bytes, because an
            // empty non-null value is written.
            return (value.user_write_state != null ? UserWriteState.ADAPTER.encodedSizeWithTag(1, value.user_write_state) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WriteStateNotifyToServserReq value) throws IOException {
            if (value.user_write_state != null) UserWriteState.ADAPTER.encodeWithTag(writer, 1, value.user_write_state);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Writing the unknown fields after the known ones keeps tags this class lacks across a
            // round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WriteStateNotifyToServserReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is returned to endMessage once nextTag yields -1,
            // closing this message's bounds.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 leaves the last decoded state.
                        builder.user_write_state(UserWriteState.ADAPTER.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Tags other than 1 and 32 are read by the raw adapter for their wire
                        // encoding and kept as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public WriteStateNotifyToServserReq redact(WriteStateNotifyToServserReq value) {
            Builder builder = value.newBuilder();
            // Only the nested state is redacted, through its own adapter; attach_data stays as it
            // is and unknown fields are cleared.
            if (builder.user_write_state != null) builder.user_write_state = UserWriteState.ADAPTER.redact(builder.user_write_state);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<WriteStateNotifyToServserReq, Builder> {
        /**
         * 用户聊天时编写消息的状态.
         */
        public UserWriteState user_write_state;

        public ByteString attach_data;

        /**
         * 用户聊天时编写消息的状态.
         */
        public Builder user_write_state(UserWriteState user_write_state) {
            this.user_write_state = user_write_state;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public WriteStateNotifyToServserReq build() {
            // Nothing is required, so build never rejects null fields; the unknown fields come
            // from buildUnknownFields.
            return new WriteStateNotifyToServserReq(user_write_state, attach_data, super.buildUnknownFields());
        }
    }
}
