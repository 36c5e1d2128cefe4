/*
 * Holds one optional text tip as an immutable protobuf message built on the Wire runtime.
 * Instances come from the constructors or the Builder. The nested adapter encodes each non-null
 * field under its tag, and decodes by filling a fresh Builder and calling build. Fields with tags
 * this class does not know are kept as raw unknownFields bytes, so a decode followed by an encode
 * passes them through, and they count in equals and hashCode.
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

public final class PokeAndPoke extends Message<PokeAndPoke, PokeAndPoke.Builder> {
  /**
   * Shared codec for every instance. The superclass uses it to encode, and callers use it to
   * decode, for example PokeAndPoke.ADAPTER.decode(bytes).
   */
  public static final ProtoAdapter<PokeAndPoke> ADAPTER = new ProtoAdapter_PokeAndPoke();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors keep a null str_tip as null; they do not replace it with this value.
   */
  public static final String DEFAULT_STR_TIP = "";

  /**
   * 提示信息
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String str_tip;

  public PokeAndPoke(String str_tip) {
    this(str_tip, ByteString.EMPTY);
  }

  public PokeAndPoke(String str_tip, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.str_tip = str_tip;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.str_tip = str_tip;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PokeAndPoke)) return false;
    PokeAndPoke o = (PokeAndPoke) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(str_tip, o.str_tip);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (str_tip != null ? str_tip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (str_tip != null) builder.append(", str_tip=").append(str_tip);
    // Each set field adds a ", name=value" part, and replacing the first two characters swaps the
    // leading ", " for the class name. For example, str_tip "hi" gives PokeAndPoke{str_tip=hi}.
    // With no field set the buffer is empty and the result is PokeAndPoke{}.
    return builder.replace(0, 2, "PokeAndPoke{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PokeAndPoke, Builder> {
    public String str_tip;

    public Builder() {
    }

    /**
     * 提示信息
     */
    public Builder str_tip(String str_tip) {
      this.str_tip = str_tip;
      return this;
    }

    @Override
    public PokeAndPoke build() {
      return new PokeAndPoke(str_tip, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PokeAndPoke extends ProtoAdapter<PokeAndPoke> {
    ProtoAdapter_PokeAndPoke() {
      super(FieldEncoding.LENGTH_DELIMITED, PokeAndPoke.class);
    }

    @Override
    public int encodedSize(PokeAndPoke value) {
      int size = 0;
      // The size must match exactly what encode writes. For example, str_tip "hi" costs one key
      // byte, one length byte and two data bytes, 4 in all, while a null field costs nothing.
      size += value.str_tip != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.str_tip) : 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, PokeAndPoke value) throws IOException {
      if (value.str_tip != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.str_tip);
      // Unknown field bytes are appended unchanged after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PokeAndPoke decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the setter overwrites the earlier value, so the last one on
          // the wire wins.
          case 1: builder.str_tip(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read in its raw wire form and stored on the builder instead
            // of being skipped, so encode writes it back out.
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
    public PokeAndPoke redact(PokeAndPoke value) {
      Builder builder = value.newBuilder();
      // No field here is marked for redaction, so redacting only drops unknown fields and str_tip
      // is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
