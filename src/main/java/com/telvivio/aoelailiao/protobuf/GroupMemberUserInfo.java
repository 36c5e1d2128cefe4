/*
 * Defines an immutable protobuf message describing one group member (member id, join type, inviter
 * id, remark name, a nested talking-restriction setting and a score), plus its Builder and the
 * Wire adapter that converts it to and from bytes. Decoding runs the adapter's read loop, which
 * fills a Builder field by field and then calls build(). Encoding runs the other way: each
 * non-null field is written with its tag, followed by any preserved unknown bytes. newBuilder()
 * copies an instance back into a Builder, so changes are made by building a new message.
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

public final class GroupMemberUserInfo extends Message<GroupMemberUserInfo, GroupMemberUserInfo.Builder> {
  /**
   * One shared adapter instance; the constructor hands it to the Message superclass, so encoding
   * via the message and via ADAPTER go through the same code.
   */
  public static final ProtoAdapter<GroupMemberUserInfo> ADAPTER = new ProtoAdapter_GroupMemberUserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor the adapter apply these defaults, so a field left unset stays
   * null and is skipped when encoding.
   */
  public static final Integer DEFAULT_MEMBER_UID = 0;

  public static final Integer DEFAULT_JOIN_TYPE = 0;

  public static final Integer DEFAULT_INVITE_UID = 0;

  public static final String DEFAULT_REMARK_NAME = "";

  public static final Integer DEFAULT_GROUP_SCORE_NUM = 0;

  /**
   * UINT32 reads the Java Integer as an unsigned 32-bit varint, so a negative int stands for a
   * value above 2^31-1 and takes 5 bytes on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer member_uid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer join_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer invite_uid;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark_name;

  /**
   * Embedded message, written length-prefixed through its own ADAPTER; null means the field is
   * absent.
   */
  @WireField(
      tag = 5,
      adapter = "com.telvivio.aoelailiao.protobuf.GroupMemberForbiddenTalkingSet#ADAPTER"
  )
  public final GroupMemberForbiddenTalkingSet forbidden_talking_set;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_score_num;

  public GroupMemberUserInfo(Integer member_uid, Integer join_type, Integer invite_uid, String remark_name, GroupMemberForbiddenTalkingSet forbidden_talking_set, Integer group_score_num) {
    // Starts with no unknown fields, so a message built this way carries only these six values.
    this(member_uid, join_type, invite_uid, remark_name, forbidden_talking_set, group_score_num, ByteString.EMPTY);
  }

  public GroupMemberUserInfo(Integer member_uid, Integer join_type, Integer invite_uid, String remark_name, GroupMemberForbiddenTalkingSet forbidden_talking_set, Integer group_score_num, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes that unknownFields() returns
    // later.
    super(ADAPTER, unknownFields);
    this.member_uid = member_uid;
    this.join_type = join_type;
    this.invite_uid = invite_uid;
    this.remark_name = remark_name;
    this.forbidden_talking_set = forbidden_talking_set;
    this.group_score_num = group_score_num;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.member_uid = member_uid;
    builder.join_type = join_type;
    builder.invite_uid = invite_uid;
    builder.remark_name = remark_name;
    builder.forbidden_talking_set = forbidden_talking_set;
    builder.group_score_num = group_score_num;
    // Carrying the unknown fields over means a message rebuilt from this builder still re-encodes
    // any tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupMemberUserInfo)) return false;
    GroupMemberUserInfo o = (GroupMemberUserInfo) other;
    // Unknown fields are part of equality, so two messages with the same six values differ if only
    // one kept extra tags.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(member_uid, o.member_uid)
        && Internal.equals(join_type, o.join_type)
        && Internal.equals(invite_uid, o.invite_uid)
        && Internal.equals(remark_name, o.remark_name)
        && Internal.equals(forbidden_talking_set, o.forbidden_talking_set)
        && Internal.equals(group_score_num, o.group_score_num);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 marks it as not yet computed;
    // this holds because every field is final. A null field adds 0 before each multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (member_uid != null ? member_uid.hashCode() : 0);
      result = result * 37 + (join_type != null ? join_type.hashCode() : 0);
      result = result * 37 + (invite_uid != null ? invite_uid.hashCode() : 0);
      result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
      result = result * 37 + (forbidden_talking_set != null ? forbidden_talking_set.hashCode() : 0);
      result = result * 37 + (group_score_num != null ? group_score_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (member_uid != null) builder.append(", member_uid=").append(member_uid);
    if (join_type != null) builder.append(", join_type=").append(join_type);
    if (invite_uid != null) builder.append(", invite_uid=").append(invite_uid);
    if (remark_name != null) builder.append(", remark_name=").append(remark_name);
    if (forbidden_talking_set != null) builder.append(", forbidden_talking_set=").append(forbidden_talking_set);
    if (group_score_num != null) builder.append(", group_score_num=").append(group_score_num);
    // Every appended part starts with ", ", and replace swaps those first two characters for the
    // prefix. For example, ", member_uid=5" becomes "GroupMemberUserInfo{member_uid=5}"; with all
    // fields null the builder is empty and the result is "GroupMemberUserInfo{}".
    return builder.replace(0, 2, "GroupMemberUserInfo{").append('}').toString();
  }

  /**
   * Mutable and not validated; every field is optional and may stay null up to build().
   */
  public static final class Builder extends Message.Builder<GroupMemberUserInfo, Builder> {
    public Integer member_uid;

    public Integer join_type;

    public Integer invite_uid;

    public String remark_name;

    public GroupMemberForbiddenTalkingSet forbidden_talking_set;

    public Integer group_score_num;

    public Builder() {
    }

    public Builder member_uid(Integer member_uid) {
      this.member_uid = member_uid;
      return this;
    }

    public Builder join_type(Integer join_type) {
      this.join_type = join_type;
      return this;
    }

    public Builder invite_uid(Integer invite_uid) {
      this.invite_uid = invite_uid;
      return this;
    }

    public Builder remark_name(String remark_name) {
      this.remark_name = remark_name;
      return this;
    }

    public Builder forbidden_talking_set(GroupMemberForbiddenTalkingSet forbidden_talking_set) {
      this.forbidden_talking_set = forbidden_talking_set;
      return this;
    }

    public Builder group_score_num(Integer group_score_num) {
      this.group_score_num = group_score_num;
      return this;
    }

    @Override
    public GroupMemberUserInfo build() {
      // buildUnknownFields() gathers the bytes that decode added through addUnknownField, so they
      // survive into the message.
      return new GroupMemberUserInfo(member_uid, join_type, invite_uid, remark_name, forbidden_talking_set, group_score_num, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupMemberUserInfo extends ProtoAdapter<GroupMemberUserInfo> {
    ProtoAdapter_GroupMemberUserInfo() {
      // LENGTH_DELIMITED because, when nested in another message, this one is written as a length
      // prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GroupMemberUserInfo.class);
    }

    @Override
    public int encodedSize(GroupMemberUserInfo value) {
      // Each present field costs its key plus its payload. For example, member_uid=300 takes 1 key
      // byte plus 2 varint bytes, which is 3, and remark_name "abc" takes key, length and 3 bytes,
      // which is 5. Unknown bytes are counted as stored.
      return (value.member_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.member_uid) : 0)
          + (value.join_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.join_type) : 0)
          + (value.invite_uid != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.invite_uid) : 0)
          + (value.remark_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.remark_name) : 0)
          + (value.forbidden_talking_set != null ? GroupMemberForbiddenTalkingSet.ADAPTER.encodedSizeWithTag(5, value.forbidden_talking_set) : 0)
          + (value.group_score_num != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.group_score_num) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupMemberUserInfo value) throws IOException {
      if (value.member_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.member_uid);
      if (value.join_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.join_type);
      if (value.invite_uid != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.invite_uid);
      if (value.remark_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.remark_name);
      if (value.forbidden_talking_set != null) GroupMemberForbiddenTalkingSet.ADAPTER.encodeWithTag(writer, 5, value.forbidden_talking_set);
      if (value.group_score_num != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.group_score_num);
      // Known fields go out in tag order and are then followed by the raw unknown bytes, so a
      // decode-then-encode round trip keeps tags this class does not handle.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupMemberUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds the reader to this message's bytes, so nextTag returns -1 at its end
      // rather than at the end of the whole stream.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The setters overwrite, so if a scalar tag appears twice the last value read wins.
          case 1: builder.member_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.join_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.invite_uid(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.remark_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.forbidden_talking_set(GroupMemberForbiddenTalkingSet.ADAPTER.decode(reader)); break;
          case 6: builder.group_score_num(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // An unrecognized tag is decoded by its wire encoding alone and kept as an unknown
            // field, not dropped.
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
    public GroupMemberUserInfo redact(GroupMemberUserInfo value) {
      Builder builder = value.newBuilder();
      // Redaction descends into the nested message and drops unknown fields; the scalar fields are
      // copied unchanged.
      if (builder.forbidden_talking_set != null) builder.forbidden_talking_set = GroupMemberForbiddenTalkingSet.ADAPTER.redact(builder.forbidden_talking_set);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
