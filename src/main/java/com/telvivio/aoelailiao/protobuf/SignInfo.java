/*
 * Holds three optional unsigned counters, sign_state, sign_amount and sign_count, as an immutable
 * protobuf message with tags 1 to 3. The Builder gathers the values and passes them, with any
 * unknown fields, to the full constructor. The private adapter in ADAPTER measures, writes and
 * reads the wire form, writing non-null fields in tag order followed by the preserved unknown
 * bytes. Because there is no nested message, redact only drops the unknown fields.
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

public final class SignInfo extends Message<SignInfo, SignInfo.Builder> {
  public static final ProtoAdapter<SignInfo> ADAPTER = new ProtoAdapter_SignInfo();

  private static final long serialVersionUID = 0L;

  /**
   * No code in this class applies these defaults; an unset field stays null and is left off the
   * wire.
   */
  public static final Integer DEFAULT_SIGN_STATE = 0;

  public static final Integer DEFAULT_SIGN_AMOUNT = 0;

  public static final Integer DEFAULT_SIGN_COUNT = 0;

  /**
   * 签到状态
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
  )
  public final Integer sign_state;

  /**
   * 签到数额
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 2
  )
  public final Integer sign_amount;

  /**
   * 签到次数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 3
  )
  public final Integer sign_count;

  public SignInfo(Integer sign_state, Integer sign_amount, Integer sign_count) {
    this(sign_state, sign_amount, sign_count, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the bytes of any tags other than 1 to 3 that decode read, so encode can
   * write them back.
   */
  public SignInfo(Integer sign_state, Integer sign_amount, Integer sign_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sign_state = sign_state;
    this.sign_amount = sign_amount;
    this.sign_count = sign_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sign_state = sign_state;
    builder.sign_amount = sign_amount;
    builder.sign_count = sign_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignInfo)) return false;
    SignInfo o = (SignInfo) other;
    // The unknown bytes are compared as well as the three counters.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(sign_state, o.sign_state)
        && Internal.equals(sign_amount, o.sign_amount)
        && Internal.equals(sign_count, o.sign_count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. For
    // example, with running value r and a sign_state of 2, the next value is r*37+2.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sign_state != null ? sign_state.hashCode() : 0);
      result = result * 37 + (sign_amount != null ? sign_amount.hashCode() : 0);
      result = result * 37 + (sign_count != null ? sign_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sign_state != null) builder.append(", sign_state=").append(sign_state);
    if (sign_amount != null) builder.append(", sign_amount=").append(sign_amount);
    if (sign_count != null) builder.append(", sign_count=").append(sign_count);
    // With only sign_count 7 set this gives SignInfo{sign_count=7}; with nothing set it gives
    // SignInfo{}.
    return builder.replace(0, 2, "SignInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_SignInfo extends ProtoAdapter<SignInfo> {
    ProtoAdapter_SignInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, SignInfo.class);
    }

    @Override
    public int encodedSize(SignInfo value) {
      // The size is used as the length prefix when this message is nested, so it must match
      // encode. Each non-null UINT32 costs one tag byte plus its varint, so sign_amount 100 adds 2
      // bytes and sign_amount 1000 adds 3.
      return (value.sign_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.sign_state) : 0)
          + (value.sign_amount != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.sign_amount) : 0)
          + (value.sign_count != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.sign_count) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignInfo value) throws IOException {
      if (value.sign_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.sign_state);
      if (value.sign_amount != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.sign_amount);
      if (value.sign_count != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.sign_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message; if a tag repeats, the later
      // value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sign_state(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.sign_amount(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.sign_count(ProtoAdapter.UINT32.decode(reader)); break;
          // Unrecognised tags are decoded raw and kept on the builder, so encode writes them back
          // unchanged.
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

    /**
     * None of the WireField annotations marks a counter for redaction, so the counters pass
     * through and only the unknown fields are removed.
     */
    @Override
    public SignInfo redact(SignInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The setters accept null to mark a counter absent and return the builder for chaining; build
   * takes a snapshot of the current values.
   */
  public static final class Builder extends Message.Builder<SignInfo, Builder> {
    public Integer sign_state;

    public Integer sign_amount;

    public Integer sign_count;

    public Builder() {
    }

    /**
     * 签到状态
     */
    public Builder sign_state(Integer sign_state) {
      this.sign_state = sign_state;
      return this;
    }

    /**
     * 签到数额
     */
    public Builder sign_amount(Integer sign_amount) {
      this.sign_amount = sign_amount;
      return this;
    }

    /**
     * 签到次数
     */
    public Builder sign_count(Integer sign_count) {
      this.sign_count = sign_count;
      return this;
    }

    @Override
    public SignInfo build() {
      return new SignInfo(sign_state, sign_amount, sign_count, buildUnknownFields());
    }
  }
}
