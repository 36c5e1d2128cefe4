/*
 * Carries a numeric result code, a result text, a list of LabelUserInfo entries and an opaque byte
 * payload, and converts them to and from protobuf bytes through the Wire library. The constructor
 * stores an unmodifiable copy of the list, while newBuilder() hands the Builder a mutable copy, so
 * edits to a builder never reach an existing message. The adapter in ADAPTER writes each list
 * element as its own tag-3 entry and appends each decoded tag-3 entry to the builder's list.
 * Redaction redacts every list element and drops unknown fields.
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

public final class ClientGetLabelAns extends Message<ClientGetLabelAns, ClientGetLabelAns.Builder> {
    public static final ProtoAdapter<ClientGetLabelAns> ADAPTER = new ProtoAdapter_ClientGetLabelAns();
    /**
     * These defaults are only published; absent scalar fields stay null after construction or
     * decoding.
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

    /**
     * A repeated field: each element is written as its own tag-3 record, so the list can hold zero
     * or many entries.
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.LabelUserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<LabelUserInfo> label_user_info;

    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public ClientGetLabelAns(Integer result_code, String result_string, List<LabelUserInfo> label_user_info, ByteString attach_data) {
        this(result_code, result_string, label_user_info, attach_data, ByteString.EMPTY);
    }

    public ClientGetLabelAns(Integer result_code, String result_string, List<LabelUserInfo> label_user_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        // The message keeps its own unmodifiable copy, so later changes to the caller's or a
        // builder's list do not affect it.
        this.label_user_info = Internal.immutableCopyOf("label_user_info", label_user_info);
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        // The builder gets a separate mutable copy, so adding to or redacting it leaves this
        // message's list unchanged.
        builder.label_user_info = Internal.copyOf("label_user_info", label_user_info);
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientGetLabelAns)) return false;
        ClientGetLabelAns o = (ClientGetLabelAns) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(label_user_info, o.label_user_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            // A null list adds 1 rather than 0, the same as an empty list, whose List hashCode is
            // 1 by the List contract.
            result = result * 37 + (label_user_info != null ? label_user_info.hashCode() : 1);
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
        if (label_user_info != null) builder.append(", label_user_info=").append(label_user_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        return builder.replace(0, 2, "ClientGetLabelAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientGetLabelAns, Builder> {
        public Integer result_code;
        public String result_string;
        public List<LabelUserInfo> label_user_info;
        public ByteString attach_data;

        public Builder() {
            // Starting with an empty mutable list lets decode append tag-3 entries directly and
            // lets build() run without the list ever being set.
            label_user_info = Internal.newMutableList();
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public Builder label_user_info(List<LabelUserInfo> label_user_info) {
            // The setter rejects a list with null elements and keeps the given list itself; the
            // defensive copy is made only when build() calls the constructor.
            Internal.checkElementsNotNull(label_user_info);
            this.label_user_info = label_user_info;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public ClientGetLabelAns build() {
            return new ClientGetLabelAns(result_code, result_string, label_user_info, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientGetLabelAns extends ProtoAdapter<ClientGetLabelAns> {
        ProtoAdapter_ClientGetLabelAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientGetLabelAns.class);
        }

        @Override
        public int encodedSize(ClientGetLabelAns value) {
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + LabelUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.label_user_info)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientGetLabelAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.label_user_info != null) LabelUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.label_user_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields go last as raw bytes with their own keys, so they survive
            // re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientGetLabelAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    // Each occurrence is appended rather than replacing the list, so entries keep
                    // their wire order and repeated tags accumulate.
                    case 3: builder.label_user_info.add(LabelUserInfo.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Unrecognised tags are decoded with the raw adapter for their wire type
                        // and retained as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must close the scope from beginMessage so the reader returns to the enclosing
            // message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientGetLabelAns redact(ClientGetLabelAns value) {
            Builder builder = value.newBuilder();
            // Each LabelUserInfo in the builder's copy is replaced by its redacted form, leaving
            // the original message's list untouched.
            Internal.redactElements(builder.label_user_info, LabelUserInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
