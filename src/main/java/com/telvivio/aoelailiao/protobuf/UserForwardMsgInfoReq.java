/*
 * Describes a forward request as an immutable Wire protobuf message with a type code, a repeated
 * list of unsigned 64-bit message IDs, a repeated list of UserForwardContent targets and opaque
 * attachment bytes. The constructor copies both lists into immutable lists. The Builder starts
 * with empty mutable lists, which its setters replace and decode appends to directly. The static
 * ADAPTER writes scalar fields only when they are non-null, writes each list element as its own
 * tagged entry, and hands nested targets to UserForwardContent.ADAPTER. newBuilder returns mutable
 * copies of the lists, so editing a builder leaves the message it came from unchanged.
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

public final class UserForwardMsgInfoReq extends Message<UserForwardMsgInfoReq, UserForwardMsgInfoReq.Builder> {
  public static final ProtoAdapter<UserForwardMsgInfoReq> ADAPTER = new ProtoAdapter_UserForwardMsgInfoReq();

  private static final long serialVersionUID = 0L;

  /**
   * Callers may use these defaults; decode leaves absent scalar fields null and does not
   * substitute these values.
   */
  public static final Integer DEFAULT_FORWARD_TYPE = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer forward_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> forward_msg_ids;

  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.UserForwardContent#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserForwardContent> forward_msg;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public UserForwardMsgInfoReq(Integer forward_type, List<Long> forward_msg_ids, List<UserForwardContent> forward_msg, ByteString attach_data) {
    this(forward_type, forward_msg_ids, forward_msg, attach_data, ByteString.EMPTY);
  }

  public UserForwardMsgInfoReq(Integer forward_type, List<Long> forward_msg_ids, List<UserForwardContent> forward_msg, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.forward_type = forward_type;
    // immutableCopyOf takes a snapshot, so later edits to the builder's list do not reach the
    // built message; the name labels the error if the list is null.
    this.forward_msg_ids = Internal.immutableCopyOf("forward_msg_ids", forward_msg_ids);
    this.forward_msg = Internal.immutableCopyOf("forward_msg", forward_msg);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.forward_type = forward_type;
    // These are mutable copies, so entries can be added to or removed from the builder without
    // touching this message's immutable lists.
    builder.forward_msg_ids = Internal.copyOf("forward_msg_ids", forward_msg_ids);
    builder.forward_msg = Internal.copyOf("forward_msg", forward_msg);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserForwardMsgInfoReq)) return false;
    UserForwardMsgInfoReq o = (UserForwardMsgInfoReq) other;
    // List equality depends on order, so IDs [1, 2] and [2, 1] make two messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(forward_type, o.forward_type)
        && Internal.equals(forward_msg_ids, o.forward_msg_ids)
        && Internal.equals(forward_msg, o.forward_msg)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (forward_type != null ? forward_type.hashCode() : 0);
      // An empty list hashes to 1 under the List contract, the same value as the null fallback
      // used here.
      result = result * 37 + (forward_msg_ids != null ? forward_msg_ids.hashCode() : 1);
      result = result * 37 + (forward_msg != null ? forward_msg.hashCode() : 1);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (forward_type != null) builder.append(", forward_type=").append(forward_type);
    // The lists print even when empty, so a message with only empty lists shows
    // UserForwardMsgInfoReq{forward_msg_ids=[], forward_msg=[]}.
    if (forward_msg_ids != null) builder.append(", forward_msg_ids=").append(forward_msg_ids);
    if (forward_msg != null) builder.append(", forward_msg=").append(forward_msg);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "UserForwardMsgInfoReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserForwardMsgInfoReq, Builder> {
    public Integer forward_type;

    public List<Long> forward_msg_ids;

    public List<UserForwardContent> forward_msg;

    public ByteString attach_data;

    public Builder() {
      // Starting with empty mutable lists lets decode append elements with add instead of going
      // through the setters.
      forward_msg_ids = Internal.newMutableList();
      forward_msg = Internal.newMutableList();
    }

    public Builder forward_type(Integer forward_type) {
      this.forward_type = forward_type;
      return this;
    }

    public Builder forward_msg_ids(List<Long> forward_msg_ids) {
      // This rejects a list containing null elements, then keeps the caller's list by reference,
      // so changes the caller makes to it before build still show up in the message.
      Internal.checkElementsNotNull(forward_msg_ids);
      this.forward_msg_ids = forward_msg_ids;
      return this;
    }

    public Builder forward_msg(List<UserForwardContent> forward_msg) {
      Internal.checkElementsNotNull(forward_msg);
      this.forward_msg = forward_msg;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public UserForwardMsgInfoReq build() {
      // The constructor copies the lists, so the builder can keep being edited and built again
      // without changing messages built earlier.
      return new UserForwardMsgInfoReq(forward_type, forward_msg_ids, forward_msg, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserForwardMsgInfoReq extends ProtoAdapter<UserForwardMsgInfoReq> {
    ProtoAdapter_UserForwardMsgInfoReq() {
      super(FieldEncoding.LENGTH_DELIMITED, UserForwardMsgInfoReq.class);
    }

    @Override
    public int encodedSize(UserForwardMsgInfoReq value) {
      // Each repeated element costs its own key plus its value. forward_msg_ids [7, 300] costs
      // (1+1) + (1+2) = 5 bytes, and an empty list costs 0.
      return (value.forward_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.forward_type) : 0)
          + ProtoAdapter.UINT64.asRepeated().encodedSizeWithTag(2, value.forward_msg_ids)
          + UserForwardContent.ADAPTER.asRepeated().encodedSizeWithTag(3, value.forward_msg)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserForwardMsgInfoReq value) throws IOException {
      if (value.forward_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.forward_type);
      if (value.forward_msg_ids != null) ProtoAdapter.UINT64.asRepeated().encodeWithTag(writer, 2, value.forward_msg_ids);
      // Each target is written as a tag-3 length-delimited entry that holds UserForwardContent's
      // own encoding.
      if (value.forward_msg != null) UserForwardContent.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.forward_msg);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserForwardMsgInfoReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.forward_type(ProtoAdapter.UINT32.decode(reader)); break;
          // Each tag-2 or tag-3 entry adds one element, so the order of each list follows the
          // order of its entries on the wire.
          case 2: builder.forward_msg_ids.add(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.forward_msg.add(UserForwardContent.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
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
    public UserForwardMsgInfoReq redact(UserForwardMsgInfoReq value) {
      // newBuilder supplies mutable list copies, so redactElements can replace entries in place
      // without altering value.
      Builder builder = value.newBuilder();
      // Each nested target is passed through its own adapter's redact, which drops its unknown
      // fields, and then this message's unknown fields are cleared.
      Internal.redactElements(builder.forward_msg, UserForwardContent.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
