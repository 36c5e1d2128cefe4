/*
 * Carries the reply to posting a comment: a numeric result code and text, the resulting
 * TimelineInfo, and opaque attach_data, as an immutable Wire protobuf message. A mutable Builder
 * assembles instances. The nested adapter maps the fields to tags 1, 2, 3 and 32, encodes them in
 * that order followed by preserved unknown bytes, and decodes them back through a Builder. The
 * nested timeline_info is sized, written, read and redacted by TimelineInfo.ADAPTER, so this
 * adapter relies on that type's adapter for its third field.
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

/**
 * 发表评论回复
 */
public final class TimelineCommentAns extends Message<TimelineCommentAns, TimelineCommentAns.Builder> {
  public static final ProtoAdapter<TimelineCommentAns> ADAPTER = new ProtoAdapter_TimelineCommentAns();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not filled in when a field is missing. The constructors and the Builder
   * keep null, and encode then omits that field.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT32 is an unsigned varint held in a Java Integer, so wire values above Integer.MAX_VALUE
   * show up as negative numbers here.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
  )
  public final Integer result_code;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String result_string;

  /**
   * 朋友圈内容
   */
  @WireField(
      adapter = "com.telvivio.aoelailiao.protobuf.TimelineInfo#ADAPTER",
      tag = 3
  )
  public final TimelineInfo timeline_info;

  /**
   * 透传数据
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      tag = 32
  )
  public final ByteString attach_data;

  public TimelineCommentAns(Integer result_code, String result_string, TimelineInfo timeline_info,
      ByteString attach_data) {
    // This form starts with no unknown fields, as for a reply built in code.
    this(result_code, result_string, timeline_info, attach_data, ByteString.EMPTY);
  }

  public TimelineCommentAns(Integer result_code, String result_string, TimelineInfo timeline_info,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.timeline_info = timeline_info;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.timeline_info = timeline_info;
    builder.attach_data = attach_data;
    // Copying the unknown fields lets a message rebuilt from this builder keep data that decode
    // did not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TimelineCommentAns)) return false;
    TimelineCommentAns o = (TimelineCommentAns) other;
    // Unknown fields count toward equality, and the nested timeline_info is compared through its
    // own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(timeline_info, o.timeline_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode cache treats 0 as not yet computed, so a hash that comes out as 0 is
    // recomputed on every call. Each field is folded in with a factor of 37, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (timeline_info != null ? timeline_info.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (timeline_info != null) builder.append(", timeline_info=").append(timeline_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The first ", " is replaced by the prefix. For example, only result_code 0 set gives
    // "TimelineCommentAns{result_code=0}", and all fields null gives "TimelineCommentAns{}".
    return builder.replace(0, 2, "TimelineCommentAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TimelineCommentAns, Builder> {
    public Integer result_code;

    public String result_string;

    public TimelineInfo timeline_info;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * 朋友圈内容
     */
    public Builder timeline_info(TimelineInfo timeline_info) {
      this.timeline_info = timeline_info;
      return this;
    }

    /**
     * 透传数据
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public TimelineCommentAns build() {
      // No field is required, so build succeeds even when every field is null. buildUnknownFields
      // returns whatever decode or addUnknownFields stored.
      return new TimelineCommentAns(result_code, result_string, timeline_info, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TimelineCommentAns extends ProtoAdapter<TimelineCommentAns> {
    ProtoAdapter_TimelineCommentAns() {
      super(FieldEncoding.LENGTH_DELIMITED, TimelineCommentAns.class);
    }

    @Override
    public int encodedSize(TimelineCommentAns value) {
      // Tags above 15 need a two-byte key: tag 32 with length-delimited type gives key 258. So a
      // 3-byte attach_data costs 2 key bytes, 1 length byte and 3 data bytes, 6 in all. This sum
      // must match what encode writes.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.timeline_info != null ? TimelineInfo.ADAPTER.encodedSizeWithTag(3, value.timeline_info) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TimelineCommentAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.timeline_info != null) TimelineInfo.ADAPTER.encodeWithTag(writer, 3, value.timeline_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown bytes go last, after tag 32, so fields this class does not know survive
      // re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TimelineCommentAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of the bounds from beginMessage. A tag
      // that appears twice simply overwrites the earlier value through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Tag 3 is read as a length-delimited nested message by TimelineInfo.ADAPTER, which has
          // its own decode loop.
          case 3: builder.timeline_info(TimelineInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read by their peeked wire encoding and kept, so encode writes
            // them back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public TimelineCommentAns redact(TimelineCommentAns value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its own adapter before this level's unknown fields
      // are cleared, so redaction reaches into timeline_info. result_code, result_string and
      // attach_data are kept unchanged.
      if (builder.timeline_info != null) builder.timeline_info = TimelineInfo.ADAPTER.redact(builder.timeline_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
