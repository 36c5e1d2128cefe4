/*
 * Defines an immutable protobuf reply carrying a uint32 result_code under tag 1, a result_string
 * under tag 2 and an opaque attach_data byte string under tag 32. Values are set on a Builder,
 * whose build() hands them to the constructor together with the collected unknown fields.
 * newBuilder() copies a message back into a Builder for editing. The nested adapter decodes tags
 * into a fresh Builder and encodes each non-null field in tag order, followed by the retained
 * unknown bytes. Its encodedSize applies the same null checks as encode, so the two agree.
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

public final class SetGroupUserScoreAns extends Message<SetGroupUserScoreAns, SetGroupUserScoreAns.Builder> {
  public static final ProtoAdapter<SetGroupUserScoreAns> ADAPTER = new ProtoAdapter_SetGroupUserScoreAns();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors, the Builder or decode: a field
   * that is absent on the wire or never set stays null, so null, not 0, marks an unset
   * result_code.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * A uint32 is held in a signed Integer, so wire values of 2^31 and above appear as negative
   * numbers in Java.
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

  /**
   * 用于服务器和客户端透传字段
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public SetGroupUserScoreAns(Integer result_code, String result_string, ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  public SetGroupUserScoreAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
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
    if (!(other instanceof SetGroupUserScoreAns)) return false;
    SetGroupUserScoreAns o = (SetGroupUserScoreAns) other;
    // Unrecognised tags kept in unknownFields count too, so otherwise identical replies decoded
    // from different byte streams can compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; if the real
    // hash happens to be 0, it is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in a fixed order as result*37 plus the field's hash, with null counting
      // as 0, so swapping two values generally changes the hash.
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
    // Strips the leading ", " by replacing it with the type name. With result_code 0 and
    // result_string "ok", the output is "SetGroupUserScoreAns{result_code=0, result_string=ok}".
    // With no field set, the empty builder yields "SetGroupUserScoreAns{}".
    return builder.replace(0, 2, "SetGroupUserScoreAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetGroupUserScoreAns, Builder> {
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

    /**
     * 用于服务器和客户端透传字段
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public SetGroupUserScoreAns build() {
      // Unknown fields, whether added by decode through addUnknownField or copied in by
      // newBuilder, are packed into a single ByteString here.
      return new SetGroupUserScoreAns(result_code, result_string, attach_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetGroupUserScoreAns extends ProtoAdapter<SetGroupUserScoreAns> {
    ProtoAdapter_SetGroupUserScoreAns() {
      super(FieldEncoding.LENGTH_DELIMITED, SetGroupUserScoreAns.class);
    }

    @Override
    public int encodedSize(SetGroupUserScoreAns value) {
      // For example, result_code 300 costs 3 bytes: a one-byte key for tag 1 and a two-byte varint
      // for 300. A null field adds nothing, matching encode, which skips it.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetGroupUserScoreAns value) throws IOException {
      // Only non-null fields are written, so an unset field is absent on the wire rather than sent
      // as 0 or an empty string.
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetGroupUserScoreAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears twice goes through the setter twice, so the last occurrence
          // wins.
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and kept as an unknown
          // field, so a re-encode reproduces it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage so the reader stops at the end of this message's bytes.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SetGroupUserScoreAns redact(SetGroupUserScoreAns value) {
      // Redaction drops only the unknown fields; result_code, result_string and attach_data are
      // copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
