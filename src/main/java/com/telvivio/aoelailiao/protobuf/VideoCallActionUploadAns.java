/*
 * Holds an immutable protobuf answer message made of a numeric result code, a result text and an
 * opaque byte payload, and converts it to and from the wire format through the nested adapter.
 * Instances come from either constructor or from the Builder, whose build() passes its fields and
 * gathered unknown fields to the full constructor. The adapter's decode fills a Builder one tag at
 * a time. encode and encodedSize visit the same three fields, skipping nulls, and then add the
 * unknown-field bytes. redact copies the message through newBuilder and leaves every known field
 * in place.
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

public final class VideoCallActionUploadAns extends Message<VideoCallActionUploadAns, VideoCallActionUploadAns.Builder> {
    public static final ProtoAdapter<VideoCallActionUploadAns> ADAPTER = new ProtoAdapter_VideoCallActionUploadAns();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    /**
     * These defaults are not applied anywhere here: a field missing from the input stays null
     * rather than taking these values.
     */
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    /**
     * A uint32 held in a signed Integer, so a value above 2147483647 reads back as negative; null
     * means the field is not written.
     */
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
     * Tag 32 with length-delimited encoding gives the key (32 << 3) | 2 = 258, which takes two
     * varint bytes, whereas tags 1 and 2 give keys 8 and 18 and take one byte each.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public VideoCallActionUploadAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    /**
     * Nothing is copied here, since String and ByteString are immutable; unknownFields keeps the
     * unrecognised tags from a decode.
     */
    public VideoCallActionUploadAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof VideoCallActionUploadAns)) return false;
        VideoCallActionUploadAns o = (VideoCallActionUploadAns) other;
        // Unknown fields take part in equality, so messages that differ only in unrecognised tags
        // compare unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not computed, so a hash that
        // really is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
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
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Dropping the leading ", " turns, for example, ", result_code=0" into
        // "VideoCallActionUploadAns{result_code=0}". With every field null the buffer is empty,
        // and the replace still yields "VideoCallActionUploadAns{}".
        return builder.replace(0, 2, "VideoCallActionUploadAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VideoCallActionUploadAns, Builder> {
        public Integer result_code;

        public String result_string;

        public ByteString attach_data;

        /**
         * There is no repeated field to prepare, so every field starts null.
         */
        public Builder() {
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public VideoCallActionUploadAns build() {
            return new VideoCallActionUploadAns(result_code, result_string, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VideoCallActionUploadAns extends ProtoAdapter<VideoCallActionUploadAns> {
        ProtoAdapter_VideoCallActionUploadAns() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoCallActionUploadAns.class);
        }

        @Override
        public int encodedSize(VideoCallActionUploadAns value) {
            // For example, result_code=0 alone costs one key byte plus one varint byte, 2 in
            // total. A 3-byte attach_data costs two key bytes, one length byte and three data
            // bytes, 6 in total.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VideoCallActionUploadAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // The unknown-field bytes follow the known fields, matching the final term of
            // encodedSize.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VideoCallActionUploadAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // If a tag repeats, the last value read replaces the earlier one through the Builder
            // setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    // Any tag other than 1, 2 or 32 is read in its raw encoding and kept, so a
                    // later encode writes it back.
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

        @Override
        public VideoCallActionUploadAns redact(VideoCallActionUploadAns value) {
            // Only the unknown fields are dropped. result_code, result_string and the attach_data
            // bytes pass through unchanged, so the redacted copy still carries them.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
