/*
 * Holds a request that names one label id and one user id, both unsigned 32-bit, plus an opaque
 * byte field, and converts it to and from the protobuf wire format through the Wire library. A
 * Builder collects the fields and any unknown fields, and build() passes them to the constructor,
 * which stores them unchanged; any field may be null. The nested adapter computes the size, writes
 * the bytes and reads them back, decoding by filling a new Builder tag by tag. Tags it does not
 * recognise are kept on decode and written back on encode, and redact drops only those.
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
public final class ClientDeleteLabelReq extends Message<ClientDeleteLabelReq, ClientDeleteLabelReq.Builder> {
    /**
     * These defaults are not applied by the constructor, so an id missing from the input stays
     * null rather than becoming 0.
     */
    public static final Integer DEFAULT_LABEL_ID = 0;
    public static final Integer DEFAULT_UID = 0;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    /**
     * One codec is shared by every instance and handed to the Message base class, so the inherited
     * encode helpers go through the nested adapter.
     */
    public static final ProtoAdapter<ClientDeleteLabelReq> ADAPTER = new ProtoAdapter_ClientDeleteLabelReq();
    private static final long serialVersionUID = 0L;
    /**
     * Both ids are unsigned 32-bit values held in Integer, so a wire value above 2147483647 reads
     * back as negative.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer label_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer uid;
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
    public ClientDeleteLabelReq(Integer label_id, Integer uid, ByteString attach_data) {
        this(label_id, uid, attach_data, ByteString.EMPTY);
    }

    public ClientDeleteLabelReq(Integer label_id, Integer uid, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label_id = label_id;
        this.uid = uid;
        this.attach_data = attach_data;
    }

    public ClientDeleteLabelReq.Builder newBuilder() {
        ClientDeleteLabelReq.Builder builder = new ClientDeleteLabelReq.Builder();
        builder.label_id = this.label_id;
        builder.uid = this.uid;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientDeleteLabelReq)) {
            return false;
        } else {
            ClientDeleteLabelReq o = (ClientDeleteLabelReq) other;
            // Unknown fields take part in equality, so requests that differ only in unrecognised
            // tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.label_id, o.label_id) && Internal.equals(this.uid, o.uid) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means "not yet computed", so a true
        // hash of 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.label_id != null ? this.label_id.hashCode() : 0);
            result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.label_id != null) {
            builder.append(", label_id=").append(this.label_id);
        }

        if (this.uid != null) {
            builder.append(", uid=").append(this.uid);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        // Each appended field starts with ", ", and replacing the first two characters turns that
        // into the class prefix, giving for example ClientDeleteLabelReq{label_id=1, uid=200}.
        // With every field null the buffer is empty, and the replace still yields
        // ClientDeleteLabelReq{}.
        return builder.replace(0, 2, "ClientDeleteLabelReq{").append('}').toString();
    }

    private static final class ProtoAdapter_ClientDeleteLabelReq extends ProtoAdapter<ClientDeleteLabelReq> {
        ProtoAdapter_ClientDeleteLabelReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientDeleteLabelReq.class);
        }

        /**
         * The result must match encode byte for byte, because length-prefixed writing uses it as
         * the prefix. For example, label_id 1 costs 2 bytes and uid 200 costs 3, since 200 is at
         * least 128 and needs two varint bytes.
         */
        public int encodedSize(ClientDeleteLabelReq value) {
            return (value.label_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.label_id) : 0) + (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.uid) : 0) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        /**
         * Null fields are skipped, and the unknown bytes go last, unchanged.
         */
        public void encode(ProtoWriter writer, ClientDeleteLabelReq value) throws IOException {
            if (value.label_id != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.label_id);
            }

            if (value.uid != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.uid);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            writer.writeBytes(value.unknownFields());
        }

        public ClientDeleteLabelReq decode(ProtoReader reader) throws IOException {
            ClientDeleteLabelReq.Builder builder = new ClientDeleteLabelReq.Builder();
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
                            builder.label_id(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            builder.uid(ProtoAdapter.UINT32.decode(reader));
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
         * No field here is marked for redaction, so only the unknown fields are removed and both
         * ids carry over.
         */
        public ClientDeleteLabelReq redact(ClientDeleteLabelReq value) {
            ClientDeleteLabelReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClientDeleteLabelReq, ClientDeleteLabelReq.Builder> {
        /**
         * Builder fields start as null, so anything never set is left out of the built message's
         * encoding.
         */
        public Integer label_id;
        public Integer uid;
        public ByteString attach_data;

        public Builder() {
        }

        public ClientDeleteLabelReq.Builder label_id(Integer label_id) {
            this.label_id = label_id;
            return this;
        }

        public ClientDeleteLabelReq.Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public ClientDeleteLabelReq.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        /**
         * Passes the unknown fields gathered through addUnknownField or newBuilder, together with
         * the three declared fields, to the four-argument constructor.
         */
        public ClientDeleteLabelReq build() {
            return new ClientDeleteLabelReq(this.label_id, this.uid, this.attach_data, this.buildUnknownFields());
        }
    }
}
