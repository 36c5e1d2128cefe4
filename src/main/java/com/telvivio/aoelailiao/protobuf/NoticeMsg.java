/*
 * Holds five optional fields as an immutable Wire protobuf message and converts it to and from the
 * protobuf wire format. Values are collected in the Builder, fixed by build(), and reopened by
 * newBuilder(). The nested adapter reads bytes into a fresh Builder on decode and walks the same
 * five fields in encode and encodedSize, which must stay in step. Field tags run 1 to 4 and then
 * 6, so tag 5 is not a known field here; like any unknown tag, it is kept as raw unknown-field
 * data and written back on encode.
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

public final class NoticeMsg extends Message<NoticeMsg, NoticeMsg.Builder> {
    public static final ProtoAdapter<NoticeMsg> ADAPTER = new ProtoAdapter_NoticeMsg();

    public static final String DEFAULT_NOTICE_IMAGE = "";

    public static final String DEFAULT_NOTICE_TITLE = "";

    public static final String DEFAULT_NOTICE_DES = "";

    /**
     * Defaults as declared; this class never applies them, so a field missing from the wire
     * decodes to null.
     */
    public static final Integer DEFAULT_NOTICE_TYPE = Integer.valueOf(0);

    public static final String DEFAULT_JUMP_CONTENT = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String notice_image;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String notice_title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String notice_des;

    /**
     * UINT32 on the wire held in a signed Integer, so a wire value above 2147483647 reads back
     * negative.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer notice_type;

    /**
     * Tag 6, not 5: encodedSize, encode and decode all use 6, and a tag-5 field in the input falls
     * to the default branch of decode as an unknown field.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String jump_content;

    private static final long serialVersionUID = 0L;

    public NoticeMsg(String notice_image, String notice_title, String notice_des, Integer notice_type, String jump_content) {
        this(notice_image, notice_title, notice_des, notice_type, jump_content, ByteString.EMPTY);
    }

    /**
     * Values are stored as given, null included; the unknown-field bytes go to the Message base,
     * and equals, hashCode and encode read them back through unknownFields().
     */
    public NoticeMsg(String notice_image, String notice_title, String notice_des, Integer notice_type, String jump_content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.notice_image = notice_image;
        this.notice_title = notice_title;
        this.notice_des = notice_des;
        this.notice_type = notice_type;
        this.jump_content = jump_content;
    }

    /**
     * Copies all five fields and the unknown fields into a new Builder, so one value can be
     * changed and a new message built.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.notice_image = this.notice_image;
        builder.notice_title = this.notice_title;
        builder.notice_des = this.notice_des;
        builder.notice_type = this.notice_type;
        builder.jump_content = this.jump_content;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Equality requires every field and the raw unknown-field bytes to match; Internal.equals
     * treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof NoticeMsg)) {
            return false;
        } else {
            NoticeMsg o = (NoticeMsg)other;
            return Internal.equals(this.unknownFields(), o.unknownFields())  && Internal.equals(this.notice_image, o.notice_image) && Internal.equals(this.notice_title, o.notice_title) && Internal.equals(this.notice_des, o.notice_des) && Internal.equals(this.notice_type, o.notice_type) && Internal.equals(this.jump_content, o.jump_content);
        }
    }

    /**
     * Cached in the inherited hashCode field with 0 meaning not computed, so a hash that really
     * comes out as 0 is recomputed each time. Each step is the running value times 37 plus the
     * field's hash, null counting as 0; for example a running value of 1 followed by notice_type 3
     * gives 1 * 37 + 3 = 40.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.notice_image != null?this.notice_image.hashCode():0);
            result = result * 37 + (this.notice_title != null?this.notice_title.hashCode():0);
            result = result * 37 + (this.notice_des != null?this.notice_des.hashCode():0);
            result = result * 37 + (this.notice_type != null?this.notice_type.hashCode():0);
            result = result * 37 + (this.jump_content != null?this.jump_content.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * For example notice_type 3 alone builds ", notice_type=3", and replacing the leading ", "
     * yields "NoticeMsg{notice_type=3}". With every field null the buffer is empty, so replace(0,
     * 2) only inserts the prefix and the result is "NoticeMsg{}".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.notice_image != null) {
            builder.append(", notice_image=").append(this.notice_image);
        }

        if(this.notice_title != null) {
            builder.append(", notice_title=").append(this.notice_title);
        }

        if(this.notice_des != null) {
            builder.append(", notice_des=").append(this.notice_des);
        }

        if(this.notice_type != null) {
            builder.append(", notice_type=").append(this.notice_type);
        }

        if(this.jump_content != null) {
            builder.append(", jump_content=").append(this.jump_content);
        }

        return builder.replace(0, 2, "NoticeMsg{").append('}').toString();
    }

    private static final class ProtoAdapter_NoticeMsg extends ProtoAdapter<NoticeMsg> {
        ProtoAdapter_NoticeMsg() {
            super(FieldEncoding.LENGTH_DELIMITED, NoticeMsg.class);
        }

        /**
         * Sum of each non-null field's tag-plus-value size and the unknown-field byte count; it
         * must match what encode writes, so a field added to one needs adding to the other.
         */
        public int encodedSize(NoticeMsg value) {
            return (value.notice_image != null?ProtoAdapter.STRING.encodedSizeWithTag(1, value.notice_image):0) + (value.notice_title != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.notice_title):0) + (value.notice_des != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.notice_des):0) + (value.notice_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(4, value.notice_type):0) + (value.jump_content != null?ProtoAdapter.STRING.encodedSizeWithTag(6, value.jump_content):0) + value.unknownFields().size();
        }

        /**
         * Writes non-null fields in tag order 1, 2, 3, 4, 6, then the stored unknown-field bytes,
         * so unrecognised input, including any tag 5, is passed on unchanged.
         */
        public void encode(ProtoWriter writer, NoticeMsg value) throws IOException {
            if(value.notice_image != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.notice_image);
            }

            if(value.notice_title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.notice_title);
            }

            if(value.notice_des != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.notice_des);
            }

            if(value.notice_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.notice_type);
            }

            if(value.jump_content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.jump_content);
            }

            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1 at the end of the message, then calls endMessage with the
         * token from beginMessage and builds. A field repeated in the input keeps its last value
         * because each setter overwrites.
         */
        public NoticeMsg decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                switch(tag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.notice_image(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.notice_title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.notice_des(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.notice_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.jump_content(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Unknown tags are decoded with the raw adapter for their wire encoding and
                    // stored on the builder, which build() turns into the message's unknown-field
                    // bytes.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Drops unknown fields and keeps all five known ones, since none is marked redacted.
         */
        public NoticeMsg redact(NoticeMsg value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder used by decode and by callers; it has no list to set up, so the constructor
     * leaves every field null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NoticeMsg, Builder> {
        public String notice_image;
        public String notice_title;
        public String notice_des;
        public Integer notice_type;
        public String jump_content;

        public Builder() {
        }

        public Builder notice_image(String notice_image) {
            this.notice_image = notice_image;
            return this;
        }

        public Builder notice_title(String notice_title) {
            this.notice_title = notice_title;
            return this;
        }

        public Builder notice_des(String notice_des) {
            this.notice_des = notice_des;
            return this;
        }

        public Builder notice_type(Integer notice_type) {
            this.notice_type = notice_type;
            return this;
        }

        public Builder jump_content(String jump_content) {
            this.jump_content = jump_content;
            return this;
        }

        public NoticeMsg build() {
            return new NoticeMsg(this.notice_image, this.notice_title, this.notice_des, this.notice_type, this.jump_content, this.buildUnknownFields());
        }
    }
}
