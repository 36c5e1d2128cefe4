/*
 * Carries the answer to a users-list query and converts it to and from protobuf bytes. The answer
 * holds a result code, a result text, a list of UsersInfoList entries and an opaque byte field. It
 * has the same layout as the user-info answer, with the list named user_info_list instead.
 * Messages are immutable and are built either directly or through the nested Builder, whose public
 * fields decode fills before build() hands them to the five-argument constructor. The adapter's
 * encodedSize, encode and decode all walk tags 1, 2, 3 and 32 and keep unknown tags, so they must
 * be edited together.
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

public final class WebCustomerServicerGetUsersListAns extends Message<WebCustomerServicerGetUsersListAns, WebCustomerServicerGetUsersListAns.Builder> {
  public static final ProtoAdapter<WebCustomerServicerGetUsersListAns> ADAPTER = new ProtoAdapter_WebCustomerServicerGetUsersListAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 结果
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 结果说明
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * 用户信息列表
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.UsersInfoList#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UsersInfoList> user_info_list;

  /**
   * 透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public WebCustomerServicerGetUsersListAns(Integer result_code, String result_string, List<UsersInfoList> user_info_list, ByteString attach_data) {
    // Used when building a message in code: there are no unknown fields, so ByteString.EMPTY is
    // passed.
    this(result_code, result_string, user_info_list, attach_data, ByteString.EMPTY);
  }

  public WebCustomerServicerGetUsersListAns(Integer result_code, String result_string, List<UsersInfoList> user_info_list, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // Only the list is passed through Internal.immutableCopyOf; the other values are immutable
    // types stored as given.
    this.user_info_list = Internal.immutableCopyOf("user_info_list", user_info_list);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.user_info_list = Internal.copyOf("user_info_list", user_info_list);
    builder.attach_data = attach_data;
    // Unknown fields are carried into the builder, so build() on an untouched builder gives a
    // message equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerGetUsersListAns)) return false;
    WebCustomerServicerGetUsersListAns o = (WebCustomerServicerGetUsersListAns) other;
    // Unknown fields are compared first, so a message decoded with extra unread tags is not equal
    // to one without them.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(user_info_list, o.user_info_list)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // A value of 0 in the inherited hashCode field means not computed, so a hash equal to 0 is
    // recalculated on each call. For example, a running value h with result_string null becomes
    // h*37, and a null list would add 1 instead of 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (user_info_list != null ? user_info_list.hashCode() : 1);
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
    if (user_info_list != null) builder.append(", user_info_list=").append(user_info_list);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Replaces the leading ", " of the first present field with the class name and a brace, giving
    // for example WebCustomerServicerGetUsersListAns{result_code=0, ...}; an empty buffer still
    // becomes the name followed by {}.
    return builder.replace(0, 2, "WebCustomerServicerGetUsersListAns{").append('}').toString();
  }

  private static final class ProtoAdapter_WebCustomerServicerGetUsersListAns extends ProtoAdapter<WebCustomerServicerGetUsersListAns> {
    ProtoAdapter_WebCustomerServicerGetUsersListAns() {
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerGetUsersListAns.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerGetUsersListAns value) {
      // A field left null adds nothing, and the list is summed per element under tag 3. A result
      // text of "ok" under tag 2 takes 1 key byte, 1 length byte and 2 data bytes, 4 in all.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + UsersInfoList.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_info_list)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerGetUsersListAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // Fields go out in ascending tag order, followed by the stored unknown bytes unchanged.
      if (value.user_info_list != null) UsersInfoList.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_info_list);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerGetUsersListAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. Later values of tags 1, 2 and 32 replace earlier ones,
      // while every tag 3 appends another entry.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_info_list.add(UsersInfoList.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Other tags are decoded with the raw adapter for their wire encoding and kept, so
            // re-encoding writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must pair with the beginMessage call above, using its token, to close this message's
      // scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WebCustomerServicerGetUsersListAns redact(WebCustomerServicerGetUsersListAns value) {
      Builder builder = value.newBuilder();
      // Redacts inside each list entry via UsersInfoList.ADAPTER and then clears the unknown
      // fields; the scalar fields are copied unchanged.
      Internal.redactElements(builder.user_info_list, UsersInfoList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<WebCustomerServicerGetUsersListAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<UsersInfoList> user_info_list;

    public ByteString attach_data;

    public Builder() {
      // An empty list, not null, lets decode add entries straight away.
      user_info_list = Internal.newMutableList();
    }

    /**
     * 结果
     */
    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    /**
     * 结果说明
     */
    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * 用户信息列表
     */
    public Builder user_info_list(List<UsersInfoList> user_info_list) {
      Internal.checkElementsNotNull(user_info_list);
      // Stores the caller's list reference after Internal.checkElementsNotNull, so the caller's
      // later edits still reach build().
      this.user_info_list = user_info_list;
      return this;
    }

    /**
     * 透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerGetUsersListAns build() {
      // Unknown fields gathered on this builder become the message's unknownFields.
      return new WebCustomerServicerGetUsersListAns(result_code, result_string, user_info_list, attach_data, buildUnknownFields());
    }
  }
}
