/*
 * Compact protobuf record of a group's owner uid, icon and name. It follows the same pattern as
 * the fuller group message. The static ADAPTER encodes non-null fields under tags 1 to 3 and
 * decodes them through a Builder, and it carries unrecognised tags along, so extra tags in stored
 * bytes survive a read and re-save.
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
 * 群组信息在redis里面的结构
 */
public final class GroupInfoInRedis extends Message<GroupInfoInRedis, GroupInfoInRedis.Builder> {
  public static final ProtoAdapter<GroupInfoInRedis> ADAPTER = new ProtoAdapter_GroupInfoInRedis();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWNER_UID = 0;

  public static final String DEFAULT_ICON = "";

  public static final String DEFAULT_NAME = "";

  /**
   * 群主的uid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer owner_uid;

  /**
   * 群头像
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  /**
   * Group name. Like the other fields, it is written only when non-null, so an empty string is
   * still encoded while null is left out.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Creates a record with no unknown fields.
   */
  public GroupInfoInRedis(Integer owner_uid, String icon, String name) {
    this(owner_uid, icon, name, ByteString.EMPTY);
  }

  public GroupInfoInRedis(Integer owner_uid, String icon, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owner_uid = owner_uid;
    this.icon = icon;
    this.name = name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owner_uid = owner_uid;
    builder.icon = icon;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInfoInRedis)) return false;
    GroupInfoInRedis o = (GroupInfoInRedis) other;
    // Unknown bytes take part in equality, so a record decoded from bytes with extra tags differs
    // from one built in code with the same three values.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(owner_uid, o.owner_uid)
        && Internal.equals(icon, o.icon)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // Cached hash with 0 as the not-yet-computed marker. owner_uid, icon and name are folded in
    // with multiplier 37, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (owner_uid != null ? owner_uid.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (owner_uid != null) builder.append(", owner_uid=").append(owner_uid);
    if (icon != null) builder.append(", icon=").append(icon);
    if (name != null) builder.append(", name=").append(name);
    // With owner_uid = 7 and name = "a" the output is "GroupInfoInRedis{owner_uid=7, name=a}";
    // with nothing set it is "GroupInfoInRedis{}".
    return builder.replace(0, 2, "GroupInfoInRedis{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupInfoInRedis extends ProtoAdapter<GroupInfoInRedis> {
    ProtoAdapter_GroupInfoInRedis() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInfoInRedis.class);
    }

    @Override
    public int encodedSize(GroupInfoInRedis value) {
      // Sum of each present field's tagged size plus the unknown bytes. It must match what encode
      // writes, or a length-prefixed parent would frame this record wrongly.
      return (value.owner_uid != null ? UINT32.encodedSizeWithTag(1, value.owner_uid) : 0)
          + (value.icon != null ? STRING.encodedSizeWithTag(2, value.icon) : 0)
          + (value.name != null ? STRING.encodedSizeWithTag(3, value.name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInfoInRedis value) throws IOException {
      if (value.owner_uid != null) UINT32.encodeWithTag(writer, 1, value.owner_uid);
      if (value.icon != null) STRING.encodeWithTag(writer, 2, value.icon);
      if (value.name != null) STRING.encodeWithTag(writer, 3, value.name);
      // Unknown bytes follow the known fields, so they round-trip unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInfoInRedis decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1. A repeated tag keeps its last value, and tags other than 1
      // to 3 are kept as unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.owner_uid(UINT32.decode(reader)); break;
          case 2: builder.icon(STRING.decode(reader)); break;
          case 3: builder.name(STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GroupInfoInRedis redact(GroupInfoInRedis value) {
      // No field here is a nested message, so redaction only strips unknown fields and keeps
      // owner_uid, icon and name.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Chainable builder. Every field is optional, and build() passes nulls through.
   */
  public static final class Builder extends Message.Builder<GroupInfoInRedis, Builder> {
    public Integer owner_uid;

    public String icon;

    public String name;

    public Builder() {
    }

    public Builder owner_uid(Integer owner_uid) {
      this.owner_uid = owner_uid;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public GroupInfoInRedis build() {
      return new GroupInfoInRedis(owner_uid, icon, name, buildUnknownFields());
    }
  }
}
