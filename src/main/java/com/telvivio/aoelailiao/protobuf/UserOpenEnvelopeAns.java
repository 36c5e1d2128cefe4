/*
 * Models the reply to a request to open an envelope: a Wire protobuf message with a uint32 result
 * code at tag 1, an explanatory string at tag 2, nested AliEnvelopeDetailInfo details at tag 3 and
 * raw attach_data at tag 32. Every field is optional and null when absent. Callers read the public
 * final fields directly and build new values through Builder. The nested ADAPTER sizes and writes
 * the fields in tag order and then the retained unknown bytes. Its decode loop dispatches on each
 * tag into a Builder, and its redact copies the message with only the details redacted.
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

public final class UserOpenEnvelopeAns extends Message<UserOpenEnvelopeAns, UserOpenEnvelopeAns.Builder> {
  public static final String DEFAULT_RESULT_STRING = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<UserOpenEnvelopeAns> ADAPTER = new ProtoAdapter_UserOpenEnvelopeAns();

  /**
   * Like the other DEFAULT_ constants, this value is not substituted by the constructor or decode;
   * a reply without tag 1 has result_code null, so callers must check for null before unboxing it.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 返回码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 请求返回结果说明
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * 红包详情信息
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo#ADAPTER"
  )
  public final AliEnvelopeDetailInfo ali_envelope_detail_info;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public UserOpenEnvelopeAns(Integer result_code, String result_string,
      AliEnvelopeDetailInfo ali_envelope_detail_info, ByteString attach_data) {
    this(result_code, result_string, ali_envelope_detail_info, attach_data, ByteString.EMPTY);
  }

  /**
   * result_code is a boxed Integer, so absence (null) is distinguishable from an explicit 0, and
   * encode writes a 0 whenever the field is set.
   */
  public UserOpenEnvelopeAns(Integer result_code, String result_string,
      AliEnvelopeDetailInfo ali_envelope_detail_info, ByteString attach_data,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.ali_envelope_detail_info = ali_envelope_detail_info;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    // The copy shares the same field objects, which is harmless because strings, ByteString and
    // the nested message types are not modified here.
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.ali_envelope_detail_info = ali_envelope_detail_info;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserOpenEnvelopeAns)) return false;
    UserOpenEnvelopeAns o = (UserOpenEnvelopeAns) other;
    // Unknown fields are compared first and then each known field with the null-aware
    // Internal.equals; two replies differing only in unknown tags are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(ali_envelope_detail_info, o.ali_envelope_detail_info)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is built in field order, multiplying by 37 at each step, and is cached in the
    // inherited hashCode field after the first call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (ali_envelope_detail_info != null ? ali_envelope_detail_info.hashCode() : 0);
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
    if (ali_envelope_detail_info != null) builder.append(", ali_envelope_detail_info=").append(ali_envelope_detail_info);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Absent fields are omitted entirely, so a reply with only result_code 0 prints as
    // UserOpenEnvelopeAns{result_code=0}.
    return builder.replace(0, 2, "UserOpenEnvelopeAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserOpenEnvelopeAns, Builder> {
    public Integer result_code;

    public String result_string;

    /**
     * The nested details are held by reference, and build() passes them into the message as they
     * are.
     */
    public AliEnvelopeDetailInfo ali_envelope_detail_info;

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
     * 请求返回结果说明
     */
    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * 红包详情信息
     */
    public Builder ali_envelope_detail_info(AliEnvelopeDetailInfo ali_envelope_detail_info) {
      this.ali_envelope_detail_info = ali_envelope_detail_info;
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
    public UserOpenEnvelopeAns build() {
      // No field is required, so build() never fails on missing values; an empty Builder yields a
      // reply whose fields are all null.
      return new UserOpenEnvelopeAns(result_code, result_string, ali_envelope_detail_info, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserOpenEnvelopeAns extends ProtoAdapter<UserOpenEnvelopeAns> {
    ProtoAdapter_UserOpenEnvelopeAns() {
      super(FieldEncoding.LENGTH_DELIMITED, UserOpenEnvelopeAns.class);
    }

    @Override
    public int encodedSize(UserOpenEnvelopeAns value) {
      // For example, result_code 0 costs 2 bytes (key 0x08 plus a varint 0), result_string "ok"
      // costs 1 + 1 + 2 = 4, and an absent attach_data costs 0; a negative result_code is sized as
      // a 5-byte unsigned varint.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.ali_envelope_detail_info != null ? AliEnvelopeDetailInfo.ADAPTER.encodedSizeWithTag(3, value.ali_envelope_detail_info) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserOpenEnvelopeAns value) throws IOException {
      // Fields are written in tag order 1, 2, 3, 32 with unknown fields last; decode does not rely
      // on this order because it switches on each tag.
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.ali_envelope_detail_info != null) AliEnvelopeDetailInfo.ADAPTER.encodeWithTag(writer, 3, value.ali_envelope_detail_info);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserOpenEnvelopeAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UINT32 decoding yields a Java int, so codes above 2147483647 on the wire appear here
          // as negative Integers.
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 3 in the input replaces the first details object rather than merging with
          // it.
          case 3: builder.ali_envelope_detail_info(AliEnvelopeDetailInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ending the scope with the token from beginMessage returns the reader to the enclosing
      // message's bounds.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserOpenEnvelopeAns redact(UserOpenEnvelopeAns value) {
      Builder builder = value.newBuilder();
      // Only the nested envelope details go through redaction; result_code, result_string and
      // attach_data are copied unchanged, and unknown fields are removed from the redacted copy.
      if (builder.ali_envelope_detail_info != null) builder.ali_envelope_detail_info = AliEnvelopeDetailInfo.ADAPTER.redact(builder.ali_envelope_detail_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
