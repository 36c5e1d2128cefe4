/*
 * Defines an immutable protobuf request naming a group_id, a uid and a score_amount, all uint32,
 * plus an opaque attach_data byte string under tag 32. A Builder collects the values, and build()
 * passes them to the constructor together with the collected unknown fields. newBuilder() reverses
 * that, so a request can be copied and altered. The nested adapter decodes tags 1, 2, 3 and 32
 * into a fresh Builder and keeps any other tag as an unknown field. On encode it writes each
 * non-null field in tag order, followed by those unknown bytes.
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

public final class SetGroupUserScoreReq extends Message<SetGroupUserScoreReq, SetGroupUserScoreReq.Builder> {
  public static final ProtoAdapter<SetGroupUserScoreReq> ADAPTER = new ProtoAdapter_SetGroupUserScoreReq();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ values is filled in by the constructors or by decode; an absent group_id,
   * uid or score_amount stays null and has to be told apart from an explicit 0.
   */
  public static final Integer DEFAULT_GROUP_ID = 0;

  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_SCORE_AMOUNT = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer uid;

  /**
   * Being a uint32 held in a signed Integer, an amount of 2^31 or more reads as negative in Java.
   * An Integer of -1 is written as the unsigned varint 4294967295, which takes 5 bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer score_amount;

  /**
   * 用于服务器和客户端透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public SetGroupUserScoreReq(Integer group_id, Integer uid, Integer score_amount, ByteString attach_data) {
    this(group_id, uid, score_amount, attach_data, ByteString.EMPTY);
  }

  /**
   * Values are stored exactly as given, with no null or range check, so any subset of the fields
   * may be missing.
   */
  public SetGroupUserScoreReq(Integer group_id, Integer uid, Integer score_amount, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.uid = uid;
    this.score_amount = score_amount;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.uid = uid;
    builder.score_amount = score_amount;
    builder.attach_data = attach_data;
    // Carrying the unknown fields into the builder means a message rebuilt from it still
    // re-encodes tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetGroupUserScoreReq)) return false;
    SetGroupUserScoreReq o = (SetGroupUserScoreReq) other;
    // Besides the four known fields, the raw unknown bytes must match for two requests to be
    // equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(uid, o.uid)
        && Internal.equals(score_amount, o.score_amount)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited hashCode field; 0 doubles as "not yet computed",
    // so a true hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (score_amount != null ? score_amount.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (uid != null) builder.append(", uid=").append(uid);
    if (score_amount != null) builder.append(", score_amount=").append(score_amount);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Null fields are left out. For example, group_id 5 and uid 7 with nothing else set print as
    // "SetGroupUserScoreReq{group_id=5, uid=7}".
    return builder.replace(0, 2, "SetGroupUserScoreReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetGroupUserScoreReq, Builder> {
    public Integer group_id;

    public Integer uid;

    public Integer score_amount;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder group_id(Integer group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder score_amount(Integer score_amount) {
      this.score_amount = score_amount;
      return this;
    }

    /**
     * 用于服务器和客户端透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public SetGroupUserScoreReq build() {
      // No field is checked here, so a request with every field null still builds and encodes to
      // just its unknown bytes.
      return new SetGroupUserScoreReq(group_id, uid, score_amount, attach_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetGroupUserScoreReq extends ProtoAdapter<SetGroupUserScoreReq> {
    ProtoAdapter_SetGroupUserScoreReq() {
      super(FieldEncoding.LENGTH_DELIMITED, SetGroupUserScoreReq.class);
    }

    @Override
    public int encodedSize(SetGroupUserScoreReq value) {
      // For example, group_id 5 and uid 300 with the other fields null take 5 bytes: 1 key plus 1
      // value byte for tag 1, and 1 key plus 2 value bytes for tag 2, plus any unknown bytes.
      return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
          + (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.uid) : 0)
          + (value.score_amount != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.score_amount) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetGroupUserScoreReq value) throws IOException {
      // Fields go out in ascending tag order and only when non-null, keeping the written length
      // equal to encodedSize.
      if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
      if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.uid);
      if (value.score_amount != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.score_amount);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetGroupUserScoreReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up, which ends the
      // loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each setter overwrites, so if a tag repeats on the wire only its last value is kept.
          case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.score_amount(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Unrecognised tags are decoded by wire type and stored, not discarded, so forwarding
          // the request keeps them.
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
    public SetGroupUserScoreReq redact(SetGroupUserScoreReq value) {
      // All known fields, including attach_data, pass through unchanged; only the unknown fields
      // are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
