/*
 * Immutable Wire protobuf message for a pay-result query request, carrying two strings
 * (pay_order_no at tag 1, order_id at tag 2) plus opaque bytes at tag 32. A message is built
 * through Builder or newBuilder(), or decoded by ADAPTER, which reads tags into a Builder and
 * calls build(). encode and encodedSize emit the same fields in tag order, skip nulls, and append
 * the unknown fields saved during decoding.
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

public final class UserQueryPayResultReq extends Message<UserQueryPayResultReq, UserQueryPayResultReq.Builder> {
    public static final ProtoAdapter<UserQueryPayResultReq> ADAPTER = new ProtoAdapter_UserQueryPayResultReq();

    /**
     * These defaults are not applied anywhere here; a missing order id or pay order number stays
     * null and is omitted from the encoding.
     */
    public static final String DEFAULT_ORDER_ID = "";

    public static final String DEFAULT_PAY_ORDER_NO = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    /**
     * pay_order_no owns tag 1 and order_id owns tag 2, the reverse of the order of the default
     * constants above; tag numbers, not declaration order, fix the wire layout.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pay_order_no;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String order_id;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public UserQueryPayResultReq(String pay_order_no, String order_id, ByteString attach_data) {
        this(pay_order_no, order_id, attach_data, ByteString.EMPTY);
    }

    /**
     * Every creation path ends here; unknownFields carries unrecognised bytes from decoding so
     * encode can write them back.
     */
    public UserQueryPayResultReq(String pay_order_no, String order_id, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.pay_order_no = pay_order_no;
        this.order_id = order_id;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.pay_order_no = pay_order_no;
        builder.order_id = order_id;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserQueryPayResultReq)) return false;
        UserQueryPayResultReq o = (UserQueryPayResultReq) other;
        // Unknown fields are compared too, so requests differing only in unrecognised tags are
        // unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(pay_order_no, o.pay_order_no)
        && Internal.equals(order_id, o.order_id)
        && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning unset, so a hash that works out
        // to 0 is recomputed each call; nulls contribute 0, folded in fixed field order with
        // multiplier 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (pay_order_no != null ? pay_order_no.hashCode() : 0);
            result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (pay_order_no != null) builder.append(", pay_order_no=").append(pay_order_no);
        if (order_id != null) builder.append(", order_id=").append(order_id);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // With only order_id "A1" set, the builder holds ", order_id=A1" and becomes
        // UserQueryPayResultReq{order_id=A1}; with nothing set it becomes UserQueryPayResultReq{}.
        return builder.replace(0, 2, "UserQueryPayResultReq{").append('}').toString();
    }

    private static final class ProtoAdapter_UserQueryPayResultReq extends ProtoAdapter<UserQueryPayResultReq> {
        ProtoAdapter_UserQueryPayResultReq() {
            super(FieldEncoding.LENGTH_DELIMITED, UserQueryPayResultReq.class);
        }

        @Override
        public int encodedSize(UserQueryPayResultReq value) {
            // Has to match encode byte for byte; e.g. order_id "A1" costs 1 key + 1 length + 2 = 4
            // bytes, and an empty but non-null attach_data still costs 2 key + 1 length = 3.
            return (value.pay_order_no != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.pay_order_no) : 0)
                + (value.order_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.order_id) : 0)
                + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserQueryPayResultReq value) throws IOException {
            if (value.pay_order_no != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pay_order_no);
            if (value.order_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.order_id);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserQueryPayResultReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag gives -1 at the end of the scope opened by beginMessage; a
            // scalar tag that appears again overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.pay_order_no(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.order_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read raw by wire type and kept on the builder so
                        // encode can write them back after the known fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UserQueryPayResultReq redact(UserQueryPayResultReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Plain mutable holder; setters return this for chaining and accept null, which build() turns
     * into an absent field.
     */
    public static final class Builder extends Message.Builder<UserQueryPayResultReq, Builder> {
        public String pay_order_no;

        public String order_id;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder pay_order_no(String pay_order_no) {
            this.pay_order_no = pay_order_no;
            return this;
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public UserQueryPayResultReq build() {
            return new UserQueryPayResultReq(pay_order_no, order_id, attach_data, buildUnknownFields());
        }
    }
}
