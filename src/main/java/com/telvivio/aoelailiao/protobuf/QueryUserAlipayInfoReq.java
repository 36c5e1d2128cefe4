/*
 * Defines an immutable Wire protobuf request with one optional unsigned 32-bit uid at tag 1 and
 * opaque attach_data bytes at tag 32. Messages are made through the constructors or the nested
 * Builder. The static ADAPTER computes their size, writes them, and parses them back by filling a
 * Builder and calling build() at the end of the input. Any tags other than 1 and 32 are kept as
 * unknown fields: they survive newBuilder(), count in equals and hashCode, and are written back
 * after the known fields.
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

public final class QueryUserAlipayInfoReq extends Message<QueryUserAlipayInfoReq, QueryUserAlipayInfoReq.Builder> {
  /**
   * Codec instance registered with the Message base class by the constructors.
   */
  public static final ProtoAdapter<QueryUserAlipayInfoReq> ADAPTER = new ProtoAdapter_QueryUserAlipayInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never filled in automatically; a null uid or attach_data stays null and is
   * skipped on encode.
   */
  public static final Integer DEFAULT_UID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer uid;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Shorthand for a message with no unknown fields.
   */
  public QueryUserAlipayInfoReq(Integer uid, ByteString attach_data) {
    this(uid, attach_data, ByteString.EMPTY);
  }

  public QueryUserAlipayInfoReq(Integer uid, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.attach_data = attach_data;
    // Carrying the unknown fields over lets a modified copy keep any unrecognized data from the
    // original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryUserAlipayInfoReq)) return false;
    QueryUserAlipayInfoReq o = (QueryUserAlipayInfoReq) other;
    // Null-safe field comparison in which unknown fields also take part.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited field; a hash equal to 0 is recomputed
    // on each call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // With uid 7 and no attach_data, the buffer holds ", uid=7" and becomes
    // "QueryUserAlipayInfoReq{uid=7}".
    return builder.replace(0, 2, "QueryUserAlipayInfoReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QueryUserAlipayInfoReq, Builder> {
    public Integer uid;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public QueryUserAlipayInfoReq build() {
      // Performs no validation; every field may be null.
      return new QueryUserAlipayInfoReq(uid, attach_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QueryUserAlipayInfoReq extends ProtoAdapter<QueryUserAlipayInfoReq> {
    ProtoAdapter_QueryUserAlipayInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryUserAlipayInfoReq.class);
    }

    @Override
    public int encodedSize(QueryUserAlipayInfoReq value) {
      // For example, uid = 300 needs a 2-byte varint, so it costs 3 bytes with its key. An empty
      // attach_data still costs 3 bytes (two key bytes and a zero length byte), because only null
      // is skipped.
      return (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryUserAlipayInfoReq value) throws IOException {
      if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QueryUserAlipayInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Paired with endMessage so that the reader stops at this message's end when it is nested.
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Unsigned values above Integer.MAX_VALUE arrive as negative Integers.
          case 1: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognized tags are stored by wire type so that encode can emit them again.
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
    public QueryUserAlipayInfoReq redact(QueryUserAlipayInfoReq value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; uid and attach_data are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
