/*
 * Holds an immutable protocol-buffer message, built on the Wire library, that pairs an unsigned
 * 32-bit number (tag 1) with a string (tag 2). Instances come from the constructors or from a
 * Builder's build(), and newBuilder() copies a value back into a Builder so it can be edited. The
 * static ADAPTER converts between instances and bytes: decode feeds each field into a Builder, and
 * encode writes each present field and then any retained unknown bytes. A null field means absent,
 * and size, encode, equals, hashCode and toString all skip it.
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

public final class ItemSettingInfo extends Message<ItemSettingInfo, ItemSettingInfo.Builder> {
  public static final ProtoAdapter<ItemSettingInfo> ADAPTER = new ProtoAdapter_ItemSettingInfo();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ITEM_NO = 0;

  public static final String DEFAULT_ITEM_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer item_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String item_value;

  public ItemSettingInfo(Integer item_no, String item_value) {
    this(item_no, item_value, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the bytes of tags this class does not recognise, so a decoded message
   * can be encoded again without losing them.
   */
  public ItemSettingInfo(Integer item_no, String item_value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.item_no = item_no;
    this.item_value = item_value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item_no = item_no;
    builder.item_value = item_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ItemSettingInfo)) return false;
    ItemSettingInfo o = (ItemSettingInfo) other;
    // Unknown fields count toward equality, so two values with the same item_no and item_value but
    // different retained unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(item_no, o.item_no)
        && Internal.equals(item_value, o.item_value);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (item_no != null ? item_no.hashCode() : 0);
      result = result * 37 + (item_value != null ? item_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (item_no != null) builder.append(", item_no=").append(item_no);
    if (item_value != null) builder.append(", item_value=").append(item_value);
    // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps the first prefix for
    // the class name; with both fields null the builder is empty and the result is
    // "ItemSettingInfo{}".
    return builder.replace(0, 2, "ItemSettingInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ItemSettingInfo, Builder> {
    public Integer item_no;

    public String item_value;

    public Builder() {
    }

    public Builder item_no(Integer item_no) {
      this.item_no = item_no;
      return this;
    }

    public Builder item_value(String item_value) {
      this.item_value = item_value;
      return this;
    }

    @Override
    public ItemSettingInfo build() {
      return new ItemSettingInfo(item_no, item_value, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ItemSettingInfo extends ProtoAdapter<ItemSettingInfo> {
    ProtoAdapter_ItemSettingInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ItemSettingInfo.class);
    }

    @Override
    public int encodedSize(ItemSettingInfo value) {
      // For example, item_no 5 costs one key byte plus one varint byte (2), and item_value "ab"
      // costs key, length and two characters (4), giving 6 plus the unknown bytes.
      return (value.item_no != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.item_no) : 0)
          + (value.item_value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.item_value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ItemSettingInfo value) throws IOException {
      if (value.item_no != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.item_no);
      if (value.item_value != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ItemSettingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; if a known tag appears twice, the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.item_no(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.item_value(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read raw according to its wire type and kept on the builder,
            // so encode writes it back out.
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
    public ItemSettingInfo redact(ItemSettingInfo value) {
      // Only unknown fields are dropped here; item_no and item_value stay unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
