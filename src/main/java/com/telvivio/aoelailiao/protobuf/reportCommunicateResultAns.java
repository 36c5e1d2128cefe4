/*
 * Represents an immutable protobuf reply on the Wire runtime, holding result_code (uint32, tag 1),
 * result_string (tag 2) and opaque attach_data bytes (tag 32). Callers set fields on Builder and
 * call build, which freezes them together with any collected unknown fields; newBuilder copies an
 * instance back into a Builder for edits. ADAPTER's decode reads tags into a Builder and finishes
 * with build. encodedSize must agree field for field with encode so the declared length matches
 * the written bytes.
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

public final class reportCommunicateResultAns extends Message<reportCommunicateResultAns, reportCommunicateResultAns.Builder> {
    public static final ProtoAdapter<reportCommunicateResultAns> ADAPTER = new ProtoAdapter_reportCommunicateResultAns();

    private static final long serialVersionUID = 0L;

    /**
     * Absent fields are never given these defaults: the constructors and decode leave them null,
     * so a missing result_code is null, not 0.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * A uint32 must fit Java's signed Integer, so codes above 2147483647 come back as negative
     * values.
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
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public reportCommunicateResultAns(Integer result_code, String result_string, ByteString attach_data) {
        // Delegates with no unknown bytes, so encoding writes only result_code, result_string and
        // attach_data.
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    public reportCommunicateResultAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.attach_data = attach_data;
        // Carries the retained unknown bytes over, so build on an unchanged builder gives an equal
        // message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof reportCommunicateResultAns)) return false;
        reportCommunicateResultAns o = (reportCommunicateResultAns) other;
        // Unknown bytes are compared as well, so a decoded message carrying an extra tag is not
        // equal to one built from the same three known values.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(attach_data, o.attach_data);
    }

    public int hashCode() {
        // Computed lazily into the cached hashCode field; a stored 0 is read as "not computed", so
        // an instance hashing to 0 repeats the work each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result_code != null) builder.append(", result_code=").append(result_code);
        if (result_string != null) builder.append(", result_string=").append(result_string);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Drops the leading ", " left by the first present field; for example, result_code 7 alone
        // gives reportCommunicateResultAns{result_code=7}.
        return builder.replace(0, 2, "reportCommunicateResultAns{").append('}').toString();
    }

    private static final class ProtoAdapter_reportCommunicateResultAns extends ProtoAdapter<reportCommunicateResultAns> {
        ProtoAdapter_reportCommunicateResultAns() {
            super(FieldEncoding.LENGTH_DELIMITED, reportCommunicateResultAns.class);
        }

        @Override
        public int encodedSize(reportCommunicateResultAns value) {
            // A non-null result_code of 0 is still counted, at 1 key byte plus 1 varint byte; only
            // null is left out. This differs from proto3's rule of skipping default values.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, reportCommunicateResultAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields go last, verbatim, so tags this class does not know are forwarded on
            // re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public reportCommunicateResultAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag reports the end of this message. Known tags may come in any
            // order, and a duplicate replaces the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // peekFieldEncoding picks the wire type so the raw adapter can consume
                        // exactly that field's bytes before it is stored as unknown.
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
        public reportCommunicateResultAns redact(reportCommunicateResultAns value) {
            // Leaves all three known fields intact and removes only unknown data.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Plain mutable holder; nothing is required, so build succeeds even when every field is null.
     */
    public static final class Builder extends Message.Builder<reportCommunicateResultAns, Builder> {
        public Integer result_code;

        public String result_string;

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

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public reportCommunicateResultAns build() {
            return new reportCommunicateResultAns(result_code, result_string, attach_data, buildUnknownFields());
        }
    }
}
