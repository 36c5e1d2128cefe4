/*
 * Defines an immutable Wire protobuf message carrying conv_id, receive_uid, public_key and
 * attach_data under tags 1, 2, 3 and 32. The nested Builder collects values for build().
 * ADAPTER.decode fills a new Builder while reading tags, and ADAPTER.encode writes each non-null
 * field and then the retained unknown bytes. Absent fields decode to null, not to the DEFAULT_
 * constants, so readers must check for null.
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

public final class sendPublicKeyToServserReq extends Message<sendPublicKeyToServserReq, sendPublicKeyToServserReq.Builder> {
  /**
   * One codec per class, handed to the Message superclass by both constructors and used for
   * sizing, encoding, decoding and redaction.
   */
  public static final ProtoAdapter<sendPublicKeyToServserReq> ADAPTER = new ProtoAdapter_sendPublicKeyToServserReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONV_ID = "";

  public static final Integer DEFAULT_RECEIVE_UID = 0;

  public static final String DEFAULT_PUBLIC_KEY = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 会话id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conv_id;

  /**
   * 接收方uid
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer receive_uid;

  /**
   * 公钥字符串
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String public_key;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public sendPublicKeyToServserReq(String conv_id, Integer receive_uid, String public_key,
      ByteString attach_data) {
    // Starts a new message with no unknown bytes.
    this(conv_id, receive_uid, public_key, attach_data, ByteString.EMPTY);
  }

  public sendPublicKeyToServserReq(String conv_id, Integer receive_uid, String public_key,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_id = conv_id;
    this.receive_uid = receive_uid;
    this.public_key = public_key;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    // Copies all four fields and the unknown bytes into a fresh Builder, so calling build() on it
    // unchanged gives a message equal to this one.
    Builder builder = new Builder();
    builder.conv_id = conv_id;
    builder.receive_uid = receive_uid;
    builder.public_key = public_key;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof sendPublicKeyToServserReq)) return false;
    sendPublicKeyToServserReq o = (sendPublicKeyToServserReq) other;
    // Compares unknown bytes first, then each field null-safely; a difference in any one of them
    // makes the messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(conv_id, o.conv_id)
        && Internal.equals(receive_uid, o.receive_uid)
        && Internal.equals(public_key, o.public_key)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The cached value lives in the inherited hashCode field, and zero means it has not been
    // computed yet.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
      // A null receive_uid adds 0; receive_uid 7 turns the running value r into r*37+7 before
      // public_key is folded in.
      result = result * 37 + (receive_uid != null ? receive_uid.hashCode() : 0);
      result = result * 37 + (public_key != null ? public_key.hashCode() : 0);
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
    if (public_key != null) builder.append(", public_key=").append(public_key);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Drops the first comma and space and prefixes the class name, so a message with only
    // receive_uid 7 prints as sendPublicKeyToServserReq{receive_uid=7}; public_key is printed in
    // full.
    return builder.replace(0, 2, "sendPublicKeyToServserReq{").append('}').toString();
  }

  private static final class ProtoAdapter_sendPublicKeyToServserReq extends ProtoAdapter<sendPublicKeyToServserReq> {
    ProtoAdapter_sendPublicKeyToServserReq() {
      super(FieldEncoding.LENGTH_DELIMITED, sendPublicKeyToServserReq.class);
    }

    @Override
    public int encodedSize(sendPublicKeyToServserReq value) {
      // Has to match encode byte for byte. conv_id "ab" costs 4 bytes: one key byte, one length
      // byte and two characters. receive_uid 300 costs 3: one key byte plus a two-byte varint,
      // because 300 exceeds 127.
      return (value.conv_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conv_id) : 0)
          + (value.receive_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.receive_uid) : 0)
          + (value.public_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.public_key) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, sendPublicKeyToServserReq value) throws IOException {
      if (value.conv_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conv_id);
      if (value.receive_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.receive_uid);
      if (value.public_key != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.public_key);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown bytes are appended after all known fields, whatever their position in the bytes
      // they were decoded from.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public sendPublicKeyToServserReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1; repeated tags leave the last value, and fields never seen
      // stay null in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.receive_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.public_key(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Keeps unrecognized fields by their peeked wire type so they are re-emitted on encode
          // instead of lost.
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
    public sendPublicKeyToServserReq redact(sendPublicKeyToServserReq value) {
      // No field here is marked redacted, so the copy keeps all four values and loses only the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public fields let callers assign values directly or through the setters, which return this for
   * chaining; build() performs no validation.
   */
  public static final class Builder extends Message.Builder<sendPublicKeyToServserReq, Builder> {
    public String conv_id;

    public Integer receive_uid;

    public String public_key;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder conv_id(String conv_id) {
      this.conv_id = conv_id;
      return this;
    }

    public Builder receive_uid(Integer receive_uid) {
      this.receive_uid = receive_uid;
      return this;
    }

    public Builder public_key(String public_key) {
      this.public_key = public_key;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public sendPublicKeyToServserReq build() {
      return new sendPublicKeyToServserReq(conv_id, receive_uid, public_key, attach_data, buildUnknownFields());
    }
  }
}
