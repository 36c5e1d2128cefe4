/*
 * Holds one immutable chat message record and converts it to and from protobuf bytes with the Wire
 * library. The record has a 64-bit id, six unsigned 32-bit integers, a client-supplied string and
 * a nested MsgContentInfo. A Builder collects values, either from decode or from callers, and
 * build() hands them, together with any unknown-field bytes, to the ten-argument constructor.
 * ADAPTER does every byte-level operation: encodedSize and encode walk the nine fields in tag
 * order and skip nulls, decode reverses this, and redact strips unknown fields and redacts
 * msg_content. equals and hashCode also cover the unknown bytes.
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

public final class MsgInfo extends Message<MsgInfo, MsgInfo.Builder> {
    /**
     * This instance is created during class initialization, before the DEFAULT_ constants, and
     * every MsgInfo passes it to Message.
     */
    public static final ProtoAdapter<MsgInfo> ADAPTER = new ProtoAdapter_MsgInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Nothing in this class substitutes these values for absent fields; an unset or undecoded
     * field reads as null.
     */
    public static final Long DEFAULT_MSG_ID = 0L;

    public static final Integer DEFAULT_IS_GROUP_MSG = 0;

    public static final Integer DEFAULT_FROM_ID = 0;

    public static final Integer DEFAULT_TO_ID = 0;

    public static final Integer DEFAULT_MSG_TIME = 0;

    public static final Integer DEFAULT_MSG_SHOW_TYPE = 0;

    public static final String DEFAULT_CLIENT_MSG_UUID = "";

    public static final Integer DEFAULT_IS_ENCRYPT = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long msg_id;

    /**
     * 0：单聊 1:群聊
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_group_msg;

    /**
     * 消息发送者id
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer from_id;

    /**
     * 消息接受者id
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer to_id;

    /**
     * 消息时间
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_time;

    /**
     * 消息显示类型
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_show_type;

    /**
     * 用户发送的消息的具体内容
     */
    @WireField(
            tag = 7,
            adapter = "com.telvivio.aoelailiao.protobuf.MsgContentInfo#ADAPTER"
    )
    public final MsgContentInfo msg_content;

    /**
     * 客户端生成的唯一值
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String client_msg_uuid;

    /**
     * 是否加密
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_encrypt;

    /**
     * Same as the full constructor with ByteString.EMPTY, meaning there are no unknown fields to
     * re-emit on encode.
     */
    public MsgInfo(Long msg_id, Integer is_group_msg, Integer from_id, Integer to_id, Integer msg_time, Integer msg_show_type, MsgContentInfo msg_content, String client_msg_uuid, Integer is_encrypt) {
        this(msg_id, is_group_msg, from_id, to_id, msg_time, msg_show_type, msg_content, client_msg_uuid, is_encrypt, ByteString.EMPTY);
    }

    /**
     * References are stored as given: msg_content and client_msg_uuid are not copied or checked,
     * and a null anywhere marks that field as absent.
     */
    public MsgInfo(Long msg_id, Integer is_group_msg, Integer from_id, Integer to_id, Integer msg_time, Integer msg_show_type, MsgContentInfo msg_content, String client_msg_uuid, Integer is_encrypt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_id = msg_id;
        this.is_group_msg = is_group_msg;
        this.from_id = from_id;
        this.to_id = to_id;
        this.msg_time = msg_time;
        this.msg_show_type = msg_show_type;
        this.msg_content = msg_content;
        this.client_msg_uuid = client_msg_uuid;
        this.is_encrypt = is_encrypt;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg_id = msg_id;
        builder.is_group_msg = is_group_msg;
        builder.from_id = from_id;
        builder.to_id = to_id;
        builder.msg_time = msg_time;
        builder.msg_show_type = msg_show_type;
        builder.msg_content = msg_content;
        builder.client_msg_uuid = client_msg_uuid;
        builder.is_encrypt = is_encrypt;
        // Carrying the unknown bytes over means a cycle of decode, newBuilder, build and encode
        // still writes out tags this class does not define.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MsgInfo)) return false;
        MsgInfo o = (MsgInfo) other;
        // Unknown bytes are compared first and then the nine fields in tag order, and the first
        // mismatch ends the check; msg_content equality is left to MsgContentInfo.equals.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_id, o.msg_id)
                && Internal.equals(is_group_msg, o.is_group_msg)
                && Internal.equals(from_id, o.from_id)
                && Internal.equals(to_id, o.to_id)
                && Internal.equals(msg_time, o.msg_time)
                && Internal.equals(msg_show_type, o.msg_show_type)
                && Internal.equals(msg_content, o.msg_content)
                && Internal.equals(client_msg_uuid, o.client_msg_uuid)
                && Internal.equals(is_encrypt, o.is_encrypt);
    }

    @Override
    public int hashCode() {
        // The cached value lives in the inherited hashCode field and is reused once it is
        // non-zero; the fields are final, so the cache cannot go stale.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // msg_id is a Long, so Long.hashCode folds its high and low 32 bits together before
            // the multiply by 37.
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (is_group_msg != null ? is_group_msg.hashCode() : 0);
            result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
            result = result * 37 + (to_id != null ? to_id.hashCode() : 0);
            result = result * 37 + (msg_time != null ? msg_time.hashCode() : 0);
            result = result * 37 + (msg_show_type != null ? msg_show_type.hashCode() : 0);
            result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
            result = result * 37 + (client_msg_uuid != null ? client_msg_uuid.hashCode() : 0);
            result = result * 37 + (is_encrypt != null ? is_encrypt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg_id != null) builder.append(", msg_id=").append(msg_id);
        if (is_group_msg != null) builder.append(", is_group_msg=").append(is_group_msg);
        if (from_id != null) builder.append(", from_id=").append(from_id);
        if (to_id != null) builder.append(", to_id=").append(to_id);
        if (msg_time != null) builder.append(", msg_time=").append(msg_time);
        if (msg_show_type != null) builder.append(", msg_show_type=").append(msg_show_type);
        if (msg_content != null) builder.append(", msg_content=").append(msg_content);
        if (client_msg_uuid != null) builder.append(", client_msg_uuid=").append(client_msg_uuid);
        if (is_encrypt != null) builder.append(", is_encrypt=").append(is_encrypt);
        // With only is_group_msg = 1 set, the buffer holds ", is_group_msg=1" and becomes
        // "MsgInfo{is_group_msg=1}"; client_msg_uuid is printed without quotes, and msg_content
        // through its own toString.
        return builder.replace(0, 2, "MsgInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_MsgInfo extends ProtoAdapter<MsgInfo> {
        ProtoAdapter_MsgInfo() {
            // LENGTH_DELIMITED means that when a MsgInfo is embedded in another message, its bytes
            // are preceded by their length.
            super(FieldEncoding.LENGTH_DELIMITED, MsgInfo.class);
        }

        @Override
        public int encodedSize(MsgInfo value) {
            // This has to match encode byte for byte, because Wire writes this size as the length
            // prefix when the message is nested. An msg_id of 1 costs one key byte plus one value
            // byte, while the largest 64-bit values need ten value bytes. client_msg_uuid counts
            // its key, a length prefix and its UTF-8 bytes.
            return (value.msg_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.msg_id) : 0)
                    + (value.is_group_msg != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.is_group_msg) : 0)
                    + (value.from_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.from_id) : 0)
                    + (value.to_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.to_id) : 0)
                    + (value.msg_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.msg_time) : 0)
                    + (value.msg_show_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.msg_show_type) : 0)
                    + (value.msg_content != null ? MsgContentInfo.ADAPTER.encodedSizeWithTag(7, value.msg_content) : 0)
                    + (value.client_msg_uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.client_msg_uuid) : 0)
                    + (value.is_encrypt != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, value.is_encrypt) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MsgInfo value) throws IOException {
            // Each adapter must agree with its @WireField annotation and Java type: Long goes with
            // UINT64, String with STRING, the nested message with its own ADAPTER, and the rest
            // with UINT32.
            if (value.msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.msg_id);
            if (value.is_group_msg != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.is_group_msg);
            if (value.from_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.from_id);
            if (value.to_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.to_id);
            if (value.msg_time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.msg_time);
            if (value.msg_show_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.msg_show_type);
            // The nested content is written as its key, its length taken from
            // MsgContentInfo.ADAPTER.encodedSize, and then its own fields.
            if (value.msg_content != null) MsgContentInfo.ADAPTER.encodeWithTag(writer, 7, value.msg_content);
            if (value.client_msg_uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.client_msg_uuid);
            if (value.is_encrypt != null) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.is_encrypt);
            // Unknown bytes go last, already in tag-and-value form, so they are counted in
            // encodedSize through unknownFields().size().
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MsgInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage; together they make nextTag return -1 at
            // this message's end, after which the enclosing reader resumes.
            long token = reader.beginMessage();
            // Tags may arrive in any order and may repeat; a repeated tag overwrites the earlier
            // value, and a second msg_content replaces the first rather than being merged with it.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.msg_id(ProtoAdapter.UINT64.decode(reader)); break;
                    case 2: builder.is_group_msg(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.from_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 4: builder.to_id(ProtoAdapter.UINT32.decode(reader)); break;
                    case 5: builder.msg_time(ProtoAdapter.UINT32.decode(reader)); break;
                    case 6: builder.msg_show_type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 7: builder.msg_content(MsgContentInfo.ADAPTER.decode(reader)); break;
                    case 8: builder.client_msg_uuid(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.is_encrypt(ProtoAdapter.UINT32.decode(reader)); break;
                    // Tags outside 1 to 9 are decoded with the raw adapter for their wire type and
                    // stored on the builder, so encode can write them back unchanged.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fields never seen stay null, so an empty input decodes to a MsgInfo whose nine
            // fields are all null.
            return builder.build();
        }

        @Override
        public MsgInfo redact(MsgInfo value) {
            // newBuilder works on a copy of the fields, so the record passed in is left unchanged.
            Builder builder = value.newBuilder();
            // Only msg_content is passed on for redaction; the ids, times, flags and
            // client_msg_uuid are returned as they were.
            if (builder.msg_content != null) builder.msg_content = MsgContentInfo.ADAPTER.redact(builder.msg_content);
            // Unknown fields are dropped, so the result holds only the nine known fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable staging area whose public fields are assigned directly by newBuilder and redact;
     * each setter stores its argument and returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<MsgInfo, Builder> {
        public Long msg_id;

        public Integer is_group_msg;

        public Integer from_id;

        public Integer to_id;

        public Integer msg_time;

        public Integer msg_show_type;

        public MsgContentInfo msg_content;

        public String client_msg_uuid;

        public Integer is_encrypt;

        public Builder() {
        }

        /**
         * The tag-1 field is unsigned 64-bit, so an id above Long.MAX_VALUE shows up here as a
         * negative Long.
         */
        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        /**
         * 0：单聊 1:群聊
         */
        public Builder is_group_msg(Integer is_group_msg) {
            // Any integer is stored; nothing restricts it to the two values named above.
            this.is_group_msg = is_group_msg;
            return this;
        }

        /**
         * 消息发送者id
         */
        public Builder from_id(Integer from_id) {
            this.from_id = from_id;
            return this;
        }

        /**
         * 消息接受者id
         */
        public Builder to_id(Integer to_id) {
            this.to_id = to_id;
            return this;
        }

        /**
         * 消息时间
         */
        public Builder msg_time(Integer msg_time) {
            // Decoded as an unsigned 32-bit value into a Java Integer, so values of 2^31 and above
            // appear negative here.
            this.msg_time = msg_time;
            return this;
        }

        /**
         * 消息显示类型
         */
        public Builder msg_show_type(Integer msg_show_type) {
            this.msg_show_type = msg_show_type;
            return this;
        }

        /**
         * 用户发送的消息的具体内容
         */
        public Builder msg_content(MsgContentInfo msg_content) {
            this.msg_content = msg_content;
            return this;
        }

        /**
         * 客户端生成的唯一值
         */
        public Builder client_msg_uuid(String client_msg_uuid) {
            this.client_msg_uuid = client_msg_uuid;
            return this;
        }

        /**
         * 是否加密
         */
        public Builder is_encrypt(Integer is_encrypt) {
            this.is_encrypt = is_encrypt;
            return this;
        }

        @Override
        public MsgInfo build() {
            // buildUnknownFields returns the bytes gathered through addUnknownField or
            // addUnknownFields; nothing else is validated, so unset fields become null.
            return new MsgInfo(msg_id, is_group_msg, from_id, to_id, msg_time, msg_show_type, msg_content, client_msg_uuid, is_encrypt, buildUnknownFields());
        }
    }
}
