package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.ClientGetAppInfoInOpenPlatformAns;
import com.telvivio.aoelailiao.protobuf.ClientGetAppInfoInOpenPlatformReq;
import com.telvivio.aoelailiao.protobuf.ClientGetAuthorizationCodeAns;
import com.telvivio.aoelailiao.protobuf.ClientGetAuthorizationCodeReq;
import com.telvivio.aoelailiao.protobuf.ClientGetFileUploadTokenAns;
import com.telvivio.aoelailiao.protobuf.ClientGetFileUploadTokenReq;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetThirdPlatformAuthConfigInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetThirdPlatformAuthConfigInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientRevokeMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientRevokeMsgReq;
import com.telvivio.aoelailiao.protobuf.PhoneContactUserInfo;
import com.telvivio.aoelailiao.protobuf.ServerSendFunctionInfoNotify;
import com.telvivio.aoelailiao.protobuf.UserBindThirdPlatformAccountAns;
import com.telvivio.aoelailiao.protobuf.UserBindThirdPlatformAccountReq;
import com.telvivio.aoelailiao.protobuf.UserDeleteFileMsgAns;
import com.telvivio.aoelailiao.protobuf.UserDeleteFileMsgReq;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserOperateBlackListAns;
import com.telvivio.aoelailiao.protobuf.UserOperateBlackListReq;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchAns;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchReq;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsAns;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsReq;
import com.telvivio.aoelailiao.protobuf.UserSendScreenShotEventNotifyReq;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadAns;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadReq;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request method builds one protobuf request, sends it and reports back by posting an Intent
 * whose action string names the request. A transport error posts the same action with the error
 * code and an empty result string. A decode failure is only logged, so listeners get no event at
 * all for that request.
 */
public class MessageInfoManager extends BaseManager {

    /**
     * callback可能为null，需要检测。
     * callback的参数:int result_code 请求结果码
     * callback的参数:String result_string 请求结果码需要的描述
     * callback的参数:object 返回结果对象protobuf对象
     */
    public interface SendPacketCallBack {
        void callBack(int result_code, String result_string, Object object);
    }

    /**
     * Requests the red packet record list for the given query type and pay type. The answer
     * arrives on the red packet record action.
     */
    public void getMyRedPacketRecord(final int queryType, int payType) {
        UserGetEnvelopeListInfoReq userGetEnvelopeListInfoReq = new UserGetEnvelopeListInfoReq.Builder()
                .query_type(queryType).envelope_pay_type(payType).build();
        ProtoBufPacket packet = new ProtoBufPacket(3007, userGetEnvelopeListInfoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.red.packet.record", code, "");
                intent.putExtra("operation_type", queryType);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(data);
                    UserGetEnvelopeListInfoAns userGetBlackListAns = UserGetEnvelopeListInfoAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.red.packet.record",
                            userGetBlackListAns.result_code, userGetBlackListAns.result_string);
                    if (CommonUtil.equal(userGetBlackListAns.result_code, Integer.valueOf(0))) {
                        // The decoded list is copied into an ArrayList so that it goes through the
                        // Serializable overload of putExtra. The totals and account info are only
                        // attached when result_code is 0.
                        intent.putExtra("red_packet_record", new ArrayList(userGetBlackListAns.ali_envelope_record_infos));
                        intent.putExtra("red_packet_count", userGetBlackListAns.envelope_total_count);
                        intent.putExtra("red_packet_amount", userGetBlackListAns.envelope_total_amount);
                        intent.putExtra("ali_account_info", userGetBlackListAns.alipay_user_info);
                    }
                    // operation_type is attached on success and failure alike, matching the error
                    // path, so a receiver can match any reply to its query type.
                    intent.putExtra("operation_type", queryType);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getMyRedPacketRecord " + e.toString());
                }

            }
        });
    }

    /**
     * Sends a third-platform bind operation together with the SMS auth code. On success the bound
     * accounts returned by the server become the cached set.
     */
    public void bindThirdLogin(final int operateType, UserPlatformInfo i_userPlatformInfo, String i_smsAuthCode) {
        UserBindThirdPlatformAccountReq clientGetAllRedPacketUserReq = new UserBindThirdPlatformAccountReq.Builder()
                .operate_type(operateType).bind_infos(i_userPlatformInfo).sms_auth_code(i_smsAuthCode)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(1035, clientGetAllRedPacketUserReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.bind.third.platform", code, "");
                intent.putExtra("operation_type", operateType);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(data);
                    UserBindThirdPlatformAccountAns clientGetAllRedPacketUserAns =
                            UserBindThirdPlatformAccountAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.bind.third.platform",
                            clientGetAllRedPacketUserAns.result_code, clientGetAllRedPacketUserAns.result_string);
                    intent.putExtra("operation_type", operateType);
                    if (CommonUtil.equal(clientGetAllRedPacketUserAns.result_code, Integer.valueOf(0))) {
                        // The cached bindings are replaced only on result code 0. This happens
                        // before the Intent is posted, so receivers that read UserCache see the
                        // new bindings.
                        UserCache.getInstance().setUserPlatformInfos(clientGetAllRedPacketUserAns.bind_infos);
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("bindThirdLogin error " + e.toString());
                }
            }
        });
    }

    /**
     * Requests the auth config for one third platform. The answer arrives on the third platform
     * config action.
     */
    public void getThirdLoginConfig(final int thirdPlatformType) {
        ClientGetThirdPlatformAuthConfigInfoReq clientGetThirdPlatformAuthConfigInfoReq = new ClientGetThirdPlatformAuthConfigInfoReq.Builder()
                .third_platform_type(thirdPlatformType)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(1037, clientGetThirdPlatformAuthConfigInfoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.third.platform.config", code, "");
                intent.putExtra("operation_type", thirdPlatformType);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(data);
                    ClientGetThirdPlatformAuthConfigInfoAns clientGetThirdPlatformAuthConfigInfoAns =
                            ClientGetThirdPlatformAuthConfigInfoAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.third.platform.config",
                            clientGetThirdPlatformAuthConfigInfoAns.result_code, clientGetThirdPlatformAuthConfigInfoAns.result_string);
                    // On success the operation_type extra comes from the answer's platform type,
                    // while the error path uses the argument. Receivers matching on it should
                    // expect both sources.
                    intent.putExtra("operation_type", clientGetThirdPlatformAuthConfigInfoAns.third_platform_type);
                    if (CommonUtil.equal(clientGetThirdPlatformAuthConfigInfoAns.result_code, Integer.valueOf(0))) {
                        // The platform config is only attached when result_code is 0. On failure
                        // the Intent carries just the code, the string and the type.
                        intent.putExtra("third_login_config", clientGetThirdPlatformAuthConfigInfoAns.third_platform_config_info);
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getThirdLoginConfig error " + e.toString());
                }
            }
        });
    }

    /**
     * Adds or removes a user on the blacklist according to operateType, and reports back on the
     * operation blacklist action.
     */
    public void operationBlacklist(final int operateType, int operateUid) {
        UserOperateBlackListReq clientGetAuthorizationCodeReq = new UserOperateBlackListReq.Builder()
                .operate_type(operateType)
                .operate_uid(operateUid)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(1039, clientGetAuthorizationCodeReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.blacklist", code, "");
                intent.putExtra("operation_type", operateType);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(data);
                    UserOperateBlackListAns userGetBlackListAns = UserOperateBlackListAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.blacklist",
                            userGetBlackListAns.result_code, userGetBlackListAns.result_string);
                    intent.putExtra("operation_type", operateType);
                    if (CommonUtil.equal(userGetBlackListAns.result_code, Integer.valueOf(0))) {
                        // The resulting blacklist entry is only attached on success.
                        // operation_type is echoed on both paths so the receiver knows which
                        // operation answered.
                        intent.putExtra("operation_blacklist", userGetBlackListAns.user_blacklist_info);
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("operationBlacklist error " + e.toString());
                }
            }
        });
    }

    /**
     * Switches one setting item on the login user, another user or a group, chosen by operateType.
     * On success it triggers a detail refresh for that object.
     */
    public void userOperationSettingItem(final int operateType, final int operateUid, final int settingId, final int switchState) {
        UserOperateSettingItemSwitchReq userOperateSettingItemSwitchReq = new UserOperateSettingItemSwitchReq.Builder()
                .object_type(operateType)
                .object_id(operateUid)
                .setting_item_id(settingId)
                .switch_state(switchState)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(1041, userOperateSettingItemSwitchReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.operation.setting.item", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(data);
                    UserOperateSettingItemSwitchAns userOperateSettingItemSwitchAns = UserOperateSettingItemSwitchAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.operation.setting.item",
                            userOperateSettingItemSwitchAns.result_code, userOperateSettingItemSwitchAns.result_string);
                    // On success a follow-up request refreshes whatever the setting belongs to.
                    // Any operateType other than 0, 1 or 2 changes the setting but refreshes
                    // nothing. Neither this Intent nor the error Intent carries operation_type or
                    // the setting id.
                    if (CommonUtil.equal(userOperateSettingItemSwitchAns.result_code, Integer.valueOf(0))) {
                        // refresh the object whose setting changed: 0 = login user, 1 = other user, 2 = group
                        if (operateType == 0) {
                            getUserDetailByProto(UserCache.getInstance().getLoginUserId());
                        } else if (operateType == 1) {
                            getUserDetailByProto(operateUid);
                        } else if (operateType == 2) {
                            getGroupInfo(operateUid);

                        }
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("operationBlacklist error " + e.toString());
                }
            }
        });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so nothing is posted and the outcome is never
     * reported, even on error.
     */
    public void uploadScreenShot(int type, int operateUid) {
        UserSendScreenShotEventNotifyReq userSendScreenShotEventNotifyReq = new UserSendScreenShotEventNotifyReq.Builder()
                .notify_type(type)
                .notify_object_id(operateUid)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(1045, userSendScreenShotEventNotifyReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
            }

            @Override
            public void callback(byte[] data) {

            }
        });
    }

    /**
     * Uploads the phone contacts and receives the matching users plus an invite SMS text.
     */
    public void clientUploadPhoneContact(List<PhoneContactUserInfo> userInfos) {
        ClientGetPhoneContactUserInfoReq protoReq = new ClientGetPhoneContactUserInfoReq.Builder()
                .phone_contact_user_info(userInfos).build();

        ProtoBufPacket packet = new ProtoBufPacket(
                1047, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.upload.phone.mContact", i, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    ClientGetPhoneContactUserInfoAns protoAns = ClientGetPhoneContactUserInfoAns.ADAPTER
                            .decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.upload.phone.mContact",
                            protoAns.result_code, protoAns.result_string);
                    if (CommonUtil.equal(protoAns.result_code, Integer.valueOf(0))) {
                        // The matched contacts are copied into an ArrayList for the Serializable
                        // putExtra. Both they and the invite SMS text are only attached when
                        // result_code is 0.
                        intent.putExtra("phone_contacts", new ArrayList(protoAns.phone_contact_user_info));
                        intent.putExtra("sms_content", protoAns.user_invite_friend_sms_content);
                    }

                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("operationBlacklist error " + e.toString());
                }
            }
        });
    }

    public void revokeMessage(long msgId) {
        ClientRevokeMsgReq protoReq = new ClientRevokeMsgReq.Builder()
                .msg_id(msgId).build();
        ProtoBufPacket packet = new ProtoBufPacket(
                2007, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.revoke.msg", i, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    // Only the result code and string are forwarded. The msgId is not echoed, so a
                    // receiver cannot tell which revoke answered if several are in flight.
                    ClientRevokeMsgAns protoAns = ClientRevokeMsgAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.revoke.msg",
                            protoAns.result_code, protoAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("operationBlacklist error " + e.toString());
                }
            }
        });
    }

    public void deleteFileMessage(long msgId) {
        UserDeleteFileMsgReq protoReq = new UserDeleteFileMsgReq.Builder()
                .msg_id(msgId).build();
        ProtoBufPacket packet = new ProtoBufPacket(
                2061, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.delete_file.msg", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    // As with revoke, only the result code and string are forwarded and the msgId
                    // is not echoed back.
                    UserDeleteFileMsgAns protoAns = UserDeleteFileMsgAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.delete_file.msg",
                            protoAns.result_code, protoAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("deleteFileMessage error " + e.toString());
                }
            }
        });
    }

    /**
     * 获取文件上传token
     */
    public void getFileUploadToken(final int fileSdkType, final String fileEtag, final SendPacketCallBack callback) {
        ClientGetFileUploadTokenReq protoReq = new ClientGetFileUploadTokenReq.Builder()
                .file_etag(fileEtag)
                .file_sdk_type(fileSdkType).build();
        ProtoBufPacket packet = new ProtoBufPacket(
                1051, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                // The callback may be null, as the interface allows, so every call to it is
                // guarded.
                if (callback != null) {
                    callback.callBack(i, "", null);
                }

            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    ClientGetFileUploadTokenAns protoAns = ClientGetFileUploadTokenAns.ADAPTER.decode(decodeByte);
                    if (callback != null) {
                        callback.callBack(protoAns.result_code, protoAns.result_string, protoAns);
                    }
                } catch (Exception e) {
                    Log.e("getFileUploadToken error " + e.toString());
                    if (callback != null) {
                        // Unlike the Intent-based methods, a decode failure here still reaches the
                        // caller, as code -4 with a null object. The caller therefore always gets
                        // exactly one call whether the request fails on the wire, fails to decode
                        // or succeeds.
                        callback.callBack(-4, "", null);
                    }
                }
            }
        });
    }

    /**
     * Registers a standing handler for server-pushed function info instead of sending a request.
     * Each notify replaces the function items held in UserCache.
     */
    public void initFunctionCallBack() {
        // The key joins the decimal strings of 3, 1054 and 0 with no separator, giving "310540".
        // Any change to one part changes the whole key, so the service will no longer route these
        // notifies here.
        String key = String.valueOf(3) + String.valueOf(1054) + String.valueOf(0);
        PacketSendCallback callback = new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] deByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    ServerSendFunctionInfoNotify protoAns = ServerSendFunctionInfoNotify.ADAPTER.decode(deByte);
                    // Overwrites the cached function items with whatever the notify carries, an
                    // empty list included.
                    UserCache.getInstance().setFunctionItemInfos(protoAns.function_item_infos);

                } catch (Exception e) {
                    Log.e("getFileUploadToken error " + e.toString());
                }
            }
        };
        // The field is read once into a local so that the null check and the registration use the
        // same reference. While it is null nothing is registered and function-info notifies are
        // not handled.
        ActivityService activityService = this.service;
        if (activityService != null) {
            activityService.setReceiveCallback(key, callback);
        }

    }

    public void uploadVideoCallAction(int type, int videoType, int talkUid) {
        VideoCallActionUploadReq protoReq = new VideoCallActionUploadReq.Builder()
                .action_type(type)
                .video_type(videoType)
                .talk_uid(talkUid)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(
                2009, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.video.call.action.upload", i, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    // Only the result is forwarded. Nothing from the request is echoed back on
                    // either path.
                    VideoCallActionUploadAns protoAns = VideoCallActionUploadAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.video.call.action.upload",
                            protoAns.result_code, protoAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("uploadVideoCallAction error " + e.toString());
                }
            }
        });
    }

    public void getAppInfo(final String appId) {
        ClientGetAppInfoInOpenPlatformReq protoReq = new ClientGetAppInfoInOpenPlatformReq.Builder()
                .app_id(appId)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(
                2013, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.app.info", i, "");
                intent.putExtra("app_id", appId);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    ClientGetAppInfoInOpenPlatformAns protoAns = ClientGetAppInfoInOpenPlatformAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.app.info",
                            protoAns.result_code, protoAns.result_string);
                    // app_info is attached whatever the result code, so receivers must check the
                    // result before using it. app_id is echoed on both paths so that concurrent
                    // lookups can be told apart.
                    intent.putExtra("app_info", protoAns.app_info);
                    intent.putExtra("app_id", appId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getAppInfo error " + e.toString());
                }
            }
        });
    }

    public void sendReport(int report_type, int report_object, String explanation) {
        UserReportAndComplaintsReq userReportAndComplaintsReq = new UserReportAndComplaintsReq.Builder()
                .explanation(explanation)
                .report_type(report_type)
                .report_object(report_object).build();
        ProtoBufPacket packet = new ProtoBufPacket(1043, userReportAndComplaintsReq);
        // This request goes out as raw bytes through sendPacketBytes, whereas the other methods
        // pass the packet to sendMsg. The reply is still decoded the same way.
        this.sendPacketBytes(packet.getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.report.complaints", i, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] bytes) {
                try {
                    ProtoBufPacket indP = new ProtoBufPacket();
                    byte[] decodebyte = ProtoBufPacket.getProtoBufInputByte(bytes);
                    UserReportAndComplaintsAns userReportAndComplaintsAns = UserReportAndComplaintsAns.ADAPTER.decode(decodebyte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.report.complaints",
                            userReportAndComplaintsAns.result_code, userReportAndComplaintsAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("sendReport " + e.toString());
                }
            }
        });

    }

    public void getAuthInfo(String appId, String scope, String state) {
        ClientGetAuthorizationCodeReq clientGetAuthorizationCodeReq = new ClientGetAuthorizationCodeReq.Builder()
                .app_id(appId)
                .scope(scope)
                .state(state)
                .build();
        ProtoBufPacket packet = new ProtoBufPacket(2015, clientGetAuthorizationCodeReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.auth.info", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] decodeByte = ProtoBufPacket.getProtoBufInputByte(data);
                    ClientGetAuthorizationCodeAns clientGetAuthorizationCodeAns = ClientGetAuthorizationCodeAns.ADAPTER.decode(decodeByte);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.auth.info",
                            clientGetAuthorizationCodeAns.result_code, clientGetAuthorizationCodeAns.result_string);
                    // auth_info is attached whatever the result code, so receivers must check the
                    // result first. No request field is echoed back, so concurrent requests cannot
                    // be told apart from the Intent alone.
                    intent.putExtra("auth_info", clientGetAuthorizationCodeAns.auth_info);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getAuthInfo " + e.toString());
                }
            }
        });
    }


}
