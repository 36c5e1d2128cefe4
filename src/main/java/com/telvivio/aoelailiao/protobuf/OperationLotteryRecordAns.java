/*
 * Models a reply that carries an unsigned result code, a result text, an optional nested
 * LotteryRecord and opaque attach bytes, and converts it to and from protobuf wire bytes through
 * the Wire library. Instances are immutable. Changes go through Builder, which newBuilder seeds
 * from an existing message and build turns back into a new one. The nested adapter handles
 * encoding, decoding, sizing and redaction. Each of these paths skips null fields and carries
 * unrecognised tags through as raw unknown-field bytes.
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

public final class OperationLotteryRecordAns extends Message<OperationLotteryRecordAns, OperationLotteryRecordAns.Builder> {
    /**
     * Declared first so it is already set when the constructor hands it to the superclass.
     */
    public static final ProtoAdapter<OperationLotteryRecordAns> ADAPTER = new ProtoAdapter_OperationLotteryRecordAns();

    private static final long serialVersionUID = 0L;

    /**
     * Neither build nor decode applies these defaults. An unset field stays null and is left out
     * of the encoding, so a caller that wants 0, an empty string or empty bytes must substitute
     * them.
     */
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
            adapter = "com.telvivio.aoelailiao.protobuf.LotteryRecord#ADAPTER"
    )
    public final LotteryRecord lottery_record;

    /**
     * Tag 32 needs a two-byte key on the wire, because (32 << 3) | 2 = 258 does not fit in one
     * varint byte. Three attach bytes therefore cost 2 + 1 length byte + 3 = 6 bytes.
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    public final ByteString attach_data;

    public OperationLotteryRecordAns(Integer result_code, String result_string, LotteryRecord lottery_record, ByteString attach_data) {
        this(result_code, result_string, lottery_record, attach_data, ByteString.EMPTY);
    }

    public OperationLotteryRecordAns(Integer result_code, String result_string, LotteryRecord lottery_record, ByteString attach_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result_code = result_code;
        this.result_string = result_string;
        this.lottery_record = lottery_record;
        this.attach_data = attach_data;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result_code = result_code;
        builder.result_string = result_string;
        builder.lottery_record = lottery_record;
        builder.attach_data = attach_data;
        // Unknown fields are copied as well, so rebuilding without changes encodes the same bytes.
        // Field values are shared by reference, not copied.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OperationLotteryRecordAns)) return false;
        OperationLotteryRecordAns o = (OperationLotteryRecordAns) other;
        // Two messages differ if their retained unknown bytes differ, even when every named field
        // matches. A null field equals only null.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(result_code, o.result_code)
                && Internal.equals(result_string, o.result_string)
                && Internal.equals(lottery_record, o.lottery_record)
                && Internal.equals(attach_data, o.attach_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed.
        // This relies on every field being final. A hash that really comes out as 0 is recomputed
        // on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
            result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
            result = result * 37 + (lottery_record != null ? lottery_record.hashCode() : 0);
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
        if (lottery_record != null) builder.append(", lottery_record=").append(lottery_record);
        if (attach_data != null) builder.append(", attach_data=").append(attach_data);
        // Each present field adds ", name=value", and the first two characters are then replaced
        // by the prefix. For example, result_code 0 alone gives
        // "OperationLotteryRecordAns{result_code=0}". With no field set, the replace runs on an
        // empty buffer and yields "OperationLotteryRecordAns{}".
        return builder.replace(0, 2, "OperationLotteryRecordAns{").append('}').toString();
    }

    /**
     * Nothing is validated here, so any combination of fields builds, including all null.
     */
    public static final class Builder extends Message.Builder<OperationLotteryRecordAns, Builder> {
        public Integer result_code;

        public String result_string;

        public LotteryRecord lottery_record;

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

        public Builder lottery_record(LotteryRecord lottery_record) {
            this.lottery_record = lottery_record;
            return this;
        }

        public Builder attach_data(ByteString attach_data) {
            this.attach_data = attach_data;
            return this;
        }

        @Override
        public OperationLotteryRecordAns build() {
            return new OperationLotteryRecordAns(result_code, result_string, lottery_record, attach_data, buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_OperationLotteryRecordAns extends ProtoAdapter<OperationLotteryRecordAns> {
        ProtoAdapter_OperationLotteryRecordAns() {
            super(FieldEncoding.LENGTH_DELIMITED, OperationLotteryRecordAns.class);
        }

        @Override
        public int encodedSize(OperationLotteryRecordAns value) {
            // This must agree byte for byte with encode. For example, result_code 0 alone costs
            // key byte 8 plus a one-byte varint, 2 bytes in all. UINT32 treats the Integer as
            // unsigned, so a negative value costs five varint bytes.
            return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
                    + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
                    + (value.lottery_record != null ? LotteryRecord.ADAPTER.encodedSizeWithTag(3, value.lottery_record) : 0)
                    + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OperationLotteryRecordAns value) throws IOException {
            if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
            if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
            if (value.lottery_record != null) LotteryRecord.ADAPTER.encodeWithTag(writer, 3, value.lottery_record);
            if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
            // Unknown bytes always follow the known fields, so re-encoding may move them relative
            // to their position in the original input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OperationLotteryRecordAns decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bounds. A repeated tag overwrites
            // the earlier value, because each setter simply replaces the field.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
                    case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.lottery_record(LotteryRecord.ADAPTER.decode(reader)); break;
                    case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
                    // Any other tag is read with the raw adapter for its wire type and kept rather
                    // than dropped.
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
        public OperationLotteryRecordAns redact(OperationLotteryRecordAns value) {
            Builder builder = value.newBuilder();
            // The nested record is redacted recursively by its own adapter. Unknown fields are
            // cleared because their content cannot be inspected.
            if (builder.lottery_record != null) builder.lottery_record = LotteryRecord.ADAPTER.redact(builder.lottery_record);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
