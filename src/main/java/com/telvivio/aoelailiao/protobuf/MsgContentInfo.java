/*
 * Defines an immutable protobuf message, built on the Wire runtime, that holds one chat message's
 * content. It has an optional unsigned type code plus at most one of 23 payload fields, each
 * either a string or a nested message with its own adapter. Values are assembled through the
 * nested Builder, whose payload setters null every other payload so that the constructor's
 * at-most-one check passes. The nested adapter computes encoded sizes, writes tagged protobuf
 * bytes, and decodes them back through the same setters, so a later payload tag displaces an
 * earlier one. Unrecognised tags are kept as unknown bytes; equals and hashCode include them, and
 * redact drops them. The hash is cached in a field inherited from Message after its first nonzero
 * computation.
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
 * 消息内容基本信息
 */
public final class MsgContentInfo extends Message<MsgContentInfo, MsgContentInfo.Builder> {
    /**
     * Static, so every instance and caller shares one adapter that keeps no per-message state. The
     * constructor passes it to the Message superclass, whose encoding methods delegate to it, and
     * it must therefore be initialised before any instance is created.
     */
    public static final ProtoAdapter<MsgContentInfo> ADAPTER = new ProtoAdapter_MsgContentInfo();

    /**
     * Fixed Java-serialization version for the Serializable form inherited from Message. Changing
     * it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Value 0 for the type code. Nothing in this class substitutes it when msg_content_type is
     * null, so null and 0 stay distinct in equals, hashCode and encoding: null writes nothing,
     * while 0 writes key 0x08 followed by a zero varint.
     */
    public static final Integer DEFAULT_MSG_CONTENT_TYPE = Integer.valueOf(0);

    /**
     * Default text for string_content, which no method here applies. A null string stays null and
     * writes nothing, while any set string, empty or not, is a non-null payload that counts toward
     * the at-most-one limit.
     */
    public static final String DEFAULT_STRING_CONTENT = "";

    /**
     * Default for the tag 21 string, under the same rule: null is absent, and any set value
     * occupies the single payload slot.
     */
    public static final String DEFAULT_ENCRYPT_CONTENT = "";

    /**
     * 消息内容类型，参考后面选择
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_content_type;

    /**
     * 文本消息传递方式
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String string_content;

    /**
     * Tag 3 payload, encoded as a length-delimited nested message through its own adapter. It
     * belongs to the exclusive payload group, so it is non-null only while every other payload is
     * null.
     */
    @WireField(
            tag = 3,
            adapter = "com.telvivio.aoelailiao.protobuf.ImageMsgInfo#ADAPTER"
    )
    public final ImageMsgInfo image_msg;

    /**
     * Tag 4 payload. Like every nested-message payload here, redact replaces it with its own
     * adapter's redacted copy instead of dropping it.
     */
    @WireField(
            tag = 4,
            adapter = "com.telvivio.aoelailiao.protobuf.VoiceMsgInfo#ADAPTER"
    )
    public final VoiceMsgInfo voice_msg;

    /**
     * Tag 5 payload, of the type named in its declaration. decode sets it through the Builder
     * setter, so a tag 5 that arrives after another payload tag discards that earlier payload.
     */
    @WireField(
            tag = 5,
            adapter = "com.telvivio.aoelailiao.protobuf.AliEnvelopeInfo#ADAPTER"
    )
    public final AliEnvelopeInfo red_packet_info;

    /**
     * 用户操作事件消息描述 e.g. 张三 创建了群聊系统消息提示等
     */
    @WireField(
            tag = 6,
            adapter = "com.telvivio.aoelailiao.protobuf.UserOperateEventDescInfo#ADAPTER"
    )
    public final UserOperateEventDescInfo user_operate_event_desc_info;

    /**
     * 系统通知信息
     */
    @WireField(
            tag = 7,
            adapter = "com.telvivio.aoelailiao.protobuf.SystemNotifyInfo#ADAPTER"
    )
    public final SystemNotifyInfo system_notify_info;

    /**
     * 群@信息详情
     */
    @WireField(
            tag = 8,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupAtInfo#ADAPTER"
    )
    public final GroupAtInfo group_at_info;

    /**
     * 撤回消息
     */
    @WireField(
            tag = 9,
            adapter = "com.telvivio.aoelailiao.protobuf.RevokeInfo#ADAPTER"
    )
    public final RevokeInfo revoke_info;

    /**
     * 视频聊天信息
     */
    @WireField(
            tag = 10,
            adapter = "com.telvivio.aoelailiao.protobuf.VideoCallMsgInfo#ADAPTER"
    )
    public final VideoCallMsgInfo video_call_info;

    /**
     * 自定义消息信息
     */
    @WireField(
            tag = 11,
            adapter = "com.telvivio.aoelailiao.protobuf.ShareUserCustomInfo#ADAPTER"
    )
    public final ShareUserCustomInfo share_user_custom_info;

    /**
     * Tag 12 payload. Its key is (12 << 3) | 2 = 98, which fits in one varint byte, so encodedSize
     * counts 1 key byte plus the length prefix and the nested bytes.
     */
    @WireField(
            tag = 12,
            adapter = "com.telvivio.aoelailiao.protobuf.GpsMsgInfo#ADAPTER"
    )
    public final GpsMsgInfo gps_msg_info;

    /**
     * Tag 13 payload, exclusive with the other 22 payload fields. The only field that can
     * accompany it in a valid instance is msg_content_type.
     */
    @WireField(
            tag = 13,
            adapter = "com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice#ADAPTER"
    )
    public final NewFriendsApplyNotice new_friends_apply_notice;

    /**
     * Tag 14 payload. encode writes it only when non-null, and in a valid instance that means no
     * other payload line writes anything.
     */
    @WireField(
            tag = 14,
            adapter = "com.telvivio.aoelailiao.protobuf.UserWalletTransferAccounts#ADAPTER"
    )
    public final UserWalletTransferAccounts user_wallet_transfer_accounts;

    /**
     * 戳一戳消息
     */
    @WireField(
            tag = 15,
            adapter = "com.telvivio.aoelailiao.protobuf.PokeAndPoke#ADAPTER"
    )
    public final PokeAndPoke poke_and_poke;

    /**
     * 转发消息内容详情
     */
    @WireField(
            tag = 17,
            adapter = "com.telvivio.aoelailiao.protobuf.ForwardMsgInfo#ADAPTER"
    )
    public final ForwardMsgInfo forward_msg;

    /**
     * Declared after forward_msg even though its tag, 16, is lower, and encode follows declaration
     * order. Because at most one payload is set, the two are never written together. Its key, (16
     * << 3) | 2 = 130, needs two varint bytes.
     */
    @WireField(
            tag = 16,
            adapter = "com.telvivio.aoelailiao.protobuf.VisitingCard#ADAPTER"
    )
    public final VisitingCard visiting_card;

    /**
     * 邀请进群消息
     */
    @WireField(
            tag = 18,
            adapter = "com.telvivio.aoelailiao.protobuf.GroupUserInviteMsgInfo#ADAPTER"
    )
    public final GroupUserInviteMsgInfo group_user_invite_info;

    /**
     * 文件消息
     */
    @WireField(
            tag = 19,
            adapter = "com.telvivio.aoelailiao.protobuf.FileInfo#ADAPTER"
    )
    public final FileInfo file_info;

    /**
     * 自动客服消息
     */
    @WireField(
            tag = 20,
            adapter = "com.telvivio.aoelailiao.protobuf.AutomaticCustomerServiceInfo#ADAPTER"
    )
    public final AutomaticCustomerServiceInfo auto_customer_service;

    /**
     * Second string payload, tag 21. Unlike the nested payloads, redact keeps it unchanged, and
     * toString prints its whole text.
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String encrypt_content;

    /**
     * Tag 22 payload, encoded with a two-byte key like every tag from 16 upward.
     */
    @WireField(
            tag = 22,
            adapter = "com.telvivio.aoelailiao.protobuf.ShareMsgInfo#ADAPTER"
    )
    public final ShareMsgInfo share_msg_info;

    /**
     * 短视频消息
     */
    @WireField(
            tag = 23,
            adapter = "com.telvivio.aoelailiao.protobuf.VideoMsgInfo#ADAPTER"
    )
    public final VideoMsgInfo video_msg_info;

    /**
     * 把这个用户聊天清空
     */
    @WireField(
            tag = 24,
            adapter = "com.telvivio.aoelailiao.protobuf.CleanInfo#ADAPTER"
    )
    public final CleanInfo clean_info;

    /**
     * Constructor for callers with no unrecognised bytes to carry. It supplies ByteString.EMPTY
     * and delegates to the full constructor, so the same payload count check applies and may throw
     * IllegalArgumentException.
     */
    public MsgContentInfo(Integer msg_content_type, String string_content, ImageMsgInfo image_msg,
                          VoiceMsgInfo voice_msg, AliEnvelopeInfo red_packet_info,
                          UserOperateEventDescInfo user_operate_event_desc_info,
                          SystemNotifyInfo system_notify_info, GroupAtInfo group_at_info,
                          RevokeInfo revoke_info, VideoCallMsgInfo video_call_info,
                          ShareUserCustomInfo share_user_custom_info, GpsMsgInfo gps_msg_info,
                          NewFriendsApplyNotice new_friends_apply_notice,
                          UserWalletTransferAccounts user_wallet_transfer_accounts,
                          PokeAndPoke poke_and_poke, ForwardMsgInfo forward_msg,
                          VisitingCard visiting_card, GroupUserInviteMsgInfo group_user_invite_info,
                          FileInfo file_info, AutomaticCustomerServiceInfo auto_customer_service,
                          String encrypt_content, ShareMsgInfo share_msg_info,
                          VideoMsgInfo video_msg_info, CleanInfo clean_info) {
        // Arguments must follow the full constructor's parameter order, where forward_msg precedes
        // visiting_card as in the field declarations rather than in tag order. Swapping the two
        // String arguments would still compile but exchange their meanings.
        this(msg_content_type, string_content, image_msg, voice_msg, red_packet_info,
                user_operate_event_desc_info, system_notify_info, group_at_info, revoke_info,
                video_call_info, share_user_custom_info, gps_msg_info, new_friends_apply_notice,
                user_wallet_transfer_accounts, poke_and_poke, forward_msg, visiting_card,
                group_user_invite_info, file_info, auto_customer_service, encrypt_content,
                share_msg_info, video_msg_info, clean_info, ByteString.EMPTY);
    }

    /**
     * Full constructor used by Builder.build. It receives the unknown-field bytes so that a
     * decoded message can re-encode tags this class does not recognise.
     */
    public MsgContentInfo(Integer msg_content_type, String string_content, ImageMsgInfo image_msg,
                          VoiceMsgInfo voice_msg, AliEnvelopeInfo red_packet_info,
                          UserOperateEventDescInfo user_operate_event_desc_info,
                          SystemNotifyInfo system_notify_info, GroupAtInfo group_at_info,
                          RevokeInfo revoke_info, VideoCallMsgInfo video_call_info,
                          ShareUserCustomInfo share_user_custom_info, GpsMsgInfo gps_msg_info,
                          NewFriendsApplyNotice new_friends_apply_notice,
                          UserWalletTransferAccounts user_wallet_transfer_accounts,
                          PokeAndPoke poke_and_poke, ForwardMsgInfo forward_msg,
                          VisitingCard visiting_card, GroupUserInviteMsgInfo group_user_invite_info,
                          FileInfo file_info, AutomaticCustomerServiceInfo auto_customer_service,
                          String encrypt_content, ShareMsgInfo share_msg_info,
                          VideoMsgInfo video_msg_info, CleanInfo clean_info, ByteString unknownFields) {
        // Java requires super to run first. It stores the adapter and the unknown bytes that
        // encode, equals, hashCode and newBuilder later read through unknownFields().
        super(ADAPTER, unknownFields);
        // Counts how many of the 23 payload arguments are non-null. msg_content_type is excluded,
        // so a type code plus one payload is accepted. Example: string_content "hi" together with
        // a non-null image_msg gives a count of 2 and throws; with image_msg null the count is 1
        // and construction proceeds. Builder setters keep the count at 0 or 1, so this fires only
        // when arguments are passed directly or Builder fields are assigned without their setters.
        if (Internal.countNonNull(string_content, image_msg, voice_msg, red_packet_info, user_operate_event_desc_info, system_notify_info, group_at_info, revoke_info, video_call_info, share_user_custom_info, gps_msg_info, new_friends_apply_notice, user_wallet_transfer_accounts, poke_and_poke, forward_msg, visiting_card, group_user_invite_info, file_info, auto_customer_service, encrypt_content, share_msg_info, video_msg_info, clean_info) > 1) {
            throw new IllegalArgumentException("at most one of string_content, image_msg, voice_msg, red_packet_info, user_operate_event_desc_info, system_notify_info, group_at_info, revoke_info, video_call_info, share_user_custom_info, gps_msg_info, new_friends_apply_notice, user_wallet_transfer_accounts, poke_and_poke, forward_msg, visiting_card, group_user_invite_info, file_info, auto_customer_service, encrypt_content, share_msg_info, video_msg_info, clean_info may be non-null");
        }
        // Fields are final and assigned only after the check, so an existing instance always
        // satisfies the at-most-one rule. Nested values are stored as the given references.
        this.msg_content_type = msg_content_type;
        this.string_content = string_content;
        this.image_msg = image_msg;
        this.voice_msg = voice_msg;
        this.red_packet_info = red_packet_info;
        this.user_operate_event_desc_info = user_operate_event_desc_info;
        this.system_notify_info = system_notify_info;
        this.group_at_info = group_at_info;
        this.revoke_info = revoke_info;
        this.video_call_info = video_call_info;
        this.share_user_custom_info = share_user_custom_info;
        this.gps_msg_info = gps_msg_info;
        this.new_friends_apply_notice = new_friends_apply_notice;
        this.user_wallet_transfer_accounts = user_wallet_transfer_accounts;
        this.poke_and_poke = poke_and_poke;
        this.forward_msg = forward_msg;
        this.visiting_card = visiting_card;
        this.group_user_invite_info = group_user_invite_info;
        this.file_info = file_info;
        this.auto_customer_service = auto_customer_service;
        this.encrypt_content = encrypt_content;
        this.share_msg_info = share_msg_info;
        this.video_msg_info = video_msg_info;
        this.clean_info = clean_info;
    }

    /**
     * Returns a Builder preloaded with this message's fields and unknown bytes. Because this
     * instance already holds at most one payload, calling build() on the unchanged copy yields an
     * equal message.
     */
    @Override
    public Builder newBuilder() {
        // A new builder on every call, so later edits to it never reach this immutable instance.
        Builder builder = new Builder();
        // Uses plain field writes rather than setters, because each payload setter would null the
        // payloads already copied. Direct writes are valid here since at most one payload is
        // non-null.
        builder.msg_content_type = msg_content_type;
        builder.string_content = string_content;
        builder.image_msg = image_msg;
        builder.voice_msg = voice_msg;
        builder.red_packet_info = red_packet_info;
        builder.user_operate_event_desc_info = user_operate_event_desc_info;
        builder.system_notify_info = system_notify_info;
        builder.group_at_info = group_at_info;
        builder.revoke_info = revoke_info;
        builder.video_call_info = video_call_info;
        builder.share_user_custom_info = share_user_custom_info;
        builder.gps_msg_info = gps_msg_info;
        builder.new_friends_apply_notice = new_friends_apply_notice;
        builder.user_wallet_transfer_accounts = user_wallet_transfer_accounts;
        builder.poke_and_poke = poke_and_poke;
        builder.forward_msg = forward_msg;
        builder.visiting_card = visiting_card;
        builder.group_user_invite_info = group_user_invite_info;
        builder.file_info = file_info;
        builder.auto_customer_service = auto_customer_service;
        builder.encrypt_content = encrypt_content;
        builder.share_msg_info = share_msg_info;
        builder.video_msg_info = video_msg_info;
        builder.clean_info = clean_info;
        // Carries unrecognised tags across, so decode, newBuilder, build and encode together
        // preserve them; redact clears them afterwards.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut before the field-by-field comparison.
        if (other == this) return true;
        // instanceof also rejects null. Because the class is final, this accepts exactly
        // MsgContentInfo instances.
        if (!(other instanceof MsgContentInfo)) return false;
        MsgContentInfo o = (MsgContentInfo) other;
        // Unknown bytes are compared first, so two messages with identical known fields but
        // different unrecognised tags are unequal. Internal.equals treats two nulls as equal, so
        // an absent payload matches an absent payload, while null never equals a set empty string.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(msg_content_type, o.msg_content_type)
                && Internal.equals(string_content, o.string_content)
                && Internal.equals(image_msg, o.image_msg)
                && Internal.equals(voice_msg, o.voice_msg)
                && Internal.equals(red_packet_info, o.red_packet_info)
                && Internal.equals(user_operate_event_desc_info, o.user_operate_event_desc_info)
                && Internal.equals(system_notify_info, o.system_notify_info)
                && Internal.equals(group_at_info, o.group_at_info)
                && Internal.equals(revoke_info, o.revoke_info)
                && Internal.equals(video_call_info, o.video_call_info)
                && Internal.equals(share_user_custom_info, o.share_user_custom_info)
                && Internal.equals(gps_msg_info, o.gps_msg_info)
                && Internal.equals(new_friends_apply_notice, o.new_friends_apply_notice)
                && Internal.equals(user_wallet_transfer_accounts, o.user_wallet_transfer_accounts)
                && Internal.equals(poke_and_poke, o.poke_and_poke)
                && Internal.equals(forward_msg, o.forward_msg)
                && Internal.equals(visiting_card, o.visiting_card)
                && Internal.equals(group_user_invite_info, o.group_user_invite_info)
                && Internal.equals(file_info, o.file_info)
                && Internal.equals(auto_customer_service, o.auto_customer_service)
                && Internal.equals(encrypt_content, o.encrypt_content)
                && Internal.equals(share_msg_info, o.share_msg_info)
                && Internal.equals(video_msg_info, o.video_msg_info)
                && Internal.equals(clean_info, o.clean_info);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache field inherited from Message, and 0 means not yet computed. No
        // lock is held: concurrent first calls may each compute the value, and for an immutable
        // instance they store the same result.
        int result = hashCode;
        // A hash that truly works out to 0 is recomputed on every call, because 0 doubles as the
        // not-cached marker.
        if (result == 0) {
            // Seeds the hash with the unknown bytes, so they affect the hash just as they affect
            // equals.
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds one field's hash, using 0 for null, and int
            // overflow wraps silently. Example with seed u and two fields a and b: first u*37 + a,
            // then (u*37 + a)*37 + b. Field order therefore matters, and exchanging two values
            // changes the result.
            result = result * 37 + (msg_content_type != null ? msg_content_type.hashCode() : 0);
            result = result * 37 + (string_content != null ? string_content.hashCode() : 0);
            result = result * 37 + (image_msg != null ? image_msg.hashCode() : 0);
            result = result * 37 + (voice_msg != null ? voice_msg.hashCode() : 0);
            result = result * 37 + (red_packet_info != null ? red_packet_info.hashCode() : 0);
            result = result * 37 + (user_operate_event_desc_info != null ? user_operate_event_desc_info.hashCode() : 0);
            result = result * 37 + (system_notify_info != null ? system_notify_info.hashCode() : 0);
            result = result * 37 + (group_at_info != null ? group_at_info.hashCode() : 0);
            result = result * 37 + (revoke_info != null ? revoke_info.hashCode() : 0);
            result = result * 37 + (video_call_info != null ? video_call_info.hashCode() : 0);
            result = result * 37 + (share_user_custom_info != null ? share_user_custom_info.hashCode() : 0);
            result = result * 37 + (gps_msg_info != null ? gps_msg_info.hashCode() : 0);
            result = result * 37 + (new_friends_apply_notice != null ? new_friends_apply_notice.hashCode() : 0);
            result = result * 37 + (user_wallet_transfer_accounts != null ? user_wallet_transfer_accounts.hashCode() : 0);
            result = result * 37 + (poke_and_poke != null ? poke_and_poke.hashCode() : 0);
            result = result * 37 + (forward_msg != null ? forward_msg.hashCode() : 0);
            result = result * 37 + (visiting_card != null ? visiting_card.hashCode() : 0);
            result = result * 37 + (group_user_invite_info != null ? group_user_invite_info.hashCode() : 0);
            result = result * 37 + (file_info != null ? file_info.hashCode() : 0);
            result = result * 37 + (auto_customer_service != null ? auto_customer_service.hashCode() : 0);
            result = result * 37 + (encrypt_content != null ? encrypt_content.hashCode() : 0);
            result = result * 37 + (share_msg_info != null ? share_msg_info.hashCode() : 0);
            result = result * 37 + (video_msg_info != null ? video_msg_info.hashCode() : 0);
            result = result * 37 + (clean_info != null ? clean_info.hashCode() : 0);
            // Written only after all 24 fields are folded in, so a partial value is never cached.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field appends ", name=value"; null fields are skipped entirely rather than
        // printed as null.
        StringBuilder builder = new StringBuilder();
        // Values are appended through their own toString, so nested payloads print recursively.
        // The unknown bytes never appear in the output.
        if (msg_content_type != null) builder.append(", msg_content_type=").append(msg_content_type);
        if (string_content != null) builder.append(", string_content=").append(string_content);
        if (image_msg != null) builder.append(", image_msg=").append(image_msg);
        if (voice_msg != null) builder.append(", voice_msg=").append(voice_msg);
        if (red_packet_info != null) builder.append(", red_packet_info=").append(red_packet_info);
        if (user_operate_event_desc_info != null) builder.append(", user_operate_event_desc_info=").append(user_operate_event_desc_info);
        if (system_notify_info != null) builder.append(", system_notify_info=").append(system_notify_info);
        if (group_at_info != null) builder.append(", group_at_info=").append(group_at_info);
        if (revoke_info != null) builder.append(", revoke_info=").append(revoke_info);
        if (video_call_info != null) builder.append(", video_call_info=").append(video_call_info);
        if (share_user_custom_info != null) builder.append(", share_user_custom_info=").append(share_user_custom_info);
        if (gps_msg_info != null) builder.append(", gps_msg_info=").append(gps_msg_info);
        if (new_friends_apply_notice != null) builder.append(", new_friends_apply_notice=").append(new_friends_apply_notice);
        if (user_wallet_transfer_accounts != null) builder.append(", user_wallet_transfer_accounts=").append(user_wallet_transfer_accounts);
        if (poke_and_poke != null) builder.append(", poke_and_poke=").append(poke_and_poke);
        if (forward_msg != null) builder.append(", forward_msg=").append(forward_msg);
        if (visiting_card != null) builder.append(", visiting_card=").append(visiting_card);
        if (group_user_invite_info != null) builder.append(", group_user_invite_info=").append(group_user_invite_info);
        if (file_info != null) builder.append(", file_info=").append(file_info);
        if (auto_customer_service != null) builder.append(", auto_customer_service=").append(auto_customer_service);
        if (encrypt_content != null) builder.append(", encrypt_content=").append(encrypt_content);
        if (share_msg_info != null) builder.append(", share_msg_info=").append(share_msg_info);
        if (video_msg_info != null) builder.append(", video_msg_info=").append(video_msg_info);
        if (clean_info != null) builder.append(", clean_info=").append(clean_info);
        // replace swaps the leading ", " for the class name and an opening brace. Example: with
        // only msg_content_type 3 set, ", msg_content_type=3" becomes
        // "MsgContentInfo{msg_content_type=3}". With nothing set the buffer is empty, and
        // StringBuilder.replace clamps the end index to the length, giving "MsgContentInfo{}".
        return builder.replace(0, 2, "MsgContentInfo{").append('}').toString();
    }

    /**
     * Wire adapter for this message type. It converts instances to protobuf bytes and back and
     * builds redacted copies, holding no fields of its own, which is why the single static ADAPTER
     * can be shared.
     */
    private static final class ProtoAdapter_MsgContentInfo extends ProtoAdapter<MsgContentInfo> {
        ProtoAdapter_MsgContentInfo() {
            // LENGTH_DELIMITED is the wire type used when this message is embedded as a field
            // elsewhere: a key, then a byte length, then the encoded body.
            super(FieldEncoding.LENGTH_DELIMITED, MsgContentInfo.class);
        }

        @Override
        public int encodedSize(MsgContentInfo value) {
            // Sums, for each present field, its key, any length prefix and its value bytes, then
            // adds the raw unknown bytes. The result must match encode byte for byte, because Wire
            // uses it as the length prefix when embedding. Example: type code 1 and string_content
            // "hi" give 2 bytes (key 0x08 plus varint 1) and 4 bytes (key, length 2, two
            // characters), for a total of 6.
            return (value.msg_content_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.msg_content_type) : 0)
                    + (value.string_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.string_content) : 0)
                    + (value.image_msg != null ? ImageMsgInfo.ADAPTER.encodedSizeWithTag(3, value.image_msg) : 0)
                    + (value.voice_msg != null ? VoiceMsgInfo.ADAPTER.encodedSizeWithTag(4, value.voice_msg) : 0)
                    + (value.red_packet_info != null ? AliEnvelopeInfo.ADAPTER.encodedSizeWithTag(5, value.red_packet_info) : 0)
                    + (value.user_operate_event_desc_info != null ? UserOperateEventDescInfo.ADAPTER.encodedSizeWithTag(6, value.user_operate_event_desc_info) : 0)
                    + (value.system_notify_info != null ? SystemNotifyInfo.ADAPTER.encodedSizeWithTag(7, value.system_notify_info) : 0)
                    + (value.group_at_info != null ? GroupAtInfo.ADAPTER.encodedSizeWithTag(8, value.group_at_info) : 0)
                    + (value.revoke_info != null ? RevokeInfo.ADAPTER.encodedSizeWithTag(9, value.revoke_info) : 0)
                    + (value.video_call_info != null ? VideoCallMsgInfo.ADAPTER.encodedSizeWithTag(10, value.video_call_info) : 0)
                    + (value.share_user_custom_info != null ? ShareUserCustomInfo.ADAPTER.encodedSizeWithTag(11, value.share_user_custom_info) : 0)
                    + (value.gps_msg_info != null ? GpsMsgInfo.ADAPTER.encodedSizeWithTag(12, value.gps_msg_info) : 0)
                    + (value.new_friends_apply_notice != null ? NewFriendsApplyNotice.ADAPTER.encodedSizeWithTag(13, value.new_friends_apply_notice) : 0)
                    + (value.user_wallet_transfer_accounts != null ? UserWalletTransferAccounts.ADAPTER.encodedSizeWithTag(14, value.user_wallet_transfer_accounts) : 0)
                    + (value.poke_and_poke != null ? PokeAndPoke.ADAPTER.encodedSizeWithTag(15, value.poke_and_poke) : 0)
                    + (value.forward_msg != null ? ForwardMsgInfo.ADAPTER.encodedSizeWithTag(17, value.forward_msg) : 0)
                    + (value.visiting_card != null ? VisitingCard.ADAPTER.encodedSizeWithTag(16, value.visiting_card) : 0)
                    + (value.group_user_invite_info != null ? GroupUserInviteMsgInfo.ADAPTER.encodedSizeWithTag(18, value.group_user_invite_info) : 0)
                    + (value.file_info != null ? FileInfo.ADAPTER.encodedSizeWithTag(19, value.file_info) : 0)
                    + (value.auto_customer_service != null ? AutomaticCustomerServiceInfo.ADAPTER.encodedSizeWithTag(20, value.auto_customer_service) : 0)
                    + (value.encrypt_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(21, value.encrypt_content) : 0)
                    + (value.share_msg_info != null ? ShareMsgInfo.ADAPTER.encodedSizeWithTag(22, value.share_msg_info) : 0)
                    + (value.video_msg_info != null ? VideoMsgInfo.ADAPTER.encodedSizeWithTag(23, value.video_msg_info) : 0)
                    + (value.clean_info != null ? CleanInfo.ADAPTER.encodedSizeWithTag(24, value.clean_info) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the present fields in declaration order, then the unknown bytes verbatim. When
         * this message is embedded, Wire writes its key and the encodedSize length before calling
         * here, so both methods must cover exactly the same fields.
         */
        @Override
        public void encode(ProtoWriter writer, MsgContentInfo value) throws IOException {
            // A negative Integer is written as its unsigned 32-bit value, which takes five varint
            // bytes. A null code writes nothing, so a reader sees the field as absent.
            if (value.msg_content_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.msg_content_type);
            if (value.string_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.string_content);
            if (value.image_msg != null) ImageMsgInfo.ADAPTER.encodeWithTag(writer, 3, value.image_msg);
            if (value.voice_msg != null) VoiceMsgInfo.ADAPTER.encodeWithTag(writer, 4, value.voice_msg);
            if (value.red_packet_info != null) AliEnvelopeInfo.ADAPTER.encodeWithTag(writer, 5, value.red_packet_info);
            if (value.user_operate_event_desc_info != null) UserOperateEventDescInfo.ADAPTER.encodeWithTag(writer, 6, value.user_operate_event_desc_info);
            if (value.system_notify_info != null) SystemNotifyInfo.ADAPTER.encodeWithTag(writer, 7, value.system_notify_info);
            if (value.group_at_info != null) GroupAtInfo.ADAPTER.encodeWithTag(writer, 8, value.group_at_info);
            if (value.revoke_info != null) RevokeInfo.ADAPTER.encodeWithTag(writer, 9, value.revoke_info);
            if (value.video_call_info != null) VideoCallMsgInfo.ADAPTER.encodeWithTag(writer, 10, value.video_call_info);
            if (value.share_user_custom_info != null) ShareUserCustomInfo.ADAPTER.encodeWithTag(writer, 11, value.share_user_custom_info);
            if (value.gps_msg_info != null) GpsMsgInfo.ADAPTER.encodeWithTag(writer, 12, value.gps_msg_info);
            if (value.new_friends_apply_notice != null) NewFriendsApplyNotice.ADAPTER.encodeWithTag(writer, 13, value.new_friends_apply_notice);
            if (value.user_wallet_transfer_accounts != null) UserWalletTransferAccounts.ADAPTER.encodeWithTag(writer, 14, value.user_wallet_transfer_accounts);
            if (value.poke_and_poke != null) PokeAndPoke.ADAPTER.encodeWithTag(writer, 15, value.poke_and_poke);
            // Tag 17 is written before tag 16 because this follows declaration order. With at most
            // one payload non-null, at most one of these two lines ever writes.
            if (value.forward_msg != null) ForwardMsgInfo.ADAPTER.encodeWithTag(writer, 17, value.forward_msg);
            if (value.visiting_card != null) VisitingCard.ADAPTER.encodeWithTag(writer, 16, value.visiting_card);
            if (value.group_user_invite_info != null) GroupUserInviteMsgInfo.ADAPTER.encodeWithTag(writer, 18, value.group_user_invite_info);
            if (value.file_info != null) FileInfo.ADAPTER.encodeWithTag(writer, 19, value.file_info);
            if (value.auto_customer_service != null) AutomaticCustomerServiceInfo.ADAPTER.encodeWithTag(writer, 20, value.auto_customer_service);
            if (value.encrypt_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 21, value.encrypt_content);
            if (value.share_msg_info != null) ShareMsgInfo.ADAPTER.encodeWithTag(writer, 22, value.share_msg_info);
            if (value.video_msg_info != null) VideoMsgInfo.ADAPTER.encodeWithTag(writer, 23, value.video_msg_info);
            if (value.clean_info != null) CleanInfo.ADAPTER.encodeWithTag(writer, 24, value.clean_info);
            // Unknown fields go last. Each is stored as a complete key-and-value record, so a
            // reader parses them like any other field.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MsgContentInfo decode(ProtoReader reader) throws IOException {
            // Fields are collected in a Builder rather than in local variables so that the payload
            // setters enforce exclusivity as tags arrive.
            Builder builder = new Builder();
            // beginMessage returns a token that marks where this message's bytes end. nextTag
            // reports -1 once that point is reached, and endMessage must receive the same token to
            // restore the enclosing limit.
            long token = reader.beginMessage();
            // Tags may arrive in any order and are handled one at a time as they are read.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Sets the type code without touching any payload, so tag 1 may come before or
                    // after a payload tag. A repeated tag 1 overwrites the earlier value.
                    case 1: builder.msg_content_type(ProtoAdapter.UINT32.decode(reader)); break;
                    // Each payload case calls its Builder setter, which nulls the other payloads.
                    // Example: bytes carrying tag 2 and then tag 3 end with string_content null
                    // and image_msg set, so build never receives two payloads from this path.
                    case 2: builder.string_content(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.image_msg(ImageMsgInfo.ADAPTER.decode(reader)); break;
                    case 4: builder.voice_msg(VoiceMsgInfo.ADAPTER.decode(reader)); break;
                    case 5: builder.red_packet_info(AliEnvelopeInfo.ADAPTER.decode(reader)); break;
                    case 6: builder.user_operate_event_desc_info(UserOperateEventDescInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.system_notify_info(SystemNotifyInfo.ADAPTER.decode(reader)); break;
                    case 8: builder.group_at_info(GroupAtInfo.ADAPTER.decode(reader)); break;
                    case 9: builder.revoke_info(RevokeInfo.ADAPTER.decode(reader)); break;
                    case 10: builder.video_call_info(VideoCallMsgInfo.ADAPTER.decode(reader)); break;
                    case 11: builder.share_user_custom_info(ShareUserCustomInfo.ADAPTER.decode(reader)); break;
                    case 12: builder.gps_msg_info(GpsMsgInfo.ADAPTER.decode(reader)); break;
                    case 13: builder.new_friends_apply_notice(NewFriendsApplyNotice.ADAPTER.decode(reader)); break;
                    case 14: builder.user_wallet_transfer_accounts(UserWalletTransferAccounts.ADAPTER.decode(reader)); break;
                    case 15: builder.poke_and_poke(PokeAndPoke.ADAPTER.decode(reader)); break;
                    // The case order mirrors the field declarations, with 17 before 16; switch
                    // matching does not depend on that order.
                    case 17: builder.forward_msg(ForwardMsgInfo.ADAPTER.decode(reader)); break;
                    case 16: builder.visiting_card(VisitingCard.ADAPTER.decode(reader)); break;
                    case 18: builder.group_user_invite_info(GroupUserInviteMsgInfo.ADAPTER.decode(reader)); break;
                    case 19: builder.file_info(FileInfo.ADAPTER.decode(reader)); break;
                    case 20: builder.auto_customer_service(AutomaticCustomerServiceInfo.ADAPTER.decode(reader)); break;
                    case 21: builder.encrypt_content(ProtoAdapter.STRING.decode(reader)); break;
                    case 22: builder.share_msg_info(ShareMsgInfo.ADAPTER.decode(reader)); break;
                    case 23: builder.video_msg_info(VideoMsgInfo.ADAPTER.decode(reader)); break;
                    case 24: builder.clean_info(CleanInfo.ADAPTER.decode(reader)); break;
                    // For an unrecognised tag, peekFieldEncoding reports the wire type so the raw
                    // value can be read and kept rather than skipped. Reading it also consumes its
                    // bytes, keeping the loop aligned on the next key.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        // Stored with its tag and encoding, so that encode later rewrites it
                        // through the unknown-field bytes.
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must run after the loop. It confirms reading stopped at this message's boundary and
            // restores the reader's outer limit.
            reader.endMessage(token);
            // Every payload here went through a setter, so at most one is non-null and the
            // constructor check cannot fail on this path. IOExceptions from malformed input
            // propagate from the reader calls above.
            return builder.build();
        }

        @Override
        public MsgContentInfo redact(MsgContentInfo value) {
            // Starts from a full copy, so the type code and both string payloads pass through
            // unchanged; only nested payloads and unknown bytes are altered.
            Builder builder = value.newBuilder();
            // Each nested payload is replaced by its own adapter's redacted copy, and null
            // payloads are skipped so no adapter receives null. Direct field writes leave the
            // other payloads untouched, and in a valid instance at most one of these lines finds a
            // value.
            if (builder.image_msg != null) builder.image_msg = ImageMsgInfo.ADAPTER.redact(builder.image_msg);
            if (builder.voice_msg != null) builder.voice_msg = VoiceMsgInfo.ADAPTER.redact(builder.voice_msg);
            if (builder.red_packet_info != null) builder.red_packet_info = AliEnvelopeInfo.ADAPTER.redact(builder.red_packet_info);
            if (builder.user_operate_event_desc_info != null) builder.user_operate_event_desc_info = UserOperateEventDescInfo.ADAPTER.redact(builder.user_operate_event_desc_info);
            if (builder.system_notify_info != null) builder.system_notify_info = SystemNotifyInfo.ADAPTER.redact(builder.system_notify_info);
            if (builder.group_at_info != null) builder.group_at_info = GroupAtInfo.ADAPTER.redact(builder.group_at_info);
            if (builder.revoke_info != null) builder.revoke_info = RevokeInfo.ADAPTER.redact(builder.revoke_info);
            if (builder.video_call_info != null) builder.video_call_info = VideoCallMsgInfo.ADAPTER.redact(builder.video_call_info);
            if (builder.share_user_custom_info != null) builder.share_user_custom_info = ShareUserCustomInfo.ADAPTER.redact(builder.share_user_custom_info);
            if (builder.gps_msg_info != null) builder.gps_msg_info = GpsMsgInfo.ADAPTER.redact(builder.gps_msg_info);
            if (builder.new_friends_apply_notice != null) builder.new_friends_apply_notice = NewFriendsApplyNotice.ADAPTER.redact(builder.new_friends_apply_notice);
            if (builder.user_wallet_transfer_accounts != null) builder.user_wallet_transfer_accounts = UserWalletTransferAccounts.ADAPTER.redact(builder.user_wallet_transfer_accounts);
            if (builder.poke_and_poke != null) builder.poke_and_poke = PokeAndPoke.ADAPTER.redact(builder.poke_and_poke);
            if (builder.forward_msg != null) builder.forward_msg = ForwardMsgInfo.ADAPTER.redact(builder.forward_msg);
            if (builder.visiting_card != null) builder.visiting_card = VisitingCard.ADAPTER.redact(builder.visiting_card);
            if (builder.group_user_invite_info != null) builder.group_user_invite_info = GroupUserInviteMsgInfo.ADAPTER.redact(builder.group_user_invite_info);
            if (builder.file_info != null) builder.file_info = FileInfo.ADAPTER.redact(builder.file_info);
            if (builder.auto_customer_service != null) builder.auto_customer_service = AutomaticCustomerServiceInfo.ADAPTER.redact(builder.auto_customer_service);
            if (builder.share_msg_info != null) builder.share_msg_info = ShareMsgInfo.ADAPTER.redact(builder.share_msg_info);
            if (builder.video_msg_info != null) builder.video_msg_info = VideoMsgInfo.ADAPTER.redact(builder.video_msg_info);
            if (builder.clean_info != null) builder.clean_info = CleanInfo.ADAPTER.redact(builder.clean_info);
            // Unknown bytes are removed wholesale because they cannot be redacted field by field.
            // The redacted copy therefore encodes only known tags.
            builder.clearUnknownFields();
            // build re-applies the at-most-one check, which still holds because redaction replaces
            // a payload but never sets an additional one.
            return builder.build();
        }
    }

    /**
     * Mutable holder for assembling a MsgContentInfo. Its fields are public and can be assigned
     * directly, but only the setter methods keep the payloads mutually exclusive; build() throws
     * IllegalArgumentException if direct assignments leave two payloads set.
     */
    public static final class Builder extends Message.Builder<MsgContentInfo, Builder> {
        /**
         * Outside the payload group: no payload setter clears it, and its own setter clears
         * nothing.
         */
        public Integer msg_content_type;

        /**
         * First of the 23 payload fields. Each has a same-named setter that nulls the other 22.
         */
        public String string_content;

        public ImageMsgInfo image_msg;

        public VoiceMsgInfo voice_msg;

        public AliEnvelopeInfo red_packet_info;

        public UserOperateEventDescInfo user_operate_event_desc_info;

        public SystemNotifyInfo system_notify_info;

        public GroupAtInfo group_at_info;

        public RevokeInfo revoke_info;

        public VideoCallMsgInfo video_call_info;

        public ShareUserCustomInfo share_user_custom_info;

        public GpsMsgInfo gps_msg_info;

        public NewFriendsApplyNotice new_friends_apply_notice;

        public UserWalletTransferAccounts user_wallet_transfer_accounts;

        public PokeAndPoke poke_and_poke;

        public ForwardMsgInfo forward_msg;

        public VisitingCard visiting_card;

        public GroupUserInviteMsgInfo group_user_invite_info;

        public FileInfo file_info;

        public AutomaticCustomerServiceInfo auto_customer_service;

        public String encrypt_content;

        public ShareMsgInfo share_msg_info;

        public VideoMsgInfo video_msg_info;

        public CleanInfo clean_info;

        /**
         * Starts with every field null and no unknown fields; building at once gives a message
         * whose encodedSize is 0.
         */
        public Builder() {
        }

        /**
         * 消息内容类型，参考后面选择
         */
        public Builder msg_content_type(Integer msg_content_type) {
            // Assigns only the type code, so a payload set before or after it is kept. No check
            // ties this code to whichever payload is present.
            this.msg_content_type = msg_content_type;
            return this;
        }

        /**
         * 文本消息传递方式
         */
        public Builder string_content(String string_content) {
            // Setting a payload clears all the others. Example:
            // builder.image_msg(img).string_content("hi") leaves image_msg null and string_content
            // "hi". Passing null clears every payload, leaving none selected, which build accepts.
            this.string_content = string_content;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 3 payload. The last payload setter called wins regardless of what
         * earlier setters assigned.
         */
        public Builder image_msg(ImageMsgInfo image_msg) {
            this.image_msg = image_msg;
            this.string_content = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 4 payload and nulls the rest; a null argument leaves the builder with no
         * payload at all.
         */
        public Builder voice_msg(VoiceMsgInfo voice_msg) {
            this.voice_msg = voice_msg;
            this.string_content = null;
            this.image_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 5 payload. Each setter's nulling list names every payload except its
         * own, so adding a payload field requires adding it to every setter's list, to the
         * constructor count, and to encode, decode, encodedSize, equals, hashCode, toString,
         * newBuilder and redact.
         */
        public Builder red_packet_info(AliEnvelopeInfo red_packet_info) {
            this.red_packet_info = red_packet_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 用户操作事件消息描述 e.g. 张三 创建了群聊系统消息提示等
         */
        public Builder user_operate_event_desc_info(
                UserOperateEventDescInfo user_operate_event_desc_info) {
            // Assigns first and then nulls the others; the order is harmless because the assigned
            // field is not in the nulling list.
            this.user_operate_event_desc_info = user_operate_event_desc_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 系统通知信息
         */
        public Builder system_notify_info(SystemNotifyInfo system_notify_info) {
            // Selects the tag 7 payload and clears the other 22, leaving msg_content_type as it
            // was.
            this.system_notify_info = system_notify_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 群@信息详情
         */
        public Builder group_at_info(GroupAtInfo group_at_info) {
            // Selects the tag 8 payload and returns this for chaining; calling another payload
            // setter later in the chain discards this value.
            this.group_at_info = group_at_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 撤回消息
         */
        public Builder revoke_info(RevokeInfo revoke_info) {
            // Selects the tag 9 payload; the cleared fields include both string payloads.
            this.revoke_info = revoke_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 视频聊天信息
         */
        public Builder video_call_info(VideoCallMsgInfo video_call_info) {
            // Selects the tag 10 payload, so any string set earlier through string_content or
            // encrypt_content is lost.
            this.video_call_info = video_call_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 自定义消息信息
         */
        public Builder share_user_custom_info(ShareUserCustomInfo share_user_custom_info) {
            // Selects the tag 11 payload and nulls the 22 others, keeping the type code and
            // unknown fields.
            this.share_user_custom_info = share_user_custom_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 12 payload. decode calls this setter for every tag 12 it reads, so a
         * repeated tag 12 replaces the earlier nested value rather than merging with it.
         */
        public Builder gps_msg_info(GpsMsgInfo gps_msg_info) {
            this.gps_msg_info = gps_msg_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 13 payload, clearing whichever payload was previously chosen.
         */
        public Builder new_friends_apply_notice(NewFriendsApplyNotice new_friends_apply_notice) {
            this.new_friends_apply_notice = new_friends_apply_notice;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        public Builder user_wallet_transfer_accounts(
                UserWalletTransferAccounts user_wallet_transfer_accounts) {
            // Selects the tag 14 payload; like every payload setter, a null argument empties the
            // whole group.
            this.user_wallet_transfer_accounts = user_wallet_transfer_accounts;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 戳一戳消息
         */
        public Builder poke_and_poke(PokeAndPoke poke_and_poke) {
            // Selects the tag 15 payload, the highest tag whose key still fits in one byte.
            this.poke_and_poke = poke_and_poke;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 转发消息内容详情
         */
        public Builder forward_msg(ForwardMsgInfo forward_msg) {
            // Selects the tag 17 payload, declared before tag 16; it clears visiting_card along
            // with the rest.
            this.forward_msg = forward_msg;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 16 payload and clears forward_msg, so the two neighbouring tags can
         * never both be set through setters.
         */
        public Builder visiting_card(VisitingCard visiting_card) {
            this.visiting_card = visiting_card;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 邀请进群消息
         */
        public Builder group_user_invite_info(GroupUserInviteMsgInfo group_user_invite_info) {
            // Selects the tag 18 payload and nulls the other payloads.
            this.group_user_invite_info = group_user_invite_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 文件消息
         */
        public Builder file_info(FileInfo file_info) {
            // Selects the tag 19 payload; the unknown fields already added to the builder are
            // kept.
            this.file_info = file_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 自动客服消息
         */
        public Builder auto_customer_service(
                AutomaticCustomerServiceInfo auto_customer_service) {
            // Selects the tag 20 payload and clears the other 22.
            this.auto_customer_service = auto_customer_service;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 21 string payload. It also clears string_content, because both strings
         * belong to the same exclusive group.
         */
        public Builder encrypt_content(String encrypt_content) {
            this.encrypt_content = encrypt_content;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * Selects the tag 22 payload and nulls the rest, including encrypt_content.
         */
        public Builder share_msg_info(ShareMsgInfo share_msg_info) {
            this.share_msg_info = share_msg_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.video_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 短视频消息
         */
        public Builder video_msg_info(VideoMsgInfo video_msg_info) {
            // Selects the tag 23 payload, clearing every other payload field.
            this.video_msg_info = video_msg_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.clean_info = null;
            return this;
        }

        /**
         * 把这个用户聊天清空
         */
        public Builder clean_info(CleanInfo clean_info) {
            // Selects tag 24, the last payload. Like every setter it nulls the 22 others, so no
            // payload set earlier survives.
            this.clean_info = clean_info;
            this.string_content = null;
            this.image_msg = null;
            this.voice_msg = null;
            this.red_packet_info = null;
            this.user_operate_event_desc_info = null;
            this.system_notify_info = null;
            this.group_at_info = null;
            this.revoke_info = null;
            this.video_call_info = null;
            this.share_user_custom_info = null;
            this.gps_msg_info = null;
            this.new_friends_apply_notice = null;
            this.user_wallet_transfer_accounts = null;
            this.poke_and_poke = null;
            this.forward_msg = null;
            this.visiting_card = null;
            this.group_user_invite_info = null;
            this.file_info = null;
            this.auto_customer_service = null;
            this.encrypt_content = null;
            this.share_msg_info = null;
            this.video_msg_info = null;
            return this;
        }

        /**
         * Passes every field plus buildUnknownFields() to the full constructor. Its count check
         * throws IllegalArgumentException when more than one payload is non-null, which only
         * direct assignment to the public fields can cause.
         */
        @Override
        public MsgContentInfo build() {
            // Arguments follow the constructor's parameter order, with forward_msg before
            // visiting_card. Exchanging two arguments of the same type, such as the two Strings,
            // would compile but store each value in the other's field.
            return new MsgContentInfo(msg_content_type, string_content, image_msg, voice_msg, red_packet_info, user_operate_event_desc_info, system_notify_info, group_at_info, revoke_info, video_call_info, share_user_custom_info, gps_msg_info, new_friends_apply_notice, user_wallet_transfer_accounts, poke_and_poke, forward_msg, visiting_card, group_user_invite_info, file_info, auto_customer_service, encrypt_content, share_msg_info, video_msg_info, clean_info, buildUnknownFields());
        }
    }
}
