/*
 * Defines an immutable Wire protobuf message with an unsigned 32-bit result code (field 1), a
 * result text (field 2) and an opaque byte payload (field 32). Builder collects the values and
 * build creates the instance. The nested adapter encodes and decodes it in protobuf wire format
 * and carries unrecognised fields along as unknownFields, so re-encoding writes them back. A null
 * field is simply absent from the encoded bytes.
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

/**
 * 聊天时用户正在输入消息通知信息.
 */
public final class WriteStateNotifyToServserAns extends Message<WriteStateNotifyToServserAns, WriteStateNotifyToServserAns.Builder> {
    public static final ProtoAdapter<WriteStateNotifyToServserAns> ADAPTER = new ProtoAdapter_WriteStateNotifyToServserAns();
    /**
     * These defaults are not applied by the constructors or Builder. A field never set stays null
     * and is omitted from the encoding, so code that reads it must handle null as well as 0 or the
     * empty string.
     */
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final String DEFAULT_RESULT_STRING = "";
    public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    /**
     * 错误码.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer result_code;

    /**
     * 错误描述.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String result_string;

    /**
     * Raw bytes passed through unchanged; their layout is not interpreted anywhere in this class.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 32)
    public final ByteString attach_data;

    /**
     * Starts with an empty unknown-field set.
     */
    public WriteStateNotifyToServserAns(Integer result_code, String result_string, ByteString attach_data) {
        this(result_code, result_string, attach_data, ByteString.EMPTY);
    }

    /**
     * Each value is kept as given, null included, with no range or length check.
     */
    public WriteStateNotifyToServserAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.attach_data = attach_data;
    }

    /**
     * Gives a Builder holding the same field references plus the unknown fields, so a modified
     * copy can be built without touching this instance.
     */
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
        if (!(other instanceof WriteStateNotifyToServserAns)) return false;
        WriteStateNotifyToServserAns o = (WriteStateNotifyToServserAns) other;
        // Equality also covers unknown fields, so decoded messages that differ only in extra
        // fields compare unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        // Zero in the inherited cache field means not computed yet, so a genuine hash of 0 is
        // simply recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are mixed in order with multiplier 37, and a null adds 0; for example,
            // unknown hash h, code 300 and null text and payload give ((h*37 + 300)*37)*37.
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
        // Each part begins with ", ", and the replace swaps those first two characters for the
        // class name. When every field is null, the empty buffer yields
        // WriteStateNotifyToServserAns{}.
        return builder.replace(0, 2, "WriteStateNotifyToServserAns{").append('}').toString();
    }

    private static final class ProtoAdapter_WriteStateNotifyToServserAns extends ProtoAdapter<WriteStateNotifyToServserAns> {
        ProtoAdapter_WriteStateNotifyToServserAns() {
            super(FieldEncoding.LENGTH_DELIMITED, WriteStateNotifyToServserAns.class);
        }

        @Override
        public int encodedSize(WriteStateNotifyToServserAns value) {
            // Must match encode exactly. result_code 300 costs a 1-byte key plus a 2-byte varint,
            // 3 in all. UINT32 reads the Integer's bits as unsigned, so -1 takes five varint
            // bytes. The string size counts UTF-8 bytes rather than chars. Tag 32 needs a two-byte
            // key.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WriteStateNotifyToServserAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown fields go last, so tags this class does not define are written back after a
            // decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WriteStateNotifyToServserAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired with the same token; the loop runs until
            // nextTag reports -1 at the message end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag that repeats overwrites the value read before it.
                        builder.result_code(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.result_string(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 32:
                        builder.attach_data(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read in their raw wire encoding and stored as
                        // unknown fields rather than discarded.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public WriteStateNotifyToServserAns redact(WriteStateNotifyToServserAns value) {
            // No field is redacted here: result_code, result_string and attach_data are copied
            // unchanged, and only unknown fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<WriteStateNotifyToServserAns, Builder> {
        /**
         * 错误码.
         */
        public Integer result_code;

        /**
         * 错误描述.
         */
        public String result_string;

        public ByteString attach_data;

        /**
         * 错误码.
         */
        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        /**
         * 错误描述.
         */
        public Builder result_string(String result_string) {
            this.result_string = result_string;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public WriteStateNotifyToServserAns build() {
            // No field is required, so build succeeds even if nothing was set; buildUnknownFields
            // returns the extras collected by addUnknownField or newBuilder.
            return new WriteStateNotifyToServserAns(result_code, result_string, attach_data, super.buildUnknownFields());
        }
    }
}
