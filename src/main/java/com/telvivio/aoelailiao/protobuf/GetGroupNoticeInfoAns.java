/*
 * Holds the reply to a group-notice lookup as an immutable Wire protobuf message: an error code,
 * error text, a nested GroupNoticeInfo and opaque attached bytes. It also keeps any fields this
 * class does not know. Builder gathers values and build() freezes them into a message.
 * ProtoAdapter_GetGroupNoticeInfoAns writes the fields in tag order 1, 2, 3, 32 and reads them
 * back into a Builder. Null fields are simply not written, and unknown tags that were read are
 * written out again after the known ones.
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
public final class GetGroupNoticeInfoAns extends Message<GetGroupNoticeInfoAns, GetGroupNoticeInfoAns.Builder> {
    /**
     * Shared codec passed to the Message superclass by both constructors; sizing, encoding,
     * decoding and redaction of this type all go through it.
     */
    public static final ProtoAdapter<GetGroupNoticeInfoAns> ADAPTER = new ProtoAdapter_GetGroupNoticeInfoAns();

    private static final long serialVersionUID = 0L;

    /**
     * Neither the constructors nor decode apply these defaults, so an absent field stays null and
     * a caller who wants the protobuf default must substitute it.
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
     * 群公告信息
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupNoticeInfo#ADAPTER"
    )
    public final GroupNoticeInfo group_notice_info;

    /**
     * 附加数据
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public GetGroupNoticeInfoAns(Integer result_code, String result_string, GroupNoticeInfo group_notice_info, ByteString attach_data) {
        // Delegates with an empty unknown-field set, for replies built by hand rather than
        // decoded.
        this(result_code, result_string, group_notice_info, attach_data, ByteString.EMPTY);
    }

    public GetGroupNoticeInfoAns(Integer result_code, String result_string, GroupNoticeInfo group_notice_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.group_notice_info = group_notice_info;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.group_notice_info = group_notice_info;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGroupNoticeInfoAns)) return false;
        GetGroupNoticeInfoAns o = (GetGroupNoticeInfoAns) other;
        // Compares fields null-safely, one by one. Unknown fields count too, so two replies with
        // equal known fields but different extra tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(group_notice_info, o.group_notice_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on every call, which gives the same answer
        // because all fields are final.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null adding 0, so
            // the field order affects the result.
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (group_notice_info != null ? group_notice_info.hashCode() : 0);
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
        if (group_notice_info != null) builder.append(", group_notice_info=").append(group_notice_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Each present field was appended with a leading ", ", and this swaps the first one for
        // the header. For example, only result_code 5 gives ", result_code=5" and then
        // "GetGroupNoticeInfoAns{result_code=5}". With nothing set the buffer is empty, replace
        // clamps its end to 0, and the result is "GetGroupNoticeInfoAns{}".
        return builder.replace(0, 2, "GetGroupNoticeInfoAns{").append('}').toString();
    }

    /**
     * Public fields can be set directly or through the chaining setters. Nothing is validated, so
     * build() accepts any mix, including all nulls.
     */
    public static final class Builder extends Message.Builder<GetGroupNoticeInfoAns, Builder> {
        public Integer result_code;

        public String result_string;

        public GroupNoticeInfo group_notice_info;

        public ByteString attach_data;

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
         * 群公告信息
         */
        public Builder group_notice_info(GroupNoticeInfo group_notice_info) {
            this.group_notice_info = group_notice_info;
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
        public GetGroupNoticeInfoAns build() {
            return new GetGroupNoticeInfoAns(result_code, result_string, group_notice_info, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetGroupNoticeInfoAns extends ProtoAdapter<GetGroupNoticeInfoAns> {
        ProtoAdapter_GetGroupNoticeInfoAns() {
            super(FieldEncoding.LENGTH_DELIMITED, GetGroupNoticeInfoAns.class);
        }

        @Override
        public int encodedSize(GetGroupNoticeInfoAns value) {
            // Must match exactly what encode writes, because this size becomes the length prefix
            // when the message is nested. Fields 1 to 3 take one key byte, while field 32 takes
            // two because its key (32<<3)|2 = 258 is over 127.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.group_notice_info != null ? GroupNoticeInfo.ADAPTER.encodedSizeWithTag(3, value.group_notice_info) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetGroupNoticeInfoAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.group_notice_info != null) GroupNoticeInfo.ADAPTER.encodeWithTag(writer, 3, value.group_notice_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown-field bytes go last and unchanged, so a decode-then-encode round trip keeps
            // tags this class does not understand.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetGroupNoticeInfoAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // nextTag returns -1 at the bound that beginMessage set, and endMessage needs the same
            // token to return to the enclosing message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // When a tag repeats, the setter overwrites the earlier value, so the last
                    // occurrence wins.
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.group_notice_info(GroupNoticeInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // An unknown tag is read by its wire type alone and stored with that type,
                        // so encode can reproduce it.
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
        public GetGroupNoticeInfoAns redact(GetGroupNoticeInfoAns value) {
            Builder builder = value.newBuilder();
            // Only the nested notice goes through its own redaction; code, text and attach_data
            // are kept, and all unknown fields are dropped.
            if (builder.group_notice_info != null) builder.group_notice_info = GroupNoticeInfo.ADAPTER.redact(builder.group_notice_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
