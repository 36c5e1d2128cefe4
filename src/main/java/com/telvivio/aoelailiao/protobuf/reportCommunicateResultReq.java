/*
 * Defines an immutable protobuf request on the Wire runtime carrying conv_id (string, tag 1), code
 * (uint32, tag 2) and opaque attach_data bytes (tag 32). Values flow into Builder through its
 * chaining setters or by decoding, and build fixes them in a new instance along with any unknown
 * fields. ADAPTER serializes instances: encode writes each non-null field, then the unknown bytes.
 * encodedSize must count exactly those bytes, and decode reverses the process.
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

public final class reportCommunicateResultReq extends Message<reportCommunicateResultReq, reportCommunicateResultReq.Builder> {
    public static final ProtoAdapter<reportCommunicateResultReq> ADAPTER = new ProtoAdapter_reportCommunicateResultReq();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are exposed for callers only; neither construction nor decoding substitutes
     * them for null fields.
     */
    public static final String DEFAULT_CONV_ID = "";

    public static final Integer DEFAULT_CODE = 0;

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conv_id;

    /**
     * Held as a signed Integer although the wire type is uint32, so values above 2147483647 appear
     * negative in Java.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer code;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public reportCommunicateResultReq(String conv_id, Integer code, ByteString attach_data) {
        // Supplies ByteString.EMPTY for unknown fields, so nothing extra is written when the
        // message is encoded.
        this(conv_id, code, attach_data, ByteString.EMPTY);
    }

    public reportCommunicateResultReq(String conv_id, Integer code, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conv_id = conv_id;
        this.code = code;
        this.attach_data = attach_data;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conv_id = conv_id;
        builder.code = code;
        builder.attach_data = attach_data;
        // Copies the unknown bytes too, so building from this builder without changes gives a
        // message equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof reportCommunicateResultReq)) return false;
        reportCommunicateResultReq o = (reportCommunicateResultReq) other;
        // Equality includes unknown bytes, so two requests with the same conv_id, code and
        // attach_data can still differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(conv_id, o.conv_id)
                && Internal.equals(code, o.code)
                && Internal.equals(attach_data, o.attach_data);
    }

    public int hashCode() {
        // Uses the inherited hashCode field as a lazy cache, where 0 means unset; the
        // multiply-by-37 steps wrap silently on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (conv_id != null) builder.append(", conv_id=").append(conv_id);
        if (code != null) builder.append(", code=").append(code);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // For example, conv_id "a" and code 2 give reportCommunicateResultReq{conv_id=a, code=2};
        // with every field null the empty builder yields reportCommunicateResultReq{}.
        return builder.replace(0, 2, "reportCommunicateResultReq{").append('}').toString();
    }

    private static final class ProtoAdapter_reportCommunicateResultReq extends ProtoAdapter<reportCommunicateResultReq> {
        ProtoAdapter_reportCommunicateResultReq() {
            super(FieldEncoding.LENGTH_DELIMITED, reportCommunicateResultReq.class);
        }

        @Override
        public int encodedSize(reportCommunicateResultReq value) {
            // An empty conv_id is still non-null and costs 2 bytes, 1 key byte and a zero length.
            // conv_id "abc" costs 1 + 1 + 3 = 5 bytes.
            return (value.conv_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conv_id) : 0)
                    + (value.code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.code) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, reportCommunicateResultReq value) throws IOException {
            if (value.conv_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conv_id);
            if (value.code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.code);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown bytes are appended last, exactly as captured at decode, so unrecognized tags
            // pass through unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public reportCommunicateResultReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag signals the end of this message's span; the last of any repeated
            // tag wins because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // An unknown tag is consumed with the raw adapter for its wire type and
                        // kept, so the reader stays aligned on the next field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the span opened by beginMessage, ending this message's read.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public reportCommunicateResultReq redact(reportCommunicateResultReq value) {
            // Keeps every known field and strips only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<reportCommunicateResultReq, Builder> {
        public String conv_id;

        public Integer code;

        public ByteString attach_data;

        public Builder() {
        }

        public Builder conv_id(String conv_id) {
            this.conv_id = conv_id;
            return this;
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public reportCommunicateResultReq build() {
            return new reportCommunicateResultReq(conv_id, code, attach_data, buildUnknownFields());
        }
    }
}
