/*
 * Holds an immutable message of two optional unsigned 32-bit values, a user id under tag 1 and a
 * sex value under tag 2, and converts it to and from protobuf wire bytes. Instances come from the
 * constructors or from Builder.build(), and newBuilder copies a message back into a Builder for
 * edits. The nested adapter, shared as ADAPTER and handed to the base class, does sizing, encoding
 * and decoding. It keeps unrecognised tags as unknownFields, so a decode followed by an encode
 * writes them back.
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

public final class UpdateUserSex extends Message<UpdateUserSex, UpdateUserSex.Builder> {
  public static final ProtoAdapter<UpdateUserSex> ADAPTER = new ProtoAdapter_UpdateUserSex();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_SEX = 0;

  /**
   * 用户id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer uid;

  /**
   * 性别
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer sex;

  public UpdateUserSex(Integer uid, Integer sex) {
    this(uid, sex, ByteString.EMPTY);
  }

  public UpdateUserSex(Integer uid, Integer sex, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.sex = sex;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.sex = sex;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateUserSex)) return false;
    UpdateUserSex o = (UpdateUserSex) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(sex, o.sex);
  }

  @Override
  public int hashCode() {
    // The hash is computed lazily and cached in the field inherited from Message. A result that
    // happens to be 0 is recomputed on every call, which gives the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (sex != null ? sex.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (sex != null) builder.append(", sex=").append(sex);
    // Each present field adds a leading ", " and the replace swaps the first one for the class
    // prefix. With uid=7 and sex=1, ", uid=7, sex=1" becomes UpdateUserSex{uid=7, sex=1}. With
    // both null the buffer is empty, so the result is UpdateUserSex{}.
    return builder.replace(0, 2, "UpdateUserSex{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateUserSex, Builder> {
    public Integer uid;

    public Integer sex;

    public Builder() {
    }

    /**
     * 用户id
     */
    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 性别
     */
    public Builder sex(Integer sex) {
      this.sex = sex;
      return this;
    }

    @Override
    public UpdateUserSex build() {
      return new UpdateUserSex(uid, sex, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateUserSex extends ProtoAdapter<UpdateUserSex> {
    ProtoAdapter_UpdateUserSex() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateUserSex.class);
    }

    @Override
    public int encodedSize(UpdateUserSex value) {
      // Mirrors encode: a null field costs nothing. For uid=300 the tag-1 key byte plus a two-byte
      // varint gives 3 bytes.
      return (value.uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.uid) : 0)
          + (value.sex != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.sex) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateUserSex value) throws IOException {
      if (value.uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.uid);
      if (value.sex != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.sex);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateUserSex decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. A tag that never appears leaves
      // its Builder field null, not DEFAULT_UID or DEFAULT_SEX, and a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UINT32 decodes into a signed Integer, so wire values above 2147483647 come back
          // negative; for example 4294967295 reads as -1.
          case 1: builder.uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.sex(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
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
    public UpdateUserSex redact(UpdateUserSex value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so redaction only drops the unknown fields and keeps uid
      // and sex.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
