/*
 * Models a request that names a group, a record and an operation type as unsigned 32-bit numbers,
 * plus opaque attach bytes, and converts it to and from protobuf wire bytes with Wire. A sender
 * fills a Builder and calls build. The receiver gets an equal message back from ADAPTER.decode,
 * including any unknown tags it passed along. All four fields are optional: a null is neither
 * written nor restored, so presence survives a round trip.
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

public final class OperationLotteryRecordReq extends Message<OperationLotteryRecordReq, OperationLotteryRecordReq.Builder> {
    public static final ProtoAdapter<OperationLotteryRecordReq> ADAPTER = new ProtoAdapter_OperationLotteryRecordReq();

    private static final long serialVersionUID = 0L;

    /**
     * These zero and empty constants are not filled in by build or decode. A field absent from the
     * input decodes as null, not as 0.
     */
    public static final Integer DEFAULT_GROUP_ID = 0;

    public static final Integer DEFAULT_RECORD_ID = 0;

    public static final Integer DEFAULT_OPERATION_TYPE = 0;

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * UINT32 reads values above Integer.MAX_VALUE back as negative Integers, so compare ids with
     * Integer.compareUnsigned or widen them with Integer.toUnsignedLong.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer group_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer record_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer operation_type;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * The unknown-field bytes are empty, so encode writes only the four named fields.
     */
    public OperationLotteryRecordReq(Integer group_id, Integer record_id, Integer operation_type, ByteString attach_data) {
        this(group_id, record_id, operation_type, attach_data, ByteString.EMPTY);
    }

    public OperationLotteryRecordReq(Integer group_id, Integer record_id, Integer operation_type, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.record_id = record_id;
        this.operation_type = operation_type;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.group_id = group_id;
        builder.record_id = record_id;
        builder.operation_type = operation_type;
        builder.attach_data = attach_data;
        // The copy is shallow, which is enough because Integer and ByteString cannot be changed.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OperationLotteryRecordReq)) return false;
        OperationLotteryRecordReq o = (OperationLotteryRecordReq) other;
        // Unknown bytes are compared first, so messages that decoded extra tags differ from ones
        // that did not.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(record_id, o.record_id)
                && Internal.equals(operation_type, o.operation_type)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The cached value is kept in the field inherited from Message; a computed 0 is never
        // cached and is recomputed each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (record_id != null ? record_id.hashCode() : 0);
            result = result * 37 + (operation_type != null ? operation_type.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (record_id != null) builder.append(", record_id=").append(record_id);
        if (operation_type != null) builder.append(", operation_type=").append(operation_type);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Fields that are null are omitted from the text, and the ", " before the first field is
        // overwritten by the prefix.
        return builder.replace(0, 2, "OperationLotteryRecordReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<OperationLotteryRecordReq, Builder> {
        public Integer group_id;

        public Integer record_id;

        public Integer operation_type;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder record_id(Integer record_id) {
            this.record_id = record_id;
            return this;
        }

        public Builder operation_type(Integer operation_type) {
            this.operation_type = operation_type;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public OperationLotteryRecordReq build() {
            // buildUnknownFields turns the tags stored by decode or newBuilder into the bytes the
            // message keeps.
            return new OperationLotteryRecordReq(group_id, record_id, operation_type, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_OperationLotteryRecordReq extends ProtoAdapter<OperationLotteryRecordReq> {
        ProtoAdapter_OperationLotteryRecordReq() {
            super(FieldEncoding.LENGTH_DELIMITED, OperationLotteryRecordReq.class);
        }

        @Override
        public int encodedSize(OperationLotteryRecordReq value) {
            // Each number costs one key byte plus its varint length. For example, group_id 300
            // gives 1 + 2 = 3 bytes, and a negative record_id gives 1 + 5 = 6 bytes, because it is
            // written as unsigned.
            return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
                    + (value.record_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.record_id) : 0)
                    + (value.operation_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.operation_type) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OperationLotteryRecordReq value) throws IOException {
            if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
            if (value.record_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.record_id);
            if (value.operation_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.operation_type);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Known tags are written in ascending order with tag 32 last, followed by the retained
            // unknown bytes.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OperationLotteryRecordReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Tags may arrive in any order. Each recognised one sets its builder field, and a
            // later duplicate wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.record_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.operation_type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // The wire type is peeked before reading, so an unrecognised field of any
                        // type is consumed whole and stored.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage must pair with the token from beginMessage so the reader returns to the
            // enclosing message's bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public OperationLotteryRecordReq redact(OperationLotteryRecordReq value) {
            Builder builder = value.newBuilder();
            // There is no nested message to redact, so the only change is dropping unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
