/*
 * Immutable protobuf message for a group. It holds the id, name, icon, notice text, QR code,
 * state, position and encryption flag as scalars, and the member list, attach info and notice info
 * as nested messages. The static ADAPTER sizes and writes each non-null field under tags 1 to 11,
 * and reads fields back into a Builder. newBuilder() turns a message into a Builder and build()
 * turns it back, and both carry over unrecognised tagged fields so they survive a decode and
 * re-encode round trip. equals, hashCode and toString all treat null as an absent field.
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
 * 群组信息
 */
public final class GroupInfo extends Message<GroupInfo, GroupInfo.Builder> {
  /**
   * Single shared codec for this type, passed to the superclass constructor. Wire field
   * annotations locate adapters by the name ADAPTER, as the nested-message fields below do, so
   * this name must stay.
   */
  public static final ProtoAdapter<GroupInfo> ADAPTER = new ProtoAdapter_GroupInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Default values for the scalar fields. decode and build() do not fill them in, so a field
   * missing from the input stays null rather than taking these values.
   */
  public static final Integer DEFAULT_GROUP_ID = 0;

  public static final String DEFAULT_GROUP_NAME = "";

  public static final String DEFAULT_GROUP_ICON = "";

  public static final String DEFAULT_GROUP_NOTICE = "";

  public static final String DEFAULT_QR_CODE = "";

  public static final Integer DEFAULT_GROUP_STATE = 0;

  public static final String DEFAULT_GROUP_POSITION = "";

  public static final Integer DEFAULT_IS_ENCRYPT = 0;

  /**
   * 群组编号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_id;

  /**
   * 群名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  /**
   * 群头像
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_icon;

  /**
   * 群公告
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_notice;

  /**
   * 群成员信息
   */
  @WireField(
      tag = 5,
      adapter = "com.telvivio.aoelailiao.protobuf.GroupMemberListInfo#ADAPTER"
  )
  public final GroupMemberListInfo group_member_lists;

  /**
   * 群附加信息
   */
  @WireField(
      tag = 6,
      adapter = "com.telvivio.aoelailiao.protobuf.GroupAttachInfo#ADAPTER"
  )
  public final GroupAttachInfo group_attach_info;

  /**
   * 群二维码
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String qr_code;

  /**
   * 群公告信息
   */
  @WireField(
      tag = 8,
      adapter = "com.telvivio.aoelailiao.protobuf.GroupNoticeInfo#ADAPTER"
  )
  public final GroupNoticeInfo group_notice_info;

  /**
   * 群状态
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_state;

  /**
   * 群组地理位置
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_position;

  /**
   * 是否加密; 默认0
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer is_encrypt;

  /**
   * Convenience constructor for messages created in code; it delegates with ByteString.EMPTY, so
   * the result carries no unknown fields.
   */
  public GroupInfo(Integer group_id, String group_name, String group_icon, String group_notice,
      GroupMemberListInfo group_member_lists, GroupAttachInfo group_attach_info, String qr_code,
      GroupNoticeInfo group_notice_info, Integer group_state, String group_position,
      Integer is_encrypt) {
    this(group_id, group_name, group_icon, group_notice, group_member_lists, group_attach_info, qr_code, group_notice_info, group_state, group_position, is_encrypt, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build(). The unknown-field bytes go to the superclass along
   * with ADAPTER, and every other argument is stored as given, including null, without validation.
   */
  public GroupInfo(Integer group_id, String group_name, String group_icon, String group_notice,
      GroupMemberListInfo group_member_lists, GroupAttachInfo group_attach_info, String qr_code,
      GroupNoticeInfo group_notice_info, Integer group_state, String group_position,
      Integer is_encrypt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.group_name = group_name;
    this.group_icon = group_icon;
    this.group_notice = group_notice;
    this.group_member_lists = group_member_lists;
    this.group_attach_info = group_attach_info;
    this.qr_code = qr_code;
    this.group_notice_info = group_notice_info;
    this.group_state = group_state;
    this.group_position = group_position;
    this.is_encrypt = is_encrypt;
  }

  /**
   * Copies each field reference and the unknown-field bytes into a fresh Builder, so calling
   * build() on it unchanged gives a message equal to this one. redact depends on this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.group_icon = group_icon;
    builder.group_notice = group_notice;
    builder.group_member_lists = group_member_lists;
    builder.group_attach_info = group_attach_info;
    builder.qr_code = qr_code;
    builder.group_notice_info = group_notice_info;
    builder.group_state = group_state;
    builder.group_position = group_position;
    builder.is_encrypt = is_encrypt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInfo)) return false;
    GroupInfo o = (GroupInfo) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // preserved unknown bytes are not equal. Internal.equals treats two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(group_icon, o.group_icon)
        && Internal.equals(group_notice, o.group_notice)
        && Internal.equals(group_member_lists, o.group_member_lists)
        && Internal.equals(group_attach_info, o.group_attach_info)
        && Internal.equals(qr_code, o.qr_code)
        && Internal.equals(group_notice_info, o.group_notice_info)
        && Internal.equals(group_state, o.group_state)
        && Internal.equals(group_position, o.group_position)
        && Internal.equals(is_encrypt, o.is_encrypt);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
    // message whose hash really is 0 is recomputed on every call, giving the same value each time
    // because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, with null counting as 0, and the
      // arithmetic wraps on overflow. For example, with unknown-field hash h and only group_id = 5
      // set, the result is (h * 37 + 5) * 37^10.
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (group_icon != null ? group_icon.hashCode() : 0);
      result = result * 37 + (group_notice != null ? group_notice.hashCode() : 0);
      result = result * 37 + (group_member_lists != null ? group_member_lists.hashCode() : 0);
      result = result * 37 + (group_attach_info != null ? group_attach_info.hashCode() : 0);
      result = result * 37 + (qr_code != null ? qr_code.hashCode() : 0);
      result = result * 37 + (group_notice_info != null ? group_notice_info.hashCode() : 0);
      result = result * 37 + (group_state != null ? group_state.hashCode() : 0);
      result = result * 37 + (group_position != null ? group_position.hashCode() : 0);
      result = result * 37 + (is_encrypt != null ? is_encrypt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (group_icon != null) builder.append(", group_icon=").append(group_icon);
    if (group_notice != null) builder.append(", group_notice=").append(group_notice);
    if (group_member_lists != null) builder.append(", group_member_lists=").append(group_member_lists);
    if (group_attach_info != null) builder.append(", group_attach_info=").append(group_attach_info);
    if (qr_code != null) builder.append(", qr_code=").append(qr_code);
    if (group_notice_info != null) builder.append(", group_notice_info=").append(group_notice_info);
    if (group_state != null) builder.append(", group_state=").append(group_state);
    if (group_position != null) builder.append(", group_position=").append(group_position);
    if (is_encrypt != null) builder.append(", is_encrypt=").append(is_encrypt);
    // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class prefix. With only group_id = 5 set, ", group_id=5" becomes
    // "GroupInfo{group_id=5}". With no fields set the buffer is empty, replace just inserts the
    // prefix, and the result is "GroupInfo{}".
    return builder.replace(0, 2, "GroupInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupInfo extends ProtoAdapter<GroupInfo> {
    ProtoAdapter_GroupInfo() {
      // LENGTH_DELIMITED because an embedded GroupInfo is written as a length-prefixed block
      // inside its parent message.
      super(FieldEncoding.LENGTH_DELIMITED, GroupInfo.class);
    }

    @Override
    public int encodedSize(GroupInfo value) {
      // Must agree byte for byte with encode: the same null checks and tags, with each term
      // counting the tag, any length prefix and the payload, plus the raw length of the preserved
      // unknown bytes. UINT32 fields hold Java ints, so an unsigned value above Integer.MAX_VALUE
      // arrives as a negative Integer and is written back as the same unsigned value.
      return (value.group_id != null ? UINT32.encodedSizeWithTag(1, value.group_id) : 0)
          + (value.group_name != null ? STRING.encodedSizeWithTag(2, value.group_name) : 0)
          + (value.group_icon != null ? STRING.encodedSizeWithTag(3, value.group_icon) : 0)
          + (value.group_notice != null ? STRING.encodedSizeWithTag(4, value.group_notice) : 0)
          + (value.group_member_lists != null ? GroupMemberListInfo.ADAPTER.encodedSizeWithTag(5, value.group_member_lists) : 0)
          + (value.group_attach_info != null ? GroupAttachInfo.ADAPTER.encodedSizeWithTag(6, value.group_attach_info) : 0)
          + (value.qr_code != null ? STRING.encodedSizeWithTag(7, value.qr_code) : 0)
          + (value.group_notice_info != null ? GroupNoticeInfo.ADAPTER.encodedSizeWithTag(8, value.group_notice_info) : 0)
          + (value.group_state != null ? UINT32.encodedSizeWithTag(9, value.group_state) : 0)
          + (value.group_position != null ? STRING.encodedSizeWithTag(10, value.group_position) : 0)
          + (value.is_encrypt != null ? UINT32.encodedSizeWithTag(11, value.is_encrypt) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInfo value) throws IOException {
      // Fields are written in ascending tag order and nulls are skipped, so an all-null message
      // encodes to just its unknown bytes, which may be zero bytes.
      if (value.group_id != null) UINT32.encodeWithTag(writer, 1, value.group_id);
      if (value.group_name != null) STRING.encodeWithTag(writer, 2, value.group_name);
      if (value.group_icon != null) STRING.encodeWithTag(writer, 3, value.group_icon);
      if (value.group_notice != null) STRING.encodeWithTag(writer, 4, value.group_notice);
      if (value.group_member_lists != null) GroupMemberListInfo.ADAPTER.encodeWithTag(writer, 5, value.group_member_lists);
      if (value.group_attach_info != null) GroupAttachInfo.ADAPTER.encodeWithTag(writer, 6, value.group_attach_info);
      if (value.qr_code != null) STRING.encodeWithTag(writer, 7, value.qr_code);
      if (value.group_notice_info != null) GroupNoticeInfo.ADAPTER.encodeWithTag(writer, 8, value.group_notice_info);
      if (value.group_state != null) UINT32.encodeWithTag(writer, 9, value.group_state);
      if (value.group_position != null) STRING.encodeWithTag(writer, 10, value.group_position);
      if (value.is_encrypt != null) UINT32.encodeWithTag(writer, 11, value.is_encrypt);
      // Unknown fields are written out unchanged after the known ones, so data this class does not
      // recognise is kept intact.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop. The token lets the reader restore the
      // enclosing limit when this message is nested, so the two calls must stay paired.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag that appears twice keeps the
      // later value because each setter overwrites, so a repeated nested message is replaced, not
      // merged.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(UINT32.decode(reader)); break;
          case 2: builder.group_name(STRING.decode(reader)); break;
          case 3: builder.group_icon(STRING.decode(reader)); break;
          case 4: builder.group_notice(STRING.decode(reader)); break;
          case 5: builder.group_member_lists(GroupMemberListInfo.ADAPTER.decode(reader)); break;
          case 6: builder.group_attach_info(GroupAttachInfo.ADAPTER.decode(reader)); break;
          case 7: builder.qr_code(STRING.decode(reader)); break;
          case 8: builder.group_notice_info(GroupNoticeInfo.ADAPTER.decode(reader)); break;
          case 9: builder.group_state(UINT32.decode(reader)); break;
          case 10: builder.group_position(STRING.decode(reader)); break;
          case 11: builder.is_encrypt(UINT32.decode(reader)); break;
          // Any tag outside 1 to 11 is read with the raw adapter for its wire type and kept on the
          // builder with its tag and encoding, so encode can write it back unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Fields absent from the input stay null in the built message.
      return builder.build();
    }

    @Override
    public GroupInfo redact(GroupInfo value) {
      // Produces a redacted copy. Nested messages are redacted through their own adapters, known
      // scalar fields are kept as they are, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.group_member_lists != null) builder.group_member_lists = GroupMemberListInfo.ADAPTER.redact(builder.group_member_lists);
      if (builder.group_attach_info != null) builder.group_attach_info = GroupAttachInfo.ADAPTER.redact(builder.group_attach_info);
      if (builder.group_notice_info != null) builder.group_notice_info = GroupNoticeInfo.ADAPTER.redact(builder.group_notice_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, chainable accumulator for GroupInfo. Its fields are public so the adapter can read
   * and replace them directly, and none is required, so build() succeeds with every field null.
   */
  public static final class Builder extends Message.Builder<GroupInfo, Builder> {
    public Integer group_id;

    public String group_name;

    public String group_icon;

    public String group_notice;

    public GroupMemberListInfo group_member_lists;

    public GroupAttachInfo group_attach_info;

    public String qr_code;

    public GroupNoticeInfo group_notice_info;

    public Integer group_state;

    public String group_position;

    public Integer is_encrypt;

    public Builder() {
    }

    public Builder group_id(Integer group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder group_icon(String group_icon) {
      this.group_icon = group_icon;
      return this;
    }

    public Builder group_notice(String group_notice) {
      this.group_notice = group_notice;
      return this;
    }

    public Builder group_member_lists(GroupMemberListInfo group_member_lists) {
      this.group_member_lists = group_member_lists;
      return this;
    }

    public Builder group_attach_info(GroupAttachInfo group_attach_info) {
      this.group_attach_info = group_attach_info;
      return this;
    }

    public Builder qr_code(String qr_code) {
      this.qr_code = qr_code;
      return this;
    }

    public Builder group_notice_info(GroupNoticeInfo group_notice_info) {
      this.group_notice_info = group_notice_info;
      return this;
    }

    public Builder group_state(Integer group_state) {
      this.group_state = group_state;
      return this;
    }

    public Builder group_position(String group_position) {
      this.group_position = group_position;
      return this;
    }

    public Builder is_encrypt(Integer is_encrypt) {
      this.is_encrypt = is_encrypt;
      return this;
    }

    @Override
    public GroupInfo build() {
      // Captures the current field values, plus any unknown fields added so far, in a new message.
      // Later changes to the builder reassign its own fields and do not affect the built message.
      return new GroupInfo(group_id, group_name, group_icon, group_notice, group_member_lists, group_attach_info, qr_code, group_notice_info, group_state, group_position, is_encrypt, buildUnknownFields());
    }
  }
}
