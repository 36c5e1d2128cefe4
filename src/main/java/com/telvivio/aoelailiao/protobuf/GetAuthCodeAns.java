/*
 * Holds an immutable reply with a numeric result code, a result text and an opaque byte payload,
 * and converts it to and from the protobuf wire format. The nested adapter does the size counting,
 * encoding and decoding, and the nested Builder is the only way decode creates instances. Decoded
 * data goes from the reader to the Builder setters, then through build() to the constructor;
 * newBuilder() goes the other way so a copy can be edited. Tags the adapter does not know are kept
 * as unknown fields, so re-encoding a decoded message writes them back.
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

public final class GetAuthCodeAns extends Message<GetAuthCodeAns, GetAuthCodeAns.Builder> {
  public static final ProtoAdapter<GetAuthCodeAns> ADAPTER = new ProtoAdapter_GetAuthCodeAns();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by decode or build(): a field absent from the input stays null,
   * so a caller that wants a default reads it from here.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Sent on the wire as an unsigned varint but held in a signed Integer, so a wire value of 2^31
   * or more reads back as a negative number.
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
   * Tag 32 needs a two-byte key on the wire, because (32 << 3) | 2 = 258 is larger than the 127
   * that one varint byte can hold.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetAuthCodeAns(Integer result_code, String result_string, ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * The shorter constructor passes ByteString.EMPTY for unknownFields. Values are stored as given,
   * with no null checks.
   */
  public GetAuthCodeAns(Integer result_code, String result_string, ByteString attach_data,
      ByteString unknownFields) {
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
    // Copying the unknown fields keeps them through a newBuilder().build() round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAuthCodeAns)) return false;
    GetAuthCodeAns o = (GetAuthCodeAns) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognized tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field of the Message base, and 0 means not yet computed, so a message
    // whose hash comes out as 0 is hashed again on every call.
    int result = hashCode;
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
    // Each appended part starts with ", ", and replacing the first two characters turns that
    // separator into the class prefix. When all fields are null the builder is empty, replace
    // clamps its end to length 0, and the result is GetAuthCodeAns{}.
    return builder.replace(0, 2, "GetAuthCodeAns{").append('}').toString();
  }

  private static final class ProtoAdapter_GetAuthCodeAns extends ProtoAdapter<GetAuthCodeAns> {
    ProtoAdapter_GetAuthCodeAns() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAuthCodeAns.class);
    }

    @Override
    public int encodedSize(GetAuthCodeAns value) {
      // A null field adds nothing. For example, result_code 0 costs 1 key byte plus 1 varint byte,
      // which is 2, and a 3-byte attach_data costs 2 key bytes, 1 length byte and 3 data bytes,
      // which is 6.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAuthCodeAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are written last as raw bytes that already contain their own keys.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAuthCodeAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed to endMessage after the loop. nextTag returns
      // -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a known tag appears more than once, each setter call overwrites the previous value,
          // so the last one read wins.
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored, so
            // unfamiliar fields never stop the loop.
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
    public GetAuthCodeAns redact(GetAuthCodeAns value) {
      Builder builder = value.newBuilder();
      // No field here is marked for redaction, so redact only drops the unknown fields and leaves
      // the known ones as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetAuthCodeAns, Builder> {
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
    public GetAuthCodeAns build() {
      // build() does no validation, and any field left unset reaches the constructor as null.
      return new GetAuthCodeAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }
}
