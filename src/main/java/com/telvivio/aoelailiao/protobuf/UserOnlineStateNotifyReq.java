/*
 * Holds a protobuf message, built on the Wire runtime, that carries one user's online state as a
 * nested UserInfo at tag 1 and an opaque byte payload at tag 32. Instances are immutable: to
 * change one, call newBuilder(), which copies the fields and the retained unknown fields into a
 * mutable Builder, and then call build() for a new instance. The private adapter held in ADAPTER
 * converts between instances and wire bytes. decode fills a Builder tag by tag, while encode
 * writes the known fields and then replays the retained unknown bytes, so encodedSize must add up
 * exactly what encode writes.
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
 * 用户在线状态改变通知
 */
public final class UserOnlineStateNotifyReq extends Message<UserOnlineStateNotifyReq, UserOnlineStateNotifyReq.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<UserOnlineStateNotifyReq> ADAPTER = new ProtoAdapter_UserOnlineStateNotifyReq();

  /**
   * Neither the constructors nor decode apply this default, so a message without tag 32 keeps
   * attach_data null; callers who want empty bytes must use this constant themselves.
   */
  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 用户在线状态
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

  public UserOnlineStateNotifyReq(UserInfo user_online_state, ByteString attach_data) {
    this(user_online_state, attach_data, ByteString.EMPTY);
  }

  /**
   * Both fields may be null, which means absent: null fields are skipped when encoding, compared
   * null-aware by Internal.equals, and left out of toString.
   */
  public UserOnlineStateNotifyReq(UserInfo user_online_state, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_online_state = user_online_state;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_online_state = user_online_state;
    builder.attach_data = attach_data;
    // Carrying the unknown fields over means that a rebuilt copy still re-encodes tags this class
    // does not know, instead of dropping them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserOnlineStateNotifyReq)) return false;
    UserOnlineStateNotifyReq o = (UserOnlineStateNotifyReq) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_online_state, o.user_online_state)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The base class caches the hash in the hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call, which gives the same answer
    // because the fields never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    // Every present field is prefixed with ", ", so replacing the first two characters turns the
    // first separator into the class name and brace; with every field null the buffer is empty,
    // replace just inserts the prefix, and the result is UserOnlineStateNotifyReq{}.
    return builder.replace(0, 2, "UserOnlineStateNotifyReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserOnlineStateNotifyReq, Builder> {
    public UserInfo user_online_state;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 用户在线状态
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
    public UserOnlineStateNotifyReq build() {
      // buildUnknownFields returns the bytes gathered through addUnknownField and
      // addUnknownFields, so they survive into the immutable message.
      return new UserOnlineStateNotifyReq(user_online_state, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserOnlineStateNotifyReq extends ProtoAdapter<UserOnlineStateNotifyReq> {
    ProtoAdapter_UserOnlineStateNotifyReq() {
      super(FieldEncoding.LENGTH_DELIMITED, UserOnlineStateNotifyReq.class);
    }

    @Override
    public int encodedSize(UserOnlineStateNotifyReq value) {
      // Tag 32 needs a two-byte key ((32 << 3) | 2 = 258, a two-byte varint) where tag 1 needs one
      // byte, so a 3-byte attach_data adds 2 + 1 length byte + 3 = 6 bytes.
      return (value.user_online_state != null ? UserInfo.ADAPTER.encodedSizeWithTag(1, value.user_online_state) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserOnlineStateNotifyReq value) throws IOException {
      if (value.user_online_state != null) UserInfo.ADAPTER.encodeWithTag(writer, 1, value.user_online_state);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are appended after the known ones, so re-encoded output may order tags
      // differently from the input it was decoded from.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserOnlineStateNotifyReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's span; a repeated tag overwrites the
      // earlier value because each setter simply replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_online_state(UserInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is read by its wire type and kept raw rather than rejected, so input
            // carrying extra fields still decodes.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be passed back here to close this message's scope before
      // the builder is built.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserOnlineStateNotifyReq redact(UserOnlineStateNotifyReq value) {
      Builder builder = value.newBuilder();
      // Only the nested UserInfo goes through its own redaction; attach_data is kept as it is, and
      // unknown fields are dropped from the redacted copy.
      if (builder.user_online_state != null) builder.user_online_state = UserInfo.ADAPTER.redact(builder.user_online_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
