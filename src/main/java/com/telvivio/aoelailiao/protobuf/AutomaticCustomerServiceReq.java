/*
 * Defines an immutable request message with four unsigned numeric fields and an opaque byte
 * payload, together with the Wire adapter that serializes it. Decoding walks the tags, sets the
 * matching Builder field and ends in build(). Encoding writes the non-null fields in ascending tag
 * order, followed by any unknown-field bytes. newBuilder() turns a message back into a Builder
 * holding the same values, so a modified copy can be built. All five fields are nullable, and null
 * means the field is absent on the wire.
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

public final class AutomaticCustomerServiceReq extends Message<AutomaticCustomerServiceReq, AutomaticCustomerServiceReq.Builder> {
    public static final ProtoAdapter<AutomaticCustomerServiceReq> ADAPTER = new ProtoAdapter_AutomaticCustomerServiceReq();
    /**
     * These defaults are not applied by the code here; a field missing when decoding stays null.
     */
    public static final Integer DEFAULT_AUTO_CUSTOMER_ID = 0;
    public static final Integer DEFAULT_PARENT_ID = 0;
    public static final Integer DEFAULT_PARENT_CHILD = 0;
    public static final Integer DEFAULT_SEX = 0;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    /**
     * All four numeric fields use UINT32. The Java int bits are written as an unsigned varint, so
     * values 0 to 127 take one byte and -1 takes five.
     */
    @WireField(
            tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer auto_customer_id;
    @WireField(
            tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer parent_id;
    @WireField(
            tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer parent_child;
    @WireField(
            tag = 4, adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer sex;
    /**
     * Tag 32 needs a two-byte key, so even a non-null empty payload costs three bytes: the key
     * plus a zero length.
     */
    @WireField(
            tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Same as the six-argument form, with no unknown fields.
     */
    public AutomaticCustomerServiceReq(Integer auto_customer_id, Integer parent_id, Integer parent_child, Integer sex, ByteString attach_data) {
        this(auto_customer_id, parent_id, parent_child, sex, attach_data, ByteString.EMPTY);
    }

    /**
     * Stores the references as given with no range or null checks, so callers decide which fields
     * are present.
     */
    public AutomaticCustomerServiceReq(Integer auto_customer_id, Integer parent_id, Integer parent_child, Integer sex, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.auto_customer_id = auto_customer_id;
        this.parent_id = parent_id;
        this.parent_child = parent_child;
        this.sex = sex;
        this.attach_data = attach_data;
    }

    /**
     * Values are shared, not copied. Integer and ByteString are immutable, so changing the Builder
     * replaces references rather than altering this message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.auto_customer_id = this.auto_customer_id;
        builder.parent_id = this.parent_id;
        builder.parent_child = this.parent_child;
        builder.sex = this.sex;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AutomaticCustomerServiceReq)) {
            return false;
        } else {
            AutomaticCustomerServiceReq o = (AutomaticCustomerServiceReq) other;
            // Compares the unknown bytes first, then each field, with null equal only to null.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.auto_customer_id, o.auto_customer_id) && Internal.equals(this.parent_id, o.parent_id) && Internal.equals(this.parent_child, o.parent_child) && Internal.equals(this.sex, o.sex) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // Each step computes result * 37 plus the field's hash, using 0 for null, and int overflow
        // simply wraps. Starting from unknown-field hash U with only sex = 1 set, the result is U
        // * 37^5 + 37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.auto_customer_id != null ? this.auto_customer_id.hashCode() : 0);
            result = result * 37 + (this.parent_id != null ? this.parent_id.hashCode() : 0);
            result = result * 37 + (this.parent_child != null ? this.parent_child.hashCode() : 0);
            result = result * 37 + (this.sex != null ? this.sex.hashCode() : 0);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.auto_customer_id != null) {
            builder.append(", auto_customer_id=").append(this.auto_customer_id);
        }

        if (this.parent_id != null) {
            builder.append(", parent_id=").append(this.parent_id);
        }

        if (this.parent_child != null) {
            builder.append(", parent_child=").append(this.parent_child);
        }

        if (this.sex != null) {
            builder.append(", sex=").append(this.sex);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        // Only present fields appear, in tag order. For example, parent_id 7 alone prints
        // AutomaticCustomerServiceReq{parent_id=7}.
        return builder.replace(0, 2, "AutomaticCustomerServiceReq{").append('}').toString();
    }

    private static final class ProtoAdapter_AutomaticCustomerServiceReq extends ProtoAdapter<AutomaticCustomerServiceReq> {
        ProtoAdapter_AutomaticCustomerServiceReq() {
            super(FieldEncoding.LENGTH_DELIMITED, AutomaticCustomerServiceReq.class);
        }

        /**
         * Sums each present field's tagged size plus the unknown bytes. For example,
         * auto_customer_id 1 and sex 2 give 2 + 2 = 4 bytes. This must match what encode writes,
         * or an enclosing length prefix would be wrong.
         */
        public int encodedSize(AutomaticCustomerServiceReq value) {
            return (value.auto_customer_id != null ? UINT32.encodedSizeWithTag(1, value.auto_customer_id) : 0) + (value.parent_id != null ? UINT32.encodedSizeWithTag(2, value.parent_id) : 0) + (value.parent_child != null ? UINT32.encodedSizeWithTag(3, value.parent_child) : 0) + (value.sex != null ? UINT32.encodedSizeWithTag(4, value.sex) : 0) + (value.attach_data != null ? BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AutomaticCustomerServiceReq value) throws IOException {
            if (value.auto_customer_id != null) {
                UINT32.encodeWithTag(writer, 1, value.auto_customer_id);
            }

            if (value.parent_id != null) {
                UINT32.encodeWithTag(writer, 2, value.parent_id);
            }

            if (value.parent_child != null) {
                UINT32.encodeWithTag(writer, 3, value.parent_child);
            }

            if (value.sex != null) {
                UINT32.encodeWithTag(writer, 4, value.sex);
            }

            if (value.attach_data != null) {
                BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            // Unknown bytes follow the known fields, so a round trip keeps tags this class does
            // not declare.
            writer.writeBytes(value.unknownFields());
        }

        public AutomaticCustomerServiceReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Scopes the reader to this message so nextTag reports -1 at its end.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Repeated tags overwrite: if tag 4 arrives twice, the second sex value is kept.
                switch (tag) {
                    case 1:
                        builder.auto_customer_id(UINT32.decode(reader));
                        break;
                    case 2:
                        builder.parent_id(UINT32.decode(reader));
                        break;
                    case 3:
                        builder.parent_child(UINT32.decode(reader));
                        break;
                    case 4:
                        builder.sex(UINT32.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(BYTES.decode(reader));
                        break;
                    default:
                        // Keeps undeclared tags as raw bytes of their wire type so encode can
                        // re-emit them.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Drops only unknown fields; the five declared values are copied unchanged.
         */
        public AutomaticCustomerServiceReq redact(AutomaticCustomerServiceReq value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart with public fields, filled by decode and newBuilder. Its setters return
     * this for chaining and do no validation.
     */
    public static final class Builder extends Message.Builder<AutomaticCustomerServiceReq, Builder> {
        public Integer auto_customer_id;
        public Integer parent_id;
        public Integer parent_child;
        public Integer sex;
        public ByteString attach_data;

        public Builder() {
        }

        public Builder auto_customer_id(Integer auto_customer_id) {
            this.auto_customer_id = auto_customer_id;
            return this;
        }

        public Builder parent_id(Integer parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        public Builder parent_child(Integer parent_child) {
            this.parent_child = parent_child;
            return this;
        }

        public Builder sex(Integer sex) {
            this.sex = sex;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        /**
         * Unset fields stay null, and buildUnknownFields supplies whatever addUnknownField
         * collected.
         */
        public AutomaticCustomerServiceReq build() {
            return new AutomaticCustomerServiceReq(this.auto_customer_id, this.parent_id, this.parent_child, this.sex, this.attach_data, this.buildUnknownFields());
        }
    }
}
