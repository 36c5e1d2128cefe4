/*
 * Holds an immutable protobuf message of three unsigned 32-bit integer fields (tags 1 to 3) and
 * one bytes field (tag 32), assembled through the nested Builder and converted to and from wire
 * bytes by the nested adapter exposed as ADAPTER. Decoding fills a fresh Builder tag by tag and
 * then calls build. Encoding writes each non-null field and then the unknown fields kept from
 * decoding, so tags this class does not know survive a read and re-write. newBuilder and build
 * pass the field references back and forth, which lets a caller copy a message and change one
 * field.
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

public final class QueryGroupActiveUserInfoReq extends Message<QueryGroupActiveUserInfoReq, QueryGroupActiveUserInfoReq.Builder> {
  public static final ProtoAdapter<QueryGroupActiveUserInfoReq> ADAPTER = new ProtoAdapter_QueryGroupActiveUserInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class falls back to these defaults: a field missing from the input or never
   * set on the Builder stays null, so readers must apply them themselves.
   */
  public static final Integer DEFAULT_GROUP_UID = 0;

  public static final Integer DEFAULT_ACTIVE_TYPE = 0;

  public static final Integer DEFAULT_LATE_UID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_uid;

  /**
   * 活跃类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer active_type;

  /**
   * 起始userId
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer late_uid;

  /**
   * 透传数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Starts with no unknown fields; decode instead goes through build, which supplies the ones it
   * collected.
   */
  public QueryGroupActiveUserInfoReq(Integer group_uid, Integer active_type, Integer late_uid, ByteString attach_data) {
    this(group_uid, active_type, late_uid, attach_data, ByteString.EMPTY);
  }

  public QueryGroupActiveUserInfoReq(Integer group_uid, Integer active_type, Integer late_uid, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_uid = group_uid;
    this.active_type = active_type;
    this.late_uid = late_uid;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_uid = group_uid;
    builder.active_type = active_type;
    builder.late_uid = late_uid;
    builder.attach_data = attach_data;
    // Carries unknown fields across so that rebuilding a decoded message does not drop them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryGroupActiveUserInfoReq)) return false;
    QueryGroupActiveUserInfoReq o = (QueryGroupActiveUserInfoReq) other;
    // Unknown fields take part in equality, so two messages with the same four values but
    // different unrecognised bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_uid, o.group_uid)
        && Internal.equals(active_type, o.active_type)
        && Internal.equals(late_uid, o.late_uid)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call; each null field adds 0 after the
    // running value is multiplied by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_uid != null ? group_uid.hashCode() : 0);
      result = result * 37 + (active_type != null ? active_type.hashCode() : 0);
      result = result * 37 + (late_uid != null ? late_uid.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_uid != null) builder.append(", group_uid=").append(group_uid);
    if (active_type != null) builder.append(", active_type=").append(active_type);
    if (late_uid != null) builder.append(", late_uid=").append(late_uid);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Every present field was appended with a leading comma and space, and replace swaps those
    // first two characters for the class name and brace: for only group_uid=5, ", group_uid=5"
    // becomes QueryGroupActiveUserInfoReq{group_uid=5}, and with every field null the empty
    // builder becomes QueryGroupActiveUserInfoReq{} because replace clamps the end to the length.
    return builder.replace(0, 2, "QueryGroupActiveUserInfoReq{").append('}').toString();
  }

  private static final class ProtoAdapter_QueryGroupActiveUserInfoReq extends ProtoAdapter<QueryGroupActiveUserInfoReq> {
    ProtoAdapter_QueryGroupActiveUserInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryGroupActiveUserInfoReq.class);
    }

    @Override
    public int encodedSize(QueryGroupActiveUserInfoReq value) {
      // Must add up exactly what encode writes, field for field, so the length prefix of a nested
      // message matches its body; tag 32 costs two key bytes because its key (32 << 3) | 2 = 258
      // exceeds the one-byte varint limit of 127.
      return (value.group_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_uid) : 0)
          + (value.active_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.active_type) : 0)
          + (value.late_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.late_uid) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryGroupActiveUserInfoReq value) throws IOException {
      if (value.group_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_uid);
      if (value.active_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.active_type);
      if (value.late_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.late_uid);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QueryGroupActiveUserInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag seen twice simply overwrites
      // the earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.active_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.late_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unrecognised tag is read in its raw encoding and kept on the builder so encode
            // can write it back unchanged.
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
    public QueryGroupActiveUserInfoReq redact(QueryGroupActiveUserInfoReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable and unsynchronised; fields can be set directly or through the chaining setters, and
   * build performs no checks on them.
   */
  public static final class Builder extends Message.Builder<QueryGroupActiveUserInfoReq, Builder> {
    public Integer group_uid;

    public Integer active_type;

    public Integer late_uid;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder group_uid(Integer group_uid) {
      this.group_uid = group_uid;
      return this;
    }

    public Builder active_type(Integer active_type) {
      this.active_type = active_type;
      return this;
    }

    /**
     * 起始userId
     */
    public Builder late_uid(Integer late_uid) {
      this.late_uid = late_uid;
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
    public QueryGroupActiveUserInfoReq build() {
      return new QueryGroupActiveUserInfoReq(group_uid, active_type, late_uid, attach_data, super.buildUnknownFields());
    }
  }
}
