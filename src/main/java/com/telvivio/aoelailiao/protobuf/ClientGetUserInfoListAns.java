/*
 * Carries the answer to a batch user lookup: a result code, a result text, an ordered list of
 * UserInfo entries and opaque attach bytes, tagged 1, 2, 3 and 32. The message holds the list
 * immutably and the Builder holds it mutably: newBuilder moves values into a builder, decode
 * appends to its list, and build freezes it again. The nested adapter writes each entry as its own
 * tag 3 field, skips null scalars and keeps unrecognised tags for re-encoding.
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

public final class ClientGetUserInfoListAns extends Message<ClientGetUserInfoListAns, ClientGetUserInfoListAns.Builder> {
  public static final ProtoAdapter<ClientGetUserInfoListAns> ADAPTER = new ProtoAdapter_ClientGetUserInfoListAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  /**
   * build does not apply these defaults: an unset scalar stays null and is left out when encoding.
   */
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
   * 根据请求的uid返回对应的用户信息
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.UserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserInfo> user_info;

  /**
   * 附加数据
   */
  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString attach_data;

  public ClientGetUserInfoListAns(Integer result_code, String result_string,
      List<UserInfo> user_info, ByteString attach_data) {
    this(result_code, result_string, user_info, attach_data, ByteString.EMPTY);
  }

  public ClientGetUserInfoListAns(Integer result_code, String result_string,
      List<UserInfo> user_info, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // Internal.immutableCopyOf rejects a null list or a null element, so after construction
    // user_info is a non-null list that callers cannot modify; an empty input yields an empty
    // list.
    this.user_info = Internal.immutableCopyOf("user_info", user_info);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // Gives the builder a mutable list of the message's entries, so adding to it does not alter
    // this message.
    builder.user_info = Internal.copyOf("user_info", user_info);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientGetUserInfoListAns)) return false;
    ClientGetUserInfoListAns o = (ClientGetUserInfoListAns) other;
    // Lists compare element by element in order, so the same users in a different order make
    // unequal answers; unknown bytes count too.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      // The hash is cached in the inherited hashCode field, where 0 means not computed. The list
      // contributes its order-sensitive List hash after the multiply-by-37 step, so swapping two
      // entries changes the value.
      result = result * 37 + (user_info != null ? user_info.hashCode() : 1);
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
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The list prints in its own bracketed form, so an answer holding only an empty list reads
    // "ClientGetUserInfoListAns{user_info=[]}".
    return builder.replace(0, 2, "ClientGetUserInfoListAns{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientGetUserInfoListAns extends ProtoAdapter<ClientGetUserInfoListAns> {
    ProtoAdapter_ClientGetUserInfoListAns() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientGetUserInfoListAns.class);
    }

    @Override
    public int encodedSize(ClientGetUserInfoListAns value) {
      // Must match encode. The repeated adapter sums a tag-3 key, length prefix and body for every
      // entry and gives 0 for an empty list, while tag 32 needs a two-byte key because (32 << 3) |
      // 2 = 258 exceeds one varint byte.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_info)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientGetUserInfoListAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // Each entry is written as a separate tag 3 field in list order; an empty list writes
      // nothing.
      if (value.user_info != null) UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientGetUserInfoListAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must go back to endMessage after the loop so the reader leaves this message's
      // length-delimited region.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Every tag 3 occurrence appends one entry, so entries keep their wire order and
          // repeated tags accumulate. For the singular fields, by contrast, the last value wins.
          case 3: builder.user_info.add(UserInfo.ADAPTER.decode(reader)); break;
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
    public ClientGetUserInfoListAns redact(ClientGetUserInfoListAns value) {
      Builder builder = value.newBuilder();
      // Redacts each UserInfo entry in place on the builder's list through that type's adapter,
      // then drops unknown bytes; code, text and attach bytes stay as they are.
      Internal.redactElements(builder.user_info, UserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClientGetUserInfoListAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<UserInfo> user_info;

    public ByteString attach_data;

    public Builder() {
      // Starts from an empty mutable list so decode can append without a null check and an unset
      // list builds into an empty one.
      user_info = Internal.newMutableList();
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
     * 根据请求的uid返回对应的用户信息
     */
    public Builder user_info(List<UserInfo> user_info) {
      // Rejects a null list or a null entry up front, then keeps the caller's list object itself,
      // so later changes to it before build are seen.
      Internal.checkElementsNotNull(user_info);
      this.user_info = user_info;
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
    public ClientGetUserInfoListAns build() {
      // build passes the list through immutableCopyOf, so a null written straight into the public
      // field is rejected here rather than at encode time.
      return new ClientGetUserInfoListAns(result_code, result_string, user_info, attach_data, buildUnknownFields());
    }
  }
}
