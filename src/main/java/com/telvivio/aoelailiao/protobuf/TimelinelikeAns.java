/*
 * Holds an immutable protobuf reply with an unsigned 32-bit number, a text, one embedded
 * TimelineInfo and a byte string, with the byte string under tag 32. It follows the same flow as
 * TimelineInfo: a Builder collects values, build() creates the message, and the nested adapter
 * encodes it to wire bytes or decodes it back, keeping unknown tags. The embedded TimelineInfo is
 * sized, written, read and redacted through TimelineInfo.ADAPTER, so changes there change this
 * reply's bytes.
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

public final class TimelinelikeAns extends Message<TimelinelikeAns, TimelinelikeAns.Builder> {
    public static final ProtoAdapter<TimelinelikeAns> ADAPTER = new ProtoAdapter_TimelinelikeAns();

    private static final long serialVersionUID = 0L;

    /**
     * As in TimelineInfo, decode does not fill in these constants, so an absent field stays null.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * 操作结果
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer result_code;

    /**
     * 结果描述
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String result_string;

    /**
     * 动态信息
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.TimelineInfo#ADAPTER"
    )
    public final TimelineInfo timeline_info;

    /**
     * 二进制扩展
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    /**
     * Passes ByteString.EMPTY for unknown fields, so encoding adds nothing after tag 32.
     */
    public TimelinelikeAns(Integer result_code, String result_string, TimelineInfo timeline_info, ByteString attach_data) {
        this(result_code, result_string, timeline_info, attach_data, ByteString.EMPTY);
    }

    /**
     * No field is checked, and any of the four may be null to mean absent.
     */
    public TimelinelikeAns(Integer result_code, String result_string, TimelineInfo timeline_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.timeline_info = timeline_info;
        this.attach_data = attach_data;
    }

    /**
     * All four values are assigned by reference. Unknown fields are carried over so a rebuilt
     * reply re-encodes them.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.timeline_info = timeline_info;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * The nested TimelineInfo is compared through its own equals. Two replies therefore differ if
     * their embedded messages differ in any list element or unknown field.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TimelinelikeAns)) return false;
        TimelinelikeAns o = (TimelinelikeAns) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(timeline_info, o.timeline_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    /**
     * Cached the same way as in TimelineInfo, and the nested message contributes its own hash.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (timeline_info != null ? timeline_info.hashCode() : 0);
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * When every field is null the StringBuilder is empty, and replace(0, 2, ...) still works on
     * it, giving TimelinelikeAns{}. With only result_code 0 set, the result is
     * TimelinelikeAns{result_code=0}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (result_code != null) builder.append(", result_code=").append(result_code);
        if (result_string != null) builder.append(", result_string=").append(result_string);
        if (timeline_info != null) builder.append(", timeline_info=").append(timeline_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        return builder.replace(0, 2, "TimelinelikeAns{").append('}').toString();
    }

    private static final class ProtoAdapter_TimelinelikeAns extends ProtoAdapter<TimelinelikeAns> {
        ProtoAdapter_TimelinelikeAns() {
            super(FieldEncoding.LENGTH_DELIMITED, TimelinelikeAns.class);
        }

        /**
         * Tag 32 no longer fits a one-byte key: its key is (32 << 3) | 2 = 258, a two-byte varint.
         * So 5 bytes of attach_data cost 2 + 1 + 5 = 8. Tags 1 to 3 use one key byte, and the
         * nested TimelineInfo adds its key, a length varint and TimelineInfo.ADAPTER.encodedSize.
         */
        @Override
        public int encodedSize(TimelinelikeAns value) {
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.timeline_info != null ? TimelineInfo.ADAPTER.encodedSizeWithTag(3, value.timeline_info) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes tags 1, 2, 3 and 32 in order and then the unknown bytes. The embedded
         * TimelineInfo gets a length prefix taken from its adapter's encodedSize.
         */
        @Override
        public void encode(ProtoWriter writer, TimelinelikeAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.timeline_info != null) TimelineInfo.ADAPTER.encodeWithTag(writer, 3, value.timeline_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * A TimelineInfo that appears twice under tag 3 is not merged, because the second one
         * replaces the first. Any other tag, including 4 to 31, is kept as an unknown field.
         */
        @Override
        public TimelinelikeAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.result_code(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.result_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.timeline_info(TimelineInfo.ADAPTER.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Only the embedded TimelineInfo is passed to a nested adapter's redact. The code, text
         * and attached bytes are kept as they are, while unknown fields are dropped.
         */
        @Override
        public TimelinelikeAns redact(TimelinelikeAns value) {
            Builder builder = value.newBuilder();
            if (builder.timeline_info != null)
                builder.timeline_info = TimelineInfo.ADAPTER.redact(builder.timeline_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Holds no lists, so it needs no constructor and every setter just stores its argument.
     * build() makes no checks, so an untouched Builder yields a reply with all four fields null.
     */
    public static final class Builder extends Message.Builder<TimelinelikeAns, Builder> {
        public Integer result_code;

        public String result_string;

        public TimelineInfo timeline_info;

        public ByteString attach_data;

        /**
         * 操作结果
         */
        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        /**
         * 结果描述
         */
        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        /**
         * 动态信息
         */
        public Builder timeline_info(TimelineInfo timeline_info) {
            this.timeline_info = timeline_info;
            return this;
        }

        /**
         * 二进制扩展
         */
        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        /**
         * Unknown fields added to this Builder become the reply's unknown-field bytes here.
         */
        @Override
        public TimelinelikeAns build() {
            return new TimelinelikeAns(result_code, result_string, timeline_info, attach_data, super.buildUnknownFields());
        }
    }
}
