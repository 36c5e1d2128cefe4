/*
 * A Wire protobuf request message with four optional fields: a conversation id, a receiver uid, a
 * sign string and opaque attach bytes. Instances are immutable. Builder collects values, and
 * newBuilder copies them back out for edits. ADAPTER turns a message into bytes and back. Fields
 * whose tags this class doesn't know are kept as raw unknownFields, so a decode then encode round
 * trip writes them out again.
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

public final class sendSignatureToServserReq extends Message<sendSignatureToServserReq, sendSignatureToServserReq.Builder> {
  /**
   * This one codec is passed to Message's constructor, so the encode helpers on any instance route
   * through it.
   */
  public static final ProtoAdapter<sendSignatureToServserReq> ADAPTER = new ProtoAdapter_sendSignatureToServserReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by either constructor or by Builder.build(), so a field left
   * unset stays null rather than taking its default.
   */
  public static final String DEFAULT_CONV_ID = "";

  public static final Integer DEFAULT_RECEIVE_UID = 0;

  public static final String DEFAULT_SIGN = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 会话 id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conv_id;

  /**
   * 接收者 的 uid
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer receive_uid;

  /**
   * The sign string is carried as tag 3. Like the others, it is omitted from the wire when null.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sign;

  /**
   * 透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Creates the message with no carried-over unknown fields, for callers building a message from
   * scratch.
   */
  public sendSignatureToServserReq(String conv_id, Integer receive_uid, String sign,
      ByteString attach_data) {
    this(conv_id, receive_uid, sign, attach_data, ByteString.EMPTY);
  }

  public sendSignatureToServserReq(String conv_id, Integer receive_uid, String sign,
      ByteString attach_data, ByteString unknownFields) {
    // Message keeps both the adapter and the unknown field bytes, which unknownFields(), equals
    // and encode read later.
    super(ADAPTER, unknownFields);
    this.conv_id = conv_id;
    this.receive_uid = receive_uid;
    this.sign = sign;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_id = conv_id;
    builder.receive_uid = receive_uid;
    builder.sign = sign;
    builder.attach_data = attach_data;
    // Carrying the unknown fields over means that calling build() on the copy yields a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof sendSignatureToServserReq)) return false;
    sendSignatureToServserReq o = (sendSignatureToServserReq) other;
    // Unknown fields take part in the comparison, so two messages with the same four fields but
    // different unrecognized tags are not equal. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(conv_id, o.conv_id)
        && Internal.equals(receive_uid, o.receive_uid)
        && Internal.equals(sign, o.sign)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A hash
    // that really works out to 0 is recomputed on every call, which is harmless because the fields
    // never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
      result = result * 37 + (receive_uid != null ? receive_uid.hashCode() : 0);
      result = result * 37 + (sign != null ? sign.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conv_id != null) builder.append(", conv_id=").append(conv_id);
    if (receive_uid != null) builder.append(", receive_uid=").append(receive_uid);
    if (sign != null) builder.append(", sign=").append(sign);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class prefix. For example, conv_id "c1" alone gives ", conv_id=c1" and
    // then "sendSignatureToServserReq{conv_id=c1}". With no fields set, the empty builder becomes
    // "sendSignatureToServserReq{}".
    return builder.replace(0, 2, "sendSignatureToServserReq{").append('}').toString();
  }

  private static final class ProtoAdapter_sendSignatureToServserReq extends ProtoAdapter<sendSignatureToServserReq> {
    ProtoAdapter_sendSignatureToServserReq() {
      // A nested protobuf message is written length-prefixed, so LENGTH_DELIMITED is declared.
      super(FieldEncoding.LENGTH_DELIMITED, sendSignatureToServserReq.class);
    }

    @Override
    public int encodedSize(sendSignatureToServserReq value) {
      // This size must match exactly what encode writes, field by field, including skipping nulls.
      // Tag 32's key is (32 << 3) | 2 = 258, which needs two varint bytes, while tags 1 to 3 need
      // one.
      return (value.conv_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conv_id) : 0)
          + (value.receive_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.receive_uid) : 0)
          + (value.sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sign) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, sendSignatureToServserReq value) throws IOException {
      // Fields are written in ascending tag order, and the stored unknown bytes are appended
      // unchanged at the end.
      if (value.conv_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conv_id);
      if (value.receive_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.receive_uid);
      if (value.sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sign);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public sendSignatureToServserReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage limits the reader to this message's length, and nextTag returns -1 once that
      // limit is reached. The token must be handed back to endMessage.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.receive_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any unrecognized tag is decoded with the raw adapter for its wire type and stored, so
          // re-encoding preserves it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Tags absent from the input leave their builder fields null, and nothing in build() rejects
      // that.
      return builder.build();
    }

    @Override
    public sendSignatureToServserReq redact(sendSignatureToServserReq value) {
      // Only the unknown fields are dropped. No field here is marked for redaction, so all four
      // values, sign included, survive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable builder with public fields. Each setter returns this for chaining, and any field may
   * be left null.
   */
  public static final class Builder extends Message.Builder<sendSignatureToServserReq, Builder> {
    public String conv_id;

    public Integer receive_uid;

    public String sign;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 会话 id
     */
    public Builder conv_id(String conv_id) {
      this.conv_id = conv_id;
      return this;
    }

    /**
     * 接收者 的 uid
     */
    public Builder receive_uid(Integer receive_uid) {
      this.receive_uid = receive_uid;
      return this;
    }

    public Builder sign(String sign) {
      this.sign = sign;
      return this;
    }

    /**
     * 透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public sendSignatureToServserReq build() {
      // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected,
      // including what decode stored for unrecognized tags.
      return new sendSignatureToServserReq(conv_id, receive_uid, sign, attach_data, super.buildUnknownFields());
    }
  }
}
