/*
 * Holds a third-party user's nickname and icon link as an immutable Wire protobuf message. A
 * mutable Builder assembles instances, and the nested adapter converts them to and from the wire
 * format. decode fills a Builder tag by tag and then calls build. encode and encodedSize walk the
 * same two fields in tag order and then append any preserved unknown fields. A null field means
 * absent: it is skipped when encoding and left out of toString.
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

/**
 * 第三方用户信息
 */
public final class ThirdUserInfo extends Message<ThirdUserInfo, ThirdUserInfo.Builder> {
  /**
   * This single shared codec is handed to every instance through super(ADAPTER, ...), so
   * instance-level encoding goes through the nested adapter below.
   */
  public static final ProtoAdapter<ThirdUserInfo> ADAPTER = new ProtoAdapter_ThirdUserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors and the Builder do not apply this default, so an unset field stays null
   * rather than taking this value.
   */
  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_ICON = "";

  /**
   * 昵称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String nickname;

  /**
   * 人像连接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String icon;

  public ThirdUserInfo(String nickname, String icon) {
    // Used for messages built in code, which carry no unknown fields.
    this(nickname, icon, ByteString.EMPTY);
  }

  public ThirdUserInfo(String nickname, String icon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.nickname = nickname;
    this.icon = icon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.nickname = nickname;
    builder.icon = icon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ThirdUserInfo)) return false;
    ThirdUserInfo o = (ThirdUserInfo) other;
    // Unknown fields take part in equality, so two messages with the same nickname and icon but
    // different preserved unknown data are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(icon, o.icon);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed. A message
    // whose hash really is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (icon != null) builder.append(", icon=").append(icon);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // class prefix. For example, nickname "a" with icon null gives "ThirdUserInfo{nickname=a}".
    // With both fields null, the empty buffer becomes "ThirdUserInfo{}".
    return builder.replace(0, 2, "ThirdUserInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ThirdUserInfo, Builder> {
    public String nickname;

    public String icon;

    public Builder() {
    }

    /**
     * 昵称
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 人像连接
     */
    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    @Override
    public ThirdUserInfo build() {
      return new ThirdUserInfo(nickname, icon, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ThirdUserInfo extends ProtoAdapter<ThirdUserInfo> {
    ProtoAdapter_ThirdUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ThirdUserInfo.class);
    }

    @Override
    public int encodedSize(ThirdUserInfo value) {
      // This must equal what encode writes. For example, nickname "ab" costs 1 key byte, 1 length
      // byte and 2 data bytes, 4 in all, plus the raw length of the unknown fields.
      return (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.nickname) : 0)
          + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ThirdUserInfo value) throws IOException {
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nickname);
      if (value.icon != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon);
      // Unknown fields are written after the known ones, so data kept from decoding survives a
      // round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ThirdUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bounds opened by beginMessage are used up. endMessage then
      // closes that scope.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Tags other than 1 and 2 are read by their wire encoding and stored in the Builder
            // rather than dropped, so encode can write them back.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ThirdUserInfo redact(ThirdUserInfo value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
