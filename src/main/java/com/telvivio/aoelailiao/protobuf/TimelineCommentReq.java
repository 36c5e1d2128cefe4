/*
 * Immutable Wire protobuf message carrying a timeline id, two comment ids, comment text and an
 * opaque byte payload under tag 32. As in the other message classes, the nested adapter decodes
 * fields into a Builder and builds from it. encodedSize and encode both skip null fields and
 * append unrecognized fields last, and newBuilder copies an instance back for editing.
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

public final class TimelineCommentReq extends Message<TimelineCommentReq, TimelineCommentReq.Builder> {
  public static final ProtoAdapter<TimelineCommentReq> ADAPTER = new ProtoAdapter_TimelineCommentReq();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_TIMELINE_ID = 0L;

  public static final Long DEFAULT_COMMENT_ID = 0L;

  public static final Long DEFAULT_COMMENT_REPLY_ID = 0L;

  public static final String DEFAULT_COMMENT_CONTENT = "";

  /**
   * No code in this class substitutes this default for a null attach_data; a null value is simply
   * not encoded.
   */
  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 1
  )
  public final Long timeline_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 2
  )
  public final Long comment_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 3
  )
  public final Long comment_reply_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String comment_content;

  /**
   * Tag 32 needs a two-byte key, since (32 << 3) | 2 = 258 does not fit in one varint byte. A
   * 10-byte payload therefore costs 2 key bytes, 1 length byte and 10 data bytes, for 13 in total.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 32
  )
  public final ByteString attach_data;

  public TimelineCommentReq(Long timeline_id, Long comment_id, Long comment_reply_id, String comment_content, ByteString attach_data) {
    this(timeline_id, comment_id, comment_reply_id, comment_content, attach_data, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the raw bytes of tags other than 1 to 4 and 32, so they can be re-emitted
   * unchanged.
   */
  public TimelineCommentReq(Long timeline_id, Long comment_id, Long comment_reply_id, String comment_content, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeline_id = timeline_id;
    this.comment_id = comment_id;
    this.comment_reply_id = comment_reply_id;
    this.comment_content = comment_content;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeline_id = timeline_id;
    builder.comment_id = comment_id;
    builder.comment_reply_id = comment_reply_id;
    builder.comment_content = comment_content;
    builder.attach_data = attach_data;
    // Unknown fields travel through the builder so that build() reproduces them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimelineCommentReq)) return false;
    TimelineCommentReq o = (TimelineCommentReq) other;
    // Unknown-field bytes count toward equality along with the five known fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(timeline_id, o.timeline_id)
        && Internal.equals(comment_id, o.comment_id)
        && Internal.equals(comment_reply_id, o.comment_reply_id)
        && Internal.equals(comment_content, o.comment_content)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // A value of 0 in the inherited cache means "not computed". Each field's hash is folded in as
    // result * 37 + hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timeline_id != null ? timeline_id.hashCode() : 0);
      result = result * 37 + (comment_id != null ? comment_id.hashCode() : 0);
      result = result * 37 + (comment_reply_id != null ? comment_reply_id.hashCode() : 0);
      result = result * 37 + (comment_content != null ? comment_content.hashCode() : 0);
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
    if (comment_content != null) builder.append(", comment_content=").append(comment_content);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Dropping the leading ", " works because every part starts with it. An instance with no
    // fields set prints "TimelineCommentReq{}".
    return builder.replace(0, 2, "TimelineCommentReq{").append('}').toString();
  }

  private static final class ProtoAdapter_TimelineCommentReq extends ProtoAdapter<TimelineCommentReq> {
    ProtoAdapter_TimelineCommentReq() {
      super(FieldEncoding.LENGTH_DELIMITED, TimelineCommentReq.class);
    }

    @Override
    public int encodedSize(TimelineCommentReq value) {
      // Must add up to exactly the bytes encode writes, since nesting code uses it for the length
      // prefix.
      return (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timeline_id) : 0)
          + (value.comment_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.comment_id) : 0)
          + (value.comment_reply_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.comment_reply_id) : 0)
          + (value.comment_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.comment_content) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimelineCommentReq value) throws IOException {
      if (value.timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timeline_id);
      if (value.comment_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.comment_id);
      if (value.comment_reply_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.comment_reply_id);
      if (value.comment_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.comment_content);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unrecognized fields follow the known ones in their original encoded form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimelineCommentReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are handled in whatever order they arrive, and a repeated tag overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.comment_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.comment_reply_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.comment_content(ProtoAdapter.STRING.decode(reader)); break;
          // Tags 5 to 31 are not listed, so they fall through to the unknown-field branch below
          // along with any other unlisted tag.
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // The wire type read from the key decides how many bytes the raw adapter consumes,
            // which keeps the reader aligned on the next tag.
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
    public TimelineCommentReq redact(TimelineCommentReq value) {
      Builder builder = value.newBuilder();
      // With no nested messages to redact, only the unknown fields are removed; all known fields,
      // including attach_data, are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public mutable fields may be set directly or through the chained setters; build() accepts any
   * of them being null.
   */
  public static final class Builder extends Message.Builder<TimelineCommentReq, Builder> {
    public Long timeline_id;

    public Long comment_id;

    public Long comment_reply_id;

    public String comment_content;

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

    public Builder comment_content(String comment_content) {
      this.comment_content = comment_content;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public TimelineCommentReq build() {
      return new TimelineCommentReq(timeline_id, comment_id, comment_reply_id, comment_content, attach_data, buildUnknownFields());
    }
  }
}
