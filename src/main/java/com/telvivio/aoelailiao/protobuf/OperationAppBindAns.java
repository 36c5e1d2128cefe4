/*
 * Carries a reply with a numeric result code, a result string, an optional nested
 * GroupShareAppInfo and an opaque byte payload, and encodes and decodes it as protobuf bytes with
 * Wire. Each field is nullable: encodedSize and encode both leave a null field out, and a field
 * missing from the input stays null after decode. The nested adapter drives decoding through a
 * Builder and build, while newBuilder copies the current values back into a Builder so a changed
 * copy can be made. Tags not listed here survive a decode and re-encode as unknownFields. redact
 * removes them and also redacts the nested GroupShareAppInfo through its own adapter.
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

public final class OperationAppBindAns extends Message<OperationAppBindAns, OperationAppBindAns.Builder> {
    public static final ProtoAdapter<OperationAppBindAns> ADAPTER = new ProtoAdapter_OperationAppBindAns();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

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

    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupShareAppInfo#ADAPTER"
    )
    public final GroupShareAppInfo group_share_app_info;

    /**
     * Tag 32 needs a two-byte key on the wire (32<<3|2 = 258 as a varint), one byte more than tags
     * 1 to 3.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public OperationAppBindAns(Integer result_code, String result_string, GroupShareAppInfo group_share_app_info,
                               ByteString attach_data) {
        this(result_code, result_string, group_share_app_info, attach_data, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, with no copy or null check, so the nested message and the
     * ByteString are kept by reference.
     */
    public OperationAppBindAns(Integer result_code, String result_string, GroupShareAppInfo group_share_app_info,
                               ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.group_share_app_info = group_share_app_info;
        this.attach_data = attach_data;
    }

    public OperationAppBindAns.Builder newBuilder() {
        OperationAppBindAns.Builder builder = new OperationAppBindAns.Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.group_share_app_info = group_share_app_info;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OperationAppBindAns)) return false;
        OperationAppBindAns o = (OperationAppBindAns) other;
        // unknownFields take part in equality, so two replies with equal known fields but
        // different extra tags are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(group_share_app_info, o.group_share_app_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // With only result_code = 5 set and an unknown-field hash U, the steps give U*37+5 and
        // then multiply by 37 and add 0 twice, i.e. (U*37+5)*1369. The result is cached in the
        // inherited hashCode field, and a result of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (group_share_app_info != null ? group_share_app_info.hashCode() : 0);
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
        if (group_share_app_info != null) builder.append(", group_share_app_info=").append(group_share_app_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // With only result_code = 5 set, the buffer holds ", result_code=5" and the replace turns
        // it into "OperationAppBindAns{result_code=5}". With every field null it yields
        // "OperationAppBindAns{}".
        return builder.replace(0, 2, "OperationAppBindAns{").append('}').toString();
    }

    private static final class ProtoAdapter_OperationAppBindAns extends ProtoAdapter<OperationAppBindAns> {
        ProtoAdapter_OperationAppBindAns() {
            super(FieldEncoding.LENGTH_DELIMITED, OperationAppBindAns.class);
        }

        @Override
        public int encodedSize(OperationAppBindAns value) {
            // result_code 5 costs 2 bytes (key 8 plus one varint byte), and a 3-byte attach_data
            // costs 6 (two key bytes, one length byte and 3 data bytes). Together they give 8 plus
            // any unknown-field bytes, and this total has to match what encode writes.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.group_share_app_info != null ? GroupShareAppInfo.ADAPTER.encodedSizeWithTag(3, value.group_share_app_info) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OperationAppBindAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.group_share_app_info != null) GroupShareAppInfo.ADAPTER.encodeWithTag(writer, 3, value.group_share_app_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields are written last, after the known tags, so their bytes are appended
            // unchanged rather than merged in tag order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OperationAppBindAns decode(ProtoReader reader) throws IOException {
            OperationAppBindAns.Builder builder = new OperationAppBindAns.Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. beginMessage and endMessage
            // bracket the loop so that reading a nested message stops at its own length.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag seen twice overwrites the earlier value through the setter, so the
                    // last occurrence wins, including for the nested message at tag 3.
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.group_share_app_info(GroupShareAppInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Any other tag is read raw by its wire type and kept, so later encoding
                        // reproduces it.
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
        public OperationAppBindAns redact(OperationAppBindAns value) {
            Builder builder = value.newBuilder();
            // Only a non-null nested message is redacted; the scalar fields and attach_data pass
            // through unchanged.
            if (builder.group_share_app_info != null) builder.group_share_app_info = GroupShareAppInfo.ADAPTER.redact(builder.group_share_app_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<OperationAppBindAns, OperationAppBindAns.Builder> {
        public Integer result_code;

        public String result_string;

        public GroupShareAppInfo group_share_app_info;

        public ByteString attach_data;

        public Builder() {
        }

        public OperationAppBindAns.Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public OperationAppBindAns.Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public OperationAppBindAns.Builder group_share_app_info(GroupShareAppInfo group_share_app_info) {
            this.group_share_app_info = group_share_app_info;
            return this;
        }

        public OperationAppBindAns.Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public OperationAppBindAns build() {
            return new OperationAppBindAns(result_code, result_string, group_share_app_info, attach_data, buildUnknownFields());
        }
    }
}
