/*
 * Models an immutable protobuf message on the Wire runtime with four fields: conv_id (string, tag
 * 1), send_uid (uint32, tag 2), sign (string, tag 3) and attach_data (bytes, tag 32). Builder
 * gathers field values and unknown bytes, and build passes them to the full constructor.
 * newBuilder does the reverse, so an instance can be copied and edited. The static ADAPTER does
 * the wire conversion: decode fills a Builder tag by tag, and encodedSize must cover the same
 * fields under the same tags as encode so the declared length matches the bytes written.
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

public final class receiveSignatureFromServser extends Message<receiveSignatureFromServser, receiveSignatureFromServser.Builder> {
    /**
     * One shared adapter instance; both constructors hand it to Message, so serializing any
     * instance goes through ProtoAdapter_receiveSignatureFromServser.
     */
    public static final ProtoAdapter<receiveSignatureFromServser> ADAPTER = new ProtoAdapter_receiveSignatureFromServser();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are never applied by the constructors or by decode: a field missing
     * from the input stays null, and callers must fall back to these values themselves.
     */
    public static final String DEFAULT_CONV_ID = "";

    public static final Integer DEFAULT_SEND_UID = 0;

    public static final String DEFAULT_SIGN = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conv_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer send_uid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sign;

    /**
     * Tag 32 is above 15, so its field key takes two varint bytes: (32 << 3) | 2 = 258, which
     * needs more than seven bits.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public receiveSignatureFromServser(String conv_id, Integer send_uid, String sign, ByteString attach_data) {
        // Passes an empty unknown-field set, so an instance made here encodes only its four known
        // fields.
        this(conv_id, send_uid, sign, attach_data, ByteString.EMPTY);
    }

    public receiveSignatureFromServser(String conv_id, Integer send_uid, String sign, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conv_id = conv_id;
        this.send_uid = send_uid;
        this.sign = sign;
        this.attach_data = attach_data;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conv_id = conv_id;
        builder.send_uid = send_uid;
        builder.sign = sign;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof receiveSignatureFromServser)) return false;
        receiveSignatureFromServser o = (receiveSignatureFromServser) other;
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different unrecognized bytes are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(conv_id, o.conv_id)
                && Internal.equals(send_uid, o.send_uid)
                && Internal.equals(sign, o.sign)
                && Internal.equals(attach_data, o.attach_data);
    }

    public int hashCode() {
        // The inherited hashCode field caches the result; 0 means not yet computed, so a message
        // whose real hash is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
            result = result * 37 + (send_uid != null ? send_uid.hashCode() : 0);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (conv_id != null) builder.append(", conv_id=").append(conv_id);
        if (send_uid != null) builder.append(", send_uid=").append(send_uid);
        if (sign != null) builder.append(", sign=").append(sign);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Each present field was prefixed with ", ", and replacing the first two characters swaps
        // that separator for the class name. With all fields null the builder is empty, replace
        // clamps its end to length 0, and the result is receiveSignatureFromServser{}.
        return builder.replace(0, 2, "receiveSignatureFromServser{").append('}').toString();
    }

    private static final class ProtoAdapter_receiveSignatureFromServser extends ProtoAdapter<receiveSignatureFromServser> {
        ProtoAdapter_receiveSignatureFromServser() {
            super(FieldEncoding.LENGTH_DELIMITED, receiveSignatureFromServser.class);
        }

        @Override
        public int encodedSize(receiveSignatureFromServser value) {
            // Null fields cost nothing. Example: send_uid 300 takes 1 key byte plus a 2-byte
            // varint, 3 bytes in all. attach_data of 5 bytes takes 2 key bytes, 1 length byte and
            // 5 payload bytes, 8 in all.
            return (value.conv_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conv_id) : 0)
                    + (value.send_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.send_uid) : 0)
                    + (value.sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sign) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, receiveSignatureFromServser value) throws IOException {
            if (value.conv_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conv_id);
            if (value.send_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.send_uid);
            if (value.sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sign);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields are written after the known ones, as the raw bytes kept at decode, so
            // data under unrecognized tags survives a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public receiveSignatureFromServser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's span. A repeated tag overwrites the
            // builder field, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.send_uid(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // kept on the builder instead of being dropped.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public receiveSignatureFromServser redact(receiveSignatureFromServser value) {
            // Keeps every known field, since none is marked redacted, and strips only the unknown
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable accumulator whose setters return this for chaining and accept null without checks;
     * build copies the current values into a new immutable message.
     */
    public static final class Builder extends Message.Builder<receiveSignatureFromServser, Builder> {
        public String conv_id;

        public Integer send_uid;

        public String sign;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder conv_id(String conv_id) {
            this.conv_id = conv_id;
            return this;
        }

        public Builder send_uid(Integer send_uid) {
            this.send_uid = send_uid;
            return this;
        }

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public receiveSignatureFromServser build() {
            return new receiveSignatureFromServser(conv_id, send_uid, sign, attach_data, buildUnknownFields());
        }
    }
}
