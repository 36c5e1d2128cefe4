/*
 * Immutable protobuf message with an unsigned result code (tag 1), a result string (tag 2), a
 * nested AppInfoInOpenPlatform message (tag 3) and opaque attach bytes (tag 32). Its adapter
 * handles the scalar fields with Wire's built-in adapters. It passes the nested field to
 * AppInfoInOpenPlatform.ADAPTER for sizing, encoding, decoding and redaction, so app_info travels
 * as a length-delimited sub-message inside this one. Builder collects fields for build() and
 * newBuilder copies them back. Unknown fields seen while decoding are kept through re-encoding,
 * equality and hashing.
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

public final class ClientGetAppInfoInOpenPlatformAns extends Message<ClientGetAppInfoInOpenPlatformAns, ClientGetAppInfoInOpenPlatformAns.Builder> {
    public static final ProtoAdapter<ClientGetAppInfoInOpenPlatformAns> ADAPTER = new ProtoAdapter_ClientGetAppInfoInOpenPlatformAns();

    private static final long serialVersionUID = 0L;

    /**
     * When tag 1 is absent, decode leaves result_code null; no method here puts this value in its
     * place.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;

    public static final String DEFAULT_RESULT_STRING = "";

    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    public final Integer result_code;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String result_string;

    /**
     * The adapter entry points at the nested type's own ADAPTER, so everything about app_info's
     * bytes is decided by that class.
     */
    @WireField(
            adapter = "com.telvivio.aoelailiao.protobuf.AppInfoInOpenPlatform#ADAPTER",
            tag = 3
    )
    public final AppInfoInOpenPlatform app_info;

    /**
     * Field number 32 takes a two-byte key (32 << 3 | 2 = 258), unlike the one-byte keys of tags 1
     * to 3.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 32
    )
    public final ByteString attach_data;

    public ClientGetAppInfoInOpenPlatformAns(Integer result_code, String result_string, AppInfoInOpenPlatform app_info, ByteString attach_data) {
        this(result_code, result_string, app_info, attach_data, ByteString.EMPTY);
    }

    public ClientGetAppInfoInOpenPlatformAns(Integer result_code, String result_string, AppInfoInOpenPlatform app_info, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        // The nested message is stored by reference, so this answer holds the very instance the
        // caller passed.
        this.app_info = app_info;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        // The builder gets the same app_info instance, not a copy, and redact later replaces it
        // with the redacted form.
        builder.app_info = app_info;
        builder.attach_data = attach_data;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientGetAppInfoInOpenPlatformAns)) return false;
        ClientGetAppInfoInOpenPlatformAns o = (ClientGetAppInfoInOpenPlatformAns) other;
        // app_info is compared through its own equals, after the unknown fields and the two scalar
        // fields.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(app_info, o.app_info)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            // Folding in app_info.hashCode() means the first hash of this answer also computes the
            // nested message's hash.
            result = result * 37 + (app_info != null ? app_info.hashCode() : 0);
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
        // The nested message is printed through its own toString, inside this message's braces.
        if (app_info != null) builder.append(", app_info=").append(app_info);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        return builder.replace(0, 2, "ClientGetAppInfoInOpenPlatformAns{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ClientGetAppInfoInOpenPlatformAns, Builder> {
        public Integer result_code;

        public String result_string;

        public AppInfoInOpenPlatform app_info;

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

        public Builder app_info(AppInfoInOpenPlatform app_info) {
            this.app_info = app_info;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public ClientGetAppInfoInOpenPlatformAns build() {
            return new ClientGetAppInfoInOpenPlatformAns(result_code, result_string, app_info, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientGetAppInfoInOpenPlatformAns extends ProtoAdapter<ClientGetAppInfoInOpenPlatformAns> {
        ProtoAdapter_ClientGetAppInfoInOpenPlatformAns() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientGetAppInfoInOpenPlatformAns.class);
        }

        @Override
        public int encodedSize(ClientGetAppInfoInOpenPlatformAns value) {
            // The nested cost is key + length varint + body, with the body size taken from
            // AppInfoInOpenPlatform.ADAPTER. Example: a 10-byte app_info costs 1 + 1 + 10 = 12
            // bytes. This must stay in step with encode, or length prefixes written by enclosing
            // messages go wrong.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.app_info != null ? AppInfoInOpenPlatform.ADAPTER.encodedSizeWithTag(3, value.app_info) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientGetAppInfoInOpenPlatformAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            // Known fields are written in field-number order, and unknown fields always go last,
            // whatever their position in the bytes that were decoded.
            if (value.app_info != null) AppInfoInOpenPlatform.ADAPTER.encodeWithTag(writer, 3, value.app_info);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientGetAppInfoInOpenPlatformAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    // The nested adapter reads just this field's length-delimited bytes. A second
                    // tag-3 entry replaces the earlier app_info, since the setter assigns without
                    // merging.
                    case 3: builder.app_info(AppInfoInOpenPlatform.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // Unknown tags are decoded by wire type and kept on the builder, so they
                        // are written back by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Ends the bounds begun with the token from beginMessage.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ClientGetAppInfoInOpenPlatformAns redact(ClientGetAppInfoInOpenPlatformAns value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into app_info, so whatever its adapter redacts is also removed
            // here; a null app_info stays null. Unknown fields are cleared only after this step.
            if (builder.app_info != null) builder.app_info = AppInfoInOpenPlatform.ADAPTER.redact(builder.app_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
