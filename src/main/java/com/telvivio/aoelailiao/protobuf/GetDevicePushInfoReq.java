/*
 * Defines a Wire request for device push information that declares no fields, so its whole content
 * is whatever unknown fields arrive with it. Equality, hashing, size and encoding all reduce to
 * the unknownFields bytes, and decoding keeps every tag it reads as an unknown field so it can be
 * sent on unchanged.
 */
package com.telvivio.aoelailiao.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * 获取设备push信息的请求
 */
public final class GetDevicePushInfoReq extends Message<GetDevicePushInfoReq, GetDevicePushInfoReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<GetDevicePushInfoReq> ADAPTER = new ProtoAdapter_GetDevicePushInfoReq();

  public GetDevicePushInfoReq() {
    this(ByteString.EMPTY);
  }

  public GetDevicePushInfoReq(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Two requests are equal when their unknown-field bytes match; two instances made with the
    // no-argument constructor both hold ByteString.EMPTY and so compare equal.
    return other instanceof GetDevicePushInfoReq
        && unknownFields().equals(((GetDevicePushInfoReq) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached like the hashes of the other messages, since the only input is the unknownFields
    // ByteString.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is always empty, so replace just inserts the name at position 0 and the result
    // is always GetDevicePushInfoReq{}.
    return builder.replace(0, 2, "GetDevicePushInfoReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetDevicePushInfoReq, Builder> {
    public Builder() {
    }

    @Override
    public GetDevicePushInfoReq build() {
      return new GetDevicePushInfoReq(buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDevicePushInfoReq extends ProtoAdapter<GetDevicePushInfoReq> {
    ProtoAdapter_GetDevicePushInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDevicePushInfoReq.class);
    }

    @Override
    public int encodedSize(GetDevicePushInfoReq value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetDevicePushInfoReq value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetDevicePushInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // With no declared tags, every field read lands here and is stored by tag and wire type
          // for re-encoding.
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
    public GetDevicePushInfoReq redact(GetDevicePushInfoReq value) {
      Builder builder = value.newBuilder();
      // Unknown fields are the only content, so after they are cleared the redacted message
      // carries no data at all.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
