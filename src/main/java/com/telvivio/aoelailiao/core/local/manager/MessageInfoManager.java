package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.util.SparseArray;

import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.task.UploadFileMessageThread;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.AuthAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.AuthAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.ClientUploadDevicePushTokenAns;
import com.telvivio.aoelailiao.protobuf.ClientUploadDevicePushTokenReq;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.protobuf.LogOutAns;
import com.telvivio.aoelailiao.protobuf.LogOutReq;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.UserChangePassWordAns;
import com.telvivio.aoelailiao.protobuf.UserChangePassWordReq;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListAns;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListReq;
import com.telvivio.aoelailiao.protobuf.UserQueryGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserQueryGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.UserQueryUserInfoAns;
import com.telvivio.aoelailiao.protobuf.UserQueryUserInfoReq;
import com.telvivio.aoelailiao.protobuf.UserSetItemAns;
import com.telvivio.aoelailiao.protobuf.UserSetItemReq;
import com.telvivio.aoelailiao.provider.MsgTypeProviderManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.log.Log;
import com.telvivio.swapshop.library.utils.Md5Helper;
import com.tool.dhencrypt.EncryptConvCache;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoManager  extends BaseManager {
    private static MessageInfoManager sharedInstance;

    private MessageInfoManager() {
    }

    @Override
    public void reset() {
    }

    public static MessageInfoManager getInstant() {
        if (sharedInstance == null) {
            sharedInstance = new MessageInfoManager();
        }
        return sharedInstance;
    }

    //获取短信验证码
    public void getSMSAuthCode(String phone, final int type) {
        GetAuthCodeReq   getAuthCodeReq = new GetAuthCodeReq.Builder().phone(phone).type(type).register_device_uuid(IMUIHelper.getIMEI(context)).build();
        sendMsg(new ProtoBufPacket(1001, getAuthCodeReq), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.get.sms.auth.code", errorCode, "");
                intent.putExtra("operation_type", type);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    GetAuthCodeAns getAuthCodeAns = GetAuthCodeAns.ADAPTER.decode(bytes);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.get.sms.auth.code", getAuthCodeAns.result_code.intValue(), getAuthCodeAns.result_string);
                    intent.putExtra("operation_type", type);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getSMSAuthCode error " + e.toString());
                }
            }
        });
    }

    // 上传用户数据变化
    public void uploadUserInfoChange(final ItemSettingInfo info) {
        List<ItemSettingInfo> itemSettingInfos = new ArrayList<>();
        itemSettingInfos.add(info);
        final UserSetItemReq userSetItemReq = new UserSetItemReq.Builder().item_infos(itemSettingInfos).build();
        sendPacketBytes(new ProtoBufPacket(1013,UserCache.getInstance().getLoginUserId(),userSetItemReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.change.user.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("user_setting_info", info);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    UserSetItemAns userSetItemAns = UserSetItemAns.ADAPTER.decode(bytes);
                    int resultCode = userSetItemAns.result_code;
                    if (resultCode == 0) {
                        //自己就重新获取信息
                        getUserDetailByProto(UserCache.getInstance().getLoginUserId());
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.change.user.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("user_setting_info", info);
                    intent.putExtra("result_string", userSetItemAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e("uploadUserInfoChange " + ex.toString());
                }
            }
        });
    }

    //get the user information by the user id
    public void getUserDetailByProto(final int userId) {
        ClientGetUserInfoReq userGetUserInfoReq = new ClientGetUserInfoReq.Builder().uid(userId).build();
        sendPacketBytes(new ProtoBufPacket(1011,UserCache.getInstance().getLoginUserId(),userGetUserInfoReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.user.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("user_id", userId);
                UserCache.getInstance().removeGetUserId(userId);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    ClientGetUserInfoAns userGetUserInfoAns = ClientGetUserInfoAns.ADAPTER.decode(bytes);
                    int resultCode = userGetUserInfoAns.result_code;
                    if (resultCode == 0) {
                        UserCache.getInstance().addUserInfo(userGetUserInfoAns.user_detail_info,context);
                    }else{
                        UserCache.getInstance().removeGetUserId(userId);
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.user.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", userGetUserInfoAns.result_string);
                    intent.putExtra("user_id", userId);
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e(("getUserDetailByProto " + ex.toString()));
                }
            }
        });
    }

    private SparseArray<Long> groupInfoRequestTimes = new SparseArray<Long>();

    //get group information by the group id
    public void getGroupInfo(final int groupId) {
        getGroupInfo(groupId,true);
    }

    //get group information by the group id; unless ignoreRequestTime is set, a request within 5 seconds of the last one is skipped
    public void getGroupInfo(final int groupId,boolean ignoreRequestTime) {
        if(!ignoreRequestTime){
            Long requestTime = groupInfoRequestTimes.get(groupId);
            long currentTime = System.currentTimeMillis();
            if((requestTime!=null && (requestTime+5000L)>currentTime)){
                Log.i("getGroupInfo time near :"+groupId);
                return;
            }
        }
        groupInfoRequestTimes.put(groupId,System.currentTimeMillis());
        ClientGetGroupInfoReq getGroupInfoReq = new ClientGetGroupInfoReq.Builder().group_id(groupId).build();
        sendPacketBytes(new ProtoBufPacket(1029,UserCache.getInstance().getLoginUserId(),getGroupInfoReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("operation_id", groupId);
                UserCache.getInstance().removeGetGroupId(groupId);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    ClientGetGroupInfoAns getGroupInfoAns = ClientGetGroupInfoAns.ADAPTER.decode(bytes);
                    int resultCode = getGroupInfoAns.result_code;
                    if (resultCode == 0) {
                        UserCache.getInstance().setGroupInfo(getGroupInfoAns.group_detail_info);
                    }else{
                        UserCache.getInstance().removeGetGroupId(groupId);
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", getGroupInfoAns.result_string);
                    intent.putExtra("operation_id", groupId);
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e("getGroupInfo " + ex.toString());
                }
            }
        });
    }

    //user log out
    public void logout() {
        LogOutReq   logOutReq = new LogOutReq.Builder().build();
        sendPacketBytes(new ProtoBufPacket(1007,UserCache.getInstance().getLoginUserId(),logOutReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.login.out");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
                service.logout();
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    LogOutAns logOutAns = LogOutAns.ADAPTER.decode(bytes);
                    int resultCode = logOutAns.result_code;
                    if (resultCode == 0) {
                        SharePreferenceUtil.setSharedPreferenceBoolean(false, "sp_data_file","sp_login_state", context, false);
                    }
                    EncryptConvCache.getInstance().removeConvSecret();
                    Intent intent = new Intent("com.telvivio.swapshop.action.login.out");
                    intent.putExtra("result_code", logOutAns.result_code);
                    intent.putExtra("result_string", logOutAns.result_string);
                    postIntentEvent(intent);

                } catch (Exception ex) {
                    Log.e("logout " + ex.toString());
                }finally {
                    service.logout();
                }
            }
        });
    }


    //upload picture message
    public void sendFileImage(MessagesInfo messagesInfo) {
        uploadMessageFile(messagesInfo);
    }

    public void uploadMessageFile(MessagesInfo messagesInfo) {
        UnAckMsgManager.instance().add(messagesInfo);
        UploadFileMessageThread thread = new UploadFileMessageThread(messagesInfo,context);
        ThreadPoolManager.getInstance().executeThread(thread);
    }


    //send message
    public void sendMessage(final MessagesInfo messagesInfo) {
        UnAckMsgManager.instance().add(messagesInfo);
        MsgInfo msgInfo = messagesInfo.getMsgInfo();
        //encode msgInfo
        if (CommonUtil.equal(msgInfo.is_encrypt, Integer.valueOf(1))) {
            msgInfo = MsgTypeProviderManager.getInstance().getMessageProvider(msgInfo).getEncodeMsgInfo(msgInfo);
        }
        ClientSendMsgToServerReq iMSendMessageReq = new ClientSendMsgToServerReq.Builder().msg_info(msgInfo).random_num(messagesInfo.randnum).build();
        sendPacketBytes(new ProtoBufPacket(2001,UserCache.getInstance().getLoginUserId(),iMSendMessageReq).getBytes(), new PacketSendCallback() {

            @Override
            public void errorCallback(int errorCode) {
                UnAckMsgManager.instance().handleTimeoutUnAckMsg(messagesInfo.getMsgId());
            }

            @Override
            public void callback(byte[] result) {
                try {
                    ProtoBufPacket packet = new ProtoBufPacket();
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    ClientSendMsgToServerAns sendMessageRep = ClientSendMsgToServerAns.ADAPTER.decode(bytes);
                    Intent intent = new Intent("com.telvivio.swapshop.action.msg.ack");
                    int resultCode = sendMessageRep.result_code;
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", sendMessageRep.result_string);
                    if (resultCode == 0) {
                        MsgInfo msg_info = sendMessageRep.msg_info;
                        messagesInfo.setMsgInfo(msg_info);
                        UnAckMsgManager.instance().remove(messagesInfo.getMsgId());
                        MsgInfo msgInfo = messagesInfo.getMsgInfo();
                        //decode msgInfo
                        if (CommonUtil.equal(msgInfo.is_encrypt, Integer.valueOf(1))) {
                            msgInfo = MsgTypeProviderManager.getInstance().getMessageProvider(msgInfo).getDecodeMsgInfo(msgInfo);
                        }
                        messagesInfo.setMsgInfo(msgInfo);
                        MessageCache.getInstant().updataMessage(messagesInfo, messagesInfo.getMsgId(), msg_info.msg_id.longValue(), msg_info.msg_time.intValue());
                        MessageCache.getInstant().updateRecentContact(messagesInfo,true,true);
                        intent.putExtra("message_id", messagesInfo.getMsgId());
                    } else {
                        UnAckMsgManager.instance().handleTimeoutUnAckMsg(messagesInfo.getMsgId());
                    }
                    if (context != null) {
                        postIntentEvent(intent);
                    }
                } catch (Exception ex) {
                    Log.e("sendMessage " + ex.toString());
                }
            }
        });
    }

    //get user's friend list
    public void getFriendList() {
        final UserGetFriendsAndGroupsListReq userGetFriendsListReq =
                new UserGetFriendsAndGroupsListReq.Builder().update_time(LocalCache.getInstance().getUpdateTime()).build();
        sendPacketBytes(new ProtoBufPacket(1009,UserCache.getInstance().getLoginUserId(),userGetFriendsListReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.friend.list");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    UserGetFriendsAndGroupsListAns getFriendsAndGroupsListAns = UserGetFriendsAndGroupsListAns.ADAPTER.decode(bytes);
                    int resultCode = getFriendsAndGroupsListAns.result_code;
                    if (resultCode == 0) {
                        if (CommonUtil.equal(getFriendsAndGroupsListAns.update_time, Integer.valueOf(0)) || !CommonUtil.equal(Integer.valueOf(LocalCache.getInstance().getUpdateTime()), getFriendsAndGroupsListAns.update_time)) {
                            UserCache.getInstance().setFriendInfo(getFriendsAndGroupsListAns.friend_infos);
                            UserCache.getInstance().setGroupInfos(getFriendsAndGroupsListAns.group_infos);
                            UserCache.getInstance().setNeedBindPhone(getFriendsAndGroupsListAns.is_need_bind_phone);
                            LocalCache.getInstance().setUpdateTime(getFriendsAndGroupsListAns.update_time);
                        }
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.friend.list");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", getFriendsAndGroupsListAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e("getFriendList " + ex.toString());
                }
            }
        });
    }

    public void queryInfo(String queryKey) {
        UserQueryUserInfoReq userQueryUserInfoReq = new UserQueryUserInfoReq.Builder().query_string(queryKey).build();
        sendPacketBytes(new ProtoBufPacket(1015,UserCache.getInstance().getLoginUserId(),userQueryUserInfoReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.query.info", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    UserQueryUserInfoAns getQueryUserInfoAns = UserQueryUserInfoAns.ADAPTER.decode(bytes);
                    int resultCode = getQueryUserInfoAns.result_code;
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.query.info", resultCode, getQueryUserInfoAns.result_string);
                    if (resultCode == 0) {
                        ArrayList userDetailInfos = new ArrayList(getQueryUserInfoAns.user_detail_infos);
                        intent.putExtra("query_user_info", userDetailInfos);
                    }
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e("queryInfo " + ex.toString());
                }
            }
        });
    }

    public void queryGrouInfo(String groupKey) {
        UserQueryGroupInfoReq getQueryGroupInfoReq = new UserQueryGroupInfoReq.Builder().query_string(groupKey).build();
        sendPacketBytes(new ProtoBufPacket(1101,UserCache.getInstance().getLoginUserId(),getQueryGroupInfoReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.query.group.info", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    UserQueryGroupInfoAns getQueryGroupInfoAns = UserQueryGroupInfoAns.ADAPTER.decode(bytes);
                    int resultCode = getQueryGroupInfoAns.result_code;
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.query.group.info", resultCode, getQueryGroupInfoAns.result_string);
                    if (resultCode == 0) {
                        ArrayList groupInfos = new ArrayList(getQueryGroupInfoAns.group_infos);
                        intent.putExtra("query_info", groupInfos);
                    }
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e("queryGrouInfo " + ex.toString());
                }
            }
        });
    }

    /**
     * 验证修改密码
     *
     * @param operationType
     * @param phone
     * @param code
     * @param newPassword plain new password, hashed with MD5 before sending
     */
    public void authPassWord(int operationType, String phone, String code, String newPassword) {
        AuthAuthCodeReq req = new AuthAuthCodeReq.Builder().auth_code(code).phone(phone).type(operationType).new_passwd_md5(Md5Helper.encode(newPassword)).build();
        sendPacketBytes(new ProtoBufPacket(1003,req).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.res.authcode", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    AuthAuthCodeAns authAuthCodeAns = AuthAuthCodeAns.ADAPTER.decode(bytes);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.res.authcode", authAuthCodeAns.result_code.intValue(), authAuthCodeAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("authPassWord" + e.toString());
                }
            }
        });
    }


    //上传设备推送令牌
    public void uploadDeviceId(String deviceToken,int operationReason,final int push_sdk_type) {
        String deviceId = IMUIHelper.getIMEI(context);
        ClientUploadDevicePushTokenReq uploadDevicePushTokenReq = new ClientUploadDevicePushTokenReq.Builder().device_token(deviceToken).
                operate_reason(operationReason).push_sdk_type(push_sdk_type).build();
        sendPacketBytes(new ProtoBufPacket(1017,UserCache.getInstance().getLoginUserId(),uploadDevicePushTokenReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
            }

            @Override
            public void callback(byte[] result) {
                try {
                    ProtoBufPacket packet = new ProtoBufPacket();
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    ClientUploadDevicePushTokenAns getQueryUserInfoAns = ClientUploadDevicePushTokenAns.ADAPTER.decode(bytes);
                    int resultCode = getQueryUserInfoAns.result_code;
                } catch (Exception ex) {
                    Log.e("uploadDeviceId " + ex.toString());
                }
            }
        });
    }

    // 修改用户密码
    public void changeUserPassword(int passwordType, String oldP , String newP) {
        UserChangePassWordReq changePassWordReq = new UserChangePassWordReq.Builder().password_type(passwordType).new_password_md5(newP).old_password_md5(oldP).build();
        sendPacketBytes(new ProtoBufPacket(1021,UserCache.getInstance().getLoginUserId(),changePassWordReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.user.change.password");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    ProtoBufPacket packet = new ProtoBufPacket();
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    UserChangePassWordAns passWordAns = UserChangePassWordAns.ADAPTER.decode(bytes);
                    //自己就重新获取信息
                    getUserDetailByProto(UserCache.getInstance().getLoginUserId());
                    Intent intent = new Intent("com.telvivio.swapshop.action.user.change.password");
                    intent.putExtra("result_code", passWordAns.result_code);
                    intent.putExtra("result_string", passWordAns.result_string);
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e("changeUserPassword " + ex.toString());
                }
            }
        });
    }
}
