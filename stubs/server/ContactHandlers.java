package server;

import com.telvivio.aoelailiao.protobuf.ClientCreateLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientCreateLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientDeleteLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientDeleteLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientEditLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientEditLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientGetLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientUpdateLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientUpdateLabelReq;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.LabelInfo;
import com.telvivio.aoelailiao.protobuf.LabelUserInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.PhoneContactUserInfo;
import com.telvivio.aoelailiao.protobuf.ServerSendApplyNotDealWithNum;
import com.telvivio.aoelailiao.protobuf.UserAttachInfo;
import com.telvivio.aoelailiao.protobuf.UserBlackListInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserGetApplyInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetApplyInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListAns;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyAns;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyReq;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyToClient;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyAns;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyReq;
import com.telvivio.aoelailiao.protobuf.UserOperateBlackListAns;
import com.telvivio.aoelailiao.protobuf.UserOperateBlackListReq;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipAns;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipReq;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchAns;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchReq;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateAns;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateReq;
import com.telvivio.aoelailiao.protobuf.UserQueryUserInfoAns;
import com.telvivio.aoelailiao.protobuf.UserQueryUserInfoReq;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToClient;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserAns;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in IM server (not part of the app): contacts. Friends and groups list (1009), a user's
 * details (1011), user search (1015), friend request / delete / remark (1025), blacklist (1039),
 * setting switches of a chat (1041), phone contacts (1047), friend applies (1061, 1063, 1065; push
 * 1060), typing relay (2123 -> push 2125), online state (2127 -> push 2129, and to those who
 * asked when the user logs in, logs out or drops), labels (3301-3309). Registers the profile and
 * moment handlers too.
 */
public class ContactHandlers {

    static final int RC_NO_USER = AccountHandlers.RC_NO_USER;
    /**
     * The request breaks a rule (not allowed, already done, not a friend...).
     */
    static final int RC_REFUSED = 1301;
    /**
     * What the request names is not there (apply, label, post, comment).
     */
    static final int RC_NOT_FOUND = 1302;
    /**
     * A field the request needs is missing or out of range.
     */
    static final int RC_BAD_REQUEST = 1303;

    static void register(final ImServer server) {
        final ServerState state = server.getState();
        final SocialState social = state.social;

        server.handle(1009, (session, body) -> {
            synchronized (state) {
                User me = state.getUser(session.getUid());
                List<UserInfo> friends = new ArrayList<UserInfo>();
                for (int uid : me.friends) {
                    User friend = state.getUser(uid);
                    if (friend != null) {
                        friends.add(userInfo(server, me.uid, friend));
                    }
                }
                return new UserGetFriendsAndGroupsListAns.Builder().result_code(0).result_string("")
                        .friend_infos(friends)
                        .group_infos(groupInfos(server, me.uid))
                        .is_need_bind_phone(isEmpty(me.phone) ? 1 : 0)
                        // 0: the client takes the lists as they are every time
                        .update_time(0)
                        .build();
            }
        });

        server.handle(1011, (session, body) -> {
            ClientGetUserInfoReq req = ClientGetUserInfoReq.ADAPTER.decode(body);
            synchronized (state) {
                User user = state.getUser(intValue(req.uid));
                if (user == null) {
                    return new ClientGetUserInfoAns.Builder().result_code(RC_NO_USER).result_string("用户不存在").build();
                }
                return new ClientGetUserInfoAns.Builder().result_code(0).result_string("")
                        .user_detail_info(detailInfo(server, session.getUid(), user)).build();
            }
        });

        server.handle(1015, (session, body) -> {
            String query = String.valueOf(UserQueryUserInfoReq.ADAPTER.decode(body).query_string).trim();
            if (query.isEmpty()) {
                return new UserQueryUserInfoAns.Builder().result_code(RC_BAD_REQUEST).result_string("请输入搜索内容").build();
            }
            synchronized (state) {
                List<UserDetailInfo> found = new ArrayList<UserDetailInfo>();
                for (User user : state.users.values()) {
                    if (String.valueOf(user.uid).equals(query) || samePhone(user.phone, query)
                            || user.nickname.toLowerCase().contains(query.toLowerCase())) {
                        found.add(detailInfo(server, session.getUid(), user));
                    }
                }
                return new UserQueryUserInfoAns.Builder().result_code(0).result_string("").user_detail_infos(found).build();
            }
        });

        server.handle(1025, (session, body) -> {
            UserOperateFriendShipReq req = UserOperateFriendShipReq.ADAPTER.decode(body);
            int operateType = intValue(req.operate_type);
            int pushTo = 0;
            int pushCount = 0;
            UserOperateFriendShipAns answer;
            synchronized (state) {
                User me = state.getUser(session.getUid());
                User other = req.user_info == null ? null : state.getUser(intValue(req.user_info.uid));
                if (other == null) {
                    return friendShipAnswer(RC_NO_USER, "用户不存在");
                }
                if (operateType == 1) {
                    if (other.uid == me.uid) {
                        return friendShipAnswer(RC_REFUSED, "不能添加自己为好友");
                    }
                    if (me.friends.contains(other.uid)) {
                        return friendShipAnswer(RC_REFUSED, "对方已经是你的好友");
                    }
                    if (other.blacklist.contains(me.uid)) {
                        return friendShipAnswer(RC_REFUSED, "对方拒绝添加你为好友");
                    }
                    social.apply(1, me.uid, other.uid, req.apply_desc);
                    pushTo = other.uid;
                    pushCount = social.pendingFriendApplies(other.uid);
                    // the user stays off the friend list until the apply is accepted
                    answer = friendShipAnswer(0, "");
                } else if (operateType == 2) {
                    if (!me.friends.contains(other.uid)) {
                        return friendShipAnswer(RC_REFUSED, "对方不是你的好友");
                    }
                    me.friends.remove(other.uid);
                    other.friends.remove(me.uid);
                    answer = friendShipAnswer(0, "");
                } else if (operateType == 11) {
                    if (!me.friends.contains(other.uid)) {
                        return friendShipAnswer(RC_REFUSED, "对方不是你的好友");
                    }
                    UserAttachInfo attach = req.user_info.user_attach_info;
                    social.setRemark(me.uid, other.uid, attach == null || attach.remark_name == null ? "" : attach.remark_name.trim());
                    answer = new UserOperateFriendShipAns.Builder().result_code(0).result_string("")
                            .user_info(userInfo(server, me.uid, other)).build();
                } else {
                    return friendShipAnswer(RC_BAD_REQUEST, "不支持的操作");
                }
            }
            if (pushTo != 0) {
                server.push(pushTo, 1060, new ServerSendApplyNotDealWithNum.Builder().not_deal_with_num(pushCount).build());
            }
            return answer;
        });

        server.handle(1039, (session, body) -> {
            UserOperateBlackListReq req = UserOperateBlackListReq.ADAPTER.decode(body);
            int operateType = intValue(req.operate_type);
            int uid = intValue(req.operate_uid);
            synchronized (state) {
                User me = state.getUser(session.getUid());
                if (operateType == 2) {
                    if (state.getUser(uid) == null) {
                        return blacklistAnswer(RC_NO_USER, "用户不存在", null);
                    }
                    if (uid == me.uid) {
                        return blacklistAnswer(RC_REFUSED, "不能把自己加入黑名单", null);
                    }
                    me.blacklist.add(uid);
                } else if (operateType == 3) {
                    if (!me.blacklist.remove(uid)) {
                        return blacklistAnswer(RC_REFUSED, "该用户不在黑名单中", null);
                    }
                } else if (operateType != 1) {
                    return blacklistAnswer(RC_BAD_REQUEST, "不支持的操作", null);
                }
                return blacklistAnswer(0, "", new UserBlackListInfo.Builder()
                        .blacklist_uid_lists(new ArrayList<Integer>(me.blacklist)).build());
            }
        });

        server.handle(1041, (session, body) -> {
            UserOperateSettingItemSwitchReq req = UserOperateSettingItemSwitchReq.ADAPTER.decode(body);
            int objectType = intValue(req.object_type);
            int objectId = intValue(req.object_id);
            int item = intValue(req.setting_item_id);
            int switchState = intValue(req.switch_state);
            if (switchState != 0 && switchState != 1 || item == 0) {
                return settingAnswer(RC_BAD_REQUEST, "设置项错误");
            }
            synchronized (state) {
                int uid = session.getUid();
                if (objectType == SocialState.OBJECT_SELF) {
                    social.setSetting(uid, objectType, uid, item, switchState);
                } else if (objectType == SocialState.OBJECT_USER) {
                    if (state.getUser(objectId) == null) {
                        return settingAnswer(RC_NO_USER, "用户不存在");
                    }
                    social.setSetting(uid, objectType, objectId, item, switchState);
                } else if (objectType == SocialState.OBJECT_GROUP) {
                    GroupState.Group group = state.groups.get(objectId);
                    if (group == null || !group.isMember(uid)) {
                        return settingAnswer(RC_NOT_FOUND, "你不在该群中");
                    }
                    if (SocialState.isMemberGroupItem(item)) {
                        social.setSetting(uid, objectType, objectId, item, switchState);
                    } else if (group.isManager(uid)) {
                        social.setSetting(0, objectType, objectId, item, switchState);
                    } else {
                        return settingAnswer(RC_REFUSED, "只有群主或管理员可以设置");
                    }
                } else {
                    return settingAnswer(RC_BAD_REQUEST, "设置项错误");
                }
                return settingAnswer(0, "");
            }
        });

        server.handle(1047, (session, body) -> {
            ClientGetPhoneContactUserInfoReq req = ClientGetPhoneContactUserInfoReq.ADAPTER.decode(body);
            synchronized (state) {
                User me = state.getUser(session.getUid());
                List<PhoneContactUserInfo> found = new ArrayList<PhoneContactUserInfo>();
                // each number once: the phone book may hold a user under more than one number
                Set<String> seen = new LinkedHashSet<String>();
                for (PhoneContactUserInfo contact : req.phone_contact_user_info) {
                    User user = findByPhone(state, contact.contact_phone);
                    if (user == null || user.uid == me.uid || !seen.add(contact.contact_phone.trim())) {
                        continue;
                    }
                    found.add(new PhoneContactUserInfo.Builder()
                            .contact_name(contact.contact_name)
                            .contact_phone(contact.contact_phone)
                            .contact_user_info(detailInfo(server, me.uid, user))
                            .build());
                }
                return new ClientGetPhoneContactUserInfoAns.Builder().result_code(0).result_string("")
                        .phone_contact_user_info(found)
                        .user_invite_friend_sms_content(state.seed.getProperty("invite.sms", "").trim()
                                .replace("{uid}", String.valueOf(me.uid)))
                        .build();
            }
        });

        server.handle(1061, (session, body) -> {
            UserOperateApplyReq req = UserOperateApplyReq.ADAPTER.decode(body);
            int operate = intValue(req.operate);
            int uid = session.getUid();
            int pushCount;
            UserOperateApplyAns answer;
            synchronized (state) {
                SocialState.Apply apply = social.applies.get(intValue(req.apply_id));
                if (apply != null && apply.type == 2 && social.groups != null) {
                    return social.groups.operateApply(uid, apply, operate);
                }
                if (apply == null || apply.type != 1 || apply.toId != uid) {
                    return applyAnswer(RC_NOT_FOUND, "申请不存在");
                }
                if (operate != 1 && operate != 2) {
                    return applyAnswer(RC_BAD_REQUEST, "不支持的操作");
                }
                int current = apply.currentState();
                if (current == SocialState.APPLY_EXPIRED) {
                    return applyAnswer(RC_REFUSED, "申请已过期");
                }
                if (current != SocialState.APPLY_PENDING) {
                    return applyAnswer(RC_REFUSED, "申请已处理");
                }
                User me = state.getUser(uid);
                User applicant = state.getUser(apply.fromUid);
                apply.state = operate == 1 ? SocialState.APPLY_AGREED : SocialState.APPLY_REFUSED;
                apply.updateTime = SocialState.now();
                UserOperateApplyAns.Builder builder = new UserOperateApplyAns.Builder().result_code(0).result_string("");
                if (operate == 1) {
                    me.friends.add(applicant.uid);
                    applicant.friends.add(me.uid);
                    builder.user_info(userInfo(server, me.uid, applicant));
                }
                answer = builder.new_friends_apply_notice(applyNotice(state, apply)).build();
                pushCount = social.pendingFriendApplies(uid);
            }
            server.push(uid, 1060, new ServerSendApplyNotDealWithNum.Builder().not_deal_with_num(pushCount).build());
            return answer;
        });

        server.handle(1063, (session, body) -> {
            int applyId = intValue(UserQueryApplyStateReq.ADAPTER.decode(body).apply_id);
            synchronized (state) {
                SocialState.Apply apply = social.applies.get(applyId);
                if (apply != null && apply.type == 2 && social.groups != null) {
                    return social.groups.queryApply(session.getUid(), apply);
                }
                if (apply == null || apply.type != 1 || apply.toId != session.getUid() && apply.fromUid != session.getUid()) {
                    return new UserQueryApplyStateAns.Builder().result_code(RC_NOT_FOUND).result_string("申请不存在").build();
                }
                return new UserQueryApplyStateAns.Builder().result_code(0).result_string("")
                        .new_friends_apply_notice(applyNotice(state, apply)).build();
            }
        });

        server.handle(1065, (session, body) -> {
            int applyType = intValue(UserGetApplyInfoReq.ADAPTER.decode(body).apply_type);
            synchronized (state) {
                List<NewFriendsApplyNotice> notices = new ArrayList<NewFriendsApplyNotice>();
                if (applyType == 1) {
                    for (SocialState.Apply apply : social.friendAppliesTo(session.getUid())) {
                        notices.add(applyNotice(state, apply));
                    }
                } else if (applyType == 2 || applyType == 3) {
                    if (social.groups != null) {
                        notices.addAll(social.groups.applies(session.getUid(), applyType));
                    }
                } else {
                    return new UserGetApplyInfoAns.Builder().result_code(RC_BAD_REQUEST).result_string("申请类型错误").build();
                }
                return new UserGetApplyInfoAns.Builder().result_code(0).result_string("").new_friends_apply_notice(notices).build();
            }
        });

        server.handle(2123, (session, body) -> {
            UserWriteState writeState = WriteStateNotifyToServserReq.ADAPTER.decode(body).user_write_state;
            int uid = session.getUid();
            List<Integer> receivers = new ArrayList<Integer>();
            synchronized (state) {
                int type = writeState == null ? 0 : intValue(writeState.type);
                int toId = writeState == null ? 0 : intValue(writeState.to_id);
                if (type == 1 && state.getUser(toId) != null) {
                    if (toId != uid) {
                        receivers.add(toId);
                    }
                } else if (type == 2 && social.groups != null && social.groups.members(toId).contains(uid)) {
                    receivers.addAll(social.groups.members(toId));
                    receivers.remove(Integer.valueOf(uid));
                } else {
                    return new WriteStateNotifyToServserAns.Builder().result_code(RC_NOT_FOUND).result_string("会话不存在").build();
                }
            }
            WriteStateNotifyToClient push = new WriteStateNotifyToClient.Builder()
                    .user_write_state(writeState.newBuilder().from_id(uid).build()).build();
            for (int receiver : receivers) {
                server.push(receiver, 2125, push);
            }
            return new WriteStateNotifyToServserAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(2127, (session, body) -> {
            UserInfo asked = UserOnlineStateNotifyReq.ADAPTER.decode(body).user_online_state;
            int uid = session.getUid();
            User user = state.getUser(asked == null ? 0 : intValue(asked.uid));
            if (user == null) {
                return new UserOnlineStateNotifyAns.Builder().result_code(RC_NO_USER).result_string("用户不存在").build();
            }
            if (user.uid != uid) {
                synchronized (state) {
                    user.onlineAskers.add(uid);
                }
                // the asker has the chat with the user open: the user learns the asker is online
                server.push(user.uid, 2129, new UserOnlineStateNotifyToClient.Builder()
                        .user_online_state(new UserInfo.Builder().uid(uid).online_state(1).build()).build());
            }
            return new UserOnlineStateNotifyAns.Builder().result_code(0).result_string("")
                    .user_online_state(new UserInfo.Builder().uid(user.uid).online_state(server.isOnline(user.uid) ? 1 : 0).build())
                    .build();
        });

        server.handle(3301, (session, body) -> {
            ClientCreateLabelReq req = ClientCreateLabelReq.ADAPTER.decode(body);
            String content = req.label_content == null ? "" : req.label_content.trim();
            synchronized (state) {
                int uid = session.getUid();
                if (content.isEmpty()) {
                    return new ClientCreateLabelAns.Builder().result_code(RC_BAD_REQUEST).result_string("标签名不能为空").build();
                }
                if (social.findLabel(uid, content) != null) {
                    return new ClientCreateLabelAns.Builder().result_code(RC_REFUSED).result_string("标签已存在").build();
                }
                SocialState.Label label = social.addLabel(uid, content);
                label.members.addAll(existingUsers(state, req.uid));
                return new ClientCreateLabelAns.Builder().result_code(0).result_string("").build();
            }
        });

        server.handle(3303, (session, body) -> {
            ClientUpdateLabelReq req = ClientUpdateLabelReq.ADAPTER.decode(body);
            synchronized (state) {
                int uid = session.getUid();
                User user = state.getUser(intValue(req.uid));
                if (user == null) {
                    return new ClientUpdateLabelAns.Builder().result_code(RC_NO_USER).result_string("用户不存在").build();
                }
                Set<SocialState.Label> chosen = new LinkedHashSet<SocialState.Label>();
                for (LabelInfo info : req.label_info) {
                    SocialState.Label label = social.labels.get(intValue(info.label_id));
                    if (label != null && label.owner != uid) {
                        return new ClientUpdateLabelAns.Builder().result_code(RC_NOT_FOUND).result_string("标签不存在").build();
                    }
                    if (label == null) {
                        String content = info.label_content == null ? "" : info.label_content.trim();
                        if (content.isEmpty()) {
                            continue;
                        }
                        label = social.findLabel(uid, content);
                        if (label == null) {
                            label = social.addLabel(uid, content);
                        }
                    }
                    chosen.add(label);
                }
                for (SocialState.Label label : social.labelsOf(uid)) {
                    if (chosen.contains(label)) {
                        label.members.add(user.uid);
                    } else {
                        label.members.remove(user.uid);
                    }
                }
                return new ClientUpdateLabelAns.Builder().result_code(0).result_string("").build();
            }
        });

        server.handle(3305, (session, body) -> {
            ClientDeleteLabelReq req = ClientDeleteLabelReq.ADAPTER.decode(body);
            synchronized (state) {
                SocialState.Label label = social.labels.get(intValue(req.label_id));
                if (label == null || label.owner != session.getUid()) {
                    return new ClientDeleteLabelAns.Builder().result_code(RC_NOT_FOUND).result_string("标签不存在").build();
                }
                social.labels.remove(label.id);
                return new ClientDeleteLabelAns.Builder().result_code(0).result_string("").build();
            }
        });

        server.handle(3307, (session, body) -> {
            ClientEditLabelReq req = ClientEditLabelReq.ADAPTER.decode(body);
            String content = req.label_content == null ? "" : req.label_content.trim();
            synchronized (state) {
                int uid = session.getUid();
                SocialState.Label label = social.labels.get(intValue(req.label_id));
                if (label == null || label.owner != uid) {
                    return new ClientEditLabelAns.Builder().result_code(RC_NOT_FOUND).result_string("标签不存在").build();
                }
                if (content.isEmpty()) {
                    return new ClientEditLabelAns.Builder().result_code(RC_BAD_REQUEST).result_string("标签名不能为空").build();
                }
                SocialState.Label same = social.findLabel(uid, content);
                if (same != null && same != label) {
                    return new ClientEditLabelAns.Builder().result_code(RC_REFUSED).result_string("标签已存在").build();
                }
                label.content = content;
                label.members.clear();
                label.members.addAll(existingUsers(state, req.uid));
                return new ClientEditLabelAns.Builder().result_code(0).result_string("").build();
            }
        });

        server.handle(3309, (session, body) -> {
            synchronized (state) {
                List<LabelUserInfo> labels = new ArrayList<LabelUserInfo>();
                for (SocialState.Label label : social.labelsOf(session.getUid())) {
                    labels.add(new LabelUserInfo.Builder()
                            .label_info(new LabelInfo.Builder().label_id(label.id).label_content(label.content).build())
                            .user_id(new ArrayList<Integer>(label.members))
                            .build());
                }
                return new ClientGetLabelAns.Builder().result_code(0).result_string("").label_user_info(labels).build();
            }
        });

        ProfileHandlers.register(server);
        MomentHandlers.register(server);
    }

    // ---------------------------------------- what a viewer sees of a user ----------------------------------------

    /**
     * A user as the viewer sees them: the viewer's remark and chat switches (pin 1004, mute 1005,
     * burn after reading 1001, screenshot notice 1003) in user_attach_info, and whether they are
     * online. Call with ServerState locked.
     */
    static UserInfo userInfo(ImServer server, int viewer, User user) {
        UserInfo.Builder builder = new UserInfo.Builder()
                .uid(user.uid)
                .nickname(user.nickname)
                .icon(user.icon)
                .online_state(server.isOnline(user.uid) ? 1 : 0);
        if (viewer != user.uid) {
            SocialState social = server.getState().social;
            String remark = social.getRemark(viewer, user.uid);
            builder.user_attach_info(new UserAttachInfo.Builder()
                    .msg_top(social.getSetting(viewer, SocialState.OBJECT_USER, user.uid, 1004))
                    .msg_mute(social.getSetting(viewer, SocialState.OBJECT_USER, user.uid, 1005))
                    .destory_readed(social.getSetting(viewer, SocialState.OBJECT_USER, user.uid, 1001))
                    .msg_screen_shot_notify(social.getSetting(viewer, SocialState.OBJECT_USER, user.uid, 1003))
                    .remark_name(remark == null ? "" : remark)
                    .build());
        }
        return builder.build();
    }

    /**
     * A user's details as the viewer sees them: friendship, blacklist, the viewer's labels that hold
     * the user, the QR card; phone and password state only for oneself. Call with ServerState
     * locked.
     */
    static UserDetailInfo detailInfo(ImServer server, int viewer, User user) {
        SocialState social = server.getState().social;
        User me = server.getState().getUser(viewer);
        List<LabelInfo> labels = new ArrayList<LabelInfo>();
        for (SocialState.Label label : social.labelsOf(viewer)) {
            if (label.members.contains(user.uid)) {
                labels.add(new LabelInfo.Builder().label_id(label.id).label_content(label.content).build());
            }
        }
        UserDetailInfo.Builder builder = new UserDetailInfo.Builder()
                .user_info(userInfo(server, viewer, user))
                .is_friend(me != null && me.friends.contains(user.uid) ? 1 : 0)
                .is_in_my_blacklist(me != null && me.blacklist.contains(user.uid) ? 1 : 0)
                .qr_code(social.qrCode("aoelailiao://userInfo?uid=" + user.uid))
                .city_code(user.cityCode)
                .user_sign(user.sign)
                .label_lists(labels)
                .alipay_receive_code(user.alipayCode);
        if (viewer == user.uid) {
            builder.phone(user.phone).is_set_password(isEmpty(user.passwordMd5) ? 2 : 1);
        }
        return builder.build();
    }

    /**
     * Tells the users who asked for the user's online state (2127) what it is now (2129): when the
     * user logs in or out and when a connection of theirs ends.
     */
    static void pushOnlineState(ImServer server, int uid) {
        List<Integer> askers;
        synchronized (server.getState()) {
            askers = new ArrayList<Integer>(server.getState().getUser(uid).onlineAskers);
        }
        UserOnlineStateNotifyToClient push = new UserOnlineStateNotifyToClient.Builder()
                .user_online_state(new UserInfo.Builder().uid(uid).online_state(server.isOnline(uid) ? 1 : 0).build()).build();
        for (int asker : askers) {
            server.push(asker, 2129, push);
        }
    }

    /**
     * An apply as NewFriendsApplyNotice, from the applicant. Call with ServerState locked.
     */
    static NewFriendsApplyNotice applyNotice(ServerState state, SocialState.Apply apply) {
        User applicant = state.getUser(apply.fromUid);
        return new NewFriendsApplyNotice.Builder()
                .uid(apply.fromUid)
                .nick_name(applicant == null ? "" : applicant.nickname)
                .icon(applicant == null ? "" : applicant.icon)
                .apply_state(apply.currentState())
                .apply_desc(apply.desc)
                .apply_type(apply.type)
                .apply_id(apply.id)
                .end_time(apply.endTime)
                .update_time(apply.updateTime)
                .build();
    }

    /**
     * The groups of the contacts tab (1009), as the group part of the server gives them.
     */
    private static List<GroupInfo> groupInfos(ImServer server, int uid) {
        SocialState social = server.getState().social;
        return social.groups == null ? Collections.<GroupInfo>emptyList() : social.groups.savedGroups(uid);
    }

    // ---------------------------------------- small helpers ----------------------------------------

    static int intValue(Integer value) {
        return value == null ? 0 : value;
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The users of the list that exist.
     */
    private static List<Integer> existingUsers(ServerState state, List<Integer> uids) {
        List<Integer> result = new ArrayList<Integer>();
        for (Integer uid : uids) {
            if (uid != null && state.getUser(uid) != null && !result.contains(uid)) {
                result.add(uid);
            }
        }
        return result;
    }

    /**
     * True when a number typed or read from a phone book is the account's phone: the same digits,
     * or the same number without its country code.
     */
    static boolean samePhone(String accountPhone, String number) {
        String account = digits(accountPhone);
        String given = digits(number);
        if (given.length() < 5 || account.isEmpty()) {
            return false;
        }
        return account.equals(given) || account.endsWith(given) && account.length() - given.length() <= 3;
    }

    static User findByPhone(ServerState state, String number) {
        if (number == null) {
            return null;
        }
        for (User user : state.users.values()) {
            if (samePhone(user.phone, number)) {
                return user;
            }
        }
        return null;
    }

    private static String digits(String text) {
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                if (c >= '0' && c <= '9') {
                    builder.append(c);
                }
            }
        }
        return builder.toString();
    }

    private static UserOperateFriendShipAns friendShipAnswer(int resultCode, String resultString) {
        return new UserOperateFriendShipAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static UserOperateBlackListAns blacklistAnswer(int resultCode, String resultString, UserBlackListInfo info) {
        return new UserOperateBlackListAns.Builder().result_code(resultCode).result_string(resultString)
                .user_blacklist_info(info).build();
    }

    private static UserOperateSettingItemSwitchAns settingAnswer(int resultCode, String resultString) {
        return new UserOperateSettingItemSwitchAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static UserOperateApplyAns applyAnswer(int resultCode, String resultString) {
        return new UserOperateApplyAns.Builder().result_code(resultCode).result_string(resultString).build();
    }
}
