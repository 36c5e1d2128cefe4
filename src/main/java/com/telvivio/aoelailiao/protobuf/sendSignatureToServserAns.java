/*
 * Defines an immutable Wire protobuf message with result_code under tag 2, result_string under tag
 * 3 and attach_data under tag 32. Values are gathered in the nested Builder. ADAPTER.decode fills
 * one while walking tags, and ADAPTER.encode writes the non-null fields followed by retained
 * unknown bytes. Tag 1 has no field here, so bytes that use tag 1 for a code decode with that
 * value among the unknown bytes and result_code left null.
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

public final class sendSignatureToServserAns extends Message<sendSignatureToServserAns, sendSignatureToServserAns.Builder> {
  public static final ProtoAdapter<sendSignatureToServserAns> ADAPTER = new ProtoAdapter_sendSignatureToServserAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 结果代码
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 结果描述
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public sendSignatureToServserAns(Integer result_code, String result_string,
      ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * Unknown bytes passed here are written back by encode and take part in equals and hashCode.
   */
  public sendSignatureToServserAns(Integer result_code, String result_string,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    // Carries over the three fields and the unknown bytes, so a copy built from it equals the
    // original.
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof sendSignatureToServserAns)) return false;
    sendSignatureToServserAns o = (sendSignatureToServserAns) other;
    // Internal.equals treats two nulls as equal, so a message missing result_string matches
    // another that is also missing it.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero is the not-yet-computed marker for the cached hash, so this block runs again whenever
    // the fold happens to produce zero.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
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
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // With result_code 0 and result_string "ok" set, the buffer holds ", result_code=0,
    // result_string=ok", and the replace turns it into sendSignatureToServserAns{result_code=0,
    // result_string=ok}; an empty buffer yields sendSignatureToServserAns{}.
    return builder.replace(0, 2, "sendSignatureToServserAns{").append('}').toString();
  }

  private static final class ProtoAdapter_sendSignatureToServserAns extends ProtoAdapter<sendSignatureToServserAns> {
    ProtoAdapter_sendSignatureToServserAns() {
      super(FieldEncoding.LENGTH_DELIMITED, sendSignatureToServserAns.class);
    }

    @Override
    public int encodedSize(sendSignatureToServserAns value) {
      // Mirrors encode exactly. Because result_code uses tag 2 and result_string uses tag 3, their
      // keys are the single bytes 16 and 26. result_string "ok" therefore costs 4 bytes: key,
      // length and two characters.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, sendSignatureToServserAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public sendSignatureToServserAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a repeated tag keeps its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any tag other than 2, 3 and 32, including 1, is stored raw with its wire type rather
          // than discarded.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token from beginMessage so the reader's position ends where this message
      // ends.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public sendSignatureToServserAns redact(sendSignatureToServserAns value) {
      // Returns a copy whose three fields are unchanged and whose unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields start null and nothing is required, so build() can produce a message with no fields
   * set, which encodes to no known-field bytes.
   */
  public static final class Builder extends Message.Builder<sendSignatureToServserAns, Builder> {
    public Integer result_code;

    public String result_string;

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

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public sendSignatureToServserAns build() {
      return new sendSignatureToServserAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }
}
