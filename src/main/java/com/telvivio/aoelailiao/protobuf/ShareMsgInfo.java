/*
 * Describes one shared item: which app it came from (ShareAppInfo, tag 1), an unsigned content
 * type code (tag 2), and the content in at most one of three forms (plain text, an ImageMsgInfo or
 * a ShareCardMsgInfo card group, tags 3 to 5). The constructor enforces the one-content rule. The
 * Builder's content setters keep the rule by clearing the other two forms, which lets decode
 * accept any tag order. The adapter sizes, writes, reads and redacts all five fields, handing
 * nested values to their own adapters.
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

public final class ShareMsgInfo extends Message<ShareMsgInfo, ShareMsgInfo.Builder> {
  public static final ProtoAdapter<ShareMsgInfo> ADAPTER = new ProtoAdapter_ShareMsgInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults are constants only; neither constructor nor decode applies them, so a missing content
   * type stays null, not 0.
   */
  public static final Integer DEFAULT_SHARE_CONTENT_TYPE = 0;

  public static final String DEFAULT_CONTENT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.ShareAppInfo#ADAPTER"
  )
  public final ShareAppInfo app_info;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer share_content_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_text;

  @WireField(
      tag = 4,
      adapter = "com.telvivio.aoelailiao.protobuf.ImageMsgInfo#ADAPTER"
  )
  public final ImageMsgInfo image_msg;

  @WireField(
      tag = 5,
      adapter = "com.telvivio.aoelailiao.protobuf.ShareCardMsgInfo#ADAPTER"
  )
  public final ShareCardMsgInfo share_card_msg_info;

  public ShareMsgInfo(ShareAppInfo app_info, Integer share_content_type, String content_text, ImageMsgInfo image_msg, ShareCardMsgInfo share_card_msg_info) {
    this(app_info, share_content_type, content_text, image_msg, share_card_msg_info, ByteString.EMPTY);
  }

  public ShareMsgInfo(ShareAppInfo app_info, Integer share_content_type, String content_text, ImageMsgInfo image_msg, ShareCardMsgInfo share_card_msg_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Enforces the one-content rule on every path, since build() and decode end here too. With
    // builder.content_text = "hi" and builder.image_msg assigned directly, countNonNull returns 2
    // and construction throws IllegalArgumentException. app_info and share_content_type are
    // outside the rule.
    if (Internal.countNonNull(content_text, image_msg, share_card_msg_info) > 1) {
      throw new IllegalArgumentException("at most one of content_text, image_msg, share_card_msg_info may be non-null");
    }
    this.app_info = app_info;
    this.share_content_type = share_content_type;
    this.content_text = content_text;
    this.image_msg = image_msg;
    this.share_card_msg_info = share_card_msg_info;
  }

  /**
   * Copies into the builder's public fields directly, not through the setters, so no clearing
   * runs; the copied state already satisfies the one-content rule.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_info = app_info;
    builder.share_content_type = share_content_type;
    builder.content_text = content_text;
    builder.image_msg = image_msg;
    builder.share_card_msg_info = share_card_msg_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareMsgInfo)) return false;
    ShareMsgInfo o = (ShareMsgInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(app_info, o.app_info)
        && Internal.equals(share_content_type, o.share_content_type)
        && Internal.equals(content_text, o.content_text)
        && Internal.equals(image_msg, o.image_msg)
        && Internal.equals(share_card_msg_info, o.share_card_msg_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_info != null ? app_info.hashCode() : 0);
      result = result * 37 + (share_content_type != null ? share_content_type.hashCode() : 0);
      result = result * 37 + (content_text != null ? content_text.hashCode() : 0);
      result = result * 37 + (image_msg != null ? image_msg.hashCode() : 0);
      result = result * 37 + (share_card_msg_info != null ? share_card_msg_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_info != null) builder.append(", app_info=").append(app_info);
    if (share_content_type != null) builder.append(", share_content_type=").append(share_content_type);
    if (content_text != null) builder.append(", content_text=").append(content_text);
    if (image_msg != null) builder.append(", image_msg=").append(image_msg);
    if (share_card_msg_info != null) builder.append(", share_card_msg_info=").append(share_card_msg_info);
    return builder.replace(0, 2, "ShareMsgInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ShareMsgInfo extends ProtoAdapter<ShareMsgInfo> {
    ProtoAdapter_ShareMsgInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareMsgInfo.class);
    }

    /**
     * Because of the constructor check, at most one of the three content terms is non-zero. Each
     * nested message adds its own size plus its tag key and length prefix.
     */
    @Override
    public int encodedSize(ShareMsgInfo value) {
      return (value.app_info != null ? ShareAppInfo.ADAPTER.encodedSizeWithTag(1, value.app_info) : 0)
          + (value.share_content_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.share_content_type) : 0)
          + (value.content_text != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_text) : 0)
          + (value.image_msg != null ? ImageMsgInfo.ADAPTER.encodedSizeWithTag(4, value.image_msg) : 0)
          + (value.share_card_msg_info != null ? ShareCardMsgInfo.ADAPTER.encodedSizeWithTag(5, value.share_card_msg_info) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order, so only the one set content form reaches the output, followed by
     * the preserved unknown bytes.
     */
    @Override
    public void encode(ProtoWriter writer, ShareMsgInfo value) throws IOException {
      if (value.app_info != null) ShareAppInfo.ADAPTER.encodeWithTag(writer, 1, value.app_info);
      if (value.share_content_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.share_content_type);
      if (value.content_text != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_text);
      if (value.image_msg != null) ImageMsgInfo.ADAPTER.encodeWithTag(writer, 4, value.image_msg);
      if (value.share_card_msg_info != null) ShareCardMsgInfo.ADAPTER.encodeWithTag(writer, 5, value.share_card_msg_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareMsgInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Content goes through the Builder setters. If the input carries both tag 3 and tag 4, the
      // later one clears the earlier, and the message is built with only the last content form
      // instead of failing the constructor check.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_info(ShareAppInfo.ADAPTER.decode(reader)); break;
          case 2: builder.share_content_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.content_text(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.image_msg(ImageMsgInfo.ADAPTER.decode(reader)); break;
          case 5: builder.share_card_msg_info(ShareCardMsgInfo.ADAPTER.decode(reader)); break;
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
     * Recurses into the three nested message fields. content_text and share_content_type are kept
     * as they are, and unknown fields at this level are cleared.
     */
    @Override
    public ShareMsgInfo redact(ShareMsgInfo value) {
      Builder builder = value.newBuilder();
      if (builder.app_info != null) builder.app_info = ShareAppInfo.ADAPTER.redact(builder.app_info);
      if (builder.image_msg != null) builder.image_msg = ImageMsgInfo.ADAPTER.redact(builder.image_msg);
      if (builder.share_card_msg_info != null) builder.share_card_msg_info = ShareCardMsgInfo.ADAPTER.redact(builder.share_card_msg_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public, so assigning them directly bypasses the clearing setters. The one-content
   * rule is then checked only when build() runs the constructor.
   */
  public static final class Builder extends Message.Builder<ShareMsgInfo, Builder> {
    public ShareAppInfo app_info;

    public Integer share_content_type;

    public String content_text;

    public ImageMsgInfo image_msg;

    public ShareCardMsgInfo share_card_msg_info;

    public Builder() {
    }

    public Builder app_info(ShareAppInfo app_info) {
      this.app_info = app_info;
      return this;
    }

    public Builder share_content_type(Integer share_content_type) {
      this.share_content_type = share_content_type;
      return this;
    }

    /**
     * Setting one content form clears the other two to match the constructor rule. Passing null
     * clears all three, leaving the message with no content.
     */
    public Builder content_text(String content_text) {
      this.content_text = content_text;
      this.image_msg = null;
      this.share_card_msg_info = null;
      return this;
    }

    public Builder image_msg(ImageMsgInfo image_msg) {
      this.image_msg = image_msg;
      this.content_text = null;
      this.share_card_msg_info = null;
      return this;
    }

    public Builder share_card_msg_info(ShareCardMsgInfo share_card_msg_info) {
      this.share_card_msg_info = share_card_msg_info;
      this.content_text = null;
      this.image_msg = null;
      return this;
    }

    /**
     * Throws IllegalArgumentException from the constructor when more than one content field was
     * assigned directly.
     */
    @Override
    public ShareMsgInfo build() {
      return new ShareMsgInfo(app_info, share_content_type, content_text, image_msg, share_card_msg_info, super.buildUnknownFields());
    }
  }
}
