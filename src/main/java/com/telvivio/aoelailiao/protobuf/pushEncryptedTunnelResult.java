/*
 * Holds one protobuf message with four optional fields (a uint32 result code, two strings and a
 * byte payload under tag 32) and converts it to and from the wire format through the Wire library.
 * Instances are immutable: callers fill a Builder and call build, or get one from ADAPTER.decode,
 * and newBuilder turns an instance back into a Builder for edits. The nested adapter alone knows
 * the tags and types, and it writes only non-null fields. Tags it does not recognise survive
 * decode and re-encode as unknown fields.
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

public final class pushEncryptedTunnelResult extends Message<pushEncryptedTunnelResult, pushEncryptedTunnelResult.Builder> {
  /**
   * Shared, stateless codec for sizing, encoding and decoding; it is also handed to the superclass
   * so an instance's own encode methods route through it.
   */
  public static final ProtoAdapter<pushEncryptedTunnelResult> ADAPTER = new ProtoAdapter_pushEncryptedTunnelResult();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor decode apply these defaults, so a field absent from the input
   * stays null and a reader wanting 0 or "" must substitute them.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final String DEFAULT_CONV_ID = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Held in a signed Integer, so a wire value above 2147483647 reads back negative (4294967295
   * becomes -1), and a negative value is written as the matching unsigned number.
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
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conv_id;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Attaches no unknown fields, for messages built by hand.
   */
  public pushEncryptedTunnelResult(Integer result_code, String result_string, String conv_id,
      ByteString attach_data) {
    this(result_code, result_string, conv_id, attach_data, ByteString.EMPTY);
  }

  public pushEncryptedTunnelResult(Integer result_code, String result_string, String conv_id,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.conv_id = conv_id;
    this.attach_data = attach_data;
  }

  /**
   * Copying references is enough because Integer, String and ByteString are immutable, and the
   * unknown fields are carried over so an edited copy still re-encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    builder.conv_id = conv_id;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof pushEncryptedTunnelResult)) return false;
    pushEncryptedTunnelResult o = (pushEncryptedTunnelResult) other;
    // Unknown fields are compared as well, so equal known values with different extra tags are not
    // equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(conv_id, o.conv_id)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; all fields
    // are final, so the cache stays valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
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
    if (conv_id != null) builder.append(", conv_id=").append(conv_id);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Swaps the leading ", " for the class name, so result_code 5 alone gives
    // pushEncryptedTunnelResult{result_code=5}; with every field null the builder is empty,
    // replace clamps to its length and the result is pushEncryptedTunnelResult{}.
    return builder.replace(0, 2, "pushEncryptedTunnelResult{").append('}').toString();
  }

  private static final class ProtoAdapter_pushEncryptedTunnelResult extends ProtoAdapter<pushEncryptedTunnelResult> {
    ProtoAdapter_pushEncryptedTunnelResult() {
      super(FieldEncoding.LENGTH_DELIMITED, pushEncryptedTunnelResult.class);
    }

    @Override
    public int encodedSize(pushEncryptedTunnelResult value) {
      // A field costs its tag key plus payload: result_code 1 takes 2 bytes, while a 3-byte
      // attach_data takes 6 because tag 32 needs a two-byte key, then one length byte.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.conv_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.conv_id) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, pushEncryptedTunnelResult value) throws IOException {
      // Fields go out in ascending tag order with the unknown bytes last; encodedSize must change
      // in step with this method.
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.conv_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.conv_id);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public pushEncryptedTunnelResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Setters overwrite, so if a tag repeats in the input the last value wins.
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire type and stored, so it
          // reappears on encode instead of being dropped.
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
    public pushEncryptedTunnelResult redact(pushEncryptedTunnelResult value) {
      // No field is marked redacted, so all four known values are kept and only unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Nothing is validated; any field left unset becomes null in the built message.
   */
  public static final class Builder extends Message.Builder<pushEncryptedTunnelResult, Builder> {
    public Integer result_code;

    public String result_string;

    public String conv_id;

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

    public Builder conv_id(String conv_id) {
      this.conv_id = conv_id;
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
    public pushEncryptedTunnelResult build() {
      return new pushEncryptedTunnelResult(result_code, result_string, conv_id, attach_data, buildUnknownFields());
    }
  }
}
