/*
 * Pairs two optional unsigned 64-bit numbers in an immutable message that the nested adapter
 * encodes to and decodes from protobuf bytes. Decoding fills a Builder tag by tag and then calls
 * build(). Encoding writes tags 1 and 2 when they are non-null, followed by any unknown-field
 * bytes preserved from the input.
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

public final class UserMessageStateInfo extends Message<UserMessageStateInfo, UserMessageStateInfo.Builder> {
  public static final ProtoAdapter<UserMessageStateInfo> ADAPTER = new ProtoAdapter_UserMessageStateInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied: an absent field decodes to null and is omitted when
   * encoding.
   */
  public static final Long DEFAULT_UID = 0L;

  public static final Long DEFAULT_MSG_ID = 0L;

  /**
   * 用户id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long uid;

  /**
   * 消息id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long msg_id;

  public UserMessageStateInfo(Long uid, Long msg_id) {
    this(uid, msg_id, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, nulls included. The unknown bytes ride along, so re-encoding keeps
   * tags this class does not define.
   */
  public UserMessageStateInfo(Long uid, Long msg_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.msg_id = msg_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.msg_id = msg_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserMessageStateInfo)) return false;
    UserMessageStateInfo o = (UserMessageStateInfo) other;
    // Preserved unknown bytes take part in equality, so a message decoded from input with extra
    // tags differs from a hand-built one with the same uid and msg_id.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(msg_id, o.msg_id);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached in the inherited field. A computed hash of 0 cannot be told apart
    // from an unset cache, so it is recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    // Drops the leading ", " of the first present field: ", uid=5, msg_id=9" becomes
    // "UserMessageStateInfo{uid=5, msg_id=9}". With neither field set, the result is
    // "UserMessageStateInfo{}".
    return builder.replace(0, 2, "UserMessageStateInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserMessageStateInfo, Builder> {
    public Long uid;

    public Long msg_id;

    public Builder() {
    }

    /**
     * 用户id
     */
    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 消息id
     */
    public Builder msg_id(Long msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    @Override
    public UserMessageStateInfo build() {
      // Each call produces a new message, and the builder keeps its values so it can build again.
      return new UserMessageStateInfo(uid, msg_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserMessageStateInfo extends ProtoAdapter<UserMessageStateInfo> {
    ProtoAdapter_UserMessageStateInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserMessageStateInfo.class);
    }

    @Override
    public int encodedSize(UserMessageStateInfo value) {
      // UINT64 values are sized as varints: msg_id=1 costs 1 key byte plus 1 value byte, while a
      // negative Long (top bit set) takes the full 10 value bytes.
      return (value.uid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.uid) : 0)
          + (value.msg_id != null ? ProtoAdapter.UINT64.encodedSizeWithTag(2, value.msg_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserMessageStateInfo value) throws IOException {
      if (value.uid != null) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.uid);
      if (value.msg_id != null) ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.msg_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserMessageStateInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1. If a tag repeats, the later value replaces the earlier one
      // in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uid(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.msg_id(ProtoAdapter.UINT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are decoded by their wire type and stored, so encode can write them
            // back unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UserMessageStateInfo redact(UserMessageStateInfo value) {
      Builder builder = value.newBuilder();
      // Neither field is redacted; only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
