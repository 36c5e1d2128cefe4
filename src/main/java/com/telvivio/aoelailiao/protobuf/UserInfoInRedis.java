/*
 * Holds a user profile (uid, nick_name, icon, sex, phone and user_sign under tags 1 to 6) as an
 * immutable Wire protobuf message. Values are collected in the Builder and frozen by build(); the
 * private adapter in ADAPTER writes each non-null field with its tag followed by any unknown-field
 * bytes, and decodes by filling a fresh Builder. Tags outside 1 to 6 are preserved as unknown
 * fields. Redaction only discards those unknown fields and returns every declared field unchanged.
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

public final class UserInfoInRedis extends Message<UserInfoInRedis, UserInfoInRedis.Builder> {
    public static final ProtoAdapter<UserInfoInRedis> ADAPTER = new ProtoAdapter_UserInfoInRedis();

    private static final long serialVersionUID = 0L;

    /**
     * None of these defaults is applied by this class; a field absent from the input is left null
     * by decode and omitted by encode.
     */
    public static final Integer DEFAULT_UID = 0;

    public static final String DEFAULT_NICK_NAME = "";

    public static final String DEFAULT_ICON = "";

    public static final Integer DEFAULT_SEX = 0;

    public static final String DEFAULT_PHONE = "";

    public static final String DEFAULT_USER_SIGN = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer uid;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nick_name;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon;

    /**
     * sex travels as UINT32 in a Java Integer, so no range is checked here and values of 2^31 or
     * more read back negative.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer sex;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String phone;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_sign;

    public UserInfoInRedis(Integer uid, String nick_name, String icon, Integer sex, String phone, String user_sign) {
        this(uid, nick_name, icon, sex, phone, user_sign, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given, including null; the unknownFields bytes are what encode
     * writes after the six known fields.
     */
    public UserInfoInRedis(Integer uid, String nick_name, String icon, Integer sex, String phone, String user_sign, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.nick_name = nick_name;
        this.icon = icon;
        this.sex = sex;
        this.phone = phone;
        this.user_sign = user_sign;
    }

    @Override
    public Builder newBuilder() {
        // A fresh Builder receives every field and the unknown-field bytes, so edits to it do not
        // affect this message; redact relies on this to work on a separate builder.
        Builder builder = new Builder();
        builder.uid = uid;
        builder.nick_name = nick_name;
        builder.icon = icon;
        builder.sex = sex;
        builder.phone = phone;
        builder.user_sign = user_sign;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserInfoInRedis)) return false;
        UserInfoInRedis o = (UserInfoInRedis) other;
        // Unknown fields are compared first and count toward equality; all six fields are then
        // compared with null equal only to null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(nick_name, o.nick_name)
                && Internal.equals(icon, o.icon)
                && Internal.equals(sex, o.sex)
                && Internal.equals(phone, o.phone)
                && Internal.equals(user_sign, o.user_sign);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field; 0 marks it as not yet computed,
        // and because the fields are final, recomputing gives the same value when the real hash
        // happens to be 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (nick_name != null ? nick_name.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (sex != null ? sex.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (user_sign != null ? user_sign.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (nick_name != null) builder.append(", nick_name=").append(nick_name);
        if (icon != null) builder.append(", icon=").append(icon);
        if (sex != null) builder.append(", sex=").append(sex);
        if (phone != null) builder.append(", phone=").append(phone);
        if (user_sign != null) builder.append(", user_sign=").append(user_sign);
        // Only non-null fields appear, each prefixed ", "; the first two characters are then
        // replaced by the header, so uid=3 and sex=1 give "UserInfoInRedis{uid=3, sex=1}" and an
        // empty message gives "UserInfoInRedis{}".
        return builder.replace(0, 2, "UserInfoInRedis{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields may be set directly or through the chained setters, none
     * of which check their input.
     */
    public static final class Builder extends Message.Builder<UserInfoInRedis, Builder> {
        public Integer uid;

        public String nick_name;

        public String icon;

        public Integer sex;

        public String phone;

        public String user_sign;

        public Builder() {
        }

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder nick_name(String nick_name) {
            this.nick_name = nick_name;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder sex(Integer sex) {
            this.sex = sex;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder user_sign(String user_sign) {
            this.user_sign = user_sign;
            return this;
        }

        @Override
        public UserInfoInRedis build() {
            return new UserInfoInRedis(uid, nick_name, icon, sex, phone, user_sign, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserInfoInRedis extends ProtoAdapter<UserInfoInRedis> {
        ProtoAdapter_UserInfoInRedis() {
            super(FieldEncoding.LENGTH_DELIMITED, UserInfoInRedis.class);
        }

        @Override
        public int encodedSize(UserInfoInRedis value) {
            // Must match encode byte for byte: each non-null field adds its tagged size and the
            // unknown-field bytes are added last.
            return (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid) : 0)
                    + (value.nick_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nick_name) : 0)
                    + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
                    + (value.sex != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.sex) : 0)
                    + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.phone) : 0)
                    + (value.user_sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_sign) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserInfoInRedis value) throws IOException {
            // Fields are written in ascending tag order, each only if non-null, and the preserved
            // unknown fields follow so a decode and encode round trip keeps tags this class does
            // not know.
            if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
            if (value.nick_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nick_name);
            if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
            if (value.sex != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.sex);
            if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.phone);
            if (value.user_sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_sign);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserInfoInRedis decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks the start of this message and is passed back to endMessage once
            // nextTag reports -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // The setters overwrite, so a tag repeated in the input keeps only its last
                    // value.
                    case 1: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.nick_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.sex(ProtoAdapter.UINT32.decode(reader)); break;
                    case 5: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.user_sign(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // peekFieldEncoding tells how the unknown field is laid out on the wire,
                        // letting the matching raw adapter consume exactly its bytes.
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
        public UserInfoInRedis redact(UserInfoInRedis value) {
            Builder builder = value.newBuilder();
            // No declared field is passed to a redactor here, so uid, nick_name, icon, sex, phone
            // and user_sign all stay as they are; only the unknown fields are removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
