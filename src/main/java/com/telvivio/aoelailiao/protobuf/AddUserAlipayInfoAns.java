/*
 * Defines the reply to a request that adds a user's Alipay account info, as an immutable Wire
 * protobuf message carrying a result code, result text, an AlipayCodeInfo and opaque attach data.
 * Instances are assembled through the nested Builder or decoded by the private adapter exposed as
 * ADAPTER, which reads each field into a Builder and then calls build. newBuilder copies a message
 * back into a Builder, and redact uses it to derive its copy. Fields left unset stay null and are
 * skipped when encoding.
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
 * 增加用户支付宝账号信息答复
 */
public final class AddUserAlipayInfoAns extends Message<AddUserAlipayInfoAns, AddUserAlipayInfoAns.Builder> {
  /**
   * Single adapter instance that every constructor passes to the superclass; encoding, decoding
   * and redaction of this message all go through it.
   */
  public static final ProtoAdapter<AddUserAlipayInfoAns> ADAPTER = new ProtoAdapter_AddUserAlipayInfoAns();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults, so a field that was never set or never received
   * stays null rather than taking these values.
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

  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.AlipayCodeInfo#ADAPTER"
  )
  public final AlipayCodeInfo alipay_url;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY as the
   * unknown-field bytes.
   */
  public AddUserAlipayInfoAns(Integer result_code, String result_string, AlipayCodeInfo alipay_url,
      ByteString attach_data) {
    this(result_code, result_string, alipay_url, attach_data, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, nulls included; unknownFields holds the raw bytes of tags this
   * class does not know, so they survive a decode and re-encode.
   */
  public AddUserAlipayInfoAns(Integer result_code, String result_string, AlipayCodeInfo alipay_url,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.alipay_url = alipay_url;
    this.attach_data = attach_data;
  }

  /**
   * Copies every field and the unknown-field bytes into a fresh Builder, so calling build on an
   * unchanged builder yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.alipay_url = alipay_url;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddUserAlipayInfoAns)) return false;
    AddUserAlipayInfoAns o = (AddUserAlipayInfoAns) other;
    // Unknown fields take part in equality, so a decoded message with extra tags differs from one
    // built without them even when all four known fields agree.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(alipay_url, o.alipay_url)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The superclass field hashCode caches the result, and zero means not yet computed, so a hash
    // that really works out to 0 is recomputed on every call. Each step multiplies by 37 and adds
    // one field's hash, with null contributing 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (alipay_url != null ? alipay_url.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and the replace below swaps those first two
    // characters for the class name. With only result_code 5 set, ", result_code=5" becomes
    // "AddUserAlipayInfoAns{result_code=5}". With nothing set the buffer is empty, replace clamps
    // its end to the length, and the result is "AddUserAlipayInfoAns{}".
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (alipay_url != null) builder.append(", alipay_url=").append(alipay_url);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "AddUserAlipayInfoAns{").append('}').toString();
  }

  /**
   * Mutable counterpart whose public fields can be set directly or through the chained setters; it
   * does no validation, so build accepts any mix of nulls.
   */
  public static final class Builder extends Message.Builder<AddUserAlipayInfoAns, Builder> {
    public Integer result_code;

    public String result_string;

    public AlipayCodeInfo alipay_url;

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

    public Builder alipay_url(AlipayCodeInfo alipay_url) {
      this.alipay_url = alipay_url;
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
    public AddUserAlipayInfoAns build() {
      // Unknown fields gathered by addUnknownField during decode are carried into the new message
      // here.
      return new AddUserAlipayInfoAns(result_code, result_string, alipay_url, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddUserAlipayInfoAns extends ProtoAdapter<AddUserAlipayInfoAns> {
    ProtoAdapter_AddUserAlipayInfoAns() {
      // Length-delimited encoding means that when this message is embedded in another it is
      // written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, AddUserAlipayInfoAns.class);
    }

    @Override
    public int encodedSize(AddUserAlipayInfoAns value) {
      // Must stay in step with encode, using the same null checks and tags. Tag 32 costs a
      // two-byte key, because (32 << 3) | 2 gives 258, above the one-byte varint limit of 127.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.alipay_url != null ? AlipayCodeInfo.ADAPTER.encodedSizeWithTag(3, value.alipay_url) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddUserAlipayInfoAns value) throws IOException {
      // Fields are written in tag order 1, 2, 3, 32, each only when non-null, so an absent field
      // produces no bytes.
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.alipay_url != null) AlipayCodeInfo.ADAPTER.encodeWithTag(writer, 3, value.alipay_url);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown-field bytes are appended unchanged after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddUserAlipayInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage. A repeated tag
      // replaces the earlier value through the setter, and this includes alipay_url, which is not
      // merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.result_code(ProtoAdapter.UINT32.decode(reader));
            break;
          }
          case 2: {
            builder.result_string(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.alipay_url(AlipayCodeInfo.ADAPTER.decode(reader));
            break;
          }
          case 32: {
            builder.attach_data(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          default: {
            // Tags other than 1, 2, 3 and 32 are read raw according to their wire encoding and
            // kept, so re-encoding reproduces them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage with its token, which must happen after the loop
      // has consumed every tag.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AddUserAlipayInfoAns redact(AddUserAlipayInfoAns value) {
      // Returns a copy in which the nested AlipayCodeInfo is redacted by its own adapter and all
      // unknown fields are dropped, while the other three fields are copied unchanged.
      Builder builder = value.newBuilder();
      if (builder.alipay_url != null) builder.alipay_url = AlipayCodeInfo.ADAPTER.redact(builder.alipay_url);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
