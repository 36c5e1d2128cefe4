/*
 * Immutable protobuf message with an unsigned result code (tag 1), a result string (tag 2) and
 * opaque attach bytes (tag 32), any of which may be null when not set. Instances come from the
 * constructors, from Builder.build(), or from ADAPTER.decode, which reads tags into a Builder and
 * then builds. ADAPTER.encode writes the same tags back, followed by any unknown fields kept from
 * decoding. newBuilder turns a message back into a Builder for edits, and equals, hashCode and
 * toString treat unknownFields as part of the value.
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

public final class ClientEditLabelAns extends Message<ClientEditLabelAns, ClientEditLabelAns.Builder> {
    /**
     * One shared adapter. The base Message constructor receives it, so encoding and decoding of
     * any instance go through ProtoAdapter_ClientEditLabelAns below.
     */
    public static final ProtoAdapter<ClientEditLabelAns> ADAPTER = new ProtoAdapter_ClientEditLabelAns();

    private static final long serialVersionUID = 0L;

    /**
     * decode leaves result_code null when tag 1 is missing; none of the methods here substitute
     * this value.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer result_code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String result_string;

    /**
     * Field number 32 is above 15, so its key (32 << 3 | 2 = 258) takes two varint bytes on the
     * wire instead of one.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 32
    )
    public final ByteString attach_data;

    public ClientEditLabelAns(Integer result_code, String result_string, ByteString attach_data) {
        // No unknown fields are carried by an instance built through this constructor.
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    public ClientEditLabelAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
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
        // Unknown fields are carried into the builder so that a rebuilt message re-encodes them
        // unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientEditLabelAns)) return false;
        ClientEditLabelAns o = (ClientEditLabelAns) other;
        // Unknown fields count toward equality, so two answers with identical known fields but
        // different unrecognised bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field. 0 means not yet computed, so a
        // message whose hash really is 0 recomputes it on every call.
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

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result_code != null) builder.append(", result_code=").append(result_code);
        if (result_string != null) builder.append(", result_string=").append(result_string);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Each present field adds a ", name=value" piece, and replace(0, 2, ...) swaps the first
        // leading ", " for the class prefix. For example, only result_code 7 gives
        // "ClientEditLabelAns{result_code=7}", and with nothing set the empty buffer becomes
        // "ClientEditLabelAns{}".
        return builder.replace(0, 2, "ClientEditLabelAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientEditLabelAns, Builder> {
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
        public ClientEditLabelAns build() {
            return new ClientEditLabelAns(result_code, result_string, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientEditLabelAns extends ProtoAdapter<ClientEditLabelAns> {
        ProtoAdapter_ClientEditLabelAns() {
            // LENGTH_DELIMITED makes an enclosing message write this one with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, ClientEditLabelAns.class);
        }

        @Override
        public int encodedSize(ClientEditLabelAns value) {
            // The result must equal what encode writes. Example: result_code 300 costs 1 key byte
            // plus 2 varint bytes = 3. A 4-byte attach_data costs 2 key bytes, 1 length byte and 4
            // data bytes = 7.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientEditLabelAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientEditLabelAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes bounded by beginMessage are used up. A tag seen
            // twice keeps the later value, because the setters just assign.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept, so fields unknown to this class survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Takes the token from beginMessage and returns the reader to the enclosing bounds.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientEditLabelAns redact(ClientEditLabelAns value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are stripped; the three known fields pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
