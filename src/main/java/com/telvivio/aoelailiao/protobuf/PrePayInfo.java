/*
 * Carries a prepayment record as an immutable Wire protobuf message: a numeric order id, an
 * order-number string and a total fee. Instances come from the constructors, from a Builder, or
 * from the adapter's decode, which fills a Builder tag by tag and then calls build. Encoding
 * writes only the non-null fields, in tag order 1, 2, 3, followed by any preserved unknown-field
 * bytes, and encodedSize must add up exactly those pieces. Unknown fields survive decode and
 * newBuilder and take part in equals and hashCode; redact is the one path that drops them.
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
 * 预支付信息
 */
public final class PrePayInfo extends Message<PrePayInfo, PrePayInfo.Builder> {
  public static final ProtoAdapter<PrePayInfo> ADAPTER = new ProtoAdapter_PrePayInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors store a missing field as null; they never substitute these defaults.
   */
  public static final Integer DEFAULT_PRE_PAY_ORDER_ID = 0;

  public static final String DEFAULT_PRE_PAY_ORDER_NO = "";

  public static final Integer DEFAULT_TOTAL_FEE = 0;

  /**
   * 预支付单id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer pre_pay_order_id;

  /**
   * 预支付订单号
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pre_pay_order_no;

  /**
   * 价格
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer total_fee;

  public PrePayInfo(Integer pre_pay_order_id, String pre_pay_order_no, Integer total_fee) {
    this(pre_pay_order_id, pre_pay_order_no, total_fee, ByteString.EMPTY);
  }

  /**
   * build and decode use this form to carry unknown-field bytes, while the three-argument
   * constructor passes ByteString.EMPTY.
   */
  public PrePayInfo(Integer pre_pay_order_id, String pre_pay_order_no, Integer total_fee, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pre_pay_order_id = pre_pay_order_id;
    this.pre_pay_order_no = pre_pay_order_no;
    this.total_fee = total_fee;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pre_pay_order_id = pre_pay_order_id;
    builder.pre_pay_order_no = pre_pay_order_no;
    builder.total_fee = total_fee;
    // Unknown fields are copied into the builder as well, so build keeps them unless
    // clearUnknownFields is called first.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrePayInfo)) return false;
    PrePayInfo o = (PrePayInfo) other;
    // Unknown bytes are part of equality, so two messages with the same three fields but different
    // extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(pre_pay_order_id, o.pre_pay_order_id)
        && Internal.equals(pre_pay_order_no, o.pre_pay_order_no)
        && Internal.equals(total_fee, o.total_fee);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A computed hash of 0 cannot be told apart from "not cached yet", so in that case it is
    // recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pre_pay_order_id != null ? pre_pay_order_id.hashCode() : 0);
      result = result * 37 + (pre_pay_order_no != null ? pre_pay_order_no.hashCode() : 0);
      result = result * 37 + (total_fee != null ? total_fee.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pre_pay_order_id != null) builder.append(", pre_pay_order_id=").append(pre_pay_order_id);
    if (pre_pay_order_no != null) builder.append(", pre_pay_order_no=").append(pre_pay_order_no);
    if (total_fee != null) builder.append(", total_fee=").append(total_fee);
    // For example, with only total_fee 5 set, the buffer holds ", total_fee=5" and the result is
    // PrePayInfo{total_fee=5}.
    return builder.replace(0, 2, "PrePayInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PrePayInfo, Builder> {
    public Integer pre_pay_order_id;

    public String pre_pay_order_no;

    public Integer total_fee;

    public Builder() {
    }

    /**
     * 预支付单id
     */
    public Builder pre_pay_order_id(Integer pre_pay_order_id) {
      this.pre_pay_order_id = pre_pay_order_id;
      return this;
    }

    /**
     * 预支付订单号
     */
    public Builder pre_pay_order_no(String pre_pay_order_no) {
      this.pre_pay_order_no = pre_pay_order_no;
      return this;
    }

    /**
     * 价格
     */
    public Builder total_fee(Integer total_fee) {
      this.total_fee = total_fee;
      return this;
    }

    @Override
    public PrePayInfo build() {
      return new PrePayInfo(pre_pay_order_id, pre_pay_order_no, total_fee, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PrePayInfo extends ProtoAdapter<PrePayInfo> {
    ProtoAdapter_PrePayInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PrePayInfo.class);
    }

    @Override
    public int encodedSize(PrePayInfo value) {
      int size = 0;
      // Only null is skipped, not zero. For example, pre_pay_order_id 300 costs one key byte plus
      // a two-byte varint, 3 in all, and a non-null total_fee of 0 still costs 2 bytes.
      size += value.pre_pay_order_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.pre_pay_order_id) : 0;
      size += value.pre_pay_order_no != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.pre_pay_order_no) : 0;
      size += value.total_fee != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.total_fee) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, PrePayInfo value) throws IOException {
      if (value.pre_pay_order_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.pre_pay_order_id);
      if (value.pre_pay_order_no != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pre_pay_order_no);
      if (value.total_fee != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.total_fee);
      // Unknown field bytes follow the three known fields unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrePayInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. beginMessage and endMessage must
      // bracket the loop so that nested reads stay within bounds.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // uint32 values land in a signed Integer, so wire values of 2147483648 and above come
          // back as negative numbers. A repeated tag overwrites the earlier value, so the last one
          // wins.
          case 1: builder.pre_pay_order_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.pre_pay_order_no(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.total_fee(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded with the raw adapter for its wire type and kept, so
            // re-encoding reproduces it.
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
    public PrePayInfo redact(PrePayInfo value) {
      // No field is marked for redaction, so all three fields are kept and only unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
