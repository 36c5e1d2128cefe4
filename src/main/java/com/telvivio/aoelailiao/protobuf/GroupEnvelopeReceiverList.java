/*
 * Wraps a repeated list of unsigned 32-bit values under field tag 1 and converts it to and from
 * protobuf wire bytes through the shared ADAPTER. Decoding fills a Builder with one element per
 * tag-1 entry, keeps every other tag as an unknown field, and then calls build(), which passes the
 * list and those leftover bytes to the constructor. encode writes the list first and then replays
 * the unknown bytes, so tags this class does not know survive a decode-then-encode round trip.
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

public final class GroupEnvelopeReceiverList extends Message<GroupEnvelopeReceiverList, GroupEnvelopeReceiverList.Builder> {
    /**
     * There is one adapter instance, and every constructor hands it to the superclass;
     * encodedSize, encode, decode and redact all run through it.
     */
    public static final ProtoAdapter<GroupEnvelopeReceiverList> ADAPTER = new ProtoAdapter_GroupEnvelopeReceiverList();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> group_envelope_receivers;

    public GroupEnvelopeReceiverList(List<Integer> group_envelope_receivers) {
        this(group_envelope_receivers, ByteString.EMPTY);
    }

    public GroupEnvelopeReceiverList(List<Integer> group_envelope_receivers, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_envelope_receivers = Internal.immutableCopyOf("group_envelope_receivers", group_envelope_receivers);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder receives its list from Internal.copyOf rather than the message's own field,
        // so adding to builder.group_envelope_receivers does not change this message.
        builder.group_envelope_receivers = Internal.copyOf("group_envelope_receivers", group_envelope_receivers);
        // The unknown bytes are carried over so that a message rebuilt from this builder still
        // encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupEnvelopeReceiverList)) return false;
        GroupEnvelopeReceiverList o = (GroupEnvelopeReceiverList) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_envelope_receivers, o.group_envelope_receivers);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet; a message whose hash
        // really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list hash is folded in with a factor of 37, and a null list contributes 1.
            result = result * 37 + (group_envelope_receivers != null ? group_envelope_receivers.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_envelope_receivers != null) builder.append(", group_envelope_receivers=").append(group_envelope_receivers);
        // Each present field is appended with a leading ", ", so replacing the first two
        // characters gives, for example, GroupEnvelopeReceiverList{group_envelope_receivers=[5,
        // 7]}.
        return builder.replace(0, 2, "GroupEnvelopeReceiverList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GroupEnvelopeReceiverList, Builder> {
        public List<Integer> group_envelope_receivers;

        public Builder() {
            // The builder starts with a mutable list so that decode can append elements one at a
            // time with add.
            group_envelope_receivers = Internal.newMutableList();
        }

        public Builder group_envelope_receivers(List<Integer> group_envelope_receivers) {
            // A list holding a null element is rejected; otherwise the list is stored as passed,
            // so later changes the caller makes to it show up in build().
            Internal.checkElementsNotNull(group_envelope_receivers);
            this.group_envelope_receivers = group_envelope_receivers;
            return this;
        }

        @Override
        public GroupEnvelopeReceiverList build() {
            return new GroupEnvelopeReceiverList(group_envelope_receivers, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GroupEnvelopeReceiverList extends ProtoAdapter<GroupEnvelopeReceiverList> {
        ProtoAdapter_GroupEnvelopeReceiverList() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupEnvelopeReceiverList.class);
        }

        @Override
        public int encodedSize(GroupEnvelopeReceiverList value) {
            // This size must match what encode writes byte for byte: one key plus one varint per
            // element, then the raw unknown bytes. For example, [5, 300] costs (1+1)+(1+2) = 5
            // bytes plus the unknown bytes.
            return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.group_envelope_receivers)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupEnvelopeReceiverList value) throws IOException {
            if (value.group_envelope_receivers != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.group_envelope_receivers);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupEnvelopeReceiverList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 at the
            // end of that range, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 entry appends one element, so repeated entries build up in wire
                    // order.
                    case 1: builder.group_envelope_receivers.add(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and kept as an unknown field, not skipped.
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
        public GroupEnvelopeReceiverList redact(GroupEnvelopeReceiverList value) {
            // No field here is marked as redacted, so the list is kept and only the unknown fields
            // are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
