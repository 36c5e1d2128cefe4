/*
 * Defines an immutable request message holding a group id, an app bind state, an app_list_min_id
 * and opaque attachment bytes, serialized with the Wire protobuf runtime. To change a value, copy
 * it into a Builder with newBuilder() and call build(). The nested adapter encodes present fields
 * in ascending tag order followed by the unknown-field bytes. Decoding sets Builder fields tag by
 * tag and keeps unrecognized tags, so they survive re-encoding.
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

public final class GetGroupAppListReq extends Message<GetGroupAppListReq, GetGroupAppListReq.Builder> {
  public static final ProtoAdapter<GetGroupAppListReq> ADAPTER = new ProtoAdapter_GetGroupAppListReq();

  private static final long serialVersionUID = 0L;

  /**
   * Absent fields stay null in the message and the Builder. These constants are the protobuf zero
   * values, and the constructor does not fill them in.
   */
  public static final Long DEFAULT_GROUP_ID = 0L;

  public static final Integer DEFAULT_APP_BIND_STATE = 0;

  public static final Long DEFAULT_APP_LIST_MIN_ID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT64 maps onto a signed Java Long, so a wire value above 2^63 - 1 is read as a negative Long
   * and written back with the same bits.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long group_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer app_bind_state;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long app_list_min_id;

  /**
   * With its two-byte key for tag 32, even an empty value costs 3 bytes once set: 2 key bytes plus
   * a zero length byte.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * For messages assembled in code. Builder.build() uses the five-argument form so collected
   * unknown fields are kept.
   */
  public GetGroupAppListReq(Long group_id, Integer app_bind_state, Long app_list_min_id,
      ByteString attach_data) {
    this(group_id, app_bind_state, app_list_min_id, attach_data, ByteString.EMPTY);
  }

  /**
   * Values are stored without null checks. A null means the field is absent and is skipped by
   * encodedSize and encode.
   */
  public GetGroupAppListReq(Long group_id, Integer app_bind_state, Long app_list_min_id,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.app_bind_state = app_bind_state;
    this.app_list_min_id = app_list_min_id;
    this.attach_data = attach_data;
  }

  /**
   * Carries over every field and the unknown bytes, so building without changes yields an equal
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.app_bind_state = app_bind_state;
    builder.app_list_min_id = app_list_min_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetGroupAppListReq)) return false;
    GetGroupAppListReq o = (GetGroupAppListReq) other;
    // Unknown fields take part in the comparison, so matching known fields alone do not make two
    // requests equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(app_bind_state, o.app_bind_state)
        && Internal.equals(app_list_min_id, o.app_list_min_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The cache treats 0 as not yet computed, so a true hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (app_bind_state != null ? app_bind_state.hashCode() : 0);
      result = result * 37 + (app_list_min_id != null ? app_list_min_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (app_bind_state != null) builder.append(", app_bind_state=").append(app_bind_state);
    if (app_list_min_id != null) builder.append(", app_list_min_id=").append(app_list_min_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Example: only group_id 7 set gives ", group_id=7". Swapping its first two characters for the
    // prefix and closing it yields GetGroupAppListReq{group_id=7}.
    return builder.replace(0, 2, "GetGroupAppListReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetGroupAppListReq, Builder> {
    public Long group_id;

    public Integer app_bind_state;

    public Long app_list_min_id;

    public ByteString attach_data;

    /**
     * Every field starts null, meaning absent, until a setter or decode assigns it.
     */
    public Builder() {
    }

    public Builder group_id(Long group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder app_bind_state(Integer app_bind_state) {
      this.app_bind_state = app_bind_state;
      return this;
    }

    public Builder app_list_min_id(Long app_list_min_id) {
      this.app_list_min_id = app_list_min_id;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetGroupAppListReq build() {
      return new GetGroupAppListReq(group_id, app_bind_state, app_list_min_id, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetGroupAppListReq extends ProtoAdapter<GetGroupAppListReq> {
    ProtoAdapter_GetGroupAppListReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetGroupAppListReq.class);
    }

    @Override
    public int encodedSize(GetGroupAppListReq value) {
      // Example: group_id 1 is 1 key byte plus 1 varint byte, 2 bytes. A 3-byte attach_data is 2
      // key bytes, 1 length byte and 3 payload bytes, 6 in all. The total must agree with what
      // encode writes.
      return (value.group_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.group_id) : 0)
          + (value.app_bind_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.app_bind_state) : 0)
          + (value.app_list_min_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.app_list_min_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetGroupAppListReq value) throws IOException {
      if (value.group_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.group_id);
      if (value.app_bind_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.app_bind_state);
      if (value.app_list_min_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.app_list_min_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown bytes are written back verbatim after the known fields, so data from tags this
      // class does not define is kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetGroupAppListReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag that appears twice overwrites,
      // so the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.app_bind_state(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.app_list_min_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any unrecognized tag is decoded in its raw wire form and kept as an unknown field.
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
    public GetGroupAppListReq redact(GetGroupAppListReq value) {
      // No field here is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
