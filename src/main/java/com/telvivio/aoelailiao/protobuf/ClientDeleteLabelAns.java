/*
 * Holds a reply made of an unsigned result code, a result text and an opaque byte field, and
 * converts it to and from the protobuf wire format through the Wire library. A Builder collects
 * the fields and any unknown fields, and build() passes them to the constructor, which stores them
 * unchanged; any field may be null. The nested adapter computes the size, writes the bytes and
 * reads them back, decoding by filling a new Builder tag by tag. Tags it does not recognise are
 * kept on decode and written back on encode, and redact drops only those.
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

@SuppressWarnings("ALL")
public final class ClientDeleteLabelAns extends Message<ClientDeleteLabelAns, ClientDeleteLabelAns.Builder> {
    /**
     * These defaults are not applied by the constructor, so a field missing from the input stays
     * null rather than becoming 0 or "".
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    /**
     * One codec is shared by every instance and handed to the Message base class, so the inherited
     * encode helpers go through the nested adapter.
     */
    public static final ProtoAdapter<ClientDeleteLabelAns> ADAPTER = new ProtoAdapter_ClientDeleteLabelAns();
    private static final long serialVersionUID = 0L;
    /**
     * This unsigned 32-bit value is held in an Integer, so a wire value above 2147483647 reads
     * back as negative.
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
    /**
     * Tag 32 needs a two-byte key on the wire, since (32 << 3) | 2 = 258 does not fit in one
     * varint byte.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Use this form when no unknown fields need carrying.
     */
    public ClientDeleteLabelAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    public ClientDeleteLabelAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    public ClientDeleteLabelAns.Builder newBuilder() {
        ClientDeleteLabelAns.Builder builder = new ClientDeleteLabelAns.Builder();
        builder.result_code = this.result_code;
        builder.result_string = this.result_string;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientDeleteLabelAns)) {
            return false;
        } else {
            ClientDeleteLabelAns o = (ClientDeleteLabelAns) other;
            // Unknown fields take part in equality, so replies that differ only in unrecognised
            // tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.result_code, o.result_code) && Internal.equals(this.result_string, o.result_string) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means "not yet computed", so a true
        // hash of 0 is recomputed on every call.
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

        // Each appended field starts with ", ", and replacing the first two characters turns that
        // into the class prefix, giving for example ClientDeleteLabelAns{result_code=0,
        // result_string=ok}. If all fields are null the buffer is empty, and the replace still
        // yields ClientDeleteLabelAns{}.
        return builder.replace(0, 2, "ClientDeleteLabelAns{").append('}').toString();
    }

    private static final class ProtoAdapter_ClientDeleteLabelAns extends ProtoAdapter<ClientDeleteLabelAns> {
        ProtoAdapter_ClientDeleteLabelAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientDeleteLabelAns.class);
        }

        public int encodedSize(ClientDeleteLabelAns value) {
            // The result must match encode byte for byte, because length-prefixed writing uses it
            // as the prefix. For example, result_code 0 costs 2 bytes (key plus one varint byte),
            // 300 costs 3 because it needs two varint bytes, and a null field costs nothing.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0) + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        /**
         * Null fields are skipped, so a default value is written only if it was set explicitly;
         * the unknown bytes go last, unchanged.
         */
        public void encode(ProtoWriter writer, ClientDeleteLabelAns value) throws IOException {
            if (value.result_code != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            }

            if (value.result_string != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            writer.writeBytes(value.unknownFields());
        }

        public ClientDeleteLabelAns decode(ProtoReader reader) throws IOException {
            ClientDeleteLabelAns.Builder builder = new ClientDeleteLabelAns.Builder();
            // The token marks this message's bounds; nextTag returns -1 once they are reached, and
            // endMessage must get the same token before the builder is built.
            long token = reader.beginMessage();

            // The outer loop runs only once: the inner loop drains every tag and the body then
            // returns.
            while (true) {
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            // If a tag appears twice, the setter overwrites the earlier value, so
                            // the last one wins.
                            builder.result_code(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            builder.result_string(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 32:
                            builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and kept, so a later encode writes them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        /**
         * No field here is marked for redaction, so only the unknown fields are removed and the
         * code and text carry over.
         */
        public ClientDeleteLabelAns redact(ClientDeleteLabelAns value) {
            ClientDeleteLabelAns.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClientDeleteLabelAns, ClientDeleteLabelAns.Builder> {
        /**
         * Builder fields start as null, so anything never set is left out of the built message's
         * encoding.
         */
        public Integer result_code;
        public String result_string;
        public ByteString attach_data;

        public Builder() {
        }

        public ClientDeleteLabelAns.Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public ClientDeleteLabelAns.Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public ClientDeleteLabelAns.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        /**
         * Passes the unknown fields gathered through addUnknownField or newBuilder, together with
         * the three declared fields, to the four-argument constructor.
         */
        public ClientDeleteLabelAns build() {
            return new ClientDeleteLabelAns(this.result_code, this.result_string, this.attach_data, this.buildUnknownFields());
        }
    }
}
