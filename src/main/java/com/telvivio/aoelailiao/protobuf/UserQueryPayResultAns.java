/*
 * Immutable Wire protobuf message answering a pay-result query: an unsigned result code (tag 1),
 * two strings (tags 2 and 3) and opaque bytes (tag 32). Instances come from the Builder, from
 * newBuilder() on an existing message, or from ADAPTER.decode, which fills a Builder tag by tag
 * and then calls build(). ADAPTER.encode and encodedSize walk the same four fields in tag order,
 * skip nulls, and finish with the unknown fields kept from decoding, so tags this class does not
 * know survive a decode/encode round trip.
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

public final class UserQueryPayResultAns extends Message<UserQueryPayResultAns, UserQueryPayResultAns.Builder> {
    /**
     * Single shared codec for this type; every constructor passes it to Message, whose encoding
     * methods delegate to it.
     */
    public static final ProtoAdapter<UserQueryPayResultAns> ADAPTER = new ProtoAdapter_UserQueryPayResultAns();

    /**
     * Defaults are only declared: nothing in this class substitutes them, so an unset field stays
     * null, is left out of encoding, and reads back as null after decoding.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final String DEFAULT_PAY_RESULT_DESC = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    /**
     * Encoded as an unsigned varint of the int's 32 bits: 5 takes one byte after the key, while -1
     * is read as 4294967295 and takes five.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pay_result_desc;

    /**
     * Tag 32 needs a two-byte key, because (32 << 3) | 2 = 258 exceeds the 127 that fits in one
     * varint byte.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public UserQueryPayResultAns(Integer result_code, String result_string, String pay_result_desc, ByteString attach_data) {
        this(result_code, result_string, pay_result_desc, attach_data, ByteString.EMPTY);
    }

    public UserQueryPayResultAns(Integer result_code, String result_string, String pay_result_desc, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.pay_result_desc = pay_result_desc;
        this.attach_data = attach_data;
    }

    /**
     * Copies every field and the unknown fields, so calling build() on the returned builder
     * unchanged yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.pay_result_desc = pay_result_desc;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserQueryPayResultAns)) return false;
        UserQueryPayResultAns o = (UserQueryPayResultAns) other;
        // Unknown fields take part, so two answers with identical known fields but different
        // unrecognised tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(pay_result_desc, o.pay_result_desc)
        && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed; a hash that
        // really is 0 is recomputed on every call. Fields fold in fixed order with multiplier 37,
        // and null counts as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (pay_result_desc != null ? pay_result_desc.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result_code != null) builder.append(", result_code=").append(result_code);
        if (result_string != null) builder.append(", result_string=").append(result_string);
        if (pay_result_desc != null) builder.append(", pay_result_desc=").append(pay_result_desc);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Each present field is prefixed with ", " and replace turns the first separator into the
        // class name: only result_code=7 gives UserQueryPayResultAns{result_code=7}, and with
        // nothing set the empty builder yields UserQueryPayResultAns{}.
        return builder.replace(0, 2, "UserQueryPayResultAns{").append('}').toString();
    }

    private static final class ProtoAdapter_UserQueryPayResultAns extends ProtoAdapter<UserQueryPayResultAns> {
        ProtoAdapter_UserQueryPayResultAns() {
            super(FieldEncoding.LENGTH_DELIMITED, UserQueryPayResultAns.class);
        }

        @Override
        public int encodedSize(UserQueryPayResultAns value) {
            // Must equal the byte count encode writes; e.g. result_code=5 alone is 2 bytes (key
            // 0x08 plus value), and a 3-byte attach_data adds 2 key + 1 length + 3 = 6.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                + (value.pay_result_desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.pay_result_desc) : 0)
                + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserQueryPayResultAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.pay_result_desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pay_result_desc);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields are appended after all known ones, so their original position among
            // the known fields is not kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserQueryPayResultAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes bounded by beginMessage are used up; endMessage
            // with the same token then closes that scope.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag seen twice calls the setter twice, so the last value read wins.
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.pay_result_desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read raw by its wire type and stored on the
                        // builder, from where build() puts it into unknownFields.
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
        public UserQueryPayResultAns redact(UserQueryPayResultAns value) {
            // Only the unknown fields are dropped; all four known fields are copied through
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable collector with public fields and chaining setters; nothing is validated, and build()
     * passes nulls through as absent fields.
     */
    public static final class Builder extends Message.Builder<UserQueryPayResultAns, Builder> {
        public Integer result_code;

        public String result_string;

        public String pay_result_desc;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public Builder pay_result_desc(String pay_result_desc) {
            this.pay_result_desc = pay_result_desc;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public UserQueryPayResultAns build() {
            return new UserQueryPayResultAns(result_code, result_string, pay_result_desc, attach_data, buildUnknownFields());
        }
    }
}
