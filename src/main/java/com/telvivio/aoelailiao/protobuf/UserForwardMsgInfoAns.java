/*
 * Carries a reply as an immutable Wire protobuf message with an unsigned result code at tag 1,
 * text at tag 2 and opaque bytes at tag 32, each null when absent. Messages are built through the
 * Builder or the constructors and converted to and from protobuf bytes by the static ADAPTER. The
 * adapter's decode feeds a Builder field by field, and its encode writes only the non-null fields,
 * followed by any preserved unknown fields. equals, hashCode, toString, newBuilder and the adapter
 * each list the same three fields, so adding or removing a field means updating all of them
 * together.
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

public final class UserForwardMsgInfoAns extends Message<UserForwardMsgInfoAns, UserForwardMsgInfoAns.Builder> {
  public static final ProtoAdapter<UserForwardMsgInfoAns> ADAPTER = new ProtoAdapter_UserForwardMsgInfoAns();

  private static final long serialVersionUID = 0L;

  /**
   * Callers may substitute these values for absent fields; decode does not apply them and leaves
   * absent fields null.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  /**
   * This is a zero-length value, which is different from a null attach_data: only null leaves the
   * field out of the encoding.
   */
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

  /**
   * Field number 32 needs a two-byte key on the wire, because (32 << 3) | 2 = 258 is above 127 and
   * a varint holds seven bits per byte.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public UserForwardMsgInfoAns(Integer result_code, String result_string, ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * build passes the unknown-field bytes in here, so data under tags other than 1, 2 and 32
   * survives a decode and re-encode.
   */
  public UserForwardMsgInfoAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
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
    // Copying the unknown fields lets a message rebuilt without other changes encode to its
    // original bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserForwardMsgInfoAns)) return false;
    UserForwardMsgInfoAns o = (UserForwardMsgInfoAns) other;
    // Unknown fields are compared first and count toward equality.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; a computed value of 0 cannot be told
    // apart from "not computed" and is recalculated on each call.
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
    // The first ", " is replaced by the class name and brace. For example, result_code=0 with
    // result_string "ok" gives UserForwardMsgInfoAns{result_code=0, result_string=ok}, and
    // attach_data is printed through ByteString's own toString.
    return builder.replace(0, 2, "UserForwardMsgInfoAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserForwardMsgInfoAns, Builder> {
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
    public UserForwardMsgInfoAns build() {
      // The builder keeps its values after build, so it can be changed and built again.
      return new UserForwardMsgInfoAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserForwardMsgInfoAns extends ProtoAdapter<UserForwardMsgInfoAns> {
    ProtoAdapter_UserForwardMsgInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, UserForwardMsgInfoAns.class);
    }

    @Override
    public int encodedSize(UserForwardMsgInfoAns value) {
      // Sizes must match what encode writes. result_code=200 takes 1 key byte plus 2 varint bytes,
      // since 200 is above 127. result_string "ok" takes 1 key byte, 1 length byte and 2 UTF-8
      // bytes. Together that is 7 bytes.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserForwardMsgInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields go last, as the raw bytes kept from decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserForwardMsgInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after nextTag returns -1, so the
      // reader goes back to the enclosing data.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Tags are matched by number only, so fields may arrive in any order, and a tag that
          // appears twice overwrites the earlier value.
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded with the raw adapter for its wire type and stored, so
            // it is written back on re-encoding.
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
    public UserForwardMsgInfoAns redact(UserForwardMsgInfoAns value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; result_string and attach_data are kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
