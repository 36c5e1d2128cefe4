/*
 * Holds a request with an unsigned 64-bit timeline id, an unsigned 32-bit like state and a byte
 * field at tag 32, and converts it to and from the protobuf wire format through the Wire library.
 * Callers fill a Builder and call build() to get an immutable instance, and newBuilder() copies an
 * instance back into a Builder for changes. ADAPTER writes the set fields in tag order and skips
 * null ones. On decode it fills a fresh Builder, and tags it does not recognise are kept as
 * unknown fields so that re-encoding writes them back.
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

public final class TimelinelikeReq extends Message<TimelinelikeReq, TimelinelikeReq.Builder> {
  /**
   * Single shared adapter; every constructor hands it to the Message superclass, which uses it for
   * encoding and serialization.
   */
  public static final ProtoAdapter<TimelinelikeReq> ADAPTER = new ProtoAdapter_TimelinelikeReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied by the constructors or the Builder, so an unset field stays
   * null and is left off the wire.
   */
  public static final Long DEFAULT_TIMELINE_ID = 0L;

  public static final Integer DEFAULT_LIKE_STATE = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * The value is unsigned on the wire, so a value at or above 2^63 reads back as a negative Long.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeline_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer like_state;

  /**
   * Tag 32 needs a two-byte key on the wire, because (32 << 3) | 2 = 258 is larger than the
   * one-byte varint limit of 127.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public TimelinelikeReq(Long timeline_id, Integer like_state, ByteString attach_data) {
    this(timeline_id, like_state, attach_data, ByteString.EMPTY);
  }

  public TimelinelikeReq(Long timeline_id, Integer like_state, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeline_id = timeline_id;
    this.like_state = like_state;
    this.attach_data = attach_data;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeline_id = timeline_id;
    builder.like_state = like_state;
    builder.attach_data = attach_data;
    // Copying the unknown fields too means newBuilder().build() yields an instance equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimelinelikeReq)) return false;
    TimelinelikeReq o = (TimelinelikeReq) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(timeline_id, o.timeline_id)
        && Internal.equals(like_state, o.like_state)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed yet; a hash that really is 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timeline_id != null ? timeline_id.hashCode() : 0);
      result = result * 37 + (like_state != null ? like_state.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (timeline_id != null) builder.append(", timeline_id=").append(timeline_id);
    if (like_state != null) builder.append(", like_state=").append(like_state);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The replace swaps the leading ", " for the class prefix; with all fields null the builder is
    // empty, end is clamped to 0, and the result is "TimelinelikeReq{}".
    return builder.replace(0, 2, "TimelinelikeReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TimelinelikeReq, Builder> {
    public Long timeline_id;

    public Integer like_state;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder timeline_id(Long timeline_id) {
      this.timeline_id = timeline_id;
      return this;
    }

    public Builder like_state(Integer like_state) {
      this.like_state = like_state;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public TimelinelikeReq build() {
      return new TimelinelikeReq(timeline_id, like_state, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TimelinelikeReq extends ProtoAdapter<TimelinelikeReq> {
    ProtoAdapter_TimelinelikeReq() {
      // The length-delimited encoding means that, when nested in another message, this message is
      // written as a length-prefixed byte run.
      super(FieldEncoding.LENGTH_DELIMITED, TimelinelikeReq.class);
    }

    @Override
    public int encodedSize(TimelinelikeReq value) {
      // Example: timeline_id = 5 with the other fields null and no unknown fields gives a 1-byte
      // key plus a 1-byte varint, so the size is 2.
      return (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timeline_id) : 0)
          + (value.like_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.like_state) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimelinelikeReq value) throws IOException {
      if (value.timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timeline_id);
      if (value.like_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.like_state);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields always go after the known ones, so the output order can differ from the
      // order in which the fields were decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimelinelikeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up; if a tag appears
      // twice, the later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.like_state(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // The encoding is peeked so the raw value can be read and stored intact under its
            // original tag.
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
    public TimelinelikeReq redact(TimelinelikeReq value) {
      Builder builder = value.newBuilder();
      // No field is marked as redacted, so redaction keeps all known fields and drops only the
      // unknown ones.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
