/*
 * Records a special member of a group as an immutable Wire protobuf message: the member uid, an
 * update time and a remark name. Callers build it through Builder or the constructors, and
 * newBuilder reopens an instance for edits with its unknown bytes carried over. The nested adapter
 * sizes and writes the non-null fields in tag order and appends the unknown bytes. It decodes tag
 * by tag into a Builder, keeping any tag it does not recognise. Because null means unset, the
 * DEFAULT_ constants are informational and are not filled in by build or decode.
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

public final class GroupSpecialMemberUserInfo extends Message<GroupSpecialMemberUserInfo, GroupSpecialMemberUserInfo.Builder> {
    public static final ProtoAdapter<GroupSpecialMemberUserInfo> ADAPTER = new ProtoAdapter_GroupSpecialMemberUserInfo();
    public static final Integer DEFAULT_MEMBER_UID = 0;
    public static final Integer DEFAULT_UPDATE_TIME = 0;
    public static final String DEFAULT_REMARK_NAME = "";
    private static final long serialVersionUID = 0;
    /**
     * Unsigned on the wire but a signed Integer here, so a uid above 2147483647 appears negative
     * in Java.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer member_uid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 2)
    public final Integer update_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String remark_name;

    public GroupSpecialMemberUserInfo(Integer member_uid, Integer update_time, String remark_name) {
        this(member_uid, update_time, remark_name, ByteString.EMPTY);
    }

    /**
     * unknownFields is kept as given and re-emitted after the known fields on every encode.
     */
    public GroupSpecialMemberUserInfo(Integer member_uid, Integer update_time, String remark_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.member_uid = member_uid;
        this.update_time = update_time;
        this.remark_name = remark_name;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.member_uid = member_uid;
        builder.update_time = update_time;
        builder.remark_name = remark_name;
        // Copying unknown fields lets a modified copy keep data that this class cannot parse.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GroupSpecialMemberUserInfo)) return false;
        GroupSpecialMemberUserInfo o = (GroupSpecialMemberUserInfo) other;
        // Unknown bytes are compared first, so even identical known fields are unequal when those
        // bytes differ.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(member_uid, o.member_uid)
                && Internal.equals(update_time, o.update_time)
                && Internal.equals(remark_name, o.remark_name);
    }

    public int hashCode() {
        // Cached in the inherited hashCode field. Zero means uncomputed, so a hash of exactly zero
        // is recalculated every time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (member_uid != null ? member_uid.hashCode() : 0);
            result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
            result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (member_uid != null) builder.append(", member_uid=").append(member_uid);
        if (update_time != null) builder.append(", update_time=").append(update_time);
        if (remark_name != null) builder.append(", remark_name=").append(remark_name);
        // replace(0, 2, ...) overwrites the ", " written before the first present field. With
        // member_uid null the output starts at update_time, and with every field null it is
        // GroupSpecialMemberUserInfo{}.
        return builder.replace(0, 2, "GroupSpecialMemberUserInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_GroupSpecialMemberUserInfo extends ProtoAdapter<GroupSpecialMemberUserInfo> {
        ProtoAdapter_GroupSpecialMemberUserInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, GroupSpecialMemberUserInfo.class);
        }

        @Override
        public int encodedSize(GroupSpecialMemberUserInfo value) {
            // Must agree with encode field for field. Example: member_uid 5 gives 1 key byte + 1
            // varint byte = 2, and remark_name "" gives 1 key byte + 1 length byte = 2, so 4. An
            // empty string is still counted because only null is skipped.
            return (value.member_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.member_uid) : 0)
                    + (value.update_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.update_time) : 0)
                    + (value.remark_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.remark_name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GroupSpecialMemberUserInfo value) throws IOException {
            if (value.member_uid != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.member_uid);
            if (value.update_time != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.update_time);
            if (value.remark_name != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.remark_name);
            // Unknown bytes are written after the known fields, whatever their original position.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GroupSpecialMemberUserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be given to endMessage, which closes this message's
            // bounds in the reader.
            long token = reader.beginMessage();
            // -1 from nextTag ends the loop. If a tag occurs twice, the later value wins through
            // the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.member_uid(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.update_time(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.remark_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unknown tag's value is read with the raw adapter for its wire
                        // encoding and saved, so re-encoding preserves it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GroupSpecialMemberUserInfo redact(GroupSpecialMemberUserInfo value) {
            // None of the fields is marked redacted, so redaction keeps uid, time and remark and
            // strips only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder. Each setter returns the builder for chaining, and null leaves a field unset.
     */
    public static final class Builder extends Message.Builder<GroupSpecialMemberUserInfo, Builder> {
        public Integer member_uid;
        public Integer update_time;
        public String remark_name;

        public Builder member_uid(Integer member_uid) {
            this.member_uid = member_uid;
            return this;
        }

        public Builder update_time(Integer update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder remark_name(String remark_name) {
            this.remark_name = remark_name;
            return this;
        }

        @Override
        public GroupSpecialMemberUserInfo build() {
            // Nothing is checked or defaulted. buildUnknownFields contributes whatever unknown
            // bytes were added.
            return new GroupSpecialMemberUserInfo(member_uid, update_time, remark_name, buildUnknownFields());
        }
    }
}
