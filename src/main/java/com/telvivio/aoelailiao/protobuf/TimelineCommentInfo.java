/*
 * Immutable protobuf message describing one comment on a timeline entry, encoded and decoded with
 * the Wire library. Instances come from the constructors, from Builder.build(), or from the nested
 * adapter's decode, which reads tag-numbered fields into a Builder and then builds it. newBuilder
 * copies an instance back into a Builder so a changed copy can be made. The adapter's encodedSize
 * and encode handle the same fields in the same way: each skips null fields and appends the
 * retained unknown-field bytes last, so fields with unrecognized tags survive a decode/encode
 * round trip.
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

public final class TimelineCommentInfo extends Message<TimelineCommentInfo, TimelineCommentInfo.Builder> {
  /**
   * Single adapter used to encode, decode and redact every instance; each constructor passes it to
   * the Message base class.
   */
  public static final ProtoAdapter<TimelineCommentInfo> ADAPTER = new ProtoAdapter_TimelineCommentInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never substituted for null fields in this class; an unset field stays null
   * and is left out when encoding.
   */
  public static final Long DEFAULT_TIMELINE_ID = 0L;

  public static final Long DEFAULT_COMMENT_ID = 0L;

  public static final Long DEFAULT_REPLY_COMMENT_ID = 0L;

  public static final String DEFAULT_MSG_CONTENT = "";

  public static final Long DEFAULT_CREATE_TIME = 0L;

  /**
   * Wire maps uint64 onto a signed Long, so wire values above Long.MAX_VALUE appear here as
   * negative numbers.
   */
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

  /**
   * Nested message written as a length-delimited embedded message under tag 3; redact replaces it
   * with UserInfo's redacted form.
   */
  @WireField(
      adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER",
      tag = 3
  )
  public final UserInfo comment_user;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 4
  )
  public final Long reply_comment_id;

  @WireField(
      adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER",
      tag = 5
  )
  public final UserInfo reply_comment_user;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String msg_content;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      tag = 7
  )
  public final Long create_time;

  public TimelineCommentInfo(Long timeline_id, Long comment_id, UserInfo comment_user, Long reply_comment_id, UserInfo reply_comment_user, String msg_content, Long create_time) {
    this(timeline_id, comment_id, comment_user, reply_comment_id, reply_comment_user, msg_content, create_time, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw encoded bytes of any fields whose tags this class does not
   * recognize; the shorter constructor passes ByteString.EMPTY.
   */
  public TimelineCommentInfo(Long timeline_id, Long comment_id, UserInfo comment_user, Long reply_comment_id, UserInfo reply_comment_user, String msg_content, Long create_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timeline_id = timeline_id;
    this.comment_id = comment_id;
    this.comment_user = comment_user;
    this.reply_comment_id = reply_comment_id;
    this.reply_comment_user = reply_comment_user;
    this.msg_content = msg_content;
    this.create_time = create_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timeline_id = timeline_id;
    builder.comment_id = comment_id;
    builder.comment_user = comment_user;
    builder.reply_comment_id = reply_comment_id;
    builder.reply_comment_user = reply_comment_user;
    builder.msg_content = msg_content;
    builder.create_time = create_time;
    // Carrying the unknown fields over lets build() re-create them, so a copy made through the
    // builder encodes the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimelineCommentInfo)) return false;
    TimelineCommentInfo o = (TimelineCommentInfo) other;
    // Unknown fields are compared too, so two messages with identical known fields but different
    // unrecognized bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(timeline_id, o.timeline_id)
        && Internal.equals(comment_id, o.comment_id)
        && Internal.equals(comment_user, o.comment_user)
        && Internal.equals(reply_comment_id, o.reply_comment_id)
        && Internal.equals(reply_comment_user, o.reply_comment_user)
        && Internal.equals(msg_content, o.msg_content)
        && Internal.equals(create_time, o.create_time);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed. Each step
    // multiplies the running value by 37 and then adds the next field's hash, with null counting
    // as 0, so the result depends on field order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timeline_id != null ? timeline_id.hashCode() : 0);
      result = result * 37 + (comment_id != null ? comment_id.hashCode() : 0);
      result = result * 37 + (comment_user != null ? comment_user.hashCode() : 0);
      result = result * 37 + (reply_comment_id != null ? reply_comment_id.hashCode() : 0);
      result = result * 37 + (reply_comment_user != null ? reply_comment_user.hashCode() : 0);
      result = result * 37 + (msg_content != null ? msg_content.hashCode() : 0);
      result = result * 37 + (create_time != null ? create_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (timeline_id != null) builder.append(", timeline_id=").append(timeline_id);
    if (comment_id != null) builder.append(", comment_id=").append(comment_id);
    if (comment_user != null) builder.append(", comment_user=").append(comment_user);
    if (reply_comment_id != null) builder.append(", reply_comment_id=").append(reply_comment_id);
    if (reply_comment_user != null) builder.append(", reply_comment_user=").append(reply_comment_user);
    if (msg_content != null) builder.append(", msg_content=").append(msg_content);
    if (create_time != null) builder.append(", create_time=").append(create_time);
    // Every appended part begins with ", ", and replace(0, 2, ...) swaps the first one for the
    // class name. With only comment_id = 9 set, this gives "TimelineCommentInfo{comment_id=9}";
    // with nothing set, it gives "TimelineCommentInfo{}".
    return builder.replace(0, 2, "TimelineCommentInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_TimelineCommentInfo extends ProtoAdapter<TimelineCommentInfo> {
    ProtoAdapter_TimelineCommentInfo() {
      // LENGTH_DELIMITED because when this message is nested in another, it is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, TimelineCommentInfo.class);
    }

    @Override
    public int encodedSize(TimelineCommentInfo value) {
      // The sum must equal exactly what encode writes, because it is used for the length prefix
      // when this message is nested. Any field added to encode needs a matching term here.
      return (value.timeline_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.timeline_id) : 0)
          + (value.comment_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.comment_id) : 0)
          + (value.comment_user != null ? UserInfo.ADAPTER.encodedSizeWithTag(3, value.comment_user) : 0)
          + (value.reply_comment_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(4, value.reply_comment_id) : 0)
          + (value.reply_comment_user != null ? UserInfo.ADAPTER.encodedSizeWithTag(5, value.reply_comment_user) : 0)
          + (value.msg_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.msg_content) : 0)
          + (value.create_time != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.create_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimelineCommentInfo value) throws IOException {
      if (value.timeline_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.timeline_id);
      if (value.comment_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.comment_id);
      if (value.comment_user != null) UserInfo.ADAPTER.encodeWithTag(writer, 3, value.comment_user);
      if (value.reply_comment_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.reply_comment_id);
      if (value.reply_comment_user != null) UserInfo.ADAPTER.encodeWithTag(writer, 5, value.reply_comment_user);
      if (value.msg_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.msg_content);
      if (value.create_time != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.create_time);
      // Unknown fields are already encoded with their own tags, so they are copied out byte for
      // byte after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimelineCommentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage. nextTag returns -1 when the
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each setter call replaces the previous value, so the
          // last occurrence wins.
          case 1: builder.timeline_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.comment_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.comment_user(UserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.reply_comment_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 5: builder.reply_comment_user(UserInfo.ADAPTER.decode(reader)); break;
          case 6: builder.msg_content(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.create_time(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            // An unrecognized tag is read according to its wire type and stored with that type, so
            // encode can write it back unchanged.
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
    public TimelineCommentInfo redact(TimelineCommentInfo value) {
      Builder builder = value.newBuilder();
      // Only the two nested users are redacted, by delegating to UserInfo's adapter. Ids, text and
      // time are kept as they are, and all unknown fields are dropped.
      if (builder.comment_user != null) builder.comment_user = UserInfo.ADAPTER.redact(builder.comment_user);
      if (builder.reply_comment_user != null) builder.reply_comment_user = UserInfo.ADAPTER.redact(builder.reply_comment_user);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart with public fields. build() performs no checks, so any field may still be
   * null in the result.
   */
  public static final class Builder extends Message.Builder<TimelineCommentInfo, Builder> {
    public Long timeline_id;

    public Long comment_id;

    public UserInfo comment_user;

    public Long reply_comment_id;

    public UserInfo reply_comment_user;

    public String msg_content;

    public Long create_time;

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

    public Builder comment_user(UserInfo comment_user) {
      this.comment_user = comment_user;
      return this;
    }

    public Builder reply_comment_id(Long reply_comment_id) {
      this.reply_comment_id = reply_comment_id;
      return this;
    }

    public Builder reply_comment_user(UserInfo reply_comment_user) {
      this.reply_comment_user = reply_comment_user;
      return this;
    }

    public Builder msg_content(String msg_content) {
      this.msg_content = msg_content;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    @Override
    public TimelineCommentInfo build() {
      // buildUnknownFields gathers the bytes collected through addUnknownFields or addUnknownField
      // during newBuilder or decode.
      return new TimelineCommentInfo(timeline_id, comment_id, comment_user, reply_comment_id, reply_comment_user, msg_content, create_time, buildUnknownFields());
    }
  }
}
