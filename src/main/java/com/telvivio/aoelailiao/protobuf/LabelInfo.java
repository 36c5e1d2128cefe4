/*
 * Defines a Wire protocol-buffer message for a label: an unsigned 32-bit number at tag 1 and the
 * label text at tag 2. Values are built through the constructors or the Builder and copied back
 * out with newBuilder(). ProtoAdapter_LabelInfo does all byte conversion: encodedSize and encode
 * must agree on which fields they write, and decode rebuilds a value through the same Builder. Any
 * field may be null to mean absent, and bytes of unknown tags are carried along so they survive a
 * decode and encode round trip.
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

public final class LabelInfo extends Message<LabelInfo, LabelInfo.Builder> {
  public static final ProtoAdapter<LabelInfo> ADAPTER = new ProtoAdapter_LabelInfo();

  private static final long serialVersionUID = 0L;

  /**
   * decode leaves an absent field null and does not substitute these constants.
   */
  public static final Integer DEFAULT_LABEL_ID = 0;

  public static final String DEFAULT_LABEL_CONTENT = "";

  /**
   * 标签编号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer label_id;

  /**
   * 标签内容
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label_content;

  public LabelInfo(Integer label_id, String label_content) {
    this(label_id, label_content, ByteString.EMPTY);
  }

  /**
   * The unknownFields argument is stored by the superclass and returned by unknownFields(), which
   * equals, hashCode, encode and redact all read.
   */
  public LabelInfo(Integer label_id, String label_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.label_id = label_id;
    this.label_content = label_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.label_id = label_id;
    builder.label_content = label_content;
    // Copying the unknown bytes into the builder means build() on an untouched copy yields a value
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LabelInfo)) return false;
    LabelInfo o = (LabelInfo) other;
    // Both known fields and the unknown bytes must match; comparing against null or another type
    // returns false.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(label_id, o.label_id)
        && Internal.equals(label_content, o.label_content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (label_id != null ? label_id.hashCode() : 0);
      // Each step multiplies by 37 before adding the next field, so swapping the two values
      // changes the hash; a null field adds 0.
      result = result * 37 + (label_content != null ? label_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (label_id != null) builder.append(", label_id=").append(label_id);
    if (label_content != null) builder.append(", label_content=").append(label_content);
    // With only label_id 7 set, the text is ", label_id=7" before the replace and
    // "LabelInfo{label_id=7}" after.
    return builder.replace(0, 2, "LabelInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LabelInfo, Builder> {
    public Integer label_id;

    public String label_content;

    public Builder() {
    }

    /**
     * 标签编号
     */
    public Builder label_id(Integer label_id) {
      this.label_id = label_id;
      return this;
    }

    /**
     * 标签内容
     */
    public Builder label_content(String label_content) {
      this.label_content = label_content;
      return this;
    }

    @Override
    public LabelInfo build() {
      return new LabelInfo(label_id, label_content, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LabelInfo extends ProtoAdapter<LabelInfo> {
    ProtoAdapter_LabelInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LabelInfo.class);
    }

    @Override
    public int encodedSize(LabelInfo value) {
      // For example, label_id 300 takes one key byte plus a two-byte varint (3), and an empty
      // label_content takes key and length bytes only (2).
      return (value.label_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.label_id) : 0)
          + (value.label_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.label_content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LabelInfo value) throws IOException {
      // Fields are written in tag order and unknown bytes last; this must match encodedSize
      // exactly, because the length prefix written by an enclosing message comes from that size.
      if (value.label_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.label_id);
      if (value.label_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.label_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LabelInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A field with a repeated tag overwrites the earlier value through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.label_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.label_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The wire type of the pending field determines which raw adapter consumes its bytes,
            // keeping the reader aligned for the next tag.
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
    public LabelInfo redact(LabelInfo value) {
      // No field of this class is cleared, so redaction only drops unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
