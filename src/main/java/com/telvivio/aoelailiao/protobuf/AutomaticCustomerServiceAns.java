/*
 * Defines an immutable answer message holding an unsigned code, a text string and an opaque byte
 * payload, together with the Wire adapter that turns it into protobuf bytes and back. Decoding
 * runs through the nested adapter, which fills a Builder field by field and then calls build().
 * Encoding reads the public final fields directly. newBuilder() copies an instance back into a
 * Builder, so a changed copy can be made without touching the original. Tags this class does not
 * declare are kept as unknown-field bytes, count in equals and hashCode, and are written back
 * after the known fields.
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

public final class AutomaticCustomerServiceAns extends Message<AutomaticCustomerServiceAns, AutomaticCustomerServiceAns.Builder> {
    /**
     * Single shared codec, handed to the Message base by the constructors so each instance can
     * serialize itself.
     */
    public static final ProtoAdapter<AutomaticCustomerServiceAns> ADAPTER = new ProtoAdapter_AutomaticCustomerServiceAns();
    /**
     * Not applied anywhere in this class: a field missing on the wire decodes to null, not to this
     * value.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    /**
     * Written as an unsigned 32-bit varint, so 5 becomes the bytes 0x08 0x05. A negative Integer
     * is treated as a large unsigned value and takes five value bytes.
     */
    @WireField(
            tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;
    @WireField(
            tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;
    /**
     * Tag 32 is above 15, so its key (32 << 3 | 2 = 258) takes two varint bytes instead of one.
     */
    @WireField(
            tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public AutomaticCustomerServiceAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    /**
     * Any field may be null, meaning absent. unknownFields holds the raw bytes of undeclared tags
     * and is dereferenced by hashCode and encodedSize.
     */
    public AutomaticCustomerServiceAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    /**
     * Copies the field references and unknown bytes into a fresh Builder. The String and
     * ByteString values are shared, not copied, and both types are immutable.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = this.result_code;
        builder.result_string = this.result_string;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AutomaticCustomerServiceAns)) {
            return false;
        } else {
            AutomaticCustomerServiceAns o = (AutomaticCustomerServiceAns) other;
            // Unknown fields take part, so two messages with equal known fields but different
            // extra tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.result_code, o.result_code) && Internal.equals(this.result_string, o.result_string) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // The cached value lives in the inherited hashCode field, where 0 means not yet computed.
        // A message whose hash really is 0 is recomputed on each call and gives the same result
        // each time.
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

        // Each present field added a leading ", ", and replace swaps those first two chars for the
        // class prefix. With every field null the builder is empty, replace clamps its range, and
        // the result is AutomaticCustomerServiceAns{}.
        return builder.replace(0, 2, "AutomaticCustomerServiceAns{").append('}').toString();
    }

    private static final class ProtoAdapter_AutomaticCustomerServiceAns extends ProtoAdapter<AutomaticCustomerServiceAns> {
        ProtoAdapter_AutomaticCustomerServiceAns() {
            super(FieldEncoding.LENGTH_DELIMITED, AutomaticCustomerServiceAns.class);
        }

        /**
         * Must agree byte for byte with encode, and null fields add nothing. For example,
         * result_code 5 plus result_string "ok" gives 2 + 4 = 6 bytes before any unknown fields.
         */
        public int encodedSize(AutomaticCustomerServiceAns value) {
            return (value.result_code != null ? UINT32.encodedSizeWithTag(1, value.result_code) : 0) + (value.result_string != null ? STRING.encodedSizeWithTag(2, value.result_string) : 0) + (value.attach_data != null ? BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AutomaticCustomerServiceAns value) throws IOException {
            if (value.result_code != null) {
                UINT32.encodeWithTag(writer, 1, value.result_code);
            }

            if (value.result_string != null) {
                STRING.encodeWithTag(writer, 2, value.result_string);
            }

            if (value.attach_data != null) {
                BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            // Unknown fields go last, so a decoded-then-encoded message keeps extra tags, though
            // after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        public AutomaticCustomerServiceAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bound the reader to this message's length, so nextTag
            // returns -1 at its end instead of reading into the enclosing data.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A tag seen twice overwrites the Builder field, so the last value on the wire
                // wins.
                switch (tag) {
                    case 1:
                        builder.result_code(UINT32.decode(reader));
                        break;
                    case 2:
                        builder.result_string(STRING.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(BYTES.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept as bytes rather than dropped.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Only unknown fields are removed. No field here is marked redacted, so the three known
         * values pass through unchanged.
         */
        public AutomaticCustomerServiceAns redact(AutomaticCustomerServiceAns value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<AutomaticCustomerServiceAns, Builder> {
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

        /**
         * Performs no checks, so any field left unset stays null in the message.
         */
        public AutomaticCustomerServiceAns build() {
            return new AutomaticCustomerServiceAns(this.result_code, this.result_string, this.attach_data, this.buildUnknownFields());
        }
    }
}
