/*
 * Defines the immutable Wire response to a device push-info query: an unsigned result code, a
 * failure message and a repeated list of PushDeviceInfo entries. Messages are built through
 * Builder or decoded by the nested adapter, which hands each list element to
 * PushDeviceInfo.ADAPTER for sizing, encoding, decoding and redaction. The list moves between the
 * message and the builder through Internal.immutableCopyOf at construction and Internal.copyOf in
 * newBuilder. Tags not declared here are kept as unknownFields and written back after the known
 * fields.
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

/**
 * 获取设备push信息的响应
 */
public final class GetDevicePushInfoAns extends Message<GetDevicePushInfoAns, GetDevicePushInfoAns.Builder> {
  /**
   * Only a constant: a decoded message without tag 2 has result_string null, not this empty
   * string.
   */
  public static final String DEFAULT_RESULT_STRING = "";

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<GetDevicePushInfoAns> ADAPTER = new ProtoAdapter_GetDevicePushInfoAns();

  /**
   * Likewise never applied automatically; a message without tag 1 has result_code null, while an
   * explicit 0 is still encoded as a key byte plus one value byte.
   */
  public static final Integer DEFAULT_RESULT_CODE = 0;

  /**
   * 请求结果
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer result_code;

  /**
   * 请求失败时的失败提示语
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result_string;

  /**
   * push设备列表
   */
  @WireField(
      tag = 3,
      adapter = "com.telvivio.aoelailiao.protobuf.PushDeviceInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PushDeviceInfo> device_infos;

  public GetDevicePushInfoAns(Integer result_code, String result_string,
      List<PushDeviceInfo> device_infos) {
    this(result_code, result_string, device_infos, ByteString.EMPTY);
  }

  public GetDevicePushInfoAns(Integer result_code, String result_string,
      List<PushDeviceInfo> device_infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.result_code = result_code;
    this.result_string = result_string;
    // Unlike the scalar fields, the list is not stored as passed but goes through
    // Internal.immutableCopyOf, the counterpart of the Internal.copyOf call in newBuilder.
    this.device_infos = Internal.immutableCopyOf("device_infos", device_infos);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.result_code = result_code;
    builder.result_string = result_string;
    // The builder's list must accept add and element replacement, because decode appends to it and
    // redact rewrites its entries.
    builder.device_infos = Internal.copyOf("device_infos", device_infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDevicePushInfoAns)) return false;
    GetDevicePushInfoAns o = (GetDevicePushInfoAns) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(result_code, o.result_code)
        && Internal.equals(result_string, o.result_string)
        && Internal.equals(device_infos, o.device_infos);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (result_code != null ? result_code.hashCode() : 0);
      result = result * 37 + (result_string != null ? result_string.hashCode() : 0);
      // A null list contributes 1 instead of 0; an empty list contributes its own hash, which is 1
      // for any java.util.List.
      result = result * 37 + (device_infos != null ? device_infos.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (result_code != null) builder.append(", result_code=").append(result_code);
    if (result_string != null) builder.append(", result_string=").append(result_string);
    if (device_infos != null) builder.append(", device_infos=").append(device_infos);
    // With every field null and an empty list the output is GetDevicePushInfoAns{device_infos=[]},
    // and each entry prints through PushDeviceInfo's own toString.
    return builder.replace(0, 2, "GetDevicePushInfoAns{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetDevicePushInfoAns, Builder> {
    public Integer result_code;

    public String result_string;

    public List<PushDeviceInfo> device_infos;

    public Builder() {
      // Starts with an empty mutable list so decode can append elements with add without checking
      // for null.
      device_infos = Internal.newMutableList();
    }

    /**
     * 请求结果
     */
    public Builder result_code(Integer result_code) {
      this.result_code = result_code;
      return this;
    }

    /**
     * 请求失败时的失败提示语
     */
    public Builder result_string(String result_string) {
      this.result_string = result_string;
      return this;
    }

    /**
     * push设备列表
     */
    public Builder device_infos(List<PushDeviceInfo> device_infos) {
      // Checks the elements for null before storing, then keeps the caller's list itself, so edits
      // made to it before build() are seen by build.
      Internal.checkElementsNotNull(device_infos);
      this.device_infos = device_infos;
      return this;
    }

    @Override
    public GetDevicePushInfoAns build() {
      return new GetDevicePushInfoAns(result_code, result_string, device_infos, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDevicePushInfoAns extends ProtoAdapter<GetDevicePushInfoAns> {
    ProtoAdapter_GetDevicePushInfoAns() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDevicePushInfoAns.class);
    }

    @Override
    public int encodedSize(GetDevicePushInfoAns value) {
      return (value.result_code != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.result_code) : 0)
          + (value.result_string != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.result_string) : 0)
          + PushDeviceInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.device_infos)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetDevicePushInfoAns value) throws IOException {
      if (value.result_code != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.result_code);
      if (value.result_string != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.result_string);
      if (value.device_infos != null) PushDeviceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.device_infos);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetDevicePushInfoAns decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.result_code(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.result_string(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record holds one PushDeviceInfo, appended in wire order, so the decoded
          // list keeps the sender's order instead of the last value winning as for tags 1 and 2.
          case 3: builder.device_infos.add(PushDeviceInfo.ADAPTER.decode(reader)); break;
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
    public GetDevicePushInfoAns redact(GetDevicePushInfoAns value) {
      Builder builder = value.newBuilder();
      // Redacts each device entry with its own adapter so PushDeviceInfo's rules apply inside the
      // list, while result_code and result_string are kept unchanged.
      Internal.redactElements(builder.device_infos, PushDeviceInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
