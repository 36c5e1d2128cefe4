/*
 * Holds an immutable protobuf reply with an unsigned 32-bit result_code (tag 1), a result_string
 * (tag 2), a repeated list of TimelineInfo messages (tag 3), a nested UserInfo (tag 4) and a byte
 * payload (tag 32). ADAPTER.decode collects fields into a Builder, appending each tag 3 element to
 * the Builder's list, and build freezes that list into the message. ADAPTER.encode writes the
 * fields back, handing the nested ones to the TimelineInfo and UserInfo adapters. Unrecognised
 * tags are carried in unknownFields, which redact strips here and, through those adapters, inside
 * the nested messages.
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
import java.util.List;

import okio.ByteString;

public final class GetTimelineInfoAns extends Message<GetTimelineInfoAns, GetTimelineInfoAns.Builder> {
  public static final ProtoAdapter<GetTimelineInfoAns> ADAPTER = new ProtoAdapter_GetTimelineInfoAns();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ values is applied by build or decode; absent scalar fields stay null.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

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
   * Each element appears on the wire as its own tag 3 entry, so the list order is the order in
   * which entries were read or are written.
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.TimelineInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TimelineInfo> timeline_info;

  @WireField(
      tag = 4,
      adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER"
  )
  public final UserInfo simple_user_info;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetTimelineInfoAns(Integer result_code, String result_string,
      List<TimelineInfo> timeline_info, UserInfo simple_user_info, ByteString attach_data) {
    this(result_code, result_string, timeline_info, simple_user_info, attach_data, ByteString.EMPTY);
  }

  public GetTimelineInfoAns(Integer result_code, String result_string,
      List<TimelineInfo> timeline_info, UserInfo simple_user_info, ByteString attach_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // Stores an immutable copy, so later changes to the list passed in, such as the Builder's own
    // list, do not reach this message.
    this.timeline_info = Internal.immutableCopyOf("timeline_info", timeline_info);
    this.simple_user_info = simple_user_info;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // Gives the Builder its own mutable copy, since the message's list is immutable and redact
    // rewrites the Builder's elements in place.
    builder.timeline_info = Internal.copyOf("timeline_info", timeline_info);
    builder.simple_user_info = simple_user_info;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTimelineInfoAns)) return false;
    GetTimelineInfoAns o = (GetTimelineInfoAns) other;
    // The lists compare element by element in order, and unknown fields count too, so reordered
    // timeline entries make two replies unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(timeline_info, o.timeline_info)
        && Internal.equals(simple_user_info, o.simple_user_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not yet computed, so a hash that works out
    // to 0 is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (timeline_info != null ? timeline_info.hashCode() : 1);
      result = result * 37 + (simple_user_info != null ? simple_user_info.hashCode() : 0);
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
    if (simple_user_info != null) builder.append(", simple_user_info=").append(simple_user_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Every present field starts with ", ", and replace swaps the first two characters for
    // "GetTimelineInfoAns{" before the closing brace is appended.
    return builder.replace(0, 2, "GetTimelineInfoAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetTimelineInfoAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<TimelineInfo> timeline_info;

    public UserInfo simple_user_info;

    public ByteString attach_data;

    public Builder() {
      // Starts with an empty mutable list so decode can call timeline_info.add directly without a
      // null check.
      timeline_info = Internal.newMutableList();
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    public Builder timeline_info(List<TimelineInfo> timeline_info) {
      // Rejects a list holding null elements; the list itself is kept by reference, so changes the
      // caller makes before build still show up, and build then takes its own copy.
      Internal.checkElementsNotNull(timeline_info);
      this.timeline_info = timeline_info;
      return this;
    }

    public Builder simple_user_info(UserInfo simple_user_info) {
      this.simple_user_info = simple_user_info;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetTimelineInfoAns build() {
      return new GetTimelineInfoAns(result_code, result_string, timeline_info, simple_user_info, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetTimelineInfoAns extends ProtoAdapter<GetTimelineInfoAns> {
    ProtoAdapter_GetTimelineInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, GetTimelineInfoAns.class);
    }

    @Override
    public int encodedSize(GetTimelineInfoAns value) {
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + TimelineInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.timeline_info)
          + (value.simple_user_info != null ? UserInfo.ADAPTER.encodedSizeWithTag(4, value.simple_user_info) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetTimelineInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.timeline_info != null) TimelineInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.timeline_info);
      if (value.simple_user_info != null) UserInfo.ADAPTER.encodeWithTag(writer, 4, value.simple_user_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetTimelineInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Unlike the scalar tags, a repeated tag 3 adds one more element each time it appears
          // instead of replacing the previous one.
          case 3: builder.timeline_info.add(TimelineInfo.ADAPTER.decode(reader)); break;
          // If tag 4 appears more than once, the last decoded UserInfo replaces earlier ones
          // rather than being merged with them.
          case 4: builder.simple_user_info(UserInfo.ADAPTER.decode(reader)); break;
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
    public GetTimelineInfoAns redact(GetTimelineInfoAns value) {
      Builder builder = value.newBuilder();
      // Each list element is replaced by its redacted form from TimelineInfo.ADAPTER, working on
      // the Builder's copy so the original reply is untouched.
      Internal.redactElements(builder.timeline_info, TimelineInfo.ADAPTER);
      // The nested user info is redacted only when present, since a null field has nothing to pass
      // to the adapter.
      if (builder.simple_user_info != null) builder.simple_user_info = UserInfo.ADAPTER.redact(builder.simple_user_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
