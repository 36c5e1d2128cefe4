/*
 * Carries a request as an immutable Wire message: an unsigned 64-bit msg_id at tag 1, an unsigned
 * 32-bit from_id at tag 2 and optional attach_data bytes at tag 32. The nested adapter parses
 * bytes into the Builder, and build() produces the message. encode and encodedSize walk the same
 * fields and skip nulls. Unrecognized tags are stored alongside the known fields and written back
 * after them. newBuilder() copies both the fields and the unknown tags, so edits through a Builder
 * keep them.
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

public final class WebCustomerServicerHaveReadMsgIdReq extends Message<WebCustomerServicerHaveReadMsgIdReq, WebCustomerServicerHaveReadMsgIdReq.Builder> {
  public static final ProtoAdapter<WebCustomerServicerHaveReadMsgIdReq> ADAPTER = new ProtoAdapter_WebCustomerServicerHaveReadMsgIdReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not used by any construction or decode path, so an absent field stays null.
   */
  public static final Long DEFAULT_MSG_ID = 0L;

  public static final Integer DEFAULT_FROM_ID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT64 lands in a signed Long, so ids of 2^63 or more read as negative; 18446744073709551615
   * on the wire becomes -1.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msg_id;

  /**
   * UINT32 into Integer behaves the same way: values above 2147483647 come back negative.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer from_id;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public WebCustomerServicerHaveReadMsgIdReq(Long msg_id, Integer from_id, ByteString attach_data) {
    this(msg_id, from_id, attach_data, ByteString.EMPTY);
  }

  /**
   * No field is checked here, so any of them may be null; unknownFields holds the unrecognized
   * tags that encode appends.
   */
  public WebCustomerServicerHaveReadMsgIdReq(Long msg_id, Integer from_id, ByteString attach_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.from_id = from_id;
    this.attach_data = attach_data;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.from_id = from_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerHaveReadMsgIdReq)) return false;
    WebCustomerServicerHaveReadMsgIdReq o = (WebCustomerServicerHaveReadMsgIdReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(from_id, o.from_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Combines unknown fields, then msg_id, from_id and attach_data, with multiplier 37, and
      // caches the result; a computed hash of 0 is not remembered and is worked out again next
      // time.
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (from_id != null) builder.append(", from_id=").append(from_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The leading ", " of the first present field is replaced by the class name and brace; with
    // every field null the output is just the name followed by {}.
    return builder.replace(0, 2, "WebCustomerServicerHaveReadMsgIdReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WebCustomerServicerHaveReadMsgIdReq, Builder> {
    public Long msg_id;

    public Integer from_id;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder msg_id(Long msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder from_id(Integer from_id) {
      this.from_id = from_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerHaveReadMsgIdReq build() {
      return new WebCustomerServicerHaveReadMsgIdReq(msg_id, from_id, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WebCustomerServicerHaveReadMsgIdReq extends ProtoAdapter<WebCustomerServicerHaveReadMsgIdReq> {
    ProtoAdapter_WebCustomerServicerHaveReadMsgIdReq() {
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerHaveReadMsgIdReq.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerHaveReadMsgIdReq value) {
      // Example with msg_id 1, from_id 7, no attach_data and no unknowns: tag 1 takes 1 key byte +
      // 1 varint byte = 2, tag 2 the same 2, for 4 bytes. A msg_id with its top bit set needs the
      // full 10 varint bytes.
      return (value.msg_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.msg_id) : 0)
        + (value.from_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.from_id) : 0)
        + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerHaveReadMsgIdReq value) throws IOException {
      if (value.msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.msg_id);
      if (value.from_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.from_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerHaveReadMsgIdReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a tag seen twice keeps the later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.msg_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.from_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any other tag is decoded by its wire type and kept, so a later encode writes it back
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

    @Override
    public WebCustomerServicerHaveReadMsgIdReq redact(WebCustomerServicerHaveReadMsgIdReq value) {
      // Clears only unknown fields; msg_id, from_id and attach_data are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
