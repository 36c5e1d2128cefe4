/*
 * Holds a request made of a list of unsigned 32-bit ids, a text content field and an opaque byte
 * field, and converts it to and from the protobuf wire format through the Wire library. Callers
 * fill a Builder, and build() passes its fields and any collected unknown fields to the
 * constructor. The constructor freezes the id list so the message cannot change after it is built.
 * The nested adapter computes the size, writes the bytes and reads them back; its decode fills a
 * fresh Builder tag by tag before building. Unknown tags survive a decode and are written back by
 * encode, while redact drops them.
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

@SuppressWarnings("ALL")
public final class ClientCreateLabelReq extends Message<ClientCreateLabelReq, ClientCreateLabelReq.Builder> {
    /**
     * These defaults are not applied by the constructor, so an unset field stays null and is left
     * out when encoding.
     */
    public static final String DEFAULT_LABEL_CONTENT = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    /**
     * One codec is shared by every instance and handed to the Message base class, so the inherited
     * encode helpers go through the nested adapter.
     */
    public static final ProtoAdapter<ClientCreateLabelReq> ADAPTER = new ProtoAdapter_ClientCreateLabelReq();
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 is written as one key per element rather than packed. A value above 2147483647 shows
     * up as a negative Integer.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> uid;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String label_content;
    /**
     * Tag 32 needs a two-byte key on the wire, since (32 << 3) | 2 = 258 does not fit in one
     * varint byte.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public ClientCreateLabelReq(List<Integer> uid, String label_content, ByteString attach_data) {
        this(uid, label_content, attach_data, ByteString.EMPTY);
    }

    public ClientCreateLabelReq(List<Integer> uid, String label_content, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores an unmodifiable copy, so later edits to the caller's or the builder's list never
        // reach this message or its cached hash.
        this.uid = Internal.immutableCopyOf("uid", uid);
        this.label_content = label_content;
        this.attach_data = attach_data;
    }

    public ClientCreateLabelReq.Builder newBuilder() {
        ClientCreateLabelReq.Builder builder = new ClientCreateLabelReq.Builder();
        // Copies back into a mutable list, because the message's own list is unmodifiable and the
        // builder must accept adds.
        builder.uid = Internal.copyOf("uid", this.uid);
        builder.label_content = this.label_content;
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientCreateLabelReq)) {
            return false;
        } else {
            ClientCreateLabelReq o = (ClientCreateLabelReq) other;
            // Unknown fields take part in equality, so two messages that differ only in
            // unrecognised tags are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.uid, o.uid) && Internal.equals(this.label_content, o.label_content) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means "not yet computed", so a true
        // hash of 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.uid != null ? this.uid.hashCode() : 1);
            result = result * 37 + (this.label_content != null ? this.label_content.hashCode() : 0);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.uid != null) {
            builder.append(", uid=").append(this.uid);
        }

        if (this.label_content != null) {
            builder.append(", label_content=").append(this.label_content);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        // Each appended field starts with ", ", and replacing the first two characters turns that
        // into the class prefix. For example, uid [5, 7] and content "a" give
        // ClientCreateLabelReq{uid=[5, 7], label_content=a}.
        return builder.replace(0, 2, "ClientCreateLabelReq{").append('}').toString();
    }

    private static final class ProtoAdapter_ClientCreateLabelReq extends ProtoAdapter<ClientCreateLabelReq> {
        ProtoAdapter_ClientCreateLabelReq() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientCreateLabelReq.class);
        }

        /**
         * The result must match encode byte for byte, because length-prefixed writing uses it as
         * the prefix. For example, uid [5] costs 2 bytes, content "ab" costs 4 (key, length and
         * two bytes), and three attach bytes cost 6 because the tag-32 key takes two bytes.
         */
        public int encodedSize(ClientCreateLabelReq value) {
            return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.uid) + (value.label_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.label_content) : 0) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        /**
         * Writes the known fields in tag order, then appends the preserved unknown bytes
         * unchanged.
         */
        public void encode(ProtoWriter writer, ClientCreateLabelReq value) throws IOException {
            if (value.uid != null) {
                ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.uid);
            }

            if (value.label_content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.label_content);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            writer.writeBytes(value.unknownFields());
        }

        public ClientCreateLabelReq decode(ProtoReader reader) throws IOException {
            ClientCreateLabelReq.Builder builder = new ClientCreateLabelReq.Builder();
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
                            // Each tag-1 occurrence appends one element, so the ids keep their
                            // wire order.
                            builder.uid.add(ProtoAdapter.UINT32.decode(reader));
                            break;
                        case 2:
                            // If a tag appears twice, the setter overwrites the earlier value, so
                            // the last one wins.
                            builder.label_content(ProtoAdapter.STRING.decode(reader));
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
         * declared fields carry over as they are.
         */
        public ClientCreateLabelReq redact(ClientCreateLabelReq value) {
            ClientCreateLabelReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClientCreateLabelReq, ClientCreateLabelReq.Builder> {
        /**
         * Starts as an empty mutable list so decode can add to it directly.
         */
        public List<Integer> uid = Internal.newMutableList();
        public String label_content;
        public ByteString attach_data;

        public Builder() {
        }

        /**
         * Rejects null elements, then keeps the given list itself rather than a copy; build()
         * makes the frozen copy.
         */
        public ClientCreateLabelReq.Builder uid(List<Integer> uid) {
            Internal.checkElementsNotNull(uid);
            this.uid = uid;
            return this;
        }

        public ClientCreateLabelReq.Builder label_content(String label_content) {
            this.label_content = label_content;
            return this;
        }

        public ClientCreateLabelReq.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        /**
         * Passes the unknown fields gathered through addUnknownField or newBuilder, together with
         * the three declared fields, to the four-argument constructor.
         */
        public ClientCreateLabelReq build() {
            return new ClientCreateLabelReq(this.uid, this.label_content, this.attach_data, this.buildUnknownFields());
        }
    }
}
