/*
 * Carries a reply of three optional fields as an immutable Wire message: an unsigned 32-bit
 * result_code at tag 1, a result_string at tag 2 and attach_data bytes at tag 32. The nested
 * adapter decodes the wire form into the Builder, and build() freezes it into a message. encode
 * and encodedSize read the same three fields back in tag order and skip any that are null.
 * newBuilder() copies every field plus the unknown fields, so a message can be changed and rebuilt
 * without losing tags it did not recognize.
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

public final class WebCustomerServicerHaveReadMsgIdAns extends Message<WebCustomerServicerHaveReadMsgIdAns, WebCustomerServicerHaveReadMsgIdAns.Builder> {
  public static final ProtoAdapter<WebCustomerServicerHaveReadMsgIdAns> ADAPTER = new ProtoAdapter_WebCustomerServicerHaveReadMsgIdAns();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is filled in by the constructor, the builder or the decoder; a field
   * missing from the input stays null.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT32 lands in a signed Integer, so wire values above 2147483647 read back as negative;
   * 4294967295 arrives as -1.
   */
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

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public WebCustomerServicerHaveReadMsgIdAns(Integer result_code, String result_string,
      ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * Receives the unrecognized bytes collected while parsing; the three-argument form passes
   * ByteString.EMPTY instead.
   */
  public WebCustomerServicerHaveReadMsgIdAns(Integer result_code, String result_string,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.attach_data = attach_data;
  }

  public Builder newBuilder() {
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
    if (!(other instanceof WebCustomerServicerHaveReadMsgIdAns)) return false;
    WebCustomerServicerHaveReadMsgIdAns o = (WebCustomerServicerHaveReadMsgIdAns) other;
    // Compares unknown fields first and then each field, with two nulls counting as equal; two
    // messages with the same known fields but different unrecognized tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Mixes the fields in declaration order with multiplier 37 and caches the result in the
      // inherited hashCode field; a hash that comes out as exactly 0 is recomputed on each call.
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
    // Each non-null field adds a ", name=value" piece, and replacing the first two characters
    // turns the leading separator into the class name and brace; when all fields are null the
    // empty builder yields just the name followed by {}.
    return builder.replace(0, 2, "WebCustomerServicerHaveReadMsgIdAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<WebCustomerServicerHaveReadMsgIdAns, Builder> {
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
    public WebCustomerServicerHaveReadMsgIdAns build() {
      // buildUnknownFields() returns whatever addUnknownField or addUnknownFields collected, so a
      // Builder from newBuilder() keeps the source message's extras.
      return new WebCustomerServicerHaveReadMsgIdAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WebCustomerServicerHaveReadMsgIdAns extends ProtoAdapter<WebCustomerServicerHaveReadMsgIdAns> {
    ProtoAdapter_WebCustomerServicerHaveReadMsgIdAns() {
      super(FieldEncoding.LENGTH_DELIMITED, WebCustomerServicerHaveReadMsgIdAns.class);
    }

    @Override
    public int encodedSize(WebCustomerServicerHaveReadMsgIdAns value) {
      // Must match what encode writes. Example: result_code 300, result_string "ok", no
      // attach_data and no unknowns gives 1 key byte + 2 varint bytes = 3, plus 1 key + 1 length +
      // 2 = 4, for 7 bytes in all.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
        + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
        + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WebCustomerServicerHaveReadMsgIdAns value) throws IOException {
      // Fields are written in tag order 1, 2, 32, with unknown fields appended last as raw bytes.
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WebCustomerServicerHaveReadMsgIdAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of the message; if a tag appears twice,
      // the later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Tags other than 1, 2 and 32 are decoded by their wire type and kept on the builder.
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
    public WebCustomerServicerHaveReadMsgIdAns redact(WebCustomerServicerHaveReadMsgIdAns value) {
      // Clears only unknown fields; result_code, result_string and attach_data all survive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
