/*
 * Models one phone contact, holding a name and a phone number as text and an optional nested
 * UserDetailInfo, and converts it to and from protobuf wire bytes with Wire. Builder collects
 * field values and build creates the immutable message. ADAPTER sizes, encodes and decodes it, and
 * redacts the nested user info by delegating to that type's own adapter. Null fields are skipped
 * on encode. Unrecognised tags are kept as unknown fields and written back after the known ones.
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

public final class PhoneContactUserInfo extends Message<PhoneContactUserInfo, PhoneContactUserInfo.Builder> {
    public static final ProtoAdapter<PhoneContactUserInfo> ADAPTER = new ProtoAdapter_PhoneContactUserInfo();

    private static final long serialVersionUID = 0L;

    /**
     * build does not substitute these empty strings. A missing name or phone stays null, so
     * callers must tell absent apart from empty.
     */
    public static final String DEFAULT_CONTACT_NAME = "";

    public static final String DEFAULT_CONTACT_PHONE = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String contact_name;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String contact_phone;

    /**
     * The nested value is encoded as a length-prefixed submessage under tag 3 by UserDetailInfo's
     * own adapter.
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.UserDetailInfo#ADAPTER"
    )
    public final UserDetailInfo contact_user_info;

    public PhoneContactUserInfo(String contact_name, String contact_phone, UserDetailInfo contact_user_info) {
        // The message carries no unknown fields, which is the usual case for one built by hand.
        this(contact_name, contact_phone, contact_user_info, ByteString.EMPTY);
    }

    public PhoneContactUserInfo(String contact_name, String contact_phone, UserDetailInfo contact_user_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
        this.contact_user_info = contact_user_info;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.contact_name = contact_name;
        builder.contact_phone = contact_phone;
        builder.contact_user_info = contact_user_info;
        // The nested UserDetailInfo is shared by reference. It is not copied.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PhoneContactUserInfo)) return false;
        PhoneContactUserInfo o = (PhoneContactUserInfo) other;
        // The nested user info is compared through its own equals, so two contacts match only if
        // their whole detail trees match.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(contact_name, o.contact_name)
                && Internal.equals(contact_phone, o.contact_phone)
                && Internal.equals(contact_user_info, o.contact_user_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is computed once and cached because all fields are final. A result of 0 cannot
        // be told apart from not cached, so it is recomputed.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (contact_name != null ? contact_name.hashCode() : 0);
            result = result * 37 + (contact_phone != null ? contact_phone.hashCode() : 0);
            result = result * 37 + (contact_user_info != null ? contact_user_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (contact_name != null) builder.append(", contact_name=").append(contact_name);
        if (contact_phone != null) builder.append(", contact_phone=").append(contact_phone);
        if (contact_user_info != null) builder.append(", contact_user_info=").append(contact_user_info);
        // For example, a contact with only the phone "123" prints as
        // "PhoneContactUserInfo{contact_phone=123}". One with nothing set prints as
        // "PhoneContactUserInfo{}".
        return builder.replace(0, 2, "PhoneContactUserInfo{").append('}').toString();
    }

    /**
     * Fields are public and each setter returns the builder, so calls can be chained. No field is
     * required.
     */
    public static final class Builder extends Message.Builder<PhoneContactUserInfo, Builder> {
        public String contact_name;

        public String contact_phone;

        public UserDetailInfo contact_user_info;

        public Builder() {
        }

        public Builder contact_name(String contact_name) {
            this.contact_name = contact_name;
            return this;
        }

        public Builder contact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
            return this;
        }

        public Builder contact_user_info(UserDetailInfo contact_user_info) {
            this.contact_user_info = contact_user_info;
            return this;
        }

        @Override
        public PhoneContactUserInfo build() {
            return new PhoneContactUserInfo(contact_name, contact_phone, contact_user_info, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PhoneContactUserInfo extends ProtoAdapter<PhoneContactUserInfo> {
        ProtoAdapter_PhoneContactUserInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, PhoneContactUserInfo.class);
        }

        @Override
        public int encodedSize(PhoneContactUserInfo value) {
            // A three-byte name costs key 10, length byte 3 and the 3 bytes, 5 in all. The nested
            // info costs key byte 26, plus a varint of its own encodedSize, plus that size.
            return (value.contact_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.contact_name) : 0)
                    + (value.contact_phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.contact_phone) : 0)
                    + (value.contact_user_info != null ? UserDetailInfo.ADAPTER.encodedSizeWithTag(3, value.contact_user_info) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PhoneContactUserInfo value) throws IOException {
            if (value.contact_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.contact_name);
            if (value.contact_phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.contact_phone);
            if (value.contact_user_info != null) UserDetailInfo.ADAPTER.encodeWithTag(writer, 3, value.contact_user_info);
            // Unknown bytes are written last, after tags 1 to 3.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PhoneContactUserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag reports -1 at this message's end. A string or submessage
            // seen twice replaces the earlier one rather than merging.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.contact_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.contact_phone(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.contact_user_info(UserDetailInfo.ADAPTER.decode(reader)); break;
                    // Other tags are decoded raw by wire type and stored, so encode can re-emit
                    // them unchanged.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the bounds opened by beginMessage. Without it, decoding of an enclosing
            // message would be misaligned.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PhoneContactUserInfo redact(PhoneContactUserInfo value) {
            Builder builder = value.newBuilder();
            // Redaction reaches into the nested user info through its adapter. Name and phone are
            // kept as they are, and unknown fields are removed.
            if (builder.contact_user_info != null) builder.contact_user_info = UserDetailInfo.ADAPTER.redact(builder.contact_user_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
