/*
 * Defines an immutable Wire protobuf request holding an unsigned 64-bit timeline id (tag 1) and an
 * opaque byte blob (tag 32). Instances are made directly or through Builder, and the nested
 * adapter, exposed as ADAPTER and handed to the base Message, turns them into wire bytes and back.
 * Tags it does not know are kept as raw unknownFields when decoding and written back when
 * encoding, so a round trip keeps them. A null field means absent: it is skipped when encoding and
 * in toString.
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

public final class GetDetailTimelineInfoReq extends Message<GetDetailTimelineInfoReq, GetDetailTimelineInfoReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<GetDetailTimelineInfoReq> ADAPTER = new ProtoAdapter_GetDetailTimelineInfoReq();

  /**
   * Only a constant: neither the constructors nor decode apply it, so a missing timeline_id stays
   * null and readers wanting the default must fall back to this value themselves.
   */
  public static final Long DEFAULT_TIMELINE_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Written as an unsigned varint of the Long's bits, so a negative Long stands for a value above
   * Long.MAX_VALUE and takes ten bytes on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeline_id;

  /**
   * Because the tag is above 15, its key (32 << 3 | 2 = 258) needs a two-byte varint, unlike the
   * one-byte key of tag 1.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetDetailTimelineInfoReq(Long timeline_id, ByteString attach_data) {
    this(timeline_id, attach_data, ByteString.EMPTY);
  }

  public GetDetailTimelineInfoReq(Long timeline_id, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeline_id = timeline_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeline_id = timeline_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDetailTimelineInfoReq)) return false;
    GetDetailTimelineInfoReq o = (GetDetailTimelineInfoReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(timeline_id, o.timeline_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, where 0 means not yet computed, so a hash that
    // truly comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timeline_id != null ? timeline_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (timeline_id != null) builder.append(", timeline_id=").append(timeline_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each present field adds a leading ", " and the first two characters are then overwritten by
    // the class name; with both fields null the empty builder yields GetDetailTimelineInfoReq{}.
    return builder.replace(0, 2, "GetDetailTimelineInfoReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetDetailTimelineInfoReq, Builder> {
    public Long timeline_id;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder timeline_id(Long timeline_id) {
      this.timeline_id = timeline_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetDetailTimelineInfoReq build() {
      return new GetDetailTimelineInfoReq(timeline_id, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDetailTimelineInfoReq extends ProtoAdapter<GetDetailTimelineInfoReq> {
    ProtoAdapter_GetDetailTimelineInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDetailTimelineInfoReq.class);
    }

    @Override
    public int encodedSize(GetDetailTimelineInfoReq value) {
      // Must count exactly the bytes encode writes; for timeline_id 1 and no attach_data that is
      // one key byte plus one value byte, so 2.
      return (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timeline_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetDetailTimelineInfoReq value) throws IOException {
      if (value.timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timeline_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields always follow the known ones, so their original position relative to tags 1
      // and 32 is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetDetailTimelineInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag 1 or 32 goes through
      // the setter again, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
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
    public GetDetailTimelineInfoReq redact(GetDetailTimelineInfoReq value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so redacting only drops unknown fields and keeps both
      // known values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
