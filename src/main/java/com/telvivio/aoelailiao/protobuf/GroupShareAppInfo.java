/*
 * Pairs an embedded ShareAppInfo message with a bind_state number as an immutable Wire protobuf
 * message and serialises it through its own adapter. For field 1 the adapter hands size, encode,
 * decode and redaction to ShareAppInfo.ADAPTER, so any change to that message's encoding shows up
 * here. Builder collects values during decoding or by hand, and newBuilder turns an instance back
 * into a Builder that keeps its unknown bytes. A null field is treated as absent throughout: it is
 * skipped when encoding and null-checked in equality, hashing and toString.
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

public final class GroupShareAppInfo extends Message<GroupShareAppInfo, GroupShareAppInfo.Builder> {
    /**
     * Neither build nor decode applies the DEFAULT_ constant, so an absent bind_state stays null.
     */
    public static final ProtoAdapter<GroupShareAppInfo> ADAPTER = new ProtoAdapter_GroupShareAppInfo();
    public static final Integer DEFAULT_BIND_STATE = 0;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.telvivio.aoelailiao.protobuf.ShareAppInfo#ADAPTER", tag = 1)
    public final ShareAppInfo share_app_info;
    /**
     * Stored as a signed Integer, so a wire value above 2147483647 reads back as negative.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2)
    public final Integer bind_state;

    public GroupShareAppInfo(ShareAppInfo share_app_info, Integer bind_state) {
        this(share_app_info, bind_state, ByteString.EMPTY);
    }

    public GroupShareAppInfo(ShareAppInfo share_app_info, Integer bind_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.share_app_info = share_app_info;
        this.bind_state = bind_state;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.share_app_info = share_app_info;
        builder.bind_state = bind_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupShareAppInfo)) return false;
        GroupShareAppInfo o = (GroupShareAppInfo) other;
        // The embedded message is compared through its own equals. Differing unknown bytes alone
        // make two instances unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(share_app_info, o.share_app_info)
                && Internal.equals(bind_state, o.bind_state);
    }

    public int hashCode() {
        int result = hashCode;
        // Zero marks the cached hash in the inherited field as not yet computed, so a genuine zero
        // hash is recomputed each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (share_app_info != null ? share_app_info.hashCode() : 0);
            result = result * 37 + (bind_state != null ? bind_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (share_app_info != null) builder.append(", share_app_info=").append(share_app_info);
        if (bind_state != null) builder.append(", bind_state=").append(bind_state);
        // Dropping the first two characters removes the leading ", " of the first present field.
        // If both fields are null the output is GroupShareAppInfo{}.
        return builder.replace(0, 2, "GroupShareAppInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_GroupShareAppInfo extends ProtoAdapter<GroupShareAppInfo> {
        ProtoAdapter_GroupShareAppInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupShareAppInfo.class);
        }

        @Override
        public int encodedSize(GroupShareAppInfo value) {
            // The nested size from encodedSizeWithTag covers the key, the length prefix and the
            // embedded bytes. It must skip the same null fields as encode, or a parent's length
            // prefix would disagree with the bytes written.
            return (value.share_app_info != null ? ShareAppInfo.ADAPTER.encodedSizeWithTag(1, value.share_app_info) : 0)
                    + (value.bind_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.bind_state) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupShareAppInfo value) throws IOException {
            if (value.share_app_info != null)
                ShareAppInfo.ADAPTER.encodeWithTag(writer, 1, value.share_app_info);
            if (value.bind_state != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.bind_state);
            // Unknown bytes go last, after both known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupShareAppInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Pairs with endMessage below, which ends reading at this message's limit so the
            // enclosing reader can continue.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 replaces the earlier ShareAppInfo instead of merging
                        // the two.
                        builder.share_app_info(ShareAppInfo.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.bind_state(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept with their wire encoding, so they are
                        // re-emitted by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GroupShareAppInfo redact(GroupShareAppInfo value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into the embedded message before this message's own unknown
            // fields are cleared. bind_state is kept as it is.
            if (builder.share_app_info != null)
                builder.share_app_info = ShareAppInfo.ADAPTER.redact(builder.share_app_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GroupShareAppInfo, Builder> {
        public ShareAppInfo share_app_info;
        public Integer bind_state;

        public Builder share_app_info(ShareAppInfo share_app_info) {
            this.share_app_info = share_app_info;
            return this;
        }

        public Builder bind_state(Integer bind_state) {
            this.bind_state = bind_state;
            return this;
        }

        @Override
        public GroupShareAppInfo build() {
            // Values pass through unchecked, and either may be null.
            return new GroupShareAppInfo(share_app_info, bind_state, buildUnknownFields());
        }
    }
}
