/*
 * Holds one card as an immutable Wire protobuf message with five optional fields, where null means
 * absent. The Builder and newBuilder move values between mutable and immutable form, and the
 * nested adapter writes non-null fields by tag and reads them back into a Builder. Unknown tags
 * met while decoding are kept and written out again, and they count in equals and hashCode.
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
 * 名片
 */
public final class VisitingCard extends Message<VisitingCard, VisitingCard.Builder> {
  public static final ProtoAdapter<VisitingCard> ADAPTER = new ProtoAdapter_VisitingCard();

  private static final long serialVersionUID = 0L;

  /**
   * None of the code here applies these DEFAULT_ values; a decoded message without a field keeps
   * it null.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_UID = 0;

  public static final String DEFAULT_ICON = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_SHOW_CONTENT = "";

  /**
   * 名片类型*
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer type;

  /**
   * 用户ID*
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer uid;

  /**
   * 名片图标*
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  /**
   * 名片名字*
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 名片内容*
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String show_content;

  public VisitingCard(Integer type, Integer uid, String icon, String name, String show_content) {
    this(type, uid, icon, name, show_content, ByteString.EMPTY);
  }

  /**
   * No checks are made, so type and uid may be null or negative; unknownFields goes to the
   * superclass and is appended again by encode.
   */
  public VisitingCard(Integer type, Integer uid, String icon, String name, String show_content,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.uid = uid;
    this.icon = icon;
    this.name = name;
    this.show_content = show_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.uid = uid;
    builder.icon = icon;
    builder.name = name;
    builder.show_content = show_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VisitingCard)) return false;
    VisitingCard o = (VisitingCard) other;
    // Every field and the unknown bytes must match; Internal.equals counts two nulls as equal, so
    // two all-null cards with no unknown fields are equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(uid, o.uid)
        && Internal.equals(icon, o.icon)
        && Internal.equals(name, o.name)
        && Internal.equals(show_content, o.show_content);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not computed, so a real hash of 0 is recomputed on each call; caching is
    // correct because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (show_content != null ? show_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Present fields are each prefixed with ", ", and the first separator becomes the prefix:
    // type=1 and uid=7 give "VisitingCard{type=1, uid=7}", and an all-null card gives
    // "VisitingCard{}".
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (uid != null) builder.append(", uid=").append(uid);
    if (icon != null) builder.append(", icon=").append(icon);
    if (name != null) builder.append(", name=").append(name);
    if (show_content != null) builder.append(", show_content=").append(show_content);
    return builder.replace(0, 2, "VisitingCard{").append('}').toString();
  }

  /**
   * Setters only store and chain, and build passes values straight to the constructor, so the
   * Builder can be reused after build and later edits do not alter cards already built.
   */
  public static final class Builder extends Message.Builder<VisitingCard, Builder> {
    public Integer type;

    public Integer uid;

    public String icon;

    public String name;

    public String show_content;

    public Builder() {
    }

    /**
     * 名片类型*
     */
    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * 用户ID*
     */
    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 名片图标*
     */
    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * 名片名字*
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 名片内容*
     */
    public Builder show_content(String show_content) {
      this.show_content = show_content;
      return this;
    }

    @Override
    public VisitingCard build() {
      return new VisitingCard(type, uid, icon, name, show_content, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VisitingCard extends ProtoAdapter<VisitingCard> {
    ProtoAdapter_VisitingCard() {
      super(FieldEncoding.LENGTH_DELIMITED, VisitingCard.class);
    }

    @Override
    public int encodedSize(VisitingCard value) {
      // Must match encode byte for byte because an enclosing message writes it as the length
      // prefix: uid 7 costs 1 key byte + 1 varint byte = 2, and name "ab" costs 1 + 1 + 2 = 4.
      return (value.type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.type) : 0)
          + (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.uid) : 0)
          + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
          + (value.show_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.show_content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VisitingCard value) throws IOException {
      // UINT32 sends the Integer's 32 bits as an unsigned varint, and decoding maps them back, so
      // a wire uid of 4294967295 shows up here as -1.
      if (value.type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.type);
      if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.uid);
      if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      if (value.show_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.show_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VisitingCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; nextTag returns -1 at the end of this message, and a
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.show_content(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read by its own wire encoding and stored so that encode can
          // write it out again.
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
    public VisitingCard redact(VisitingCard value) {
      // Strips only the unknown fields; no known field is marked for redaction, so uid, name and
      // the rest pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
