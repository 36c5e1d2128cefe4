/*
 * Holds an unsigned 64-bit id (tag 1), a text key (tag 2) and opaque bytes (tag 32) as one
 * immutable protobuf message. A Builder assembles it and an adapter handles the wire form.
 * Construction goes through Builder.build() or the constructors, and newBuilder returns a Builder
 * seeded with every field and the unknown bytes. ADAPTER sizes, writes and reads the message:
 * decode feeds each recognised tag into a Builder and keeps unrecognised ones as unknownFields,
 * which encode writes back after the known fields.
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
 * 上传会话密钥
 */
public final class UploadSessionKeyReq extends Message<UploadSessionKeyReq, UploadSessionKeyReq.Builder> {
  public static final ProtoAdapter<UploadSessionKeyReq> ADAPTER = new ProtoAdapter_UploadSessionKeyReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CONV_ID = 0L;

  public static final String DEFAULT_SESSION_KEY = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 会话id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long conv_id;

  /**
   * 会话密钥
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String session_key;

  /**
   * 附加字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public UploadSessionKeyReq(Long conv_id, String session_key, ByteString attach_data) {
    this(conv_id, session_key, attach_data, ByteString.EMPTY);
  }

  /**
   * No field is checked, so any of them may be null. Null fields are left out of the encoded
   * bytes, and the shorter constructor passes ByteString.EMPTY for no unknown fields.
   */
  public UploadSessionKeyReq(Long conv_id, String session_key, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_id = conv_id;
    this.session_key = session_key;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_id = conv_id;
    builder.session_key = session_key;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadSessionKeyReq)) return false;
    UploadSessionKeyReq o = (UploadSessionKeyReq) other;
    // Unknown bytes count toward equality, so messages that differ only in unrecognised tags
    // compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(conv_id, o.conv_id)
        && Internal.equals(session_key, o.session_key)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computed once and cached in the hashCode field inherited from Message. The cache cannot go
    // stale because every field is final.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
      result = result * 37 + (session_key != null ? session_key.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conv_id != null) builder.append(", conv_id=").append(conv_id);
    if (session_key != null) builder.append(", session_key=").append(session_key);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Every present field, session_key included, is printed in plain form. With only conv_id=42
    // set, the result is UploadSessionKeyReq{conv_id=42}.
    return builder.replace(0, 2, "UploadSessionKeyReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadSessionKeyReq, Builder> {
    public Long conv_id;

    public String session_key;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 会话id
     */
    public Builder conv_id(Long conv_id) {
      this.conv_id = conv_id;
      return this;
    }

    /**
     * 会话密钥
     */
    public Builder session_key(String session_key) {
      this.session_key = session_key;
      return this;
    }

    /**
     * 附加字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public UploadSessionKeyReq build() {
      // buildUnknownFields gathers what addUnknownField or addUnknownFields put into this Builder,
      // so decoded extras reach the message.
      return new UploadSessionKeyReq(conv_id, session_key, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadSessionKeyReq extends ProtoAdapter<UploadSessionKeyReq> {
    ProtoAdapter_UploadSessionKeyReq() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadSessionKeyReq.class);
    }

    @Override
    public int encodedSize(UploadSessionKeyReq value) {
      // UINT64 writes conv_id as an unsigned varint. An id of 42 costs 1 key byte plus 1 value
      // byte, while a negative Long takes the full 10 value bytes.
      return (value.conv_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.conv_id) : 0)
          + (value.session_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_key) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadSessionKeyReq value) throws IOException {
      if (value.conv_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.conv_id);
      if (value.session_key != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_key);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadSessionKeyReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UINT64 reads into a signed Long, so ids at or above 2^63 come back negative. A tag
          // that never appears leaves the field null, not DEFAULT_CONV_ID.
          case 1: builder.conv_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.session_key(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // The peeked wire type tells the raw adapter how many bytes to consume, so the loop
            // resumes exactly at the next tag.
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
    public UploadSessionKeyReq redact(UploadSessionKeyReq value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so session_key and the other known fields stay and only the
      // unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
