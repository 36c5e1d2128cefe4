/*
 * Wraps a repeated list of UserGroupInfo messages under protobuf tag 1 as an immutable Wire
 * message. The nested Builder collects values and build() freezes them, while the private adapter
 * in ADAPTER turns instances into bytes and back. Decoding fills a fresh Builder, adding one
 * element per tag-1 record and keeping unrecognized tags as unknown fields that encode writes out
 * again. Redaction runs each element through UserGroupInfo's own redactor and drops the unknown
 * fields.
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

public final class UserGroupInfoLists extends Message<UserGroupInfoLists, UserGroupInfoLists.Builder> {
    public static final ProtoAdapter<UserGroupInfoLists> ADAPTER = new ProtoAdapter_UserGroupInfoLists();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.telvivio.aoelailiao.protobuf.UserGroupInfo#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UserGroupInfo> user_group_info_lists;

    public UserGroupInfoLists(List<UserGroupInfo> user_group_info_lists) {
        this(user_group_info_lists, ByteString.EMPTY);
    }

    public UserGroupInfoLists(List<UserGroupInfo> user_group_info_lists, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_group_info_lists = Internal.immutableCopyOf("user_group_info_lists", user_group_info_lists);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets its list from Internal.copyOf rather than this message's field, because
        // redact changes the builder list in place.
        builder.user_group_info_lists = Internal.copyOf("user_group_info_lists", user_group_info_lists);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserGroupInfoLists)) return false;
        UserGroupInfoLists o = (UserGroupInfoLists) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_group_info_lists, o.user_group_info_lists);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 recomputes it each call and gets the same value, since
        // every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (user_group_info_lists != null ? user_group_info_lists.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_group_info_lists != null) builder.append(", user_group_info_lists=").append(user_group_info_lists);
        // Each field part starts with ", ", so replacing the first two characters yields the
        // header: an empty list gives "UserGroupInfoLists{user_group_info_lists=[]}", and with
        // nothing appended replace clamps to the empty buffer and gives "UserGroupInfoLists{}".
        return builder.replace(0, 2, "UserGroupInfoLists{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserGroupInfoLists, Builder> {
        public List<UserGroupInfo> user_group_info_lists;

        public Builder() {
            // Starts with an empty changeable list because decode adds each element straight onto
            // this field without going through the setter.
            user_group_info_lists = Internal.newMutableList();
        }

        public Builder user_group_info_lists(List<UserGroupInfo> user_group_info_lists) {
            // Null elements are refused, but the list itself is kept by reference, so changes the
            // caller makes to it before build() show up in the built message.
            Internal.checkElementsNotNull(user_group_info_lists);
            this.user_group_info_lists = user_group_info_lists;
            return this;
        }

        @Override
        public UserGroupInfoLists build() {
            return new UserGroupInfoLists(user_group_info_lists, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserGroupInfoLists extends ProtoAdapter<UserGroupInfoLists> {
        ProtoAdapter_UserGroupInfoLists() {
            super(FieldEncoding.LENGTH_DELIMITED, UserGroupInfoLists.class);
        }

        @Override
        public int encodedSize(UserGroupInfoLists value) {
            return UserGroupInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_group_info_lists)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserGroupInfoLists value) throws IOException {
            if (value.user_group_info_lists != null) {
                UserGroupInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_group_info_lists);
            }
            // Unknown fields are written after the known ones so that tags this class does not
            // recognize survive a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserGroupInfoLists decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 record adds one element in wire order, so a list sent as three
                    // records decodes to three entries.
                    case 1: builder.user_group_info_lists.add(UserGroupInfo.ADAPTER.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read with the raw adapter for its wire encoding
                        // and stored on the builder, so build() carries it into unknownFields.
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
        public UserGroupInfoLists redact(UserGroupInfoLists value) {
            Builder builder = value.newBuilder();
            // Each element is replaced by its redacted form before unknown fields are cleared, so
            // the result holds no unrecognized data.
            Internal.redactElements(builder.user_group_info_lists, UserGroupInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
