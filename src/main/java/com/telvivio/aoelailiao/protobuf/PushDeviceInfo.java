/*
 * Carries a user id and two UINT32 settings, sound and shake, under tags 1 to 3 as an immutable
 * Wire protobuf message. The Builder gathers values, and build() freezes them together with any
 * unknown fields. The private adapter encodes only the fields that are set. It decodes by filling
 * a fresh Builder, so tags it does not know are kept and written back unchanged.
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

public final class PushDeviceInfo extends Message<PushDeviceInfo, PushDeviceInfo.Builder> {
    public static final ProtoAdapter<PushDeviceInfo> ADAPTER = new ProtoAdapter_PushDeviceInfo();

    private static final long serialVersionUID = 0L;

    /**
     * The defaults are not applied by the constructor or build(), so an unset field stays null and
     * is omitted when encoding.
     */
    public static final Integer DEFAULT_USER_ID = 0;

    public static final Integer DEFAULT_SOUND = 0;

    public static final Integer DEFAULT_SHAKE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer user_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer sound;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer shake;

    /**
     * Builds a message with no unknown fields attached.
     */
    public PushDeviceInfo(Integer user_id, Integer sound, Integer shake) {
        this(user_id, sound, shake, ByteString.EMPTY);
    }

    public PushDeviceInfo(Integer user_id, Integer sound, Integer shake, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.sound = sound;
        this.shake = shake;
    }

    @Override
    public Builder newBuilder() {
        // All three fields are immutable Integers, so the builder can share them; unknown fields
        // are carried over as well.
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.sound = sound;
        builder.shake = shake;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PushDeviceInfo)) return false;
        PushDeviceInfo o = (PushDeviceInfo) other;
        // Unknown fields take part in equality along with the three settings.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(sound, o.sound)
                && Internal.equals(shake, o.shake);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed.
        // The value is (((unknownHash * 37) + userHash) * 37 + soundHash) * 37 + shakeHash, and
        // each null field adds zero.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (sound != null ? sound.hashCode() : 0);
            result = result * 37 + (shake != null ? shake.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (sound != null) builder.append(", sound=").append(sound);
        if (shake != null) builder.append(", shake=").append(shake);
        // Each present field adds a leading comma and space that the prefix then replaces. With
        // only sound set to 1 the builder holds ", sound=1" and the result is
        // PushDeviceInfo{sound=1}.
        return builder.replace(0, 2, "PushDeviceInfo{").append('}').toString();
    }

    /**
     * The setters return this so calls can be chained before build().
     */
    public static final class Builder extends Message.Builder<PushDeviceInfo, Builder> {
        public Integer user_id;

        public Integer sound;

        public Integer shake;

        public Builder() {
        }

        public Builder user_id(Integer user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder sound(Integer sound) {
            this.sound = sound;
            return this;
        }

        public Builder shake(Integer shake) {
            this.shake = shake;
            return this;
        }

        @Override
        public PushDeviceInfo build() {
            return new PushDeviceInfo(user_id, sound, shake, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PushDeviceInfo extends ProtoAdapter<PushDeviceInfo> {
        ProtoAdapter_PushDeviceInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, PushDeviceInfo.class);
        }

        @Override
        public int encodedSize(PushDeviceInfo value) {
            // A field set to 0 is still non-null and is therefore encoded. For example, user_id 1,
            // sound 0 and shake 1 each take one tag byte and one varint byte, six bytes plus any
            // unknown fields.
            return (value.user_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.user_id) : 0)
                    + (value.sound != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.sound) : 0)
                    + (value.shake != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.shake) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PushDeviceInfo value) throws IOException {
            if (value.user_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.user_id);
            if (value.sound != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.sound);
            if (value.shake != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.shake);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PushDeviceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop reads tags until nextTag returns -1. A scalar tag seen twice keeps its last
            // value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // UINT32 values above Integer.MAX_VALUE arrive as negative Integers.
                        builder.user_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.sound(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.shake(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Other tags are kept raw as unknown fields, so encode writes them back
                        // unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PushDeviceInfo redact(PushDeviceInfo value) {
            // Redaction only drops unknown fields; user_id, sound and shake are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
