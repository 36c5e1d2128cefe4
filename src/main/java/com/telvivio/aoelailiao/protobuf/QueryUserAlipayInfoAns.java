/*
 * Defines an immutable Wire protobuf reply with a numeric result_code (tag 1), a text
 * result_string (tag 2), a nested AlipayCodeInfo message named alipay_url (tag 3) and opaque
 * attach_data bytes (tag 32). Instances come from the constructors or the nested Builder. The
 * static ADAPTER serializes and parses them, and it hands the nested field to
 * AlipayCodeInfo.ADAPTER at every step, including redaction. Decoding fills a Builder tag by tag,
 * keeps unrecognized tags as unknown fields, and builds once the reader signals the end of the
 * message. Those unknown fields survive newBuilder() and are written back on encode.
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

public final class QueryUserAlipayInfoAns extends Message<QueryUserAlipayInfoAns, QueryUserAlipayInfoAns.Builder> {
  /**
   * Shared codec instance that the constructors register with the Message base class.
   */
  public static final ProtoAdapter<QueryUserAlipayInfoAns> ADAPTER = new ProtoAdapter_QueryUserAlipayInfoAns();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and the builder never substitute these defaults: a null field stays null and
   * is omitted on the wire.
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

  /**
   * This field is encoded through AlipayCodeInfo.ADAPTER, so any change to that type's wire format
   * also changes this message's bytes and size.
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.AlipayCodeInfo#ADAPTER"
  )
  public final AlipayCodeInfo alipay_url;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public QueryUserAlipayInfoAns(Integer result_code, String result_string, AlipayCodeInfo alipay_url, ByteString attach_data) {
    // Convenience constructor that supplies an empty unknown-field set.
    this(result_code, result_string, alipay_url, attach_data, ByteString.EMPTY);
  }

  /**
   * Keeps the given references without checks; a null argument means the field is absent.
   */
  public QueryUserAlipayInfoAns(Integer result_code, String result_string, AlipayCodeInfo alipay_url, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    this.alipay_url = alipay_url;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // The builder shares the same alipay_url reference; the nested message is not deep-copied.
    builder.alipay_url = alipay_url;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QueryUserAlipayInfoAns)) return false;
    QueryUserAlipayInfoAns o = (QueryUserAlipayInfoAns) other;
    // The nested field is compared with AlipayCodeInfo's own equals. Unknown fields also count, so
    // the same known values with different extra tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(alipay_url, o.alipay_url)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed. It folds in
    // AlipayCodeInfo's hashCode for the nested field.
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
    // Only non-null fields are printed, each one preceded by ", ".
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (alipay_url != null) builder.append(", alipay_url=").append(alipay_url);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // The leading ", " is replaced by the class prefix. For example, result_code 0 and
    // result_string "ok" give "QueryUserAlipayInfoAns{result_code=0, result_string=ok}"; a zero
    // code is still printed because only null is skipped.
    return builder.replace(0, 2, "QueryUserAlipayInfoAns{").append('}').toString();
  }

  /**
   * Mutable builder used by callers and by decode; each setter overwrites its field and returns
   * the builder.
   */
  public static final class Builder extends Message.Builder<QueryUserAlipayInfoAns, Builder> {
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

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public QueryUserAlipayInfoAns build() {
      // Builds with no required-field checks and attaches whatever unknown fields the builder has
      // collected.
      return new QueryUserAlipayInfoAns(result_code, result_string, alipay_url, attach_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QueryUserAlipayInfoAns extends ProtoAdapter<QueryUserAlipayInfoAns> {
    ProtoAdapter_QueryUserAlipayInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, QueryUserAlipayInfoAns.class);
    }

    @Override
    public int encodedSize(QueryUserAlipayInfoAns value) {
      // Must match encode byte for byte. For example, result_code 0 costs 2 bytes, since a zero
      // Integer is still written, and result_string "ok" costs 4 (key, length and two bytes). The
      // nested message adds its own size plus its key and length prefix.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.alipay_url != null ? AlipayCodeInfo.ADAPTER.encodedSizeWithTag(3, value.alipay_url) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QueryUserAlipayInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      // The nested message is written under tag 3 as a length-delimited field, with its size
      // first.
      if (value.alipay_url != null) AlipayCodeInfo.ADAPTER.encodeWithTag(writer, 3, value.alipay_url);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields go after all known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QueryUserAlipayInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This token must be returned to endMessage so that the reader respects this message's
      // length when it is nested.
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. If alipay_url appears twice, the second occurrence
      // replaces the first and is not merged with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // The nested adapter reads exactly the length-delimited bytes of the nested message.
          case 3: builder.alipay_url(AlipayCodeInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unknown tags are decoded by their wire type and kept, so that re-encoding preserves
            // them.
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
    public QueryUserAlipayInfoAns redact(QueryUserAlipayInfoAns value) {
      Builder builder = value.newBuilder();
      // The nested message goes through its own adapter's redact, so whatever that type strips is
      // stripped here too; a null alipay_url is left alone.
      if (builder.alipay_url != null) builder.alipay_url = AlipayCodeInfo.ADAPTER.redact(builder.alipay_url);
      // Unknown fields are dropped, while result_code, result_string and attach_data keep their
      // values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
