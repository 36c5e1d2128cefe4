/*
 * Registers, by command number on the given server, handlers that decode a request body, lock the
 * shared ServerState while they read or change users, groups and social settings, and answer with
 * a result code and string. Profile changes check every item before applying any, so one bad item
 * leaves the user unchanged. A map local to register tracks calls under "caller callee": action 1
 * adds one, action 3 stamps the answer time, and action 4 or 5 removes it and queues a call record
 * for both sides. Call records and screenshot notices go into an Outbox that is sent only after
 * the lock is released.
 */
package server;

import com.telvivio.aoelailiao.protobuf.AppInfoInOpenPlatform;
import com.telvivio.aoelailiao.protobuf.AppointUserTextInfo;
import com.telvivio.aoelailiao.protobuf.ClientGetAppInfoInOpenPlatformAns;
import com.telvivio.aoelailiao.protobuf.ClientGetAppInfoInOpenPlatformReq;
import com.telvivio.aoelailiao.protobuf.ClientGetAuthorizationCodeAns;
import com.telvivio.aoelailiao.protobuf.ClientGetAuthorizationCodeReq;
import com.telvivio.aoelailiao.protobuf.ClientGetCustomerServicerUidAns;
import com.telvivio.aoelailiao.protobuf.ClientGetFileUploadTokenAns;
import com.telvivio.aoelailiao.protobuf.ClientGetSystemSwitchAns;
import com.telvivio.aoelailiao.protobuf.ClientGetTencentVideoSignAns;
import com.telvivio.aoelailiao.protobuf.ClientGetTencentVideoSignReq;
import com.telvivio.aoelailiao.protobuf.FunctionItemInfo;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgInfo;
import com.telvivio.aoelailiao.protobuf.SWGetAppFunctionInfoAns;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoAns;
import com.telvivio.aoelailiao.protobuf.SetUpSystemSwitchAns;
import com.telvivio.aoelailiao.protobuf.SetUpSystemSwitchReq;
import com.telvivio.aoelailiao.protobuf.SwitchOfSystem;
import com.telvivio.aoelailiao.protobuf.SystemNotifyInfo;
import com.telvivio.aoelailiao.protobuf.UserChangePassWordAns;
import com.telvivio.aoelailiao.protobuf.UserChangePassWordReq;
import com.telvivio.aoelailiao.protobuf.UserDecodeConentAns;
import com.telvivio.aoelailiao.protobuf.UserDecodeConentReq;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsAns;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsReq;
import com.telvivio.aoelailiao.protobuf.UserSendScreenShotEventNotifyReq;
import com.telvivio.aoelailiao.protobuf.UserSetItemAns;
import com.telvivio.aoelailiao.protobuf.UserSetItemReq;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadAns;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadReq;
import com.telvivio.aoelailiao.protobuf.VideoCallMsgInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in IM server (not part of the app): the user's own account and system commands. Profile
 * items (1013: 1 icon, 2 nickname, 4 city code, 6 signature), password change (1021: 1 login, 2
 * pay, 3 first login password), QR content (1023), report (1043), screenshot notice (1045: a
 * system notice to the peer or the group members who asked for them with switch 1003),
 * upload token (1051), function items (1055), update check (1057: the version the seed file
 * offers as update.version / update.desc / update.url / update.force), customer servicer (1067),
 * call actions (2009: 1 call, 2 invite received, 3 answer, 4 refuse, 5 hang up; a call that ends
 * leaves its record, content type 9, in the chat of both sides), video sign (2011),
 * open-platform app info and authorization code (2013/2015), system switches (2043/2045).
 */
public class ProfileHandlers {

    /**
     * A call between two users, from the caller's action 1 until it is refused or hung up.
     */
    static final class Call {
        final int caller;
        final int callee;
        final int videoType;
        /**
         * When the callee answered (seconds), 0 while it has not.
         */
        int answeredAt;

        Call(int caller, int callee, int videoType) {
            this.caller = caller;
            this.callee = callee;
            this.videoType = videoType;
        }
    }

    static void register(final ImServer server) {
        final ServerState state = server.getState();
        final SocialState social = state.social;
        // "caller callee" -> the call going on between them
        final Map<String, Call> calls = new HashMap<String, Call>();

        server.handle(1013, (session, body) -> {
            UserSetItemReq req = UserSetItemReq.ADAPTER.decode(body);
            synchronized (state) {
                User me = state.getUser(session.getUid());
                for (ItemSettingInfo item : req.item_infos) {
                    String value = item.item_value == null ? "" : item.item_value.trim();
                    int itemNo = ContactHandlers.intValue(item.item_no);
                    if (itemNo == 2 && value.isEmpty()) {
                        return setItemAnswer(ContactHandlers.RC_BAD_REQUEST, "昵称不能为空");
                    }
                    if (itemNo != 1 && itemNo != 2 && itemNo != 4 && itemNo != 6) {
                        return setItemAnswer(ContactHandlers.RC_BAD_REQUEST, "不支持的资料项");
                    }
                }
                for (ItemSettingInfo item : req.item_infos) {
                    String value = item.item_value == null ? "" : item.item_value.trim();
                    switch (ContactHandlers.intValue(item.item_no)) {
                        case 1:
                            me.icon = value;
                            break;
                        case 2:
                            me.nickname = value;
                            break;
                        case 4:
                            me.cityCode = value;
                            break;
                        default:
                            me.sign = value;
                            break;
                    }
                }
                return setItemAnswer(0, "");
            }
        });

        server.handle(1021, (session, body) -> {
            UserChangePassWordReq req = UserChangePassWordReq.ADAPTER.decode(body);
            int type = ContactHandlers.intValue(req.password_type);
            String oldMd5 = req.old_password_md5 == null ? "" : req.old_password_md5;
            String newMd5 = req.new_password_md5 == null ? "" : req.new_password_md5.toLowerCase();
            if (newMd5.length() != 32) {
                return passwordAnswer(ContactHandlers.RC_BAD_REQUEST, "新密码不能为空");
            }
            synchronized (state) {
                User me = state.getUser(session.getUid());
                if (type == 1) {
                    if (ContactHandlers.isEmpty(me.passwordMd5) || !me.passwordMd5.equalsIgnoreCase(oldMd5)) {
                        return passwordAnswer(AccountHandlers.RC_PASSWORD_ERROR, "原密码错误");
                    }
                    me.passwordMd5 = newMd5;
                } else if (type == 3) {
                    if (!ContactHandlers.isEmpty(me.passwordMd5)) {
                        return passwordAnswer(ContactHandlers.RC_REFUSED, "已设置登录密码");
                    }
                    me.passwordMd5 = newMd5;
                } else if (type == 2) {
                    if (me.payPassword != null && !me.payPassword.equalsIgnoreCase(oldMd5)) {
                        return passwordAnswer(AccountHandlers.RC_PASSWORD_ERROR, "原支付密码错误");
                    }
                    me.payPassword = newMd5;
                } else {
                    return passwordAnswer(ContactHandlers.RC_BAD_REQUEST, "密码类型错误");
                }
                return passwordAnswer(0, "");
            }
        });

        server.handle(1023, (session, body) -> {
            String content = UserDecodeConentReq.ADAPTER.decode(body).encode_string;
            String route;
            synchronized (state) {
                route = social.qrRoute(content);
            }
            // a link or a route of the app (a group's card) opens as it is
            if (route == null && content != null && (content.startsWith("http") || content.startsWith("aoelailiao://"))) {
                route = content;
            }
            if (route == null) {
                return new UserDecodeConentAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("无法识别的二维码").build();
            }
            return new UserDecodeConentAns.Builder().result_code(0).result_string("").decode_result_info(route).build();
        });

        server.handle(1043, (session, body) -> {
            UserReportAndComplaintsReq req = UserReportAndComplaintsReq.ADAPTER.decode(body);
            int type = ContactHandlers.intValue(req.report_type);
            int objectId = ContactHandlers.intValue(req.report_object);
            String explanation = req.explanation == null ? "" : req.explanation.trim();
            if (explanation.isEmpty()) {
                return reportAnswer(ContactHandlers.RC_BAD_REQUEST, "请填写举报原因");
            }
            synchronized (state) {
                if (type == 1 && state.getUser(objectId) == null) {
                    return reportAnswer(ContactHandlers.RC_NO_USER, "用户不存在");
                }
                if (type == 2 && state.groups.get(objectId) == null) {
                    return reportAnswer(ContactHandlers.RC_NOT_FOUND, "群不存在");
                }
                if (type != 1 && type != 2) {
                    return reportAnswer(ContactHandlers.RC_BAD_REQUEST, "举报类型错误");
                }
                social.reports.add(new SocialState.Event(session.getUid(), type, objectId, explanation));
            }
            ImServer.log("report from uid " + session.getUid() + " on " + (type == 1 ? "user " : "group ") + objectId + ": " + explanation);
            return reportAnswer(0, "");
        });

        server.handle(1045, (session, body) -> {
            UserSendScreenShotEventNotifyReq req = UserSendScreenShotEventNotifyReq.ADAPTER.decode(body);
            int type = ContactHandlers.intValue(req.notify_type);
            int objectId = ContactHandlers.intValue(req.notify_object_id);
            MessageHandlers.Outbox out = new MessageHandlers.Outbox();
            synchronized (state) {
                int uid = session.getUid();
                social.screenShots.add(new SocialState.Event(uid, type, objectId, ""));
                String text = MessageHandlers.nickname(state, uid) + "在对话中截屏了";
                if (type == 0) {
                    // the peer is told when it has asked for screenshot notices in the chat (1003)
                    User peer = state.getUser(objectId);
                    if (peer != null && peer.uid != uid && !peer.blacklist.contains(uid)
                            && social.getSetting(peer.uid, SocialState.OBJECT_USER, uid, 1003) == 1) {
                        MessageHandlers.deliver(server, systemNotice(false, uid, peer.uid, text), uid,
                                Collections.singletonList(peer.uid), false, out);
                    }
                } else if (type == 1) {
                    // all the other members, when the group has screenshot notices on
                    GroupState.Group group = state.groups.get(objectId);
                    if (group != null && group.isMember(uid) && social.getGroupSetting(uid, group.id, 1003) == 1) {
                        List<Integer> members = new ArrayList<Integer>(group.members.keySet());
                        members.remove(Integer.valueOf(uid));
                        MessageHandlers.deliver(server, systemNotice(true, uid, group.id, text), uid, members, false, out);
                    }
                }
            }
            out.send(server);
            // the client reads nothing of the answer; result_code and result_string only
            return reportAnswer(0, "");
        });

        server.handle(1051, (session, body) -> new ClientGetFileUploadTokenAns.Builder().result_code(0).result_string("").build());

        server.handle(1055, (session, body) -> {
            List<FunctionItemInfo> items = new ArrayList<FunctionItemInfo>();
            synchronized (state) {
                for (Map.Entry<Integer, Integer> function : social.functions.entrySet()) {
                    items.add(new FunctionItemInfo.Builder().function_id(function.getKey()).function_switch_state(function.getValue()).build());
                }
            }
            return new SWGetAppFunctionInfoAns.Builder().result_code(0).result_string("").function_item_infos(items).build();
        });

        server.handle(1057, (session, body) -> {
            String version = state.seed.getProperty("update.version", "").trim();
            if (version.isEmpty()) {
                return new SWGetAppUpdateInfoAns.Builder().result_code(0).result_string("").need_update(0).force_update(0).build();
            }
            return new SWGetAppUpdateInfoAns.Builder().result_code(0).result_string("")
                    .need_update(1)
                    .force_update(Boolean.parseBoolean(state.seed.getProperty("update.force", "false").trim()) ? 1 : 0)
                    .new_version(version)
                    .update_desc(state.seed.getProperty("update.desc", "").trim())
                    .update_url(state.seed.getProperty("update.url", "").trim())
                    .build();
        });

        server.handle(1067, (session, body) -> {
            int servicer = 0;
            synchronized (state) {
                for (int uid : social.servicers) {
                    if (state.getUser(uid) != null && (servicer == 0 || server.isOnline(uid) && !server.isOnline(servicer))) {
                        servicer = uid;
                    }
                }
            }
            if (servicer == 0) {
                return new ClientGetCustomerServicerUidAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("暂时没有客服").build();
            }
            return new ClientGetCustomerServicerUidAns.Builder().result_code(0).result_string("").customer_servicer_uid(servicer).build();
        });

        server.handle(2009, (session, body) -> {
            VideoCallActionUploadReq req = VideoCallActionUploadReq.ADAPTER.decode(body);
            int talkUid = ContactHandlers.intValue(req.talk_uid);
            int action = ContactHandlers.intValue(req.action_type);
            int uid = session.getUid();
            MessageHandlers.Outbox out = new MessageHandlers.Outbox();
            synchronized (state) {
                if (state.getUser(talkUid) == null) {
                    return new VideoCallActionUploadAns.Builder().result_code(ContactHandlers.RC_NO_USER).result_string("用户不存在").build();
                }
                social.callActions.add(new SocialState.Event(uid, action, talkUid,
                        String.valueOf(ContactHandlers.intValue(req.video_type))));
                if (action == 1) {
                    calls.put(uid + " " + talkUid, new Call(uid, talkUid, ContactHandlers.intValue(req.video_type)));
                } else if (action == 3) {
                    Call call = calls.get(talkUid + " " + uid);
                    if (call != null) {
                        call.answeredAt = SocialState.now();
                    }
                } else if (action == 4 || action == 5) {
                    Call call = calls.remove(uid + " " + talkUid);
                    if (call == null) {
                        call = calls.remove(talkUid + " " + uid);
                    }
                    if (call != null) {
                        MessageHandlers.deliver(server, callRecord(call, uid), call.caller,
                                Arrays.asList(call.caller, call.callee), false, out);
                    }
                }
            }
            out.send(server);
            return new VideoCallActionUploadAns.Builder().result_code(0).result_string("").build();
        });

        server.handle(2011, (session, body) -> {
            int uid = ContactHandlers.intValue(ClientGetTencentVideoSignReq.ADAPTER.decode(body).uid);
            if (uid != session.getUid()) {
                return new ClientGetTencentVideoSignAns.Builder().result_code(ContactHandlers.RC_REFUSED).result_string("只能获取自己的签名").build();
            }
            synchronized (state) {
                return new ClientGetTencentVideoSignAns.Builder().result_code(0).result_string("")
                        .tencent_video_sign(social.videoSign(uid)).build();
            }
        });

        server.handle(2013, (session, body) -> {
            String appId = ClientGetAppInfoInOpenPlatformReq.ADAPTER.decode(body).app_id;
            SocialState.App app;
            synchronized (state) {
                app = appId == null ? null : social.apps.get(appId);
            }
            if (app == null) {
                return new ClientGetAppInfoInOpenPlatformAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("应用不存在").build();
            }
            return new ClientGetAppInfoInOpenPlatformAns.Builder().result_code(0).result_string("")
                    .app_info(new AppInfoInOpenPlatform.Builder().app_name(app.name).app_icon(app.icon).build()).build();
        });

        server.handle(2015, (session, body) -> {
            ClientGetAuthorizationCodeReq req = ClientGetAuthorizationCodeReq.ADAPTER.decode(body);
            synchronized (state) {
                if (req.app_id == null || !social.apps.containsKey(req.app_id)) {
                    return new ClientGetAuthorizationCodeAns.Builder().result_code(ContactHandlers.RC_NOT_FOUND).result_string("应用不存在").build();
                }
                String code = SocialState.randomHex(16);
                social.authCodes.put(code, req.app_id + " " + session.getUid() + " " + req.scope + " " + req.state);
                return new ClientGetAuthorizationCodeAns.Builder().result_code(0).result_string("").auth_info(code).build();
            }
        });

        server.handle(2043, (session, body) -> {
            SwitchOfSystem change = SetUpSystemSwitchReq.ADAPTER.decode(body).switch_of_system;
            int switchState = change == null ? -1 : ContactHandlers.intValue(change.switch_state);
            synchronized (state) {
                Map<String, Integer> switches = social.systemSwitches(session.getUid());
                if (change == null || !switches.containsKey(change.switch_name) || switchState != 0 && switchState != 1) {
                    return new SetUpSystemSwitchAns.Builder().result_code(ContactHandlers.RC_BAD_REQUEST).result_string("没有这个开关")
                            .switch_of_system(switchList(switches)).build();
                }
                switches.put(change.switch_name, switchState);
                return new SetUpSystemSwitchAns.Builder().result_code(0).result_string("").switch_of_system(switchList(switches)).build();
            }
        });

        server.handle(2045, (session, body) -> {
            synchronized (state) {
                return new ClientGetSystemSwitchAns.Builder().result_code(0).result_string("")
                        .switch_of_system(switchList(social.systemSwitches(session.getUid()))).build();
            }
        });
    }

    /**
     * A system notice (show type 2, content type 6) in a user's or a group's chat.
     */
    private static MsgInfo systemNotice(boolean group, int fromUid, int toId, String text) {
        SystemNotifyInfo notifyInfo = new SystemNotifyInfo.Builder()
                .other_user_notify_info(new ReplaceMsgInfo.Builder().msg_text(text).spile_text("").build())
                .build();
        MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(6).system_notify_info(notifyInfo).build();
        return MessageHandlers.newMessage(group, fromUid, toId, content).newBuilder().msg_show_type(2).build();
    }

    /**
     * The record of a call that ended, from the caller to the callee (content type 9): how long it
     * went on, or that it was cancelled or refused, as each side reads it.
     */
    private static MsgInfo callRecord(Call call, int endedBy) {
        String callerText;
        String calleeText;
        int callTime = 0;
        if (call.answeredAt != 0) {
            callerText = "通话时长 ";
            calleeText = callerText;
            callTime = Math.max(0, SocialState.now() - call.answeredAt);
        } else if (endedBy == call.caller) {
            callerText = "已取消";
            calleeText = "对方已取消";
        } else {
            callerText = "对方已拒绝";
            calleeText = "已拒绝";
        }
        VideoCallMsgInfo record = new VideoCallMsgInfo.Builder()
                .video_type(call.videoType)
                .send_show_msg(Arrays.asList(
                        new AppointUserTextInfo.Builder().user_ids(Collections.singletonList(call.caller)).msg_text(callerText).build(),
                        new AppointUserTextInfo.Builder().user_ids(Collections.singletonList(call.callee)).msg_text(calleeText).build()))
                .need_show_time(call.answeredAt != 0 ? 0 : 1)
                .call_time(callTime)
                .build();
        MsgContentInfo content = new MsgContentInfo.Builder().msg_content_type(9).video_call_info(record).build();
        return MessageHandlers.newMessage(false, call.caller, call.callee, content);
    }

    private static List<SwitchOfSystem> switchList(Map<String, Integer> switches) {
        List<SwitchOfSystem> result = new ArrayList<SwitchOfSystem>();
        for (Map.Entry<String, Integer> entry : switches.entrySet()) {
            result.add(new SwitchOfSystem.Builder().switch_name(entry.getKey()).switch_state(entry.getValue()).build());
        }
        return result;
    }

    private static UserSetItemAns setItemAnswer(int resultCode, String resultString) {
        return new UserSetItemAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static UserChangePassWordAns passwordAnswer(int resultCode, String resultString) {
        return new UserChangePassWordAns.Builder().result_code(resultCode).result_string(resultString).build();
    }

    private static UserReportAndComplaintsAns reportAnswer(int resultCode, String resultString) {
        return new UserReportAndComplaintsAns.Builder().result_code(resultCode).result_string(resultString).build();
    }
}
