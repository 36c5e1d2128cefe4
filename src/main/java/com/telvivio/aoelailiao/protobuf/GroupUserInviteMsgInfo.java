/*
 * Holds an immutable group-invite payload of four optional fields and converts it to and from
 * protobuf wire bytes. Instances come from Builder or from ADAPTER's decode, and newBuilder copies
 * an instance back into a Builder so an edited copy can be made. Any field may be null, meaning
 * absent, and absent fields are neither written nor counted in the encoded size. Tags not listed
 * here are kept as raw unknown-field bytes on decode and written back on encode, so a round trip
 * keeps them.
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

public final class GroupUserInviteMsgInfo extends Message<GroupUserInviteMsgInfo, GroupUserInviteMsgInfo.Builder> {
  /**
   * One adapter is shared by every instance; it is passed to the superclass so the base Message
   * can encode itself, and other messages use it to read or write this one as a nested field.
   */
  public static final ProtoAdapter<GroupUserInviteMsgInfo> ADAPTER = new ProtoAdapter_GroupUserInviteMsgInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_INVITE_TITLE = "";

  public static final String DEFAULT_INVITE_DESC = "";

  /**
   * An absent group id decodes to null, not to this value, so a reader that needs a number has to
   * substitute it.
   */
  public static final Integer DEFAULT_INVITE_GROUP_ID = 0;

  public static final String DEFAULT_INVITE_GROUP_ICON_URL = "";

  /**
   * 邀请标题
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String invite_title;

  /**
   * 邀请正文描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String invite_desc;

  /**
   * 邀请加入的群id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer invite_group_id;

  /**
   * 邀请加入群的icon url
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String invite_group_icon_url;

  public GroupUserInviteMsgInfo(String invite_title, String invite_desc, Integer invite_group_id, String invite_group_icon_url) {
    // Starts with no unknown fields; the five-argument form is the one that carries bytes kept
    // from a decode.
    this(invite_title, invite_desc, invite_group_id, invite_group_icon_url, ByteString.EMPTY);
  }

  public GroupUserInviteMsgInfo(String invite_title, String invite_desc, Integer invite_group_id, String invite_group_icon_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.invite_title = invite_title;
    this.invite_desc = invite_desc;
    this.invite_group_id = invite_group_id;
    this.invite_group_icon_url = invite_group_icon_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.invite_title = invite_title;
    builder.invite_desc = invite_desc;
    builder.invite_group_id = invite_group_id;
    builder.invite_group_icon_url = invite_group_icon_url;
    // Unknown fields are copied too, so a message rebuilt from this builder still re-emits tags
    // this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupUserInviteMsgInfo)) return false;
    GroupUserInviteMsgInfo o = (GroupUserInviteMsgInfo) other;
    // Unknown-field bytes take part in equality, so two messages with the same four fields but
    // different unknown tags are not equal; Internal.equals counts two nulls as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(invite_title, o.invite_title)
        && Internal.equals(invite_desc, o.invite_desc)
        && Internal.equals(invite_group_id, o.invite_group_id)
        && Internal.equals(invite_group_icon_url, o.invite_group_icon_url);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class's field, with 0 meaning not yet computed; a hash that
    // really is 0 is just recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (invite_title != null ? invite_title.hashCode() : 0);
      result = result * 37 + (invite_desc != null ? invite_desc.hashCode() : 0);
      result = result * 37 + (invite_group_id != null ? invite_group_id.hashCode() : 0);
      result = result * 37 + (invite_group_icon_url != null ? invite_group_icon_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (invite_title != null) builder.append(", invite_title=").append(invite_title);
    if (invite_desc != null) builder.append(", invite_desc=").append(invite_desc);
    if (invite_group_id != null) builder.append(", invite_group_id=").append(invite_group_id);
    if (invite_group_icon_url != null) builder.append(", invite_group_icon_url=").append(invite_group_icon_url);
    // Each part starts with ", " and replace swaps those first two characters for the class
    // prefix; with only invite_group_id=7 set, ", invite_group_id=7" becomes
    // "GroupUserInviteMsgInfo{invite_group_id=7}", and with every field null the empty buffer
    // still yields "GroupUserInviteMsgInfo{}".
    return builder.replace(0, 2, "GroupUserInviteMsgInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_GroupUserInviteMsgInfo extends ProtoAdapter<GroupUserInviteMsgInfo> {
    ProtoAdapter_GroupUserInviteMsgInfo() {
      // LENGTH_DELIMITED means that, when nested in another message, this one is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, GroupUserInviteMsgInfo.class);
    }

    @Override
    public int encodedSize(GroupUserInviteMsgInfo value) {
      // This total must agree byte for byte with what encode writes, because the writer relies on
      // it for the length prefix; adding a field means changing both methods.
      return (value.invite_title != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.invite_title) : 0)
          + (value.invite_desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.invite_desc) : 0)
          + (value.invite_group_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.invite_group_id) : 0)
          + (value.invite_group_icon_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.invite_group_icon_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupUserInviteMsgInfo value) throws IOException {
      if (value.invite_title != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.invite_title);
      if (value.invite_desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.invite_desc);
      // UINT32 writes the int as an unsigned varint, so a negative Integer goes out as a value
      // above 2^31 and takes five bytes.
      if (value.invite_group_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.invite_group_id);
      if (value.invite_group_icon_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.invite_group_icon_url);
      // Unknown fields are appended unchanged after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupUserInviteMsgInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be handed to endMessage so the reader stops at this message's
      // end and resumes the enclosing one.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the setter overwrites, so the last occurrence wins.
          case 1: builder.invite_title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.invite_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.invite_group_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.invite_group_icon_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored on the
            // builder, so build keeps it as unknown-field bytes.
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
    public GroupUserInviteMsgInfo redact(GroupUserInviteMsgInfo value) {
      // No field here is marked for redaction, so all four fields survive and only the unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields start null and build runs no checks, so any mix of set and unset fields yields a
   * message.
   */
  public static final class Builder extends Message.Builder<GroupUserInviteMsgInfo, Builder> {
    public String invite_title;

    public String invite_desc;

    public Integer invite_group_id;

    public String invite_group_icon_url;

    public Builder() {
    }

    /**
     * 邀请标题
     */
    public Builder invite_title(String invite_title) {
      this.invite_title = invite_title;
      return this;
    }

    /**
     * 邀请正文描述
     */
    public Builder invite_desc(String invite_desc) {
      this.invite_desc = invite_desc;
      return this;
    }

    /**
     * 邀请加入的群id
     */
    public Builder invite_group_id(Integer invite_group_id) {
      this.invite_group_id = invite_group_id;
      return this;
    }

    /**
     * 邀请加入群的icon url
     */
    public Builder invite_group_icon_url(String invite_group_icon_url) {
      this.invite_group_icon_url = invite_group_icon_url;
      return this;
    }

    @Override
    public GroupUserInviteMsgInfo build() {
      return new GroupUserInviteMsgInfo(invite_title, invite_desc, invite_group_id, invite_group_icon_url, buildUnknownFields());
    }
  }
}
