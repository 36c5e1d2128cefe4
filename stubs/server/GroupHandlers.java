package server;

import com.squareup.wire.Message;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.GetGroupAppListAns;
import com.telvivio.aoelailiao.protobuf.GetGroupAppListReq;
import com.telvivio.aoelailiao.protobuf.GetGroupNoticeInfoAns;
import com.telvivio.aoelailiao.protobuf.GetGroupNoticeInfoReq;
import com.telvivio.aoelailiao.protobuf.GroupAttachInfo;
import com.telvivio.aoelailiao.protobuf.GroupForbiddenTalkingSetAns;
import com.telvivio.aoelailiao.protobuf.GroupForbiddenTalkingSetReq;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberForbiddenTalkingSet;
import com.telvivio.aoelailiao.protobuf.GroupMemberListInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupNoticeInfo;
import com.telvivio.aoelailiao.protobuf.GroupShareAppInfo;
import com.telvivio.aoelailiao.protobuf.GroupSpecialMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.GroupUserInviteMsgInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.OperationAppBindAns;
import com.telvivio.aoelailiao.protobuf.OperationAppBindReq;
import com.telvivio.aoelailiao.protobuf.QueryGroupActiveUserInfoAns;
import com.telvivio.aoelailiao.protobuf.QueryGroupActiveUserInfoReq;
import com.telvivio.aoelailiao.protobuf.QueryGroupOutUserInfoAns;
import com.telvivio.aoelailiao.protobuf.QueryGroupOutUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgInfo;
import com.telvivio.aoelailiao.protobuf.ServerSendApplyNotDealWithNum;
import com.telvivio.aoelailiao.protobuf.ShareAppInfo;
import com.telvivio.aoelailiao.protobuf.SystemNotifyInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyAns;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateAns;
import com.telvivio.aoelailiao.protobuf.UserQueryGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserQueryGroupInfoReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.MessageHandlers.RC_BAD_REQUEST;
import static server.MessageHandlers.RC_NOT_FOUND;
import static server.MessageHandlers.RC_REFUSED;
import static server.MessageHandlers.intValue;
import static server.MessageHandlers.longValue;
import static server.MessageHandlers.nickname;

/**
 * Stand-in IM server (not part of the app): groups. Operate a group (1027: 1 create, with
 * is_encrypt 1 the private two-person conversation of a secret chat; 2 join, through an apply to
 * the owner and admins when join verification is on; 3 quit; 4 add members, by invitation when
 * join verification is on and the adder is a plain member; 5 remove members; 6 set admins; 7 hand
 * the group to another owner; 11 rename; 12 notice; 13 icon; 14 my nickname in the group; 15 my
 * remark for the group), group info (1029), search (1101), mute a member (1111), inactive members
 * (1161), members who left (1163), group apps (1169/1171), notice (2119). Changes reach the members
 * as group notices (show type 2, content type 6, with the words the client refetches the group
 * on); a removed member gets a 1060 push, on which its client asks 1065 apply_type 3 and leaves the
 * chat. Answers the contacts commands' questions about groups (SocialState.Groups).
 */
public class GroupHandlers {

    /**
     * The text the client takes as "the group was dissolved" (it then drops the chat).
     */
    static final String DISSOLVED_TEXT = "该群已解散";

    /**
     * Group setting switches (1041 object type 2, kept by SocialState).
     */
    static final int ITEM_BURN = 1001;
    static final int ITEM_JOIN_VERIFY = 1002;
    static final int ITEM_SCREENSHOT = 1003;
    static final int ITEM_TOP = 1004;
    static final int ITEM_MUTE = 1005;
    static final int ITEM_SAVED = 1006;
    static final int ITEM_SPLIT = 1007;
    static final int ITEM_GAG = 1008;
    static final int ITEM_NICKNAME_LOCK = 1009;
    static final int ITEM_AUTO_CLEAN = 1101;

    /**
     * Inactive members (1161) and members who left (1163) come in pages of this size.
     */
    static final int MEMBER_PAGE_SIZE = 10;
    static final int DAY = 24 * 3600;

    static void register(final ImServer server) {
        final ServerState state = server.getState();
        state.social.groups = new ContactsView(server);

        server.handle(1027, (session, body) -> {
            UserOperateGroupInfoReq req = UserOperateGroupInfoReq.ADAPTER.decode(body);
            MessageHandlers.Outbox out = new MessageHandlers.Outbox();
            UserOperateGroupInfoAns answer;
            synchronized (state) {
                answer = operate(server, session.getUid(), intValue(req.operate_type), intValue(req.query_group_info_type),
                        req.group_info, out);
            }
            out.send(server);
            return answer;
        });

        server.handle(1029, (session, body) -> {
            int groupId = intValue(ClientGetGroupInfoReq.ADAPTER.decode(body).group_id);
            synchronized (state) {
                GroupState.Group group = state.groups.get(groupId);
                if (group == null) {
                    return new ClientGetGroupInfoAns.Builder().result_code(RC_NOT_FOUND).result_string("群不存在").build();
                }
                return new ClientGetGroupInfoAns.Builder().result_code(0).result_string("")
                        .group_detail_info(groupInfo(state, group, session.getUid())).build();
            }
        });

        server.handle(1101, (session, body) -> {
            String query = UserQueryGroupInfoReq.ADAPTER.decode(body).query_string;
            query = query == null ? "" : query.trim();
            if (query.isEmpty()) {
                return new UserQueryGroupInfoAns.Builder().result_code(RC_BAD_REQUEST).result_string("请输入搜索内容").build();
            }
            synchronized (state) {
                List<GroupInfo> found = new ArrayList<GroupInfo>();
                for (GroupState.Group group : state.groups.groups.values()) {
                    if (!group.dissolved && !group.encrypt && (String.valueOf(group.id).equals(query)
                            || group.name.toLowerCase().contains(query.toLowerCase()))) {
                        found.add(groupInfo(state, group, session.getUid()));
                    }
                }
                return new UserQueryGroupInfoAns.Builder().result_code(0).result_string("").group_infos(found).build();
            }
        });

        server.handle(1111, (session, body) -> {
            GroupForbiddenTalkingSetReq req = GroupForbiddenTalkingSetReq.ADAPTER.decode(body);
            int uid = session.getUid();
            MessageHandlers.Outbox out = new MessageHandlers.Outbox();
            GroupForbiddenTalkingSetAns answer;
            synchronized (state) {
                answer = mute(server, uid, intValue(req.group_id), intValue(req.user_id), intValue(req.is_forbidden_talking) == 1,
                        longValue(req.forbidden_talking_second_time), out);
            }
            out.send(server);
            return answer;
        });

        server.handle(1161, (session, body) -> {
            QueryGroupActiveUserInfoReq req = QueryGroupActiveUserInfoReq.ADAPTER.decode(body);
            int activeType = intValue(req.active_type);
            synchronized (state) {
                GroupState.Group group = state.groups.get(intValue(req.group_uid));
                if (group == null || !group.isMember(session.getUid())) {
                    return new QueryGroupActiveUserInfoAns.Builder().result_code(RC_NOT_FOUND).result_string("群不存在").build();
                }
                if (activeType < 1 || activeType > 4) {
                    return new QueryGroupActiveUserInfoAns.Builder().result_code(RC_BAD_REQUEST).result_string("查询类型错误").build();
                }
                int now = MessageState.now();
                int[] days = {7, 30, 90};
                List<GroupSpecialMemberUserInfo> matching = new ArrayList<GroupSpecialMemberUserInfo>();
                for (GroupState.Member member : group.members.values()) {
                    boolean inactive = activeType == 4 ? member.lastSpoke == 0
                            : member.lastSpoke < now - days[activeType - 1] * DAY;
                    if (member.uid != group.owner && inactive) {
                        matching.add(new GroupSpecialMemberUserInfo.Builder().member_uid(member.uid)
                                .update_time(member.lastSpoke)
                                .remark_name(member.nickname.isEmpty() ? nickname(state, member.uid) : member.nickname).build());
                    }
                }
                return new QueryGroupActiveUserInfoAns.Builder().result_code(0).result_string("")
                        .group_member_user_info(pageAfter(matching, intValue(req.late_uid)))
                        .total_count(matching.size())
                        .build();
            }
        });

        server.handle(1163, (session, body) -> {
            QueryGroupOutUserInfoReq req = QueryGroupOutUserInfoReq.ADAPTER.decode(body);
            int outType = intValue(req.out_type);
            synchronized (state) {
                GroupState.Group group = state.groups.get(intValue(req.group_uid));
                if (group == null || !group.isMember(session.getUid())) {
                    return new QueryGroupOutUserInfoAns.Builder().result_code(RC_NOT_FOUND).result_string("群不存在").build();
                }
                // newest first, each user once
                List<GroupSpecialMemberUserInfo> outs = new ArrayList<GroupSpecialMemberUserInfo>();
                List<Integer> seen = new ArrayList<Integer>();
                for (int i = group.outs.size() - 1; i >= 0; i--) {
                    GroupState.Out out = group.outs.get(i);
                    if (out.type == outType && !seen.contains(out.uid)) {
                        seen.add(out.uid);
                        outs.add(new GroupSpecialMemberUserInfo.Builder().member_uid(out.uid).update_time(out.time)
                                .remark_name(nickname(state, out.uid)).build());
                    }
                }
                return new QueryGroupOutUserInfoAns.Builder().result_code(0).result_string("")
                        .group_member_user_info(pageAfter(outs, intValue(req.late_uid))).build();
            }
        });

        server.handle(1169, (session, body) -> {
            GetGroupAppListReq req = GetGroupAppListReq.ADAPTER.decode(body);
            boolean boundOnly = intValue(req.app_bind_state) == 1;
            long after = longValue(req.app_list_min_id);
            synchronized (state) {
                GroupState.Group group = state.groups.get((int) longValue(req.group_id));
                if (group == null || !group.isMember(session.getUid())) {
                    return new GetGroupAppListAns.Builder().result_code(RC_NOT_FOUND).result_string("群不存在").build();
                }
                List<GroupShareAppInfo> page = new ArrayList<GroupShareAppInfo>();
                boolean started = after == 0;
                for (SocialState.App app : state.social.apps.values()) {
                    Long appId = appId(app);
                    if (appId == null) {
                        continue;
                    }
                    if (!started) {
                        started = appId == after;
                        continue;
                    }
                    if ((!boundOnly || group.apps.contains(appId)) && page.size() < MEMBER_PAGE_SIZE) {
                        page.add(shareApp(group, app));
                    }
                }
                return new GetGroupAppListAns.Builder().result_code(0).result_string("").group_share_app_info(page).build();
            }
        });

        server.handle(1171, (session, body) -> {
            OperationAppBindReq req = OperationAppBindReq.ADAPTER.decode(body);
            synchronized (state) {
                GroupState.Group group = state.groups.get((int) longValue(req.group_id));
                if (group == null || !group.isMember(session.getUid())) {
                    return new OperationAppBindAns.Builder().result_code(RC_NOT_FOUND).result_string("群不存在").build();
                }
                if (!group.isManager(session.getUid())) {
                    return new OperationAppBindAns.Builder().result_code(RC_REFUSED).result_string("只有群主或管理员可以管理群助手").build();
                }
                SocialState.App app = state.social.apps.get(String.valueOf(longValue(req.app_id)));
                if (app == null || appId(app) == null) {
                    return new OperationAppBindAns.Builder().result_code(RC_NOT_FOUND).result_string("应用不存在").build();
                }
                if (intValue(req.app_bind_state) == 1) {
                    group.apps.add(appId(app));
                } else {
                    group.apps.remove(appId(app));
                }
                return new OperationAppBindAns.Builder().result_code(0).result_string("")
                        .group_share_app_info(shareApp(group, app)).build();
            }
        });

        server.handle(2119, (session, body) -> {
            int groupId = intValue(GetGroupNoticeInfoReq.ADAPTER.decode(body).group_id);
            synchronized (state) {
                GroupState.Group group = state.groups.get(groupId);
                if (group == null || !group.isMember(session.getUid())) {
                    return new GetGroupNoticeInfoAns.Builder().result_code(RC_NOT_FOUND).result_string("群不存在").build();
                }
                // no notice yet: none to show (the client pops up whatever notice it gets)
                return new GetGroupNoticeInfoAns.Builder().result_code(0).result_string("")
                        .group_notice_info(group.notice.isEmpty() ? null : noticeInfo(group)).build();
            }
        });
    }

    // ---------------------------------------- 1027 ----------------------------------------

    private static UserOperateGroupInfoAns operate(ImServer server, int uid, int operateType, int queryType, GroupInfo info,
                                                   MessageHandlers.Outbox out) {
        ServerState state = server.getState();
        if (operateType == 1) {
            return create(server, uid, info, out);
        }
        int groupId = info == null ? 0 : intValue(info.group_id);
        GroupState.Group group = state.groups.get(groupId);
        if (operateType == 3 && state.groups.groups.containsKey(groupId) && (group == null || !group.isMember(uid))) {
            // already out: the other side ended the secret chat, or the user was removed
            return operateAnswer(0, "", null);
        }
        if (group == null) {
            return operateAnswer(RC_NOT_FOUND, "群不存在", null);
        }
        if (operateType == 2) {
            return join(server, uid, group, joinType(info, uid, queryType), out);
        }
        if (!group.isMember(uid)) {
            return operateAnswer(RC_REFUSED, "你不在该群中", null);
        }
        String me = nickname(state, uid);
        switch (operateType) {
            case 3:
                quit(server, uid, group, out);
                break;
            case 4: {
                if (group.encrypt) {
                    return operateAnswer(RC_REFUSED, "私密聊天不能添加成员", null);
                }
                List<Integer> adding = new ArrayList<Integer>();
                for (int member : memberUids(info)) {
                    if (state.getUser(member) != null && !group.isMember(member) && !adding.contains(member)) {
                        adding.add(member);
                    }
                }
                if (adding.isEmpty()) {
                    return operateAnswer(RC_BAD_REQUEST, "请选择要添加的成员", null);
                }
                if (setting(state, uid, group, ITEM_JOIN_VERIFY) == 1 && !group.isManager(uid)) {
                    invite(server, uid, group, adding, out);
                    return operateAnswer(0, "已发送邀请", groupInfo(state, group, uid));
                }
                int now = MessageState.now();
                for (int member : adding) {
                    group.addMember(member, 0, uid, now);
                }
                announce(server, group, uid, me + "邀请" + names(state, adding) + "加入了群聊", out);
                break;
            }
            case 5: {
                if (!group.isManager(uid)) {
                    return operateAnswer(RC_REFUSED, "只有群主或管理员可以移除成员", null);
                }
                List<Integer> removing = new ArrayList<Integer>();
                for (int member : memberUids(info)) {
                    if (!group.isMember(member) || member == uid || removing.contains(member)) {
                        continue;
                    }
                    if (member == group.owner || group.admins.contains(member) && uid != group.owner) {
                        return operateAnswer(RC_REFUSED, "不能移除群主或管理员", null);
                    }
                    removing.add(member);
                }
                if (removing.isEmpty()) {
                    return operateAnswer(RC_BAD_REQUEST, "请选择要移除的成员", null);
                }
                int now = MessageState.now();
                for (int member : removing) {
                    group.removeMember(member, GroupState.OUT_REMOVED, now);
                    // the client asks 1065 apply_type 3 on it and leaves the group's chat
                    out.add(member, 1060, new ServerSendApplyNotDealWithNum.Builder()
                            .not_deal_with_num(state.social.pendingFriendApplies(member)).build());
                }
                announce(server, group, uid, me + "将" + names(state, removing) + "移出了群聊", out);
                break;
            }
            case 6: {
                if (uid != group.owner) {
                    return operateAnswer(RC_REFUSED, "只有群主可以设置管理员", null);
                }
                List<Integer> admins = new ArrayList<Integer>();
                List<Integer> given = info.group_member_lists == null ? Collections.<Integer>emptyList() : info.group_member_lists.admin_uid_list;
                for (Integer admin : given) {
                    if (admin != null && group.isMember(admin) && admin != group.owner && !admins.contains(admin)) {
                        admins.add(admin);
                    }
                }
                List<Integer> added = new ArrayList<Integer>(admins);
                added.removeAll(group.admins);
                List<Integer> dropped = new ArrayList<Integer>(group.admins);
                dropped.removeAll(admins);
                group.admins.clear();
                group.admins.addAll(admins);
                if (!added.isEmpty()) {
                    announce(server, group, uid, me + "设置" + names(state, added) + "为管理员", out);
                }
                if (!dropped.isEmpty()) {
                    announce(server, group, uid, me + "取消了" + names(state, dropped) + "的管理员身份", out);
                }
                break;
            }
            case 7: {
                if (uid != group.owner) {
                    return operateAnswer(RC_REFUSED, "只有群主可以转让群", null);
                }
                int newOwner = info.group_member_lists == null ? 0 : intValue(info.group_member_lists.root_uid);
                if (newOwner == uid || !group.isMember(newOwner)) {
                    return operateAnswer(RC_BAD_REQUEST, "请选择新群主", null);
                }
                group.owner = newOwner;
                group.admins.remove(Integer.valueOf(newOwner));
                announce(server, group, uid, me + "将群主转让给" + nickname(state, newOwner), out);
                break;
            }
            case 11: {
                String name = info.group_name == null ? "" : info.group_name.trim();
                if (name.isEmpty()) {
                    return operateAnswer(RC_BAD_REQUEST, "群名称不能为空", null);
                }
                group.name = name;
                announce(server, group, uid, me + "修改群名为\u201c" + name + "\u201d", out);
                break;
            }
            case 12: {
                if (!group.isManager(uid)) {
                    return operateAnswer(RC_REFUSED, "只有群主或管理员可以修改群公告", null);
                }
                String notice = info.group_notice_info == null || info.group_notice_info.group_notice_content == null
                        ? "" : info.group_notice_info.group_notice_content.trim();
                group.notice = notice;
                group.noticeTime = MessageState.now();
                group.noticeEditor = uid;
                announce(server, group, uid, me + "修改了群公告", out);
                break;
            }
            case 13: {
                if (!group.isManager(uid)) {
                    return operateAnswer(RC_REFUSED, "只有群主或管理员可以修改群头像", null);
                }
                if (info.group_icon == null || info.group_icon.trim().isEmpty()) {
                    return operateAnswer(RC_BAD_REQUEST, "群头像为空", null);
                }
                group.icon = info.group_icon.trim();
                announce(server, group, uid, me + "修改了群头像", out);
                break;
            }
            case 14: {
                if (setting(state, uid, group, ITEM_NICKNAME_LOCK) == 1 && !group.isManager(uid)) {
                    return operateAnswer(RC_REFUSED, "该群禁止修改昵称", null);
                }
                String nickname = null;
                if (info.group_member_lists != null) {
                    for (GroupMemberUserInfo member : info.group_member_lists.member_user_infos) {
                        if (intValue(member.member_uid) == uid || nickname == null) {
                            nickname = member.remark_name;
                        }
                    }
                }
                group.members.get(uid).nickname = nickname == null ? "" : nickname.trim();
                break;
            }
            case 15: {
                String remark = info.group_attach_info == null || info.group_attach_info.group_remark_name == null
                        ? "" : info.group_attach_info.group_remark_name.trim();
                group.remarks.put(uid, remark);
                break;
            }
            default:
                return operateAnswer(RC_BAD_REQUEST, "不支持的操作", null);
        }
        return operateAnswer(0, "", groupInfo(state, group, uid));
    }

    /**
     * 1027 op 1: the creator and the chosen users; with is_encrypt 1 exactly the two of a secret
     * chat, of which no notice is sent.
     */
    private static UserOperateGroupInfoAns create(ImServer server, int uid, GroupInfo info, MessageHandlers.Outbox out) {
        ServerState state = server.getState();
        boolean encrypt = info != null && intValue(info.is_encrypt) == 1;
        List<Integer> uids = new ArrayList<Integer>();
        uids.add(uid);
        for (int member : memberUids(info)) {
            if (state.getUser(member) == null) {
                return operateAnswer(RC_NOT_FOUND, "用户不存在", null);
            }
            if (!uids.contains(member)) {
                uids.add(member);
            }
        }
        if (encrypt && uids.size() != 2) {
            return operateAnswer(RC_BAD_REQUEST, "私密聊天只能有两个人", null);
        }
        if (uids.size() < 2) {
            return operateAnswer(RC_BAD_REQUEST, "请最少选择一位群成员", null);
        }
        GroupState.Group group = state.groups.create(encrypt);
        group.owner = uid;
        int now = MessageState.now();
        for (int member : uids) {
            group.addMember(member, 0, member == uid ? 0 : uid, now);
        }
        String name = info == null || info.group_name == null ? "" : info.group_name.trim();
        group.name = name.isEmpty() ? names(state, uids.subList(0, Math.min(3, uids.size()))) : name;
        if (!encrypt) {
            announce(server, group, uid, nickname(state, uid) + "邀请" + names(state, uids.subList(1, uids.size())) + "加入了群聊", out);
        }
        return operateAnswer(0, "", groupInfo(state, group, uid));
    }

    /**
     * 1027 op 2: joins at once, or with join verification on makes an apply the owner and admins
     * see as a message (content type 12) and answer with 1061.
     */
    private static UserOperateGroupInfoAns join(ImServer server, int uid, GroupState.Group group, int joinType,
                                                MessageHandlers.Outbox out) {
        ServerState state = server.getState();
        if (group.encrypt) {
            return operateAnswer(RC_REFUSED, "不能加入私密聊天", null);
        }
        if (group.isMember(uid)) {
            return operateAnswer(RC_REFUSED, "你已经在群里了", null);
        }
        if (setting(state, uid, group, ITEM_JOIN_VERIFY) == 1) {
            SocialState.Apply apply = state.social.apply(2, uid, group.id, "");
            MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(12)
                    .new_friends_apply_notice(applyNotice(state, group, apply)).build();
            MessageHandlers.deliver(server, MessageHandlers.newMessage(true, uid, group.id, content), uid, group.managers(), false, out);
            return operateAnswer(0, "", groupInfo(state, group, uid));
        }
        group.addMember(uid, joinType, 0, MessageState.now());
        announce(server, group, uid, nickname(state, uid) + "加入了群聊", out);
        return operateAnswer(0, "", groupInfo(state, group, uid));
    }

    /**
     * 1027 op 3. The owner leaving hands the group to the first admin, else to the member longest
     * in it; the last one leaving ends it. A secret chat ends when either side leaves: the other
     * gets the notice on which its client drops the chat and its secret.
     */
    private static void quit(ImServer server, int uid, GroupState.Group group, MessageHandlers.Outbox out) {
        ServerState state = server.getState();
        boolean wasOwner = group.owner == uid;
        group.removeMember(uid, GroupState.OUT_QUIT, MessageState.now());
        if (group.encrypt) {
            List<Integer> others = new ArrayList<Integer>(group.members.keySet());
            MessageHandlers.deliver(server, systemNotice(uid, group.id, DISSOLVED_TEXT), uid, others, true, out);
            group.dissolved = true;
            return;
        }
        if (group.members.isEmpty()) {
            group.dissolved = true;
            return;
        }
        String text = nickname(state, uid) + "退出了群聊";
        if (wasOwner) {
            group.owner = group.admins.isEmpty() ? group.members.keySet().iterator().next() : group.admins.get(0);
            group.admins.remove(Integer.valueOf(group.owner));
            text += "，" + nickname(state, group.owner) + "成为新群主";
        }
        announce(server, group, uid, text, out);
    }

    /**
     * 1027 op 4 by a plain member of a group with join verification: each chosen user gets an
     * invitation (content type 17) from the member, which opens the group's join page.
     */
    private static void invite(ImServer server, int uid, GroupState.Group group, List<Integer> uids, MessageHandlers.Outbox out) {
        ServerState state = server.getState();
        for (int invitee : uids) {
            if (state.getUser(invitee).blacklist.contains(uid)) {
                continue;
            }
            GroupUserInviteMsgInfo invitation = new GroupUserInviteMsgInfo.Builder()
                    .invite_title("邀请你加入群聊")
                    .invite_desc(nickname(state, uid) + "邀请你加入群聊\u201c" + group.name + "\u201d，进入可查看详情")
                    .invite_group_id(group.id)
                    .invite_group_icon_url(group.icon)
                    .build();
            MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(17).group_user_invite_info(invitation).build();
            MessageHandlers.deliver(server, MessageHandlers.newMessage(false, uid, invitee, content), uid,
                    Collections.singletonList(invitee), false, out);
        }
    }

    // ---------------------------------------- 1111 ----------------------------------------

    private static GroupForbiddenTalkingSetAns mute(ImServer server, int uid, int groupId, int memberUid, boolean forbid,
                                                    long seconds, MessageHandlers.Outbox out) {
        ServerState state = server.getState();
        GroupState.Group group = state.groups.get(groupId);
        if (group == null || !group.isMember(uid)) {
            return muteAnswer(RC_NOT_FOUND, "群不存在", null);
        }
        if (!group.isManager(uid)) {
            return muteAnswer(RC_REFUSED, "只有群主或管理员可以禁言成员", null);
        }
        GroupState.Member member = group.members.get(memberUid);
        if (member == null || memberUid == uid) {
            return muteAnswer(RC_BAD_REQUEST, "请选择要禁言的成员", null);
        }
        if (memberUid == group.owner || group.admins.contains(memberUid) && uid != group.owner) {
            return muteAnswer(RC_REFUSED, "不能禁言群主或管理员", null);
        }
        String me = nickname(state, uid);
        if (forbid) {
            if (seconds <= 0) {
                return muteAnswer(RC_BAD_REQUEST, "请选择禁言时长", null);
            }
            member.mutedUntil = MessageState.now() + seconds;
            announce(server, group, uid, me + "设置" + nickname(state, memberUid) + "禁言" + duration(seconds), out);
        } else {
            member.mutedUntil = 0;
            announce(server, group, uid, me + "取消了" + nickname(state, memberUid) + "的禁言", out);
        }
        return muteAnswer(0, "", groupInfo(state, group, uid));
    }

    private static String duration(long seconds) {
        if (seconds >= 365L * DAY) {
            return "";
        }
        if (seconds >= DAY) {
            return (seconds / DAY) + "天";
        }
        if (seconds >= 3600) {
            return (seconds / 3600) + "小时";
        }
        return Math.max(1, seconds / 60) + "分钟";
    }

    // ---------------------------------------- shared ----------------------------------------

    /**
     * Why the user may not send to the group now, or null: no such group, not a member, muted,
     * or the whole group muted (owner and admins still speak). Call with ServerState locked.
     */
    static String speakRefusal(ServerState state, GroupState.Group group, int uid) {
        if (group == null) {
            return "群不存在";
        }
        if (!group.isMember(uid)) {
            return "你不在该群中";
        }
        long now = MessageState.now();
        GroupState.Member member = group.members.get(uid);
        if (member.isMuted(now)) {
            long left = member.mutedUntil - now;
            return left >= 365L * DAY ? "你已被禁言" : "你已被禁言，还剩" + duration(left + 59);
        }
        if (setting(state, uid, group, ITEM_GAG) == 1 && !group.isManager(uid)) {
            return "全员禁言中，只有群主和管理员可以发言";
        }
        return null;
    }

    /**
     * A group notice from the user to every member (the user included).
     */
    static void announce(ImServer server, GroupState.Group group, int fromUid, String text, MessageHandlers.Outbox out) {
        MessageHandlers.deliver(server, systemNotice(fromUid, group.id, text), fromUid,
                new ArrayList<Integer>(group.members.keySet()), false, out);
    }

    static MsgInfo systemNotice(int fromUid, int groupId, String text) {
        SystemNotifyInfo notifyInfo = new SystemNotifyInfo.Builder()
                .other_user_notify_info(new ReplaceMsgInfo.Builder().msg_text(text).spile_text("").build())
                .build();
        MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(6).system_notify_info(notifyInfo).build();
        return MessageHandlers.newMessage(true, fromUid, groupId, content).newBuilder().msg_show_type(2).build();
    }

    /**
     * A group setting switch as the user sees it (the contacts part keeps them: 1041).
     */
    static int setting(ServerState state, int uid, GroupState.Group group, int item) {
        return state.social.getGroupSetting(uid, group.id, item);
    }

    /**
     * The group as the user sees it: members with their nickname and mute, owner and admins, the
     * user's settings and remark for it, the notice.
     */
    static GroupInfo groupInfo(ServerState state, GroupState.Group group, int viewer) {
        long now = MessageState.now();
        List<GroupMemberUserInfo> members = new ArrayList<GroupMemberUserInfo>();
        for (GroupState.Member member : group.members.values()) {
            members.add(new GroupMemberUserInfo.Builder()
                    .member_uid(member.uid)
                    .join_type(member.joinType)
                    .invite_uid(member.inviteUid)
                    .remark_name(member.nickname)
                    .forbidden_talking_set(new GroupMemberForbiddenTalkingSet.Builder()
                            .is_forbidden_talking(member.isMuted(now) ? 1 : 0).build())
                    .build());
        }
        String remark = group.remarks.get(viewer);
        GroupAttachInfo attach = new GroupAttachInfo.Builder()
                .group_top(setting(state, viewer, group, ITEM_TOP))
                .group_msg_mute(setting(state, viewer, group, ITEM_MUTE))
                .group_save_in_grouplist(setting(state, viewer, group, ITEM_SAVED))
                .group_destory_readed(setting(state, viewer, group, ITEM_BURN))
                .group_screen_shot_notify(setting(state, viewer, group, ITEM_SCREENSHOT))
                .group_join_auth_type(setting(state, viewer, group, ITEM_JOIN_VERIFY))
                .group_member_split(setting(state, viewer, group, ITEM_SPLIT))
                .group_msg_gag(setting(state, viewer, group, ITEM_GAG))
                .group_unable_edit_nickname(setting(state, viewer, group, ITEM_NICKNAME_LOCK))
                .group_msg_clean(setting(state, viewer, group, ITEM_AUTO_CLEAN))
                .group_remark_name(remark == null ? "" : remark)
                .build();
        return new GroupInfo.Builder()
                .group_id(group.id)
                .group_name(group.name)
                .group_icon(group.icon)
                .group_notice(group.notice)
                .group_member_lists(new GroupMemberListInfo.Builder()
                        .root_uid(group.owner)
                        .admin_uid_list(new ArrayList<Integer>(group.admins))
                        .member_user_infos(members)
                        .build())
                .group_attach_info(attach)
                .qr_code("aoelailiao://platformapi/groupInfo?groupId=" + group.id)
                .group_notice_info(noticeInfo(group))
                .group_state(group.dissolved ? 1 : 0)
                .is_encrypt(group.encrypt ? 1 : 0)
                .build();
    }

    private static GroupNoticeInfo noticeInfo(GroupState.Group group) {
        return new GroupNoticeInfo.Builder().group_notice_content(group.notice).update_time(group.noticeTime)
                .editor_uid(group.noticeEditor).build();
    }

    /**
     * A group apply as the client shows it: the applicant, and the owner and admins who may answer.
     */
    private static NewFriendsApplyNotice applyNotice(ServerState state, GroupState.Group group, SocialState.Apply apply) {
        return ContactHandlers.applyNotice(state, apply).newBuilder().admin_uids(group.managers()).build();
    }

    private static GroupShareAppInfo shareApp(GroupState.Group group, SocialState.App app) {
        Long appId = appId(app);
        return new GroupShareAppInfo.Builder()
                .share_app_info(new ShareAppInfo.Builder().app_id(appId).app_name(app.name).app_icon(app.icon)
                        .app_desp("").bind_app_url("").build())
                .bind_state(group.apps.contains(appId) ? 1 : 0)
                .build();
    }

    /**
     * An app's id as a number (group apps have numeric ids); null when it has none.
     */
    private static Long appId(SocialState.App app) {
        try {
            return Long.parseLong(app.id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The page after the member lastUid (0: the first page).
     */
    private static List<GroupSpecialMemberUserInfo> pageAfter(List<GroupSpecialMemberUserInfo> members, int lastUid) {
        int start = 0;
        for (int i = 0; lastUid != 0 && i < members.size(); i++) {
            if (intValue(members.get(i).member_uid) == lastUid) {
                start = i + 1;
            }
        }
        return new ArrayList<GroupSpecialMemberUserInfo>(members.subList(Math.min(start, members.size()),
                Math.min(start + MEMBER_PAGE_SIZE, members.size())));
    }

    private static List<Integer> memberUids(GroupInfo info) {
        List<Integer> uids = new ArrayList<Integer>();
        if (info != null && info.group_member_lists != null) {
            for (GroupMemberUserInfo member : info.group_member_lists.member_user_infos) {
                if (member != null && member.member_uid != null) {
                    uids.add(member.member_uid);
                }
            }
        }
        return uids;
    }

    private static int joinType(GroupInfo info, int uid, int queryType) {
        if (info.group_member_lists != null) {
            for (GroupMemberUserInfo member : info.group_member_lists.member_user_infos) {
                if (intValue(member.member_uid) == uid && member.join_type != null) {
                    return member.join_type;
                }
            }
        }
        return queryType;
    }

    private static String names(ServerState state, Collection<Integer> uids) {
        StringBuilder text = new StringBuilder();
        for (int uid : uids) {
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(nickname(state, uid));
        }
        return text.toString();
    }

    private static UserOperateGroupInfoAns operateAnswer(int resultCode, String resultString, GroupInfo info) {
        return new UserOperateGroupInfoAns.Builder().result_code(resultCode).result_string(resultString).group_info(info).build();
    }

    private static GroupForbiddenTalkingSetAns muteAnswer(int resultCode, String resultString, GroupInfo info) {
        return new GroupForbiddenTalkingSetAns.Builder().result_code(resultCode).result_string(resultString).group_info(info).build();
    }

    // ---------------------------------------- for the contacts commands ----------------------------------------

    /**
     * What the contacts commands ask of the groups (1009 saved groups, typing relay members,
     * group applies in 1061/1063/1065). Called with ServerState locked.
     */
    static final class ContactsView implements SocialState.Groups {
        private final ImServer server;
        private final ServerState state;

        ContactsView(ImServer server) {
            this.server = server;
            this.state = server.getState();
        }

        @Override
        public List<GroupInfo> savedGroups(int uid) {
            List<GroupInfo> result = new ArrayList<GroupInfo>();
            for (GroupState.Group group : state.groups.groupsOf(uid)) {
                if (!group.encrypt && setting(state, uid, group, ITEM_SAVED) == 1) {
                    result.add(groupInfo(state, group, uid));
                }
            }
            return result;
        }

        @Override
        public Collection<Integer> members(int groupId) {
            GroupState.Group group = state.groups.get(groupId);
            return group == null ? Collections.<Integer>emptyList() : new ArrayList<Integer>(group.members.keySet());
        }

        /**
         * Type 2: the applies to join the groups the user owns or administers, newest first.
         * Type 3: the groups the user was removed from (uid = the group's id), whose chats its
         * client then drops.
         */
        @Override
        public List<NewFriendsApplyNotice> applies(int uid, int applyType) {
            List<NewFriendsApplyNotice> result = new ArrayList<NewFriendsApplyNotice>();
            if (applyType == 2) {
                for (SocialState.Apply apply : state.social.applies.values()) {
                    GroupState.Group group = apply.type == 2 ? state.groups.get(apply.toId) : null;
                    if (group != null && group.isManager(uid)) {
                        result.add(0, applyNotice(state, group, apply));
                    }
                }
            } else if (applyType == 3) {
                for (Map.Entry<GroupState.Group, Integer> removed : state.groups.removedFrom(uid).entrySet()) {
                    GroupState.Group group = removed.getKey();
                    result.add(new NewFriendsApplyNotice.Builder()
                            .uid(group.id)
                            .nick_name(group.name)
                            .icon(group.icon)
                            .apply_type(3)
                            .apply_id(group.id)
                            .update_time(removed.getValue())
                            .build());
                }
            }
            return result;
        }

        /**
         * The owner or an admin agrees (1) to or refuses (2) an apply to join; agreed, the
         * applicant joins and the members get the notice.
         */
        @Override
        public Message<?, ?> operateApply(int uid, SocialState.Apply apply, int operate) {
            GroupState.Group group = state.groups.get(apply.toId);
            if (group == null) {
                return operateApplyAnswer(RC_NOT_FOUND, "群不存在");
            }
            if (!group.isManager(uid)) {
                return operateApplyAnswer(RC_REFUSED, "只有群主或管理员可以处理入群申请");
            }
            if (operate != 1 && operate != 2) {
                return operateApplyAnswer(RC_BAD_REQUEST, "不支持的操作");
            }
            int current = apply.currentState();
            if (current == SocialState.APPLY_EXPIRED) {
                return operateApplyAnswer(RC_REFUSED, "申请已过期");
            }
            if (current != SocialState.APPLY_PENDING) {
                return operateApplyAnswer(RC_REFUSED, "申请已处理");
            }
            apply.state = operate == 1 ? SocialState.APPLY_AGREED : SocialState.APPLY_REFUSED;
            apply.updateTime = SocialState.now();
            if (operate == 1 && !group.isMember(apply.fromUid) && state.getUser(apply.fromUid) != null) {
                group.addMember(apply.fromUid, 0, uid, MessageState.now());
                MessageHandlers.Outbox out = new MessageHandlers.Outbox();
                announce(server, group, apply.fromUid, nickname(state, apply.fromUid) + "加入了群聊", out);
                out.send(server);
            }
            return new UserOperateApplyAns.Builder().result_code(0).result_string("")
                    .new_friends_apply_notice(applyNotice(state, group, apply))
                    .group_info(groupInfo(state, group, uid))
                    .build();
        }

        @Override
        public Message<?, ?> queryApply(int uid, SocialState.Apply apply) {
            GroupState.Group group = state.groups.get(apply.toId);
            if (group == null || !group.isManager(uid) && apply.fromUid != uid) {
                return new UserQueryApplyStateAns.Builder().result_code(RC_NOT_FOUND).result_string("申请不存在").build();
            }
            return new UserQueryApplyStateAns.Builder().result_code(0).result_string("")
                    .new_friends_apply_notice(applyNotice(state, group, apply)).build();
        }

        private static UserOperateApplyAns operateApplyAnswer(int resultCode, String resultString) {
            return new UserOperateApplyAns.Builder().result_code(resultCode).result_string(resultString).build();
        }
    }
}
