/*
 * Defines an immutable Wire protobuf message with three optional unsigned 32-bit fields at tags 1
 * to 3 (group_uid, out_type, late_uid) and opaque attach_data bytes at tag 32. Callers create
 * instances through the constructors or the nested Builder. The static ADAPTER turns instances
 * into bytes and back. Decoding fills a fresh Builder tag by tag and calls build() once the reader
 * reaches the end of the message. Unrecognized tags are kept as unknown fields: newBuilder()
 * carries them, equals and hashCode compare them, and encode writes them back after the known
 * fields.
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

public final class QueryGroupOutUserInfoReq extends Message<QueryGroupOutUserInfoReq, QueryGroupOutUserInfoReq.Builder> {
  /**
   * Shared codec instance; both constructors hand it to the Message base class, and all sizing,
   * encoding, decoding and redaction goes through it.
   */
  public static final ProtoAdapter<QueryGroupOutUserInfoReq> ADAPTER = new ProtoAdapter_QueryGroupOutUserInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * The default constants are not applied by the constructors or the builder: a field left null
   * stays null and is left out when encoding.
   */
  public static final Integer DEFAULT_GROUP_UID = 0;

  public static final Integer DEFAULT_OUT_TYPE = 0;

  public static final Integer DEFAULT_LATE_UID = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * The tag number and adapter in each annotation must agree with the hard-coded cases in
   * encodedSize, encode and decode below, since those methods repeat the same tags.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_uid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer out_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer late_uid;

  /**
   * Tag 32 needs a two-byte key on the wire, because the key 32 << 3 | 2 = 258 is above 127; the
   * keys for tags 1 to 3 each fit in one byte.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY so
   * unknownFields() is never null.
   */
  public QueryGroupOutUserInfoReq(Integer group_uid, Integer out_type, Integer late_uid, ByteString attach_data) {
    this(group_uid, out_type, late_uid, attach_data, ByteString.EMPTY);
  }

  /**
   * Stores the given references as they are, with no validation; null means the field is absent.
   */
  public QueryGroupOutUserInfoReq(Integer group_uid, Integer out_type, Integer late_uid, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_uid = group_uid;
    this.out_type = out_type;
    this.late_uid = late_uid;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_uid = group_uid;
    builder.out_type = out_type;
    builder.late_uid = late_uid;
    builder.attach_data = attach_data;
    // Copying the unknown fields means that a message decoded from data with extra tags keeps
    // those tags when it is rebuilt from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryGroupOutUserInfoReq)) return false;
    QueryGroupOutUserInfoReq o = (QueryGroupOutUserInfoReq) other;
    // Internal.equals treats two nulls as equal, so an absent field matches only another absent
    // field. Unknown fields take part as well, so two messages with the same known values but
    // different extra data are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_uid, o.group_uid)
        && Internal.equals(out_type, o.out_type)
        && Internal.equals(late_uid, o.late_uid)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash comes out as 0 is recomputed on each call, and the value is the same each
    // time because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (group_uid != null ? group_uid.hashCode() : 0);
      result = result * 37 + (out_type != null ? out_type.hashCode() : 0);
      result = result * 37 + (late_uid != null ? late_uid.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", " separator, and absent fields are left
    // out.
    if (group_uid != null) builder.append(", group_uid=").append(group_uid);
    if (out_type != null) builder.append(", out_type=").append(out_type);
    if (late_uid != null) builder.append(", late_uid=").append(late_uid);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Replacing the first two characters swaps the leading separator for the class prefix. With
    // only group_uid=5 set, ", group_uid=5" becomes "QueryGroupOutUserInfoReq{group_uid=5}". With
    // no field set, the end index is clamped to the empty length, giving
    // "QueryGroupOutUserInfoReq{}".
    return builder.replace(0, 2, "QueryGroupOutUserInfoReq{").append('}').toString();
  }

  /**
   * Mutable counterpart used by callers and by decode; the setters return the builder for chaining
   * and accept null to clear a field.
   */
  public static final class Builder extends Message.Builder<QueryGroupOutUserInfoReq, Builder> {
    public Integer group_uid;

    public Integer out_type;

    public Integer late_uid;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder group_uid(Integer group_uid) {
      this.group_uid = group_uid;
      return this;
    }

    public Builder out_type(Integer out_type) {
      this.out_type = out_type;
      return this;
    }

    public Builder late_uid(Integer late_uid) {
      this.late_uid = late_uid;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public QueryGroupOutUserInfoReq build() {
      // Performs no checks, so a builder with no fields set produces a message whose fields are
      // all null.
      return new QueryGroupOutUserInfoReq(group_uid, out_type, late_uid, attach_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QueryGroupOutUserInfoReq extends ProtoAdapter<QueryGroupOutUserInfoReq> {
    ProtoAdapter_QueryGroupOutUserInfoReq() {
      // LENGTH_DELIMITED is the framing used when this message is nested as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, QueryGroupOutUserInfoReq.class);
    }

    @Override
    public int encodedSize(QueryGroupOutUserInfoReq value) {
      // Must give exactly the byte count that encode writes. For example, group_uid = 5 costs 2
      // bytes (one key byte and one varint byte), and a 3-byte attach_data costs 6 (two key bytes,
      // one length byte and three data bytes), for a total of 8 plus the size of any unknown
      // fields.
      return (value.group_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_uid) : 0)
          + (value.out_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.out_type) : 0)
          + (value.late_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.late_uid) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryGroupOutUserInfoReq value) throws IOException {
      if (value.group_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_uid);
      if (value.out_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.out_type);
      if (value.late_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.late_uid);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are appended after the known ones, so their original position among the
      // tags is not preserved.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QueryGroupOutUserInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired with the same token, so that the reader stops
      // at this message's boundary when it is nested.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; if a tag appears twice, the later
      // value overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UINT32 reads an unsigned varint into a Java int, so wire values above
          // Integer.MAX_VALUE come back as negative Integers.
          case 1: builder.group_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.out_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.late_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and stored
            // rather than skipped, so that encode can write them back.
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
    public QueryGroupOutUserInfoReq redact(QueryGroupOutUserInfoReq value) {
      // No field here is marked as redacted, so redaction only strips the unknown fields and keeps
      // every known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
