/*
 * Holds an immutable protobuf message with eight fields under tags 1 to 8: one text, two unsigned
 * 64-bit numbers, one unsigned 32-bit number, one nested UserInfo and three repeated lists of
 * nested messages. Values are gathered in the mutable Builder, and its build() hands them to the
 * full constructor, which freezes the three lists. The nested adapter converts between the message
 * and wire bytes. Its decode fills a fresh Builder tag by tag and then builds, while its encode
 * writes each present field with its tag and then the kept unknown bytes. TimelinelikeAns embeds
 * this message as its field 3 and encodes it through this adapter.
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

public final class TimelineInfo extends Message<TimelineInfo, TimelineInfo.Builder> {
    /**
     * Shared codec for this type: the constructors pass it to the Message base, and the WireField
     * annotation in TimelinelikeAns refers to it as TimelineInfo#ADAPTER.
     */
    public static final ProtoAdapter<TimelineInfo> ADAPTER = new ProtoAdapter_TimelineInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The shown code never fills in these defaults, so a field whose tag was absent on decode
     * stays null rather than taking the constant's value.
     */
    public static final String DEFAULT_TEXT_MSG = "";

    public static final Long DEFAULT_CREATE_TIME = 0L;

    public static final Long DEFAULT_TIMELINE_ID = 0L;

    public static final Integer DEFAULT_LIKE_STATE = 0;

    /**
     * 动态文字
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text_msg;

    /**
     * 动态图片
     */
    @WireField(
            tag = 2,
            adapter = "com.telvivio.aoelailiao.protobuf.ImageInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ImageInfo> image_info;

    /**
     * 发布时间
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long create_time;

    /**
     * 用户信息
     */
    @WireField(
            tag = 4,
            adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER"
    )
    public final UserInfo userinfo;

    /**
     * 动态id
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long timeline_id;

    /**
     * 点赞的人
     */
    @WireField(
            tag = 6,
            adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserInfo> like_name;

    /**
     * 评论信息
     */
    @WireField(
            tag = 7,
            adapter = "com.telvivio.aoelailiao.protobuf.TimelineCommentInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TimelineCommentInfo> timeline_comment_info;

    /**
     * 是否点赞
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer like_state;

    /**
     * Passes ByteString.EMPTY as the unknown fields, so encode appends nothing after the known
     * fields.
     */
    public TimelineInfo(String text_msg, List<ImageInfo> image_info, Long create_time, UserInfo userinfo, Long timeline_id, List<UserInfo> like_name, List<TimelineCommentInfo> timeline_comment_info, Integer like_state) {
        this(text_msg, image_info, create_time, userinfo, timeline_id, like_name, timeline_comment_info, like_state, ByteString.EMPTY);
    }

    /**
     * Each list argument must be non-null and free of null elements, because
     * Internal.immutableCopyOf throws NullPointerException otherwise. The copy keeps later changes
     * to the caller's or a Builder's list from reaching this message. Singular fields are stored
     * as given, so null marks an absent field.
     */
    public TimelineInfo(String text_msg, List<ImageInfo> image_info, Long create_time, UserInfo userinfo, Long timeline_id, List<UserInfo> like_name, List<TimelineCommentInfo> timeline_comment_info, Integer like_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.text_msg = text_msg;
        this.image_info = Internal.immutableCopyOf("image_info", image_info);
        this.create_time = create_time;
        this.userinfo = userinfo;
        this.timeline_id = timeline_id;
        this.like_name = Internal.immutableCopyOf("like_name", like_name);
        this.timeline_comment_info = Internal.immutableCopyOf("timeline_comment_info", timeline_comment_info);
        this.like_state = like_state;
    }

    /**
     * Lists are copied with Internal.copyOf into mutable lists, so a caller or redact can add to
     * or edit builder.image_info and the others without touching this message's frozen lists.
     * Nested messages are assigned by reference. Unknown fields are carried over so a rebuilt
     * message re-encodes them.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.text_msg = text_msg;
        builder.image_info = Internal.copyOf("image_info", image_info);
        builder.create_time = create_time;
        builder.userinfo = userinfo;
        builder.timeline_id = timeline_id;
        builder.like_name = Internal.copyOf("like_name", like_name);
        builder.timeline_comment_info = Internal.copyOf("timeline_comment_info", timeline_comment_info);
        builder.like_state = like_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown-field bytes take part in the comparison, so a message decoded with an extra unknown
     * tag is not equal to one decoded without it. Internal.equals treats two nulls as equal, so
     * the same absent fields compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TimelineInfo)) return false;
        TimelineInfo o = (TimelineInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(text_msg, o.text_msg)
                && Internal.equals(image_info, o.image_info)
                && Internal.equals(create_time, o.create_time)
                && Internal.equals(userinfo, o.userinfo)
                && Internal.equals(timeline_id, o.timeline_id)
                && Internal.equals(like_name, o.like_name)
                && Internal.equals(timeline_comment_info, o.timeline_comment_info)
                && Internal.equals(like_state, o.like_state);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * hash that truly comes out as 0 is recomputed on each call. Fields are folded in with
     * multiplier 37 in declaration order.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (text_msg != null ? text_msg.hashCode() : 0);
            result = result * 37 + (image_info != null ? image_info.hashCode() : 1);
            result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
            result = result * 37 + (userinfo != null ? userinfo.hashCode() : 0);
            result = result * 37 + (timeline_id != null ? timeline_id.hashCode() : 0);
            result = result * 37 + (like_name != null ? like_name.hashCode() : 1);
            result = result * 37 + (timeline_comment_info != null ? timeline_comment_info.hashCode() : 1);
            result = result * 37 + (like_state != null ? like_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is prefixed with ", " and replace(0, 2, ...) swaps the first separator
     * for the type name. For example, if only timeline_id 7 is set, the three lists are empty but
     * non-null, giving TimelineInfo{image_info=[], timeline_id=7, like_name=[],
     * timeline_comment_info=[]}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (text_msg != null) builder.append(", text_msg=").append(text_msg);
        if (image_info != null) builder.append(", image_info=").append(image_info);
        if (create_time != null) builder.append(", create_time=").append(create_time);
        if (userinfo != null) builder.append(", userinfo=").append(userinfo);
        if (timeline_id != null) builder.append(", timeline_id=").append(timeline_id);
        if (like_name != null) builder.append(", like_name=").append(like_name);
        if (timeline_comment_info != null)
            builder.append(", timeline_comment_info=").append(timeline_comment_info);
        if (like_state != null) builder.append(", like_state=").append(like_state);
        return builder.replace(0, 2, "TimelineInfo{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED because an embedded TimelineInfo is written as a length prefix followed by
     * its bytes, which is how TimelinelikeAns carries it.
     */
    private static final class ProtoAdapter_TimelineInfo extends ProtoAdapter<TimelineInfo> {
        ProtoAdapter_TimelineInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, TimelineInfo.class);
        }

        /**
         * Must agree byte for byte with encode, since an enclosing message's length prefix is
         * taken from this size. Tags 1 to 8 need a one-byte key, so text_msg "abc" costs 1 + 1 + 3
         * = 5 bytes and create_time 300 costs 1 + 2 = 3. The repeated adapters sum one keyed entry
         * per element and give 0 for an empty list.
         */
        @Override
        public int encodedSize(TimelineInfo value) {
            return (value.text_msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.text_msg) : 0)
                    + ImageInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.image_info)
                    + (value.create_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.create_time) : 0)
                    + (value.userinfo != null ? UserInfo.ADAPTER.encodedSizeWithTag(4, value.userinfo) : 0)
                    + (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(5, value.timeline_id) : 0)
                    + UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.like_name)
                    + TimelineCommentInfo.ADAPTER.asRepeated().encodedSizeWithTag(7, value.timeline_comment_info)
                    + (value.like_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.like_state) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Fields go out in ascending tag order, and each list element becomes its own keyed,
         * length-delimited entry. The raw unknown bytes come last and unchanged, so tags this
         * class does not know survive a decode and encode round trip.
         */
        @Override
        public void encode(ProtoWriter writer, TimelineInfo value) throws IOException {
            if (value.text_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text_msg);
            if (value.image_info != null)
                ImageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.image_info);
            if (value.create_time != null)
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.create_time);
            if (value.userinfo != null)
                UserInfo.ADAPTER.encodeWithTag(writer, 4, value.userinfo);
            if (value.timeline_id != null)
                ProtoAdapter.UINT64.encodeWithTag(writer, 5, value.timeline_id);
            if (value.like_name != null)
                UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.like_name);
            if (value.timeline_comment_info != null)
                TimelineCommentInfo.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.timeline_comment_info);
            if (value.like_state != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.like_state);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage and endMessage must bracket the loop, and nextTag returns -1 once this
         * message's bytes are used up. If a singular tag appears twice, the later value overwrites
         * the earlier one, while repeated tags append to the Builder's lists in the order they
         * arrive.
         */
        @Override
        public TimelineInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.text_msg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.image_info.add(ImageInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.create_time(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 4:
                        builder.userinfo(UserInfo.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.timeline_id(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 6:
                        builder.like_name.add(UserInfo.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.timeline_comment_info.add(TimelineCommentInfo.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.like_state(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // The field's raw value must still be consumed so the reader reaches the
                        // next tag. It is stored with its tag and wire type so encode can write it
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() passes the lists through immutableCopyOf, so a repeated tag that never
            // appeared yields an empty list, not null.
            return builder.build();
        }

        /**
         * Each nested message, single or in a list, is replaced by its own adapter's redacted
         * form, and unknown fields are dropped. The scalar fields carry no redaction marker, so
         * they pass through unchanged. redactElements rewrites the builder's mutable list copies
         * in place, which needs newBuilder to hand out mutable lists.
         */
        @Override
        public TimelineInfo redact(TimelineInfo value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.image_info, ImageInfo.ADAPTER);
            if (builder.userinfo != null)
                builder.userinfo = UserInfo.ADAPTER.redact(builder.userinfo);
            Internal.redactElements(builder.like_name, UserInfo.ADAPTER);
            Internal.redactElements(builder.timeline_comment_info, TimelineCommentInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The fields are public and may be written directly. The list setters reject null elements at
     * once, but a direct write is checked only when build() copies the list.
     */
    public static final class Builder extends Message.Builder<TimelineInfo, Builder> {
        public String text_msg;

        public List<ImageInfo> image_info;

        public Long create_time;

        public UserInfo userinfo;

        public Long timeline_id;

        public List<UserInfo> like_name;

        public List<TimelineCommentInfo> timeline_comment_info;

        public Integer like_state;

        /**
         * The lists start empty and mutable so decode can add elements without calling a setter.
         */
        public Builder() {
            image_info = Internal.newMutableList();
            like_name = Internal.newMutableList();
            timeline_comment_info = Internal.newMutableList();
        }

        /**
         * 动态文字
         */
        public Builder text_msg(String text_msg) {
            this.text_msg = text_msg;
            return this;
        }

        /**
         * 动态图片
         */
        public Builder image_info(List<ImageInfo> image_info) {
            // A null list or null element fails here. The list is then kept by reference, so the
            // caller's later edits still show up until build() copies it.
            Internal.checkElementsNotNull(image_info);
            this.image_info = image_info;
            return this;
        }

        /**
         * 发布时间
         */
        public Builder create_time(Long create_time) {
            this.create_time = create_time;
            return this;
        }

        /**
         * 用户信息
         */
        public Builder userinfo(UserInfo userinfo) {
            this.userinfo = userinfo;
            return this;
        }

        /**
         * 动态id
         */
        public Builder timeline_id(Long timeline_id) {
            this.timeline_id = timeline_id;
            return this;
        }

        /**
         * 点赞的人
         */
        public Builder like_name(List<UserInfo> like_name) {
            // Same checks and by-reference storage as image_info(...).
            Internal.checkElementsNotNull(like_name);
            this.like_name = like_name;
            return this;
        }

        /**
         * 评论信息
         */
        public Builder timeline_comment_info(List<TimelineCommentInfo> timeline_comment_info) {
            // Same checks and by-reference storage as image_info(...).
            Internal.checkElementsNotNull(timeline_comment_info);
            this.timeline_comment_info = timeline_comment_info;
            return this;
        }

        /**
         * 是否点赞
         */
        public Builder like_state(Integer like_state) {
            this.like_state = like_state;
            return this;
        }

        /**
         * buildUnknownFields turns the unknown fields added so far into bytes. Each call yields a
         * new immutable message, so one Builder can produce several.
         */
        @Override
        public TimelineInfo build() {
            return new TimelineInfo(text_msg, image_info, create_time, userinfo, timeline_id, like_name, timeline_comment_info, like_state, super.buildUnknownFields());
        }
    }
}
