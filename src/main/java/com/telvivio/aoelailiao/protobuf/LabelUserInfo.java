/*
 * Links one LabelInfo, nested at tag 1, to a repeated list of unsigned 32-bit user ids at tag 2,
 * as a Wire protocol-buffer message. The constructor freezes the list into an immutable copy,
 * while the Builder holds a plain mutable list so decode can append ids one at a time. Encoding
 * delegates the nested part to LabelInfo.ADAPTER, so a change to LabelInfo's wire layout flows
 * through here. Redaction also recurses into the nested label, and unknown tags at this level are
 * retained across decode and encode.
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

public final class LabelUserInfo extends Message<LabelUserInfo, LabelUserInfo.Builder> {
  public static final ProtoAdapter<LabelUserInfo> ADAPTER = new ProtoAdapter_LabelUserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * 标签信息
   */
  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.LabelInfo#ADAPTER"
  )
  public final LabelInfo label_info;

  /**
   * 拥有改标签的用户ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> user_id;

  public LabelUserInfo(LabelInfo label_info, List<Integer> user_id) {
    this(label_info, user_id, ByteString.EMPTY);
  }

  public LabelUserInfo(LabelInfo label_info, List<Integer> user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.label_info = label_info;
    // The message keeps its own immutable copy of the list, so later changes to the caller's list
    // do not reach it.
    this.user_id = Internal.immutableCopyOf("user_id", user_id);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.label_info = label_info;
    // The builder gets a fresh mutable copy, so adding ids to it leaves this message's list
    // intact.
    builder.user_id = Internal.copyOf("user_id", user_id);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LabelUserInfo)) return false;
    LabelUserInfo o = (LabelUserInfo) other;
    // List equality is element by element in order, so the same ids in a different order make the
    // messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(label_info, o.label_info)
        && Internal.equals(user_id, o.user_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (label_info != null ? label_info.hashCode() : 0);
      // A null list contributes 1 to the hash rather than 0.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (label_info != null) builder.append(", label_info=").append(label_info);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    return builder.replace(0, 2, "LabelUserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LabelUserInfo, Builder> {
    public LabelInfo label_info;

    public List<Integer> user_id;

    public Builder() {
      // decode appends straight to this list, so it has to exist before the first tag 2 arrives.
      user_id = Internal.newMutableList();
    }

    /**
     * 标签信息
     */
    public Builder label_info(LabelInfo label_info) {
      this.label_info = label_info;
      return this;
    }

    /**
     * 拥有改标签的用户ID
     */
    public Builder user_id(List<Integer> user_id) {
      // Null elements are rejected before the list is stored, and the caller's list is then kept
      // as is rather than copied, so later edits to it show up here until build() copies it.
      Internal.checkElementsNotNull(user_id);
      this.user_id = user_id;
      return this;
    }

    @Override
    public LabelUserInfo build() {
      return new LabelUserInfo(label_info, user_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LabelUserInfo extends ProtoAdapter<LabelUserInfo> {
    ProtoAdapter_LabelUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, LabelUserInfo.class);
    }

    @Override
    public int encodedSize(LabelUserInfo value) {
      // Each id is written with its own tag, so for ids [1, 300] the size is (1 key + 1 varint) +
      // (1 key + 2 varint) = 5 bytes, and an empty list adds 0.
      return (value.label_info != null ? LabelInfo.ADAPTER.encodedSizeWithTag(1, value.label_info) : 0)
          + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(2, value.user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LabelUserInfo value) throws IOException {
      if (value.label_info != null) LabelInfo.ADAPTER.encodeWithTag(writer, 1, value.label_info);
      if (value.user_id != null) ProtoAdapter.UINT32.asRepeated().encodeWithTag(writer, 2, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LabelUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested label is length-delimited and decoded inside its own bounds by
          // LabelInfo.ADAPTER; a second tag 1 replaces the first.
          case 1: builder.label_info(LabelInfo.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 2 appends exactly one id, so ids keep their wire order and
          // duplicates are kept.
          case 2: builder.user_id.add(ProtoAdapter.UINT32.decode(reader)); break;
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
    public LabelUserInfo redact(LabelUserInfo value) {
      Builder builder = value.newBuilder();
      // The nested label is redacted first, so unknown bytes are dropped at both levels while the
      // ids stay unchanged.
      if (builder.label_info != null) builder.label_info = LabelInfo.ADAPTER.redact(builder.label_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
