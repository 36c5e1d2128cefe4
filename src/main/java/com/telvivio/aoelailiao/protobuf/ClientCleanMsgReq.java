/*
 * Holds an immutable protobuf message made of an unsigned 64-bit to_uid (tag 1) and opaque
 * attach_data bytes (tag 32), with Wire-based encoding and decoding. A Builder gathers the values,
 * and newBuilder() pre-fills one from an existing instance, unknown fields included, so the copy
 * can be edited and rebuilt. The private adapter behind ADAPTER computes sizes, writes the tags in
 * order 1 then 32, then the raw unknown bytes, and on decode stores any tag it does not recognise
 * as an unknown field.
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

public final class ClientCleanMsgReq extends Message<ClientCleanMsgReq, ClientCleanMsgReq.Builder> {
    public static final ProtoAdapter<ClientCleanMsgReq> ADAPTER = new ProtoAdapter_ClientCleanMsgReq();

    private static final long serialVersionUID = 0L;

    /**
     * Nothing in this class reads these defaults; an unset to_uid or attach_data stays null, and
     * encoding then skips it.
     */
    public static final Long DEFAULT_TO_UID = Long.valueOf(0L);

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * The unsigned 64-bit value is held in a signed Long, so wire values above Long.MAX_VALUE show
     * up as negative numbers in Java.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long to_uid;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public ClientCleanMsgReq(Long to_uid, ByteString attach_data) {
        // This two-argument form is for building from known values alone; it passes
        // ByteString.EMPTY so no unknown fields are attached.
        this(to_uid, attach_data, ByteString.EMPTY);
    }

    public ClientCleanMsgReq(Long to_uid, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.to_uid = to_uid;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.to_uid = to_uid;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientCleanMsgReq)) return false;
        ClientCleanMsgReq o = (ClientCleanMsgReq) other;
        // A missing field equals only another missing field, and the unknown bytes must match as
        // well.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(to_uid, o.to_uid)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is computed once and cached in the inherited field, where 0 means not yet
        // computed. Example: with unknown-field hash h, to_uid 7 and attach_data null, the result
        // is (h*37+7)*37.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (to_uid != null ? to_uid.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (to_uid != null) builder.append(", to_uid=").append(to_uid);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // The first ", " is cut off by replace and the prefix takes its place, so to_uid 42 alone
        // prints ClientCleanMsgReq{to_uid=42}.
        return builder.replace(0, 2, "ClientCleanMsgReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientCleanMsgReq, Builder> {
        public Long to_uid;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder to_uid(Long to_uid) {
            this.to_uid = to_uid;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public ClientCleanMsgReq build() {
            return new ClientCleanMsgReq(to_uid, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientCleanMsgReq extends ProtoAdapter<ClientCleanMsgReq> {
        ProtoAdapter_ClientCleanMsgReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientCleanMsgReq.class);
        }

        @Override
        public int encodedSize(ClientCleanMsgReq value) {
            // This sum must match what encode writes: a null field contributes 0, and the unknown
            // fields add their stored byte length.
            return (value.to_uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.to_uid) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientCleanMsgReq value) throws IOException {
            if (value.to_uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.to_uid);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // The unknown fields still hold their original keys, so writing their bytes as-is
            // reproduces the tags that decode did not recognise.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientCleanMsgReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Fields are accepted in any order until nextTag reports -1 at the end of the message;
            // a repeated tag keeps the last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.to_uid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    }
                    case 32: {
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    }
                    default: {
                        // The wire type is peeked first so the matching raw adapter consumes
                        // exactly that field's bytes before it is stored.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // This call pairs with the token from beginMessage and restores the reader's outer
            // limit for any enclosing message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientCleanMsgReq redact(ClientCleanMsgReq value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are cleared; to_uid and attach_data are copied through
            // unchanged because neither is marked redacted.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
