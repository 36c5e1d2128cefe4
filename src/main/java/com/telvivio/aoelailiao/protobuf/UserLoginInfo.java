/*
 * Holds one immutable login record of six optional fields (four uint32 numbers and two strings)
 * and converts it to and from protobuf wire bytes through the Wire runtime. The nested adapter's
 * decode reads tagged fields into a mutable Builder, and build() turns that into the immutable
 * message. encode and encodedSize walk the same six tags in order and skip null fields. Tags the
 * adapter does not recognise are kept as unknown-field bytes, carried through newBuilder and
 * build, written back after the known fields, and counted by equals and hashCode.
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

public final class UserLoginInfo extends Message<UserLoginInfo, UserLoginInfo.Builder> {
  /**
   * Single shared adapter that the constructor passes to the base Message; it exists from class
   * initialisation, before any instance is made.
   */
  public static final ProtoAdapter<UserLoginInfo> ADAPTER = new ProtoAdapter_UserLoginInfo();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ values is applied by this class: an unset field stays null, encode
   * skips it, and decode leaves it null when its tag is absent.
   */
  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_LOGIN_TYPE = 0;

  public static final Integer DEFAULT_IS_AUTO_LOGIN = 0;

  public static final Integer DEFAULT_LOGIN_TIME = 0;

  public static final String DEFAULT_PRIVATE_IP = "";

  public static final String DEFAULT_PUBLIC_IP = "";

  /**
   * 用户账号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer uid;

  /**
   * 登录类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer login_type;

  /**
   * 是否自动登录
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer is_auto_login;

  /**
   * 登录时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer login_time;

  /**
   * 内网ip
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String private_ip;

  /**
   * 公网ip
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String public_ip;

  /**
   * Convenience constructor for messages made from scratch; the new message carries no unknown
   * fields.
   */
  public UserLoginInfo(Integer uid, Integer login_type, Integer is_auto_login, Integer login_time,
      String private_ip, String public_ip) {
    this(uid, login_type, is_auto_login, login_time, private_ip, public_ip, ByteString.EMPTY);
  }

  /**
   * Stores the references as given, with no null checks or defaults. Passing the decoded
   * unknownFields keeps tags this class does not define, so re-encoding reproduces them.
   */
  public UserLoginInfo(Integer uid, Integer login_type, Integer is_auto_login, Integer login_time,
      String private_ip, String public_ip, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.login_type = login_type;
    this.is_auto_login = is_auto_login;
    this.login_time = login_time;
    this.private_ip = private_ip;
    this.public_ip = public_ip;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.login_type = login_type;
    builder.is_auto_login = is_auto_login;
    builder.login_time = login_time;
    builder.private_ip = private_ip;
    builder.public_ip = public_ip;
    // Copying unknownFields into the builder keeps them through a modify-and-rebuild round trip;
    // only redact drops them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserLoginInfo)) return false;
    UserLoginInfo o = (UserLoginInfo) other;
    // Unknown fields are compared first, so two messages with the same six values but different
    // preserved bytes are not equal. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(login_type, o.login_type)
        && Internal.equals(is_auto_login, o.is_auto_login)
        && Internal.equals(login_time, o.login_time)
        && Internal.equals(private_ip, o.private_ip)
        && Internal.equals(public_ip, o.public_ip);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, where 0 means not yet computed. A message
    // whose real hash is 0 therefore recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with a null field adding 0, so the
      // order of fields affects the result.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (login_type != null ? login_type.hashCode() : 0);
      result = result * 37 + (is_auto_login != null ? is_auto_login.hashCode() : 0);
      result = result * 37 + (login_time != null ? login_time.hashCode() : 0);
      result = result * 37 + (private_ip != null ? private_ip.hashCode() : 0);
      result = result * 37 + (public_ip != null ? public_ip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (login_type != null) builder.append(", login_type=").append(login_type);
    if (is_auto_login != null) builder.append(", is_auto_login=").append(is_auto_login);
    if (login_time != null) builder.append(", login_time=").append(login_time);
    if (private_ip != null) builder.append(", private_ip=").append(private_ip);
    if (public_ip != null) builder.append(", public_ip=").append(public_ip);
    // Each present field was appended with a leading ", ", and replace swaps those first two
    // characters for the class name: uid=7 alone gives ", uid=7", then "UserLoginInfo{uid=7}".
    // With every field null the buffer is empty, replace clamps the range, and the result is
    // "UserLoginInfo{}".
    return builder.replace(0, 2, "UserLoginInfo{").append('}').toString();
  }

  /**
   * Mutable staging area whose public fields may be set directly or through the chained setters.
   * Each build() makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<UserLoginInfo, Builder> {
    public Integer uid;

    public Integer login_type;

    public Integer is_auto_login;

    public Integer login_time;

    public String private_ip;

    public String public_ip;

    public Builder() {
    }

    /**
     * 用户账号
     */
    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 登录类型
     */
    public Builder login_type(Integer login_type) {
      this.login_type = login_type;
      return this;
    }

    /**
     * 是否自动登录
     */
    public Builder is_auto_login(Integer is_auto_login) {
      this.is_auto_login = is_auto_login;
      return this;
    }

    /**
     * 登录时间
     */
    public Builder login_time(Integer login_time) {
      this.login_time = login_time;
      return this;
    }

    /**
     * 内网ip
     */
    public Builder private_ip(String private_ip) {
      this.private_ip = private_ip;
      return this;
    }

    /**
     * 公网ip
     */
    public Builder public_ip(String public_ip) {
      this.public_ip = public_ip;
      return this;
    }

    @Override
    public UserLoginInfo build() {
      // buildUnknownFields turns whatever addUnknownField or addUnknownFields gathered into the
      // byte string the new message keeps.
      return new UserLoginInfo(uid, login_type, is_auto_login, login_time, private_ip, public_ip, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserLoginInfo extends ProtoAdapter<UserLoginInfo> {
    ProtoAdapter_UserLoginInfo() {
      // LENGTH_DELIMITED makes Wire write this message with a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, UserLoginInfo.class);
    }

    @Override
    public int encodedSize(UserLoginInfo value) {
      // The total must equal exactly what encode writes. Each non-null field counts its key plus
      // its value: uid=300 costs 1 key byte and 2 varint bytes, 3 in all. Unknown fields add their
      // raw byte length.
      return (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid) : 0)
          + (value.login_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.login_type) : 0)
          + (value.is_auto_login != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.is_auto_login) : 0)
          + (value.login_time != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.login_time) : 0)
          + (value.private_ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.private_ip) : 0)
          + (value.public_ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.public_ip) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserLoginInfo value) throws IOException {
      // Fields are written in tag order and only when non-null. As uint32, a negative Integer goes
      // out as its unsigned 32-bit value, and decode reads values above Integer.MAX_VALUE back as
      // negative.
      if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
      if (value.login_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.login_type);
      if (value.is_auto_login != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.is_auto_login);
      if (value.login_time != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.login_time);
      if (value.private_ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.private_ip);
      if (value.public_ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.public_ip);
      // Unknown-field bytes already hold their own tags, so they are copied verbatim after the
      // known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserLoginInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage, which closes this message's
      // bounds inside the enclosing stream.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier value
      // in the builder, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.login_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.is_auto_login(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.login_time(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.private_ip(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.public_ip(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored, so
            // forwarding the message loses nothing.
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
    public UserLoginInfo redact(UserLoginInfo value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so redaction keeps all six values and only drops unknown
      // fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
