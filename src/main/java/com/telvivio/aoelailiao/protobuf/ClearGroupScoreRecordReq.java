/*
 * Immutable request message naming a group by unsigned 32-bit id, plus an opaque attached byte
 * payload. A Builder constructs it and a private adapter converts it to and from protobuf bytes.
 * Fields use tags 1 and 32, and the tags in between are not declared. A decoded message therefore
 * keeps any of them as unknown fields and writes them back after the known ones. Null marks a
 * field absent, and that field is then omitted from size, output, equality, hash and text.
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

public final class ClearGroupScoreRecordReq extends Message<ClearGroupScoreRecordReq, ClearGroupScoreRecordReq.Builder> {
  public static final ProtoAdapter<ClearGroupScoreRecordReq> ADAPTER = new ProtoAdapter_ClearGroupScoreRecordReq();

  private static final long serialVersionUID = 0L;

  /**
   * Decode leaves a missing group_id null, so code that needs 0 has to fall back to this value.
   */
  public static final Integer DEFAULT_GROUP_ID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 群id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_id;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public ClearGroupScoreRecordReq(Integer group_id, ByteString attach_data) {
    // No unknown fields are attached when the message is built from these two values alone.
    this(group_id, attach_data, ByteString.EMPTY);
  }

  public ClearGroupScoreRecordReq(Integer group_id, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.attach_data = attach_data;
    // Unknown fields travel into the builder copy and so survive a modify-and-rebuild.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClearGroupScoreRecordReq)) return false;
    ClearGroupScoreRecordReq o = (ClearGroupScoreRecordReq) other;
    // Unknown fields are compared first, so messages equal in group_id and attach_data but
    // differing in extra tags are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Reuses the cached hash. If the computed value is exactly 0, the cache never sticks and the
    // hash is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Example: group_id 7 with no payload gives ClearGroupScoreRecordReq{group_id=7}.
    return builder.replace(0, 2, "ClearGroupScoreRecordReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ClearGroupScoreRecordReq, Builder> {
    public Integer group_id;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 群id
     */
    public Builder group_id(Integer group_id) {
      this.group_id = group_id;
      return this;
    }

    /**
     * 附加数据
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public ClearGroupScoreRecordReq build() {
      return new ClearGroupScoreRecordReq(group_id, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ClearGroupScoreRecordReq extends ProtoAdapter<ClearGroupScoreRecordReq> {
    ProtoAdapter_ClearGroupScoreRecordReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ClearGroupScoreRecordReq.class);
    }

    @Override
    public int encodedSize(ClearGroupScoreRecordReq value) {
      // Example: group_id 1000 costs 1 key byte + 2 varint bytes = 3. An empty attach_data still
      // costs 2 key bytes + 1 zero length = 3, because only null is skipped.
      return (value.group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClearGroupScoreRecordReq value) throws IOException {
      if (value.group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Writing unknown fields after tag 32 means a round trip can reorder them relative to the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClearGroupScoreRecordReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag 1 or 32 overwrites the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Peeking the wire type lets the matching raw adapter consume exactly this field's
            // bytes before the field is recorded.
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
    public ClearGroupScoreRecordReq redact(ClearGroupScoreRecordReq value) {
      Builder builder = value.newBuilder();
      // Both declared fields are kept; redaction here removes only the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
