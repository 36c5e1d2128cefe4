/*
 * Replies to a request for the caller's own timeline posts: an error code and text, a list of
 * TimelineInfo entries and opaque attached bytes, as an immutable Wire protobuf message. It
 * follows the same builder and adapter pattern as single-field messages, except for the list. The
 * builder starts with an empty mutable list, decode appends one entry for each tag-3 record, and
 * the constructor stores the list through Internal.immutableCopyOf. newBuilder hands out a fresh
 * mutable copy, so redaction and other edits never touch a built message.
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

/**
 * 获取我的帖子信息
 */
public final class GetMyTimelineInfoAns extends Message<GetMyTimelineInfoAns, GetMyTimelineInfoAns.Builder> {
    /**
     * Codec that the constructors give to the superclass; all sizing, encoding, decoding and
     * redaction of this reply use it.
     */
    public static final ProtoAdapter<GetMyTimelineInfoAns> ADAPTER = new ProtoAdapter_GetMyTimelineInfoAns();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are only published; an absent code or text stays null after decode.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * 错误码
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;

    /**
     * 错误描述
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;

    /**
     * 帖子信息
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.TimelineInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TimelineInfo> timeline_info;

    /**
     * 附加数据
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public GetMyTimelineInfoAns(Integer result_code, String result_string, List<TimelineInfo> timeline_info, ByteString attach_data) {
        // Hand-built replies start without unknown fields.
        this(result_code, result_string, timeline_info, attach_data, ByteString.EMPTY);
    }

    public GetMyTimelineInfoAns(Integer result_code, String result_string, List<TimelineInfo> timeline_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        // Holding an immutable copy means later edits to the builder's list do not alter this
        // message.
        this.timeline_info = Internal.immutableCopyOf("timeline_info", timeline_info);
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        // The builder needs its own mutable list, because decode and redaction change
        // builder.timeline_info in place and the message's list cannot be changed.
        builder.timeline_info = Internal.copyOf("timeline_info", timeline_info);
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetMyTimelineInfoAns)) return false;
        GetMyTimelineInfoAns o = (GetMyTimelineInfoAns) other;
        // List equality is element by element and in order, so the same posts in a different order
        // are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(timeline_info, o.timeline_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The cached hash lives in the inherited field, with 0 meaning not computed yet.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            // A null list adds 1 here rather than 0. Since an empty List also hashes to 1, null
            // and empty give the same contribution.
            result = result * 37 + (timeline_info != null ? timeline_info.hashCode() : 1);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result_code != null) builder.append(", result_code=").append(result_code);
        if (result_string != null) builder.append(", result_string=").append(result_string);
        // Only null is skipped, so an empty list still prints as an empty timeline_info entry.
        if (timeline_info != null) builder.append(", timeline_info=").append(timeline_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        return builder.replace(0, 2, "GetMyTimelineInfoAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetMyTimelineInfoAns, Builder> {
        public Integer result_code;

        public String result_string;

        public List<TimelineInfo> timeline_info;

        public ByteString attach_data;

        public Builder() {
            // Created here so decode can append entries straight to the list without calling the
            // setter.
            timeline_info = Internal.newMutableList();
        }

        /**
         * 错误码
         */
        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        /**
         * 错误描述
         */
        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        /**
         * 帖子信息
         */
        public Builder timeline_info(List<TimelineInfo> timeline_info) {
            // Rejects a list that contains null entries. The list itself is stored, not copied, so
            // the caller's later edits show up in the builder until build().
            Internal.checkElementsNotNull(timeline_info);
            this.timeline_info = timeline_info;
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
        public GetMyTimelineInfoAns build() {
            // The list is frozen at this point; an empty builder gives a reply with an empty list
            // and null scalars.
            return new GetMyTimelineInfoAns(result_code, result_string, timeline_info, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMyTimelineInfoAns extends ProtoAdapter<GetMyTimelineInfoAns> {
        ProtoAdapter_GetMyTimelineInfoAns() {
            super(FieldEncoding.LENGTH_DELIMITED, GetMyTimelineInfoAns.class);
        }

        @Override
        public int encodedSize(GetMyTimelineInfoAns value) {
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + TimelineInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.timeline_info)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetMyTimelineInfoAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            // Each entry is written as its own tag-3 record, which matches decode adding one entry
            // per tag 3.
            if (value.timeline_info != null) TimelineInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.timeline_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetMyTimelineInfoAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    // Repeated tags accumulate in arrival order here, while repeated scalar tags
                    // overwrite.
                    case 3: builder.timeline_info.add(TimelineInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags are decoded by wire type and kept so encode writes them
                        // back after the known fields.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetMyTimelineInfoAns redact(GetMyTimelineInfoAns value) {
            Builder builder = value.newBuilder();
            // Replaces each entry in the builder's mutable copy with TimelineInfo's redacted form;
            // code, text and attach_data are kept.
            Internal.redactElements(builder.timeline_info, TimelineInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
