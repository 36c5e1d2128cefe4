/*
 * Carries a numeric result code (tag 1), a result text (tag 2) and an opaque byte payload (tag 32)
 * as an immutable Wire protocol-buffer message. Values are assembled through the constructors or
 * the Builder and reopened for editing with newBuilder(). ProtoAdapter_LogOutAns measures, writes
 * and reads the three fields: encodedSize and encode skip the same null fields, and decode routes
 * each recognised tag into the Builder before build() attaches the collected unknown bytes. Each
 * field is independently optional, and null rather than zero or empty marks it absent.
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

public final class LogOutAns extends Message<LogOutAns, LogOutAns.Builder> {
  public static final ProtoAdapter<LogOutAns> ADAPTER = new ProtoAdapter_LogOutAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  /**
   * The constant is an empty payload; decode still leaves a missing attach_data null instead of
   * using it.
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
   * you can store you attach data according to you need
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public LogOutAns(Integer result_code, String result_string, ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * unknownFields is kept beside the three known fields so that tags outside 1, 2 and 32 survive a
   * decode followed by encode.
   */
  public LogOutAns(Integer result_code, String result_string, ByteString attach_data,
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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogOutAns)) return false;
    LogOutAns o = (LogOutAns) other;
    // attach_data is compared by byte content, so two separately decoded payloads with identical
    // bytes count as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached, with 0 meaning not yet computed; each field adds 0
    // when null and the running value is multiplied by 37 between fields.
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
    // If all three fields are null, the builder is empty, replace has no prefix to remove, and the
    // result is "LogOutAns{}".
    return builder.replace(0, 2, "LogOutAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogOutAns, Builder> {
    public Integer result_code;

    public String result_string;

    /**
     * you can store you attach data according to you need
     */
    public ByteString attach_data;

    public Builder() {
    }

    /**
     * Setting 0 here still differs from leaving the field null: encode writes an explicit zero but
     * skips a null.
     */
    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * you can store you attach data according to you need
     */
    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public LogOutAns build() {
      return new LogOutAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogOutAns extends ProtoAdapter<LogOutAns> {
    ProtoAdapter_LogOutAns() {
      super(FieldEncoding.LENGTH_DELIMITED, LogOutAns.class);
    }

    @Override
    public int encodedSize(LogOutAns value) {
      // Tag 32 needs a two-byte key because 32 << 3 | 2 = 258 exceeds one varint byte; so a 3-byte
      // attach_data costs 2 + 1 length + 3 = 6, and with result_code 0 (2 bytes) the total is 8
      // plus unknown bytes.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LogOutAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // Unknown bytes go after the payload, so tags are not strictly ascending on the wire
      // whenever a retained unknown tag is below 32.
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogOutAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // The payload is read as raw bytes with no interpretation, and a second tag 32 replaces
          // the first.
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Tags 3 through 31, and any other unrecognised tag, land here and are stored raw
            // together with their wire type.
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
    public LogOutAns redact(LogOutAns value) {
      // Only unknown bytes are removed, so result_code, result_string and attach_data pass through
      // redaction unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
