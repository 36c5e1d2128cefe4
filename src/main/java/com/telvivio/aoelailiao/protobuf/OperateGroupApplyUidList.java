/*
 * Holds a repeated list of uid strings as a Wire protobuf message and converts it to and from
 * protobuf bytes. Decoding runs through the nested adapter. The adapter fills a Builder one tag at
 * a time and calls build, and build hands the builder's list to the constructor, which stores an
 * immutable copy. newBuilder goes the other way: it gives a mutable copy of the list, so an edited
 * builder can produce a new message while the original stays unchanged. Unknown tags are carried
 * along as unknownFields so re-encoding keeps them, except through redact, which drops them.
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

public final class OperateGroupApplyUidList extends Message<OperateGroupApplyUidList, OperateGroupApplyUidList.Builder> {
    public static final ProtoAdapter<OperateGroupApplyUidList> ADAPTER = new ProtoAdapter_OperateGroupApplyUidList();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> uid;

    public OperateGroupApplyUidList(List<String> uid) {
        this(uid, ByteString.EMPTY);
    }

    public OperateGroupApplyUidList(List<String> uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The stored list is a copy, so later changes to the list passed in, including a builder's
        // list, do not reach this message.
        this.uid = Internal.immutableCopyOf("uid", uid);
    }

    public OperateGroupApplyUidList.Builder newBuilder() {
        OperateGroupApplyUidList.Builder builder = new OperateGroupApplyUidList.Builder();
        builder.uid = Internal.copyOf("uid", uid);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OperateGroupApplyUidList)) return false;
        OperateGroupApplyUidList o = (OperateGroupApplyUidList) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field. A computed value of 0 looks the same
        // as not-yet-computed, so in that case it is recalculated on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        // Each present field appends a leading ", ", and the replace swaps the first two
        // characters for the class name and brace. For example, ", uid=[a, b]" becomes
        // "OperateGroupApplyUidList{uid=[a, b]}".
        return builder.replace(0, 2, "OperateGroupApplyUidList{").append('}').toString();
    }

    private static final class ProtoAdapter_OperateGroupApplyUidList extends ProtoAdapter<OperateGroupApplyUidList> {
        ProtoAdapter_OperateGroupApplyUidList() {
            super(FieldEncoding.LENGTH_DELIMITED, OperateGroupApplyUidList.class);
        }

        @Override
        public int encodedSize(OperateGroupApplyUidList value) {
            // Each element is sized under its own tag 1 key rather than packed. For example,
            // ["ab", "c"] costs (1 key + 1 length + 2) + (1 + 1 + 1) = 7 bytes, plus any
            // unknown-field bytes.
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.uid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OperateGroupApplyUidList value) throws IOException {
            if (value.uid != null) ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OperateGroupApplyUidList decode(ProtoReader reader) throws IOException {
            OperateGroupApplyUidList.Builder builder = new OperateGroupApplyUidList.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 occurrence appends one string, so wire order is kept and repeated
                    // values accumulate rather than replace one another.
                    case 1: builder.uid.add(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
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
        public OperateGroupApplyUidList redact(OperateGroupApplyUidList value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<OperateGroupApplyUidList, OperateGroupApplyUidList.Builder> {
        public List<String> uid;

        public Builder() {
            uid = Internal.newMutableList();
        }

        public OperateGroupApplyUidList.Builder uid(List<String> uid) {
            // The elements are checked before assignment, but the list object itself is kept as
            // is, not copied, until build copies it.
            Internal.checkElementsNotNull(uid);
            this.uid = uid;
            return this;
        }

        @Override
        public OperateGroupApplyUidList build() {
            return new OperateGroupApplyUidList(uid, buildUnknownFields());
        }
    }
}
