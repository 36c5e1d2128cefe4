/*
 * Holds one optional byte payload, attach_data, in a Wire protobuf message that cannot change once
 * built. The nested adapter writes the payload under field tag 32, followed by any unknown fields
 * kept from decoding. It reads data back by feeding each tag into a Builder whose build() makes
 * the instance. newBuilder() goes the other way, so an existing message can be copied and edited.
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

public final class ClientGetLabelReq extends Message<ClientGetLabelReq, ClientGetLabelReq.Builder> {
  public static final ProtoAdapter<ClientGetLabelReq> ADAPTER = new ProtoAdapter_ClientGetLabelReq();

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  private static final long serialVersionUID = 0L;

  /**
   * A null value means the field is absent: encodedSize, encode and toString all skip it rather
   * than treating it as an empty byte string.
   */
  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString attach_data;

  public ClientGetLabelReq(ByteString attach_data) {
    this(attach_data, ByteString.EMPTY);
  }

  public ClientGetLabelReq(ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientGetLabelReq)) return false;
    ClientGetLabelReq o = (ClientGetLabelReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // result that happens to be 0 is recomputed on every call.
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
    // Each field part begins with ", ", so replacing the first two characters with the class
    // prefix drops that separator. With no field set the builder is empty, replace clamps its end
    // to length 0, and the result is "ClientGetLabelReq{}".
    return builder.replace(0, 2, "ClientGetLabelReq{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientGetLabelReq extends ProtoAdapter<ClientGetLabelReq> {
    ProtoAdapter_ClientGetLabelReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientGetLabelReq.class);
    }

    @Override
    public int encodedSize(ClientGetLabelReq value) {
      // Field 32 with the length-delimited wire type has key 32<<3|2 = 258, a two-byte varint. A
      // five-byte payload therefore costs 2 key bytes, 1 length byte and 5 data bytes, 8 in total.
      return (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientGetLabelReq value) throws IOException {
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are held already encoded, so they are copied out verbatim after the known
      // field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientGetLabelReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up. endMessage must
      // then get the same token to close this nested read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Tags this class does not know are read raw by their wire type and kept, so decoding
          // and re-encoding does not lose them.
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
    public ClientGetLabelReq redact(ClientGetLabelReq value) {
      Builder builder = value.newBuilder();
      // Redaction only discards unknown fields; attach_data passes through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClientGetLabelReq, Builder> {
    public ByteString attach_data;

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public ClientGetLabelReq build() {
      return new ClientGetLabelReq(attach_data, buildUnknownFields());
    }
  }
}
