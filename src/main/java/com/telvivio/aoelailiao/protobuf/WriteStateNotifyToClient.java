/*
 * Defines an immutable Wire protobuf message that holds a UserWriteState under field 1 and an
 * opaque byte payload under field 32. Instances come from Builder or the constructors. The nested
 * adapter converts them to and from protobuf wire bytes. Fields it does not recognise are kept as
 * unknownFields and written back on re-encode. newBuilder copies an instance so that a changed
 * copy can be built.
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
public final class WriteStateNotifyToClient extends Message<WriteStateNotifyToClient, WriteStateNotifyToClient.Builder> {
    /**
     * Shared codec for this message type; every constructor hands it to the Message superclass, so
     * encoding through an instance goes through this adapter.
     */
    public static final ProtoAdapter<WriteStateNotifyToClient> ADAPTER = new ProtoAdapter_WriteStateNotifyToClient();

    /**
     * Neither the constructors nor Builder apply this default: an attach_data that was never set
     * stays null and is left out of the encoded bytes.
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
     * Starts with no unknown fields, so encoding writes only the two known fields.
     */
    public WriteStateNotifyToClient(UserWriteState user_write_state, ByteString attach_data) {
        this(user_write_state, attach_data, ByteString.EMPTY);
    }

    /**
     * Values are stored exactly as given, null included; nothing is validated or defaulted here.
     */
    public WriteStateNotifyToClient(UserWriteState user_write_state, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_write_state = user_write_state;
        this.attach_data = attach_data;
    }

    /**
     * Copies the field references and unknown fields into a fresh Builder, so later builder
     * changes leave this instance untouched; redact depends on this copy.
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
        if (!(other instanceof WriteStateNotifyToClient)) return false;
        WriteStateNotifyToClient o = (WriteStateNotifyToClient) other;
        // Unknown fields take part in equality, so two decoded messages with the same known fields
        // but different extra fields are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_write_state, o.user_write_state)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // Reuses the hash cached in the Message superclass field, where 0 means not yet computed;
        // a hash that really is 0 is recomputed on each call with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in with multiplier 37 and null counts as 0; for example,
            // unknown-field hash h, state hash s and a null payload give (h*37 + s)*37.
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
        // Every appended part starts with ", ", so replacing the first two characters drops that
        // leading separator. With both fields null the buffer is empty, replace clamps its end to
        // length 0, and the result is WriteStateNotifyToClient{}.
        return builder.replace(0, 2, "WriteStateNotifyToClient{").append('}').toString();
    }

    private static final class ProtoAdapter_WriteStateNotifyToClient extends ProtoAdapter<WriteStateNotifyToClient> {
        ProtoAdapter_WriteStateNotifyToClient() {
            super(FieldEncoding.LENGTH_DELIMITED, WriteStateNotifyToClient.class);
        }

        @Override
        public int encodedSize(WriteStateNotifyToClient value) {
            // Must match encode byte for byte. Null fields add 0. Tag 1 needs a one-byte key and
            // tag 32 a two-byte key, so a 3-byte attach_data adds 2 + 1 + 3 = 6 bytes.
            return (value.user_write_state != null ? UserWriteState.ADAPTER.encodedSizeWithTag(1, value.user_write_state) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WriteStateNotifyToClient value) throws IOException {
            if (value.user_write_state != null) UserWriteState.ADAPTER.encodeWithTag(writer, 1, value.user_write_state);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields gathered during decode are appended after the known ones, so fields
            // this class does not define survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WriteStateNotifyToClient decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage after nextTag returns -1;
            // that pair bounds this message in the stream.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, the last value read replaces the
                        // earlier ones.
                        builder.user_write_state(UserWriteState.ADAPTER.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Any other tag is read in its raw wire form and kept as an unknown field
                        // instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public WriteStateNotifyToClient redact(WriteStateNotifyToClient value) {
            Builder builder = value.newBuilder();
            // Only the nested state goes through its adapter's redact; attach_data is kept as it
            // is, while all unknown fields are removed.
            if (builder.user_write_state != null) builder.user_write_state = UserWriteState.ADAPTER.redact(builder.user_write_state);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<WriteStateNotifyToClient, Builder> {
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
        public WriteStateNotifyToClient build() {
            // No field is required, so build accepts nulls; buildUnknownFields supplies whatever
            // addUnknownField or newBuilder collected.
            return new WriteStateNotifyToClient(user_write_state, attach_data, super.buildUnknownFields());
        }
    }
}
