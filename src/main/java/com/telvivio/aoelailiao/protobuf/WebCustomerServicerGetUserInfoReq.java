/*
 * Carries a user-info lookup request and converts it to and from protobuf bytes. The request holds
 * a list of user ids sent as uint32 and an opaque byte field. The constructors or the nested
 * Builder create immutable messages. The adapter writes each id under tag 1, then tag 32, then any
 * unknown fields kept from decoding, and decode rebuilds a Builder from the same tags. encodedSize
 * has to match encode byte for byte, so the two change together.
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

public final class WebCustomerServicerGetUserInfoReq extends Message<WebCustomerServicerGetUserInfoReq, WebCustomerServicerGetUserInfoReq.Builder> {
  public static final ProtoAdapter<WebCustomerServicerGetUserInfoReq> ADAPTER = new ProtoAdapter_WebCustomerServicerGetUserInfoReq();

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 用户id列表
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> uid;

  /**
   * 透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public WebCustomerServicerGetUserInfoReq(List<Integer> uid, ByteString attach_data) {
    this(uid, attach_data, ByteString.EMPTY);
  }

  public WebCustomerServicerGetUserInfoReq(List<Integer> uid, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Only the id list goes through Internal.immutableCopyOf; the ByteString is immutable and is
    // stored as given.
    this.uid = Internal.immutableCopyOf("uid", uid);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = Internal.copyOf("uid", uid);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerGetUserInfoReq)) return false;
    WebCustomerServicerGetUserInfoReq o = (WebCustomerServicerGetUserInfoReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A cached hash of 0 means not computed yet. After the running value is multiplied by 37, a
      // null id list contributes 1 and a null attach_data contributes 0.
      result = result * 37 + (uid != null ? uid.hashCode() : 1);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Drops the leading ", " of the first present field; with no fields present, the empty buffer
    // still becomes the class name followed by {}.
    return builder.replace(0, 2, "WebCustomerServicerGetUserInfoReq{").append('}').toString();
  }

  private static final class ProtoAdapter_WebCustomerServicerGetUserInfoReq extends ProtoAdapter<WebCustomerServicerGetUserInfoReq> {
    ProtoAdapter_WebCustomerServicerGetUserInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerGetUserInfoReq.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerGetUserInfoReq value) {
      // Each id is sized with its own one-byte tag-1 key plus its varint, so ids 5 and 300 take 2
      // and 3 bytes, 5 in all.
      return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.uid)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerGetUserInfoReq value) throws IOException {
      if (value.uid != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.uid);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields go out last and unchanged, so unread tags survive a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerGetUserInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 occurrence appends one id, so ids keep their wire order and duplicates are
          // kept.
          case 1: builder.uid.add(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their encoding and stored on the
            // builder instead of being lost.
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
    public WebCustomerServicerGetUserInfoReq redact(WebCustomerServicerGetUserInfoReq value) {
      // The ids and attach_data pass through unchanged; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<WebCustomerServicerGetUserInfoReq, Builder> {
    public List<Integer> uid;

    public ByteString attach_data;

    public Builder() {
      // Starts with an empty list so decode can add ids without calling the setter.
      uid = Internal.newMutableList();
    }

    /**
     * 用户id列表
     */
    public Builder uid(List<Integer> uid) {
      Internal.checkElementsNotNull(uid);
      // The caller's list is kept by reference after its elements pass the null check, so later
      // edits to it before build() reach the message.
      this.uid = uid;
      return this;
    }

    /**
     * 透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerGetUserInfoReq build() {
      return new WebCustomerServicerGetUserInfoReq(uid, attach_data, buildUnknownFields());
    }
  }
}
