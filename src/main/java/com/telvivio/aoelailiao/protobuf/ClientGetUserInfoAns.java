/*
 * Carries the answer to one user-detail request: a result code, a result text, one nested
 * UserDetailInfo and opaque attach bytes, tagged 1, 2, 3 and 32, each of which may be null.
 * Messages are immutable, and edits go through newBuilder, the Builder and build, which carry any
 * unknown fields along. The nested adapter converts to and from protobuf bytes, skipping null
 * fields on write and keeping unrecognised tags on read so they are written back unchanged.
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

public final class ClientGetUserInfoAns extends Message<ClientGetUserInfoAns, ClientGetUserInfoAns.Builder> {
  /**
   * Single codec for this type; every constructor hands it to the superclass, so encoding,
   * decoding and redaction all go through this instance.
   */
  public static final ProtoAdapter<ClientGetUserInfoAns> ADAPTER = new ProtoAdapter_ClientGetUserInfoAns();

  private static final long serialVersionUID = 0L;

  /**
   * build does not apply these defaults: a field left unset stays null and is then left out when
   * encoding.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 返回码
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
  public final Integer result_code;

  /**
   * 返回的的描述
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String result_string;

  /**
   * 返回的用户详细信息
   */
  @WireField(tag = 3, adapter = "com.telvivio.aoelailiao.protobuf.UserDetailInfo#ADAPTER")
  public final UserDetailInfo user_detail_info;

  /**
   * 附加数据
   */
  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString attach_data;

  public ClientGetUserInfoAns(Integer result_code, String result_string,
      UserDetailInfo user_detail_info, ByteString attach_data) {
    this(result_code, result_string, user_detail_info, attach_data, ByteString.EMPTY);
  }

  public ClientGetUserInfoAns(Integer result_code, String result_string,
      UserDetailInfo user_detail_info, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.user_detail_info = user_detail_info;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.user_detail_info = user_detail_info;
    builder.attach_data = attach_data;
    // Keeps the unknown bytes so that newBuilder followed by build preserves fields this class
    // does not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientGetUserInfoAns)) return false;
    ClientGetUserInfoAns o = (ClientGetUserInfoAns) other;
    // Unknown bytes count toward equality, so answers with identical known fields but different
    // unrecognised bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(user_detail_info, o.user_detail_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // step multiplies by 37 and adds the next field's hash, a null field adding 0, so with
    // unknown-bytes hash h and only result_code 5 set the result is (h*37+5)*37*37*37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (user_detail_info != null ? user_detail_info.hashCode() : 0);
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
    if (user_detail_info != null) builder.append(", user_detail_info=").append(user_detail_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Every present field starts with ", ", and replacing the first two characters turns that into
    // the class name. For example, result_code 0 alone gives
    // "ClientGetUserInfoAns{result_code=0}", and with all fields null the empty buffer becomes
    // "ClientGetUserInfoAns{}".
    return builder.replace(0, 2, "ClientGetUserInfoAns{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientGetUserInfoAns extends ProtoAdapter<ClientGetUserInfoAns> {
    ProtoAdapter_ClientGetUserInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientGetUserInfoAns.class);
    }

    @Override
    public int encodedSize(ClientGetUserInfoAns value) {
      // Must match encode byte for byte. A null field adds nothing, tags 1 to 3 take a one-byte
      // key, and tag 32 needs a two-byte key since (32 << 3) | 2 = 258 exceeds one varint byte;
      // result_code 0 thus costs 2 bytes.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.user_detail_info != null ? UserDetailInfo.ADAPTER.encodedSizeWithTag(3, value.user_detail_info) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientGetUserInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.user_detail_info != null) UserDetailInfo.ADAPTER.encodeWithTag(writer, 3, value.user_detail_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Re-emits the preserved unknown bytes after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientGetUserInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be returned to endMessage after the loop so the reader leaves this
      // message's length-delimited region.
      long token = reader.beginMessage();
      // nextTag gives -1 at the message end. A singular tag seen twice is overwritten by the
      // setter, so the last value wins, the nested detail included.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_detail_info(UserDetailInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored on the
            // builder rather than lost.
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
    public ClientGetUserInfoAns redact(ClientGetUserInfoAns value) {
      Builder builder = value.newBuilder();
      // Only the nested detail is redacted, through its own adapter; code, text and attach bytes
      // are kept as they are, and the unknown bytes are dropped.
      if (builder.user_detail_info != null) builder.user_detail_info = UserDetailInfo.ADAPTER.redact(builder.user_detail_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart filled by decode or by callers, through the public fields or the chaining
   * setters; build snapshots them into a new message with the collected unknown fields.
   */
  public static final class Builder extends Message.Builder<ClientGetUserInfoAns, Builder> {
    public Integer result_code;

    public String result_string;

    public UserDetailInfo user_detail_info;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 返回码
     */
    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    /**
     * 返回的的描述
     */
    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * 返回的用户详细信息
     */
    public Builder user_detail_info(UserDetailInfo user_detail_info) {
      this.user_detail_info = user_detail_info;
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
    public ClientGetUserInfoAns build() {
      return new ClientGetUserInfoAns(result_code, result_string, user_detail_info, attach_data, buildUnknownFields());
    }
  }
}
