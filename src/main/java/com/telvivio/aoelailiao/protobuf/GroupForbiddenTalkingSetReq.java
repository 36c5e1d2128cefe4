/*
 * Carries a request made of a group id, a user id, an is_forbidden_talking value, a duration in
 * seconds and opaque attach bytes as optional protobuf fields, converted to and from bytes by
 * ADAPTER. Any field may be null, and a null field is left out of encodedSize, encode and
 * toString. No default is filled in anywhere, so a decoded message keeps null for each tag that
 * was absent. decode feeds each recognised tag into a Builder, keeps unrecognised tags as unknown
 * fields and returns build(); encode writes the known fields in tag order and then those unknown
 * bytes, so unrecognised tags survive a round trip.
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

public final class GroupForbiddenTalkingSetReq extends Message<GroupForbiddenTalkingSetReq, GroupForbiddenTalkingSetReq.Builder> {
    public static final ProtoAdapter<GroupForbiddenTalkingSetReq> ADAPTER = new ProtoAdapter_GroupForbiddenTalkingSetReq();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants are not read by the constructor, the builder or decode; callers that
     * need a fallback for a null field must apply one themselves.
     */
    public static final Integer DEFAULT_GROUP_ID = 0;

    public static final Integer DEFAULT_USER_ID = 0;

    public static final Integer DEFAULT_IS_FORBIDDEN_TALKING = 0;

    public static final Long DEFAULT_FORBIDDEN_TALKING_SECOND_TIME = 0L;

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
     * 用户ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer user_id;

    /**
     * The value is encoded as a plain UINT32 with no range check, so whatever number arrives on
     * the wire is passed through unchanged.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_forbidden_talking;

    /**
     * 多久后允许发言（单位：秒）
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long forbidden_talking_second_time;

    /**
     * Tag 32 is above 15, so its key takes two varint bytes.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * This constructor supplies ByteString.EMPTY, so a message built this way writes nothing after
     * its known fields.
     */
    public GroupForbiddenTalkingSetReq(Integer group_id, Integer user_id, Integer is_forbidden_talking, Long forbidden_talking_second_time, ByteString attach_data) {
        this(group_id, user_id, is_forbidden_talking, forbidden_talking_second_time, attach_data, ByteString.EMPTY);
    }

    /**
     * Values are stored exactly as passed, and null stays null.
     */
    public GroupForbiddenTalkingSetReq(Integer group_id, Integer user_id, Integer is_forbidden_talking, Long forbidden_talking_second_time, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.user_id = user_id;
        this.is_forbidden_talking = is_forbidden_talking;
        this.forbidden_talking_second_time = forbidden_talking_second_time;
        this.attach_data = attach_data;
    }

    /**
     * The builder gets each current value plus the unknown bytes; reassigning builder fields
     * afterwards leaves this message's final fields unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.group_id = group_id;
        builder.user_id = user_id;
        builder.is_forbidden_talking = is_forbidden_talking;
        builder.forbidden_talking_second_time = forbidden_talking_second_time;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupForbiddenTalkingSetReq)) return false;
        GroupForbiddenTalkingSetReq o = (GroupForbiddenTalkingSetReq) other;
        // Unknown bytes are compared as well, so two requests with the same known fields but
        // different leftover tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(is_forbidden_talking, o.is_forbidden_talking)
                && Internal.equals(forbidden_talking_second_time, o.forbidden_talking_second_time)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // A cached 0 means the hash is not yet computed; null fields add 0 after each
        // multiplication by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (is_forbidden_talking != null ? is_forbidden_talking.hashCode() : 0);
            result = result * 37 + (forbidden_talking_second_time != null ? forbidden_talking_second_time.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (is_forbidden_talking != null) builder.append(", is_forbidden_talking=").append(is_forbidden_talking);
        if (forbidden_talking_second_time != null) builder.append(", forbidden_talking_second_time=").append(forbidden_talking_second_time);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // For example, group_id 7 and user_id 9 print as GroupForbiddenTalkingSetReq{group_id=7,
        // user_id=9}.
        return builder.replace(0, 2, "GroupForbiddenTalkingSetReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GroupForbiddenTalkingSetReq, Builder> {
        public Integer group_id;

        public Integer user_id;

        public Integer is_forbidden_talking;

        public Long forbidden_talking_second_time;

        public ByteString attach_data;

        /**
         * All fields start as null, so a setter that is never called leaves its tag out of the
         * encoding.
         */
        public Builder() {
        }

        /**
         * 群ID
         */
        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * 用户ID
         */
        public Builder user_id(Integer user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder is_forbidden_talking(Integer is_forbidden_talking) {
            this.is_forbidden_talking = is_forbidden_talking;
            return this;
        }

        /**
         * 多久后允许发言（单位：秒）
         */
        public Builder forbidden_talking_second_time(Long forbidden_talking_second_time) {
            this.forbidden_talking_second_time = forbidden_talking_second_time;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public GroupForbiddenTalkingSetReq build() {
            // build() checks nothing, so a request with every field null is accepted.
            return new GroupForbiddenTalkingSetReq(group_id, user_id, is_forbidden_talking, forbidden_talking_second_time, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GroupForbiddenTalkingSetReq extends ProtoAdapter<GroupForbiddenTalkingSetReq> {
        ProtoAdapter_GroupForbiddenTalkingSetReq() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupForbiddenTalkingSetReq.class);
        }

        @Override
        public int encodedSize(GroupForbiddenTalkingSetReq value) {
            // This sum must match encode exactly. For example, group_id 7, user_id 9,
            // is_forbidden_talking 1 and 600 seconds need one key byte each, plus 1, 1, 1 and 2
            // value bytes (600 exceeds 127), for 9 bytes in all, plus the unknown bytes.
            return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
                    + (value.user_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.user_id) : 0)
                    + (value.is_forbidden_talking != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.is_forbidden_talking) : 0)
                    + (value.forbidden_talking_second_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.forbidden_talking_second_time) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupForbiddenTalkingSetReq value) throws IOException {
            // Fields are written in tag order 1, 2, 3, 4 and 32, and the unknown bytes follow
            // last.
            if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
            if (value.user_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.user_id);
            if (value.is_forbidden_talking != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.is_forbidden_talking);
            // The Long is written as an unsigned varint of its bits, so a negative value counts as
            // a very large number and takes 10 bytes.
            if (value.forbidden_talking_second_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.forbidden_talking_second_time);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupForbiddenTalkingSetReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1; if a tag repeats, the setter overwrites the
            // earlier value, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.user_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.is_forbidden_talking(ProtoAdapter.UINT32.decode(reader)); break;
                    // A UINT64 value above Long.MAX_VALUE arrives here as a negative Long.
                    case 4: builder.forbidden_talking_second_time(ProtoAdapter.UINT64.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // An unrecognised tag keeps its wire encoding and raw value so that encode
                        // can emit it again unchanged.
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
        public GroupForbiddenTalkingSetReq redact(GroupForbiddenTalkingSetReq value) {
            // No field is marked as redacted, so every known value is kept and only the unknown
            // fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
