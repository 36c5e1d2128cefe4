/*
 * Defines an immutable protobuf request message carrying a list of app ids, a group id, a push
 * type, a user id and an opaque byte payload, plus its Builder and Wire adapter. The adapter's
 * decode loop appends to or sets fields on a Builder and then builds the message, while encode
 * writes each present field with its tag and then any unknown bytes. The app-id list gets special
 * handling: the Builder starts it as a mutable list, and the message stores it through
 * Internal.immutableCopyOf.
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

public final class GroupMsgReq extends Message<GroupMsgReq, GroupMsgReq.Builder> {
  public static final ProtoAdapter<GroupMsgReq> ADAPTER = new ProtoAdapter_GroupMsgReq();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_GROUPID = 0;

  public static final Integer DEFAULT_PUSH_TYPE = 0;

  public static final Integer DEFAULT_USERID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Repeated field: each element is encoded as its own tag-1 entry, and list order is kept through
   * encode and decode.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> appId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer groupId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer push_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer userId;

  /**
   * Field number 32 is above 15, so its key (32<<3|2 = 258) needs a 2-byte varint, whereas tags 1
   * to 4 need 1 byte.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GroupMsgReq(List<Integer> appId, Integer groupId, Integer push_type, Integer userId, ByteString attach_data) {
    // Passes empty unknown fields, so only the five known values are encoded.
    this(appId, groupId, push_type, userId, attach_data, ByteString.EMPTY);
  }

  public GroupMsgReq(List<Integer> appId, Integer groupId, Integer push_type, Integer userId, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutableCopyOf gives the message an unmodifiable list, so the list a Builder goes on
    // editing does not change this message.
    this.appId = Internal.immutableCopyOf("appId", appId);
    this.groupId = groupId;
    this.push_type = push_type;
    this.userId = userId;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable list, so callers can append to builder.appId directly
    // without touching this message.
    builder.appId = Internal.copyOf("appId", appId);
    builder.groupId = groupId;
    builder.push_type = push_type;
    builder.userId = userId;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupMsgReq)) return false;
    GroupMsgReq o = (GroupMsgReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(appId, o.appId)
        && Internal.equals(groupId, o.groupId)
        && Internal.equals(push_type, o.push_type)
        && Internal.equals(userId, o.userId)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash depends on its elements and their order, so [1, 2] and [2, 1] hash
      // differently, which matches list equality.
      result = result * 37 + (appId != null ? appId.hashCode() : 1);
      result = result * 37 + (groupId != null ? groupId.hashCode() : 0);
      result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
      result = result * 37 + (userId != null ? userId.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (appId != null) builder.append(", appId=").append(appId);
    if (groupId != null) builder.append(", groupId=").append(groupId);
    if (push_type != null) builder.append(", push_type=").append(push_type);
    if (userId != null) builder.append(", userId=").append(userId);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "GroupMsgReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupMsgReq, Builder> {
    public List<Integer> appId;

    public Integer groupId;

    public Integer push_type;

    public Integer userId;

    public ByteString attach_data;

    public Builder() {
      // Starting with an empty mutable list lets decode call builder.appId.add without a null
      // check.
      appId = Internal.newMutableList();
    }

    public Builder appId(List<Integer> appId) {
      // Rejects null elements before a list is stored, because encoding a null element would fail.
      Internal.checkElementsNotNull(appId);
      // The caller's list is kept as given, so later changes to it show up in the next build().
      this.appId = appId;
      return this;
    }

    public Builder groupId(Integer groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder push_type(Integer push_type) {
      this.push_type = push_type;
      return this;
    }

    public Builder userId(Integer userId) {
      this.userId = userId;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GroupMsgReq build() {
      return new GroupMsgReq(appId, groupId, push_type, userId, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupMsgReq extends ProtoAdapter<GroupMsgReq> {
    ProtoAdapter_GroupMsgReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupMsgReq.class);
    }

    @Override
    public int encodedSize(GroupMsgReq value) {
      // The repeated adapter sums key and payload for each element. For example, appId [1, 300]
      // takes (1+1) + (1+2), which is 5 bytes, and an empty list adds 0.
      return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.appId)
          + (value.groupId != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.groupId) : 0)
          + (value.push_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.push_type) : 0)
          + (value.userId != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.userId) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupMsgReq value) throws IOException {
      // Each element is written with its own tag-1 key, in list order.
      if (value.appId != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.appId);
      if (value.groupId != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.groupId);
      if (value.push_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.push_type);
      if (value.userId != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.userId);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupMsgReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one value, so entries spread across the input are collected
          // in the order they appear.
          case 1: builder.appId.add(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.groupId(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.push_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.userId(ProtoAdapter.UINT32.decode(reader)); break;
          // The payload is taken as raw bytes and is not interpreted here.
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unrecognized tag is decoded by its wire encoding and kept as an unknown field, so
            // re-encoding writes it out again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ends the bounded region opened by beginMessage, so the reader goes back to reading the
      // enclosing stream.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GroupMsgReq redact(GroupMsgReq value) {
      // With no nested messages, redaction here only drops unknown fields and copies every known
      // field unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
