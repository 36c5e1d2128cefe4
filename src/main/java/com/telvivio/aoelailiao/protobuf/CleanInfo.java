/*
 * Immutable protobuf message holding an unsigned 64-bit id on tag 1 and a text field on tag 2. The
 * nested Builder constructs it, and the private adapter converts it to and from wire bytes.
 * Decoding feeds each tag into a Builder and then builds. Encoding writes each non-null field by
 * tag and appends any unknown fields kept from an earlier decode. A null field counts as absent,
 * so sizing, encoding, equality, hashing and printing all skip it.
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

public final class CleanInfo extends Message<CleanInfo, CleanInfo.Builder> {
  public static final ProtoAdapter<CleanInfo> ADAPTER = new ProtoAdapter_CleanInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Absent fields decode to null, not to this value, so callers that want zero must fall back to
   * it themselves.
   */
  public static final Long DEFAULT_MAX_MSG_ID = 0L;

  public static final String DEFAULT_STRING_CONTENT = "";

  /**
   * The uint64 is carried in a signed Long, so ids of 2^63 or more show up as negative numbers in
   * Java.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long max_msg_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String string_content;

  public CleanInfo(Long max_msg_id, String string_content) {
    this(max_msg_id, string_content, ByteString.EMPTY);
  }

  public CleanInfo(Long max_msg_id, String string_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.max_msg_id = max_msg_id;
    this.string_content = string_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.max_msg_id = max_msg_id;
    builder.string_content = string_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CleanInfo)) return false;
    CleanInfo o = (CleanInfo) other;
    // Unknown fields take part, so two messages with equal known values but different extra tags
    // are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(max_msg_id, o.max_msg_id)
        && Internal.equals(string_content, o.string_content);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field. A hash that works out to exactly 0 is recomputed
    // on every call, which gives the same result because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (max_msg_id != null ? max_msg_id.hashCode() : 0);
      result = result * 37 + (string_content != null ? string_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (max_msg_id != null) builder.append(", max_msg_id=").append(max_msg_id);
    if (string_content != null) builder.append(", string_content=").append(string_content);
    // Each present field adds a leading ", ", and the replace swaps the first one for the class
    // prefix. For example, id 5 alone gives CleanInfo{max_msg_id=5}, and with both fields null it
    // yields CleanInfo{}.
    return builder.replace(0, 2, "CleanInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CleanInfo, Builder> {
    public Long max_msg_id;

    public String string_content;

    public Builder() {
    }

    public Builder max_msg_id(Long max_msg_id) {
      this.max_msg_id = max_msg_id;
      return this;
    }

    public Builder string_content(String string_content) {
      this.string_content = string_content;
      return this;
    }

    @Override
    public CleanInfo build() {
      return new CleanInfo(max_msg_id, string_content, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CleanInfo extends ProtoAdapter<CleanInfo> {
    ProtoAdapter_CleanInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CleanInfo.class);
    }

    @Override
    public int encodedSize(CleanInfo value) {
      // Example: id 300 costs 1 key byte plus 2 varint bytes, and "ok" costs 1 key + 1 length + 2
      // = 4 bytes, for a total of 7 plus any unknown bytes.
      return (value.max_msg_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.max_msg_id) : 0)
          + (value.string_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.string_content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CleanInfo value) throws IOException {
      if (value.max_msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.max_msg_id);
      if (value.string_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.string_content);
      // Unknown fields always follow the known ones, so field order may differ from the bytes
      // originally decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CleanInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag repeats, the later value
      // overwrites the earlier one in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.max_msg_id(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.string_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read raw by their wire type and stored so that encode can
            // write them back.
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
    public CleanInfo redact(CleanInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; neither declared field is marked redacted, so both
      // survive.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
