/*
 * Holds an immutable request made of an unsigned 32-bit from_id, an unsigned 64-bit min_msg_id and
 * an opaque byte payload, and converts it to and from protobuf wire format. The nested adapter
 * writes non-null fields in tag order, followed by preserved unknown bytes. decode() collects
 * fields into a Builder whose build() yields the instance, and newBuilder() copies an instance
 * back into a Builder for edits. Equality and hashing cover all three fields plus the unknown
 * fields.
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

public final class WebCustomerServicerGetMoreHistoryMessageReq extends Message<WebCustomerServicerGetMoreHistoryMessageReq, WebCustomerServicerGetMoreHistoryMessageReq.Builder> {
  /**
   * One shared codec passed to the Message base by every constructor call; all encoding, decoding
   * and redaction go through the nested adapter below.
   */
  public static final ProtoAdapter<WebCustomerServicerGetMoreHistoryMessageReq> ADAPTER = new ProtoAdapter_WebCustomerServicerGetMoreHistoryMessageReq();

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values are never filled in by this class: an absent field decodes and stays
   * null, so readers must handle null.
   */
  public static final Integer DEFAULT_FROM_ID = 0;

  public static final Long DEFAULT_MIN_MSG_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT32 is held in a signed Integer, so wire values from 2147483648 upward appear negative;
   * 2147483648 itself reads as -2147483648.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer from_id;

  /**
   * UINT64 is held in a signed Long, so 2^64 - 1 on the wire reads as -1L and anything from 2^63
   * up is negative; ordering these ids needs unsigned comparison.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long min_msg_id;

  /**
   * Tag 32 needs a two-byte key on the wire, since (32 << 3) | 2 = 258 exceeds one varint byte.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Convenience form that starts with no preserved unknown fields.
   */
  public WebCustomerServicerGetMoreHistoryMessageReq(Integer from_id, Long min_msg_id, ByteString attach_data) {
    this(from_id, min_msg_id, attach_data, ByteString.EMPTY);
  }

  public WebCustomerServicerGetMoreHistoryMessageReq(Integer from_id, Long min_msg_id, ByteString attach_data, ByteString unknownFields) {
    // All values are stored as given; ByteString is immutable, so sharing it needs no copy.
    super(ADAPTER, unknownFields);
    this.from_id = from_id;
    this.min_msg_id = min_msg_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.from_id = from_id;
    builder.min_msg_id = min_msg_id;
    builder.attach_data = attach_data;
    // Copies unknown fields into the builder, so a round trip through it keeps unrecognised tags.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerGetMoreHistoryMessageReq)) return false;
    WebCustomerServicerGetMoreHistoryMessageReq o = (WebCustomerServicerGetMoreHistoryMessageReq) other;
    // Unknown fields count toward equality, so messages that differ only in unrecognised tags
    // compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(from_id, o.from_id)
        && Internal.equals(min_msg_id, o.min_msg_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, with 0 meaning not yet computed; a true hash of 0 is
    // recomputed on each call. Caching is sound because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
      result = result * 37 + (min_msg_id != null ? min_msg_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field gets a leading ", " that the replace below turns into the class name and
    // brace. With only min_msg_id=7 set, the result is
    // "WebCustomerServicerGetMoreHistoryMessageReq{min_msg_id=7}". With no fields set, replace
    // clamps to the empty buffer and gives the name followed by {}.
    if (from_id != null) builder.append(", from_id=").append(from_id);
    if (min_msg_id != null) builder.append(", min_msg_id=").append(min_msg_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "WebCustomerServicerGetMoreHistoryMessageReq{").append('}').toString();
  }

  private static final class ProtoAdapter_WebCustomerServicerGetMoreHistoryMessageReq extends ProtoAdapter<WebCustomerServicerGetMoreHistoryMessageReq> {
    ProtoAdapter_WebCustomerServicerGetMoreHistoryMessageReq() {
      // When this message sits inside another, it is written with a byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerGetMoreHistoryMessageReq.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerGetMoreHistoryMessageReq value) {
      // The total must match encode() byte for byte, because enclosing messages use it as a length
      // prefix. For example, from_id=1 costs 1 key byte + 1 varint byte = 2, and min_msg_id=300
      // costs 1 + 2 = 3, since 300 needs two varint bytes.
      return (value.from_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.from_id) : 0)
          + (value.min_msg_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.min_msg_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerGetMoreHistoryMessageReq value) throws IOException {
      // Fields are written in ascending tag order and null fields are omitted, then unknown bytes
      // are appended.
      if (value.from_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.from_id);
      if (value.min_msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.min_msg_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerGetMoreHistoryMessageReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must bracket the loop; the token bounds this message, so
      // nextTag() returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.from_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.min_msg_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding, so encode() can reproduce them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WebCustomerServicerGetMoreHistoryMessageReq redact(WebCustomerServicerGetMoreHistoryMessageReq value) {
      // No field here has its own redaction, so redacting only drops the unknown fields and keeps
      // every known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area filled by decode() and newBuilder(). Its fields may be set directly or
   * through the fluent setters, and build() freezes them into a new message.
   */
  public static final class Builder extends Message.Builder<WebCustomerServicerGetMoreHistoryMessageReq, Builder> {
    public Integer from_id;

    public Long min_msg_id;

    public ByteString attach_data;

    /**
     * With no list to prepare, every field starts null and is left out of the encoded bytes unless
     * set.
     */
    public Builder() {
    }

    public Builder from_id(Integer from_id) {
      this.from_id = from_id;
      return this;
    }

    public Builder min_msg_id(Long min_msg_id) {
      this.min_msg_id = min_msg_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerGetMoreHistoryMessageReq build() {
      // Passes the collected unknown fields along, so they survive into the built message and are
      // written out again by encode().
      return new WebCustomerServicerGetMoreHistoryMessageReq(from_id, min_msg_id, attach_data, buildUnknownFields());
    }
  }
}
