/*
 * Holds a group notice's text, update time and editor uid as an immutable Wire protobuf message
 * and converts it to and from protobuf bytes. Instances come from the constructors or Builder, and
 * newBuilder copies an instance back into a Builder for editing. The nested adapter writes the
 * non-null fields in tag order 1 to 3 and then any unknown-field bytes kept from decoding. It
 * decodes by filling a Builder tag by tag. A null field means unset: equals, hashCode, toString
 * and encoding all handle null instead of falling back to the DEFAULT_ values.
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

public final class GroupNoticeInfo extends Message<GroupNoticeInfo, GroupNoticeInfo.Builder> {
    /**
     * Shared adapter, passed to the superclass constructor and used by any message that embeds
     * this one. The DEFAULT_ constants below are never applied by build, so an unset field stays
     * null.
     */
    public static final ProtoAdapter<GroupNoticeInfo> ADAPTER = new ProtoAdapter_GroupNoticeInfo();
    public static final String DEFAULT_GROUP_NOTICE_CONTENT = "";
    public static final Integer DEFAULT_UPDATE_TIME = 0;
    public static final Integer DEFAULT_EDITOR_UID = 0;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String group_notice_content;
    /**
     * UINT32 is carried in a signed Integer, so wire values above 2147483647 come back as negative
     * numbers.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2)
    public final Integer update_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 3)
    public final Integer editor_uid;

    public GroupNoticeInfo(String group_notice_content, Integer update_time, Integer editor_uid) {
        this(group_notice_content, update_time, editor_uid, ByteString.EMPTY);
    }

    public GroupNoticeInfo(String group_notice_content, Integer update_time, Integer editor_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_notice_content = group_notice_content;
        this.update_time = update_time;
        this.editor_uid = editor_uid;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.group_notice_content = group_notice_content;
        builder.update_time = update_time;
        builder.editor_uid = editor_uid;
        // Unknown-field bytes are copied as well, so a rebuilt copy still re-encodes fields this
        // class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupNoticeInfo)) return false;
        GroupNoticeInfo o = (GroupNoticeInfo) other;
        // Unknown fields take part, so two messages with the same three known fields but different
        // unrecognised bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(group_notice_content, o.group_notice_content)
                && Internal.equals(update_time, o.update_time)
                && Internal.equals(editor_uid, o.editor_uid);
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed. A
        // hash that is itself zero is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (group_notice_content != null ? group_notice_content.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            result = result * 37 + (editor_uid != null ? editor_uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (group_notice_content != null) builder.append(", group_notice_content=").append(group_notice_content);
        if (update_time != null) builder.append(", update_time=").append(update_time);
        if (editor_uid != null) builder.append(", editor_uid=").append(editor_uid);
        // Each present field adds a leading ", ", and replace swaps the first two characters for
        // the class name. With all fields null the builder is empty and the result is
        // GroupNoticeInfo{}.
        return builder.replace(0, 2, "GroupNoticeInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_GroupNoticeInfo extends ProtoAdapter<GroupNoticeInfo> {
        ProtoAdapter_GroupNoticeInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupNoticeInfo.class);
        }

        @Override
        public int encodedSize(GroupNoticeInfo value) {
            // Must count exactly what encode writes. Example: content "hi" is 1 key byte + 1
            // length byte + 2 bytes = 4, and update_time 300 is 1 key byte + 2 varint bytes = 3,
            // so 7 plus any unknown bytes.
            return (value.group_notice_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_notice_content) : 0)
                    + (value.update_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.update_time) : 0)
                    + (value.editor_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.editor_uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupNoticeInfo value) throws IOException {
            if (value.group_notice_content != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_notice_content);
            if (value.update_time != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.update_time);
            if (value.editor_uid != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.editor_uid);
            // Unknown fields are appended after the known ones, so their position in the original
            // input is not kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupNoticeInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage so the reader leaves this message's
            // bounds and resumes the enclosing one.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
            // value through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.group_notice_content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.update_time(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.editor_uid(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored, so it survives a decode-encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GroupNoticeInfo redact(GroupNoticeInfo value) {
            // No field here is marked redacted, so the copy keeps all three values and only drops
            // the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GroupNoticeInfo, Builder> {
        public String group_notice_content;
        public Integer update_time;
        public Integer editor_uid;

        public Builder group_notice_content(String group_notice_content) {
            this.group_notice_content = group_notice_content;
            return this;
        }

        public Builder update_time(Integer update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder editor_uid(Integer editor_uid) {
            this.editor_uid = editor_uid;
            return this;
        }

        @Override
        public GroupNoticeInfo build() {
            // Fields pass through as they are, with no validation or defaulting.
            // buildUnknownFields supplies whatever unknown bytes were added to the builder.
            return new GroupNoticeInfo(group_notice_content, update_time, editor_uid, buildUnknownFields());
        }
    }
}
