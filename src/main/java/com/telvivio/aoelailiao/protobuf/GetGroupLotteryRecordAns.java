/*
 * Holds one answer message carrying a numeric result code, a result text, a repeated list of
 * LotteryRecord entries and opaque attach bytes, and converts it to and from protobuf wire bytes.
 * Instances are immutable: changes go through newBuilder, which copies every field into a mutable
 * Builder whose build creates a fresh message. The nested adapter reads fields tag by tag into a
 * Builder, and it writes non-null fields in tag order followed by any preserved unknown fields.
 * LotteryRecord.ADAPTER handles each list element.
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

public final class GetGroupLotteryRecordAns extends Message<GetGroupLotteryRecordAns, GetGroupLotteryRecordAns.Builder> {
  /**
   * Created once at class initialisation and passed to every instance through the super call, so
   * all instances share this one codec.
   */
  public static final ProtoAdapter<GetGroupLotteryRecordAns> ADAPTER = new ProtoAdapter_GetGroupLotteryRecordAns();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied here: a field absent from the input decodes as null, not as
   * these values.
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
      adapter = "com.telvivio.aoelailiao.protobuf.LotteryRecord#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<LotteryRecord> lottery_records;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Convenience form with no unknown fields, for messages built in code rather than decoded.
   */
  public GetGroupLotteryRecordAns(Integer result_code, String result_string, List<LotteryRecord> lottery_records, ByteString attach_data) {
    this(result_code, result_string, lottery_records, attach_data, ByteString.EMPTY);
  }

  public GetGroupLotteryRecordAns(Integer result_code, String result_string, List<LotteryRecord> lottery_records, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // The message keeps an immutable copy of the list, so a caller still holding the original list
    // cannot change this message afterwards.
    this.lottery_records = Internal.immutableCopyOf("lottery_records", lottery_records);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // Copied into a mutable list so the builder can add or remove records without touching this
    // immutable message.
    builder.lottery_records = Internal.copyOf("lottery_records", lottery_records);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupLotteryRecordAns)) return false;
    GetGroupLotteryRecordAns o = (GetGroupLotteryRecordAns) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different preserved extra bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(lottery_records, o.lottery_records)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The computed hash is cached in the inherited field, with 0 meaning "not yet computed"; a
    // message whose real hash is 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (lottery_records != null ? lottery_records.hashCode() : 1);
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
    if (lottery_records != null) builder.append(", lottery_records=").append(lottery_records);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each appended field starts with ", ", and replacing the first two characters swaps that
    // leading separator for the class name; for example result_code=0 alone gives
    // "GetGroupLotteryRecordAns{result_code=0}", and with every field null the result is
    // "GetGroupLotteryRecordAns{}".
    return builder.replace(0, 2, "GetGroupLotteryRecordAns{").append('}').toString();
  }

  private static final class ProtoAdapter_GetGroupLotteryRecordAns extends ProtoAdapter<GetGroupLotteryRecordAns> {
    ProtoAdapter_GetGroupLotteryRecordAns() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupLotteryRecordAns.class);
    }

    @Override
    public int encodedSize(GetGroupLotteryRecordAns value) {
      // Must give exactly the byte count that encode writes. Tag 32 needs a two-byte key, so a
      // 3-byte attach_data costs 2 + 1 length byte + 3 = 6 bytes, while result_code 0 under tag 1
      // costs 1 + 1 = 2.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + LotteryRecord.ADAPTER.asRepeated().encodedSizeWithTag(3, value.lottery_records)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupLotteryRecordAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.lottery_records != null) LotteryRecord.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.lottery_records);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupLotteryRecordAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. Fields may arrive in any order,
      // and a repeated scalar tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 3 holds one encoded record, which is appended, so the records
          // keep their order on the wire.
          case 3: builder.lottery_records.add(LotteryRecord.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Unknown tags are decoded with their raw wire encoding and kept, so encode writes them
          // back after the known fields.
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
    public GetGroupLotteryRecordAns redact(GetGroupLotteryRecordAns value) {
      Builder builder = value.newBuilder();
      // Each record is replaced by its own redacted form before unknown fields are dropped; the
      // scalar fields and attach_data are kept unchanged.
      Internal.redactElements(builder.lottery_records, LotteryRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetGroupLotteryRecordAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<LotteryRecord> lottery_records;

    public ByteString attach_data;

    public Builder() {
      // Starts with an empty list so decode can append records to it directly.
      lottery_records = Internal.newMutableList();
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    public Builder lottery_records(List<LotteryRecord> lottery_records) {
      // Rejects a list that holds null elements. The list is stored as given, not copied, until
      // build copies it.
      Internal.checkElementsNotNull(lottery_records);
      this.lottery_records = lottery_records;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetGroupLotteryRecordAns build() {
      return new GetGroupLotteryRecordAns(result_code, result_string, lottery_records, attach_data, super.buildUnknownFields());
    }
  }
}
