/*
 * Represents a label update request as a protobuf message: an unsigned uid, a repeated list of
 * LabelInfo and opaque attachment bytes. Messages are immutable and hold their own copy of the
 * list, while the Builder holds a mutable list that decode appends to. ADAPTER encodes the set
 * fields in tag order followed by unknown bytes, and decodes tags into a Builder until the message
 * ends. encodedSize and encode must account for the same bytes, including each list element
 * separately.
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
import java.util.List;

import okio.ByteString;

public final class ClientUpdateLabelReq extends Message<ClientUpdateLabelReq, ClientUpdateLabelReq.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * The codec shared by all instances; the constructor passes it to Message.
     */
    public static final ProtoAdapter<ClientUpdateLabelReq> ADAPTER = new ProtoAdapter_ClientUpdateLabelReq();

    /**
     * Missing uid or attach_data tags stay null after decoding rather than taking these values.
     */
    public static final Integer DEFAULT_UID = 0;
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer uid;

    /**
     * Repeated field: each element is written as its own tag-2 length-delimited record, and order
     * is kept.
     */
    @WireField(
            tag = 2,
            adapter = "com.telvivio.aoelailiao.protobuf.LabelInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LabelInfo> label_info;

    /**
     * Tag 32 takes a two-byte key because 32 shifted left three bits is 256, above the one-byte
     * varint limit of 127.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Passes empty unknown fields to the full constructor.
     */
    public ClientUpdateLabelReq(Integer uid, List<LabelInfo> label_info, ByteString attach_data) {
        this(uid, label_info, attach_data, ByteString.EMPTY);
    }

    public ClientUpdateLabelReq(Integer uid, List<LabelInfo> label_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        // Stores an immutable copy, so later changes to the caller's or builder's list do not show
        // through this message.
        this.label_info = Internal.immutableCopyOf("label_info", label_info);
        this.attach_data = attach_data;
    }

    /**
     * Gives the builder a mutable copy of the list, so adding to it does not touch this message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = this.uid;
        builder.label_info = Internal.copyOf("label_info", this.label_info);
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Equality compares unknown fields, uid, the list element by element, and attach_data.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientUpdateLabelReq)) {
            return false;
        } else {
            ClientUpdateLabelReq o = (ClientUpdateLabelReq) other;
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.uid, o.uid) && Internal.equals(this.label_info, o.label_info) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    /**
     * The hash is cached in the inherited hashCode field, and 0 means not yet computed; fields are
     * combined with a multiplier of 37.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.uid != null ? this.uid.hashCode() : 0);
            result = result * 37 + (this.label_info != null ? this.label_info.hashCode() : 1);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each field prints after ", ", and the first two characters are then replaced by the type
     * name.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.uid != null) {
            builder.append(", uid=").append(this.uid);
        }

        if (this.label_info != null) {
            builder.append(", label_info=").append(this.label_info);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        return builder.replace(0, 2, "ClientUpdateLabelReq{").append('}').toString();
    }

    private static final class ProtoAdapter_ClientUpdateLabelReq extends ProtoAdapter<ClientUpdateLabelReq> {
        ProtoAdapter_ClientUpdateLabelReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientUpdateLabelReq.class);
        }

        /**
         * asRepeated sums a keyed record per element, and an empty list adds 0. Two LabelInfo
         * elements whose bodies are 3 bytes each cost (1 key + 1 length + 3) × 2 = 10 bytes.
         */
        public int encodedSize(ClientUpdateLabelReq value) {
            return (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid) : 0) + LabelInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.label_info) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClientUpdateLabelReq value) throws IOException {
            if (value.uid != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
            }

            if (value.label_info != null) {
                LabelInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.label_info);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            // Unknown bytes come last, so re-encoding keeps tags this class does not name.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * nextTag yields -1 at the end of this message, and the beginMessage token must be
         * returned to endMessage. A scalar tag seen twice keeps the last value.
         */
        public ClientUpdateLabelReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.uid(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        // Appends rather than replaces, so every tag-2 record adds one element in
                        // arrival order; this relies on the builder's list already existing and
                        // being mutable.
                        builder.label_info.add(LabelInfo.ADAPTER.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Other tags are read with the raw adapter for their wire type and kept as
                        // unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redacts each LabelInfo inside the builder's own copy of the list, then drops unknown
         * fields; uid and attach_data are kept.
         */
        public ClientUpdateLabelReq redact(ClientUpdateLabelReq value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.label_info, LabelInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClientUpdateLabelReq, Builder> {
        public Integer uid;
        public List<LabelInfo> label_info;
        public ByteString attach_data;

        public Builder() {
            // Starts with an empty mutable list so decode can append elements without a null
            // check.
            this.label_info = Internal.newMutableList();
        }

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Rejects lists that contain null elements, then keeps the caller's list itself; build()
         * copies it.
         */
        public Builder label_info(List<LabelInfo> label_info) {
            Internal.checkElementsNotNull(label_info);
            this.label_info = label_info;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        public ClientUpdateLabelReq build() {
            return new ClientUpdateLabelReq(this.uid, this.label_info, this.attach_data, this.buildUnknownFields());
        }
    }
}
