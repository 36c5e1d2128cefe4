/*
 * Carries a numeric result code, a result text, an optional nested UserInfo and a byte payload at
 * tag 32, and converts them to and from protobuf bytes. The nested adapter delegates the UserInfo
 * part to UserInfo.ADAPTER for sizing, writing, reading and redaction. It handles the other three
 * fields with Wire's scalar adapters. decode fills a Builder and calls build(), null fields are
 * skipped when writing, and unrecognised tags are kept as unknown-field bytes that are written
 * back and counted by equals and hashCode.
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

public final class UserOnlineStateNotifyAns extends Message<UserOnlineStateNotifyAns, UserOnlineStateNotifyAns.Builder> {
  public static final ProtoAdapter<UserOnlineStateNotifyAns> ADAPTER = new ProtoAdapter_UserOnlineStateNotifyAns();

  private static final long serialVersionUID = 0L;

  /**
   * These are not applied as defaults: absent fields stay null after decode. That includes
   * attach_data, which is null rather than ByteString.EMPTY when tag 32 is missing.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * 用户在线状态
   */
  @WireField(
      tag = 3,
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

  public UserOnlineStateNotifyAns(Integer result_code, String result_string,
      UserInfo user_online_state, ByteString attach_data) {
    this(result_code, result_string, user_online_state, attach_data, ByteString.EMPTY);
  }

  public UserOnlineStateNotifyAns(Integer result_code, String result_string,
      UserInfo user_online_state, ByteString attach_data, ByteString unknownFields) {
    // The UserInfo reference and the payload are stored as given; no copy is made here.
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.user_online_state = user_online_state;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.user_online_state = user_online_state;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserOnlineStateNotifyAns)) return false;
    UserOnlineStateNotifyAns o = (UserOnlineStateNotifyAns) other;
    // The nested UserInfo is compared through its own equals, and the attach_data ByteString by
    // its content.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(user_online_state, o.user_online_state)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The cache lives in the inherited field. The nested UserInfo contributes its own hashCode, so
    // this hash depends on that class's implementation.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (user_online_state != null ? user_online_state.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (user_online_state != null) builder.append(", user_online_state=").append(user_online_state);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The nested message is printed through its own toString and the payload through ByteString's
    // toString, after the first ", " is replaced by the class name.
    return builder.replace(0, 2, "UserOnlineStateNotifyAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserOnlineStateNotifyAns, Builder> {
    public Integer result_code;

    public String result_string;

    public UserInfo user_online_state;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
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
    public UserOnlineStateNotifyAns build() {
      // user_online_state is passed by reference, so messages built from one builder share the
      // same UserInfo object.
      return new UserOnlineStateNotifyAns(result_code, result_string, user_online_state, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserOnlineStateNotifyAns extends ProtoAdapter<UserOnlineStateNotifyAns> {
    ProtoAdapter_UserOnlineStateNotifyAns() {
      // LENGTH_DELIMITED makes Wire add a length prefix when this message is nested inside
      // another.
      super(FieldEncoding.LENGTH_DELIMITED, UserOnlineStateNotifyAns.class);
    }

    @Override
    public int encodedSize(UserOnlineStateNotifyAns value) {
      // Must match encode byte for byte. The tag 32 key is (32 << 3) | 2 = 258, which needs two
      // varint bytes, so a 5-byte attach_data costs 2 + 1 length byte + 5 = 8. The nested UserInfo
      // counts its key, its length prefix and its body as sized by UserInfo.ADAPTER.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.user_online_state != null ? UserInfo.ADAPTER.encodedSizeWithTag(3, value.user_online_state) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserOnlineStateNotifyAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // encodeWithTag on the nested adapter writes the key, a length prefix and then the UserInfo
      // body.
      if (value.user_online_state != null) UserInfo.ADAPTER.encodeWithTag(writer, 3, value.user_online_state);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Preserved unknown bytes go last, unchanged, after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserOnlineStateNotifyAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this read to endMessage, which checks that the reader finishes exactly at
      // this message's boundary.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 3 replaces the first UserInfo rather than merging with it, because the
          // builder setter just overwrites.
          case 3: builder.user_online_state(UserInfo.ADAPTER.decode(reader)); break;
          // Tag 32 is matched directly; any tag other than 1, 2, 3 and 32 falls to the default
          // branch and is kept as unknown.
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
    public UserOnlineStateNotifyAns redact(UserOnlineStateNotifyAns value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its own adapter, so UserInfo applies whatever rules
      // it defines. A null field is left null.
      if (builder.user_online_state != null) builder.user_online_state = UserInfo.ADAPTER.redact(builder.user_online_state);
      // None of this message's own fields is redacted; apart from the nested step, only unknown
      // fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
