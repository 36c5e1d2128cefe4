/*
 * Represents a group pull request as an immutable Wire protobuf message with a UINT32 comId and
 * attachment bytes under tag 32. Values are set on the Builder and frozen by build(). The private
 * adapter writes only the fields that are set plus any unknown bytes. Decoding fills a fresh
 * Builder tag by tag and keeps unrecognised tags as unknown fields, so they pass through
 * unchanged.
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

public final class PullGroupReq extends Message<PullGroupReq, PullGroupReq.Builder> {
    public static final ProtoAdapter<PullGroupReq> ADAPTER = new ProtoAdapter_PullGroupReq();

    private static final long serialVersionUID = 0L;

    /**
     * These constants are not applied here: an unset comId stays null and is left out of the
     * encoded bytes rather than written as zero.
     */
    public static final Integer DEFAULT_COMID = 0;

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer comId;

    /**
     * 附加数据
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Builds a message with no unknown fields attached.
     */
    public PullGroupReq(Integer comId, ByteString attach_data) {
        this(comId, attach_data, ByteString.EMPTY);
    }

    public PullGroupReq(Integer comId, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.comId = comId;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.comId = comId;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PullGroupReq)) return false;
        PullGroupReq o = (PullGroupReq) other;
        // Unknown fields count towards equality, so requests with the same comId and attachment
        // but different unrecognised tags differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(comId, o.comId)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed.
        // The value is ((unknownHash * 37) + comIdHash) * 37 + attachHash, and a null field adds
        // zero.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (comId != null ? comId.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (comId != null) builder.append(", comId=").append(comId);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // The first entry's leading comma and space are replaced by the class prefix. With both
        // fields null the builder is empty, replace clamps its range to the empty text, and the
        // output is PullGroupReq{}.
        return builder.replace(0, 2, "PullGroupReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PullGroupReq, Builder> {
        public Integer comId;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder comId(Integer comId) {
            this.comId = comId;
            return this;
        }

        /**
         * 附加数据
         */
        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public PullGroupReq build() {
            // The new message receives the unknown tags gathered while decoding or copied in by
            // newBuilder.
            return new PullGroupReq(comId, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PullGroupReq extends ProtoAdapter<PullGroupReq> {
        ProtoAdapter_PullGroupReq() {
            super(FieldEncoding.LENGTH_DELIMITED, PullGroupReq.class);
        }

        @Override
        public int encodedSize(PullGroupReq value) {
            // The size is the sum of present fields plus raw unknown bytes. comId 300 needs one
            // tag byte and a two-byte varint, three in all. The key for tag 32 alone costs two
            // bytes, because 32 shifted left by three exceeds 127.
            return (value.comId != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.comId) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PullGroupReq value) throws IOException {
            // Null fields are skipped, so only values that were explicitly set reach the wire,
            // followed by the unknown bytes as received.
            if (value.comId != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.comId);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PullGroupReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // UINT32 values above Integer.MAX_VALUE arrive as negative Integers.
                        builder.comId(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognised tag is stored raw as an unknown field instead of failing
                        // the decode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PullGroupReq redact(PullGroupReq value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are removed; comId and the attachment are carried over
            // unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
