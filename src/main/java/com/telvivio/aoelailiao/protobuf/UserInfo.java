/*
 * Holds one user record (uid, nickname, icon, a nested UserAttachInfo and an online state) as an
 * immutable Wire protobuf message with tags 1 to 5. The Builder gathers values, build() produces
 * the message, and the private adapter in ADAPTER encodes each non-null field by tag and decodes
 * bytes back through a fresh Builder. Tags other than 1 to 5 are kept as unknown fields and
 * written back on encode. Redaction passes the nested UserAttachInfo through its own adapter and
 * discards unknown fields, leaving the other fields as they were.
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

public final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
    public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are not applied anywhere in this class: a field missing from the input stays
     * null after decode and is skipped on encode.
     */
    public static final Integer DEFAULT_UID = 0;

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_ICON = "";

    public static final Integer DEFAULT_ONLINE_STATE = 0;

    /**
     * UINT32 holds the unsigned 32-bit wire value in a Java int, so a uid of 2^31 or more reads
     * back as a negative Integer.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon;

    /**
     * Nested message with its own adapter; null means the field is absent and nothing is written
     * for tag 4.
     */
    @WireField(
            tag = 4,
            adapter = "com.telvivio.aoelailiao.protobuf.UserAttachInfo#ADAPTER"
    )
    public final UserAttachInfo user_attach_info;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer online_state;

    public UserInfo(Integer uid, String nickname, String icon, UserAttachInfo user_attach_info, Integer online_state) {
        this(uid, nickname, icon, user_attach_info, online_state, ByteString.EMPTY);
    }

    /**
     * Takes every argument as given, with no null checks; the unknownFields bytes are what encode
     * appends after the known fields.
     */
    public UserInfo(Integer uid, String nickname, String icon, UserAttachInfo user_attach_info, Integer online_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.nickname = nickname;
        this.icon = icon;
        this.user_attach_info = user_attach_info;
        this.online_state = online_state;
    }

    @Override
    public Builder newBuilder() {
        // Each field goes into a new Builder, so changing the builder leaves this message
        // untouched; the nested UserAttachInfo reference is shared, not rebuilt.
        Builder builder = new Builder();
        builder.uid = uid;
        builder.nickname = nickname;
        builder.icon = icon;
        builder.user_attach_info = user_attach_info;
        builder.online_state = online_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserInfo)) return false;
        UserInfo o = (UserInfo) other;
        // Unknown fields take part in equality, so two messages with the same five fields but
        // different unrecognized tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(icon, o.icon)
                && Internal.equals(user_attach_info, o.user_attach_info)
                && Internal.equals(online_state, o.online_state);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A zero cache means not yet computed; each field adds its own hash to 37 times the
        // running total, with 0 standing for null.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (user_attach_info != null ? user_attach_info.hashCode() : 0);
            result = result * 37 + (online_state != null ? online_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (icon != null) builder.append(", icon=").append(icon);
        if (user_attach_info != null) builder.append(", user_attach_info=").append(user_attach_info);
        if (online_state != null) builder.append(", online_state=").append(online_state);
        // Each set field appends ", name=value" and the leading ", " becomes the header, so only
        // uid=7 gives "UserInfo{uid=7}" and no fields gives "UserInfo{}".
        return builder.replace(0, 2, "UserInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserInfo, Builder> {
        public Integer uid;

        public String nickname;

        public String icon;

        public UserAttachInfo user_attach_info;

        public Integer online_state;

        public Builder() {
        }

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder user_attach_info(UserAttachInfo user_attach_info) {
            this.user_attach_info = user_attach_info;
            return this;
        }

        public Builder online_state(Integer online_state) {
            this.online_state = online_state;
            return this;
        }

        @Override
        public UserInfo build() {
            // Null fields pass through unchanged; buildUnknownFields supplies the bytes gathered
            // by addUnknownField during decode.
            return new UserInfo(uid, nickname, icon, user_attach_info, online_state, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
        ProtoAdapter_UserInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
        }

        @Override
        public int encodedSize(UserInfo value) {
            // Must add up to exactly the bytes encode writes, counting a field only when encode
            // would write it.
            return (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid) : 0)
                    + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
                    + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
                    + (value.user_attach_info != null ? UserAttachInfo.ADAPTER.encodedSizeWithTag(4, value.user_attach_info) : 0)
                    + (value.online_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.online_state) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserInfo value) throws IOException {
            // Fields go out in tag order and only when non-null, so an all-null message encodes to
            // its unknown-field bytes alone.
            if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
            if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
            if (value.user_attach_info != null) UserAttachInfo.ADAPTER.encodeWithTag(writer, 4, value.user_attach_info);
            if (value.online_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.online_state);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes, which ends the loop before
            // endMessage is called with the saved token.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each case calls the setter, so if a tag appears twice the later value wins;
                    // for tag 4 a second UserAttachInfo replaces the first rather than being
                    // merged into it.
                    case 1: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.user_attach_info(UserAttachInfo.ADAPTER.decode(reader)); break;
                    case 5: builder.online_state(ProtoAdapter.UINT32.decode(reader)); break;
                    default: {
                        // The tag is not one of 1 to 5, so its wire encoding picks a raw adapter
                        // to read it and the value is stored untouched for re-encoding.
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
        public UserInfo redact(UserInfo value) {
            Builder builder = value.newBuilder();
            // The nested message is the only field handed to a redactor here; uid, nickname, icon
            // and online_state are returned as they were.
            if (builder.user_attach_info != null) builder.user_attach_info = UserAttachInfo.ADAPTER.redact(builder.user_attach_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
