/*
 * Holds an immutable protobuf message with an unsigned 32-bit result_code (tag 1), a text
 * result_string (tag 2) and opaque attach_data bytes (tag 32), and converts it to and from the
 * wire format through the Wire library. To change a value, call newBuilder(), which copies every
 * field and the unknown fields into a mutable Builder; its build() then makes a new instance. The
 * nested adapter is exposed as ADAPTER and handed to the superclass. It does the sizing, encoding,
 * decoding and redaction, and it keeps fields with unrecognised tags as raw bytes so they survive
 * a decode-then-encode round trip.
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

public final class ClientCleanMsgAns extends Message<ClientCleanMsgAns, ClientCleanMsgAns.Builder> {
    /**
     * A single stateless codec is shared by every instance, and the constructor passes it to the
     * Message base so the base class can encode through it.
     */
    public static final ProtoAdapter<ClientCleanMsgAns> ADAPTER = new ProtoAdapter_ClientCleanMsgAns();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are declared for callers, but nothing in this class applies them, so a field
     * never set stays null and is left out of the encoding.
     */
    public static final Integer DEFAULT_RESULT_CODE = Integer.valueOf(0);

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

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

    /**
     * A field number of 32 no longer fits a one-byte key, so this field's key takes two bytes on
     * the wire, and encodedSizeWithTag counts both.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public ClientCleanMsgAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    public ClientCleanMsgAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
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
        // The unknown fields are carried over so that a modified copy still re-encodes tags this
        // class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientCleanMsgAns)) return false;
        ClientCleanMsgAns o = (ClientCleanMsgAns) other;
        // Each field is compared null-safely, and the unknown fields count too, so two messages
        // with equal known fields but different extra tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks the inherited cache as empty, so a message whose hash really is 0 recomputes
        // it on every call. Example: with unknown-field hash h, result_code 5 and the other fields
        // null, the result is ((h*37+5)*37)*37.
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
        // Each present field was appended with a leading ", ", and replace swaps those first two
        // characters for the prefix. With result_code 3 alone the output is
        // ClientCleanMsgAns{result_code=3}; with every field null, the empty buffer becomes
        // ClientCleanMsgAns{}.
        return builder.replace(0, 2, "ClientCleanMsgAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientCleanMsgAns, Builder> {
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
        public ClientCleanMsgAns build() {
            return new ClientCleanMsgAns(result_code, result_string, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientCleanMsgAns extends ProtoAdapter<ClientCleanMsgAns> {
        ProtoAdapter_ClientCleanMsgAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientCleanMsgAns.class);
        }

        @Override
        public int encodedSize(ClientCleanMsgAns value) {
            // This must agree byte for byte with encode: each non-null field costs its key plus
            // its payload, and the unknown fields add their raw length.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientCleanMsgAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // The unknown fields are already fully encoded with their tags, so they are appended
            // as raw bytes after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientCleanMsgAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bounds set by beginMessage are reached. If a tag appears
            // twice, the later value overwrites the earlier one in the builder.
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
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept with that encoding, so re-encoding writes it back.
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
        public ClientCleanMsgAns redact(ClientCleanMsgAns value) {
            Builder builder = value.newBuilder();
            // No field is marked as redacted, so only the unknown fields are dropped and the known
            // values pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
