/*
 * Defines an immutable protobuf message on the Wire runtime that carries a nested user record,
 * several integer flags, phone, QR code, city and signature strings, a repeated label list and one
 * more nested message. Instances come from Builder, either filled by hand or by the nested
 * adapter's decode, which reads tagged fields from a ProtoReader into a Builder and then calls
 * build. The adapter's encodedSize and encode walk the same thirteen tags in ascending order,
 * skipping null fields, then append the unknown fields kept from decoding so they survive a round
 * trip. newBuilder turns a message back into a Builder, and redact uses that path to produce a
 * stripped copy.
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

/**
 * Every field is final and the list is frozen in the constructor, so an instance can be shared
 * once built; changes go through newBuilder and build.
 */
public final class UserDetailInfo extends Message<UserDetailInfo, UserDetailInfo.Builder> {
    /**
     * Single shared adapter, handed to the superclass in the constructor and referenced by name
     * from other messages' field annotations that embed this type.
     */
    public static final ProtoAdapter<UserDetailInfo> ADAPTER = new ProtoAdapter_UserDetailInfo();

    private static final long serialVersionUID = 0L;

    /**
     * None of these defaults is applied by decode or build; a field absent from the input stays
     * null, so readers must fall back to these constants themselves.
     */
    public static final Integer DEFAULT_IS_FRIEND = 0;

    public static final Integer DEFAULT_FRIEND_QUERY_TYPE = 0;

    public static final String DEFAULT_PHONE = "";

    public static final String DEFAULT_QR_CODE = "";

    public static final Integer DEFAULT_IS_REALNAME_AUTH = 0;

    public static final Integer DEFAULT_IS_IN_MY_BLACKLIST = 0;

    public static final Integer DEFAULT_IS_SET_PASSWORD = 0;

    public static final Integer DEFAULT_USER_SEX = 0;

    public static final String DEFAULT_CITY_CODE = "";

    public static final String DEFAULT_USER_SIGN = "";

    /**
     * Nested message at tag 1; if the input carries tag 1 twice, decode keeps only the last value
     * rather than merging the two.
     */
    @WireField(
            tag = 1,
            adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER"
    )
    public final UserInfo user_info;

    /**
     * UINT32 values are held in a signed Integer, so a wire value above Integer.MAX_VALUE reads
     * back as negative, for example 4294967295 becomes -1.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_friend;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer friend_query_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String phone;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String qr_code;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_realname_auth;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_in_my_blacklist;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer is_set_password;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer user_sex;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String city_code;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_sign;

    /**
     * Repeated and not packed: encode writes each element as its own tag-12 record, and decode
     * appends one element per record it meets.
     */
    @WireField(
            tag = 12,
            adapter = "com.telvivio.aoelailiao.protobuf.LabelInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LabelInfo> label_lists;

    @WireField(
            tag = 13,
            adapter = "com.telvivio.aoelailiao.protobuf.AlipayCodeInfo#ADAPTER"
    )
    public final AlipayCodeInfo alipay_receive_code;

    /**
     * Convenience form for callers with no unknown fields to carry; it passes ByteString.EMPTY so
     * equality and encoding see no extra bytes.
     */
    public UserDetailInfo(UserInfo user_info, Integer is_friend, Integer friend_query_type, String phone, String qr_code, Integer is_realname_auth, Integer is_in_my_blacklist, Integer is_set_password, Integer user_sex, String city_code, String user_sign, List<LabelInfo> label_lists, AlipayCodeInfo alipay_receive_code) {
        this(user_info, is_friend, friend_query_type, phone, qr_code, is_realname_auth, is_in_my_blacklist, is_set_password, user_sex, city_code, user_sign, label_lists, alipay_receive_code, ByteString.EMPTY);
    }

    /**
     * Used by Builder.build with whatever unknown fields decode collected, which encode later
     * writes back unchanged.
     */
    public UserDetailInfo(UserInfo user_info, Integer is_friend, Integer friend_query_type, String phone, String qr_code, Integer is_realname_auth, Integer is_in_my_blacklist, Integer is_set_password, Integer user_sex, String city_code, String user_sign, List<LabelInfo> label_lists, AlipayCodeInfo alipay_receive_code, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_info = user_info;
        this.is_friend = is_friend;
        this.friend_query_type = friend_query_type;
        this.phone = phone;
        this.qr_code = qr_code;
        this.is_realname_auth = is_realname_auth;
        this.is_in_my_blacklist = is_in_my_blacklist;
        this.is_set_password = is_set_password;
        this.user_sex = user_sex;
        this.city_code = city_code;
        this.user_sign = user_sign;
        // immutableCopyOf freezes the list, so later edits to the caller's list do not reach this
        // message; Wire rejects a null list or null elements here.
        this.label_lists = Internal.immutableCopyOf("label_lists", label_lists);
        this.alipay_receive_code = alipay_receive_code;
    }

    /**
     * Reverse of build: the Builder gets every field plus the unknown fields, so build on an
     * untouched result yields an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_info = user_info;
        builder.is_friend = is_friend;
        builder.friend_query_type = friend_query_type;
        builder.phone = phone;
        builder.qr_code = qr_code;
        builder.is_realname_auth = is_realname_auth;
        builder.is_in_my_blacklist = is_in_my_blacklist;
        builder.is_set_password = is_set_password;
        builder.user_sex = user_sex;
        builder.city_code = city_code;
        builder.user_sign = user_sign;
        // The message's own list is unmodifiable, so the Builder needs a mutable copy that
        // decode-style appends and redactElements can change without touching this instance.
        builder.label_lists = Internal.copyOf("label_lists", label_lists);
        builder.alipay_receive_code = alipay_receive_code;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Value equality over all thirteen fields and the unknown bytes; two messages differing only
     * in an unrecognised field are therefore not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserDetailInfo)) return false;
        UserDetailInfo o = (UserDetailInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_info, o.user_info)
                && Internal.equals(is_friend, o.is_friend)
                && Internal.equals(friend_query_type, o.friend_query_type)
                && Internal.equals(phone, o.phone)
                && Internal.equals(qr_code, o.qr_code)
                && Internal.equals(is_realname_auth, o.is_realname_auth)
                && Internal.equals(is_in_my_blacklist, o.is_in_my_blacklist)
                && Internal.equals(is_set_password, o.is_set_password)
                && Internal.equals(user_sex, o.user_sex)
                && Internal.equals(city_code, o.city_code)
                && Internal.equals(user_sign, o.user_sign)
                && Internal.equals(label_lists, o.label_lists)
                && Internal.equals(alipay_receive_code, o.alipay_receive_code);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * message whose hash really is 0 is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash; for example a running
            // value of 5 followed by a null user_info gives 5 * 37 + 0 = 185.
            result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
            result = result * 37 + (is_friend != null ? is_friend.hashCode() : 0);
            result = result * 37 + (friend_query_type != null ? friend_query_type.hashCode() : 0);
            result = result * 37 + (phone != null ? phone.hashCode() : 0);
            result = result * 37 + (qr_code != null ? qr_code.hashCode() : 0);
            result = result * 37 + (is_realname_auth != null ? is_realname_auth.hashCode() : 0);
            result = result * 37 + (is_in_my_blacklist != null ? is_in_my_blacklist.hashCode() : 0);
            result = result * 37 + (is_set_password != null ? is_set_password.hashCode() : 0);
            result = result * 37 + (user_sex != null ? user_sex.hashCode() : 0);
            result = result * 37 + (city_code != null ? city_code.hashCode() : 0);
            result = result * 37 + (user_sign != null ? user_sign.hashCode() : 0);
            // A null list would count as 1, but the constructor never leaves it null, so this
            // branch always takes the list's own hash.
            result = result * 37 + (label_lists != null ? label_lists.hashCode() : 1);
            result = result * 37 + (alipay_receive_code != null ? alipay_receive_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Only non-null fields appear, each prefixed with ", "; the leading separator is then swapped
     * for the class name.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_info != null) builder.append(", user_info=").append(user_info);
        if (is_friend != null) builder.append(", is_friend=").append(is_friend);
        if (friend_query_type != null) builder.append(", friend_query_type=").append(friend_query_type);
        if (phone != null) builder.append(", phone=").append(phone);
        if (qr_code != null) builder.append(", qr_code=").append(qr_code);
        if (is_realname_auth != null) builder.append(", is_realname_auth=").append(is_realname_auth);
        if (is_in_my_blacklist != null) builder.append(", is_in_my_blacklist=").append(is_in_my_blacklist);
        if (is_set_password != null) builder.append(", is_set_password=").append(is_set_password);
        if (user_sex != null) builder.append(", user_sex=").append(user_sex);
        if (city_code != null) builder.append(", city_code=").append(city_code);
        if (user_sign != null) builder.append(", user_sign=").append(user_sign);
        if (label_lists != null) builder.append(", label_lists=").append(label_lists);
        if (alipay_receive_code != null) builder.append(", alipay_receive_code=").append(alipay_receive_code);
        // replace(0, 2, ...) overwrites the first ", ", so a message with is_friend 1 and no
        // labels prints as UserDetailInfo{is_friend=1, label_lists=[]}; the list is never null, so
        // there is always a first entry to replace.
        return builder.replace(0, 2, "UserDetailInfo{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED tells enclosing messages to write this one as a length prefix followed by
     * its bytes.
     */
    private static final class ProtoAdapter_UserDetailInfo extends ProtoAdapter<UserDetailInfo> {
        ProtoAdapter_UserDetailInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UserDetailInfo.class);
        }

        /**
         * Must sum exactly what encode writes, because an enclosing message uses this value as the
         * length prefix before calling encode; adding a field to one method but not the other
         * corrupts that framing.
         */
        @Override
        public int encodedSize(UserDetailInfo value) {
            return (value.user_info != null ? UserInfo.ADAPTER.encodedSizeWithTag(1, value.user_info) : 0)
                    + (value.is_friend != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.is_friend) : 0)
                    + (value.friend_query_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.friend_query_type) : 0)
                    + (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.phone) : 0)
                    + (value.qr_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.qr_code) : 0)
                    + (value.is_realname_auth != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.is_realname_auth) : 0)
                    + (value.is_in_my_blacklist != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.is_in_my_blacklist) : 0)
                    + (value.is_set_password != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.is_set_password) : 0)
                    + (value.user_sex != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, value.user_sex) : 0)
                    + (value.city_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.city_code) : 0)
                    + (value.user_sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.user_sign) : 0)
                    + LabelInfo.ADAPTER.asRepeated().encodedSizeWithTag(12, value.label_lists)
                    + (value.alipay_receive_code != null ? AlipayCodeInfo.ADAPTER.encodedSizeWithTag(13, value.alipay_receive_code) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Fields go out in tag order and nulls are skipped entirely, so an unset field and one
         * never sent look the same to the reader.
         */
        @Override
        public void encode(ProtoWriter writer, UserDetailInfo value) throws IOException {
            if (value.user_info != null) UserInfo.ADAPTER.encodeWithTag(writer, 1, value.user_info);
            if (value.is_friend != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.is_friend);
            if (value.friend_query_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.friend_query_type);
            if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.phone);
            if (value.qr_code != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.qr_code);
            if (value.is_realname_auth != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.is_realname_auth);
            if (value.is_in_my_blacklist != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.is_in_my_blacklist);
            if (value.is_set_password != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.is_set_password);
            if (value.user_sex != null) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.user_sex);
            if (value.city_code != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.city_code);
            if (value.user_sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.user_sign);
            if (value.label_lists != null) LabelInfo.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.label_lists);
            if (value.alipay_receive_code != null) AlipayCodeInfo.ADAPTER.encodeWithTag(writer, 13, value.alipay_receive_code);
            // Raw bytes saved by decode's default branch, appended last so fields from a newer
            // schema pass through this code intact.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag and value pairs until nextTag reports -1 at the end of this message's bytes,
         * filling a fresh Builder as it goes.
         */
        @Override
        public UserDetailInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be passed back to endMessage so the reader can restore
            // the outer message's limit after this nested one.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.user_info(UserInfo.ADAPTER.decode(reader)); break;
                    case 2: builder.is_friend(ProtoAdapter.UINT32.decode(reader)); break;
                    case 3: builder.friend_query_type(ProtoAdapter.UINT32.decode(reader)); break;
                    case 4: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.qr_code(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.is_realname_auth(ProtoAdapter.UINT32.decode(reader)); break;
                    case 7: builder.is_in_my_blacklist(ProtoAdapter.UINT32.decode(reader)); break;
                    case 8: builder.is_set_password(ProtoAdapter.UINT32.decode(reader)); break;
                    case 9: builder.user_sex(ProtoAdapter.UINT32.decode(reader)); break;
                    case 10: builder.city_code(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.user_sign(ProtoAdapter.STRING.decode(reader)); break;
                    // Appends rather than replaces, so each tag-12 record adds one label; this
                    // relies on the Builder constructor having created a mutable list.
                    case 12: builder.label_lists.add(LabelInfo.ADAPTER.decode(reader)); break;
                    case 13: builder.alipay_receive_code(AlipayCodeInfo.ADAPTER.decode(reader)); break;
                    // An unrecognised tag is read with the raw adapter for its wire encoding and
                    // kept as an unknown field instead of being dropped, so it is written back by
                    // encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Produces a copy with nested messages passed through their own redact and unknown fields
         * removed; the scalar and string fields are copied as they are.
         */
        @Override
        public UserDetailInfo redact(UserDetailInfo value) {
            Builder builder = value.newBuilder();
            if (builder.user_info != null) builder.user_info = UserInfo.ADAPTER.redact(builder.user_info);
            // Works in place on the Builder's list, which newBuilder made mutable, replacing each
            // label with its redacted form.
            Internal.redactElements(builder.label_lists, LabelInfo.ADAPTER);
            if (builder.alipay_receive_code != null) builder.alipay_receive_code = AlipayCodeInfo.ADAPTER.redact(builder.alipay_receive_code);
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields are public so newBuilder and redact can assign them directly; each setter returns
     * this so calls can be chained before build.
     */
    public static final class Builder extends Message.Builder<UserDetailInfo, Builder> {
        public UserInfo user_info;

        public Integer is_friend;

        public Integer friend_query_type;

        public String phone;

        public String qr_code;

        public Integer is_realname_auth;

        public Integer is_in_my_blacklist;

        public Integer is_set_password;

        public Integer user_sex;

        public String city_code;

        public String user_sign;

        public List<LabelInfo> label_lists;

        public AlipayCodeInfo alipay_receive_code;

        /**
         * Starting with an empty mutable list lets decode add labels one at a time without a null
         * check.
         */
        public Builder() {
            label_lists = Internal.newMutableList();
        }

        public Builder user_info(UserInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        public Builder is_friend(Integer is_friend) {
            this.is_friend = is_friend;
            return this;
        }

        public Builder friend_query_type(Integer friend_query_type) {
            this.friend_query_type = friend_query_type;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder qr_code(String qr_code) {
            this.qr_code = qr_code;
            return this;
        }

        public Builder is_realname_auth(Integer is_realname_auth) {
            this.is_realname_auth = is_realname_auth;
            return this;
        }

        public Builder is_in_my_blacklist(Integer is_in_my_blacklist) {
            this.is_in_my_blacklist = is_in_my_blacklist;
            return this;
        }

        public Builder is_set_password(Integer is_set_password) {
            this.is_set_password = is_set_password;
            return this;
        }

        public Builder user_sex(Integer user_sex) {
            this.user_sex = user_sex;
            return this;
        }

        public Builder city_code(String city_code) {
            this.city_code = city_code;
            return this;
        }

        public Builder user_sign(String user_sign) {
            this.user_sign = user_sign;
            return this;
        }

        /**
         * Replaces the list reference instead of adding to it, after rejecting null elements;
         * build later takes a frozen copy, so the list passed in can still be changed safely
         * afterwards.
         */
        public Builder label_lists(List<LabelInfo> label_lists) {
            Internal.checkElementsNotNull(label_lists);
            this.label_lists = label_lists;
            return this;
        }

        public Builder alipay_receive_code(AlipayCodeInfo alipay_receive_code) {
            this.alipay_receive_code = alipay_receive_code;
            return this;
        }

        /**
         * Hands every field and the collected unknown fields to the full constructor, which
         * freezes the label list; null fields remain null in the message.
         */
        @Override
        public UserDetailInfo build() {
            return new UserDetailInfo(user_info, is_friend, friend_query_type, phone, qr_code, is_realname_auth, is_in_my_blacklist, is_set_password, user_sex, city_code, user_sign, label_lists, alipay_receive_code, buildUnknownFields());
        }
    }
}
