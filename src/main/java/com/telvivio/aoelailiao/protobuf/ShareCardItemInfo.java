/*
 * Holds one share card entry, an image value plus three text lines, as an immutable message and
 * converts it to and from protobuf wire format. Instances come from the constructors or from
 * Builder, whose build() passes its fields and collected unknown fields to the full constructor;
 * newBuilder() copies them back for editing. The nested adapter behind ADAPTER sizes, writes and
 * reads tags 1 to 4, and ShareCardMsgInfo reuses it for its main card and its card list.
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
 * 分享卡片相关协议
 */
public final class ShareCardItemInfo extends Message<ShareCardItemInfo, ShareCardItemInfo.Builder> {
  public static final ProtoAdapter<ShareCardItemInfo> ADAPTER = new ProtoAdapter_ShareCardItemInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are constants only: neither the constructors nor decode fill them in, so an
   * absent string field stays null rather than becoming empty.
   */
  public static final String DEFAULT_IMAGE = "";

  public static final String DEFAULT_LINE_ONE = "";

  public static final String DEFAULT_LINE_TWO = "";

  public static final String DEFAULT_LINE_THREE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String line_one;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String line_two;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String line_three;

  public ShareCardItemInfo(String image, String line_one, String line_two, String line_three) {
    this(image, line_one, line_two, line_three, ByteString.EMPTY);
  }

  public ShareCardItemInfo(String image, String line_one, String line_two, String line_three, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.image = image;
    this.line_one = line_one;
    this.line_two = line_two;
    this.line_three = line_three;
  }

  /**
   * Copies every field and the unknown fields into a fresh Builder, so an edited copy can be built
   * without touching this instance; redact starts from this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.image = image;
    builder.line_one = line_one;
    builder.line_two = line_two;
    builder.line_three = line_three;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality, so messages with the same four strings but different
   * unread extra bytes are unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareCardItemInfo)) return false;
    ShareCardItemInfo o = (ShareCardItemInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(image, o.image)
        && Internal.equals(line_one, o.line_one)
        && Internal.equals(line_two, o.line_two)
        && Internal.equals(line_three, o.line_three);
  }

  /**
   * Caches the result in the inherited hashCode field, which works because all fields are final; a
   * hash that comes out as 0 is recomputed on each call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (line_one != null ? line_one.hashCode() : 0);
      result = result * 37 + (line_two != null ? line_two.hashCode() : 0);
      result = result * 37 + (line_three != null ? line_three.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Null fields are skipped and each present one adds a leading ", ". replace(0, 2, ...) swaps the
   * first separator for the prefix, so image a and line_one b give ShareCardItemInfo{image=a,
   * line_one=b}. With all fields null, replace clamps to the empty builder and yields
   * ShareCardItemInfo{}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (image != null) builder.append(", image=").append(image);
    if (line_one != null) builder.append(", line_one=").append(line_one);
    if (line_two != null) builder.append(", line_two=").append(line_two);
    if (line_three != null) builder.append(", line_three=").append(line_three);
    return builder.replace(0, 2, "ShareCardItemInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ShareCardItemInfo extends ProtoAdapter<ShareCardItemInfo> {
    ProtoAdapter_ShareCardItemInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareCardItemInfo.class);
    }

    /**
     * Must match encode byte for byte because a parent writes this size as the length prefix. A
     * present string costs its tag key, a length varint and its UTF-8 bytes, so image "abc" adds 1
     * + 1 + 3 = 5; null fields add nothing.
     */
    @Override
    public int encodedSize(ShareCardItemInfo value) {
      return (value.image != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.image) : 0)
          + (value.line_one != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.line_one) : 0)
          + (value.line_two != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.line_two) : 0)
          + (value.line_three != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.line_three) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareCardItemInfo value) throws IOException {
      if (value.image != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image);
      if (value.line_one != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.line_one);
      if (value.line_two != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.line_two);
      if (value.line_three != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.line_three);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads until nextTag returns -1 at the end of this message. A repeated tag overwrites the
     * earlier builder value, so the last occurrence wins.
     */
    @Override
    public ShareCardItemInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.image(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.line_one(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.line_two(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.line_three(ProtoAdapter.STRING.decode(reader)); break;
          // Tags other than 1 to 4 are read with the raw adapter for their wire type and kept on
          // the builder, so re-encoding writes them back.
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

    /**
     * No field is marked for redaction here, so only the unknown fields are dropped and the four
     * strings pass through unchanged.
     */
    @Override
    public ShareCardItemInfo redact(ShareCardItemInfo value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ShareCardItemInfo, Builder> {
    public String image;

    public String line_one;

    public String line_two;

    public String line_three;

    public Builder() {
    }

    public Builder image(String image) {
      this.image = image;
      return this;
    }

    public Builder line_one(String line_one) {
      this.line_one = line_one;
      return this;
    }

    public Builder line_two(String line_two) {
      this.line_two = line_two;
      return this;
    }

    public Builder line_three(String line_three) {
      this.line_three = line_three;
      return this;
    }

    @Override
    public ShareCardItemInfo build() {
      return new ShareCardItemInfo(image, line_one, line_two, line_three, super.buildUnknownFields());
    }
  }
}
