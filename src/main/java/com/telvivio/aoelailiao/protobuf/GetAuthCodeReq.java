/*
 * Holds an immutable request carrying a phone string, a numeric type, a device identifier string,
 * an ios_idfa string and an opaque byte payload, and converts it to and from the protobuf wire
 * format. The private adapter computes sizes, writes fields in tag order and decodes them into a
 * Builder. build() is the single path from Builder to instance, and newBuilder() copies an
 * instance back into a Builder. Unrecognized tags read during decode are kept as unknown fields
 * and are written out again after the known ones when the message is encoded.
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

public final class GetAuthCodeReq extends Message<GetAuthCodeReq, GetAuthCodeReq.Builder> {
  public static final ProtoAdapter<GetAuthCodeReq> ADAPTER = new ProtoAdapter_GetAuthCodeReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PHONE = "";

  /**
   * None of these defaults is substituted by decode or build(). A field missing from the input
   * keeps the value null, which is also what a null field is encoded as, since it is skipped.
   */
  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_REGISTER_DEVICE_UUID = "";

  public static final String DEFAULT_IOS_IDFA = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone;

  /**
   * UINT32 is held in a signed Integer, so a wire value of 2^31 or more decodes as negative, and
   * encoding a negative Integer writes its unsigned 32-bit form.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String register_device_uuid;

  /**
   * Tags 30 and 32 each take a two-byte key on the wire: (30 << 3) | 2 = 242 and (32 << 3) | 2 =
   * 258 are both above 127, while tags 1 to 3 need only one key byte.
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ios_idfa;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public GetAuthCodeReq(String phone, Integer type, String register_device_uuid, String ios_idfa,
      ByteString attach_data) {
    this(phone, type, register_device_uuid, ios_idfa, attach_data, ByteString.EMPTY);
  }

  /**
   * The five-argument constructor passes ByteString.EMPTY here. The arguments are assigned without
   * checks, so null stays null.
   */
  public GetAuthCodeReq(String phone, Integer type, String register_device_uuid, String ios_idfa,
      ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.phone = phone;
    this.type = type;
    this.register_device_uuid = register_device_uuid;
    this.ios_idfa = ios_idfa;
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.phone = phone;
    builder.type = type;
    builder.register_device_uuid = register_device_uuid;
    builder.ios_idfa = ios_idfa;
    builder.attach_data = attach_data;
    // Without this copy, a newBuilder().build() round trip would lose the fields that decode could
    // not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAuthCodeReq)) return false;
    GetAuthCodeReq o = (GetAuthCodeReq) other;
    // Internal.equals treats two nulls as equal. Unknown fields are compared too, so messages that
    // decoded differing unrecognized tags are unequal even if every named field matches.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(phone, o.phone)
        && Internal.equals(type, o.type)
        && Internal.equals(register_device_uuid, o.register_device_uuid)
        && Internal.equals(ios_idfa, o.ios_idfa)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // The cached hash lives in the Message base field hashCode and is reused once it is nonzero.
    // Each field is folded in by multiplying by 37, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (register_device_uuid != null ? register_device_uuid.hashCode() : 0);
      result = result * 37 + (ios_idfa != null ? ios_idfa.hashCode() : 0);
      result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (phone != null) builder.append(", phone=").append(phone);
    if (type != null) builder.append(", type=").append(type);
    if (register_device_uuid != null) builder.append(", register_device_uuid=").append(register_device_uuid);
    if (ios_idfa != null) builder.append(", ios_idfa=").append(ios_idfa);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Every part begins with ", ", which the replace of characters 0 to 2 swaps for the prefix. If
    // only type is 5, the text ", type=5" becomes GetAuthCodeReq{type=5}. With no fields set, the
    // end is clamped to 0 and the result is GetAuthCodeReq{}.
    return builder.replace(0, 2, "GetAuthCodeReq{").append('}').toString();
  }

  private static final class ProtoAdapter_GetAuthCodeReq extends ProtoAdapter<GetAuthCodeReq> {
    ProtoAdapter_GetAuthCodeReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAuthCodeReq.class);
    }

    @Override
    public int encodedSize(GetAuthCodeReq value) {
      // This total must agree byte for byte with what encode writes, since Wire uses it to size
      // length prefixes. For example, phone "123" adds 1 key byte, 1 length byte and 3 data bytes,
      // which is 5.
      return (value.phone != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.phone) : 0)
          + (value.type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.type) : 0)
          + (value.register_device_uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.register_device_uuid) : 0)
          + (value.ios_idfa != null ? ProtoAdapter.STRING.encodedSizeWithTag(30, value.ios_idfa) : 0)
          + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAuthCodeReq value) throws IOException {
      // Fields are written only when non-null and in ascending tag order. The unknown-field bytes
      // follow unchanged.
      if (value.phone != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone);
      if (value.type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.type);
      if (value.register_device_uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.register_device_uuid);
      if (value.ios_idfa != null) ProtoAdapter.STRING.encodeWithTag(writer, 30, value.ios_idfa);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAuthCodeReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bound this message inside the input. nextTag yields -1 at the
      // end of those bytes, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that repeats replaces the earlier value through its setter, so the last
          // occurrence read is the one kept.
          case 1: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.register_device_uuid(ProtoAdapter.STRING.decode(reader)); break;
          case 30: builder.ios_idfa(ProtoAdapter.STRING.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // An unmatched tag is consumed with the raw adapter for its wire type and recorded
            // with that type, so encode can write it back.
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
    public GetAuthCodeReq redact(GetAuthCodeReq value) {
      // No field of this message is flagged for redaction, so the copy keeps every named field,
      // including phone, and loses only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable builder: its public fields may be set directly or through the chaining setters, and
   * build() snapshots their current values plus any unknown fields added so far.
   */
  public static final class Builder extends Message.Builder<GetAuthCodeReq, Builder> {
    public String phone;

    public Integer type;

    public String register_device_uuid;

    public String ios_idfa;

    public ByteString attach_data;

    public Builder() {
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder register_device_uuid(String register_device_uuid) {
      this.register_device_uuid = register_device_uuid;
      return this;
    }

    public Builder ios_idfa(String ios_idfa) {
      this.ios_idfa = ios_idfa;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public GetAuthCodeReq build() {
      // No required-field checks are made, so unset fields become null in the message.
      return new GetAuthCodeReq(phone, type, register_device_uuid, ios_idfa, attach_data, buildUnknownFields());
    }
  }
}
