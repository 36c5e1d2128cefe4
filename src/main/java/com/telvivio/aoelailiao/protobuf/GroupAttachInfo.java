/*
 * Immutable protobuf message on the Wire runtime with ten optional unsigned 32-bit integer fields,
 * one string and two nested messages; any of them may be null to mean absent. Instances come from
 * the nested Builder or the constructors, and newBuilder turns one back into a mutable Builder.
 * The static ADAPTER converts instances to bytes and back. decode fills a Builder tag by tag and
 * then calls build. encodedSize and encode walk the same fields in the same tag order and must
 * agree on which ones they emit. Tags the class does not know are kept as raw unknown fields, so
 * they survive a decode and re-encode.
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

public final class GroupAttachInfo extends Message<GroupAttachInfo, GroupAttachInfo.Builder> {
  /**
   * One adapter instance serves every GroupAttachInfo; each constructor hands it to Message so an
   * instance can encode itself.
   */
  public static final ProtoAdapter<GroupAttachInfo> ADAPTER = new ProtoAdapter_GroupAttachInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Zero defaults for the integer fields. decode and build do not fill them in, so an absent tag
   * yields null, and a caller that wants 0 must substitute the constant itself.
   */
  public static final Integer DEFAULT_GROUP_TOP = 0;

  public static final Integer DEFAULT_GROUP_MSG_MUTE = 0;

  public static final Integer DEFAULT_GROUP_SAVE_IN_GROUPLIST = 0;

  public static final Integer DEFAULT_GROUP_DESTORY_READED = 0;

  public static final Integer DEFAULT_GROUP_SCREEN_SHOT_NOTIFY = 0;

  public static final Integer DEFAULT_GROUP_JOIN_AUTH_TYPE = 0;

  public static final Integer DEFAULT_GROUP_MEMBER_SPLIT = 0;

  public static final Integer DEFAULT_GROUP_MSG_GAG = 0;

  public static final Integer DEFAULT_GROUP_UNABLE_EDIT_NICKNAME = 0;

  /**
   * Empty-string default for tag 10; like the integer defaults, build and decode do not apply it.
   */
  public static final String DEFAULT_GROUP_REMARK_NAME = "";

  public static final Integer DEFAULT_GROUP_MSG_CLEAN = 0;

  /**
   * 是否群置顶
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_top;

  /**
   * 是否群免打扰
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_msg_mute;

  /**
   * 是否保存到群组列表
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_save_in_grouplist;

  /**
   * 是否阅后即焚
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_destory_readed;

  /**
   * 是否截屏提醒
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_screen_shot_notify;

  /**
   * 群验证方式
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_join_auth_type;

  /**
   * 是否群成员分组
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_member_split;

  /**
   * 群禁言是否开启
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_msg_gag;

  /**
   * 是否禁止普通成员修改群昵称
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_unable_edit_nickname;

  /**
   * 群备注名
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_remark_name;

  /**
   * 群内抽奖
   */
  @WireField(
      tag = 11,
      adapter = "com.telvivio.aoelailiao.protobuf.LotteryInfo#ADAPTER"
  )
  public final LotteryInfo lottery_info;

  /**
   * 群内签到
   */
  @WireField(
      tag = 12,
      adapter = "com.telvivio.aoelailiao.protobuf.SignInfo#ADAPTER"
  )
  public final SignInfo sign_info;

  /**
   * 是否清空群消息
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer group_msg_clean;

  /**
   * Builds a message with no unknown fields. Any argument may be null to leave that field out of
   * the encoding.
   */
  public GroupAttachInfo(Integer group_top, Integer group_msg_mute,
      Integer group_save_in_grouplist, Integer group_destory_readed,
      Integer group_screen_shot_notify, Integer group_join_auth_type,
      Integer group_member_split, Integer group_msg_gag, Integer group_unable_edit_nickname,
      String group_remark_name, LotteryInfo lottery_info, SignInfo sign_info,
      Integer group_msg_clean) {
    this(group_top, group_msg_mute, group_save_in_grouplist, group_destory_readed,
        group_screen_shot_notify, group_join_auth_type, group_member_split, group_msg_gag,
        group_unable_edit_nickname, group_remark_name, lottery_info, sign_info, group_msg_clean, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given with no null or range checks. A negative Integer is kept and
   * later written as an unsigned 32-bit value, so -1 goes out as 4294967295 in five varint bytes.
   */
  public GroupAttachInfo(Integer group_top, Integer group_msg_mute,
      Integer group_save_in_grouplist, Integer group_destory_readed,
      Integer group_screen_shot_notify, Integer group_join_auth_type,
      Integer group_member_split, Integer group_msg_gag, Integer group_unable_edit_nickname,
      String group_remark_name, LotteryInfo lottery_info, SignInfo sign_info,
      Integer group_msg_clean, ByteString unknownFields) {
    // The adapter and the unknown-field bytes live in the Message base class and are read back
    // through unknownFields().
    super(ADAPTER, unknownFields);
    this.group_top = group_top;
    this.group_msg_mute = group_msg_mute;
    this.group_save_in_grouplist = group_save_in_grouplist;
    this.group_destory_readed = group_destory_readed;
    this.group_screen_shot_notify = group_screen_shot_notify;
    this.group_join_auth_type = group_join_auth_type;
    this.group_member_split = group_member_split;
    this.group_msg_gag = group_msg_gag;
    this.group_unable_edit_nickname = group_unable_edit_nickname;
    this.group_remark_name = group_remark_name;
    this.lottery_info = lottery_info;
    this.sign_info = sign_info;
    this.group_msg_clean = group_msg_clean;
  }

  /**
   * Copies every field into a fresh Builder. The nested LotteryInfo and SignInfo objects are
   * shared by reference, not copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_top = group_top;
    builder.group_msg_mute = group_msg_mute;
    builder.group_save_in_grouplist = group_save_in_grouplist;
    builder.group_destory_readed = group_destory_readed;
    builder.group_screen_shot_notify = group_screen_shot_notify;
    builder.group_join_auth_type = group_join_auth_type;
    builder.group_member_split = group_member_split;
    builder.group_msg_gag = group_msg_gag;
    builder.group_unable_edit_nickname = group_unable_edit_nickname;
    builder.group_remark_name = group_remark_name;
    builder.lottery_info = lottery_info;
    builder.sign_info = sign_info;
    builder.group_msg_clean = group_msg_clean;
    // Without this line, a message edited through newBuilder would lose the unknown tags it was
    // decoded with.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupAttachInfo)) return false;
    GroupAttachInfo o = (GroupAttachInfo) other;
    // Compares null-safely field by field, starting with the unknown-field bytes. Two messages
    // with the same known fields but different unknown data are therefore unequal. Nested messages
    // compare through their own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(group_top, o.group_top)
        && Internal.equals(group_msg_mute, o.group_msg_mute)
        && Internal.equals(group_save_in_grouplist, o.group_save_in_grouplist)
        && Internal.equals(group_destory_readed, o.group_destory_readed)
        && Internal.equals(group_screen_shot_notify, o.group_screen_shot_notify)
        && Internal.equals(group_join_auth_type, o.group_join_auth_type)
        && Internal.equals(group_member_split, o.group_member_split)
        && Internal.equals(group_msg_gag, o.group_msg_gag)
        && Internal.equals(group_unable_edit_nickname, o.group_unable_edit_nickname)
        && Internal.equals(group_remark_name, o.group_remark_name)
        && Internal.equals(lottery_info, o.lottery_info)
        && Internal.equals(sign_info, o.sign_info)
        && Internal.equals(group_msg_clean, o.group_msg_clean);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose real hash is 0 is recomputed on every call, which gives the same answer
    // because the fields never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, or 0 for null, so field order
      // matters. With unknown-field hash u and only group_top = 1 set, the result is (u * 37 + 1)
      // * 37^12, with int overflow wrapping.
      result = result * 37 + (group_top != null ? group_top.hashCode() : 0);
      result = result * 37 + (group_msg_mute != null ? group_msg_mute.hashCode() : 0);
      result = result * 37 + (group_save_in_grouplist != null ? group_save_in_grouplist.hashCode() : 0);
      result = result * 37 + (group_destory_readed != null ? group_destory_readed.hashCode() : 0);
      result = result * 37 + (group_screen_shot_notify != null ? group_screen_shot_notify.hashCode() : 0);
      result = result * 37 + (group_join_auth_type != null ? group_join_auth_type.hashCode() : 0);
      result = result * 37 + (group_member_split != null ? group_member_split.hashCode() : 0);
      result = result * 37 + (group_msg_gag != null ? group_msg_gag.hashCode() : 0);
      result = result * 37 + (group_unable_edit_nickname != null ? group_unable_edit_nickname.hashCode() : 0);
      result = result * 37 + (group_remark_name != null ? group_remark_name.hashCode() : 0);
      result = result * 37 + (lottery_info != null ? lottery_info.hashCode() : 0);
      result = result * 37 + (sign_info != null ? sign_info.hashCode() : 0);
      result = result * 37 + (group_msg_clean != null ? group_msg_clean.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a ", name=value" piece; null fields are left out entirely, and
    // unknown fields are never printed.
    if (group_top != null) builder.append(", group_top=").append(group_top);
    if (group_msg_mute != null) builder.append(", group_msg_mute=").append(group_msg_mute);
    if (group_save_in_grouplist != null) builder.append(", group_save_in_grouplist=").append(group_save_in_grouplist);
    if (group_destory_readed != null) builder.append(", group_destory_readed=").append(group_destory_readed);
    if (group_screen_shot_notify != null) builder.append(", group_screen_shot_notify=").append(group_screen_shot_notify);
    if (group_join_auth_type != null) builder.append(", group_join_auth_type=").append(group_join_auth_type);
    if (group_member_split != null) builder.append(", group_member_split=").append(group_member_split);
    if (group_msg_gag != null) builder.append(", group_msg_gag=").append(group_msg_gag);
    if (group_unable_edit_nickname != null) builder.append(", group_unable_edit_nickname=").append(group_unable_edit_nickname);
    if (group_remark_name != null) builder.append(", group_remark_name=").append(group_remark_name);
    if (lottery_info != null) builder.append(", lottery_info=").append(lottery_info);
    if (sign_info != null) builder.append(", sign_info=").append(sign_info);
    if (group_msg_clean != null) builder.append(", group_msg_clean=").append(group_msg_clean);
    // Replacing the first two characters swaps the leading ", " for the type name, so group_top =
    // 1 alone gives "GroupAttachInfo{group_top=1}". With every field null the builder is empty,
    // replace clamps its end to the length, and the result is "GroupAttachInfo{}".
    return builder.replace(0, 2, "GroupAttachInfo{").append('}').toString();
  }

  /**
   * Converts GroupAttachInfo to and from protobuf wire format. encodedSize, encode and decode must
   * use the same tags with the same adapters, or bytes written by one will be misread by another.
   */
  private static final class ProtoAdapter_GroupAttachInfo extends ProtoAdapter<GroupAttachInfo> {
    ProtoAdapter_GroupAttachInfo() {
      // LENGTH_DELIMITED is how protobuf embeds this message inside another: a length prefix
      // followed by these bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GroupAttachInfo.class);
    }

    @Override
    public int encodedSize(GroupAttachInfo value) {
      // Sums each present field's key-plus-value size and adds the raw unknown-field bytes,
      // matching exactly what encode writes. For example, group_top = 1 costs two bytes: one for
      // the key of tag 1 and one for the varint 1. A wrong total here would corrupt the length
      // prefix when this message is nested.
      return (value.group_top != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.group_top) : 0)
          + (value.group_msg_mute != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.group_msg_mute) : 0)
          + (value.group_save_in_grouplist != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.group_save_in_grouplist) : 0)
          + (value.group_destory_readed != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.group_destory_readed) : 0)
          + (value.group_screen_shot_notify != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.group_screen_shot_notify) : 0)
          + (value.group_join_auth_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.group_join_auth_type) : 0)
          + (value.group_member_split != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.group_member_split) : 0)
          + (value.group_msg_gag != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.group_msg_gag) : 0)
          + (value.group_unable_edit_nickname != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, value.group_unable_edit_nickname) : 0)
          + (value.group_remark_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.group_remark_name) : 0)
          + (value.lottery_info != null ? LotteryInfo.ADAPTER.encodedSizeWithTag(11, value.lottery_info) : 0)
          + (value.sign_info != null ? SignInfo.ADAPTER.encodedSizeWithTag(12, value.sign_info) : 0)
          + (value.group_msg_clean != null ? ProtoAdapter.UINT32.encodedSizeWithTag(13, value.group_msg_clean) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupAttachInfo value) throws IOException {
      // Writes present fields in ascending tag order and skips nulls, so absent fields take no
      // bytes.
      if (value.group_top != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.group_top);
      if (value.group_msg_mute != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.group_msg_mute);
      if (value.group_save_in_grouplist != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.group_save_in_grouplist);
      if (value.group_destory_readed != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.group_destory_readed);
      if (value.group_screen_shot_notify != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.group_screen_shot_notify);
      if (value.group_join_auth_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.group_join_auth_type);
      if (value.group_member_split != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.group_member_split);
      if (value.group_msg_gag != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.group_msg_gag);
      if (value.group_unable_edit_nickname != null) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.group_unable_edit_nickname);
      if (value.group_remark_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.group_remark_name);
      if (value.lottery_info != null) LotteryInfo.ADAPTER.encodeWithTag(writer, 11, value.lottery_info);
      if (value.sign_info != null) SignInfo.ADAPTER.encodeWithTag(writer, 12, value.sign_info);
      if (value.group_msg_clean != null) ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.group_msg_clean);
      // Unknown fields go last. A decoded message with unknown tags therefore re-encodes with them
      // after all known fields, not in their original positions.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupAttachInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage bounds the reader to this message's bytes and returns a token that endMessage
      // must receive once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A tag seen twice overwrites the earlier
      // value, nested messages included, because each case calls a plain setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // UINT32 decodes into Java's signed int, so a wire value above Integer.MAX_VALUE arrives
          // as a negative Integer.
          case 1: builder.group_top(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.group_msg_mute(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.group_save_in_grouplist(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.group_destory_readed(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.group_screen_shot_notify(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.group_join_auth_type(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.group_member_split(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.group_msg_gag(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.group_unable_edit_nickname(ProtoAdapter.UINT32.decode(reader)); break;
          case 10: builder.group_remark_name(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.lottery_info(LotteryInfo.ADAPTER.decode(reader)); break;
          case 12: builder.sign_info(SignInfo.ADAPTER.decode(reader)); break;
          case 13: builder.group_msg_clean(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognized tag is read with the raw adapter for its wire type and kept on the
            // builder, so build passes it to the new message as an unknown field.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage and returns the reader to the enclosing scope before the message
      // is built.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GroupAttachInfo redact(GroupAttachInfo value) {
      // Returns a copy in which the nested messages go through their own adapters' redact and
      // unknown fields are dropped. The integer and string fields are kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.lottery_info != null) builder.lottery_info = LotteryInfo.ADAPTER.redact(builder.lottery_info);
      if (builder.sign_info != null) builder.sign_info = SignInfo.ADAPTER.redact(builder.sign_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of GroupAttachInfo. Fields start null and can be set directly or through
   * the chaining setters, and build copies their current references into a new message.
   * Reassigning a builder field after build does not change messages already built.
   */
  public static final class Builder extends Message.Builder<GroupAttachInfo, Builder> {
    /**
     * Public so that newBuilder and redact can read and assign values directly, without the
     * setters.
     */
    public Integer group_top;

    public Integer group_msg_mute;

    public Integer group_save_in_grouplist;

    public Integer group_destory_readed;

    public Integer group_screen_shot_notify;

    public Integer group_join_auth_type;

    public Integer group_member_split;

    public Integer group_msg_gag;

    public Integer group_unable_edit_nickname;

    public String group_remark_name;

    public LotteryInfo lottery_info;

    public SignInfo sign_info;

    public Integer group_msg_clean;

    /**
     * 是否群置顶
     */
    public Builder group_top(Integer group_top) {
      // Passing null clears the field, so encode omits tag 1.
      this.group_top = group_top;
      return this;
    }

    /**
     * 是否群免打扰
     */
    public Builder group_msg_mute(Integer group_msg_mute) {
      this.group_msg_mute = group_msg_mute;
      return this;
    }

    /**
     * 是否保存到群组列表
     */
    public Builder group_save_in_grouplist(Integer group_save_in_grouplist) {
      this.group_save_in_grouplist = group_save_in_grouplist;
      return this;
    }

    /**
     * 是否阅后即焚
     */
    public Builder group_destory_readed(Integer group_destory_readed) {
      this.group_destory_readed = group_destory_readed;
      return this;
    }

    /**
     * 是否截屏提醒
     */
    public Builder group_screen_shot_notify(Integer group_screen_shot_notify) {
      this.group_screen_shot_notify = group_screen_shot_notify;
      return this;
    }

    /**
     * 群验证方式
     */
    public Builder group_join_auth_type(Integer group_join_auth_type) {
      this.group_join_auth_type = group_join_auth_type;
      return this;
    }

    /**
     * 是否群成员分组
     */
    public Builder group_member_split(Integer group_member_split) {
      this.group_member_split = group_member_split;
      return this;
    }

    /**
     * 群禁言是否开启
     */
    public Builder group_msg_gag(Integer group_msg_gag) {
      this.group_msg_gag = group_msg_gag;
      return this;
    }

    /**
     * 是否禁止普通成员修改群昵称
     */
    public Builder group_unable_edit_nickname(Integer group_unable_edit_nickname) {
      this.group_unable_edit_nickname = group_unable_edit_nickname;
      return this;
    }

    /**
     * 群备注名
     */
    public Builder group_remark_name(String group_remark_name) {
      // Null leaves tag 10 out, but an empty string still counts as present and is encoded as a
      // key with a zero length.
      this.group_remark_name = group_remark_name;
      return this;
    }

    /**
     * 群内抽奖
     */
    public Builder lottery_info(LotteryInfo lottery_info) {
      // The message that build produces shares this object; it is not copied.
      this.lottery_info = lottery_info;
      return this;
    }

    /**
     * 群内签到
     */
    public Builder sign_info(SignInfo sign_info) {
      this.sign_info = sign_info;
      return this;
    }

    /**
     * 是否清空群消息
     */
    public Builder group_msg_clean(Integer group_msg_clean) {
      this.group_msg_clean = group_msg_clean;
      return this;
    }

    @Override
    public GroupAttachInfo build() {
      // Passes buildUnknownFields() so unknown tags gathered by decode or addUnknownFields reach
      // the new message and are written again by encode.
      return new GroupAttachInfo(group_top, group_msg_mute, group_save_in_grouplist, group_destory_readed, group_screen_shot_notify, group_join_auth_type, group_member_split, group_msg_gag, group_unable_edit_nickname, group_remark_name, lottery_info, sign_info, group_msg_clean, buildUnknownFields());
    }
  }
}
