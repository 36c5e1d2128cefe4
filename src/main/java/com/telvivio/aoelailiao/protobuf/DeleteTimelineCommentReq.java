/*
 * Holds a request naming a timeline entry, a comment on it and a reply to that comment, plus an
 * opaque attach_data blob, and converts it to and from protobuf wire bytes with Wire. Callers fill
 * a Builder and call build() to get an immutable message, which ADAPTER encodes by writing each
 * non-null field under its tag and then the saved unknown bytes. Decoding walks the tags back into
 * a fresh Builder. Tags the adapter does not model are kept as unknown fields, so a
 * read-then-write keeps them, and equals and hashCode include them.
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

public final class DeleteTimelineCommentReq extends Message<DeleteTimelineCommentReq, DeleteTimelineCommentReq.Builder> {
  /**
   * One shared adapter, which the constructors pass to the superclass, so every instance encodes
   * and decodes through it.
   */
  public static final ProtoAdapter<DeleteTimelineCommentReq> ADAPTER = new ProtoAdapter_DeleteTimelineCommentReq();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by build or decode here: a field absent from the input
   * stays null, and readers must substitute these values themselves.
   */
  public static final Long DEFAULT_TIMELINE_ID = 0L;

  public static final Long DEFAULT_COMMENT_ID = 0L;

  public static final Long DEFAULT_COMMENT_REPLY_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT64 values sit in a signed Long, so a wire value above 2^63-1 reads back as negative.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long timeline_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long comment_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long comment_reply_id;

  /**
   * Tag 32 needs a two-byte key on the wire, because only tags up to 15 fit in a one-byte varint
   * key.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public DeleteTimelineCommentReq(Long timeline_id, Long comment_id, Long comment_reply_id,
      ByteString attach_data) {
    // Convenience form for a message with no unknown fields.
    this(timeline_id, comment_id, comment_reply_id, attach_data, ByteString.EMPTY);
  }

  public DeleteTimelineCommentReq(Long timeline_id, Long comment_id, Long comment_reply_id,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeline_id = timeline_id;
    this.comment_id = comment_id;
    this.comment_reply_id = comment_reply_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeline_id = timeline_id;
    builder.comment_id = comment_id;
    builder.comment_reply_id = comment_reply_id;
    builder.attach_data = attach_data;
    // Copying the unknown fields lets a message be edited and rebuilt without losing tags this
    // class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeleteTimelineCommentReq)) return false;
    DeleteTimelineCommentReq o = (DeleteTimelineCommentReq) other;
    // Unknown fields are compared too, so two requests with the same ids but different extra bytes
    // are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(timeline_id, o.timeline_id)
        && Internal.equals(comment_id, o.comment_id)
        && Internal.equals(comment_reply_id, o.comment_reply_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on each call. Caching holds only because every
    // field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timeline_id != null ? timeline_id.hashCode() : 0);
      result = result * 37 + (comment_id != null ? comment_id.hashCode() : 0);
      result = result * 37 + (comment_reply_id != null ? comment_reply_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (timeline_id != null) builder.append(", timeline_id=").append(timeline_id);
    if (comment_id != null) builder.append(", comment_id=").append(comment_id);
    if (comment_reply_id != null) builder.append(", comment_reply_id=").append(comment_reply_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class prefix. With no field set the builder is empty, replace clamps its end to 0, and the
    // result is "DeleteTimelineCommentReq{}".
    return builder.replace(0, 2, "DeleteTimelineCommentReq{").append('}').toString();
  }

  private static final class ProtoAdapter_DeleteTimelineCommentReq extends ProtoAdapter<DeleteTimelineCommentReq> {
    ProtoAdapter_DeleteTimelineCommentReq() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteTimelineCommentReq.class);
    }

    @Override
    public int encodedSize(DeleteTimelineCommentReq value) {
      // Must count exactly the bytes encode writes, using the same null checks. Example:
      // timeline_id 5 costs 1 key byte plus 1 value byte, so 2 bytes. A 3-byte attach_data costs 2
      // key bytes, 1 length byte and 3 data bytes, so 6 bytes.
      return (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timeline_id) : 0)
          + (value.comment_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.comment_id) : 0)
          + (value.comment_reply_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.comment_reply_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteTimelineCommentReq value) throws IOException {
      if (value.timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timeline_id);
      if (value.comment_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.comment_id);
      if (value.comment_reply_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.comment_reply_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields go last, after the known tags, as the raw bytes they were read as.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteTimelineCommentReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.comment_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.comment_reply_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are read with their own wire encoding and kept rather than
            // dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message scope opened by beginMessage and must receive the token it returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DeleteTimelineCommentReq redact(DeleteTimelineCommentReq value) {
      // Only the unknown fields are removed; the ids and attach_data pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DeleteTimelineCommentReq, Builder> {
    /**
     * Builder fields are public, and newBuilder sets them directly. The setters below chain and do
     * no checks, so null is allowed and later encodes as an absent field.
     */
    public Long timeline_id;

    public Long comment_id;

    public Long comment_reply_id;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder timeline_id(Long timeline_id) {
      this.timeline_id = timeline_id;
      return this;
    }

    public Builder comment_id(Long comment_id) {
      this.comment_id = comment_id;
      return this;
    }

    public Builder comment_reply_id(Long comment_reply_id) {
      this.comment_reply_id = comment_reply_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public DeleteTimelineCommentReq build() {
      // buildUnknownFields gathers everything added through addUnknownField(s) into the bytes the
      // new message keeps.
      return new DeleteTimelineCommentReq(timeline_id, comment_id, comment_reply_id, attach_data, super.buildUnknownFields());
    }
  }
}
