/*
 * Immutable Wire protobuf message answering a user-info query: an unsigned result code (tag 1), a
 * result string (tag 2), a repeated list of UserDetailInfo messages (tag 3) and opaque bytes (tag
 * 32). ADAPTER.decode appends one UserDetailInfo per tag-3 occurrence to the Builder's list and
 * calls build(), whose constructor freezes the list as an immutable copy; newBuilder() copies it
 * back into a mutable list for edits. encode and encodedSize emit the fields in tag order, hand
 * each list element to UserDetailInfo.ADAPTER, and append unknown fields saved during decoding.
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

public final class UserQueryUserInfoAns extends Message<UserQueryUserInfoAns, UserQueryUserInfoAns.Builder> {
    public static final ProtoAdapter<UserQueryUserInfoAns> ADAPTER = new ProtoAdapter_UserQueryUserInfoAns();

    /**
     * Only declared: nothing here substitutes these defaults for null fields.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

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

    /**
     * Each element is written as its own tag-3 entry, so a list of two details produces two
     * separate length-delimited records.
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.UserDetailInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserDetailInfo> user_detail_infos;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public UserQueryUserInfoAns(Integer result_code, String result_string, List<UserDetailInfo> user_detail_infos, ByteString attach_data) {
        this(result_code, result_string, user_detail_infos, attach_data, ByteString.EMPTY);
    }

    public UserQueryUserInfoAns(Integer result_code, String result_string, List<UserDetailInfo> user_detail_infos, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        // The stored list is an immutable copy, so later changes to the builder's or caller's list
        // cannot reach this message.
        this.user_detail_infos = Internal.immutableCopyOf("user_detail_infos", user_detail_infos);
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        // A mutable copy is needed because the message's own list is immutable, while decode and
        // redact modify builder.user_detail_infos in place.
        builder.user_detail_infos = Internal.copyOf("user_detail_infos", user_detail_infos);
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserQueryUserInfoAns)) return false;
        UserQueryUserInfoAns o = (UserQueryUserInfoAns) other;
        // The list compares element by element in order, and unknown fields count too, so the same
        // details in another order make two answers unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(user_detail_infos, o.user_detail_infos)
        && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            // A null list contributes 1 rather than the 0 used for scalar fields; the total is
            // cached in the inherited hashCode field, where 0 means not yet computed.
            result = result * 37 + (user_detail_infos != null ? user_detail_infos.hashCode() : 1);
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
        // When built through Builder the list starts empty rather than null, so it prints even
        // with no details, e.g. UserQueryUserInfoAns{user_detail_infos=[]}.
        if (user_detail_infos != null) builder.append(", user_detail_infos=").append(user_detail_infos);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        return builder.replace(0, 2, "UserQueryUserInfoAns{").append('}').toString();
    }

    private static final class ProtoAdapter_UserQueryUserInfoAns extends ProtoAdapter<UserQueryUserInfoAns> {
        ProtoAdapter_UserQueryUserInfoAns() {
            super(FieldEncoding.LENGTH_DELIMITED, UserQueryUserInfoAns.class);
        }

        @Override
        public int encodedSize(UserQueryUserInfoAns value) {
            // asRepeated sums a key, a length prefix and a body for each element, so an empty list
            // adds 0; result_code=0 alone still costs 2 bytes, because a non-null zero is written.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                + UserDetailInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_detail_infos)
                + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserQueryUserInfoAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.user_detail_infos != null) UserDetailInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_detail_infos);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserQueryUserInfoAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Scalar tags seen twice keep the last value, while every tag-3 entry is appended in
            // arrival order.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    // Adds straight to the list the Builder constructor created;
                    // UserDetailInfo.ADAPTER reads the element's nested bytes.
                    case 3: builder.user_detail_infos.add(UserDetailInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Unrecognised tags are kept raw by wire type and re-emitted by encode
                        // after the known fields.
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
        public UserQueryUserInfoAns redact(UserQueryUserInfoAns value) {
            Builder builder = value.newBuilder();
            // Besides dropping unknown fields, each detail in the builder's mutable copy is
            // replaced by UserDetailInfo.ADAPTER's redacted form; the scalar fields pass through
            // unchanged.
            Internal.redactElements(builder.user_detail_infos, UserDetailInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UserQueryUserInfoAns, Builder> {
        public Integer result_code;

        public String result_string;

        public List<UserDetailInfo> user_detail_infos;

        public ByteString attach_data;

        public Builder() {
            // Starts with an empty mutable list so decode can append without a setter call.
            user_detail_infos = Internal.newMutableList();
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        /**
         * Rejects a list containing null elements but stores the caller's list itself, so changes
         * the caller makes before build() are seen; build() then takes an immutable copy.
         */
        public Builder user_detail_infos(List<UserDetailInfo> user_detail_infos) {
            Internal.checkElementsNotNull(user_detail_infos);
            this.user_detail_infos = user_detail_infos;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public UserQueryUserInfoAns build() {
            return new UserQueryUserInfoAns(result_code, result_string, user_detail_infos, attach_data, buildUnknownFields());
        }
    }
}
