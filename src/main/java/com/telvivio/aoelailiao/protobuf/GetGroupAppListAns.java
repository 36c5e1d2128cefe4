/*
 * Defines an immutable reply message holding a result code, a result text, a list of
 * GroupShareAppInfo entries and opaque attachment bytes, built on the Wire protobuf runtime.
 * Changes go through newBuilder() into Builder and back through build(). The nested adapter writes
 * present fields in ascending tag order, then any unknown-field bytes. Decoding fills a fresh
 * Builder tag by tag and keeps unrecognized tags, so a decode-then-encode round trip preserves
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
import java.util.List;

import okio.ByteString;

public final class GetGroupAppListAns extends Message<GetGroupAppListAns, GetGroupAppListAns.Builder> {
  public static final ProtoAdapter<GetGroupAppListAns> ADAPTER = new ProtoAdapter_GetGroupAppListAns();

  private static final long serialVersionUID = 0L;

  /**
   * A field missing from the wire stays null here and in the Builder. The constructor and decoder
   * do not substitute these constants.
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

  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.GroupShareAppInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupShareAppInfo> group_share_app_info;

  /**
   * Tag 32 needs a two-byte field key ((32 << 3) | 2 = 258, above the one-byte limit of 127),
   * unlike tags 1 to 3.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetGroupAppListAns(Integer result_code, String result_string,
      List<GroupShareAppInfo> group_share_app_info, ByteString attach_data) {
    this(result_code, result_string, group_share_app_info, attach_data, ByteString.EMPTY);
  }

  public GetGroupAppListAns(Integer result_code, String result_string,
      List<GroupShareAppInfo> group_share_app_info, ByteString attach_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // The field is made immutable through Internal.immutableCopyOf, so the list a Builder passed
    // in cannot change this message afterwards.
    this.group_share_app_info = Internal.immutableCopyOf("group_share_app_info", group_share_app_info);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // The builder gets its own mutable copy, so edits there, including redact's in-place
    // replacement, leave this message's list untouched.
    builder.group_share_app_info = Internal.copyOf("group_share_app_info", group_share_app_info);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupAppListAns)) return false;
    GetGroupAppListAns o = (GetGroupAppListAns) other;
    // Unknown fields count toward equality, so two replies with the same known fields but
    // different unrecognized tags are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(group_share_app_info, o.group_share_app_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really works out to 0 is recomputed on each call. Each step multiplies by 37 and
    // adds the next field, e.g. running value h then result_code 5 gives h * 37 + 5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (group_share_app_info != null ? group_share_app_info.hashCode() : 1);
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
    if (group_share_app_info != null) builder.append(", group_share_app_info=").append(group_share_app_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each present field was appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // one for the prefix. With nothing set the builder is empty, replace clamps its end to 0, and
    // the output is GetGroupAppListAns{}.
    return builder.replace(0, 2, "GetGroupAppListAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGroupAppListAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<GroupShareAppInfo> group_share_app_info;

    public ByteString attach_data;

    /**
     * The list must exist up front because decode appends to it directly instead of going through
     * the setter.
     */
    public Builder() {
      group_share_app_info = Internal.newMutableList();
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
     * Throws on a null element. The list itself is held by reference until build() copies it.
     */
    public Builder group_share_app_info(List<GroupShareAppInfo> group_share_app_info) {
      Internal.checkElementsNotNull(group_share_app_info);
      this.group_share_app_info = group_share_app_info;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetGroupAppListAns build() {
      return new GetGroupAppListAns(result_code, result_string, group_share_app_info, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGroupAppListAns extends ProtoAdapter<GetGroupAppListAns> {
    ProtoAdapter_GetGroupAppListAns() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupAppListAns.class);
    }

    @Override
    public int encodedSize(GetGroupAppListAns value) {
      // Each present field costs key plus payload, e.g. result_code 300 is 1 key byte and 2 varint
      // bytes, 3 in all. The repeated term adds nothing for an empty list. This sum must match
      // what encode writes.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + GroupShareAppInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group_share_app_info)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupAppListAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.group_share_app_info != null) GroupShareAppInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group_share_app_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupAppListAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record carries one element and is appended, so the list keeps wire order.
          case 3: builder.group_share_app_info.add(GroupShareAppInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any other tag is read in its raw wire encoding and stored as an unknown field instead
          // of being dropped.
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
    public GetGroupAppListAns redact(GetGroupAppListAns value) {
      Builder builder = value.newBuilder();
      // Each list element is redacted in place by its own adapter inside the builder's copy, and
      // then the unknown fields are cleared.
      Internal.redactElements(builder.group_share_app_info, GroupShareAppInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
