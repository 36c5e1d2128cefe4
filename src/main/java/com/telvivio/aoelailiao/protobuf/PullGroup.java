/*
 * Carries an app id, a group id and an optional list of user ids as an immutable Wire protobuf
 * message. The two ids are single optional uint32 values. userId is a repeated uint32 list, which
 * the Builder starts empty and decode grows by one entry for each tag-3 occurrence. The adapter's
 * encodedSize, encode and decode must agree on tags 1, 2 and 3. Unknown tags travel as raw bytes
 * through decode, newBuilder and encode, and count in equals and hashCode.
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

/**
 * 浏览群
 */
public final class PullGroup extends Message<PullGroup, PullGroup.Builder> {
  public static final ProtoAdapter<PullGroup> ADAPTER = new ProtoAdapter_PullGroup();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_APPID = 0;

  public static final Integer DEFAULT_GROUPID = 0;

  /**
   * 应用id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer appId;

  /**
   * 群id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer groupId;

  /**
   * 用户id 可以为空
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> userId;

  public PullGroup(Integer appId, Integer groupId, List<Integer> userId) {
    this(appId, groupId, userId, ByteString.EMPTY);
  }

  public PullGroup(Integer appId, Integer groupId, List<Integer> userId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.appId = appId;
    this.groupId = groupId;
    this.userId = Internal.immutableCopyOf("userId", userId);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.appId = appId;
    builder.groupId = groupId;
    builder.userId = Internal.copyOf("userId", userId);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PullGroup)) return false;
    PullGroup o = (PullGroup) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(appId, o.appId)
        && Internal.equals(groupId, o.groupId)
        && Internal.equals(userId, o.userId);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (groupId != null ? groupId.hashCode() : 0);
      // A null list adds 1, and an empty list's hashCode is also 1, so null and empty userId lists
      // contribute the same amount.
      result = result * 37 + (userId != null ? userId.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (appId != null) builder.append(", appId=").append(appId);
    if (groupId != null) builder.append(", groupId=").append(groupId);
    if (userId != null) builder.append(", userId=").append(userId);
    return builder.replace(0, 2, "PullGroup{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PullGroup, Builder> {
    public Integer appId;

    public Integer groupId;

    /**
     * The list starts empty, so decode can append to it directly without a null check.
     */
    public List<Integer> userId = Internal.newMutableList();

    public Builder() {
    }

    /**
     * 应用id
     */
    public Builder appId(Integer appId) {
      this.appId = appId;
      return this;
    }

    /**
     * 群id
     */
    public Builder groupId(Integer groupId) {
      this.groupId = groupId;
      return this;
    }

    /**
     * 用户id 可以为空
     */
    public Builder userId(List<Integer> userId) {
      // Null elements are rejected here. The caller's list object itself is stored, so edits the
      // caller makes to it before build are still seen by build.
      Internal.checkElementsNotNull(userId);
      this.userId = userId;
      return this;
    }

    @Override
    public PullGroup build() {
      return new PullGroup(appId, groupId, userId, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PullGroup extends ProtoAdapter<PullGroup> {
    ProtoAdapter_PullGroup() {
      super(FieldEncoding.LENGTH_DELIMITED, PullGroup.class);
    }

    @Override
    public int encodedSize(PullGroup value) {
      int size = 0;
      size += value.appId != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.appId) : 0;
      size += value.groupId != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.groupId) : 0;
      // Every element is sized with its own tag. For example, userId [5, 300] costs 2 + 3 = 5
      // bytes, and an empty list costs 0.
      size += ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(3, value.userId);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, PullGroup value) throws IOException {
      if (value.appId != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.appId);
      if (value.groupId != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.groupId);
      if (value.userId != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 3, value.userId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PullGroup decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.appId(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.groupId(ProtoAdapter.UINT32.decode(reader)); break;
          // Each tag-3 occurrence appends one value in wire order, and duplicates are kept. A
          // message with no tag 3 builds with an empty list.
          case 3: builder.userId.add(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read in its raw wire form and stored on the builder, so
            // encode writes it back after the known fields.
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
    public PullGroup redact(PullGroup value) {
      // Nothing is marked for redaction, so appId, groupId and userId all survive and only unknown
      // fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
