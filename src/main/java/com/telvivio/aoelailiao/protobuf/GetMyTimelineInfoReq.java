/*
 * Holds an immutable protobuf message with an unsigned 64-bit min_timeline_id under tag 1 and an
 * opaque byte payload under tag 32. New values come from the nested Builder or from
 * ADAPTER.decode, which fills a Builder field by field and then calls build. ADAPTER.encode writes
 * the same fields back, and encodedSize must give exactly the byte count encode produces. Tags not
 * known here survive a decode and re-encode as unknownFields, while redact returns a copy without
 * them.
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

public final class GetMyTimelineInfoReq extends Message<GetMyTimelineInfoReq, GetMyTimelineInfoReq.Builder> {
  /**
   * Shared adapter handed to every instance through the super constructor; all reading, writing
   * and redacting of this type goes through it.
   */
  public static final ProtoAdapter<GetMyTimelineInfoReq> ADAPTER = new ProtoAdapter_GetMyTimelineInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by build or decode: a field absent from the input stays null rather than becoming
   * 0.
   */
  public static final Long DEFAULT_MIN_TIMELINE_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Written as an unsigned varint; because Java long is signed, values above Long.MAX_VALUE appear
   * here as negative numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long min_timeline_id;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetMyTimelineInfoReq(Long min_timeline_id, ByteString attach_data) {
    this(min_timeline_id, attach_data, ByteString.EMPTY);
  }

  public GetMyTimelineInfoReq(Long min_timeline_id, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.min_timeline_id = min_timeline_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.min_timeline_id = min_timeline_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetMyTimelineInfoReq)) return false;
    GetMyTimelineInfoReq o = (GetMyTimelineInfoReq) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different leftover bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(min_timeline_id, o.min_timeline_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that happens to come out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (min_timeline_id != null ? min_timeline_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (min_timeline_id != null) builder.append(", min_timeline_id=").append(min_timeline_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each present field adds a leading comma, and replace swaps the first two characters for the
    // class name: with only min_timeline_id 5 set, ", min_timeline_id=5" becomes
    // "GetMyTimelineInfoReq{min_timeline_id=5}", and with nothing set the empty buffer becomes
    // "GetMyTimelineInfoReq{}".
    return builder.replace(0, 2, "GetMyTimelineInfoReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetMyTimelineInfoReq, Builder> {
    public Long min_timeline_id;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder min_timeline_id(Long min_timeline_id) {
      this.min_timeline_id = min_timeline_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetMyTimelineInfoReq build() {
      return new GetMyTimelineInfoReq(min_timeline_id, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMyTimelineInfoReq extends ProtoAdapter<GetMyTimelineInfoReq> {
    ProtoAdapter_GetMyTimelineInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMyTimelineInfoReq.class);
    }

    @Override
    public int encodedSize(GetMyTimelineInfoReq value) {
      // Must agree with encode field for field: null fields add nothing, and unknown fields count
      // at their raw byte length.
      return (value.min_timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.min_timeline_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMyTimelineInfoReq value) throws IOException {
      if (value.min_timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.min_timeline_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMyTimelineInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 once this message's bytes are used up; if tag 1 arrives twice the later
      // value wins, since the setter just replaces it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.min_timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is decoded with the raw adapter for its wire type and kept, so
            // re-encoding this message does not lose it.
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
    public GetMyTimelineInfoReq redact(GetMyTimelineInfoReq value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; both known fields are copied unchanged into the
      // result.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
