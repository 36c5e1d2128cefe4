/*
 * Holds an immutable protobuf request with an unsigned 32-bit friend_uid (tag 1), an unsigned
 * 64-bit min_timeline_id (tag 2) and a byte payload (tag 32). ADAPTER.decode reads tags until the
 * message ends, routes each known one to a Builder setter and calls build. ADAPTER.encode and
 * encodedSize walk the same three fields in tag order and skip nulls. Unknown tags are kept as
 * unknownFields for re-encoding, and redact returns a copy without them.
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

public final class GetTimelineInfoReq extends Message<GetTimelineInfoReq, GetTimelineInfoReq.Builder> {
  public static final ProtoAdapter<GetTimelineInfoReq> ADAPTER = new ProtoAdapter_GetTimelineInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not filled in by build or decode; a field missing from the input stays
   * null.
   */
  public static final Integer DEFAULT_FRIEND_UID = 0;

  public static final Long DEFAULT_MIN_TIMELINE_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT32 is held in a signed Integer, so values of 2^31 and above read back as negative; the
   * 64-bit id at tag 2 behaves the same way above Long.MAX_VALUE.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer friend_uid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long min_timeline_id;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetTimelineInfoReq(Integer friend_uid, Long min_timeline_id, ByteString attach_data) {
    // Starts a new message with no unknown fields.
    this(friend_uid, min_timeline_id, attach_data, ByteString.EMPTY);
  }

  public GetTimelineInfoReq(Integer friend_uid, Long min_timeline_id, ByteString attach_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.friend_uid = friend_uid;
    this.min_timeline_id = min_timeline_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.friend_uid = friend_uid;
    builder.min_timeline_id = min_timeline_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTimelineInfoReq)) return false;
    GetTimelineInfoReq o = (GetTimelineInfoReq) other;
    // Unknown fields are compared as well, so leftover bytes from decoding can make two otherwise
    // identical requests unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(friend_uid, o.friend_uid)
        && Internal.equals(min_timeline_id, o.min_timeline_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field; a real hash of 0 cannot be told
    // apart from not yet computed and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (friend_uid != null ? friend_uid.hashCode() : 0);
      result = result * 37 + (min_timeline_id != null ? min_timeline_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (friend_uid != null) builder.append(", friend_uid=").append(friend_uid);
    if (min_timeline_id != null) builder.append(", min_timeline_id=").append(min_timeline_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // With friend_uid 7 and min_timeline_id 100 the buffer holds ", friend_uid=7,
    // min_timeline_id=100", and replacing its first two characters gives
    // "GetTimelineInfoReq{friend_uid=7, min_timeline_id=100}".
    return builder.replace(0, 2, "GetTimelineInfoReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetTimelineInfoReq, Builder> {
    public Integer friend_uid;

    public Long min_timeline_id;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder friend_uid(Integer friend_uid) {
      this.friend_uid = friend_uid;
      return this;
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
    public GetTimelineInfoReq build() {
      return new GetTimelineInfoReq(friend_uid, min_timeline_id, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetTimelineInfoReq extends ProtoAdapter<GetTimelineInfoReq> {
    ProtoAdapter_GetTimelineInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetTimelineInfoReq.class);
    }

    @Override
    public int encodedSize(GetTimelineInfoReq value) {
      // Each present field counts its tag and value bytes, the same ones encode writes, so the two
      // methods must change together.
      return (value.friend_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.friend_uid) : 0)
          + (value.min_timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.min_timeline_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetTimelineInfoReq value) throws IOException {
      if (value.friend_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.friend_uid);
      if (value.min_timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.min_timeline_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Raw unknown bytes go last, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetTimelineInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a tag that repeats overwrites the earlier value
      // through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.friend_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.min_timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter matching their wire type, so the
            // reader moves past them and the value is kept.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage closes the scope opened by beginMessage and must get the same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GetTimelineInfoReq redact(GetTimelineInfoReq value) {
      Builder builder = value.newBuilder();
      // Known fields are copied as they are; only unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
