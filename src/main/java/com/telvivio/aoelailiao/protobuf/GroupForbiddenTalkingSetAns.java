/*
 * Holds a result code, a result text, a nested GroupInfo and opaque attach bytes as optional
 * protobuf fields, converted to and from bytes by ADAPTER. Any field may be null: encodedSize,
 * encode and toString skip a null field, and nothing substitutes the DEFAULT_ constants, so a
 * message decoded from bytes that lack a tag keeps null in that field. decode routes each
 * recognised tag through a Builder setter, stores unrecognised tags as unknown fields and finishes
 * with build(). redact passes group_info through GroupInfo.ADAPTER so that message's own redaction
 * applies to the nested value.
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

public final class GroupForbiddenTalkingSetAns extends Message<GroupForbiddenTalkingSetAns, GroupForbiddenTalkingSetAns.Builder> {
    public static final ProtoAdapter<GroupForbiddenTalkingSetAns> ADAPTER = new ProtoAdapter_GroupForbiddenTalkingSetAns();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are not read by the constructor, the builder or decode; a caller that
     * wants a fallback for a null field must apply one itself.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * UINT32 values are held in a signed Integer, so a wire value above 2147483647 reads as
     * negative; for example, 4294967295 becomes -1.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;

    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupInfo#ADAPTER"
    )
    public final GroupInfo group_info;

    /**
     * Tag 32 is above 15, so its field key takes two varint bytes instead of one.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public GroupForbiddenTalkingSetAns(Integer result_code, String result_string, GroupInfo group_info, ByteString attach_data) {
        this(result_code, result_string, group_info, attach_data, ByteString.EMPTY);
    }

    /**
     * Fields are stored exactly as passed. unknownFields holds the raw bytes of unrecognised tags,
     * and encode writes them after the known fields.
     */
    public GroupForbiddenTalkingSetAns(Integer result_code, String result_string, GroupInfo group_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.group_info = group_info;
        this.attach_data = attach_data;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.group_info = group_info;
        builder.attach_data = attach_data;
        // Carrying the unknown bytes over keeps them in any message built from this builder.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupForbiddenTalkingSetAns)) return false;
        GroupForbiddenTalkingSetAns o = (GroupForbiddenTalkingSetAns) other;
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different leftover tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(group_info, o.group_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A cached 0 means the hash is not yet computed; each null field contributes 0 to the
        // 37-based running sum.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (group_info != null ? group_info.hashCode() : 0);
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
        if (group_info != null) builder.append(", group_info=").append(group_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // For example, result_code 0 with result_string "ok" prints as
        // GroupForbiddenTalkingSetAns{result_code=0, result_string=ok}.
        return builder.replace(0, 2, "GroupForbiddenTalkingSetAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GroupForbiddenTalkingSetAns, Builder> {
        public Integer result_code;

        public String result_string;

        public GroupInfo group_info;

        public ByteString attach_data;

        /**
         * Every field starts as null, and a field left unset is omitted from the encoded bytes.
         */
        public Builder() {
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public Builder group_info(GroupInfo group_info) {
            this.group_info = group_info;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public GroupForbiddenTalkingSetAns build() {
            // No check is made here; any combination of null fields builds successfully.
            return new GroupForbiddenTalkingSetAns(result_code, result_string, group_info, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GroupForbiddenTalkingSetAns extends ProtoAdapter<GroupForbiddenTalkingSetAns> {
        ProtoAdapter_GroupForbiddenTalkingSetAns() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupForbiddenTalkingSetAns.class);
        }

        @Override
        public int encodedSize(GroupForbiddenTalkingSetAns value) {
            // This total must equal what encode writes: each non-null field adds its key and
            // payload, group_info's share comes from GroupInfo.ADAPTER, and the unknown bytes are
            // added last. For example, a message with only result_code 0 costs 2 bytes, key 0x08
            // and value 0x00.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.group_info != null ? GroupInfo.ADAPTER.encodedSizeWithTag(3, value.group_info) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupForbiddenTalkingSetAns value) throws IOException {
            // Known fields are written in tag order 1, 2, 3 and 32, and the unknown bytes follow
            // unchanged at the end.
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.group_info != null) GroupInfo.ADAPTER.encodeWithTag(writer, 3, value.group_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupForbiddenTalkingSetAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A tag that appears twice overwrites the earlier value through its setter, so the
            // last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    // The nested message is decoded by GroupInfo.ADAPTER from the same reader.
                    case 3: builder.group_info(GroupInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // An unrecognised tag keeps its wire encoding and raw value so that encode
                        // can emit it again.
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
        public GroupForbiddenTalkingSetAns redact(GroupForbiddenTalkingSetAns value) {
            Builder builder = value.newBuilder();
            // group_info goes through its own adapter's redact; the other known fields are kept
            // unchanged, and the unknown fields are dropped on the next line.
            if (builder.group_info != null) builder.group_info = GroupInfo.ADAPTER.redact(builder.group_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
