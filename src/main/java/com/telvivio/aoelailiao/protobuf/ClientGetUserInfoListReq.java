/*
 * Carries a batch user lookup request: an ordered list of uid values under repeated tag 1 and
 * opaque attach bytes under tag 32. The message holds the uid list immutably and the Builder holds
 * it mutably; decode appends to the builder's list and build freezes it. The nested adapter writes
 * the uids and attach bytes and keeps unrecognised tags so they are re-encoded unchanged.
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

public final class ClientGetUserInfoListReq extends Message<ClientGetUserInfoListReq, ClientGetUserInfoListReq.Builder> {
  public static final ProtoAdapter<ClientGetUserInfoListReq> ADAPTER = new ProtoAdapter_ClientGetUserInfoListReq();

  private static final long serialVersionUID = 0L;

  /**
   * build does not apply this default; unset attach bytes stay null and are left out when
   * encoding.
   */
  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 用户uid
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> uid;

  /**
   * 附加数据
   */
  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString attach_data;

  public ClientGetUserInfoListReq(List<Integer> uid, ByteString attach_data) {
    this(uid, attach_data, ByteString.EMPTY);
  }

  public ClientGetUserInfoListReq(List<Integer> uid, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Rejects a null list or a null uid; an empty input yields an empty immutable list.
    this.uid = Internal.immutableCopyOf("uid", uid);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable list, so adding uids there leaves this request unchanged.
    builder.uid = Internal.copyOf("uid", uid);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientGetUserInfoListReq)) return false;
    ClientGetUserInfoListReq o = (ClientGetUserInfoListReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached, with 0 meaning not computed. The uid list contributes its
      // order-sensitive List hash, so [1, 2] and [2, 1] hash differently.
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
    // For uids 7 and 9 alone the text is "ClientGetUserInfoListReq{uid=[7, 9]}", the replace
    // swapping the leading ", " for the class name.
    return builder.replace(0, 2, "ClientGetUserInfoListReq{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientGetUserInfoListReq extends ProtoAdapter<ClientGetUserInfoListReq> {
    ProtoAdapter_ClientGetUserInfoListReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientGetUserInfoListReq.class);
    }

    @Override
    public int encodedSize(ClientGetUserInfoListReq value) {
      // The repeated UINT32 adapter sizes one tag-1 key plus a varint per uid, so uids 1 and 300
      // cost 2 + 3 = 5 bytes, and an empty list costs 0. Tag 32 adds a two-byte key.
      return ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(1, value.uid)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientGetUserInfoListReq value) throws IOException {
      // Each uid is written as its own tag 1 field in list order.
      if (value.uid != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 1, value.uid);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientGetUserInfoListReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be returned to endMessage after the loop to leave this message's region of
      // the input.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each uid read under tag 1 is appended, so the list keeps wire order and duplicates are
          // kept.
          case 1: builder.uid.add(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and kept on the
            // builder.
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
    public ClientGetUserInfoListReq redact(ClientGetUserInfoListReq value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are cleared; uids and attach bytes are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClientGetUserInfoListReq, Builder> {
    public List<Integer> uid;

    public ByteString attach_data;

    public Builder() {
      // Starts empty and mutable so decode can append directly and an unset list builds into an
      // empty one.
      uid = Internal.newMutableList();
    }

    /**
     * 用户uid
     */
    public Builder uid(List<Integer> uid) {
      // Rejects a null list or a null uid, then keeps the caller's list object itself.
      Internal.checkElementsNotNull(uid);
      this.uid = uid;
      return this;
    }

    /**
     * 附加数据
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public ClientGetUserInfoListReq build() {
      return new ClientGetUserInfoListReq(uid, attach_data, buildUnknownFields());
    }
  }
}
