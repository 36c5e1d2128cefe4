/*
 * Holds nine optional share settings as an immutable protobuf message with field tags 1 to 9: a
 * type, a title, an image, content, a web link, an iOS app link, an Android app link, a deadline,
 * and a nested AppInfoInOpenPlatform. The nested Builder gathers the values, and its build passes
 * them, with any unknown fields it collected, to the full constructor. The private adapter held in
 * ADAPTER measures, writes and reads the wire form. Its decode fills a Builder tag by tag, its
 * encode writes each non-null field in tag order followed by the unknown bytes, and its redact
 * removes unknown data. A null field means the field is absent and is left off the wire.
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
 * 分享时用户自定义分享内容
 */
public final class ShareUserCustomInfo extends Message<ShareUserCustomInfo, ShareUserCustomInfo.Builder> {
  /**
   * This one adapter instance serves every encode and decode of this type, and the full
   * constructor hands it to the Message superclass. The WireField annotation on share_app_info
   * names AppInfoInOpenPlatform's adapter in the same way.
   */
  public static final ProtoAdapter<ShareUserCustomInfo> ADAPTER = new ProtoAdapter_ShareUserCustomInfo();

  private static final long serialVersionUID = 0L;

  /**
   * No code in this class reads the DEFAULT_ constants: the constructors, build and decode all
   * leave an unset field null instead of filling in these values.
   */
  public static final Integer DEFAULT_SHARE_TYPE = 0;

  public static final String DEFAULT_SHARE_TITLE = "";

  public static final String DEFAULT_SHARE_IMAGE = "";

  public static final String DEFAULT_SHARE_CONTENT = "";

  public static final String DEFAULT_SHARE_HTTP_URL = "";

  public static final String DEFAULT_SHARE_APP_IOS_SCHEME_URL = "";

  public static final String DEFAULT_SHARE_APP_AND_SCHEME_URL = "";

  public static final Integer DEFAULT_SHARE_DEADLINE_TIME = 0;

  /**
   * 分享类型，默认为0
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
  )
  public final Integer share_type;

  /**
   * 分享标题
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String share_title;

  /**
   * 分享图标
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String share_image;

  /**
   * 分享内容
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String share_content;

  /**
   * 分享的http链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String share_http_url;

  /**
   * 分享到iOS应用的跳转链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String share_app_ios_scheme_url;

  /**
   * 分享到Android应用的跳转链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String share_app_and_scheme_url;

  /**
   * 分享截至时间
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 8
  )
  public final Integer share_deadline_time;

  /**
   * 分享的应用信息
   */
  @WireField(
      adapter = "com.telvivio.aoelailiao.protobuf.AppInfoInOpenPlatform#ADAPTER",
      tag = 9
  )
  public final AppInfoInOpenPlatform share_app_info;

  /**
   * Builds a message with no unknown fields. Any argument may be null, which marks that field
   * absent so it is not encoded.
   */
  public ShareUserCustomInfo(Integer share_type, String share_title, String share_image, String share_content, String share_http_url, String share_app_ios_scheme_url, String share_app_and_scheme_url, Integer share_deadline_time, AppInfoInOpenPlatform share_app_info) {
    this(share_type, share_title, share_image, share_content, share_http_url, share_app_ios_scheme_url, share_app_and_scheme_url, share_deadline_time, share_app_info, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not know; build and decode pass what
   * they collected so those bytes survive a round trip.
   */
  public ShareUserCustomInfo(Integer share_type, String share_title, String share_image, String share_content, String share_http_url, String share_app_ios_scheme_url, String share_app_and_scheme_url, Integer share_deadline_time, AppInfoInOpenPlatform share_app_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.share_type = share_type;
    this.share_title = share_title;
    this.share_image = share_image;
    this.share_content = share_content;
    this.share_http_url = share_http_url;
    this.share_app_ios_scheme_url = share_app_ios_scheme_url;
    this.share_app_and_scheme_url = share_app_and_scheme_url;
    this.share_deadline_time = share_deadline_time;
    this.share_app_info = share_app_info;
  }

  /**
   * Returns a Builder preloaded with this message's values and unknown fields, so a caller can
   * change one field and build a new message. The share_app_info reference is handed over as is,
   * not rebuilt.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.share_type = share_type;
    builder.share_title = share_title;
    builder.share_image = share_image;
    builder.share_content = share_content;
    builder.share_http_url = share_http_url;
    builder.share_app_ios_scheme_url = share_app_ios_scheme_url;
    builder.share_app_and_scheme_url = share_app_and_scheme_url;
    builder.share_deadline_time = share_deadline_time;
    builder.share_app_info = share_app_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareUserCustomInfo)) return false;
    ShareUserCustomInfo o = (ShareUserCustomInfo) other;
    // Unknown fields are compared too, so two messages with identical known fields but different
    // unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(share_type, o.share_type)
        && Internal.equals(share_title, o.share_title)
        && Internal.equals(share_image, o.share_image)
        && Internal.equals(share_content, o.share_content)
        && Internal.equals(share_http_url, o.share_http_url)
        && Internal.equals(share_app_ios_scheme_url, o.share_app_ios_scheme_url)
        && Internal.equals(share_app_and_scheme_url, o.share_app_and_scheme_url)
        && Internal.equals(share_deadline_time, o.share_deadline_time)
        && Internal.equals(share_app_info, o.share_app_info);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or 0 for null, so field order
      // affects the result: with running value r, a share_type of 5 gives r*37+5.
      result = result * 37 + (share_type != null ? share_type.hashCode() : 0);
      result = result * 37 + (share_title != null ? share_title.hashCode() : 0);
      result = result * 37 + (share_image != null ? share_image.hashCode() : 0);
      result = result * 37 + (share_content != null ? share_content.hashCode() : 0);
      result = result * 37 + (share_http_url != null ? share_http_url.hashCode() : 0);
      result = result * 37 + (share_app_ios_scheme_url != null ? share_app_ios_scheme_url.hashCode() : 0);
      result = result * 37 + (share_app_and_scheme_url != null ? share_app_and_scheme_url.hashCode() : 0);
      result = result * 37 + (share_deadline_time != null ? share_deadline_time.hashCode() : 0);
      result = result * 37 + (share_app_info != null ? share_app_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (share_type != null) builder.append(", share_type=").append(share_type);
    if (share_title != null) builder.append(", share_title=").append(share_title);
    if (share_image != null) builder.append(", share_image=").append(share_image);
    if (share_content != null) builder.append(", share_content=").append(share_content);
    if (share_http_url != null) builder.append(", share_http_url=").append(share_http_url);
    if (share_app_ios_scheme_url != null) builder.append(", share_app_ios_scheme_url=").append(share_app_ios_scheme_url);
    if (share_app_and_scheme_url != null) builder.append(", share_app_and_scheme_url=").append(share_app_and_scheme_url);
    if (share_deadline_time != null) builder.append(", share_deadline_time=").append(share_deadline_time);
    if (share_app_info != null) builder.append(", share_app_info=").append(share_app_info);
    // Each present field appends a leading ", name=value", and replace(0, 2, ...) swaps the first
    // ", " for the type name and brace. With only share_type 1 set this gives
    // ShareUserCustomInfo{share_type=1}; with nothing set, the empty buffer becomes
    // ShareUserCustomInfo{}.
    return builder.replace(0, 2, "ShareUserCustomInfo{").append('}').toString();
  }

  /**
   * The wire type is LENGTH_DELIMITED, so when this message is nested inside another it is written
   * as a length-prefixed block.
   */
  private static final class ProtoAdapter_ShareUserCustomInfo extends ProtoAdapter<ShareUserCustomInfo> {
    ProtoAdapter_ShareUserCustomInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareUserCustomInfo.class);
    }

    @Override
    public int encodedSize(ShareUserCustomInfo value) {
      // This size is used as the length prefix when the message is nested, so it must mirror
      // encode exactly, including the null checks and the unknown-field tail. A non-null zero
      // still counts: share_type 0 costs one tag byte plus one varint byte, 2 bytes in all, while
      // share_type 300 needs a two-byte varint, 3 bytes in all.
      return (value.share_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.share_type) : 0)
          + (value.share_title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.share_title) : 0)
          + (value.share_image != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.share_image) : 0)
          + (value.share_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.share_content) : 0)
          + (value.share_http_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.share_http_url) : 0)
          + (value.share_app_ios_scheme_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.share_app_ios_scheme_url) : 0)
          + (value.share_app_and_scheme_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.share_app_and_scheme_url) : 0)
          + (value.share_deadline_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.share_deadline_time) : 0)
          + (value.share_app_info != null ? AppInfoInOpenPlatform.ADAPTER.encodedSizeWithTag(9, value.share_app_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareUserCustomInfo value) throws IOException {
      // Fields go out in ascending tag order and a null field writes nothing, so a field set to 0
      // is still sent while an unset one is not.
      if (value.share_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.share_type);
      if (value.share_title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.share_title);
      if (value.share_image != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.share_image);
      if (value.share_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.share_content);
      if (value.share_http_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.share_http_url);
      if (value.share_app_ios_scheme_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.share_app_ios_scheme_url);
      if (value.share_app_and_scheme_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.share_app_and_scheme_url);
      if (value.share_deadline_time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.share_deadline_time);
      if (value.share_app_info != null) AppInfoInOpenPlatform.ADAPTER.encodeWithTag(writer, 9, value.share_app_info);
      // Unknown fields captured during decode are appended after the known fields as their
      // original raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareUserCustomInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop so reading stops at this message's length
      // boundary, where nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag appears more than once, each setter call replaces the earlier value, so the
          // last occurrence wins; this includes the nested share_app_info.
          case 1: builder.share_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.share_title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.share_image(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.share_content(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.share_http_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.share_app_ios_scheme_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.share_app_and_scheme_url(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.share_deadline_time(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.share_app_info(AppInfoInOpenPlatform.ADAPTER.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and stored in the
          // builder, so those fields are written back unchanged on encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build also turns the collected unknown fields into the byte string stored on the message.
      return builder.build();
    }

    /**
     * Copies the message, redacts the nested app info through its own adapter, and drops the
     * unknown fields. None of the WireField annotations here marks a field for redaction, so the
     * scalar and string fields are kept as they are.
     */
    @Override
    public ShareUserCustomInfo redact(ShareUserCustomInfo value) {
      Builder builder = value.newBuilder();
      if (builder.share_app_info != null) builder.share_app_info = AppInfoInOpenPlatform.ADAPTER.redact(builder.share_app_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The public fields can be set directly or through the chaining setters, and no setter checks
   * its argument. build can be called more than once, and each call makes a new message from the
   * current values.
   */
  public static final class Builder extends Message.Builder<ShareUserCustomInfo, Builder> {
    public Integer share_type;

    public String share_title;

    public String share_image;

    public String share_content;

    public String share_http_url;

    public String share_app_ios_scheme_url;

    public String share_app_and_scheme_url;

    public Integer share_deadline_time;

    public AppInfoInOpenPlatform share_app_info;

    public Builder() {
    }

    /**
     * 分享类型，默认为0
     */
    public Builder share_type(Integer share_type) {
      this.share_type = share_type;
      return this;
    }

    /**
     * 分享标题
     */
    public Builder share_title(String share_title) {
      this.share_title = share_title;
      return this;
    }

    /**
     * 分享图标
     */
    public Builder share_image(String share_image) {
      this.share_image = share_image;
      return this;
    }

    /**
     * 分享内容
     */
    public Builder share_content(String share_content) {
      this.share_content = share_content;
      return this;
    }

    /**
     * 分享的http链接
     */
    public Builder share_http_url(String share_http_url) {
      this.share_http_url = share_http_url;
      return this;
    }

    /**
     * 分享到iOS应用的跳转链接
     */
    public Builder share_app_ios_scheme_url(String share_app_ios_scheme_url) {
      this.share_app_ios_scheme_url = share_app_ios_scheme_url;
      return this;
    }

    /**
     * 分享到Android应用的跳转链接
     */
    public Builder share_app_and_scheme_url(String share_app_and_scheme_url) {
      this.share_app_and_scheme_url = share_app_and_scheme_url;
      return this;
    }

    /**
     * 分享截至时间
     */
    public Builder share_deadline_time(Integer share_deadline_time) {
      this.share_deadline_time = share_deadline_time;
      return this;
    }

    /**
     * 分享的应用信息
     */
    public Builder share_app_info(AppInfoInOpenPlatform share_app_info) {
      this.share_app_info = share_app_info;
      return this;
    }

    @Override
    public ShareUserCustomInfo build() {
      // Takes a snapshot of the current fields plus the unknown fields gathered by addUnknownField
      // or addUnknownFields. The built message's fields are final, so later changes to the builder
      // do not reach it.
      return new ShareUserCustomInfo(share_type, share_title, share_image, share_content, share_http_url, share_app_ios_scheme_url, share_app_and_scheme_url, share_deadline_time, share_app_info, buildUnknownFields());
    }
  }
}
