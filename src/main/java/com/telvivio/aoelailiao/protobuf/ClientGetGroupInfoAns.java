/*
 * Carries a numeric result code, a result text, one nested GroupInfo and an opaque byte payload,
 * and converts them to and from protobuf bytes through the Wire library. Instances are immutable:
 * changes go through newBuilder(), which copies every field and any unknown fields into a mutable
 * Builder whose build() makes a new message. The adapter in ADAPTER writes the present fields in
 * tag order 1, 2, 3, 32 and then the retained unknown bytes. It decodes by filling a Builder tag
 * by tag and redacts by recursing into the GroupInfo.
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

public final class ClientGetGroupInfoAns extends Message<ClientGetGroupInfoAns, ClientGetGroupInfoAns.Builder> {
    public static final ProtoAdapter<ClientGetGroupInfoAns> ADAPTER = new ProtoAdapter_ClientGetGroupInfoAns();
    /**
     * The DEFAULT_ constants are only published for callers; the constructor and decoder leave an
     * absent field null instead of filling in these values.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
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
            adapter = "com.telvivio.aoelailiao.protobuf.GroupInfo#ADAPTER"
    )
    public final GroupInfo group_detail_info;

    /**
     * Tag 32 needs a two-byte key: (32 << 3) | 2 for the length-delimited type is 258, which spans
     * two varint bytes, while tags 1 to 3 fit in one.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public ClientGetGroupInfoAns(Integer result_code, String result_string, GroupInfo group_detail_info, ByteString attach_data) {
        this(result_code, result_string, group_detail_info, attach_data, ByteString.EMPTY);
    }

    public ClientGetGroupInfoAns(Integer result_code, String result_string, GroupInfo group_detail_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.group_detail_info = group_detail_info;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.group_detail_info = group_detail_info;
        builder.attach_data = attach_data;
        // Carrying unknown fields over keeps data this class cannot interpret intact across a
        // newBuilder().build() round trip.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientGetGroupInfoAns)) return false;
        ClientGetGroupInfoAns o = (ClientGetGroupInfoAns) other;
        // Unknown fields take part in equality, so equal known fields with different unrecognised
        // data compare unequal; Internal.equals treats two nulls as equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(group_detail_info, o.group_detail_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class field with 0 meaning not yet computed, which works
        // because every field is final; a combination that hashes to exactly 0 is recomputed on
        // each call. Each step multiplies by 37 and adds the next field's hash, with null adding
        // 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (group_detail_info != null ? group_detail_info.hashCode() : 0);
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
        if (group_detail_info != null) builder.append(", group_detail_info=").append(group_detail_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Each present field appends ", name=value", and replace swaps the first separator for the
        // class name: result_code 5 alone gives ClientGetGroupInfoAns{result_code=5}, and with no
        // fields the clamped range gives ClientGetGroupInfoAns{}.
        return builder.replace(0, 2, "ClientGetGroupInfoAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientGetGroupInfoAns, Builder> {
        public Integer result_code;
        public String result_string;
        public GroupInfo group_detail_info;
        public ByteString attach_data;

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

        public Builder group_detail_info(GroupInfo group_detail_info) {
            this.group_detail_info = group_detail_info;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public ClientGetGroupInfoAns build() {
            return new ClientGetGroupInfoAns(result_code, result_string, group_detail_info, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientGetGroupInfoAns extends ProtoAdapter<ClientGetGroupInfoAns> {
        ProtoAdapter_ClientGetGroupInfoAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientGetGroupInfoAns.class);
        }

        @Override
        public int encodedSize(ClientGetGroupInfoAns value) {
            // Absent fields cost nothing; a present field counts key, length and value, e.g.
            // result_code 300 is one key byte plus a two-byte varint, 3 in all, and result_string
            // "ok" is key, length byte and two bytes, 4. This must match what encode writes.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.group_detail_info != null ? GroupInfo.ADAPTER.encodedSizeWithTag(3, value.group_detail_info) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientGetGroupInfoAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.group_detail_info != null) GroupInfo.ADAPTER.encodeWithTag(writer, 3, value.group_detail_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields go last as raw bytes that already carry their own keys, so
            // re-encoding reproduces them.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientGetGroupInfoAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a tag that occurs twice overwrites
            // the earlier value through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.group_detail_info(GroupInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Any other tag is read with the raw adapter for its wire type and kept as
                        // an unknown field instead of being dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage pairs with the token from beginMessage and must run before returning so
            // the reader resumes at the enclosing level.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientGetGroupInfoAns redact(ClientGetGroupInfoAns value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into the nested GroupInfo and discards unknown fields; result
            // code, text and attach_data are kept as they are.
            if (builder.group_detail_info != null) builder.group_detail_info = GroupInfo.ADAPTER.redact(builder.group_detail_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
