/*
 * Carries an image-message payload, a URL with width and height, as an immutable value that
 * ADAPTER turns into protobuf bytes and back. Builder collects fields, build freezes them together
 * with any unknown-field bytes, and newBuilder reverses that for edits. Every field is optional; a
 * null field is left out of both encodedSize and encode and reads back as null. The field set
 * matches ImageInfo but the numbering does not: width is tag 2 and height is tag 3 here.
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
 * 图片消息
 */
public final class ImageMsgInfo extends Message<ImageMsgInfo, ImageMsgInfo.Builder> {
  /**
   * Used by the superclass constructor and by any message that nests this one.
   */
  public static final ProtoAdapter<ImageMsgInfo> ADAPTER = new ProtoAdapter_ImageMsgInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMAGE_URL = "";

  public static final Integer DEFAULT_IMAGE_WIDTH = 0;

  /**
   * Absent fields stay null after decode; a reader that wants 0 has to apply these values itself.
   */
  public static final Integer DEFAULT_IMAGE_HEIGHT = 0;

  /**
   * 发送图片消息url
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image_url;

  /**
   * 图片信息宽
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer image_width;

  /**
   * 图片信息高
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer image_height;

  public ImageMsgInfo(String image_url, Integer image_width, Integer image_height) {
    // Delegates with empty unknown fields.
    this(image_url, image_width, image_height, ByteString.EMPTY);
  }

  public ImageMsgInfo(String image_url, Integer image_width, Integer image_height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.image_url = image_url;
    this.image_width = image_width;
    this.image_height = image_height;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.image_url = image_url;
    builder.image_width = image_width;
    builder.image_height = image_height;
    // Carrying unknown fields into the builder lets an edited copy still re-emit them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageMsgInfo)) return false;
    ImageMsgInfo o = (ImageMsgInfo) other;
    // Messages with equal known fields but different unknown-field bytes compare unequal; null on
    // both sides counts as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(image_url, o.image_url)
        && Internal.equals(image_width, o.image_width)
        && Internal.equals(image_height, o.image_height);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each null field contributes 0 at its step, so a message with every field null hashes to
      // the unknown-field hash times 50653, that is 37 cubed.
      result = unknownFields().hashCode();
      result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
      result = result * 37 + (image_width != null ? image_width.hashCode() : 0);
      result = result * 37 + (image_height != null ? image_height.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (image_url != null) builder.append(", image_url=").append(image_url);
    if (image_width != null) builder.append(", image_width=").append(image_width);
    if (image_height != null) builder.append(", image_height=").append(image_height);
    // If nothing is set the buffer is empty, and replace still gives "ImageMsgInfo{}".
    return builder.replace(0, 2, "ImageMsgInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ImageMsgInfo extends ProtoAdapter<ImageMsgInfo> {
    ProtoAdapter_ImageMsgInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageMsgInfo.class);
    }

    @Override
    public int encodedSize(ImageMsgInfo value) {
      // This sum must equal the bytes encode writes, since it becomes the length prefix when the
      // message is nested.
      return (value.image_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.image_url) : 0)
          + (value.image_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.image_width) : 0)
          + (value.image_height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.image_height) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageMsgInfo value) throws IOException {
      if (value.image_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image_url);
      // A negative Integer is sent as an unsigned varint above 2^31 and costs five bytes.
      if (value.image_width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.image_width);
      if (value.image_height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.image_height);
      // Unknown-field bytes go last, exactly as they were kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageMsgInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token has to be returned to endMessage after the loop, or the reader loses track of
      // where this message ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last one wins.
          case 1: builder.image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.image_width(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.image_height(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The peeked wire type picks the raw adapter, so any unrecognised tag can be skipped
            // over and kept without knowing its meaning.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageMsgInfo redact(ImageMsgInfo value) {
      Builder builder = value.newBuilder();
      // All three known fields stay; only unknown fields are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * No required-field checks run in build, so unset fields simply stay null in the message.
   */
  public static final class Builder extends Message.Builder<ImageMsgInfo, Builder> {
    public String image_url;

    public Integer image_width;

    public Integer image_height;

    public Builder() {
    }

    /**
     * 发送图片消息url
     */
    public Builder image_url(String image_url) {
      this.image_url = image_url;
      return this;
    }

    /**
     * 图片信息宽
     */
    public Builder image_width(Integer image_width) {
      this.image_width = image_width;
      return this;
    }

    /**
     * 图片信息高
     */
    public Builder image_height(Integer image_height) {
      this.image_height = image_height;
      return this;
    }

    @Override
    public ImageMsgInfo build() {
      return new ImageMsgInfo(image_url, image_width, image_height, buildUnknownFields());
    }
  }
}
