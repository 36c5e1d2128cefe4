/*
 * Carries the answer to a user-info lookup and converts it to and from protobuf bytes. The answer
 * holds a result code, a result text, a list of UsersInfoList entries and an opaque byte field.
 * Messages are immutable and come either from the constructors or from the nested Builder, whose
 * build() calls the five-argument constructor. The nested adapter writes fields in tag order 1, 2,
 * 3, 32 and then any unknown fields kept from decoding, while its decode fills a Builder tag by
 * tag. encodedSize must match exactly what encode writes, so a new field has to be added to
 * encodedSize, encode and decode together.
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

public final class WebCustomerServicerGetUserInfoAns extends Message<WebCustomerServicerGetUserInfoAns, WebCustomerServicerGetUserInfoAns.Builder> {
  public static final ProtoAdapter<WebCustomerServicerGetUserInfoAns> ADAPTER = new ProtoAdapter_WebCustomerServicerGetUserInfoAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 结果
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 结果说明
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * 用户信息列表
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.UsersInfoList#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UsersInfoList> user_info;

  /**
   * 透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public WebCustomerServicerGetUserInfoAns(Integer result_code, String result_string, List<UsersInfoList> user_info, ByteString attach_data) {
    this(result_code, result_string, user_info, attach_data, ByteString.EMPTY);
  }

  public WebCustomerServicerGetUserInfoAns(Integer result_code, String result_string, List<UsersInfoList> user_info, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // Only the list goes through Internal.immutableCopyOf; the Integer, String and ByteString
    // values are immutable and are stored as given.
    this.user_info = Internal.immutableCopyOf("user_info", user_info);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.user_info = Internal.copyOf("user_info", user_info);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WebCustomerServicerGetUserInfoAns)) return false;
    WebCustomerServicerGetUserInfoAns o = (WebCustomerServicerGetUserInfoAns) other;
    // Unknown fields count toward equality, so two messages with equal known fields but different
    // unread tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(user_info, o.user_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the hash, with 0 meaning not yet computed, so a hash
    // that comes out as 0 is recomputed on every call. Each field folds in as result*37 plus its
    // own hash: with a running value h and a result code of 5, the next value is h*37+5. A null
    // list adds 1, where other null fields add 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (user_info != null ? user_info.hashCode() : 1);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended behind ", ", and the replace below swaps the first such
    // prefix for the class name and an opening brace. If no field is set, the buffer is empty and
    // replace still yields the name followed by {}.
    StringBuilder builder = new StringBuilder();
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (user_info != null) builder.append(", user_info=").append(user_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "WebCustomerServicerGetUserInfoAns{").append('}').toString();
  }

  private static final class ProtoAdapter_WebCustomerServicerGetUserInfoAns extends ProtoAdapter<WebCustomerServicerGetUserInfoAns> {
    ProtoAdapter_WebCustomerServicerGetUserInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerGetUserInfoAns.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerGetUserInfoAns value) {
      // Adds the tagged size of each non-null field and the raw unknown-field bytes. A result code
      // of 300 under tag 1 costs 1 key byte plus 2 varint bytes, 3 in all. Tag 32 needs a 2-byte
      // key because (32<<3)|2 is 258, above the 127 that a single varint byte holds.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + UsersInfoList.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_info)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerGetUserInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.user_info != null) UsersInfoList.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are written back raw after the known ones, so tags this class does not know
      // survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerGetUserInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message. A repeated tag 1, 2 or 32 overwrites the
      // earlier value, while each tag 3 appends one UsersInfoList in arrival order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_info.add(UsersInfoList.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire encoding and stored on the
            // builder rather than dropped.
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
    public WebCustomerServicerGetUserInfoAns redact(WebCustomerServicerGetUserInfoAns value) {
      Builder builder = value.newBuilder();
      // Each UsersInfoList goes through its own adapter's redaction and the unknown fields are
      // dropped; the result code, result text and attach_data are kept.
      Internal.redactElements(builder.user_info, UsersInfoList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<WebCustomerServicerGetUserInfoAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<UsersInfoList> user_info;

    public ByteString attach_data;

    public Builder() {
      // The list starts empty, not null, so decode can add to it directly.
      user_info = Internal.newMutableList();
    }

    /**
     * 结果
     */
    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    /**
     * 结果说明
     */
    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * 用户信息列表
     */
    public Builder user_info(List<UsersInfoList> user_info) {
      // The caller's list itself is stored, not copied here, so edits the caller makes to it
      // before build() appear in the message.
      Internal.checkElementsNotNull(user_info);
      this.user_info = user_info;
      return this;
    }

    /**
     * 透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public WebCustomerServicerGetUserInfoAns build() {
      return new WebCustomerServicerGetUserInfoAns(result_code, result_string, user_info, attach_data, buildUnknownFields());
    }
  }
}
