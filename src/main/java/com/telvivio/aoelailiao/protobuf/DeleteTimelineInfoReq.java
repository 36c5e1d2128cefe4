/*
 * Holds a request naming a single timeline entry by id, plus an opaque attach_data blob, and
 * converts it to and from protobuf wire bytes with Wire. A Builder gathers the two values, build()
 * makes an immutable message, and ADAPTER encodes non-null fields then any unknown bytes, or
 * decodes tags back into a Builder. Unmodelled tags are preserved across a round trip and included
 * in equals and hashCode.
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

public final class DeleteTimelineInfoReq extends Message<DeleteTimelineInfoReq, DeleteTimelineInfoReq.Builder> {
  public static final ProtoAdapter<DeleteTimelineInfoReq> ADAPTER = new ProtoAdapter_DeleteTimelineInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by build or decode; a missing timeline_id stays null.
   */
  public static final Long DEFAULT_TIMELINE_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT64 is stored in a signed Long, so ids above 2^63-1 read back as negative.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeline_id;

  /**
   * Tag 32 takes a two-byte key on the wire, since only tags up to 15 fit in one byte.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public DeleteTimelineInfoReq(Long timeline_id, ByteString attach_data) {
    // Convenience form with no unknown fields.
    this(timeline_id, attach_data, ByteString.EMPTY);
  }

  public DeleteTimelineInfoReq(Long timeline_id, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeline_id = timeline_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeline_id = timeline_id;
    builder.attach_data = attach_data;
    // Unknown fields are copied so a rebuilt message re-emits them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeleteTimelineInfoReq)) return false;
    DeleteTimelineInfoReq o = (DeleteTimelineInfoReq) other;
    // Unknown fields count, so equal ids with different extra bytes compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(timeline_id, o.timeline_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 as "not computed"; a real hash of 0 is
    // recomputed each call.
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
    // Example: with only timeline_id 7 set the text is "DeleteTimelineInfoReq{timeline_id=7}".
    // With nothing set it is "DeleteTimelineInfoReq{}".
    return builder.replace(0, 2, "DeleteTimelineInfoReq{").append('}').toString();
  }

  private static final class ProtoAdapter_DeleteTimelineInfoReq extends ProtoAdapter<DeleteTimelineInfoReq> {
    ProtoAdapter_DeleteTimelineInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteTimelineInfoReq.class);
    }

    @Override
    public int encodedSize(DeleteTimelineInfoReq value) {
      // Must match encode byte for byte. Example: timeline_id 300 needs a 2-byte varint plus 1 key
      // byte, so 3 bytes.
      return (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timeline_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteTimelineInfoReq value) throws IOException {
      if (value.timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timeline_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown bytes always follow the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteTimelineInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1; a repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unmodelled tag is kept with its wire encoding instead of being skipped.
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
    public DeleteTimelineInfoReq redact(DeleteTimelineInfoReq value) {
      // Removes only unknown fields; timeline_id and attach_data are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DeleteTimelineInfoReq, Builder> {
    /**
     * Public fields with unchecked setters; null values are omitted on encode.
     */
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
    public DeleteTimelineInfoReq build() {
      // Adds the collected unknown fields to the built message.
      return new DeleteTimelineInfoReq(timeline_id, attach_data, super.buildUnknownFields());
    }
  }
}
