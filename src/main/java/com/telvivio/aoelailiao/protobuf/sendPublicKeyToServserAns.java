/*
 * Defines an immutable Wire protobuf message with result_code under tag 1, result_string under tag
 * 2 and opaque attach_data under tag 32. Instances come from the nested Builder or from
 * ADAPTER.decode, which fills a fresh Builder tag by tag and then calls build(). ADAPTER.encode
 * writes each non-null field under its tag, followed by any retained unknown bytes. Fields absent
 * on the wire stay null, and unrecognized content survives a decode and re-encode round trip.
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

public final class sendPublicKeyToServserAns extends Message<sendPublicKeyToServserAns, sendPublicKeyToServserAns.Builder> {
  public static final ProtoAdapter<sendPublicKeyToServserAns> ADAPTER = new ProtoAdapter_sendPublicKeyToServserAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 结果代码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 结果描述
   */
  @WireField(
      tag = 2,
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

  public sendPublicKeyToServserAns(Integer result_code, String result_string,
      ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * Used by build() and by decode; unknownFields carries raw bytes for tags this class does not
   * declare, and none of the three field arguments is checked, so any of them may be null.
   */
  public sendPublicKeyToServserAns(Integer result_code, String result_string,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.attach_data = attach_data;
  }

  @Override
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
    if (!(other instanceof sendPublicKeyToServserAns)) return false;
    sendPublicKeyToServserAns o = (sendPublicKeyToServserAns) other;
    // Unknown bytes count toward equality, so two messages with identical known fields but
    // different unrecognized content compare unequal; two null fields compare equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cached hash as not yet computed, so a message whose hash really comes out as
    // zero recomputes it on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in declaration order with a multiplier of 37; a null field adds 0, and
      // result_code 5 turns the running value r into r*37+5.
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
    // Swaps the leading comma and space for the class name and brace: with only result_code 0 set
    // this yields sendPublicKeyToServserAns{result_code=0}, and with every field null the empty
    // buffer becomes sendPublicKeyToServserAns{}.
    return builder.replace(0, 2, "sendPublicKeyToServserAns{").append('}').toString();
  }

  private static final class ProtoAdapter_sendPublicKeyToServserAns extends ProtoAdapter<sendPublicKeyToServserAns> {
    ProtoAdapter_sendPublicKeyToServserAns() {
      super(FieldEncoding.LENGTH_DELIMITED, sendPublicKeyToServserAns.class);
    }

    @Override
    public int encodedSize(sendPublicKeyToServserAns value) {
      // Must equal the byte count encode writes, because Wire uses it for length prefixes. Each
      // present field costs its key plus its value, and unknown bytes count at their raw length.
      // For example, result_code 5 under tag 1 takes 2 bytes, while any value under tag 32 needs a
      // two-byte key, since its key value 258 exceeds 127.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, sendPublicKeyToServserAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public sendPublicKeyToServserAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 at the end of this message; a tag that appears twice leaves the later
      // value, since each setter simply overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Unrecognized tags are read with the raw adapter for their wire type and kept on the
          // Builder, so encode writes them back out.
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
    public sendPublicKeyToServserAns redact(sendPublicKeyToServserAns value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields start null and may be set directly or through the chaining setters; build() passes the
   * current values on unchecked, together with the collected unknown bytes.
   */
  public static final class Builder extends Message.Builder<sendPublicKeyToServserAns, Builder> {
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
    public sendPublicKeyToServserAns build() {
      return new sendPublicKeyToServserAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }
}
