/*
 * Defines an immutable protobuf message, built on the Wire library, that holds a repeated list of
 * MsgInfo entries under tag 1 and an opaque attach_data byte string under tag 32. Callers fill a
 * Builder and call build(), which passes the values and any collected unknown fields to the
 * constructor. newBuilder() goes the other way, so an existing message can be copied and edited.
 * The nested adapter decodes each tag into a fresh Builder, encodes the known fields followed by
 * the retained unknown bytes, and sizes that output in encodedSize.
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

public final class ServerSendMsgToClientNotify extends Message<ServerSendMsgToClientNotify, ServerSendMsgToClientNotify.Builder> {
  public static final ProtoAdapter<ServerSendMsgToClientNotify> ADAPTER = new ProtoAdapter_ServerSendMsgToClientNotify();

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.MsgInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MsgInfo> msg_infos;

  /**
   * 用于服务器和客户端透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public ServerSendMsgToClientNotify(List<MsgInfo> msg_infos, ByteString attach_data) {
    this(msg_infos, attach_data, ByteString.EMPTY);
  }

  public ServerSendMsgToClientNotify(List<MsgInfo> msg_infos, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is stored as an immutable copy, so later changes to the Builder's list or the
    // caller's list do not reach this message or its cached hash.
    this.msg_infos = Internal.immutableCopyOf("msg_infos", msg_infos);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so adding to builder.msg_infos leaves this message
    // unchanged.
    builder.msg_infos = Internal.copyOf("msg_infos", msg_infos);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ServerSendMsgToClientNotify)) return false;
    ServerSendMsgToClientNotify o = (ServerSendMsgToClientNotify) other;
    // Unknown fields take part in equality, so two messages with the same list and attach_data but
    // different unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(msg_infos, o.msg_infos)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really is 0 recomputes it on every call, which still gives the same
    // answer because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_infos != null ? msg_infos.hashCode() : 1);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_infos != null) builder.append(", msg_infos=").append(msg_infos);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // turns that separator into the type name: ", msg_infos=[]" becomes
    // "ServerSendMsgToClientNotify{msg_infos=[]}".
    return builder.replace(0, 2, "ServerSendMsgToClientNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ServerSendMsgToClientNotify, Builder> {
    public List<MsgInfo> msg_infos;

    public ByteString attach_data;

    public Builder() {
      // Starts with an empty mutable list so decode can append elements without a null check.
      msg_infos = Internal.newMutableList();
    }

    public Builder msg_infos(List<MsgInfo> msg_infos) {
      // Rejects null elements up front; the list is kept as given and is only copied when build()
      // runs.
      Internal.checkElementsNotNull(msg_infos);
      this.msg_infos = msg_infos;
      return this;
    }

    /**
     * 用于服务器和客户端透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public ServerSendMsgToClientNotify build() {
      return new ServerSendMsgToClientNotify(msg_infos, attach_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ServerSendMsgToClientNotify extends ProtoAdapter<ServerSendMsgToClientNotify> {
    ProtoAdapter_ServerSendMsgToClientNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, ServerSendMsgToClientNotify.class);
    }

    @Override
    public int encodedSize(ServerSendMsgToClientNotify value) {
      // Must match encode byte for byte, because an enclosing message uses it for this message's
      // length prefix. For example, a 3-byte attach_data costs 6 bytes: a two-byte key for tag 32,
      // one length byte and 3 data bytes.
      return MsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.msg_infos)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ServerSendMsgToClientNotify value) throws IOException {
      if (value.msg_infos != null) MsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msg_infos);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are written back raw after the known ones, so tags this class does not
      // recognise survive a decode followed by a re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ServerSendMsgToClientNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed to endMessage after the loop so the reader closes exactly this
      // message's bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag 1 may occur many times, and each occurrence decodes one MsgInfo and appends it in
          // wire order.
          case 1: builder.msg_infos.add(MsgInfo.ADAPTER.decode(reader)); break;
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
    public ServerSendMsgToClientNotify redact(ServerSendMsgToClientNotify value) {
      Builder builder = value.newBuilder();
      // Each MsgInfo goes through MsgInfo.ADAPTER's redaction; attach_data is kept as is and
      // unknown fields are dropped.
      Internal.redactElements(builder.msg_infos, MsgInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
