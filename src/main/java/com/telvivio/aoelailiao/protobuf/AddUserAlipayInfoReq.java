/*
 * Defines the request to add a user's Alipay account info, as an immutable Wire protobuf message
 * holding an AlipayCodeInfo under tag 1 and opaque attach data under tag 32. The nested Builder
 * assembles instances, and the private adapter exposed as ADAPTER encodes them, or decodes bytes
 * into a Builder and then calls build. newBuilder copies an instance back into a Builder, and
 * redact relies on it. Unset fields remain null and are omitted from the encoded bytes.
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

public final class AddUserAlipayInfoReq extends Message<AddUserAlipayInfoReq, AddUserAlipayInfoReq.Builder> {
  /**
   * Single adapter instance that both constructors hand to the superclass; all encoding, decoding
   * and redaction go through it.
   */
  public static final ProtoAdapter<AddUserAlipayInfoReq> ADAPTER = new ProtoAdapter_AddUserAlipayInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor applies this default, so an absent attach_data stays null.
   */
  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * The AlipayCodeInfo travels under tag 1 here but under tag 3 in the reply message, so the tag
   * numbers differ between the two.
   */
  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.AlipayCodeInfo#ADAPTER"
  )
  public final AlipayCodeInfo alipay_url;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Passes ByteString.EMPTY as the unknown-field bytes.
   */
  public AddUserAlipayInfoReq(AlipayCodeInfo alipay_url, ByteString attach_data) {
    this(alipay_url, attach_data, ByteString.EMPTY);
  }

  /**
   * Arguments are stored as given, nulls included; the superclass keeps unknownFields so that
   * unrecognised tags are written back out on encode.
   */
  public AddUserAlipayInfoReq(AlipayCodeInfo alipay_url, ByteString attach_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.alipay_url = alipay_url;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    // Copying the unknown fields as well means build on an unchanged builder returns an equal
    // message.
    Builder builder = new Builder();
    builder.alipay_url = alipay_url;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddUserAlipayInfoReq)) return false;
    AddUserAlipayInfoReq o = (AddUserAlipayInfoReq) other;
    // Unknown fields count toward equality along with both known fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(alipay_url, o.alipay_url)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field, where zero means not yet computed; each field's hash, or 0
    // for null, is folded in with a multiplier of 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (alipay_url != null ? alipay_url.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With both fields null the buffer is empty, replace clamps its end to the length, and the
    // output is "AddUserAlipayInfoReq{}".
    StringBuilder builder = new StringBuilder();
    if (alipay_url != null) builder.append(", alipay_url=").append(alipay_url);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "AddUserAlipayInfoReq{").append('}').toString();
  }

  /**
   * Mutable builder with public fields and chained setters; it does no validation, so build
   * accepts nulls for either field.
   */
  public static final class Builder extends Message.Builder<AddUserAlipayInfoReq, Builder> {
    public AlipayCodeInfo alipay_url;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder alipay_url(AlipayCodeInfo alipay_url) {
      this.alipay_url = alipay_url;
      return this;
    }

    /**
     * 附加数据
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public AddUserAlipayInfoReq build() {
      // Carries the unknown fields collected during decode into the built message.
      return new AddUserAlipayInfoReq(alipay_url, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddUserAlipayInfoReq extends ProtoAdapter<AddUserAlipayInfoReq> {
    ProtoAdapter_AddUserAlipayInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, AddUserAlipayInfoReq.class);
    }

    @Override
    public int encodedSize(AddUserAlipayInfoReq value) {
      // Mirrors encode's null checks and tags. Tag 1 needs a one-byte key, since (1 << 3) | 2 is
      // 10, while tag 32 needs two bytes, since (32 << 3) | 2 is 258.
      return (value.alipay_url != null ? AlipayCodeInfo.ADAPTER.encodedSizeWithTag(1, value.alipay_url) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddUserAlipayInfoReq value) throws IOException {
      // Each field is written only when non-null, and the unknown bytes are appended after them.
      if (value.alipay_url != null) AlipayCodeInfo.ADAPTER.encodeWithTag(writer, 1, value.alipay_url);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddUserAlipayInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 at the end of this message; a repeated tag 1 replaces the
      // earlier AlipayCodeInfo rather than merging into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.alipay_url(AlipayCodeInfo.ADAPTER.decode(reader));
            break;
          }
          case 32: {
            builder.attach_data(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          default: {
            // Any tag other than 1 or 32 is read raw by its wire encoding and kept as an unknown
            // field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage, using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AddUserAlipayInfoReq redact(AddUserAlipayInfoReq value) {
      // The copy keeps attach_data, has its AlipayCodeInfo redacted by that type's adapter, and
      // drops every unknown field.
      Builder builder = value.newBuilder();
      if (builder.alipay_url != null) builder.alipay_url = AlipayCodeInfo.ADAPTER.redact(builder.alipay_url);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
