/*
 * Defines the notice of a user's online state sent toward a client: a Wire protobuf message with a
 * nested UserInfo at tag 1 and raw attach_data bytes at tag 32. Its field tags and types match
 * UserOnlineStateNotifyReq, so bytes encoded from one decode into the other. Values are immutable
 * and are edited only through the Builder returned by newBuilder. ADAPTER is the single entry for
 * sizing, encoding, decoding and redaction, and encode and encodedSize must stay in step field for
 * field.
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

public final class UserOnlineStateNotifyToClient extends Message<UserOnlineStateNotifyToClient, UserOnlineStateNotifyToClient.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<UserOnlineStateNotifyToClient> ADAPTER = new ProtoAdapter_UserOnlineStateNotifyToClient();

  /**
   * A decoded message lacking tag 32 has attach_data null, not this empty value, since neither the
   * constructor nor decode fills it in.
   */
  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 用户状态信息
   */
  @WireField(
      tag = 1,
      adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER"
  )
  public final UserInfo user_online_state;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public UserOnlineStateNotifyToClient(UserInfo user_online_state, ByteString attach_data) {
    // This two-argument form starts with no unknown fields; to carry retained unknown bytes along,
    // use the three-argument form or a Builder.
    this(user_online_state, attach_data, ByteString.EMPTY);
  }

  public UserOnlineStateNotifyToClient(UserInfo user_online_state, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_online_state = user_online_state;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_online_state = user_online_state;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserOnlineStateNotifyToClient)) return false;
    UserOnlineStateNotifyToClient o = (UserOnlineStateNotifyToClient) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // extra tags compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_online_state, o.user_online_state)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With unknown-field hash h, the result is (h*37 + u)*37 + a, where u and a are the field
      // hashes, or 0 when a field is null; int overflow simply wraps.
      result = result * 37 + (user_online_state != null ? user_online_state.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_online_state != null) builder.append(", user_online_state=").append(user_online_state);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Because every field starts with the ", " separator, replace(0, 2, ...) turns the first one
    // into the opening text; with only attach_data set, the output reads
    // UserOnlineStateNotifyToClient{attach_data=...}.
    return builder.replace(0, 2, "UserOnlineStateNotifyToClient{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserOnlineStateNotifyToClient, Builder> {
    public UserInfo user_online_state;

    /**
     * Builder fields are public and are assigned directly by newBuilder and redact, bypassing the
     * chainable setters; neither path checks the values.
     */
    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 用户状态信息
     */
    public Builder user_online_state(UserInfo user_online_state) {
      this.user_online_state = user_online_state;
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
    public UserOnlineStateNotifyToClient build() {
      // Fields left unset stay null in the built message and are omitted from its encoding.
      return new UserOnlineStateNotifyToClient(user_online_state, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserOnlineStateNotifyToClient extends ProtoAdapter<UserOnlineStateNotifyToClient> {
    ProtoAdapter_UserOnlineStateNotifyToClient() {
      super(FieldEncoding.LENGTH_DELIMITED, UserOnlineStateNotifyToClient.class);
    }

    @Override
    public int encodedSize(UserOnlineStateNotifyToClient value) {
      // Wire writes this size as the length prefix when the message is nested, so it must match
      // encode exactly; a null field contributes 0 bytes.
      return (value.user_online_state != null ? UserInfo.ADAPTER.encodedSizeWithTag(1, value.user_online_state) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserOnlineStateNotifyToClient value) throws IOException {
      if (value.user_online_state != null) UserInfo.ADAPTER.encodeWithTag(writer, 1, value.user_online_state);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserOnlineStateNotifyToClient decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UserInfo.ADAPTER.decode consumes the nested message's own length-delimited span, so
          // the outer loop resumes at the tag that follows it.
          case 1: builder.user_online_state(UserInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // rawProtoAdapter decodes the value according to its wire type (varint, fixed32,
            // fixed64 or length-delimited), so it can be stored and written back by encode.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserOnlineStateNotifyToClient redact(UserOnlineStateNotifyToClient value) {
      Builder builder = value.newBuilder();
      // Redaction works on a copy from newBuilder and leaves the original message untouched; the
      // user info is redacted by its own adapter while attach_data passes through.
      if (builder.user_online_state != null) builder.user_online_state = UserInfo.ADAPTER.redact(builder.user_online_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
