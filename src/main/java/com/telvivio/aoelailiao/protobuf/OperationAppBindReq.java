/*
 * Carries a request naming a group id, an app id, a bind state and an opaque byte payload, and
 * converts it to and from protobuf bytes with Wire. All four fields may be null: null fields are
 * skipped when sizing and encoding, and fields absent from the input stay null after decode. The
 * nested adapter builds instances from the wire through a Builder. newBuilder copies an instance
 * back into a Builder so an altered copy can be made without touching the original. Unrecognised
 * tags ride along as unknownFields through decode and encode, and redact strips them while keeping
 * all four fields.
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

public final class OperationAppBindReq extends Message<OperationAppBindReq, OperationAppBindReq.Builder> {
    public static final ProtoAdapter<OperationAppBindReq> ADAPTER = new ProtoAdapter_OperationAppBindReq();

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_GROUP_ID = 0L;

    public static final Long DEFAULT_APP_ID = 0L;

    public static final Integer DEFAULT_APP_BIND_STATE = 0;

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * group_id and app_id are written as unsigned 64-bit varints held in a signed Long, and a
     * negative Long is encoded as the full 10-byte varint.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long group_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long app_id;

    /**
     * The bind state is a UINT32 varint; a value under 128 takes one byte after its one-byte key.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer app_bind_state;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public OperationAppBindReq(Long group_id, Long app_id, Integer app_bind_state, ByteString attach_data) {
        this(group_id, app_id, app_bind_state, attach_data, ByteString.EMPTY);
    }

    /**
     * unknownFields go to the superclass, and the four fields are stored as given with no copy or
     * validation.
     */
    public OperationAppBindReq(Long group_id, Long app_id, Integer app_bind_state, ByteString attach_data,
                               ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.app_id = app_id;
        this.app_bind_state = app_bind_state;
        this.attach_data = attach_data;
    }

    public OperationAppBindReq.Builder newBuilder() {
        OperationAppBindReq.Builder builder = new OperationAppBindReq.Builder();
        builder.group_id = group_id;
        builder.app_id = app_id;
        builder.app_bind_state = app_bind_state;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OperationAppBindReq)) return false;
        OperationAppBindReq o = (OperationAppBindReq) other;
        // Extra unknown tags count toward equality, so requests with the same four fields but
        // different unknownFields compare unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(app_id, o.app_id)
                && Internal.equals(app_bind_state, o.app_bind_state)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits, so group_id = 7 contributes 7. With only
        // that field set and an unknown-field hash U, the result is (U*37+7)*50653, and it is
        // cached afterward unless it comes out 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
            result = result * 37 + (app_bind_state != null ? app_bind_state.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (app_id != null) builder.append(", app_id=").append(app_id);
        if (app_bind_state != null) builder.append(", app_bind_state=").append(app_bind_state);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Only non-null fields appear; for example, app_id = 9 alone gives
        // "OperationAppBindReq{app_id=9}".
        return builder.replace(0, 2, "OperationAppBindReq{").append('}').toString();
    }

    private static final class ProtoAdapter_OperationAppBindReq extends ProtoAdapter<OperationAppBindReq> {
        ProtoAdapter_OperationAppBindReq() {
            super(FieldEncoding.LENGTH_DELIMITED, OperationAppBindReq.class);
        }

        @Override
        public int encodedSize(OperationAppBindReq value) {
            // group_id 300 costs 3 bytes (a one-byte key plus a two-byte varint), and
            // app_bind_state 1 costs 2 bytes. The total is 5 plus any unknown-field bytes,
            // matching what encode writes.
            return (value.group_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.group_id) : 0)
                    + (value.app_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.app_id) : 0)
                    + (value.app_bind_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.app_bind_state) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OperationAppBindReq value) throws IOException {
            // Tags are written in ascending order 1, 2, 3, 32, matching the sizes summed in
            // encodedSize.
            if (value.group_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.group_id);
            if (value.app_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.app_id);
            if (value.app_bind_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.app_bind_state);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OperationAppBindReq decode(ProtoReader reader) throws IOException {
            OperationAppBindReq.Builder builder = new OperationAppBindReq.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Repeated occurrences of a tag overwrite earlier ones, so the last value read
                    // wins.
                    case 1: builder.group_id(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.app_id(ProtoAdapter.UINT64.decode(reader)); break;
                    case 3: builder.app_bind_state(ProtoAdapter.UINT32.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // peekFieldEncoding reports the wire type of the unmatched tag, and its
                        // raw adapter consumes exactly that field's bytes, so the loop stays
                        // aligned on the next tag.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build passes the collected unknown fields into the constructor alongside the four
            // values.
            return builder.build();
        }

        @Override
        public OperationAppBindReq redact(OperationAppBindReq value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are dropped; group_id, app_id, app_bind_state and attach_data
            // survive redaction unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<OperationAppBindReq, OperationAppBindReq.Builder> {
        public Long group_id;

        public Long app_id;

        public Integer app_bind_state;

        public ByteString attach_data;

        public Builder() {
        }

        public OperationAppBindReq.Builder group_id(Long group_id) {
            this.group_id = group_id;
            return this;
        }

        public OperationAppBindReq.Builder app_id(Long app_id) {
            this.app_id = app_id;
            return this;
        }

        public OperationAppBindReq.Builder app_bind_state(Integer app_bind_state) {
            this.app_bind_state = app_bind_state;
            return this;
        }

        public OperationAppBindReq.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public OperationAppBindReq build() {
            return new OperationAppBindReq(group_id, app_id, app_bind_state, attach_data, buildUnknownFields());
        }
    }
}
