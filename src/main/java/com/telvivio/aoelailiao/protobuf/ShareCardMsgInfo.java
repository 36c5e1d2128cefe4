/*
 * Groups share cards into one message: an optional main ShareCardItemInfo under tag 1 and a
 * repeated list of them under tag 2. Each nested entry is sized, written, read and redacted
 * through ShareCardItemInfo.ADAPTER. Builder keeps a mutable list that decode appends to. build()
 * hands that list to the constructor, which sets the field through Internal.immutableCopyOf.
 * ShareMsgInfo embeds this message as one of its content forms.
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
import java.util.List;

import okio.ByteString;

public final class ShareCardMsgInfo extends Message<ShareCardMsgInfo, ShareCardMsgInfo.Builder> {
  public static final ProtoAdapter<ShareCardMsgInfo> ADAPTER = new ProtoAdapter_ShareCardMsgInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.ShareCardItemInfo#ADAPTER"
  )
  public final ShareCardItemInfo share_main_info;

  @WireField(
      tag = 2,
      adapter = "com.telvivio.aoelailiao.protobuf.ShareCardItemInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ShareCardItemInfo> share_card_items;

  public ShareCardMsgInfo(ShareCardItemInfo share_main_info, List<ShareCardItemInfo> share_card_items) {
    this(share_main_info, share_card_items, ByteString.EMPTY);
  }

  public ShareCardMsgInfo(ShareCardItemInfo share_main_info, List<ShareCardItemInfo> share_card_items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.share_main_info = share_main_info;
    this.share_card_items = Internal.immutableCopyOf("share_card_items", share_card_items);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.share_main_info = share_main_info;
    builder.share_card_items = Internal.copyOf("share_card_items", share_card_items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Lists compare element by element in order, so the same cards in a different order make unequal
   * messages; unknown fields also count.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareCardMsgInfo)) return false;
    ShareCardMsgInfo o = (ShareCardMsgInfo) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(share_main_info, o.share_main_info)
        && Internal.equals(share_card_items, o.share_card_items);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (share_main_info != null ? share_main_info.hashCode() : 0);
      result = result * 37 + (share_card_items != null ? share_card_items.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (share_main_info != null) builder.append(", share_main_info=").append(share_main_info);
    if (share_card_items != null) builder.append(", share_card_items=").append(share_card_items);
    return builder.replace(0, 2, "ShareCardMsgInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ShareCardMsgInfo extends ProtoAdapter<ShareCardMsgInfo> {
    ProtoAdapter_ShareCardMsgInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareCardMsgInfo.class);
    }

    /**
     * The repeated adapter sizes each card as its own tag-2 field. An empty list adds 0, and two
     * cards add two tag keys, two length prefixes and both bodies, matching what encode writes.
     */
    @Override
    public int encodedSize(ShareCardMsgInfo value) {
      return (value.share_main_info != null ? ShareCardItemInfo.ADAPTER.encodedSizeWithTag(1, value.share_main_info) : 0)
          + ShareCardItemInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.share_card_items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareCardMsgInfo value) throws IOException {
      if (value.share_main_info != null) ShareCardItemInfo.ADAPTER.encodeWithTag(writer, 1, value.share_main_info);
      if (value.share_card_items != null) ShareCardItemInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.share_card_items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareCardMsgInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each tag-2 occurrence decodes one card and appends it, so cards keep their wire order and
      // duplicates are kept. This relies on the Builder constructor having created the list; a
      // repeated tag 1 replaces the earlier main card.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.share_main_info(ShareCardItemInfo.ADAPTER.decode(reader)); break;
          case 2: builder.share_card_items.add(ShareCardItemInfo.ADAPTER.decode(reader)); break;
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
     * Unlike ShareCardItemInfo, redaction recurses: the main card and each list element on the
     * builder's list are replaced with their redacted forms before unknown fields are cleared.
     */
    @Override
    public ShareCardMsgInfo redact(ShareCardMsgInfo value) {
      Builder builder = value.newBuilder();
      if (builder.share_main_info != null) builder.share_main_info = ShareCardItemInfo.ADAPTER.redact(builder.share_main_info);
      Internal.redactElements(builder.share_card_items, ShareCardItemInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ShareCardMsgInfo, Builder> {
    public ShareCardItemInfo share_main_info;

    public List<ShareCardItemInfo> share_card_items;

    /**
     * Starts with an empty mutable list, so decode can add to it directly and a list that is never
     * set builds as empty rather than null.
     */
    public Builder() {
      share_card_items = Internal.newMutableList();
    }

    public Builder share_main_info(ShareCardItemInfo share_main_info) {
      this.share_main_info = share_main_info;
      return this;
    }

    /**
     * Rejects null elements up front, then keeps the caller's list object itself. Later changes to
     * that list before build() therefore show up in the built message.
     */
    public Builder share_card_items(List<ShareCardItemInfo> share_card_items) {
      Internal.checkElementsNotNull(share_card_items);
      this.share_card_items = share_card_items;
      return this;
    }

    @Override
    public ShareCardMsgInfo build() {
      return new ShareCardMsgInfo(share_main_info, share_card_items, super.buildUnknownFields());
    }
  }
}
