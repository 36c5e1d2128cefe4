/*
 * Holds one video description as an immutable Wire protobuf message with nine optional fields,
 * where a null field means the field is absent. Instances are made through the constructors or the
 * nested Builder, and newBuilder copies an instance back into a Builder for editing. The nested
 * adapter converts between instances and protobuf bytes: encode writes each non-null field under
 * its tag and then any unknown fields, and decode fills a Builder tag by tag and then builds.
 * equals, hashCode and toString treat null fields the same way encoding does, as absent.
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
 * Video
 */
public final class VideoMsgInfo extends Message<VideoMsgInfo, VideoMsgInfo.Builder> {
  /**
   * Single adapter handed to every instance through the constructor; callers encode and decode
   * through it, for example ADAPTER.decode(bytes).
   */
  public static final ProtoAdapter<VideoMsgInfo> ADAPTER = new ProtoAdapter_VideoMsgInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither decode nor the constructors apply these DEFAULT_ values, so a field missing from the
   * input stays null and a reader must substitute the default itself.
   */
  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_IMAGE_URL = "";

  public static final Integer DEFAULT_DURATION = 0;

  public static final String DEFAULT_FORMAT = "";

  public static final Integer DEFAULT_WEIGHT = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_SIZE = 0;

  public static final String DEFAULT_EXTRA = "";

  /**
   * 视频地址*
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 视频名称*
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 视频封面*
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image_url;

  /**
   * 视频时长*
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer duration;

  /**
   * 视频格式*
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String format;

  /**
   * 视频宽*
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer weight;

  /**
   * 视频高*
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer height;

  /**
   * 视频大小*
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer size;

  /**
   * 保留扩展字段*
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  public VideoMsgInfo(String url, String name, String image_url, Integer duration, String format,
      Integer weight, Integer height, Integer size, String extra) {
    this(url, name, image_url, duration, format, weight, height, size, extra, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no null or range checks, so any field may be null;
   * unknownFields goes to the superclass and is written out again by encode.
   */
  public VideoMsgInfo(String url, String name, String image_url, Integer duration, String format,
      Integer weight, Integer height, Integer size, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.name = name;
    this.image_url = image_url;
    this.duration = duration;
    this.format = format;
    this.weight = weight;
    this.height = height;
    this.size = size;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.name = name;
    builder.image_url = image_url;
    builder.duration = duration;
    builder.format = format;
    builder.weight = weight;
    builder.height = height;
    builder.size = size;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoMsgInfo)) return false;
    VideoMsgInfo o = (VideoMsgInfo) other;
    // Unknown fields take part in equality, so two decoded messages with the same known fields but
    // different unrecognised tags are not equal; Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(name, o.name)
        && Internal.equals(image_url, o.image_url)
        && Internal.equals(duration, o.duration)
        && Internal.equals(format, o.format)
        && Internal.equals(weight, o.weight)
        && Internal.equals(height, o.height)
        && Internal.equals(size, o.size)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, null counting as 0, so field
      // order matters: starting from 0, field hashes 1 and 2 give (0*37+1)*37+2 = 39.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (format != null ? format.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
    // first separator for the prefix: url=a and size=5 give ", url=a, size=5" and then
    // "VideoMsgInfo{url=a, size=5}". With every field null the buffer is empty, replace clamps its
    // end to length 0, and the result is "VideoMsgInfo{}".
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (name != null) builder.append(", name=").append(name);
    if (image_url != null) builder.append(", image_url=").append(image_url);
    if (duration != null) builder.append(", duration=").append(duration);
    if (format != null) builder.append(", format=").append(format);
    if (weight != null) builder.append(", weight=").append(weight);
    if (height != null) builder.append(", height=").append(height);
    if (size != null) builder.append(", size=").append(size);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "VideoMsgInfo{").append('}').toString();
  }

  /**
   * Mutable builder whose public fields can be set directly or through the chaining setters;
   * neither the setters nor build check anything, so any combination, all null included, is
   * accepted.
   */
  public static final class Builder extends Message.Builder<VideoMsgInfo, Builder> {
    public String url;

    public String name;

    public String image_url;

    public Integer duration;

    public String format;

    public Integer weight;

    public Integer height;

    public Integer size;

    public String extra;

    public Builder() {
    }

    /**
     * 视频地址*
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 视频名称*
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 视频封面*
     */
    public Builder image_url(String image_url) {
      this.image_url = image_url;
      return this;
    }

    /**
     * 视频时长*
     */
    public Builder duration(Integer duration) {
      this.duration = duration;
      return this;
    }

    /**
     * 视频格式*
     */
    public Builder format(String format) {
      this.format = format;
      return this;
    }

    /**
     * 视频宽*
     */
    public Builder weight(Integer weight) {
      this.weight = weight;
      return this;
    }

    /**
     * 视频高*
     */
    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    /**
     * 视频大小*
     */
    public Builder size(Integer size) {
      this.size = size;
      return this;
    }

    /**
     * 保留扩展字段*
     */
    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public VideoMsgInfo build() {
      // buildUnknownFields returns what addUnknownField gathered during decode or what newBuilder
      // copied in with addUnknownFields.
      return new VideoMsgInfo(url, name, image_url, duration, format, weight, height, size, extra, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoMsgInfo extends ProtoAdapter<VideoMsgInfo> {
    ProtoAdapter_VideoMsgInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoMsgInfo.class);
    }

    @Override
    public int encodedSize(VideoMsgInfo value) {
      // The sum must equal exactly what encode writes, because an enclosing message uses it as
      // this message's length prefix; for tags 1 to 15 the key is one byte, so url "abc" costs 1 +
      // 1 + 3 = 5 bytes and duration 300 costs 1 + 2 = 3.
      return (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.url) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.image_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.image_url) : 0)
          + (value.duration != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.duration) : 0)
          + (value.format != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.format) : 0)
          + (value.weight != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.weight) : 0)
          + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.height) : 0)
          + (value.size != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.size) : 0)
          + (value.extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.extra) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoMsgInfo value) throws IOException {
      // Null fields are skipped entirely, while an empty string or 0 is still written, so the
      // receiver can tell an explicit "" or 0 from an absent field.
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.image_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.image_url);
      if (value.duration != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.duration);
      if (value.format != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.format);
      if (value.weight != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.weight);
      if (value.height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.height);
      if (value.size != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.size);
      if (value.extra != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.extra);
      // Unknown fields go last as raw bytes that already carry their own keys, so fields this
      // class does not know survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoMsgInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read so the reader stops at this message's end
      // when it is nested in a larger stream; endMessage needs the same token back.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a tag seen twice calls the
      // setter again, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.duration(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.format(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.weight(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.height(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.size(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          // Tags other than 1 to 9 are read according to their wire encoding and stored in the
          // builder, so they reach unknownFields rather than being dropped.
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
    public VideoMsgInfo redact(VideoMsgInfo value) {
      // Only unknown fields are removed; no known field here is marked for redaction, so url,
      // extra and every other known field stay in the result.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
