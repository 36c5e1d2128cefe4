/*
 * Requests one group's notice, carrying a group id and opaque attached bytes as an immutable Wire
 * protobuf message. Builder collects the two values and build() freezes them together with any
 * unknown fields. The nested adapter sizes, writes and reads tags 1 and 32, and keeps unrecognized
 * tags so they survive a decode-then-encode round trip.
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

/**
 * 获取群组公告
 */
public final class GetGroupNoticeInfoReq extends Message<GetGroupNoticeInfoReq, GetGroupNoticeInfoReq.Builder> {
    /**
     * Codec handed to the superclass by every constructor; all wire work for this request goes
     * through it.
     */
    public static final ProtoAdapter<GetGroupNoticeInfoReq> ADAPTER = new ProtoAdapter_GetGroupNoticeInfoReq();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are never applied here, so a request decoded without tag 1 has a null
     * group_id, not 0.
     */
    public static final Integer DEFAULT_GROUP_ID = 0;

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * 群ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer group_id;

    /**
     * 附加数据
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public GetGroupNoticeInfoReq(Integer group_id, ByteString attach_data) {
        // Used for hand-built requests, which start with no unknown fields.
        this(group_id, attach_data, ByteString.EMPTY);
    }

    public GetGroupNoticeInfoReq(Integer group_id, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.group_id = group_id;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGroupNoticeInfoReq)) return false;
        GetGroupNoticeInfoReq o = (GetGroupNoticeInfoReq) other;
        // Unknown fields take part in equality, so two requests for the same group can still
        // differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Caches the hash in the inherited field, where 0 means not computed yet; fields are
        // final, so recomputing always gives the same value.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Only present fields are printed. For example, group_id 7 alone yields
        // "GetGroupNoticeInfoReq{group_id=7}", and nothing set yields "GetGroupNoticeInfoReq{}".
        return builder.replace(0, 2, "GetGroupNoticeInfoReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetGroupNoticeInfoReq, Builder> {
        public Integer group_id;

        public ByteString attach_data;

        /**
         * 群ID
         */
        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * 附加数据
         */
        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public GetGroupNoticeInfoReq build() {
            // No field is required, so an empty builder produces a request with both fields null.
            return new GetGroupNoticeInfoReq(group_id, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetGroupNoticeInfoReq extends ProtoAdapter<GetGroupNoticeInfoReq> {
        ProtoAdapter_GetGroupNoticeInfoReq() {
            super(FieldEncoding.LENGTH_DELIMITED, GetGroupNoticeInfoReq.class);
        }

        @Override
        public int encodedSize(GetGroupNoticeInfoReq value) {
            // For example, group_id 300 costs one key byte plus a two-byte varint, 3 bytes. A
            // 4-byte attach_data costs a two-byte key, one length byte and 4 data bytes, 7 bytes.
            // Null fields cost nothing.
            return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetGroupNoticeInfoReq value) throws IOException {
            if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields are written after the known tags, exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetGroupNoticeInfoReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads tags until nextTag reports -1 at the message end; endMessage must receive the
            // token from beginMessage.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // UINT32 lands in a signed Integer, so ids above 2147483647 come out negative.
                    // A repeated tag 1 overwrites, so the last one wins.
                    case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // An unrecognized tag is decoded by its wire type and kept in the builder
                        // for re-encoding.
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
        public GetGroupNoticeInfoReq redact(GetGroupNoticeInfoReq value) {
            Builder builder = value.newBuilder();
            // Redaction keeps group_id and attach_data as they are and only strips unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
