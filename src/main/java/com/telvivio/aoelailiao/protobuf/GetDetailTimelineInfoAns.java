/*
 * Holds an immutable reply with a result code, a result text, one nested TimelineInfo message and
 * an opaque byte payload, and converts it to and from the protobuf wire format. The private
 * adapter handles sizing, encoding and decoding, and it uses TimelineInfo.ADAPTER for the nested
 * message in each of those steps and in redaction. Decoding fills a Builder from the reader, and
 * build() turns it into the immutable message; newBuilder() copies a message back into a Builder.
 * Unrecognized tags are kept as unknown fields and written back after the known ones.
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

public final class GetDetailTimelineInfoAns extends Message<GetDetailTimelineInfoAns, GetDetailTimelineInfoAns.Builder> {
  public static final ProtoAdapter<GetDetailTimelineInfoAns> ADAPTER = new ProtoAdapter_GetDetailTimelineInfoAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Held as a signed Integer although it is encoded as an unsigned varint, so wire values of 2^31
   * or more appear negative.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * Nested message field. On the wire it is length-delimited: one key byte, (3 << 3) | 2 = 26,
   * then the varint length of the TimelineInfo bytes, then those bytes.
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.TimelineInfo#ADAPTER"
  )
  public final TimelineInfo timeline_info;

  /**
   * Tag 32 takes a two-byte key, because (32 << 3) | 2 = 258 exceeds the single-byte varint limit
   * of 127.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetDetailTimelineInfoAns(Integer result_code, String result_string,
      TimelineInfo timeline_info, ByteString attach_data) {
    this(result_code, result_string, timeline_info, attach_data, ByteString.EMPTY);
  }

  /**
   * The four-argument constructor passes ByteString.EMPTY for unknownFields. timeline_info is
   * stored as the same reference it was given.
   */
  public GetDetailTimelineInfoAns(Integer result_code, String result_string,
      TimelineInfo timeline_info, ByteString attach_data, ByteString unknownFields) {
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
    // Copying unknown fields lets newBuilder().build() reproduce the same bytes when encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDetailTimelineInfoAns)) return false;
    GetDetailTimelineInfoAns o = (GetDetailTimelineInfoAns) other;
    // timeline_info is compared with TimelineInfo's own equals, and unknown fields are compared as
    // bytes, so any difference in either makes the messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(timeline_info, o.timeline_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the Message base hashCode field, and 0 means not computed yet. The
    // nested message contributes through its own hashCode, and a null field contributes 0.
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
    // Each part is added with a leading ", ", and replacing the first two characters with the
    // prefix removes it. The nested message is printed with its own toString. If all fields are
    // null the result is GetDetailTimelineInfoAns{}.
    return builder.replace(0, 2, "GetDetailTimelineInfoAns{").append('}').toString();
  }

  private static final class ProtoAdapter_GetDetailTimelineInfoAns extends ProtoAdapter<GetDetailTimelineInfoAns> {
    ProtoAdapter_GetDetailTimelineInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDetailTimelineInfoAns.class);
    }

    @Override
    public int encodedSize(GetDetailTimelineInfoAns value) {
      // TimelineInfo.ADAPTER counts the key byte, the length prefix and the nested body. For
      // example, a nested body of 10 bytes adds 1 + 1 + 10 = 12.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.timeline_info != null ? TimelineInfo.ADAPTER.encodedSizeWithTag(3, value.timeline_info) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetDetailTimelineInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // The nested message is written as a length-delimited field, and the nested adapter supplies
      // both its length and its body.
      if (value.timeline_info != null) TimelineInfo.ADAPTER.encodeWithTag(writer, 3, value.timeline_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetDetailTimelineInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this message's bounds to endMessage. A nested TimelineInfo decode opens and
      // closes its own bounds inside this loop, and nextTag returns -1 only at the end of the
      // outer message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears twice, the second decoded TimelineInfo replaces the first rather than
          // being merged with it.
          case 3: builder.timeline_info(TimelineInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Tags not handled above are consumed by the raw adapter for their wire type and
            // saved, so they survive a re-encode.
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
    public GetDetailTimelineInfoAns redact(GetDetailTimelineInfoAns value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted by its own adapter before the outer unknown fields are
      // cleared, so whatever that adapter strips from TimelineInfo is stripped here too. A null
      // timeline_info is skipped.
      if (builder.timeline_info != null) builder.timeline_info = TimelineInfo.ADAPTER.redact(builder.timeline_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Builder fields are public and can be set directly or through the chaining setters. Neither way
   * validates the values.
   */
  public static final class Builder extends Message.Builder<GetDetailTimelineInfoAns, Builder> {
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

    public Builder timeline_info(TimelineInfo timeline_info) {
      this.timeline_info = timeline_info;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetDetailTimelineInfoAns build() {
      // build() passes every field as it stands, including nulls, together with the unknown fields
      // gathered during decode or copied by newBuilder().
      return new GetDetailTimelineInfoAns(result_code, result_string, timeline_info, attach_data, buildUnknownFields());
    }
  }
}
