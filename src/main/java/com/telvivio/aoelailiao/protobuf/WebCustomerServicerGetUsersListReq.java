/*
 * Holds one optional byte field, attach_data at protobuf tag 32, as an immutable Wire message with
 * a Builder and a nested ProtoAdapter. Decoding runs through the adapter into a Builder, and
 * build() turns that into the message. Encoding reads the message field straight back out. Tags
 * the decoder does not know are kept as unknown fields, so a decode followed by an encode carries
 * them through.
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

public final class WebCustomerServicerGetUsersListReq extends Message<WebCustomerServicerGetUsersListReq, WebCustomerServicerGetUsersListReq.Builder> {
  /**
   * Shared codec for this type; the superclass constructor receives it, and encoding, decoding and
   * sizing all go through it.
   */
  public static final ProtoAdapter<WebCustomerServicerGetUsersListReq> ADAPTER = new ProtoAdapter_WebCustomerServicerGetUsersListReq();

  private static final long serialVersionUID = 0L;

  /**
   * No constructor or decode path applies this value, so an absent attach_data stays null.
   */
  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public WebCustomerServicerGetUsersListReq(ByteString attach_data) {
    this(attach_data, ByteString.EMPTY);
  }

  public WebCustomerServicerGetUsersListReq(ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.attach_data = attach_data;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerGetUsersListReq)) return false;
    WebCustomerServicerGetUsersListReq o = (WebCustomerServicerGetUsersListReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // A present field adds a ", attach_data=..." piece, and replacing its first two characters
    // with the class name and brace tidies the start; with attach_data null the builder is empty,
    // replace clamps to length zero, and only the name followed by {} is returned.
    return builder.replace(0, 2, "WebCustomerServicerGetUsersListReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WebCustomerServicerGetUsersListReq, Builder> {
    public ByteString attach_data;

    public Builder() {
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerGetUsersListReq build() {
      return new WebCustomerServicerGetUsersListReq(attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WebCustomerServicerGetUsersListReq extends ProtoAdapter<WebCustomerServicerGetUsersListReq> {
    ProtoAdapter_WebCustomerServicerGetUsersListReq() {
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerGetUsersListReq.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerGetUsersListReq value) {
      // Must agree with encode byte for byte. Field 32 with the length-delimited wire type has key
      // (32 << 3) | 2 = 258, a two-byte varint, so a 5-byte attach_data costs 2 + 1 length byte +
      // 5 = 8 bytes.
      return (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerGetUsersListReq value) throws IOException {
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerGetUsersListReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a repeated tag 32 overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // An unrecognized tag is read with the raw adapter for its wire type and stored, so
          // encode writes it back out after attach_data.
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
    public WebCustomerServicerGetUsersListReq redact(WebCustomerServicerGetUsersListReq value) {
      // Only unknown fields are dropped; attach_data is kept as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
