/*
 * Holds an immutable image description, a URL plus height and width, and converts it to and from
 * protobuf bytes through ADAPTER. Values come from Builder or from decode, and newBuilder turns
 * one back into a Builder for edits. Null fields are absent: encode and encodedSize skip them, and
 * they read back as null after decode. Tags not listed here survive a decode and re-encode as
 * unknown-field bytes.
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
 * 图片信息
 */
public final class ImageInfo extends Message<ImageInfo, ImageInfo.Builder> {
  /**
   * Shared by all instances and handed to the superclass, which uses it for the message's own
   * encode and decode calls.
   */
  public static final ProtoAdapter<ImageInfo> ADAPTER = new ProtoAdapter_ImageInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMG_URL = "";

  /**
   * An absent height or width stays null after decode; nothing here fills in these zero values.
   */
  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_WIDTH = 0;

  /**
   * 图片地址
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String img_url;

  /**
   * 图片高度
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer height;

  /**
   * 图片宽度
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer width;

  public ImageInfo(String img_url, Integer height, Integer width) {
    // This constructor attaches no unknown fields.
    this(img_url, height, width, ByteString.EMPTY);
  }

  public ImageInfo(String img_url, Integer height, Integer width, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.img_url = img_url;
    this.height = height;
    this.width = width;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.img_url = img_url;
    builder.height = height;
    builder.width = width;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageInfo)) return false;
    ImageInfo o = (ImageInfo) other;
    // Unknown fields are compared first, so messages that differ only in unrecognised tags are
    // unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(img_url, o.img_url)
        && Internal.equals(height, o.height)
        && Internal.equals(width, o.width);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // With only width=3 set and unknown-field hash u, the steps give u*37, then u*37*37, then
      // u*50653+3, wrapping on int overflow.
      result = unknownFields().hashCode();
      result = result * 37 + (img_url != null ? img_url.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (img_url != null) builder.append(", img_url=").append(img_url);
    if (height != null) builder.append(", height=").append(height);
    if (width != null) builder.append(", width=").append(width);
    // With only height=4 set, ", height=4" becomes "ImageInfo{height=4}".
    return builder.replace(0, 2, "ImageInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ImageInfo extends ProtoAdapter<ImageInfo> {
    ProtoAdapter_ImageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageInfo.class);
    }

    @Override
    public int encodedSize(ImageInfo value) {
      // Each non-null field adds its tag and payload, plus a length prefix for the string; the sum
      // must match what encode writes.
      return (value.img_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.img_url) : 0)
          + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.height) : 0)
          + (value.width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.width) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageInfo value) throws IOException {
      if (value.img_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.img_url);
      // Height is tag 2 and width is tag 3 here, while ImageMsgInfo uses the opposite order, so
      // bytes of one cannot be read as the other without swapping the two.
      if (value.height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
      if (value.width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.width);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Bracketing the loop with beginMessage and endMessage makes nextTag return -1 at this
      // message's end rather than at the end of the whole input.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.img_url(ProtoAdapter.STRING.decode(reader)); break;
          // UINT32 decodes into a Java int, so a wire value above 2147483647 shows up negative;
          // 4294967295, for example, reads as -1.
          case 2: builder.height(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.width(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The unknown tag's value is kept on the builder so a later encode writes it back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageInfo redact(ImageInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; all three known fields are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ImageInfo, Builder> {
    public String img_url;

    public Integer height;

    public Integer width;

    public Builder() {
    }

    /**
     * 图片地址
     */
    public Builder img_url(String img_url) {
      this.img_url = img_url;
      return this;
    }

    /**
     * 图片高度
     */
    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    /**
     * 图片宽度
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    @Override
    public ImageInfo build() {
      // buildUnknownFields packs the fields gathered during decode or copied by newBuilder into
      // the bytes the message keeps.
      return new ImageInfo(img_url, height, width, buildUnknownFields());
    }
  }
}
