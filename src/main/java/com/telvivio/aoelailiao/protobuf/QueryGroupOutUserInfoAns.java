/*
 * Holds an immutable protobuf message of an unsigned code (tag 1), a text (tag 2), a repeated list
 * of GroupSpecialMemberUserInfo entries (tag 3) and opaque bytes (tag 32), assembled by the nested
 * Builder and converted to and from wire bytes by ADAPTER. Decoding appends one list entry per
 * tag-3 record and then builds. Encoding writes the non-null scalars, the list entry by entry
 * through the entry type's own adapter, and finally the preserved unknown fields. A new Builder
 * starts with an empty mutable list.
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

public final class QueryGroupOutUserInfoAns extends Message<QueryGroupOutUserInfoAns, QueryGroupOutUserInfoAns.Builder> {
  public static final ProtoAdapter<QueryGroupOutUserInfoAns> ADAPTER = new ProtoAdapter_QueryGroupOutUserInfoAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  /**
   * Like the other defaults, never substituted here: an absent result_string stays null rather
   * than becoming empty.
   */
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
      adapter = "com.telvivio.aoelailiao.protobuf.GroupSpecialMemberUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GroupSpecialMemberUserInfo> group_member_user_info;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Starts with no unknown fields.
   */
  public QueryGroupOutUserInfoAns(Integer result_code, String result_string, List<GroupSpecialMemberUserInfo> group_member_user_info, ByteString attach_data) {
    this(result_code, result_string, group_member_user_info, attach_data, ByteString.EMPTY);
  }

  public QueryGroupOutUserInfoAns(Integer result_code, String result_string, List<GroupSpecialMemberUserInfo> group_member_user_info, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // The list is stored through Internal.immutableCopyOf, so later changes to the caller's list
    // do not reach the message; newBuilder hands the builder a separate list from Internal.copyOf
    // so the builder can append to it.
    this.group_member_user_info = Internal.immutableCopyOf("group_member_user_info", group_member_user_info);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.group_member_user_info = Internal.copyOf("group_member_user_info", group_member_user_info);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryGroupOutUserInfoAns)) return false;
    QueryGroupOutUserInfoAns o = (QueryGroupOutUserInfoAns) other;
    // The list comparison depends on element order, so the same entries in another order make two
    // messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(group_member_user_info, o.group_member_user_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      // A null list adds 1 rather than 0, unlike the scalar fields; the list's own hash depends on
      // each entry's hashCode and on their order.
      result = result * 37 + (group_member_user_info != null ? group_member_user_info.hashCode() : 1);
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
    if (group_member_user_info != null) builder.append(", group_member_user_info=").append(group_member_user_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The leading ", " of the first present field is replaced by the class name and brace; the
    // list prints through its own toString, so every entry appears inline.
    return builder.replace(0, 2, "QueryGroupOutUserInfoAns{").append('}').toString();
  }

  private static final class ProtoAdapter_QueryGroupOutUserInfoAns extends ProtoAdapter<QueryGroupOutUserInfoAns> {
    ProtoAdapter_QueryGroupOutUserInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryGroupOutUserInfoAns.class);
    }

    @Override
    public int encodedSize(QueryGroupOutUserInfoAns value) {
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + GroupSpecialMemberUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.group_member_user_info)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryGroupOutUserInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // Entries are written in list order, each as its own tag-3 record, so decode rebuilds them
      // in the same order.
      if (value.group_member_user_info != null) GroupSpecialMemberUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.group_member_user_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QueryGroupOutUserInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes one entry and appends it, relying on the Builder constructor
          // having created the list; repeated records accumulate rather than overwrite, unlike
          // tags 1, 2 and 32.
          case 3: builder.group_member_user_info.add(GroupSpecialMemberUserInfo.ADAPTER.decode(reader)); break;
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
    public QueryGroupOutUserInfoAns redact(QueryGroupOutUserInfoAns value) {
      Builder builder = value.newBuilder();
      // Each list entry is passed through its own adapter's redact, so the entry type's redaction
      // rules apply to every entry.
      Internal.redactElements(builder.group_member_user_info, GroupSpecialMemberUserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<QueryGroupOutUserInfoAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<GroupSpecialMemberUserInfo> group_member_user_info;

    public ByteString attach_data;

    public Builder() {
      // Created here so decode can append without a null check; a fresh Builder with nothing added
      // therefore builds a message with an empty list.
      group_member_user_info = Internal.newMutableList();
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
     * Checks the given list with Internal.checkElementsNotNull, then keeps the caller's list
     * object itself, so changes the caller makes to it before build still reach the message.
     */
    public Builder group_member_user_info(List<GroupSpecialMemberUserInfo> group_member_user_info) {
      Internal.checkElementsNotNull(group_member_user_info);
      this.group_member_user_info = group_member_user_info;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public QueryGroupOutUserInfoAns build() {
      // buildUnknownFields supplies the unknown fields gathered by decode or carried over by
      // newBuilder.
      return new QueryGroupOutUserInfoAns(result_code, result_string, group_member_user_info, attach_data, super.buildUnknownFields());
    }
  }
}
