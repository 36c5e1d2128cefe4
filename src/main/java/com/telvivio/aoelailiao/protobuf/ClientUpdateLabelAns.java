/*
 * Represents the answer to a label update as a protobuf message: an unsigned result code, a result
 * text and opaque attachment bytes. Instances are immutable, and the Builder gathers values before
 * build() creates one, carrying along any unknown fields. ADAPTER converts to and from wire bytes:
 * encode writes the non-null fields in tag order and then the unknown bytes, and decode loops over
 * tags into a fresh Builder. encodedSize has to match encode exactly.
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

public final class ClientUpdateLabelAns extends Message<ClientUpdateLabelAns, ClientUpdateLabelAns.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * The single codec for this type, passed to Message by the constructor so each instance can
     * serialize itself.
     */
    public static final ProtoAdapter<ClientUpdateLabelAns> ADAPTER = new ProtoAdapter_ClientUpdateLabelAns();

    /**
     * Decoding never fills these in: a missing tag leaves its field null.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * Tag 1 is an unsigned varint; a code of 0 that is set explicitly is still written, because
     * encode tests only for null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;

    /**
     * Tag 2 is a length-delimited string, stored on the wire as its UTF-8 bytes.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;

    /**
     * Field number 32 makes a two-byte key, since 32 times 8 is 256, which exceeds the one-byte
     * varint maximum of 127.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Shorthand that passes empty unknown fields.
     */
    public ClientUpdateLabelAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    /**
     * No field is checked for null; null stands for absent in encoding, equality and printing
     * alike.
     */
    public ClientUpdateLabelAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    /**
     * Field values and unknown bytes are copied into a new builder, so editing the builder leaves
     * this message unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = this.result_code;
        builder.result_string = this.result_string;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Two answers are equal only when their unknown fields match too; Internal.equals treats a
     * pair of nulls as equal.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientUpdateLabelAns)) {
            return false;
        } else {
            ClientUpdateLabelAns o = (ClientUpdateLabelAns) other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.result_code, o.result_code) && Internal.equals(this.result_string, o.result_string) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    /**
     * Zero in the inherited hashCode cache means not computed, so a true hash of 0 is recomputed
     * each call; null fields fold in as 0 at each multiply by 37.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.result_code != null ? this.result_code.hashCode() : 0);
            result = result * 37 + (this.result_string != null ? this.result_string.hashCode() : 0);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Only non-null fields are printed. replace turns the first ", " into ClientUpdateLabelAns{,
     * and with no fields set the empty buffer becomes ClientUpdateLabelAns{}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.result_code != null) {
            builder.append(", result_code=").append(this.result_code);
        }

        if (this.result_string != null) {
            builder.append(", result_string=").append(this.result_string);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        return builder.replace(0, 2, "ClientUpdateLabelAns{").append('}').toString();
    }

    private static final class ProtoAdapter_ClientUpdateLabelAns extends ProtoAdapter<ClientUpdateLabelAns> {
        ProtoAdapter_ClientUpdateLabelAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientUpdateLabelAns.class);
        }

        /**
         * Example: result_code = 0 and result_string "ok" give 1 key + 1 value byte, plus 1 key +
         * 1 length + 2 text bytes, 6 bytes in all.
         */
        public int encodedSize(ClientUpdateLabelAns value) {
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0) + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClientUpdateLabelAns value) throws IOException {
            if (value.result_code != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            }

            if (value.result_string != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            // Writes the kept unknown bytes after the known fields, so tags this class does not
            // name survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * The loop stops when nextTag returns -1 at this message's end. A repeated scalar tag
         * replaces the earlier value. The beginMessage token has to be given back to endMessage.
         */
        public ClientUpdateLabelAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.result_code(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.result_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded with the raw adapter for their wire type
                        // and kept as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Only unknown fields are removed; result_code, result_string and attach_data pass through
         * unchanged.
         */
        public ClientUpdateLabelAns redact(ClientUpdateLabelAns value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Setters overwrite and return the builder for chaining; fields start null.
     */
    public static final class Builder extends Message.Builder<ClientUpdateLabelAns, Builder> {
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

        public ClientUpdateLabelAns build() {
            return new ClientUpdateLabelAns(this.result_code, this.result_string, this.attach_data, this.buildUnknownFields());
        }
    }
}
