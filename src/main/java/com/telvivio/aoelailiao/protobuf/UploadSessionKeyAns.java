/*
 * Holds an immutable message of three optional fields: an unsigned 32-bit result code (tag 1), a
 * text description (tag 2) and opaque bytes (tag 32). Builder collects values and build() freezes
 * them together with any unknown fields, while newBuilder goes the other way for edits. The
 * private adapter behind ADAPTER turns messages into protobuf bytes and back. It writes the known
 * fields in tag order and then the stored unknown bytes, so fields this class does not define
 * survive a decode and re-encode.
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

public final class UploadSessionKeyAns extends Message<UploadSessionKeyAns, UploadSessionKeyAns.Builder> {
  public static final ProtoAdapter<UploadSessionKeyAns> ADAPTER = new ProtoAdapter_UploadSessionKeyAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * 响应code
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 响应code描述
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

  public UploadSessionKeyAns(Integer result_code, String result_string, ByteString attach_data) {
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  /**
   * unknownFields holds already-encoded bytes of tags this class does not define.
   * ByteString.EMPTY, which the shorter constructor passes, means there are none. No field is
   * checked, so any of them may be null.
   */
  public UploadSessionKeyAns(Integer result_code, String result_string, ByteString attach_data, ByteString unknownFields) {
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
    // References are copied as they are. String and ByteString are immutable, so the Builder and
    // this message can share them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadSessionKeyAns)) return false;
    UploadSessionKeyAns o = (UploadSessionKeyAns) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // extra bytes compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Starts from the unknown-field hash and folds in each field with multiplier 37, and a null
    // field adds 0. The result is cached in the inherited hashCode field, which cannot go stale
    // because all fields are final.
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
    // The first ", " is replaced by the class prefix. With result_code=0 and result_string=ok, the
    // output is UploadSessionKeyAns{result_code=0, result_string=ok}. With every field null, the
    // output is UploadSessionKeyAns{}.
    return builder.replace(0, 2, "UploadSessionKeyAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadSessionKeyAns, Builder> {
    public Integer result_code;

    public String result_string;

    public ByteString attach_data;

    public Builder() {
    }

    /**
     * 响应code
     */
    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    /**
     * 响应code描述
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
    public UploadSessionKeyAns build() {
      return new UploadSessionKeyAns(result_code, result_string, attach_data, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadSessionKeyAns extends ProtoAdapter<UploadSessionKeyAns> {
    ProtoAdapter_UploadSessionKeyAns() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadSessionKeyAns.class);
    }

    @Override
    public int encodedSize(UploadSessionKeyAns value) {
      // Tag 32 needs a two-byte key, because 32 << 3 | 2 = 258 does not fit in one varint byte.
      // Five bytes of attach_data therefore cost 2 + 1 length byte + 5 = 8, while tags 1 and 2
      // take one key byte each.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadSessionKeyAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are appended after the known ones, so their original position among the
      // known tags is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadSessionKeyAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UINT32 yields a signed Integer, so codes above 2147483647 read as negative. An absent
          // tag leaves the field null rather than DEFAULT_RESULT_CODE.
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored, so a later
            // encode writes it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage takes the token from beginMessage to close this message's frame. It must run
      // after the loop, before the reader moves on.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UploadSessionKeyAns redact(UploadSessionKeyAns value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
