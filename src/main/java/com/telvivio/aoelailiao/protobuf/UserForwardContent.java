/*
 * Holds one forwarding target as an immutable Wire protobuf message with two optional unsigned
 * 32-bit fields, where a null field means the field is absent on the wire. Instances come from the
 * constructors or the Builder, can be reopened for editing with newBuilder, and are turned into
 * and out of bytes through the static ADAPTER. The adapter's decode fills a Builder tag by tag and
 * then calls build. Fields with unrecognised tags are kept in unknownFields, so they survive a
 * decode followed by a re-encode. UserForwardMsgInfoReq embeds this message as its repeated tag-3
 * field.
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

public final class UserForwardContent extends Message<UserForwardContent, UserForwardContent.Builder> {
  /**
   * This single instance is passed to the superclass constructor, and UserForwardMsgInfoReq uses
   * it to encode and decode its nested entries.
   */
  public static final ProtoAdapter<UserForwardContent> ADAPTER = new ProtoAdapter_UserForwardContent();

  private static final long serialVersionUID = 0L;

  /**
   * These are defaults for callers to use; decode leaves an absent field null and does not fill in
   * these values.
   */
  public static final Integer DEFAULT_IS_GROUP_MSG = 0;

  public static final Integer DEFAULT_TO_ID = 0;

  /**
   * 0:单聊 1:群聊
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer is_group_msg;

  /**
   * 单聊对方ID，群聊群ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer to_id;

  public UserForwardContent(Integer is_group_msg, Integer to_id) {
    this(is_group_msg, to_id, ByteString.EMPTY);
  }

  /**
   * This form takes the preserved unknown-field bytes, and build calls it so that extra fields
   * carried through decode reach the message.
   */
  public UserForwardContent(Integer is_group_msg, Integer to_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_group_msg = is_group_msg;
    this.to_id = to_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.is_group_msg = is_group_msg;
    builder.to_id = to_id;
    // Copying the unknown fields lets a message rebuilt without other changes encode to the same
    // bytes as the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserForwardContent)) return false;
    UserForwardContent o = (UserForwardContent) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different extra bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(is_group_msg, o.is_group_msg)
        && Internal.equals(to_id, o.to_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, but a computed value of 0 looks the
    // same as "not yet computed" and is recalculated on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (is_group_msg != null ? is_group_msg.hashCode() : 0);
      result = result * 37 + (to_id != null ? to_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (is_group_msg != null) builder.append(", is_group_msg=").append(is_group_msg);
    if (to_id != null) builder.append(", to_id=").append(to_id);
    // Each present field adds a leading ", ", and replace swaps the first one for the class name
    // and brace. For example, is_group_msg=1 and to_id=5 give UserForwardContent{is_group_msg=1,
    // to_id=5}, and with no fields the empty text becomes UserForwardContent{}.
    return builder.replace(0, 2, "UserForwardContent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserForwardContent, Builder> {
    public Integer is_group_msg;

    public Integer to_id;

    public Builder() {
    }

    /**
     * 0:单聊 1:群聊
     */
    public Builder is_group_msg(Integer is_group_msg) {
      this.is_group_msg = is_group_msg;
      return this;
    }

    /**
     * 单聊对方ID，群聊群ID
     */
    public Builder to_id(Integer to_id) {
      this.to_id = to_id;
      return this;
    }

    @Override
    public UserForwardContent build() {
      // The builder is not reset, so calling build again returns another equal message.
      return new UserForwardContent(is_group_msg, to_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserForwardContent extends ProtoAdapter<UserForwardContent> {
    ProtoAdapter_UserForwardContent() {
      // LENGTH_DELIMITED means the message is written with a byte-length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, UserForwardContent.class);
    }

    @Override
    public int encodedSize(UserForwardContent value) {
      // This must count exactly the bytes that encode writes. For example, to_id=5 costs 1 key
      // byte (2 << 3 = 16) plus 1 varint byte, 2 bytes in total, and a null field costs 0.
      return (value.is_group_msg != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.is_group_msg) : 0)
          + (value.to_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.to_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserForwardContent value) throws IOException {
      if (value.is_group_msg != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.is_group_msg);
      if (value.to_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.to_id);
      // Unknown fields are written after the known ones, as the raw bytes captured during
      // decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserForwardContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage limits reading to this message's bytes, nextTag returns -1 at that limit, and
      // endMessage needs this token back after the loop to restore the outer position.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.is_group_msg(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.to_id(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type and kept rather than
            // skipped, so re-encoding writes it back.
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
    public UserForwardContent redact(UserForwardContent value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped; both known fields stay as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
