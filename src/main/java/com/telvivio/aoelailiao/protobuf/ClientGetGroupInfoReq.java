/*
 * Carries an unsigned 32-bit group identifier and an opaque byte payload, and converts them to and
 * from protobuf bytes through the Wire library. The message is immutable; newBuilder() copies both
 * fields and any unknown fields into a Builder, and build() creates a new message from it. The
 * adapter in ADAPTER encodes present fields as tag 1 then tag 32, followed by retained unknown
 * bytes, decodes by filling a Builder, and redacts only by dropping unknown fields.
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

public final class ClientGetGroupInfoReq extends Message<ClientGetGroupInfoReq, ClientGetGroupInfoReq.Builder> {
    public static final ProtoAdapter<ClientGetGroupInfoReq> ADAPTER = new ProtoAdapter_ClientGetGroupInfoReq();
    /**
     * DEFAULT_GROUP_ID is not applied anywhere in this class; an unset group_id stays null and is
     * left out of the encoding.
     */
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer group_id;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * A message made this way carries no unknown fields.
     */
    public ClientGetGroupInfoReq(Integer group_id, ByteString attach_data) {
        this(group_id, attach_data, ByteString.EMPTY);
    }

    public ClientGetGroupInfoReq(Integer group_id, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.group_id = group_id;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientGetGroupInfoReq)) return false;
        ClientGetGroupInfoReq o = (ClientGetGroupInfoReq) other;
        // Unknown fields count toward equality, so two requests with the same id but different
        // unrecognised data are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The hash is cached with 0 as the not-yet-computed marker, safe to reuse because the
        // fields are final; each field multiplies the running value by 37 and adds its own hash,
        // null adding 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // With group_id 7 and no payload this yields ClientGetGroupInfoReq{group_id=7}; the
        // leading ", " of the first present field is what replace overwrites.
        return builder.replace(0, 2, "ClientGetGroupInfoReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientGetGroupInfoReq, Builder> {
        public Integer group_id;
        public ByteString attach_data;

        public Builder() {
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public ClientGetGroupInfoReq build() {
            return new ClientGetGroupInfoReq(group_id, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientGetGroupInfoReq extends ProtoAdapter<ClientGetGroupInfoReq> {
        ProtoAdapter_ClientGetGroupInfoReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientGetGroupInfoReq.class);
        }

        @Override
        public int encodedSize(ClientGetGroupInfoReq value) {
            // For example group_id 7 costs 2 bytes (key 8 and one value byte), and a 3-byte
            // attach_data costs 6 (two key bytes for tag 32, one length byte, three data bytes),
            // so 8 plus any unknown bytes.
            return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientGetGroupInfoReq value) throws IOException {
            if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields are appended after the known ones with their original keys,
            // preserving them through a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientGetGroupInfoReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // UINT32 values are held in a signed Integer, so an id above 2147483647 reads
                    // back as a negative number.
                    case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    // Unrecognised tags are read with the raw adapter for their wire type and
                    // kept, not discarded.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage so an enclosing message can continue
            // reading.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientGetGroupInfoReq redact(ClientGetGroupInfoReq value) {
            Builder builder = value.newBuilder();
            // Neither field is marked for redaction here, so redacting only strips the unknown
            // fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
