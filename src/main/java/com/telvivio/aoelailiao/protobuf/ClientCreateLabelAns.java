/*
 * Holds an immutable protobuf message made of an unsigned 32-bit result_code (tag 1), a
 * result_string (tag 2) and attach_data bytes (tag 32), and moves it between objects and wire
 * bytes through the Wire library. Decoding runs through the nested adapter, which fills a Builder
 * tag by tag and then calls build(). Encoding asks the same adapter for the size and then the
 * bytes, and both steps must agree. newBuilder() and the Builder's build() copy the unknown fields
 * each way, so tags this class does not define are preserved across decode, edit and re-encode.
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

public final class ClientCreateLabelAns extends Message<ClientCreateLabelAns, ClientCreateLabelAns.Builder> {
    /**
     * This is the codec instance every message of this type shares; passing it to the superclass
     * lets the base class encode instances through it.
     */
    public static final ProtoAdapter<ClientCreateLabelAns> ADAPTER = new ProtoAdapter_ClientCreateLabelAns();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are provided for callers; the class itself never substitutes them, so absent
     * fields remain null.
     */
    public static final Integer DEFAULT_RESULT_CODE = Integer.valueOf(0);

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * The unsigned 32-bit wire value is stored in a signed Integer, so values above 2147483647
     * read as negative in Java.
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

    public ClientCreateLabelAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    /**
     * The unknown fields given here are kept and written back unchanged by encode after the known
     * fields.
     */
    public ClientCreateLabelAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.attach_data = attach_data;
        // This copy of the unknown fields is what lets build() on the returned Builder reproduce
        // an equal message when nothing is changed.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientCreateLabelAns)) return false;
        ClientCreateLabelAns o = (ClientCreateLabelAns) other;
        // The check returns early on identity and on a different type, then requires the unknown
        // fields and all three fields to match, with null equal only to null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited field, with 0 meaning not yet computed. Example:
        // with unknown-field hash h, result_code null, result_string hash s and attach_data null,
        // the result is ((h*37)*37+s)*37.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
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
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Every present field starts with ", ", so replacing the first two characters yields a
        // clean prefix. For example, result_code 0 and result_string "ok" print
        // ClientCreateLabelAns{result_code=0, result_string=ok}.
        return builder.replace(0, 2, "ClientCreateLabelAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientCreateLabelAns, Builder> {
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
        public ClientCreateLabelAns build() {
            // buildUnknownFields turns what addUnknownField and addUnknownFields collected into
            // bytes for the new message.
            return new ClientCreateLabelAns(result_code, result_string, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientCreateLabelAns extends ProtoAdapter<ClientCreateLabelAns> {
        ProtoAdapter_ClientCreateLabelAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientCreateLabelAns.class);
        }

        @Override
        public int encodedSize(ClientCreateLabelAns value) {
            // This must count exactly what encode writes: key plus payload for each non-null
            // field, plus the unknown bytes. For tag 32 the key alone is two bytes.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientCreateLabelAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // The unknown fields keep their keys, so appending them raw re-emits the unrecognised
            // tags after tags 1, 2 and 32.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientCreateLabelAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at the limit set by beginMessage, and a field
            // seen twice keeps its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.result_code(ProtoAdapter.UINT32.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.result_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 32: {
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    }
                    default: {
                        // A tag outside 1, 2 and 32 is read with the raw adapter for its wire type
                        // and saved, so the message can be re-encoded without losing it.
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
        public ClientCreateLabelAns redact(ClientCreateLabelAns value) {
            Builder builder = value.newBuilder();
            // Since none of the fields is marked redacted, redaction only strips the unknown
            // fields and leaves result_code, result_string and attach_data as they were.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
