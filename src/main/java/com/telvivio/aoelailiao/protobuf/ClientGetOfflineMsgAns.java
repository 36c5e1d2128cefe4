/*
 * Holds a reply made of a required unsigned result code, an optional result string, a list of
 * MsgInfo records and an optional attach_data payload, as an immutable Wire protobuf message. The
 * nested adapter encodes fields in tag order 1, 2, 3, 32 and then appends preserved unknown
 * fields. It decodes by filling a Builder, adding one MsgInfo for each tag-3 occurrence.
 * Builder.build() is the single check for a missing result code, so decoding input without tag 1
 * throws. newBuilder() copies the list, so edits made through a builder do not reach the original
 * message.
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
import java.util.List;

import okio.ByteString;

public final class ClientGetOfflineMsgAns extends Message<ClientGetOfflineMsgAns, ClientGetOfflineMsgAns.Builder> {
  public static final ProtoAdapter<ClientGetOfflineMsgAns> ADAPTER = new ProtoAdapter_ClientGetOfflineMsgAns();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_RESULT_CODE = 0;

  public static final String DEFAULT_RESULT_STRING = "";

  public static final ByteString DEFAULT_ATTACH_DATA = ByteString.EMPTY;

  /**
   * Required: build() throws when it is null, and encode and encodedSize use it without a null
   * check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer result_code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * Each element goes on the wire as its own tag-3 record, and MsgInfo.ADAPTER handles the nested
   * encoding.
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.MsgInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MsgInfo> msg_infos;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString attach_data;

  public ClientGetOfflineMsgAns(Integer result_code, String result_string, List<MsgInfo> msg_infos, ByteString attach_data) {
    this(result_code, result_string, msg_infos, attach_data, ByteString.EMPTY);
  }

  public ClientGetOfflineMsgAns(Integer result_code, String result_string, List<MsgInfo> msg_infos, ByteString attach_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // The stored list is an unmodifiable copy, so later changes to the caller's list or to a
    // builder's list do not alter this message.
    this.msg_infos = Internal.immutableCopyOf("msg_infos", msg_infos);
    this.attach_data = attach_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // Gives the builder its own mutable list, because the message's list cannot be appended to.
    builder.msg_infos = Internal.copyOf("msg_infos", msg_infos);
    builder.attach_data = attach_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientGetOfflineMsgAns)) return false;
    ClientGetOfflineMsgAns o = (ClientGetOfflineMsgAns) other;
    // Unknown fields take part in equality, so two replies with equal known fields but different
    // preserved extra data are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(msg_infos, o.msg_infos)
        && Internal.equals(attach_data, o.attach_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      result = result * 37 + (msg_infos != null ? msg_infos.hashCode() : 1);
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
    if (msg_infos != null) builder.append(", msg_infos=").append(msg_infos);
    if (attach_data != null) builder.append(", attach_data=").append(attach_data);
    return builder.replace(0, 2, "ClientGetOfflineMsgAns{").append('}').toString();
  }

  private static final class ProtoAdapter_ClientGetOfflineMsgAns extends ProtoAdapter<ClientGetOfflineMsgAns> {
    ProtoAdapter_ClientGetOfflineMsgAns() {
      super(FieldEncoding.LENGTH_DELIMITED, ClientGetOfflineMsgAns.class);
    }

    @Override
    public int encodedSize(ClientGetOfflineMsgAns value) {
      // result_code needs no null check here because build() guarantees it. For example, a code of
      // 300 takes 1 key byte plus a 2-byte varint, 3 bytes in all.
      return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code)
        + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
        + MsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.msg_infos)
        + (value.attach_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(32, value.attach_data) : 0)
        + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClientGetOfflineMsgAns value) throws IOException {
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.msg_infos != null) MsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.msg_infos);
      if (value.attach_data != null) ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.attach_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClientGetOfflineMsgAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Occurrences accumulate in the list the Builder constructor created, so a reply with no
          // tag-3 records decodes to an empty list rather than null.
          case 3: builder.msg_infos.add(MsgInfo.ADAPTER.decode(reader)); break;
          case 32: builder.attach_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here if tag 1 never appeared in the input.
      return builder.build();
    }

    @Override
    public ClientGetOfflineMsgAns redact(ClientGetOfflineMsgAns value) {
      Builder builder = value.newBuilder();
      // Each MsgInfo in the builder's list is replaced by its own redacted form before unknown
      // fields are dropped. The other fields are kept as they are.
      Internal.redactElements(builder.msg_infos, MsgInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClientGetOfflineMsgAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<MsgInfo> msg_infos;

    public ByteString attach_data;

    /**
     * Starting with an empty mutable list lets decode add to it directly and lets build() succeed
     * without msg_infos ever being set.
     */
    public Builder() {
      msg_infos = Internal.newMutableList();
    }

    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    public Builder msg_infos(List<MsgInfo> msg_infos) {
      // Rejects a list containing null elements; the list object itself is stored as given, and
      // build() later makes the message's own copy.
      Internal.checkElementsNotNull(msg_infos);
      this.msg_infos = msg_infos;
      return this;
    }

    public Builder attach_data(ByteString attach_data) {
      this.attach_data = attach_data;
      return this;
    }

    @Override
    public ClientGetOfflineMsgAns build() {
      // result_code is the only field checked; the others are optional at this point.
      if (result_code == null) {
        throw Internal.missingRequiredFields(result_code, "result_code");
      }
      return new ClientGetOfflineMsgAns(result_code, result_string, msg_infos, attach_data, buildUnknownFields());
    }
  }
}
