/*
 * Holds four optional unsigned 32-bit values, from_id, to_id, type and write_state, in Java
 * Integer fields, and converts them to and from protobuf wire bytes. A null value means its tag is
 * neither counted nor written, and decode leaves a field null when its tag is absent. The Builder
 * collects values, build() turns them into an immutable instance, and newBuilder() goes the other
 * way for edits. Tags the adapter does not know are kept as unknown fields and written after tags
 * 1 to 4.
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

public final class UserWriteState extends Message<UserWriteState, UserWriteState.Builder> {
  public static final ProtoAdapter<UserWriteState> ADAPTER = new ProtoAdapter_UserWriteState();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode applies these zero defaults; a missing field stays null.
   */
  public static final Integer DEFAULT_FROM_ID = 0;

  public static final Integer DEFAULT_TO_ID = 0;

  public static final Integer DEFAULT_TYPE = 0;

  public static final Integer DEFAULT_WRITE_STATE = 0;

  /**
   * UINT32 values are held in a signed Integer, so wire values above Integer.MAX_VALUE show up
   * here as negative numbers.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer from_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer to_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer write_state;

  public UserWriteState(Integer from_id, Integer to_id, Integer type, Integer write_state) {
    this(from_id, to_id, type, write_state, ByteString.EMPTY);
  }

  public UserWriteState(Integer from_id, Integer to_id, Integer type, Integer write_state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.from_id = from_id;
    this.to_id = to_id;
    this.type = type;
    this.write_state = write_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.from_id = from_id;
    builder.to_id = to_id;
    builder.type = type;
    builder.write_state = write_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserWriteState)) return false;
    UserWriteState o = (UserWriteState) other;
    // Unknown fields are compared first, and two null values count as equal through
    // Internal.equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(from_id, o.from_id)
        && Internal.equals(to_id, o.to_id)
        && Internal.equals(type, o.type)
        && Internal.equals(write_state, o.write_state);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field; 0 marks it as not computed, so a true
    // 0 hash is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
      result = result * 37 + (to_id != null ? to_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (write_state != null ? write_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (from_id != null) builder.append(", from_id=").append(from_id);
    if (to_id != null) builder.append(", to_id=").append(to_id);
    if (type != null) builder.append(", type=").append(type);
    if (write_state != null) builder.append(", write_state=").append(write_state);
    // The first ", " is replaced by the prefix; with all four fields null the text is
    // "UserWriteState{}".
    return builder.replace(0, 2, "UserWriteState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserWriteState, Builder> {
    public Integer from_id;

    public Integer to_id;

    public Integer type;

    public Integer write_state;

    public Builder() {
    }

    public Builder from_id(Integer from_id) {
      this.from_id = from_id;
      return this;
    }

    public Builder to_id(Integer to_id) {
      this.to_id = to_id;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder write_state(Integer write_state) {
      this.write_state = write_state;
      return this;
    }

    @Override
    public UserWriteState build() {
      return new UserWriteState(from_id, to_id, type, write_state, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserWriteState extends ProtoAdapter<UserWriteState> {
    ProtoAdapter_UserWriteState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserWriteState.class);
    }

    @Override
    public int encodedSize(UserWriteState value) {
      // Each present field costs a one-byte key plus its varint: from_id = 300 adds 1 + 2 = 3
      // bytes, type = 5 adds 1 + 1 = 2, and a negative Integer takes the full 5-byte varint,
      // adding 6.
      return (value.from_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.from_id) : 0)
          + (value.to_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.to_id) : 0)
          + (value.type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.type) : 0)
          + (value.write_state != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.write_state) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserWriteState value) throws IOException {
      if (value.from_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.from_id);
      if (value.to_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.to_id);
      if (value.type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.type);
      if (value.write_state != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.write_state);
      // Unknown fields are appended after tags 1 to 4 so a decode-encode round trip keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserWriteState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice keeps its last value, because each setter call overwrites the field.
          case 1: builder.from_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.to_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.write_state(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded raw by wire type and kept for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage closes the span opened by beginMessage; nextTag returned -1 at its end.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserWriteState redact(UserWriteState value) {
      // Redaction keeps all four values and only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
