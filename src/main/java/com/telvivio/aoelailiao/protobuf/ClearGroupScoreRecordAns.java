/*
 * Immutable response message holding an unsigned 32-bit result code, its description text and an
 * opaque attached byte payload. A Builder constructs it and a private adapter handles wire
 * conversion. The adapter decodes by streaming tags into a Builder. It encodes by writing each
 * non-null field in tag order 1, 2, 32, followed by any retained unknown fields. Absent fields
 * stay null throughout rather than taking the DEFAULT_ values.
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

public final class ClearGroupScoreRecordAns extends Message<ClearGroupScoreRecordAns, ClearGroupScoreRecordAns.Builder> {
  public static final ProtoAdapter<ClearGroupScoreRecordAns> ADAPTER = new ProtoAdapter_ClearGroupScoreRecordAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  /**
   * ByteString is immutable, so this shared empty instance can be handed out freely.
   */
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
   * 返回码描述信息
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

  public ClearGroupScoreRecordAns(Integer result_code, String result_string, ByteString attach_data) {
    // Convenience form with no unknown fields; build and decode go through the four-argument
    // constructor instead.
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  public ClearGroupScoreRecordAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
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
    // Unknown fields are carried into the copy, so an edited response still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClearGroupScoreRecordAns)) return false;
    ClearGroupScoreRecordAns o = (ClearGroupScoreRecordAns) other;
    // Internal.equals treats two nulls as equal, so an absent field matches only another absent
    // field. attach_data compares by byte content.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash starts from the unknown fields and folds in each known field with multiplier 37,
      // counting null as 0. It is cached once it is nonzero.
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
    // With only result_code 0 set, this yields ClearGroupScoreRecordAns{result_code=0}.
    return builder.replace(0, 2, "ClearGroupScoreRecordAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ClearGroupScoreRecordAns, Builder> {
    public Integer result_code;

    public String result_string;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 返回码
     */
    public Builder result_code(Integer result_code) {
      // Each setter stores its value unchecked and returns this for chaining; passing null marks
      // the field absent again.
      this.result_code = result_code;
      return this;
    }

    /**
     * 返回码描述信息
     */
    public Builder result_string(String result_string) {
      this.result_string = result_string;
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
    public ClearGroupScoreRecordAns build() {
      // Takes a snapshot of the current builder fields plus the unknown fields collected so far.
      return new ClearGroupScoreRecordAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ClearGroupScoreRecordAns extends ProtoAdapter<ClearGroupScoreRecordAns> {
    ProtoAdapter_ClearGroupScoreRecordAns() {
      super(FieldEncoding.LENGTH_DELIMITED, ClearGroupScoreRecordAns.class);
    }

    @Override
    public int encodedSize(ClearGroupScoreRecordAns value) {
      // Tag 32 needs a 2-byte key (32<<3|2 = 258), so a 5-byte attach_data adds 2 + 1 length byte
      // + 5 = 8 bytes. Tags 1 and 2 fit in 1-byte keys.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClearGroupScoreRecordAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown bytes go last, after tag 32.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClearGroupScoreRecordAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of the message bounds set by
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any tag other than 1, 2 and 32 falls to this branch and is kept as an unknown field
          // rather than causing a failure.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must receive the token from beginMessage to close this nested read correctly.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ClearGroupScoreRecordAns redact(ClearGroupScoreRecordAns value) {
      Builder builder = value.newBuilder();
      // Redaction only strips unknown fields; the result code, text and payload stay as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
