/*
 * Wraps a single optional byte payload, attach_data, as an immutable Wire protobuf request message
 * with no other known fields. Its adapter encodes the payload under tag 32 and then re-emits any
 * unknown fields captured during decoding. Decoding collects fields into a Builder, whose build()
 * produces the message. newBuilder() copies the payload and unknown fields back out, so a modified
 * copy can be made.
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

public final class ClientGetOfflineMsgReq extends Message<ClientGetOfflineMsgReq, ClientGetOfflineMsgReq.Builder> {
  public static final ProtoAdapter<ClientGetOfflineMsgReq> ADAPTER = new ProtoAdapter_ClientGetOfflineMsgReq();

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  private static final long serialVersionUID = 0L;

  /**
   * Null stands for "not present"; the adapter and toString skip a null payload instead of writing
   * zero bytes.
   */
  @WireField(tag = 32, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
  public final ByteString attach_data;

  public ClientGetOfflineMsgReq(ByteString attach_data) {
    this(attach_data, ByteString.EMPTY);
  }

  public ClientGetOfflineMsgReq(ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientGetOfflineMsgReq)) return false;
    ClientGetOfflineMsgReq o = (ClientGetOfflineMsgReq) other;
    // Preserved unknown fields count toward equality, not only attach_data.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field. Because 0 doubles as the "not computed"
    // marker, a true hash of 0 is recalculated on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
            result = result * 37 + (attach_data != null ? attach_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    // Strips the leading ", " of the first field part by replacing it with the prefix. When
    // attach_data is null the builder is empty, the end index is clamped, and the output is
    // "ClientGetOfflineMsgReq{}".
    return builder.replace(0, 2, "ClientGetOfflineMsgReq{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientGetOfflineMsgReq extends ProtoAdapter<ClientGetOfflineMsgReq> {
    ProtoAdapter_ClientGetOfflineMsgReq() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientGetOfflineMsgReq.class);
    }

    @Override
    public int encodedSize(ClientGetOfflineMsgReq value) {
      // The tag-32 key needs two varint bytes (258). An empty but non-null payload still costs 2 +
      // 1 length byte = 3 bytes, while null costs nothing.
      return (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientGetOfflineMsgReq value) throws IOException {
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      // Unknown data is stored in encoded form and is written out unchanged after the known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientGetOfflineMsgReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the limit set by beginMessage, and the matching
      // endMessage call restores the outer reader state.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          // Unrecognised tags are decoded raw by wire type and kept on the builder, so they
          // survive a decode and re-encode round trip.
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
    public ClientGetOfflineMsgReq redact(ClientGetOfflineMsgReq value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the payload is not altered by redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClientGetOfflineMsgReq, Builder> {
    public ByteString attach_data;

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public ClientGetOfflineMsgReq build() {
      return new ClientGetOfflineMsgReq(attach_data, buildUnknownFields());
    }
  }
}
