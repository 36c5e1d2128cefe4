/*
 * Immutable Wire protobuf message holding a text string, a repeated list of ImageInfo entries and
 * an opaque byte blob, plus any unrecognized fields read from the wire. Instances come from the
 * Builder, either filled by callers or tag by tag in ADAPTER's decode, and build hands the
 * collected values to the full constructor. ADAPTER turns an instance back into bytes: tags 1, 2
 * and 32 in that order, then the saved unknown-field bytes. newBuilder reverses build so a message
 * can be edited and rebuilt, and redact goes through it.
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

public final class PushTimelineInfoReq extends Message<PushTimelineInfoReq, PushTimelineInfoReq.Builder> {
    /**
     * The single codec for this type; every constructor passes it to the Message superclass.
     */
    public static final ProtoAdapter<PushTimelineInfoReq> ADAPTER = new ProtoAdapter_PushTimelineInfoReq();
    /**
     * Value a reader may assume when text_msg is absent; build does not substitute it, so an unset
     * text_msg stays null and tag 1 is left out of the encoding.
     */
    public static final String DEFAULT_TEXT_MSG = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text_msg;
    @WireField(
            tag = 2,
            adapter = "com.telvivio.aoelailiao.protobuf.ImageInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ImageInfo> img_message;
    /**
     * Field number 32 needs a two-byte key: (32 << 3) | 2 = 258, which is above 127, while tag 1's
     * key (1 << 3) | 2 = 10 fits in one byte.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public PushTimelineInfoReq(String text_msg, List<ImageInfo> img_message, ByteString attach_data) {
        this(text_msg, img_message, attach_data, ByteString.EMPTY);
    }

    public PushTimelineInfoReq(String text_msg, List<ImageInfo> img_message, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.text_msg = text_msg;
        // Goes through Wire's immutableCopyOf, so the message holds an immutable list even when
        // the list it was given, such as the Builder's, stays mutable.
        this.img_message = Internal.immutableCopyOf("img_message", img_message);
        this.attach_data = attach_data;
    }

    public PushTimelineInfoReq.Builder newBuilder() {
        PushTimelineInfoReq.Builder builder = new PushTimelineInfoReq.Builder();
        builder.text_msg = this.text_msg;
        // A mutable copy, so edits on the builder, including redact's in-place element redaction,
        // leave this message's list unchanged.
        builder.img_message = Internal.copyOf("img_message", this.img_message);
        builder.attach_data = this.attach_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PushTimelineInfoReq)) {
            return false;
        } else {
            PushTimelineInfoReq o = (PushTimelineInfoReq) other;
            // Unknown fields take part in equality, so two messages with the same known fields but
            // different extra tags from the wire are not equal.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.text_msg, o.text_msg) && Internal.equals(this.img_message, o.img_message) && Internal.equals(this.attach_data, o.attach_data);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
        // message whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.text_msg != null ? this.text_msg.hashCode() : 0);
            // A null list adds 1 where null scalars add 0: with r as the running value, this step
            // yields r * 37 + 1.
            result = result * 37 + (this.img_message != null ? this.img_message.hashCode() : 1);
            result = result * 37 + (this.attach_data != null ? this.attach_data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.text_msg != null) {
            builder.append(", text_msg=").append(this.text_msg);
        }

        if (this.img_message != null) {
            builder.append(", img_message=").append(this.img_message);
        }

        if (this.attach_data != null) {
            builder.append(", attach_data=").append(this.attach_data);
        }

        // Every part begins with ", ", so replacing the first two characters inserts the type
        // name; if nothing was appended, replace clamps its end to length 0 and the result is
        // "PushTimelineInfoReq{}".
        return builder.replace(0, 2, "PushTimelineInfoReq{").append('}').toString();
    }

    private static final class ProtoAdapter_PushTimelineInfoReq extends ProtoAdapter<PushTimelineInfoReq> {
        ProtoAdapter_PushTimelineInfoReq() {
            super(FieldEncoding.LENGTH_DELIMITED, PushTimelineInfoReq.class);
        }

        public int encodedSize(PushTimelineInfoReq value) {
            // Must agree with what encode writes; null scalars count 0, the repeated adapter
            // counts one tagged entry per element, and unknown fields count their raw byte length.
            return (value.text_msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.text_msg) : 0) + ImageInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.img_message) + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, PushTimelineInfoReq value) throws IOException {
            if (value.text_msg != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text_msg);
            }

            if (value.img_message != null) {
                ImageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.img_message);
            }

            if (value.attach_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            }

            // Unknown fields go out verbatim after the known ones, so tags this class does not
            // know survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public PushTimelineInfoReq decode(ProtoReader reader) throws IOException {
            PushTimelineInfoReq.Builder builder = new PushTimelineInfoReq.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A repeated scalar tag overwrites the earlier value, so the last
                        // occurrence wins.
                        builder.text_msg(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 entry appends one ImageInfo, keeping wire order; three
                        // entries give a three-element list.
                        builder.img_message.add(ImageInfo.ADAPTER.decode(reader));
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
        }

        public PushTimelineInfoReq redact(PushTimelineInfoReq value) {
            // Text and attachment bytes are kept as they are; only list elements pass through
            // ImageInfo's redaction, and all unknown fields are dropped.
            PushTimelineInfoReq.Builder builder = value.newBuilder();
            Internal.redactElements(builder.img_message, ImageInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<PushTimelineInfoReq, PushTimelineInfoReq.Builder> {
        public String text_msg;
        /**
         * Starts as an empty mutable list so decode can append to it directly.
         */
        public List<ImageInfo> img_message = Internal.newMutableList();
        public ByteString attach_data;

        public Builder() {
        }

        public PushTimelineInfoReq.Builder text_msg(String text_msg) {
            this.text_msg = text_msg;
            return this;
        }

        public PushTimelineInfoReq.Builder img_message(List<ImageInfo> img_message) {
            // Rejects null elements; the list itself is stored, not copied, so changes the caller
            // makes to it before build are seen.
            Internal.checkElementsNotNull(img_message);
            this.img_message = img_message;
            return this;
        }

        public PushTimelineInfoReq.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        public PushTimelineInfoReq build() {
            return new PushTimelineInfoReq(this.text_msg, this.img_message, this.attach_data, this.buildUnknownFields());
        }
    }
}
