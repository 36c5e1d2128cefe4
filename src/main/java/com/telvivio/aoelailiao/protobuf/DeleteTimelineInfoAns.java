/*
 * Carries a result made of a numeric code, a text and an opaque attach_data blob, and converts it
 * to and from protobuf wire bytes with Wire. A Builder collects the values and build() freezes
 * them into an immutable message. ADAPTER writes each non-null field under its tag, followed by
 * any unknown bytes, or reads tags back into a new Builder. Unknown tags survive a decode and
 * re-encode, and they count in equals and hashCode.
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

public final class DeleteTimelineInfoAns extends Message<DeleteTimelineInfoAns, DeleteTimelineInfoAns.Builder> {
  public static final ProtoAdapter<DeleteTimelineInfoAns> ADAPTER = new ProtoAdapter_DeleteTimelineInfoAns();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by build or decode; an absent field stays null, so callers must
   * fall back to them themselves.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * UINT32 is held in a signed Integer, so wire values above 2^31-1 read back as negative.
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
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public DeleteTimelineInfoAns(Integer result_code, String result_string, ByteString attach_data) {
    // Passes ByteString.EMPTY when there are no unknown fields to keep.
    this(result_code, result_string, attach_data, ByteString.EMPTY);
  }

  public DeleteTimelineInfoAns(Integer result_code, String result_string, ByteString attach_data,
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
    // Carrying the unknown fields over means rebuilding from this builder keeps tags the class
    // does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeleteTimelineInfoAns)) return false;
    DeleteTimelineInfoAns o = (DeleteTimelineInfoAns) other;
    // Unknown fields take part in equality, so extra wire data makes otherwise identical answers
    // differ.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 as "not computed", so a real hash
    // of 0 is simply recomputed each time.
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
    // The first ", " is replaced by the prefix. For example, with only result_code 0 set the text
    // is "DeleteTimelineInfoAns{result_code=0}".
    return builder.replace(0, 2, "DeleteTimelineInfoAns{").append('}').toString();
  }

  private static final class ProtoAdapter_DeleteTimelineInfoAns extends ProtoAdapter<DeleteTimelineInfoAns> {
    ProtoAdapter_DeleteTimelineInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteTimelineInfoAns.class);
    }

    @Override
    public int encodedSize(DeleteTimelineInfoAns value) {
      // A result_code of 0 is still counted and written, since only null is skipped: 1 key byte
      // plus 1 value byte, so 2 bytes. A result_string "ok" costs 1 key byte, 1 length byte and 2
      // data bytes, so 4 bytes.
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteTimelineInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown bytes are appended after the known fields, unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteTimelineInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated tag overwrites the earlier value, so the
      // last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unmodelled tag is read with its own wire encoding and stored, not discarded.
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
    public DeleteTimelineInfoAns redact(DeleteTimelineInfoAns value) {
      // Strips only the unknown fields; code, text and attach_data are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DeleteTimelineInfoAns, Builder> {
    /**
     * Public fields with unchecked, chainable setters; anything left null is omitted when encoded.
     */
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
    public DeleteTimelineInfoAns build() {
      // Bundles unknown fields added to the builder into the new message.
      return new DeleteTimelineInfoAns(result_code, result_string, attach_data, super.buildUnknownFields());
    }
  }
}
