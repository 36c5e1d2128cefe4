/*
 * Holds one protobuf message with five optional fields (conv_id, send_uid, public_key,
 * device_count and a byte payload under tag 32) and converts it to and from the wire format
 * through the Wire library. The private adapter turns bytes into a Builder and then an immutable
 * instance, and turns an instance back into bytes, writing only the fields that are set. The
 * Builder is the only way to change values: newBuilder copies an instance out, setters edit it and
 * build makes a new instance. Tags outside these five are kept as unknown fields and written back
 * unchanged.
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

public final class receivePublicKeyFromServser extends Message<receivePublicKeyFromServser, receivePublicKeyFromServser.Builder> {
  /**
   * Stateless and shared by every instance; the superclass holds it so encoding an instance goes
   * through the same tag table used by decode.
   */
  public static final ProtoAdapter<receivePublicKeyFromServser> ADAPTER = new ProtoAdapter_receivePublicKeyFromServser();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONV_ID = "";

  /**
   * These defaults are never applied by the constructors, Builder or decode, so an unset send_uid
   * or device_count is null rather than 0.
   */
  public static final Integer DEFAULT_SEND_UID = 0;

  public static final String DEFAULT_PUBLIC_KEY = "";

  public static final Integer DEFAULT_DEVICE_COUNT = 0;

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conv_id;

  /**
   * Stored as a signed Integer, so uids above 2147483647 appear negative in Java, although the
   * bytes written are the original unsigned value.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer send_uid;

  /**
   * 发送过来的公钥
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String public_key;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer device_count;

  /**
   * 附加数据
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  /**
   * Uses empty unknown fields; decode uses the longer form to keep any unrecognised tags it met.
   */
  public receivePublicKeyFromServser(String conv_id, Integer send_uid, String public_key,
      Integer device_count, ByteString attach_data) {
    this(conv_id, send_uid, public_key, device_count, attach_data, ByteString.EMPTY);
  }

  public receivePublicKeyFromServser(String conv_id, Integer send_uid, String public_key,
      Integer device_count, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_id = conv_id;
    this.send_uid = send_uid;
    this.public_key = public_key;
    this.device_count = device_count;
    this.attach_data = attach_data;
  }

  /**
   * All five references are shared with the copy, which is harmless as every field type is
   * immutable; unknown fields are copied too, so re-encoding an edited copy does not lose them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_id = conv_id;
    builder.send_uid = send_uid;
    builder.public_key = public_key;
    builder.device_count = device_count;
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof receivePublicKeyFromServser)) return false;
    receivePublicKeyFromServser o = (receivePublicKeyFromServser) other;
    // Compares the unknown-field bytes first, then each field with a null-safe check, so a missing
    // field equals only another missing field.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(conv_id, o.conv_id)
        && Internal.equals(send_uid, o.send_uid)
        && Internal.equals(public_key, o.public_key)
        && Internal.equals(device_count, o.device_count)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // A computed hash that happens to be 0 is indistinguishable from "not cached" and is simply
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conv_id != null ? conv_id.hashCode() : 0);
      result = result * 37 + (send_uid != null ? send_uid.hashCode() : 0);
      result = result * 37 + (public_key != null ? public_key.hashCode() : 0);
      result = result * 37 + (device_count != null ? device_count.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conv_id != null) builder.append(", conv_id=").append(conv_id);
    if (send_uid != null) builder.append(", send_uid=").append(send_uid);
    // The public key is printed in full as part of the text.
    if (public_key != null) builder.append(", public_key=").append(public_key);
    if (device_count != null) builder.append(", device_count=").append(device_count);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // For send_uid 7 and device_count 2 the pieces are ", send_uid=7, device_count=2", and cutting
    // the first two characters gives receivePublicKeyFromServser{send_uid=7, device_count=2}.
    return builder.replace(0, 2, "receivePublicKeyFromServser{").append('}').toString();
  }

  private static final class ProtoAdapter_receivePublicKeyFromServser extends ProtoAdapter<receivePublicKeyFromServser> {
    ProtoAdapter_receivePublicKeyFromServser() {
      super(FieldEncoding.LENGTH_DELIMITED, receivePublicKeyFromServser.class);
    }

    @Override
    public int encodedSize(receivePublicKeyFromServser value) {
      // Must equal the bytes encode writes: send_uid 7 costs 2 bytes (key 16, value 7),
      // device_count 300 costs 3 because 300 needs a two-byte varint, and any attach_data pays a
      // two-byte key since 32 << 3 | 2 is 258.
      return (value.conv_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conv_id) : 0)
          + (value.send_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.send_uid) : 0)
          + (value.public_key != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.public_key) : 0)
          + (value.device_count != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.device_count) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, receivePublicKeyFromServser value) throws IOException {
      if (value.conv_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conv_id);
      if (value.send_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.send_uid);
      if (value.public_key != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.public_key);
      if (value.device_count != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.device_count);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown fields are appended after all known tags, so their original position among the
      // known fields is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public receivePublicKeyFromServser decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage bounds reading to this message; nextTag returns -1 at that bound, and
      // endMessage must follow with the same token before the builder is built.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conv_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.send_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.public_key(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value rather than failing.
          case 4: builder.device_count(ProtoAdapter.UINT32.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Any other tag is read with the raw adapter for the wire type peeked from its key and
          // stored, so nothing in the input is silently lost.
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
    public receivePublicKeyFromServser redact(receivePublicKeyFromServser value) {
      // Redaction keeps public_key and every other known field, since none is marked redacted;
      // only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public mutable fields with chained setters; build performs no checks, so any combination of
   * nulls is accepted.
   */
  public static final class Builder extends Message.Builder<receivePublicKeyFromServser, Builder> {
    public String conv_id;

    public Integer send_uid;

    public String public_key;

    public Integer device_count;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder conv_id(String conv_id) {
      this.conv_id = conv_id;
      return this;
    }

    public Builder send_uid(Integer send_uid) {
      this.send_uid = send_uid;
      return this;
    }

    /**
     * 发送过来的公钥
     */
    public Builder public_key(String public_key) {
      this.public_key = public_key;
      return this;
    }

    public Builder device_count(Integer device_count) {
      this.device_count = device_count;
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
    public receivePublicKeyFromServser build() {
      // buildUnknownFields yields what decode or newBuilder added, or empty bytes if nothing was
      // added.
      return new receivePublicKeyFromServser(conv_id, send_uid, public_key, device_count, attach_data, buildUnknownFields());
    }
  }
}
