/*
 * Immutable protobuf message with an unsigned label id (tag 1), a repeated list of unsigned uid
 * values (tag 2), a label content string (tag 3) and opaque attach bytes (tag 32). ADAPTER.decode
 * appends every tag-2 value to the Builder's list and sets the other fields directly. build() then
 * passes that list to the constructor, which stores what Internal.immutableCopyOf returns for it.
 * newBuilder goes the other way, giving the builder a list from Internal.copyOf. Unknown fields
 * read during decode are kept and written back after the known ones on encode.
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

public final class ClientEditLabelReq extends Message<ClientEditLabelReq, ClientEditLabelReq.Builder> {
    public static final ProtoAdapter<ClientEditLabelReq> ADAPTER = new ProtoAdapter_ClientEditLabelReq();

    private static final long serialVersionUID = 0L;

    /**
     * decode leaves label_id null when tag 1 is absent; this value is not filled in by any method
     * here.
     */
    public static final Integer DEFAULT_LABEL_ID = 0;

    public static final String DEFAULT_LABEL_CONTENT = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer label_id;

    /**
     * Not packed. The adapter writes each element as its own tag-2 entry and reads them back one
     * entry at a time.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<Integer> uid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String label_content;

    /**
     * Field number 32 needs a two-byte key (258 as a varint), unlike tags 1 to 3, which need one.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 32
    )
    public final ByteString attach_data;

    public ClientEditLabelReq(Integer label_id, List<Integer> uid, String label_content, ByteString attach_data) {
        this(label_id, uid, label_content, attach_data, ByteString.EMPTY);
    }

    public ClientEditLabelReq(Integer label_id, List<Integer> uid, String label_content, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.label_id = label_id;
        // uid is the only field not stored as passed. Equality, hashing and the adapter all see
        // the result of Internal.immutableCopyOf.
        this.uid = Internal.immutableCopyOf("uid", uid);
        this.label_content = label_content;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.label_id = label_id;
        // The builder receives the list from Internal.copyOf rather than the message's own uid
        // reference.
        builder.uid = Internal.copyOf("uid", uid);
        builder.label_content = label_content;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientEditLabelReq)) return false;
        ClientEditLabelReq o = (ClientEditLabelReq) other;
        // uid is compared as a List, so order and duplicates matter: [1, 2] and [2, 1] make
        // unequal requests.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(label_id, o.label_id)
                && Internal.equals(uid, o.uid)
                && Internal.equals(label_content, o.label_content)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (label_id != null ? label_id.hashCode() : 0);
            // A null uid contributes 1 to the hash, where the other null fields contribute 0. Each
            // step multiplies by 37, so field order matters to the result.
            result = result * 37 + (uid != null ? uid.hashCode() : 1);
            result = result * 37 + (label_content != null ? label_content.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (label_id != null) builder.append(", label_id=").append(label_id);
        if (uid != null) builder.append(", uid=").append(uid);
        if (label_content != null) builder.append(", label_content=").append(label_content);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // The list prints in full and is shown even when empty. For example, label_id 3 with uid
        // [5, 300] gives "ClientEditLabelReq{label_id=3, uid=[5, 300]}", and an empty list shows
        // as "uid=[]".
        return builder.replace(0, 2, "ClientEditLabelReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientEditLabelReq, Builder> {
        public Integer label_id;

        public List<Integer> uid;

        public String label_content;

        public ByteString attach_data;

        public Builder() {
            // Starts with an empty mutable list so that decode can call builder.uid.add for each
            // tag-2 entry without going through the setter.
            uid = Internal.newMutableList();
        }

        public Builder label_id(Integer label_id) {
            this.label_id = label_id;
            return this;
        }

        public Builder uid(List<Integer> uid) {
            // Null elements are rejected here. The list itself is kept by reference, so changes
            // the caller makes to it before build() are seen by build().
            Internal.checkElementsNotNull(uid);
            this.uid = uid;
            return this;
        }

        public Builder label_content(String label_content) {
            this.label_content = label_content;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public ClientEditLabelReq build() {
            return new ClientEditLabelReq(label_id, uid, label_content, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientEditLabelReq extends ProtoAdapter<ClientEditLabelReq> {
        ProtoAdapter_ClientEditLabelReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientEditLabelReq.class);
        }

        @Override
        public int encodedSize(ClientEditLabelReq value) {
            // Each uid element is sized with its own key. Example: uid [5, 300] costs (1 key + 1
            // value) + (1 key + 2 value) = 5 bytes, and an empty list costs 0.
            return (value.label_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.label_id) : 0)
                    + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(2, value.uid)
                    + (value.label_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.label_content) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientEditLabelReq value) throws IOException {
            if (value.label_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.label_id);
            if (value.uid != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 2, value.uid);
            if (value.label_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label_content);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientEditLabelReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.label_id(ProtoAdapter.UINT32.decode(reader)); break;
                    // Each tag-2 entry appends one value, so the list is rebuilt in arrival order.
                    // A second tag-1 entry overwrites label_id instead.
                    case 2: builder.uid.add(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.label_content(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Unrecognised tags are decoded by their wire type and stored on the
                        // builder, so build() keeps them for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the bounds opened by beginMessage, using its token.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientEditLabelReq redact(ClientEditLabelReq value) {
            Builder builder = value.newBuilder();
            // Redaction only drops unknown fields; label_id, uid, label_content and attach_data
            // pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
