/*
 * Holds one request message with two unsigned 32-bit identifiers, group_id and min_record_id, plus
 * opaque attach bytes, and converts it to and from protobuf wire bytes. Instances are immutable:
 * newBuilder copies the three fields and any preserved unknown fields into a mutable Builder, and
 * build creates a new message from them. The nested adapter writes each non-null field in tag
 * order and then the unknown fields. It decodes by looping over tags into a Builder, keeping tags
 * it does not recognise.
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

public final class GetGroupLotteryRecordReq extends Message<GetGroupLotteryRecordReq, GetGroupLotteryRecordReq.Builder> {
  public static final ProtoAdapter<GetGroupLotteryRecordReq> ADAPTER = new ProtoAdapter_GetGroupLotteryRecordReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by decode or build: an absent field stays null and is left out when encoding.
   */
  public static final Integer DEFAULT_GROUP_ID = 0;

  public static final Integer DEFAULT_MIN_RECORD_ID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Carried in a Java Integer, so uint32 values of 2^31 or more appear as negative numbers here
   * while still encoding as the same unsigned value.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer min_record_id;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Convenience form for messages built in code; it starts with no unknown fields.
   */
  public GetGroupLotteryRecordReq(Integer group_id, Integer min_record_id, ByteString attach_data) {
    this(group_id, min_record_id, attach_data, ByteString.EMPTY);
  }

  public GetGroupLotteryRecordReq(Integer group_id, Integer min_record_id, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.min_record_id = min_record_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.min_record_id = min_record_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupLotteryRecordReq)) return false;
    GetGroupLotteryRecordReq o = (GetGroupLotteryRecordReq) other;
    // Unknown fields are compared too, so otherwise equal requests that preserved different extra
    // bytes are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(min_record_id, o.min_record_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached after the first call in the inherited field; 0 means uncomputed, so a
    // true hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (min_record_id != null ? min_record_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (min_record_id != null) builder.append(", min_record_id=").append(min_record_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The first two characters are the leading ", " of the first non-null field and are replaced
    // by the class name; with every field null this yields "GetGroupLotteryRecordReq{}".
    return builder.replace(0, 2, "GetGroupLotteryRecordReq{").append('}').toString();
  }

  private static final class ProtoAdapter_GetGroupLotteryRecordReq extends ProtoAdapter<GetGroupLotteryRecordReq> {
    ProtoAdapter_GetGroupLotteryRecordReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupLotteryRecordReq.class);
    }

    @Override
    public int encodedSize(GetGroupLotteryRecordReq value) {
      // Has to match encode byte for byte. For example, group_id=5 costs 1 key byte + 1 value byte
      // = 2, and min_record_id=300 costs 1 + 2 = 3, so the total is 5 plus any attach_data and
      // unknown bytes.
      return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
          + (value.min_record_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.min_record_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupLotteryRecordReq value) throws IOException {
      if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
      if (value.min_record_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.min_record_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are written last and unchanged, so a request decoded and re-encoded keeps
      // tags this class does not know.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupLotteryRecordReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the message boundary; a tag that is repeated
      // keeps only its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.min_record_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // An unrecognised tag is read with the adapter for its wire encoding and stored, so it
          // survives a later encode.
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
    public GetGroupLotteryRecordReq redact(GetGroupLotteryRecordReq value) {
      // None of the fields is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetGroupLotteryRecordReq, Builder> {
    public Integer group_id;

    public Integer min_record_id;

    public ByteString attach_data;

    /**
     * All fields start null, so building without setters gives a request that encodes to zero
     * bytes apart from any unknown fields.
     */
    public Builder() {
    }

    public Builder group_id(Integer group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder min_record_id(Integer min_record_id) {
      this.min_record_id = min_record_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetGroupLotteryRecordReq build() {
      // Unknown fields collected by addUnknownField or addUnknownFields are turned into bytes here
      // and stored with the new message.
      return new GetGroupLotteryRecordReq(group_id, min_record_id, attach_data, super.buildUnknownFields());
    }
  }
}
