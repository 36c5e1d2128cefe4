/*
 * Builds protobuf requests for the chat server (messages, contacts, groups, wallet, timeline,
 * labels, settings) and turns each decoded answer into an intent posted with postIntentEvent. Most
 * methods follow one pattern: build the request, wrap it in a ProtoBufPacket with a command
 * number, and send it with sendMsg or sendPacketBytes from BaseManager. The callback strips the
 * packet header with ProtoBufPacket.getProtoBufInputByte and decodes the answer with its ADAPTER.
 * On result code 0 it updates UserCache, MessageCache, LocalCache or UserDbManager, then posts the
 * result. Pushed messages arrive through receive callbacks that the init methods register on the
 * ActivityService. Offline batches are pulled with getOfflineMessage and merged by
 * processOfflineMessages, which fetches further pages itself; it and handleReceivedMessages are
 * synchronized on this one instance, so two batches are never merged at once.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.task.HttpGetFileRunnable;
import com.telvivio.aoelailiao.core.task.UploadFileMessageThread;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.ImageInfo;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.AddUserAlipayInfoAns;
import com.telvivio.aoelailiao.protobuf.AddUserAlipayInfoReq;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AlipayCodeInfo;
import com.telvivio.aoelailiao.protobuf.AuthAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.AuthAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.ClientCleanMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientCleanMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientCreateLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientCreateLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientDeleteLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientDeleteLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientEditLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientEditLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientGetAppInfoInOpenPlatformAns;
import com.telvivio.aoelailiao.protobuf.ClientGetAppInfoInOpenPlatformReq;
import com.telvivio.aoelailiao.protobuf.ClientGetAuthorizationCodeAns;
import com.telvivio.aoelailiao.protobuf.ClientGetAuthorizationCodeReq;
import com.telvivio.aoelailiao.protobuf.ClientGetCustomerServicerUidAns;
import com.telvivio.aoelailiao.protobuf.ClientGetCustomerServicerUidReq;
import com.telvivio.aoelailiao.protobuf.ClientGetFileUploadTokenAns;
import com.telvivio.aoelailiao.protobuf.ClientGetFileUploadTokenReq;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientGetLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetPhoneContactUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetSectionOfflineMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientGetSectionOfflineMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientGetSystemSwitchAns;
import com.telvivio.aoelailiao.protobuf.ClientGetSystemSwitchReq;
import com.telvivio.aoelailiao.protobuf.ClientGetTencentVideoSignAns;
import com.telvivio.aoelailiao.protobuf.ClientGetTencentVideoSignReq;
import com.telvivio.aoelailiao.protobuf.ClientGetThirdPlatformAuthConfigInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetThirdPlatformAuthConfigInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoAns;
import com.telvivio.aoelailiao.protobuf.ClientGetUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ClientRevokeMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientRevokeMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgAckToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgAckToServerReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgReceiveAckToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgReceiveAckToServerReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgToServerReq;
import com.telvivio.aoelailiao.protobuf.ClientUpdateLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientUpdateLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientUploadDevicePushTokenAns;
import com.telvivio.aoelailiao.protobuf.ClientUploadDevicePushTokenReq;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineCommentReq;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.DeleteTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeAns;
import com.telvivio.aoelailiao.protobuf.GetAuthCodeReq;
import com.telvivio.aoelailiao.protobuf.GetGroupAppListAns;
import com.telvivio.aoelailiao.protobuf.GetGroupAppListReq;
import com.telvivio.aoelailiao.protobuf.GetGroupNoticeInfoAns;
import com.telvivio.aoelailiao.protobuf.GetGroupNoticeInfoReq;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.GetMyTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.GetTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceAns;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceExchangeListAns;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceExchangeListReq;
import com.telvivio.aoelailiao.protobuf.GetWalletBalanceReq;
import com.telvivio.aoelailiao.protobuf.GroupForbiddenTalkingSetAns;
import com.telvivio.aoelailiao.protobuf.GroupForbiddenTalkingSetReq;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.ItemSettingInfo;
import com.telvivio.aoelailiao.protobuf.LabelInfo;
import com.telvivio.aoelailiao.protobuf.LogOutAns;
import com.telvivio.aoelailiao.protobuf.LogOutReq;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.OperationAppBindAns;
import com.telvivio.aoelailiao.protobuf.OperationAppBindReq;
import com.telvivio.aoelailiao.protobuf.PhoneContactUserInfo;
import com.telvivio.aoelailiao.protobuf.PrePayInfo;
import com.telvivio.aoelailiao.protobuf.PushTimelineInfoAns;
import com.telvivio.aoelailiao.protobuf.PushTimelineInfoReq;
import com.telvivio.aoelailiao.protobuf.QueryGroupActiveUserInfoAns;
import com.telvivio.aoelailiao.protobuf.QueryGroupActiveUserInfoReq;
import com.telvivio.aoelailiao.protobuf.QueryGroupOutUserInfoAns;
import com.telvivio.aoelailiao.protobuf.QueryGroupOutUserInfoReq;
import com.telvivio.aoelailiao.protobuf.SWGetAppFunctionInfoAns;
import com.telvivio.aoelailiao.protobuf.SWGetAppFunctionInfoReq;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoAns;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoReq;
import com.telvivio.aoelailiao.protobuf.ServerSendApplyNotDealWithNum;
import com.telvivio.aoelailiao.protobuf.ServerSendFunctionInfoNotify;
import com.telvivio.aoelailiao.protobuf.ServerSendMsgToClientNotify;
import com.telvivio.aoelailiao.protobuf.SetUpSystemSwitchAns;
import com.telvivio.aoelailiao.protobuf.SetUpSystemSwitchReq;
import com.telvivio.aoelailiao.protobuf.SwitchOfSystem;
import com.telvivio.aoelailiao.protobuf.SystemNotifyInfo;
import com.telvivio.aoelailiao.protobuf.TimelineCommentAns;
import com.telvivio.aoelailiao.protobuf.TimelineCommentReq;
import com.telvivio.aoelailiao.protobuf.TimelinelikeAns;
import com.telvivio.aoelailiao.protobuf.TimelinelikeReq;
import com.telvivio.aoelailiao.protobuf.TransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.TransferAccountsDetailInfo;
import com.telvivio.aoelailiao.protobuf.TransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.UploadSessionKeyAns;
import com.telvivio.aoelailiao.protobuf.UploadSessionKeyReq;
import com.telvivio.aoelailiao.protobuf.UserApplyWithDrawAns;
import com.telvivio.aoelailiao.protobuf.UserApplyWithDrawReq;
import com.telvivio.aoelailiao.protobuf.UserBindThirdPlatformAccountAns;
import com.telvivio.aoelailiao.protobuf.UserBindThirdPlatformAccountReq;
import com.telvivio.aoelailiao.protobuf.UserChangePassWordAns;
import com.telvivio.aoelailiao.protobuf.UserChangePassWordReq;
import com.telvivio.aoelailiao.protobuf.UserDecodeConentAns;
import com.telvivio.aoelailiao.protobuf.UserDecodeConentReq;
import com.telvivio.aoelailiao.protobuf.UserDeleteFileMsgAns;
import com.telvivio.aoelailiao.protobuf.UserDeleteFileMsgReq;
import com.telvivio.aoelailiao.protobuf.UserForwardContent;
import com.telvivio.aoelailiao.protobuf.UserForwardMsgInfoAns;
import com.telvivio.aoelailiao.protobuf.UserForwardMsgInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetApplyInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetApplyInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeDetailInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeDetailInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetFileListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetFileListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListAns;
import com.telvivio.aoelailiao.protobuf.UserGetFriendsAndGroupsListReq;
import com.telvivio.aoelailiao.protobuf.UserGetMoreMsgInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetMoreMsgInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeItemListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeItemListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetRechargeListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetTransferAccountsDetailInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetTransferAccountsDetailInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawTaxRateAns;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawTaxRateReq;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoReq;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyAns;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyReq;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeAns;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeReq;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyAns;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyReq;
import com.telvivio.aoelailiao.protobuf.UserOperateBlackListAns;
import com.telvivio.aoelailiao.protobuf.UserOperateBlackListReq;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipAns;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipReq;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchAns;
import com.telvivio.aoelailiao.protobuf.UserOperateSettingItemSwitchReq;
import com.telvivio.aoelailiao.protobuf.UserOperateWithDrawAccountListInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateWithDrawAccountListInfoReq;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateAns;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateReq;
import com.telvivio.aoelailiao.protobuf.UserQueryGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserQueryGroupInfoReq;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultAns;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultReq;
import com.telvivio.aoelailiao.protobuf.UserQueryUserInfoAns;
import com.telvivio.aoelailiao.protobuf.UserQueryUserInfoReq;
import com.telvivio.aoelailiao.protobuf.UserRechargeAppointItemAns;
import com.telvivio.aoelailiao.protobuf.UserRechargeAppointItemReq;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsAns;
import com.telvivio.aoelailiao.protobuf.UserRecvTransferAccountsReq;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsAns;
import com.telvivio.aoelailiao.protobuf.UserReportAndComplaintsReq;
import com.telvivio.aoelailiao.protobuf.UserSearchHistoryMsgAns;
import com.telvivio.aoelailiao.protobuf.UserSearchHistoryMsgReq;
import com.telvivio.aoelailiao.protobuf.UserSendScreenShotEventNotifyReq;
import com.telvivio.aoelailiao.protobuf.UserSetItemAns;
import com.telvivio.aoelailiao.protobuf.UserSetItemReq;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadAns;
import com.telvivio.aoelailiao.protobuf.VideoCallActionUploadReq;
import com.telvivio.aoelailiao.protobuf.WithDrawAccountInfo;
import com.telvivio.aoelailiao.protobuf.WithDrawInfo;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserAns;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserReq;
import com.telvivio.aoelailiao.provider.MsgTypeProviderManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.Md5Helper;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.telvivio.aoelailiao.util.RongCloudUtils;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.EncryptConvCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton reached through getInstant. The context and service fields used by every method are
 * inherited from BaseManager, and several requests read context directly, so they need it set
 * before they run.
 */
public class MessageInfoManager  extends BaseManager {
    /**
     * The one shared instance, created lazily on the first getInstant call and reused by every
     * caller after that.
     */
    private static MessageInfoManager sharedInstance;

    /**
     * Private so that the only way to obtain a manager is getInstant, which keeps all request
     * state, such as groupInfoRequestTimes, in a single object.
     */
    private MessageInfoManager() {
    }

    /**
     * Clears nothing; groupInfoRequestTimes survives a reset, so a getGroupInfo throttled within
     * five seconds of an earlier request stays throttled afterwards.
     */
    @Override
    public void reset() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * there is no locking, so the first call sets up the shared instance.
     */
    public static MessageInfoManager getInstant() {
        if (sharedInstance == null) {
            sharedInstance = new MessageInfoManager();
        }
        return sharedInstance;
    }

    //获取短信验证码
    public void getSMSAuthCode(String phone, final int type) {
        // Builds the SMS code request from the phone, the type and the device id read from context
        // with IMUIHelper.getIMEI. The packet is built without the login user id, unlike the
        // requests sent with sendPacketBytes below.
        GetAuthCodeReq   getAuthCodeReq = new GetAuthCodeReq.Builder().phone(phone).type(type).register_device_uuid(IMUIHelper.getIMEI(context)).build();
        sendMsg(new ProtoBufPacket(1001, getAuthCodeReq), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                // On a send failure the error code takes the place of the server result code and
                // the result string is empty, so a listener reads both paths from the same extras.
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.get.sms.auth.code", errorCode, "");
                // The caller's type is echoed back as operation_type on both the error and the
                // success intent, so a listener can match the answer to the request that started
                // it.
                intent.putExtra("operation_type", type);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    GetAuthCodeAns getAuthCodeAns = GetAuthCodeAns.ADAPTER.decode(bytes);
                    // result_code is unboxed with intValue; if decoding or unboxing throws, the
                    // catch only logs, so in that case no intent is posted and listeners hear
                    // nothing.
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
        // The request takes a list of setting items, so the single changed item is wrapped in a
        // one-element list.
        List<ItemSettingInfo> itemSettingInfos = new ArrayList<>();
        itemSettingInfos.add(info);
        final UserSetItemReq userSetItemReq = new UserSetItemReq.Builder().item_infos(itemSettingInfos).build();
        // Uses the three-argument ProtoBufPacket constructor, which also carries the login user id
        // from UserCache, and sends the raw bytes through sendPacketBytes.
        sendPacketBytes(new ProtoBufPacket(1013,UserCache.getInstance().getLoginUserId(),userSetItemReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.change.user.info");
                intent.putExtra("result_code", errorCode);
                // The original setting item rides along on the error intent too, so a listener can
                // roll back or retry the exact change that failed.
                intent.putExtra("user_setting_info", info);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    UserSetItemAns userSetItemAns = UserSetItemAns.ADAPTER.decode(bytes);
                    int resultCode = userSetItemAns.result_code;
                    // Only on result code 0 is the login user's detail fetched again, so UserCache
                    // picks up the server's view of the changed item; the intent is posted
                    // whatever the code.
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
        // Requests one user's detail by id; the answer feeds UserCache and is announced with the
        // get.user.info action and the requested user_id.
        ClientGetUserInfoReq userGetUserInfoReq = new ClientGetUserInfoReq.Builder().uid(userId).build();
        sendPacketBytes(new ProtoBufPacket(1011,UserCache.getInstance().getLoginUserId(),userGetUserInfoReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.user.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("user_id", userId);
                // On a send failure the id is cleared from UserCache with removeGetUserId before
                // the intent goes out, the same call used for a nonzero result below.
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
                        // On success the returned user_detail_info is handed to
                        // UserCache.addUserInfo together with context; on any other code the id is
                        // cleared with removeGetUserId instead.
                        UserCache.getInstance().addUserInfo(userGetUserInfoAns.user_detail_info,context);
                    }else{
                        UserCache.getInstance().removeGetUserId(userId);
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.user.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", userGetUserInfoAns.result_string);
                    // user_id is the id that was requested, not one read from the answer, so it is
                    // present even when the server returns no detail.
                    intent.putExtra("user_id", userId);
                    postIntentEvent(intent);
                } catch (Exception ex) {
                    Log.e(("getUserDetailByProto " + ex.toString()));
                }
            }
        });
    }

    /**
     * Time in milliseconds of the last getGroupInfo request per group id. It is written on every
     * request but read only when ignoreRequestTime is false, which gives throttled callers a
     * five-second window.
     */
    private SparseArray<Long> groupInfoRequestTimes = new SparseArray<Long>();

    //get group information by the group id
    public void getGroupInfo(final int groupId) {
        // Always passes true, so this overload ignores the throttle and sends a request every
        // time.
        getGroupInfo(groupId,true);
    }

    //get group information by the group id; unless ignoreRequestTime is set, a request within 5 seconds of the last one is skipped
    public void getGroupInfo(final int groupId,boolean ignoreRequestTime) {
        // Throttle check, worked through: if the last request for group 42 was stored at 1000 ms
        // and this call runs at 4000 ms, 1000 + 5000 = 6000 is greater than 4000, so the call only
        // logs and returns. At 6001 ms the check fails and the request goes out. A group with no
        // stored time is never skipped.
        if(!ignoreRequestTime){
            Long requestTime = groupInfoRequestTimes.get(groupId);
            long currentTime = System.currentTimeMillis();
            if((requestTime!=null && (requestTime+5000L)>currentTime)){
                Log.i("getGroupInfo time near :"+groupId);
                return;
            }
        }
        // The time is stored even for forced calls, so a forced refresh also holds off a throttled
        // refresh of the same group for the next five seconds.
        groupInfoRequestTimes.put(groupId,System.currentTimeMillis());
        ClientGetGroupInfoReq getGroupInfoReq = new ClientGetGroupInfoReq.Builder().group_id(groupId).build();
        // Group info is sent with the login user id in the header, like the user detail request.
        sendPacketBytes(new ProtoBufPacket(1029,UserCache.getInstance().getLoginUserId(),getGroupInfoReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("operation_id", groupId);
                // Failure clears the group id with removeGetGroupId, the group twin of
                // removeGetUserId, before the intent posts.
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
                        // On result 0 the returned group_detail_info goes into UserCache;
                        // otherwise the id is cleared just as on a send failure.
                        UserCache.getInstance().setGroupInfo(getGroupInfoAns.group_detail_info);
                    }else{
                        UserCache.getInstance().removeGetGroupId(groupId);
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", getGroupInfoAns.result_string);
                    // operation_id carries the requested group id so listeners can tell which
                    // group the answer belongs to; setForbidden posts the same action and extra.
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
        // Sends an empty logout request; the local session ends whether or not the server answers.
        LogOutReq   logOutReq = new LogOutReq.Builder().build();
        sendPacketBytes(new ProtoBufPacket(1007,UserCache.getInstance().getLoginUserId(),logOutReq).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.login.out");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
                // service.logout is called after posting on the error path too, so a logout that
                // never reaches the server still tears down the local connection.
                service.logout();
            }

            @Override
            public void callback(byte[] result) {
                try {
                    byte[] bytes = ProtoBufPacket.getProtoBufInputByte(result);
                    LogOutAns logOutAns = LogOutAns.ADAPTER.decode(bytes);
                    int resultCode = logOutAns.result_code;
                    if (resultCode == 0) {
                        // The stored login state is set to false only when the server accepts the
                        // logout; the conversation secrets are removed whatever the result code.
                        SharePreferenceUtil.setSharedPreferenceBoolean(false, "sp_data_file","sp_login_state", context, false);
                    }
                    // removeConvSecret runs for any decoded answer, so encrypted-conversation keys
                    // are dropped from EncryptConvCache even when the server rejects the logout.
                    EncryptConvCache.getInstance().removeConvSecret();
                    Intent intent = new Intent("com.telvivio.swapshop.action.login.out");
                    intent.putExtra("result_code", logOutAns.result_code);
                    intent.putExtra("result_string", logOutAns.result_string);
                    postIntentEvent(intent);

                } catch (Exception ex) {
                    Log.e("logout " + ex.toString());
                }finally {
                    // The finally block makes service.logout run even when decoding throws, so a
                    // malformed answer cannot leave the session open.
                    service.logout();
                }
            }
        });
    }


    //upload picture message
    public void sendFileImage(MessagesInfo messagesInfo) {
        // Image messages take the same path as any file message; this just forwards to
        // uploadMessageFile.
        uploadMessageFile(messagesInfo);
    }

    public void uploadMessageFile(MessagesInfo messagesInfo) {
        // The message is registered with UnAckMsgManager before the upload thread starts, so a
        // failed or stalled upload can still be found by its id; the upload itself runs on the
        // shared thread pool.
        UnAckMsgManager.instance().add(messagesInfo);
        UploadFileMessageThread thread = new UploadFileMessageThread(messagesInfo,context);
        ThreadPoolManager.getInstance().executeThread(thread);
    }


    //send message
    public void sendMessage(final MessagesInfo messagesInfo) {
        // Registered as unacknowledged before sending, so both the error callback and a nonzero
        // result can pass its id to handleTimeoutUnAckMsg.
        UnAckMsgManager.instance().add(messagesInfo);
        MsgInfo msgInfo = messagesInfo.getMsgInfo();
        //encode msgInfo
        if (CommonUtil.equal(msgInfo.is_encrypt, Integer.valueOf(1))) {
            // Only the copy sent is encrypted through the message provider chosen for its type;
            // messagesInfo keeps its plain MsgInfo until the server answer replaces it.
            msgInfo = MsgTypeProviderManager.getInstance().getMessageProvider(msgInfo).getEncodeMsgInfo(msgInfo);
        }
        // random_num is taken from messagesInfo.randnum and travels with the request alongside the
        // possibly encrypted msg_info.
        ClientSendMsgToServerReq iMSendMessageReq = new ClientSendMsgToServerReq.Builder().msg_info(msgInfo).random_num(messagesInfo.randnum).build();
        sendPacketBytes(new ProtoBufPacket(2001,UserCache.getInstance().getLoginUserId(),iMSendMessageReq).getBytes(), new PacketSendCallback() {

            @Override
            public void errorCallback(int errorCode) {
                // A transport failure is handled the same as a timeout, using the local message
                // id.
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
                        // On success the server's msg_info replaces the local one first, so the id
                        // and time stored afterwards are the server's values.
                        MsgInfo msg_info = sendMessageRep.msg_info;
                        messagesInfo.setMsgInfo(msg_info);
                        // Removed from UnAckMsgManager right after the server copy is installed,
                        // before any decryption, so a decode failure further down cannot leave it
                        // waiting for a timeout.
                        UnAckMsgManager.instance().remove(messagesInfo.getMsgId());
                        MsgInfo msgInfo = messagesInfo.getMsgInfo();
                        //decode msgInfo
                        if (CommonUtil.equal(msgInfo.is_encrypt, Integer.valueOf(1))) {
                            // The server copy is decrypted again when is_encrypt is 1 so the cache
                            // and the UI hold readable content rather than the encrypted form.
                            msgInfo = MsgTypeProviderManager.getInstance().getMessageProvider(msgInfo).getDecodeMsgInfo(msgInfo);
                        }
                        messagesInfo.setMsgInfo(msgInfo);
                        // updataMessage is given messagesInfo.getMsgId() together with the
                        // server's msg_id and msg_time, then the recent contact list is refreshed
                        // from this message.
                        MessageCache.getInstant().updataMessage(messagesInfo, messagesInfo.getMsgId(), msg_info.msg_id.longValue(), msg_info.msg_time.intValue());
                        MessageCache.getInstant().updateRecentContact(messagesInfo,true,true);
                        intent.putExtra("message_id", messagesInfo.getMsgId());
                    } else {
                        // A nonzero result code is handled the same as a timeout, handing the
                        // message id to handleTimeoutUnAckMsg.
                        UnAckMsgManager.instance().handleTimeoutUnAckMsg(messagesInfo.getMsgId());
                    }
                    // The msg.ack intent is posted only when context is set; otherwise the cache
                    // updates above still happen but nothing is broadcast.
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
        // Sends the stored update_time so the server can tell whether the client's friend and
        // group lists are already current.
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
                        // Replaces the caches when the server returns update_time 0 or a value
                        // different from the local one. Example: local 500 and server 500 leaves
                        // the caches alone; server 620 replaces friends, groups and the bind-phone
                        // flag and stores 620; server 0 always replaces.
                        if (CommonUtil.equal(getFriendsAndGroupsListAns.update_time, Integer.valueOf(0)) || !CommonUtil.equal(Integer.valueOf(LocalCache.getInstance().getUpdateTime()), getFriendsAndGroupsListAns.update_time)) {
                            UserCache.getInstance().setFriendInfo(getFriendsAndGroupsListAns.friend_infos);
                            UserCache.getInstance().setGroupInfos(getFriendsAndGroupsListAns.group_infos);
                            UserCache.getInstance().setNeedBindPhone(getFriendsAndGroupsListAns.is_need_bind_phone);
                            // update_time is saved only after the three caches are replaced, so a
                            // failure partway through leaves the old time and the next call asks
                            // for a full list again.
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
        // Free-text user search; results appear only in the intent and are not cached.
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
                        // The decoded list is copied into an ArrayList so it can be put on the
                        // intent as a Serializable extra.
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
        // Group search twin of queryInfo, using its own action and the query_info extra.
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
        // The new password is hashed with Md5Helper before it leaves the device, and the packet is
        // built without the login user id because this step verifies a code rather than an active
        // session.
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
        // Uploads the push token with the reason and push SDK type. The answer is decoded and its
        // code read, but no intent is posted and send errors are ignored, so callers get no
        // feedback either way.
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
        // oldP and newP are placed into the md5 fields unchanged; no hashing happens here, unlike
        // authPassWord.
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
                    // The login user's detail is fetched again after any decoded answer, including
                    // a nonzero result code, before the intent is posted.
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

    public void getDecodeContent(String encode_string)
    {
        // Asks the server to decode encode_string; the packet is sent without the login user id.
        final UserDecodeConentReq userDecodeConentReq = new UserDecodeConentReq.Builder().encode_string(encode_string).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1023, userDecodeConentReq);
        sendMsg(protoBufPacket, new PacketSendCallback()
        {
            @Override
            public void errorCallback(int errorState)
            {
                Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.get.decode.content", errorState, "");
                postIntentEvent(resultIntent);
            }

            @Override
            public void callback(byte[] result)
            {
                try
                {
                    byte[] inputByte = ProtoBufPacket.getProtoBufInputByte(result);
                    UserDecodeConentAns userDecodeConentAns = UserDecodeConentAns.ADAPTER.decode(inputByte);
                    Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.get.decode.content", userDecodeConentAns.result_code, userDecodeConentAns.result_string);
                    // decode_result_info is put on the intent whatever the result code, so
                    // listeners should check result_code before using it.
                    resultIntent.putExtra("decode_content", userDecodeConentAns.decode_result_info);

                    postIntentEvent(resultIntent);

                }
                catch (Exception e)
                {
                    Log.e("getDecodeContent " + e.toString());
                }
            }
        });
    }

    public void operationFriendShip(final int operateType, final int type, final UserInfo userInfo)
    {

        // operateType is echoed as operation_type on both paths. On result 0 the returned
        // user_info replaces the friend entry in UserCache before the intent posts.
        final UserOperateFriendShipReq userOperateFriendShipReq = new UserOperateFriendShipReq.Builder().operate_type(operateType).query_type(type).user_info(userInfo).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1025, userOperateFriendShipReq);
        sendMsg(protoBufPacket, new PacketSendCallback()
        {
            @Override
            public void errorCallback(int errorState)
            {
                Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.operation.friendship", errorState, "");
                resultIntent.putExtra("operation_type", operateType);

                postIntentEvent(resultIntent);
            }

            @Override
            public void callback(byte[] result)
            {
                try
                {
                    byte[] inputByte = ProtoBufPacket.getProtoBufInputByte(result);
                    UserOperateFriendShipAns userOperateFriendShipAns = UserOperateFriendShipAns.ADAPTER.decode(inputByte);
                    Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.operation.friendship", userOperateFriendShipAns.result_code, userOperateFriendShipAns.result_string);
                    resultIntent.putExtra("operation_type", operateType);
                    if (CommonUtil.equal(userOperateFriendShipAns.result_code, 0))
                    {
                        UserCache.getInstance().setFriendInfo(userOperateFriendShipAns.user_info);
                    }

                    postIntentEvent(resultIntent);

                }
                catch (Exception e)
                {
                    Log.e("operationFriendShip " + e.toString());
                }
            }
        });
    }

    /**
     * Same flow as the overload above, with apply_desc added to the request for operations that
     * carry an application text.
     */
    public void operationFriendShip(final int operateType, final int type, final UserInfo userInfo, final String apply_desc)
    {

        final UserOperateFriendShipReq userOperateFriendShipReq = new UserOperateFriendShipReq.Builder().operate_type(operateType).query_type(type).apply_desc(apply_desc).user_info(userInfo).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1025, userOperateFriendShipReq);
        sendMsg(protoBufPacket, new PacketSendCallback()
        {
            @Override
            public void errorCallback(int errorState)
            {
                Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.operation.friendship", errorState, "");
                resultIntent.putExtra("operation_type", operateType);

                postIntentEvent(resultIntent);
            }

            @Override
            public void callback(byte[] result)
            {
                try
                {
                    byte[] inputByte = ProtoBufPacket.getProtoBufInputByte(result);
                    UserOperateFriendShipAns userOperateFriendShipAns = UserOperateFriendShipAns.ADAPTER.decode(inputByte);

                    Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.operation.friendship", userOperateFriendShipAns.result_code, userOperateFriendShipAns.result_string);
                    resultIntent.putExtra("operation_type", operateType);
                    if (CommonUtil.equal(userOperateFriendShipAns.result_code, 0))
                    {
                        UserCache.getInstance().setFriendInfo(userOperateFriendShipAns.user_info);
                    }

                    postIntentEvent(resultIntent);

                }
                catch (Exception e)
                {
                    Log.e("operationFriendShip " + e.toString());
                }
            }
        });
    }


    public void operationGroup(final int operateType, final int type, final GroupInfo group_info)
    {

        // Group create or edit request; on result 0 the returned group is cached and its full
        // detail fetched again.
        final UserOperateGroupInfoReq userOperateGroupInfoReq = new UserOperateGroupInfoReq.Builder().operate_type(operateType).query_group_info_type(type).group_info(group_info).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1027, userOperateGroupInfoReq);
        sendMsg(protoBufPacket, new PacketSendCallback()
        {
            @Override
            public void errorCallback(int errorState)
            {
                Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.operation.group", errorState, "");
                resultIntent.putExtra("operation_type", operateType);

                postIntentEvent(resultIntent);
            }

            @Override
            public void callback(byte[] result)
            {
                try
                {
                    byte[] inputByte = ProtoBufPacket.getProtoBufInputByte(result);
                    UserOperateGroupInfoAns userOperateGroupInfoAns = UserOperateGroupInfoAns.ADAPTER.decode(inputByte);
                    Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.operation.group", userOperateGroupInfoAns.result_code, userOperateGroupInfoAns.result_string);
                    resultIntent.putExtra("operation_type", operateType);
                    if (CommonUtil.equal(userOperateGroupInfoAns.result_code, 0))
                    {
                        // setGroupInfo runs with whatever the answer returned; the forced
                        // getGroupInfo that follows then loads the full detail from the server.
                        UserCache.getInstance().setGroupInfo(userOperateGroupInfoAns.group_info);
                        if (userOperateGroupInfoAns.group_info != null)
                        {
                            // The group id is taken from the answer when it has group_info,
                            // otherwise from the caller's group_info; both calls pass true, so the
                            // five-second throttle does not apply.
                            getGroupInfo(userOperateGroupInfoAns.group_info.group_id, true);
                        }
                        else
                        {
                            getGroupInfo(group_info.group_id, true);
                        }
                        // The answer's group_info is attached only on success; on failure
                        // listeners get just the code, string and operation_type.
                        resultIntent.putExtra("group_info", userOperateGroupInfoAns.group_info);
                    }

                    postIntentEvent(resultIntent);

                }
                catch (Exception e)
                {
                    Log.e("operationGroup " + e.toString());
                }
            }
        });
    }

    //添加接收消息的回调
    public void initMessageRecieveCallbackByProto()
    {
        // Key for incoming chat pushes, built by concatenating "3", the command number and "0":
        // here it is "320040". initFunctionCallBack and initApplyNotDealNum build their keys the
        // same way.
        String key = String.valueOf(3) + String.valueOf(2004) + String.valueOf(0);
        PacketSendCallback downloadCallback = new PacketSendCallback()
        {
            @Override
            public void errorCallback(int errorState)
            {
            }

            @Override
            public void callback(byte[] result)
            {
                // The raw pushed bytes go to receiveMessageByProto, which moves decoding and
                // storage onto the thread pool.
                receiveMessageByProto(result);
            }
        };

        // When service is null nothing is registered and the method returns silently, so pushes
        // for this key are not handled until it is called again with a service set.
        if (service != null)
        {
            service.setReceiveCallback(key, downloadCallback);
        }
    }

    //接收服务器消息
    public void receiveMessageByProto(final byte[] data)
    {
        //接收消息放在线程池中进行
        ThreadPoolManager.getInstance().executeThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    ProtoBufPacket protoBufPacket = new ProtoBufPacket();
                    // Strips the packet header so only the protobuf body is decoded.
                    byte[] prootBufBytes = ProtoBufPacket.getProtoBufInputByte(data);
                    ServerSendMsgToClientNotify serverSendMsgToClientNotify = ServerSendMsgToClientNotify.ADAPTER.decode(prootBufBytes);

                    // Copied into a new ArrayList because the loop below removes and replaces
                    // entries, and the decoded msg_infos list cannot be relied on to be
                    // modifiable.
                    List<MsgInfo> msgInfoList = new ArrayList<>(serverSendMsgToClientNotify.msg_infos);

                    for (int i = 0; i < msgInfoList.size(); i++)
                    {
                        MsgInfo msg = msgInfoList.get(i);
                        // A dissolved-group notice is removed and i is stepped back so the element
                        // that shifted into slot i is not skipped. Example: with [a, b, c] and a
                        // matching at i = 0, a is removed, i becomes -1 then 0, and b is checked
                        // next.
                        if (dealGroupDissolvedMsg(msg))
                        {
                            msgInfoList.remove(i);
                            --i;
                        }
                        else if (CommonUtil.equal(msg.is_encrypt, 1))
                        {
                            // Encrypted messages are replaced in place by their decrypted copy, so
                            // handleReceivedMessages only ever sees plain content.
                            MsgInfo decodeMsg = MsgTypeProviderManager.getInstance().getMessageProvider(msg).getDecodeMsgInfo(msg);
                            msgInfoList.set(i, decodeMsg);
                        }
                    }
                    // isSyncCallBack false means the poke handling for content type 16 applies;
                    // recipitionID is passed as 0.
                    handleReceivedMessages(msgInfoList, false, 0);

                }
                catch (Exception e)
                {
                    Log.e("recieve message by proto ,can deal it :" + e.toString());
                }
            }
        });
    }

    //处理收到的消息
    private synchronized void handleReceivedMessages(List<MsgInfo> msgInfoList, boolean isSyncCallBack, int recipitionID)
    {
        // Processes one batch of live messages. Each accepted message is stored, cached,
        // optionally downloaded and notified. The whole batch is acknowledged to the server once
        // at the end.
        List<Long> ackList = new ArrayList<>();
        long maxMsgId = 0;
        boolean needPlaySound = false;
        for (MsgInfo msg : msgInfoList)
        {
            // Messages without content are logged and skipped before any ack, storage or
            // notification.
            if (msg.msg_content == null)
            {
                Log.e("receive an error message \uff0cno content msgId:" + msg.msg_id);
                continue;
            }
            // Content type 0 is skipped the same way, before the ack list is built.
            if (CommonUtil.equal(msg.msg_content.msg_content_type, 0))
            {
                Log.e("receive an error message \uff0ccontent type error msgId:" + msg.msg_id);
                continue; // 目前不显示系统消息
            }
            // Messages already in the database are skipped and not acked again, which keeps server
            // resends from showing twice.
            if (UserDbManager.getInstant().isMessageExist(msg))
            {
                Log.e("receive msg has receive msgId:" + msg.msg_id);
                continue; // 避免服务器的重复发送
            }

            //过滤消息
            MsgContentInfo msgContentInfo = msg.msg_content;
            // Content type 12 carries a new_friends_apply_notice and is kept only when the notice
            // exists and its admin_uids list is null or contains the login user id; every other
            // type 12 message is dropped without an ack.
            if (msgContentInfo.msg_content_type == 12)
            {
                NewFriendsApplyNotice notice = msgContentInfo.new_friends_apply_notice;
                if (notice != null && (notice.admin_uids == null || notice.admin_uids.contains(UserCache.getInstance().getLoginUserId())))
                {
                    //不做处理
                }
                else
                {
                    //过滤不接受
                    continue;
                }
            }

            // maxMsgId follows the largest id in the batch, starting from 0.
            if (msg.msg_id > maxMsgId)
            {
                maxMsgId = msg.msg_id;
            }
            // The id is added to the ack list before the database write, so a message that
            // addLoadMessage rejects is still acknowledged to the server.
            ackList.add(msg.msg_id);
            MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msg);

            // When addLoadMessage returns false the message is treated as already received and
            // none of the cache, download or notification steps run for it.
            if (!UserDbManager.getInstant().addLoadMessage(messagesInfo))
            {
                Log.e("receive message has receive msgId:" + msg.msg_id);
                continue;
            }
            Log.i("receive msg save ok,msgId : " + msg.msg_id);

            // Content type 7 sets an @ notification: always for a one-to-one chat, and for a group
            // only when IMUIHelper.isInAt finds the login user among the at_users.
            if (CommonUtil.equal(msg.msg_content.msg_content_type, 7))
            {
                if (messagesInfo.getIsGroup() == 0)
                {
                    UserCache.getInstance().setUserAtNotify(messagesInfo.getSessionId(), 1);
                }
                else if (messagesInfo.getIsGroup() == 1)
                {
                    if (IMUIHelper.isInAt(msg.msg_content.group_at_info.at_users, UserCache.getInstance().getLoginUserId()))
                    {
                        UserCache.getInstance().setGroupAtNotify(messagesInfo.getSessionId(), 1);
                    }
                }
            }
            else if(CommonUtil.equal(msg.msg_content.msg_content_type, 8))
            {
                // Content type 8 removes the revoked message, named by revoke_msg_id, from the
                // session cache and posts a revoke intent with the session, contact type and that
                // id.
                MessageCache.getInstant().removeMessageInfo(messagesInfo.getSessionId(),messagesInfo.getIsGroup(),msg.msg_content.revoke_info.revoke_msg_id);
                Intent intent = new Intent("com.telvivio.swapshop.action.receive.msg.revoke");
                intent.putExtra("session_id",messagesInfo.getSessionId());
                intent.putExtra("contact_type",messagesInfo.getIsGroup());
                intent.putExtra("msg_seq_num",msg.msg_content.revoke_info.revoke_msg_id);
                postIntentEvent(intent);
            }
            else if (CommonUtil.equal(msg.msg_content.msg_content_type, 24))
            {
                // Content type 24 clears the session's cached history up to clean_info.max_msg_id.
                MessageCache.getInstant().clearMessageHistory(messagesInfo.getSessionId(),messagesInfo.getIsGroup(),msg.msg_content.clean_info.max_msg_id);
            }

            // Group system notices with certain keywords trigger a throttled group refresh; see
            // refreshGroupOnSystemNotify.
            refreshGroupOnSystemNotify(msg);
            // 添加到缓存
            MessageCache.getInstant().addMessage(messagesInfo, false, true,false);
            // 下载文件
            if (messagesInfo.isFile())
            {
                // File messages start a download on the thread pool through httpGetFile.
                httpGetFile(messagesInfo);
            }

            // The app counts as showing on screen only when it is in the foreground and the screen
            // is not locked.
            boolean isForegroundScreenShow = CommonUtil.isRunningForeground(context) && !CommonUtil.isScreenLocked(context);

            //准备在本对话中显示....
            boolean isShowInSessionActivity = isForegroundScreenShow && messagesInfo.getSessionId() == UserCache.getInstance().getSessionId();

            //是否消息免打扰
            boolean isMessageMute = false;
            // Mute is read from the sender's user_attach_info for one-to-one messages, and from
            // the target group's group_attach_info, looked up by to_id, for group messages; an
            // unknown user or group counts as not muted.
            if (CommonUtil.equal(msg.is_group_msg, 0))
            {
                UserInfo userInfo = UserCache.getInstance().getUserInfo(msg.from_id);
                if (userInfo != null && userInfo.user_attach_info != null && CommonUtil.equal(userInfo.user_attach_info.msg_mute, 1))
                {
                    isMessageMute = true;
                }
            }
            else if (CommonUtil.equal(msg.is_group_msg, 1))
            {
                GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(msg.to_id);
                if (groupInfo != null && groupInfo.group_attach_info != null && CommonUtil.equal(groupInfo.group_attach_info.group_msg_mute, 1))
                {
                    isMessageMute = true;
                }
            }

            // A system notification is raised only for an unmuted message that is not for the
            // session currently on screen; raising one also requests the batch sound.
            if (!isMessageMute && !isShowInSessionActivity)
            {
                NotificationManager.getInstant().receiveMessage(messagesInfo, true);
                needPlaySound = true;
            }

            // A content type 16 message on the live path shows a poke and clears the sound flag,
            // but a later message in the same batch can set the flag again.
            if(!isSyncCallBack && CommonUtil.equal(msg.msg_content.msg_content_type, 16)){
                CommonUtil.showPoke(context);
                needPlaySound = false;
            }


            // 是否转账信息进行通知
            if (CommonUtil.equal(msg.msg_content.msg_content_type, 13))
            {
                // Content type 13 refreshes the cached transfer detail from the message and posts
                // its transfer_id so open transfer screens can reload.
                LocalCache.getInstance().updateTransferAccountsDetailInfo(msg.msg_content.user_wallet_transfer_accounts.transfer_detail_info);

                Intent intent = new Intent("com.telvivio.swapshop.action.update_transfer_detail_info");
                intent.putExtra("transfer_id", msg.msg_content.user_wallet_transfer_accounts.transfer_detail_info.transfer_id);
                postIntentEvent(intent);
            }


            //如果在对话界面，刷新对话界面。
            Intent intent = new Intent("com.telvivio.swapshop.action.msg.recv");
            // Every accepted message posts msg.recv with its session id and is_online_message
            // true, whether or not a notification was raised.
            intent.putExtra("session_id", messagesInfo.getSessionId());
            intent.putExtra("is_online_message", true);
            postIntentEvent(intent);

        }
        // One receive ack covers the whole batch; it is sent even when every message was skipped
        // and the list is empty.
        sendReceiveMessageAck(ackList);
        // The recent contact list is refreshed once after the loop instead of once per message.
        MessageCache.getInstant().updateRecentContact();
        // The notice sound plays at most once per batch, however many messages asked for it.
        if (needPlaySound)
        {
            CommonUtil.showMessageNotice(context);
        }
    }

    private boolean dealGroupDissolvedMsg(MsgInfo msg)
    {
        // Handles a group system notice (show type 2, content type 6) whose other_user_notify_info
        // text equals a fixed string. It returns true so both the live and offline paths drop the
        // message instead of storing it.
        if (CommonUtil.equal(msg.msg_show_type, 2) && msg.msg_content != null && CommonUtil.equal(msg.msg_content.msg_content_type, 6))
        {
            SystemNotifyInfo system_notify_info = msg.msg_content.system_notify_info;

            if (system_notify_info != null && system_notify_info.other_user_notify_info != null && TextUtils.equals(system_notify_info.other_user_notify_info.msg_text, "\u8be5\u7fa4\u5df2\u89e3\u6563"))
            {
                // The recent contact is matched by to_id with contact type 1, the group type, so
                // the group disappears from the conversation list.
                RecentContact recentContact = new RecentContact();
                recentContact.setContactId(msg.to_id);
                recentContact.setRecentContactType(1);
                MessageCache.getInstant().removeRecentContact(recentContact);

                // The stored secret for that conversation is removed from EncryptConvCache as
                // well.
                EncryptConvCache.getInstance().removeConvSecretByConvId(msg.to_id);// 删除密钥

                // If the user is looking at that group right now, a tickout intent is posted so
                // the open screen can leave it.
                if (UserCache.getInstance().getSessionId() == msg.to_id)
                {
                    Intent intent = new Intent("com.telvivio.swapshop.action.tickout.group");
                    postIntentEvent(intent);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Merges one page of offline messages in six numbered steps. It filters and decrypts, writes
     * to the database, sets notifications and fetches missing info, then batch-updates contacts
     * and messages, applies revokes, and acks and clears history. It fetches the next page itself
     * when needed.
     */
    private synchronized void processOfflineMessages(
            List<MsgInfo> offlineMessages, Long offlineMaxMsgId,
            Long minServerMsgId) {
        try {

            ArrayList<Long> msgIdToServerAck = new ArrayList<>();
            // Any empty list, or a null or zero id argument, returns before anything is parsed;
            // getOfflineMessage passes the unreceived total count as offlineMaxMsgId, so a count
            // of zero ends here.
            if (offlineMessages == null || offlineMessages.isEmpty() || offlineMaxMsgId == null || offlineMaxMsgId == 0l || minServerMsgId == null || minServerMsgId == 0l) {
                return;
            }

            Log.i("receive message offline all count :" + offlineMessages.size());
            boolean isAllRead = true;
            // Despite its name, this ends as the smallest msg_id in the page, because it starts at
            // Long.MAX_VALUE and only ever moves down; it stays at MAX_VALUE when no message gets
            // that far.
            Long maxMsgId = Long.MAX_VALUE;
            SparseArray<RecentContact> contactsMap = new SparseArray<>();
            SparseArray<List<MessagesInfo>> sortedMsgInfoMap = new SparseArray<>();
            List<MessagesInfo> addRecentList = new ArrayList<>();
            List<MessagesInfo> addMsgInfoList = new ArrayList<>();

            // Keeps one clean-history message (content type 24) per session, the one with the
            // largest max_msg_id, so history is cleared once per session after the page is stored.
            Map<Integer, MessagesInfo> eliminateMap = new ConcurrentHashMap<>();
            // 1. 解析离线消息，消息放到addMsgInfoList
            for (MsgInfo msgInfo : offlineMessages) {

                // Show type 5 messages skip the content checks, the dissolved-group check and
                // decryption, and go straight to conversion.
                if (!CommonUtil.equal(msgInfo.msg_show_type, Integer.valueOf(5))) {
                    if (msgInfo.msg_content == null) {
                        Log.e("receive an error message ，no content msgId:" + msgInfo.msg_id);
                        continue;
                    } else if (CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(0))) {
                        Log.e("receive an error message ，content type error msgId:" + msgInfo.msg_id);
                        continue;
                    } else if (dealGroupDissolvedMsg(msgInfo)) {
                        continue;
                    }

                    // Only group messages with is_encrypt 1 are decrypted here; on this path
                    // one-to-one messages are stored as they arrive.
                    if (CommonUtil.equal(msgInfo.is_group_msg, Integer.valueOf(1))
                            && CommonUtil.equal(msgInfo.is_encrypt, Integer.valueOf(1))) {
                        msgInfo = MsgTypeProviderManager.getInstance()
                                .getMessageProvider(msgInfo).getDecodeMsgInfo(msgInfo);
                    }
                }
                MsgContentInfo msgContentInfo = msgInfo.msg_content;

                MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
                // 新的朋友请求只有管理员才显示
                if (msgContentInfo != null && msgContentInfo.msg_content_type.intValue() == 12) {
                    // Type 12 filtering matches the live path: kept only when the notice exists
                    // and admin_uids is null or holds the login user id; otherwise the message is
                    // skipped and is not stored.
                    NewFriendsApplyNotice newFriendsApplyNotice = msgContentInfo.new_friends_apply_notice;
                    if (newFriendsApplyNotice != null
                            && (newFriendsApplyNotice.admin_uids == null || newFriendsApplyNotice.admin_uids
                            .contains(UserCache.getInstance()
                                    .getLoginUserId()))) {
                    } else {
                        continue;
                    }
                } else if (msgContentInfo != null && CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(24))) {
                    // Example: session 7 sees a clean message with max_msg_id 100, then one with
                    // 250; the second replaces the first. A later one with 180 is ignored, so
                    // history for session 7 is cleared up to 250.
                    MessagesInfo eliMessagesInfo = eliminateMap.get(messagesInfo.getSessionId());
                    if (eliMessagesInfo == null) {
                        eliminateMap.put(messagesInfo.getSessionId(), messagesInfo);
                    } else {
                        long msgSeqNum = eliMessagesInfo.getMsgInfo().msg_content.clean_info.max_msg_id;
                        if (msgSeqNum < msgInfo.msg_content.clean_info.max_msg_id) {
                            eliminateMap.put(messagesInfo.getSessionId(), messagesInfo);
                        }
                    }
                }
                // When the page contains the server's smallest unreceived id, the backlog has been
                // reached and no further page is requested.
                if (minServerMsgId.equals(msgInfo.msg_id)) {
                    isAllRead = false;
                }
                // Tracks the smallest id in the page; it becomes the starting point of the next
                // page request.
                if (maxMsgId.longValue() > msgInfo.msg_id.longValue()) {
                    maxMsgId = msgInfo.msg_id;
                }
                // Every message that passes the filters, including show type 5, is queued for the
                // database write.
                addMsgInfoList.add(messagesInfo);
            }
            // 2. 写库操作, 过滤消息
            List<MessagesInfo> totalMessageList = UserDbManager.getInstant().addMessageInfos(addMsgInfoList, msgIdToServerAck);
            // totalMessageList is what addMessageInfos returned, and the rest of the method works
            // only on it; msgIdToServerAck, filled during that call, is what gets acked in step 6.
            Log.i("receive message addMessageInfos all count :" + totalMessageList.size());
            for (MessagesInfo lastMessageInfo : totalMessageList) {
                MsgInfo lastMsgInfo = lastMessageInfo.getMsgInfo();
                Integer isGroup = lastMsgInfo.is_group_msg;

                int sessionId = lastMessageInfo.getSessionId();
                // 非tip类型消息
                if (!CommonUtil.equal(lastMsgInfo.msg_show_type, Integer.valueOf(5))) {
                    // at消息，赋值为1，当会话列表重新全部加载时，赋值即生效，能显示@我了
                    if (CommonUtil.equal(lastMsgInfo.msg_content.msg_content_type, Integer.valueOf(7))) {
                        if (CommonUtil.equal(isGroup, Integer.valueOf(0))) { // 单聊
                            UserCache.getInstance().setUserAtNotify(sessionId, 1);
                        } else if (CommonUtil.equal(isGroup, Integer.valueOf(1))) { // 群聊
                            if (IMUIHelper.isInAt(lastMsgInfo.msg_content.group_at_info.at_users, UserCache.getInstance().getLoginUserId())) {
                                UserCache.getInstance().setGroupAtNotify(sessionId, 1);
                            }
                        }
                    }

                    // Group system notices in this page may trigger a throttled group info
                    // refresh.
                    refreshGroupOnSystemNotify(lastMsgInfo);

                } else {
                    // 3. 获取陌生人信息
                    if (CommonUtil.equal(isGroup, Integer.valueOf(1))) { // 群聊
                        int groupId = lastMsgInfo.to_id.intValue();
                        // Show type 5 group messages refresh the group with the five-second
                        // throttle on, so many messages for one group in a page cost only one
                        // request.
                        getGroupInfo(groupId, false);
                    } else { // 单聊
                        // For one-to-one show type 5 messages the sender's detail is fetched; this
                        // call has no throttle.
                        getUserDetailByProto(lastMsgInfo.from_id);// 获取用户详情
                    }
                }

                // Every show type 5 message is added to addRecentList. Each one either creates a
                // contact with unread 1 or adds 1 to the session's contact in contactsMap.
                if (CommonUtil.equal(lastMsgInfo.msg_show_type, Integer.valueOf(5))) {
                    // 如果是tip，则只显示一条该tip数据
                    addRecentList.add(lastMessageInfo);
                    RecentContact recentContact = contactsMap.get(sessionId);
                    if (recentContact == null) {
                        recentContact = new RecentContact();
                        recentContact.setContactId(sessionId);
                        recentContact.setRecentContactType(isGroup);
                        // A session's time and preview come from the first message met for it in
                        // totalMessageList; later messages only raise the unread count.
                        recentContact.setLastMessageTime(lastMessageInfo.getCreateTime());
                        recentContact.setLastMessageContent(IMUIHelper.getLastContactContent(lastMessageInfo, context));
                        recentContact.setUnreadCnt(1);
                        contactsMap.put(sessionId, recentContact);
                    } else {
                        recentContact.setUnreadCnt(recentContact.getUnreadCnt() + 1);
                    }

                } else {
                    RecentContact lastRecentContact = contactsMap.get(sessionId);
                    if (lastRecentContact == null) {
                        lastRecentContact = new RecentContact();
                        lastRecentContact.setContactId(sessionId);
                        lastRecentContact.setRecentContactType(isGroup);
                        lastRecentContact.setLastMessageTime(lastMessageInfo.getCreateTime());
                        String content = IMUIHelper.getLastContactContent(lastMessageInfo, context);

                        lastRecentContact.setLastMessageContent(content);
                        lastRecentContact.setUnreadCnt(1);
                        // A null is_encrypt is stored as 0 on the new contact.
                        lastRecentContact.setIsEncrypt(lastMessageInfo.getMsgInfo().is_encrypt == null ? 0 : lastMessageInfo.getMsgInfo().is_encrypt.intValue());
                        contactsMap.put(sessionId, lastRecentContact);
                    } else {
                        lastRecentContact.setUnreadCnt(lastRecentContact.getUnreadCnt() + 1);
                    }
                    // Non-tip messages are grouped per session so MessageCache.addMessages can
                    // insert each session's list in one call.
                    List<MessagesInfo> sortedMsgInfoList = sortedMsgInfoMap.get(sessionId);
                    if (sortedMsgInfoList == null) {
                        sortedMsgInfoList = new ArrayList<>();
                        sortedMsgInfoList.add(lastMessageInfo);
                        sortedMsgInfoMap.put(sessionId, sortedMsgInfoList);
                    } else {
                        sortedMsgInfoList.add(lastMessageInfo);
                    }
                }
                // File messages in the page start their downloads on the thread pool.
                if (lastMessageInfo.isFile()) {
                    httpGetFile(lastMessageInfo);
                }
            }

            // 4. 批量更新最近联系人
            MessageCache.getInstant().addOffLineRecentContact(contactsMap,
                    addRecentList);
            // 批量更新详细会话消息
            MessageCache.getInstant().addMessages(sortedMsgInfoMap);

            // Paging: if the server's smallest unreceived id was not in this page and at least one
            // message was seen, the next page starts from this page's smallest id. Example: a page
            // holding ids 900 down to 801 while the server's minimum is 500 requests again with
            // 801; a page containing 500 stops.
            if (isAllRead && !maxMsgId.equals(Long.MAX_VALUE)) {// 再次拉取离线消息
                getInstant().getOfflineMessage(maxMsgId.longValue());
            }
            // 5. 发送撤回通知
            for (MessagesInfo lastMessageInfo : totalMessageList) {
                MsgInfo lastMsgInfo = lastMessageInfo.getMsgInfo();
                Integer isGroup = lastMsgInfo.is_group_msg;
                int sessionId = lastMessageInfo.getSessionId();
                if (!CommonUtil.equal(lastMsgInfo.msg_show_type, Integer.valueOf(5))) {
                    // Revokes are applied only after addMessages, so a revoked message that
                    // arrived in this same page has already been handed to the cache before it is
                    // removed.
                    if (CommonUtil.equal(lastMsgInfo.msg_content.msg_content_type, Integer.valueOf(8))) {
                        // 撤回消息，删除历史消息
                        MessageCache.getInstant().removeMessageInfo(sessionId, isGroup.intValue(), lastMsgInfo.msg_content.revoke_info.revoke_msg_id.longValue());
                        Intent intent = new Intent("com.telvivio.swapshop.action.receive.msg.revoke");
                        intent.putExtra("session_id", sessionId);
                        intent.putExtra("contact_type", isGroup);
                        intent.putExtra("msg_seq_num", lastMsgInfo.msg_content.revoke_info.revoke_msg_id);
                        postIntentEvent(intent);
                    }
                }
            }

            // 6. ack消息服务器
            sendReceiveMessageAck(msgIdToServerAck);

            // History clearing runs last, after the acks, once per session with the largest
            // max_msg_id collected in step 1.
            Set<Integer> keySet = eliminateMap.keySet();
            for (int sessionId : keySet) {
                MessagesInfo messagesInfo = eliminateMap.get(sessionId);
                MessageCache.getInstant().clearMessageHistory(sessionId, messagesInfo.getIsGroup(), messagesInfo.getMsgInfo().msg_content.clean_info.max_msg_id);
            }

        } catch (Exception e) {
            // Any failure in the steps above is printed and the rest of the page is abandoned;
            // steps not yet reached, such as the ack, do not run.
            e.printStackTrace();
        }
    }

    private void refreshGroupOnSystemNotify(MsgInfo msgInfo) {
        // Keywords searched for in group system notice texts; a hit means the group's details may
        // have changed and need reloading.
        String[] systemContentKeyWordsList = {"发起", "加入", "退出", "邀请", "移出", "转让",
                "修改", "开启", "关闭", "设置", "取消"};
        if (CommonUtil.equal(msgInfo.msg_show_type, Integer.valueOf(2)) && msgInfo.msg_content != null
                && CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(6)) // 通知
                && CommonUtil.equal(msgInfo.is_group_msg, Integer.valueOf(1)) // 群
                && msgInfo.msg_content.system_notify_info != null && msgInfo.msg_content.system_notify_info.other_user_notify_info != null && msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text != null) {
            // The loop does not break, so a text with two keywords calls getGroupInfo twice;
            // getGroupInfo stores the request time before sending, so the second throttled call
            // within five seconds returns early.
            for (String keyWords : systemContentKeyWordsList) {
                if (msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text.contains(keyWords)) {
                    // 刷新这个群的信息
                    getGroupInfo(msgInfo.to_id.intValue(), false);
                }
            }
        }
    }


    public void httpGetFile(MessagesInfo message) {
        // Each download runs as its own HttpGetFileRunnable on the shared thread pool.
        HttpGetFileRunnable runnable = new HttpGetFileRunnable(message, context);
        ThreadPoolManager.getInstance().executeThread(runnable);
    }

    public void changeDownloadCompleteMessageState(MessagesInfo messageInfo) {
        // Forwards to MessageCache.changeUploadState with the finished message.
        MessageCache.getInstant().changeUploadState(messageInfo);
    }


    /**
     * Acknowledges a list of message ids in one request; the answer is only logged and failures
     * are not retried.
     */
    private void sendReceiveMessageAck(List<Long> msgIds) {
        ClientSendMsgReceiveAckToServerReq req = new ClientSendMsgReceiveAckToServerReq.Builder().msg_ids(msgIds).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(2051, req);

        sendPacketBytes(protoBufPacket.getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Log.e("sendReceiveMessageAck error " + code);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    ClientSendMsgReceiveAckToServerAns ans = ClientSendMsgReceiveAckToServerAns.ADAPTER.decode(realData);
                    Log.e("sendReceiveMessageAck result : " + ans.result_code + " ; " + ans.result_string);

                } catch (Exception e) {
                    Log.e("sendRedPacket " + e.toString());
                }
            }
        });
    }

    /**
     * Acknowledges a single id with an offline flag under a separate command;
     * handleOfflineMessages uses it with the largest acked id.
     */
    private void sendMessageAck(long msgId, final int isOffLine) {
        ClientSendMsgAckToServerReq req = new ClientSendMsgAckToServerReq.Builder().msg_id(msgId).is_off_line(isOffLine).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(2005, req);

        sendPacketBytes(protoBufPacket.getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Log.e("sendReceiveMessageAck error " + code);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    ClientSendMsgAckToServerAns ans = ClientSendMsgAckToServerAns.ADAPTER.decode(realData);
                    Log.e("sendReceiveMessageAck result : " + ans.result_code + " ; " + ans.result_string);

                } catch (Exception e) {
                    Log.e("sendRedPacket " + e.toString());
                }
            }
        });
    }

    /**
     * 发送红包
     *
     * @param aliEnvelopeDetailInfo
     */
    public void sendRedPacket(AliEnvelopeDetailInfo aliEnvelopeDetailInfo) {
        // Sends the envelope details; on success the answer's pre_pay_info is attached so the
        // caller can go on to getPayInfo.
        UserGrantAliEnvelopeInfoReq req = new UserGrantAliEnvelopeInfoReq.Builder().ali_envelope_detail_info(aliEnvelopeDetailInfo).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(3001, req);
        sendMsg(protoBufPacket, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.send.red.packet", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    UserGrantAliEnvelopeInfoAns ans = UserGrantAliEnvelopeInfoAns.ADAPTER.decode(realData);

                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.send.red.packet", ans.result_code.intValue(), ans.result_string);

                    if (CommonUtil.equal(ans.result_code, Integer.valueOf(0))) { // 成功
                        intent.putExtra("prepay_info", ans.pre_pay_info);
                    }

                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("sendRedPacket " + e.toString());
                }
            }
        });
    }

    /**
     * 查看红包
     *
     * @param envelopeId
     */
    public void getRedPacketDetail(int envelopeId) {
        // Looks up one envelope by id and attaches its detail on success.
        UserGetEnvelopeDetailInfoReq req = new UserGetEnvelopeDetailInfoReq.Builder().envelope_id(envelopeId).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(3003, req);

        sendMsg(protoBufPacket, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.red.packet.detail", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    UserGetEnvelopeDetailInfoAns ans = UserGetEnvelopeDetailInfoAns.ADAPTER.decode(realData);

                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.red.packet.detail", ans.result_code.intValue(), ans.result_string);

                    if (CommonUtil.equal(ans.result_code, Integer.valueOf(0))) { // 成功
                        intent.putExtra("red_packet_info", ans.ali_envelope_detail_info);
                    }

                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getRedPacketDetail " + e.toString());
                }
            }
        });
    }

    /**
     * 打开红包
     *
     * @param envelopeId
     */
    public void openRedPacket(int envelopeId) {
        // Opens an envelope; the posted intent carries the updated envelope detail on success.
        UserOpenEnvelopeReq req = new UserOpenEnvelopeReq.Builder().envelope_id(envelopeId).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(3005, req);

        sendMsg(protoBufPacket, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.open.red.packet", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    UserOpenEnvelopeAns ans = UserOpenEnvelopeAns.ADAPTER.decode(realData);

                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.open.red.packet", ans.result_code.intValue(), ans.result_string);

                    if (CommonUtil.equal(ans.result_code, Integer.valueOf(0))) { // 成功
                        intent.putExtra("red_packet_info", ans.ali_envelope_detail_info);
                    }


                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("openRedPacket " + e.toString());
                }
            }
        });
    }

    /**
     * 获取红包/转账/支付 ali信息
     *
     * @param payType
     * @param prePayInfo
     * @param payPwd
     */
    public void getPayInfo(int payType, PrePayInfo prePayInfo, String payPwd) {
        // Fetches the order details for an envelope, transfer or payment from prePayInfo and the
        // pay password; on success the pay type, order info and order number are attached for the
        // payment step and for queryPayResult.
        UserGetPayOrderInfoReq req = new UserGetPayOrderInfoReq.Builder().pay_type(payType).pre_pay_info(prePayInfo).pay_password(payPwd).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1031, req);

        sendMsg(protoBufPacket, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.pay.info", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    UserGetPayOrderInfoAns ans = UserGetPayOrderInfoAns.ADAPTER.decode(realData);

                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.pay.info", ans.result_code.intValue(), ans.result_string);

                    if (CommonUtil.equal(ans.result_code, Integer.valueOf(0))) { // 成功
                        intent.putExtra("pay_type", ans.pay_type);
                        intent.putExtra("pay_info", ans.pay_order_info);
                        intent.putExtra("pay_order_no", ans.pay_order_no);
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPayInfo " + e.toString());
                }
            }
        });
    }

    /**
     * 查询支付结果
     *
     * @param payOrderNo 支付订单号
     */
    public void queryPayResult(String payOrderNo) {
        // Polls the outcome of an order by the order number returned from getPayInfo or
        // userRecharge.
        UserQueryPayResultReq req = new UserQueryPayResultReq.Builder().pay_order_no(payOrderNo).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1033, req);

        sendMsg(protoBufPacket, new PacketSendCallback() {
            @Override
            public void errorCallback(int code) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.query.pay.result", code, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] data) {
                try {
                    byte[] realData = ProtoBufPacket.getProtoBufInputByte(data);

                    UserQueryPayResultAns ans = UserQueryPayResultAns.ADAPTER.decode(realData);

                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.query.pay.result", ans.result_code.intValue(), ans.result_string);

                    if (CommonUtil.equal(ans.result_code, Integer.valueOf(0))) { // 成功
                        intent.putExtra("pay_result", ans.pay_result_desc);
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("queryPayResult " + e.toString());
                }
            }
        });
    }



    /**
     * 获取我的红包记录
     *
     * @param userEnvelopeType
     */
    public void getMyRedPacketRecord(int userEnvelopeType) {
        // Convenience overload that passes payType 0.
        getMyRedPacketRecord(userEnvelopeType, 0);
    }



    /**
     * callback可能为null，需要检测。
     * callback的参数:int result_code 请求结果码
     * callback的参数:String result_string 请求结果码需要的描述
     * callback的参数:object 返回结果对象protobuf对象
     * resultCode and resultString come from the decoded answer. On a send error, resultString is
     * "" and object is null.
     */
    public interface SendPacketCallBack {
        void callBack(int result_code, String result_string, Object object);
    }

    /**
     * queryType is echoed as operation_type on both paths; on success the record list, totals and
     * the Alipay account info are attached.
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
                        // The record list is copied into an ArrayList so it can travel as a
                        // Serializable extra.
                        intent.putExtra("red_packet_record", new ArrayList(userGetBlackListAns.ali_envelope_record_infos));
                        intent.putExtra("red_packet_count", userGetBlackListAns.envelope_total_count);
                        intent.putExtra("red_packet_amount", userGetBlackListAns.envelope_total_amount);
                        intent.putExtra("ali_account_info", userGetBlackListAns.alipay_user_info);
                    }
                    intent.putExtra("operation_type", queryType);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getMyRedPacketRecord " + e.toString());
                }

            }
        });
    }

    /**
     * Binds a third-party account; on success UserCache's platform bindings are replaced with the
     * list the server returns.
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
     * Fetches the auth config for one platform; operation_type on the error intent is the
     * requested platform, while on success it is read from the answer.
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
                    intent.putExtra("operation_type", clientGetThirdPlatformAuthConfigInfoAns.third_platform_type);
                    if (CommonUtil.equal(clientGetThirdPlatformAuthConfigInfoAns.result_code, Integer.valueOf(0))) {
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
     * operateType is echoed as operation_type; on success the server's updated blacklist info is
     * attached.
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
     * Changes one setting switch on an object named by operateType and operateUid; on success the
     * affected user or group is reloaded so UserCache reflects the new switch.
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
                    if (CommonUtil.equal(userOperateSettingItemSwitchAns.result_code, Integer.valueOf(0))) {
                        // refresh the object whose setting changed: 0 = login user, 1 = other user, 2 = group
                        if (operateType == 0) {
                            getUserDetailByProto(UserCache.getInstance().getLoginUserId());
                        } else if (operateType == 1) {
                            getUserDetailByProto(operateUid);
                        } else if (operateType == 2) {
                            // Uses the one-argument getGroupInfo, so this refresh ignores the
                            // five-second throttle.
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
     * Reports a screenshot event for the given object; both callbacks are empty, so nothing is
     * posted and errors go unseen.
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
     * Uploads phone contacts and, on success, returns the matched contacts and the invite SMS
     * text.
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
                        // The matched contacts are copied into an ArrayList to be put on the
                        // intent.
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

    /**
     * Asks the server to revoke one message; local removal happens when the revoke notice arrives
     * through the receive path.
     */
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

    /**
     * Deletes a file message on the server by id and posts only the result.
     */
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
        // Requests an upload token for a file identified by its etag and SDK type; the result goes
        // to the caller's SendPacketCallBack instead of an intent.
        ClientGetFileUploadTokenReq protoReq = new ClientGetFileUploadTokenReq.Builder()
                .file_etag(fileEtag)
                .file_sdk_type(fileSdkType).build();
        ProtoBufPacket packet = new ProtoBufPacket(
                1051, protoReq);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int i) {
                if (callback != null) {
                    // A send failure reports the error code with an empty string and a null
                    // object.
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
                        // A decode failure reports -4 with a null object, so a callback always
                        // hears exactly one outcome once a decoded answer or an error arrives.
                        callback.callBack(-4, "", null);
                    }
                }
            }
        });
    }

    public void initFunctionCallBack() {
        // Key "310540", built the same way as the message receive key, for server pushes of the
        // function list.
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
                    // Each push replaces the cached function items; no intent is posted.
                    UserCache.getInstance().setFunctionItemInfos(protoAns.function_item_infos);

                } catch (Exception e) {
                    Log.e("getFileUploadToken error " + e.toString());
                }
            }
        };
        ActivityService activityService = this.service;
        if (activityService != null) {
            // Registered only when the service exists; otherwise the call does nothing.
            activityService.setReceiveCallback(key, callback);
        }

    }

    /**
     * Reports a video call action for one peer and posts the server's result.
     */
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

    /**
     * Looks up an open-platform app; app_id is echoed on both paths so listeners can match
     * concurrent lookups.
     */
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
                    // app_info is attached whatever the result code, so a listener checks
                    // result_code first.
                    intent.putExtra("app_info", protoAns.app_info);
                    intent.putExtra("app_id", appId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getAppInfo error " + e.toString());
                }
            }
        });
    }

    /**
     * Files a report and posts only the result; sent through sendPacketBytes.
     */
    public void sendReport(int report_type, int report_object, String explanation) {
        UserReportAndComplaintsReq userReportAndComplaintsReq = new UserReportAndComplaintsReq.Builder()
                .explanation(explanation)
                .report_type(report_type)
                .report_object(report_object).build();
        ProtoBufPacket packet = new ProtoBufPacket(1043, userReportAndComplaintsReq);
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

    /**
     * Requests an authorization code for an app with the given scope and state; auth_info is
     * attached whatever the result code.
     */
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
                    intent.putExtra("auth_info", clientGetAuthorizationCodeAns.auth_info);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getAuthInfo " + e.toString());
                }
            }
        });
    }



    /**================================system switch==========================**/
    public void setSystemSwitch(SwitchOfSystem system){
        // Sends new system switches; on success UserCache holds the switches the server returns,
        // not the ones sent.
        SetUpSystemSwitchReq req = new SetUpSystemSwitchReq.Builder().switch_of_system(system).build();
        ProtoBufPacket packet = new ProtoBufPacket(2043,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.set.system.switch",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    SetUpSystemSwitchAns ans = SetUpSystemSwitchAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.set.system.switch",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        UserCache.getInstance().setSystemSwitch(ans.switch_of_system);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("setSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**============================get system switch============================//
    public void getSystemSwitch(){
        // Reads the current system switches and stores them in UserCache on success.
        ClientGetSystemSwitchReq req = new ClientGetSystemSwitchReq.Builder().build();
        ProtoBufPacket packet = new ProtoBufPacket(2045,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.system.switch",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    ClientGetSystemSwitchAns ans = ClientGetSystemSwitchAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.system.switch",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        UserCache.getInstance().setSystemSwitch(ans.switch_of_system);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================transfer accounts==========================**/
    public void transferAccounts(TransferAccountsDetailInfo transferAccountsDetailInfo){
        // Starts a transfer; on success the pre_pay_info is attached for the payment step.
        TransferAccountsReq req = new TransferAccountsReq.Builder().transfer_accounts_detail_info(transferAccountsDetailInfo).build();
        ProtoBufPacket packet = new ProtoBufPacket(3201,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.account",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    TransferAccountsAns ans = TransferAccountsAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.account",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("prepay_info",ans.pre_pay_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================transfer detail==========================**/
    public void getTransferDetail(int trasferId){
        // Fetches one transfer's detail by id.
        UserGetTransferAccountsDetailInfoReq req = new UserGetTransferAccountsDetailInfoReq
                .Builder().transfer_id(trasferId).build();
        ProtoBufPacket packet = new ProtoBufPacket(3203,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.detail",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetTransferAccountsDetailInfoAns ans = UserGetTransferAccountsDetailInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.transfer.detail",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("transfer_detail",ans.transfer_accounts_detail_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================operation transfer==========================**/
    public void operationTransfer(int operation, int transferId){
        // Applies an operation to a transfer, such as receiving it, and returns the updated detail
        // on success.
        UserRecvTransferAccountsReq req = new UserRecvTransferAccountsReq
                .Builder().operate_type(operation).transfer_id(transferId).build();
        ProtoBufPacket packet = new ProtoBufPacket(3205,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation_transfer",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserRecvTransferAccountsAns ans = UserRecvTransferAccountsAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation_transfer",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("transfer_detail",ans.transfer_accounts_detail_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**============================get recharge item============================//
    public void getRechargeItem(){
        // Loads the recharge items with the input notice and the allowed minimum and maximum
        // amounts.
        UserGetRechargeItemListInfoReq req = new UserGetRechargeItemListInfoReq.Builder().build();
        ProtoBufPacket packet = new ProtoBufPacket(3207,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.item",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetRechargeItemListInfoAns ans = UserGetRechargeItemListInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.item",ans.result_code,ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        // The item list is copied into an ArrayList so it can be an intent extra.
                        intent.putExtra("recharge_item",new ArrayList<>(ans.recharge_item_infos));
                        intent.putExtra("recharge_input_notice",ans.recharge_desc);
                        intent.putExtra("recharge_min_amount",ans.recharge_amount_min);
                        intent.putExtra("recharge_max_amount",ans.recharge_amount_max);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getSystemSwitch error " + e.toString());
                }
            }
        });
    }

    //**========================user recharge==========================**/
    public void userRecharge(final int payType, final int amount){
        // the client IP lookup runs off the calling thread
        ThreadPoolManager.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // The request, including the client IP from CommonUtil.getNetIp, is built and sent
                // inside the pool task.
                UserRechargeAppointItemReq req = new UserRechargeAppointItemReq
                        .Builder().pay_type(payType).amount(amount).client_ip(CommonUtil.getNetIp()).build();
                ProtoBufPacket packet = new ProtoBufPacket(3209,req);
                sendMsg(packet, new PacketSendCallback() {
                    @Override
                    public void errorCallback(int error) {
                        Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.recharge",error,"");
                        postIntentEvent(intent);
                    }

                    @Override
                    public void callback(byte[] inputBytes) {
                        try {
                            byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                            UserRechargeAppointItemAns ans = UserRechargeAppointItemAns.ADAPTER.decode(body);
                            Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.recharge",ans.result_code,ans.result_string);
                            if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                                intent.putExtra("pay_type",ans.pay_type);
                                intent.putExtra("pay_info",ans.pay_info);
                                // recharge_order_no is posted under pay_order_no, the same key
                                // getPayInfo uses, so the same payment screen can read either
                                // answer.
                                intent.putExtra("pay_order_no",ans.recharge_order_no);
                            }
                            postIntentEvent(intent);
                        }catch (Exception e){
                            Log.e("getSystemSwitch error " + e.toString());
                        }
                    }
                });
            }
        });

    }

    //**===========================user with draw==================================**/
    public void userWithDraw(WithDrawInfo withDrawInfo,String password){
        // Applies for a withdrawal; the password and the login user id are sent with the
        // withdrawal info.
        UserApplyWithDrawReq req = new UserApplyWithDrawReq.Builder().pass_word(password)
                .with_draw_info(withDrawInfo).uid(UserCache.getInstance().getLoginUserId()).build();
        ProtoBufPacket packet = new ProtoBufPacket(3211,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.with.draw",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserApplyWithDrawAns ans = UserApplyWithDrawAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.user.with.draw", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("with_draw_info",ans.with_draw_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("userWithDraw error:" + e.toString());
                }
            }
        });
    }

    //**===========================get the list of the with draw==================================**/
    public void getWithDrawList(final int localFlowIdMin){
        // Pages withdrawal records starting from localFlowIdMin.
        UserGetWithDrawListInfoReq req = new UserGetWithDrawListInfoReq.Builder().local_flow_id_min(localFlowIdMin).build();
        ProtoBufPacket packet = new ProtoBufPacket(3213,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.with.draw.list.info",error,"");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetWithDrawListInfoAns ans = UserGetWithDrawListInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.with.draw.list.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("with_draw_info",new ArrayList<>(ans.with_draw_infos));
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getWithDrawList error:" + e.toString());
                }
            }
        });
    }

    //**===========================operation user with draw account==================================**/
    public void operationWithDrawAccountListInfo(WithDrawAccountInfo withDrawAccountInfo,final int operateType){
        // operateType is echoed as operation_type on both paths; on success the full account list
        // from the server is attached.
        UserOperateWithDrawAccountListInfoReq req = new UserOperateWithDrawAccountListInfoReq.Builder()
                .with_draw_account_info(withDrawAccountInfo).operate_type(operateType).build();
        ProtoBufPacket packet = new ProtoBufPacket(3215,req);
       this.sendMsg(packet, new PacketSendCallback() {
           @Override
           public void errorCallback(int error) {
               Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.with.draw.account", error, "");
               intent.putExtra("operation_type",operateType);
               postIntentEvent(intent);
           }

           @Override
           public void callback(byte[] inputBytes) {
               try {
                   byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                   UserOperateWithDrawAccountListInfoAns ans = UserOperateWithDrawAccountListInfoAns.ADAPTER.decode(body);
                   Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.with.draw.account", ans.result_code, ans.result_string);
                   if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                       intent.putExtra("with_draw_account_info",new ArrayList<>(ans.with_draw_account_infos));
                   }
                   intent.putExtra("operation_type",operateType);
                   postIntentEvent(intent);
               }catch (Exception e){
                   Log.e("operationWithDrawAccountListInfo error:" + e.toString());
               }
           }
       });
    }

    //**==========================get the balance context==================================**/
    public void getWalletInfo(){
        // Loads the wallet balance into UserCache on success; the intent carries only the code and
        // string.
        GetWalletBalanceReq req = new GetWalletBalanceReq.Builder().build();
        ProtoBufPacket packet = new ProtoBufPacket(3217,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", error, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    GetWalletBalanceAns ans = GetWalletBalanceAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                       UserCache.getInstance().setWalletBalanceInfo(ans.wallet_balance_info);
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("operationWithDrawAccountListInfo error:" + e.toString());
                }
            }
        });

    }

    // **==========================get the wallet exchange list=====================**/
    public void getWalletExchangeList(final int localFlowIdMin){
        // Posts with the same get.wallet.info action as getWalletInfo; listeners tell the two
        // apart by the wallet_exchange_info extra.
        GetWalletBalanceExchangeListReq req = new GetWalletBalanceExchangeListReq.Builder().local_flow_id_min(localFlowIdMin).build();
        ProtoBufPacket packet = new ProtoBufPacket(3219,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", error, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    GetWalletBalanceExchangeListAns ans = GetWalletBalanceExchangeListAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.wallet.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("wallet_exchange_info",new ArrayList<>(ans.wallet_balance_exchange_infos));
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getWithDrawList error:" + e.toString());
                }
            }
        });
    }

    // **==========================get recharge list=====================**/
    public void getRechargeList(int localFlowIdMin){
        // Pages recharge records starting from localFlowIdMin.
        UserGetRechargeListInfoReq req = new UserGetRechargeListInfoReq.Builder().local_flow_id_min(localFlowIdMin).build();
        ProtoBufPacket packet = new ProtoBufPacket(3221,req);
        this.sendMsg(packet, new PacketSendCallback() {
            @Override
            public void errorCallback(int error) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.list.info", error, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] inputBytes) {
                try {
                    byte[] body = ProtoBufPacket.getProtoBufInputByte(inputBytes);
                    UserGetRechargeListInfoAns ans = UserGetRechargeListInfoAns.ADAPTER.decode(body);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.recharge.list.info", ans.result_code, ans.result_string);
                    if(CommonUtil.equal(ans.result_code,Integer.valueOf(0))){
                        intent.putExtra("recharge_info",new ArrayList<>(ans.recharge_detail_infos));
                    }
                    postIntentEvent(intent);
                }catch (Exception e){
                    Log.e("getWithDrawList error:" + e.toString());
                }
            }
        });
    }



    /**
     * Loads the withdrawal tax, rate and amount limits and attaches them on success.
     */
    public void getWithDrawRate(){
        UserGetWithDrawTaxRateReq userGetWithDrawTaxRateReq = new UserGetWithDrawTaxRateReq.Builder()
                .build();
        sendMsg(new ProtoBufPacket(3223, userGetWithDrawTaxRateReq),
                new PacketSendCallback() {

                    @Override
                    public void errorCallback(int errorCode) {
                        Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.with.draw.rate",
                                errorCode, "");
                        postIntentEvent(intent);
                    }

                    @Override
                    public void callback(byte[] packetContent) {
                        try {
                            byte[] data = ProtoBufPacket
                                    .getProtoBufInputByte(packetContent);
                            UserGetWithDrawTaxRateAns userGetWithDrawTaxRateAns = UserGetWithDrawTaxRateAns.ADAPTER.decode(data);
                            Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.with.draw.rate",
                                    userGetWithDrawTaxRateAns.result_code, userGetWithDrawTaxRateAns.result_string);
                            if (CommonUtil.equal(userGetWithDrawTaxRateAns.result_code, 0)){
                                intent.putExtra("with_draw_tax", userGetWithDrawTaxRateAns.tax);
                                intent.putExtra("with_draw_rate", userGetWithDrawTaxRateAns.rate);
                                intent.putExtra("with.draw.min.amount", userGetWithDrawTaxRateAns.min_with_draw_amount);
                                intent.putExtra("with_draw_max_amount", userGetWithDrawTaxRateAns.max_with_draw_amount);
                            }
                            postIntentEvent(intent);
                        } catch (Exception e) {
                            Log.e("getWithDrawList error:" + e.toString());
                        }
                    }
                });
    }


	//获取功能列表
	public void getFunction(){
		// Loads the app function list; the items are stored in UserCache whatever the result code,
		// after the intent is posted.
		SWGetAppFunctionInfoReq swGetAppFunctionInfoReq = new SWGetAppFunctionInfoReq.Builder()
				.build();
		sendMsg(new ProtoBufPacket(1055, swGetAppFunctionInfoReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
						Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.function.info",
								errorCode, "");
						postIntentEvent(intent);
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							SWGetAppFunctionInfoAns swGetAppFunctionInfoAns = SWGetAppFunctionInfoAns.ADAPTER.decode(data);
							Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.function.info",
									swGetAppFunctionInfoAns.result_code, swGetAppFunctionInfoAns.result_string);
							postIntentEvent(intent);
							UserCache.getInstance().setFunctionItemInfos(swGetAppFunctionInfoAns.function_item_infos);

						} catch (Exception e) {
							Log.e("getFunction " + e.toString());
						}
					}
				});
	}

	//获取离线消息和未读消息
	public void getOfflineMessage(long id){
		// Pulls one page of offline messages starting after id; send errors are ignored, so a
		// failed pull is not retried here.
		ClientGetSectionOfflineMsgReq clientGetSectionOfflineMsgReq = new ClientGetSectionOfflineMsgReq.Builder()
				.last_offline_msg_id_min(id)
				.build();
		sendMsg(new ProtoBufPacket(2053, clientGetSectionOfflineMsgReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							final ClientGetSectionOfflineMsgAns clientGetSectionOfflineMsgAns = ClientGetSectionOfflineMsgAns.ADAPTER.decode(data);
							if (CommonUtil.equal(clientGetSectionOfflineMsgAns.result_code, 0)){
								// The page is merged on a pool thread, so the network callback
								// returns at once.
								ThreadPoolManager.getInstance().executeThread(new Runnable() {
									@Override
									public void run() {
										// The three answer fields map in order to the three
										// parameters; a null or zero unreceived total count makes
										// processOfflineMessages return without doing anything.
										processOfflineMessages(clientGetSectionOfflineMsgAns.offline_msg_infos, clientGetSectionOfflineMsgAns.un_received_msg_total_num, clientGetSectionOfflineMsgAns.un_received_msg_id_min);
									}
								});
							}

						} catch (Exception e) {
							Log.e("getOfflineMessage " + e.toString());
						}
					}
				});
	}

	/**
	 * Starts pulling from id 0, the first page.
	 */
	public void getOfflineMessage(){
		getOfflineMessage(0);
	}


	/**
	 * Merges offline messages into the database and caches like processOfflineMessages, but with
	 * no decryption, filtering of new friend notices or history clearing; it acks only the largest
	 * stored id, with the offline flag.
	 */
	private void handleOfflineMessages(List<MsgInfo> offlineMessages){
		List<Long> seqNos = new ArrayList<>();
		if (offlineMessages != null&& !offlineMessages.isEmpty()) {
			Log.i("receive message offline all count :" + offlineMessages.size());
			Long maxSeq = Long.MAX_VALUE;

			SparseArray<RecentContact> not_read_message = new SparseArray<>();
			SparseArray<List<MessagesInfo>> not_read_list = new SparseArray<>();
			List<MessagesInfo> tempMessagesInfoList = new ArrayList<>();
			for (MsgInfo msgInfo : offlineMessages) {
				// Show type 5 messages skip the content checks; the others are dropped when they
				// have no content or content type 0.
				if (!CommonUtil.equal(msgInfo.msg_show_type, 5)) {
					if (msgInfo.msg_content == null) {
						Log.e("receive an error message ，no content msgId:" + msgInfo.msg_id);
						continue;
					}else if(CommonUtil.equal(msgInfo.msg_content.msg_content_type, 0)){
						Log.e("receive an error message ，content type error msgId:" + msgInfo.msg_id);
						continue;
					}
				}

				if (maxSeq > msgInfo.msg_id) {
					maxSeq = msgInfo.msg_id;
				}

				MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
				tempMessagesInfoList.add(messagesInfo);

			}
			// seqNos is handed to the database write; its values are reduced to one ack at the
			// end.
			List<MessagesInfo> allMessages = UserDbManager.getInstant().addMessageInfos(tempMessagesInfoList, seqNos);
			Log.i("receive message addMessageInfos all count :" + allMessages.size());
			ArrayList<MessagesInfo> aitedMessageArray = new ArrayList<>();
			for (MessagesInfo messagesInfo : allMessages) {
				MsgInfo msgInfo =messagesInfo.getMsgInfo();
				Integer groupsId = msgInfo.is_group_msg;
				int chatId = messagesInfo.getSessionId();

				// For non-tip messages the @ flag is set as on the other paths: always for
				// one-to-one, and for groups only when the login user is among the at_users.
				if (!CommonUtil.equal(msgInfo.msg_show_type, 5)){
					if(CommonUtil.equal(msgInfo.msg_content.msg_content_type, 7) ) {
						if (CommonUtil.equal(groupsId, 0)){
							UserCache.getInstance().setUserAtNotify(chatId, 1);
						}else {
							if (CommonUtil.equal(groupsId, 1) && IMUIHelper.isInAt(msgInfo.msg_content.group_at_info.at_users, UserCache.getInstance().getLoginUserId())) {
								UserCache.getInstance().setGroupAtNotify(chatId, 1);
							}
						}
					}


					// Any show type 2 message with notify text reloads the group through the
					// unthrottled getGroupInfo, or the sender's detail for a one-to-one chat.
					if (CommonUtil.equal(msgInfo.msg_show_type, 2) && msgInfo.msg_content!= null && msgInfo.msg_content.system_notify_info != null &&msgInfo.msg_content.system_notify_info.other_user_notify_info !=null && msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text !=null){
						msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text.contains("群红包信息");
						if (CommonUtil.equal(groupsId, 1)){
							getGroupInfo(msgInfo.to_id);
						}else {
							getUserDetailByProto(msgInfo.from_id);
						}
					}


				}else {
					// Tip messages also reload the group or sender detail, through the same
					// unthrottled calls.
					if (CommonUtil.equal(groupsId, 1)){
						getGroupInfo(msgInfo.to_id);
					}else {
						getUserDetailByProto(msgInfo.from_id);
					}
				}

				// Unlike processOfflineMessages, the contact keeps the newest message: when
				// createTime grows the time and preview are replaced. Example: messages at 100,
				// 300 and 200 leave time 300 and its preview, with unread count 3.
				RecentContact recentContact = not_read_message.get(chatId);
				if (recentContact == null) {
					recentContact = new RecentContact();
					recentContact.setContactId(chatId);
					recentContact.setRecentContactType(groupsId);
					recentContact.setLastMessageTime(messagesInfo.getCreateTime());
					recentContact.setLastMessageContent(IMUIHelper.getLastContactContent(messagesInfo,context));
					recentContact.setUnreadCnt(1);
					not_read_message.put(chatId, recentContact);
				}else {
					recentContact.setUnreadCnt(recentContact.getUnreadCnt() + 1);
					if (recentContact.getLastMessageTime() < messagesInfo.getCreateTime()) {
						recentContact.setLastMessageTime(messagesInfo.getCreateTime());
						recentContact.setLastMessageContent(IMUIHelper.getLastContactContent(messagesInfo,context));
					}
				}

				// Every stored message, tip or not, is grouped per session for addMessages.
				List<MessagesInfo> contactList = not_read_list.get(chatId);
				if (contactList == null) {
					contactList = new ArrayList<MessagesInfo>();
					contactList.add(messagesInfo);
					not_read_list.put(chatId, contactList);
				}else {
					contactList.add(messagesInfo);
				}
				if (messagesInfo.isFile()) {
					httpGetFile(messagesInfo);
				}
			}

			// An empty tip list is passed, so only the contacts map drives the recent contact
			// update here.
			MessageCache.getInstant().addOffLineRecentContact(not_read_message, aitedMessageArray);
			MessageCache.getInstant().addMessages(not_read_list);
			for (MessagesInfo messagesInfo : allMessages) {
				MsgInfo msgInfo =messagesInfo.getMsgInfo();
				Integer groupsId = msgInfo.is_group_msg;
				int chatId = messagesInfo.getSessionId();
				if (!CommonUtil.equal(msgInfo.msg_show_type, 5)){
					// Revokes are applied after the messages are added, so a revoked message in
					// the same batch is already handed to the cache.
					if(CommonUtil.equal(msgInfo.msg_content.msg_content_type, 8) ){
						MessageCache.getInstant().removeMessageInfo(chatId, groupsId, msgInfo.msg_content.revoke_info.revoke_msg_id);
						Intent resultIntent = new Intent("com.telvivio.swapshop.action.receive.msg.revoke");
						resultIntent.putExtra("session_id", chatId);
						resultIntent.putExtra("contact_type", groupsId);
						resultIntent.putExtra("msg_seq_num", msgInfo.msg_content.revoke_info.revoke_msg_id);
						postIntentEvent(resultIntent);
					}
				}
			}

			// Finds the largest stored id to ack. Example: seqNos [12, 40, 33] acks 40; an empty
			// list acks 0.
			long maxSeqKey = 0;
			Iterator it = seqNos.iterator();
			while(it.hasNext()) {
				Long tempSeq =(long)(Long) it.next();
				if (tempSeq > maxSeqKey){
					maxSeqKey = tempSeq;
				}
			}
			// A single ack with is_off_line 1 covers the whole batch.
			sendMessageAck(maxSeqKey, 1);
		}
	}



	//获取腾讯视频SIGN
	public void getTencentVideoSign(){
		// Runs only when a user is logged in, meaning a nonzero login id; otherwise nothing is
		// sent.
		if (UserCache.getInstance().getLoginUserId() != 0){
			ClientGetTencentVideoSignReq clientGetTencentVideoSignReq = new ClientGetTencentVideoSignReq.Builder()
					.uid(UserCache.getInstance().getLoginUserId())
					.build();
			sendMsg(new ProtoBufPacket(2011, clientGetTencentVideoSignReq),
					new PacketSendCallback() {

						@Override
						public void errorCallback(int errorCode) {
						}

						@Override
						public void callback(byte[] packetContent) {
							try {
								byte[] data = ProtoBufPacket
										.getProtoBufInputByte(packetContent);
								ClientGetTencentVideoSignAns clientGetTencentVideoSignAns = ClientGetTencentVideoSignAns.ADAPTER.decode(data);
								if (CommonUtil.equal(clientGetTencentVideoSignAns.result_code, 0)){
									// On success the returned sign is passed straight to
									// RongCloudUtils.connect; failures only log.
									RongCloudUtils.getInstant().connect(clientGetTencentVideoSignAns.tencent_video_sign);
								}

							} catch (Exception e) {
								Log.e("getTencentVideoSign error " + e.toString());
							}
						}
					});
		}
	}


	//操作加群或添加好友语
	public void operationApplyInfo(final int applyId, final int applyType, int operation){
		// Accepts or handles one friend or group application by id; applyId is echoed on the
		// intent.
		UserOperateApplyReq userOperateApplyReq = new UserOperateApplyReq.Builder()
				.apply_id(applyId)
				.apply_type(applyType)
				.operate(operation)
				.build();
		sendMsg(new ProtoBufPacket(1061, userOperateApplyReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
						Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.apply.info",
								errorCode, "");
						postIntentEvent(intent);
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							UserOperateApplyAns userOperateApplyAns = UserOperateApplyAns.ADAPTER.decode(data);
							Intent intent = buildResultIntent("com.telvivio.swapshop.action.operation.apply.info",
									userOperateApplyAns.result_code, userOperateApplyAns.result_string);
							intent.putExtra("apply_id", applyId);
							if (CommonUtil.equal(userOperateApplyAns.result_code, 0)){
								// When the answer's notice has apply_state 2, the new friend
								// (applyType 1) or group (applyType 2) from the answer goes into
								// UserCache; other states only update the stored notice.
								if (CommonUtil.equal(userOperateApplyAns.new_friends_apply_notice.apply_state, 2)){
									if (CommonUtil.equal(applyType, 1)){
										UserCache.getInstance().setFriendInfo(userOperateApplyAns.user_info);
									}else if (CommonUtil.equal(applyType, 2)){
										UserCache.getInstance().setGroupInfo(userOperateApplyAns.group_info);
									}
								}

								intent.putExtra("apply_info", userOperateApplyAns.new_friends_apply_notice);
								// The notice is written to the database and attached to the intent
								// on every successful answer.
								UserDbManager.getInstant().updateApplyInfo(userOperateApplyAns.new_friends_apply_notice);
							}
							postIntentEvent(intent);
						} catch (Exception e) {
							Log.e("operationApplyInfo error " + e.toString());
						}
					}
				});
	}

	//获取单个加群或添加好友语
	public void getApplyInfo(final int applyId){
		UserQueryApplyStateReq userQueryApplyStateReq = new UserQueryApplyStateReq.Builder()
				.apply_id(applyId)
				.build();
		sendMsg(new ProtoBufPacket(1063, userQueryApplyStateReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
						Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.get.apply.info",
								errorCode, "");
						postIntentEvent(intent);
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							UserQueryApplyStateAns userQueryApplyStateAns = UserQueryApplyStateAns.ADAPTER.decode(data);
							Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.get.apply.info",
									userQueryApplyStateAns.result_code, userQueryApplyStateAns.result_string);
							intent.putExtra("apply_id", applyId);
							if (CommonUtil.equal(userQueryApplyStateAns.result_code, 0)){

								intent.putExtra("apply_info", userQueryApplyStateAns.new_friends_apply_notice);
								UserDbManager.getInstant().updateApplyInfo(userQueryApplyStateAns.new_friends_apply_notice);
							}
							postIntentEvent(intent);
						} catch (Exception e) {
							Log.e("getApplyInfo error " + e.toString());
						}
					}
				});
	}


	//获取未处理新朋友请求数量
	public void initApplyNotDealNum(){

		String serverKey = String.valueOf(3);
		String clientKey = String.valueOf(1060);
		// Key "310600" for pushes of the unhandled application count, built like the other receive
		// keys.
		serverKey = serverKey + clientKey + String.valueOf(0);
		PacketSendCallback callback = new PacketSendCallback() {

			@Override
			public void errorCallback(int errorCode) {
			}

			@Override
			public void callback(byte[] packetContent) {
				try {
					byte[] data = ProtoBufPacket
							.getProtoBufInputByte(packetContent);

					ServerSendApplyNotDealWithNum serverSendApplyNotDealWithNum = ServerSendApplyNotDealWithNum.ADAPTER.decode(data);
					// Each push stores the count and then loads the application list with type 3.
					UserCache.getInstance().setApplyNotDealCount(serverSendApplyNotDealWithNum.not_deal_with_num);
					getApplyList(3);
				} catch (Exception e) {
					Log.e("getFileUploadToken error " + e.toString());
				}
			}
		};
		if (service != null){
			service.setReceiveCallback(serverKey, callback);
		}
	}

	//获取加群或添加好友申请列表
	public void getApplyList(final int apply_type){
		// Loads applications of one type; apply_type is echoed on the intent and each returned
		// notice is saved to the database.
		UserGetApplyInfoReq userGetApplyInfoReq = new UserGetApplyInfoReq.Builder()
				.apply_type(apply_type)
				.build();
		sendMsg(new ProtoBufPacket(1065, userGetApplyInfoReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
						Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.get.apply.list",
								errorCode, "");
						postIntentEvent(intent);
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							UserGetApplyInfoAns userGetApplyInfoAns = UserGetApplyInfoAns.ADAPTER.decode(data);
							Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.get.apply.list",
									userGetApplyInfoAns.result_code, userGetApplyInfoAns.result_string);
							intent.putExtra("apply_type", apply_type);
							if (CommonUtil.equal(userGetApplyInfoAns.result_code, 0)){
								int newFriendCount = 0;
								if (userGetApplyInfoAns.new_friends_apply_notice != null){
									for (NewFriendsApplyNotice newFriendsApplyNotice : userGetApplyInfoAns.new_friends_apply_notice){
										// Type 2 counts notices still in apply_state 1. Example:
										// states [1, 2, 1] give 2, which is stored as the group
										// application count.
										if (apply_type == 2){
											if (CommonUtil.equal(newFriendsApplyNotice.apply_state, 1)){
												newFriendCount ++;
											}
										}else if (apply_type == 3){
											RecentContact recentContact = new RecentContact();
											recentContact.setContactId(newFriendsApplyNotice.uid);
											recentContact.setRecentContactType(1);
											MessageCache.getInstant().removeRecentContact(recentContact);
											if (UserCache.getInstance().getSessionId() == newFriendsApplyNotice.uid){
												Intent tickOutIntent = new Intent("com.telvivio.swapshop.action.tickout.group");
												postIntentEvent(tickOutIntent);
											}
										}
										UserDbManager.getInstant().updateApplyInfo(newFriendsApplyNotice);
									}
									// The count is stored only when the answer has a notice list;
									// a missing list leaves the stored count unchanged.
									UserCache.getInstance().setCroupApplyCount(newFriendCount);
								}
							}
							postIntentEvent(intent);
						} catch (Exception e) {
							Log.e("getApplyList error " + e.toString());
						}
					}
				});
	}

	//获取更新信息
	public void checkUpdate(){
		// Checks for an app update; the whole answer is stored in UserCache whatever the result
		// code, before the intent is posted.
		SWGetAppUpdateInfoReq swGetAppUpdateInfoReq = new SWGetAppUpdateInfoReq.Builder()
				.build();
		sendMsg(new ProtoBufPacket(1057, swGetAppUpdateInfoReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
						Intent intent = buildResultIntent("com.telvivio.swapshop.action.check.update",
								errorCode, "");
						postIntentEvent(intent);
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							SWGetAppUpdateInfoAns swGetAppUpdateInfoAns = SWGetAppUpdateInfoAns.ADAPTER.decode(data);
							Intent intent = buildResultIntent("com.telvivio.swapshop.action.check.update",
									swGetAppUpdateInfoAns.result_code, swGetAppUpdateInfoAns.result_string);
							UserCache.getInstance().setUpdateInfo(swGetAppUpdateInfoAns);

							postIntentEvent(intent);
						} catch (Exception e) {
							Log.e("checkUpdate error " + e.toString());
						}
					}
				});
	}

	/**
	 * Forwards messages by id with their target contents; only the result is posted.
	 */
	public void forwardMsgInfo(int forward_type, List<Long> forward_msg, List<UserForwardContent> forward_content){
		UserForwardMsgInfoReq userForwardMsgInfoReq = new UserForwardMsgInfoReq.Builder()
				.forward_type(forward_type)
				.forward_msg_ids(forward_msg)
				.forward_msg(forward_content)
				.build();
		sendMsg(new ProtoBufPacket(2055, userForwardMsgInfoReq),
				new PacketSendCallback() {

					@Override
					public void errorCallback(int errorCode) {
						Intent intent = buildResultIntent("com.telvivio.swapshop.action.forward.msg.info",
								errorCode, "");
						postIntentEvent(intent);
					}

					@Override
					public void callback(byte[] packetContent) {
						try {
							byte[] data = ProtoBufPacket
									.getProtoBufInputByte(packetContent);
							UserForwardMsgInfoAns userForwardMsgInfoAns = UserForwardMsgInfoAns.ADAPTER.decode(data);
							Intent intent = buildResultIntent("com.telvivio.swapshop.action.forward.msg.info",
									userForwardMsgInfoAns.result_code, userForwardMsgInfoAns.result_string);
							postIntentEvent(intent);
						} catch (Exception e) {
							Log.e("forwardMsgInfo error:" + e.toString());
						}

					}
				});
	}




    /**
     * Asks for the customer service uid; the answer object goes to the listener, and a decode
     * failure only logs, so in that case the listener is not called.
     */
    public  void getOnlineCustomer(final SendPacketCallBack listener )
    {
        ClientGetCustomerServicerUidReq req = new ClientGetCustomerServicerUidReq.Builder().build();
        sendMsg(new ProtoBufPacket(1067,req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                if (listener != null)
                {
                    listener.callBack(errorCode,"",null);
                }
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    ClientGetCustomerServicerUidAns ans = ClientGetCustomerServicerUidAns.ADAPTER.decode(result);
                    if (listener != null)
                    {
                        listener.callBack(ans.result_code,ans.result_string,ans);
                    }
                } catch (Exception e) {
                    Log.e("queryPayResult " + e.toString());
                }
            }
        });

    }
    /**
     * Searches a chat's history for keyWord, paging from msgIdMin; results use the more_message
     * key like getMoreMsg.
     */
    public void searchMessage( int objectId, int isGroupMsg , String keyWord,long msgIdMin)
    {
        UserSearchHistoryMsgReq req = new UserSearchHistoryMsgReq.Builder().
                is_group_msg(isGroupMsg).
                object_id(objectId).
                key_word(keyWord).
                msg_id_min(msgIdMin).
                build();
        sendMsg(new ProtoBufPacket(2063, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.search.message", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserSearchHistoryMsgAns ans = UserSearchHistoryMsgAns.ADAPTER.decode(result);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.search.message", ans.result_code, ans.result_string);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        intent.putExtra("more_message", new ArrayList(ans.msg_infos));
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getMoreMsg " + e.toString());
                }
            }
        });
    }

    /**
     * Loads older or newer messages of one chat from msgIdMin in the given direction.
     */
    public void getMoreMsg(int objectId, int isGroupMsg, long msgIdMin, int msgDirection) {
        UserGetMoreMsgInfoReq req = new UserGetMoreMsgInfoReq.Builder()
                .is_group_msg(isGroupMsg)
                .object_id(objectId)
                .msg_id_min(msgIdMin)
                .msg_direction(msgDirection).build();
        sendMsg(new ProtoBufPacket(2057, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.more.message", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserGetMoreMsgInfoAns ans = UserGetMoreMsgInfoAns.ADAPTER.decode(result);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.more.message", ans.result_code, ans.result_string);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        intent.putExtra("more_message", new ArrayList(ans.msg_infos));
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getMoreMsg " + e.toString());
                }
            }
        });
    }

    /**
     * Loads the file messages of one chat, paging from msgIdMin.
     */
    public void getFileMsg(int objectId, int isGroupMsg, long msgIdMin) {
        UserGetFileListInfoReq req = new UserGetFileListInfoReq.Builder()
                .is_group_msg(isGroupMsg)
                .object_id(objectId)
                .msg_id_min(msgIdMin).build();
        sendMsg(new ProtoBufPacket(2059, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.file.message", errorCode, "");
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UserGetFileListInfoAns ans = UserGetFileListInfoAns.ADAPTER.decode(result);
                    Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.file.message", ans.result_code, ans.result_string);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        intent.putExtra("more_message", new ArrayList(ans.msg_infos));
                    }
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getFileMsg " + e.toString());
                }
            }
        });
    }

    /**
     * Sets or lifts a member's talk ban in a group; the answer is handled like a group info
     * answer.
     */
    public void setForbidden(final int groupId, int userId, int is_forbidden, long forbiddenSecondTime) {
        GroupForbiddenTalkingSetReq.Builder builder = new GroupForbiddenTalkingSetReq.Builder()
                .group_id(groupId)
                .user_id(userId)
                .is_forbidden_talking(is_forbidden);
        // The ban length is sent only when banning (is_forbidden 1); lifting a ban leaves the
        // field unset.
        if (is_forbidden == 1) {
            builder.forbidden_talking_second_time(forbiddenSecondTime);
        }
        GroupForbiddenTalkingSetReq req = builder.build();
        sendPacketBytes(new ProtoBufPacket(1111, UserCache.getInstance().getLoginUserId(), req).getBytes(), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                // Posts the get.group.info action with operation_id, so screens listening for
                // group info updates also receive ban results.
                Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                intent.putExtra("result_code", errorCode);
                intent.putExtra("operation_id", groupId);
                UserCache.getInstance().removeGetGroupId(groupId);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    GroupForbiddenTalkingSetAns ans = GroupForbiddenTalkingSetAns.ADAPTER.decode(result);
                    GroupInfo groupInfo = ans.group_info;
                    int resultCode = ans.result_code;
                    if (resultCode == 0) {
                        // On success the group from the answer replaces the cached group; on
                        // failure the id is cleared with removeGetGroupId.
                        UserCache.getInstance().setGroupInfo(groupInfo);
                    } else {
                        UserCache.getInstance().removeGetGroupId(groupId);
                    }
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.group.info");
                    intent.putExtra("result_code", resultCode);
                    intent.putExtra("result_string", ans.result_string);
                    intent.putExtra("operation_id", groupId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("setForbidden " + e.toString());
                }
            }
        });
    }

    /**
     * Uploads the session key of an encrypted conversation; the outcome is only logged.
     */
    public void uploadSessionKey(long conv_id, String sessionKey) {
        UploadSessionKeyReq req = new UploadSessionKeyReq.Builder()
                .conv_id(conv_id)
                .session_key(sessionKey)
                .build();
        sendMsg(new ProtoBufPacket(1126, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Log.e("uploadSessionKey", "上传加密对话的 session key 失败");
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    UploadSessionKeyAns ans = UploadSessionKeyAns.ADAPTER.decode(result);
                    if (CommonUtil.equal(ans.result_code, 0)) {
                        Log.e("uploadSessionKey", "上传加密对话的 session key 成功");
                    } else {
                        Log.e("uploadSessionKey", "上传加密对话的 session key 失败, error code: " + ans.result_code + ", error string: " + ans.result_string);
                    }
                } catch (Exception e) {
                    Log.e("uploadSessionKey", "上传加密对话的 session key 失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Pages the user's own timeline from minTimelineId; isRefresh is echoed so the list knows
     * whether to replace or append.
     */
    public void getPageCircles(long minTimelineId, final boolean isRefresh) {
        GetMyTimelineInfoReq req = new GetMyTimelineInfoReq.Builder()
                .min_timeline_id(minTimelineId)
                .build();
        sendMsg(new ProtoBufPacket(4003, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.my.page.circles");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    GetMyTimelineInfoAns ans = GetMyTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.my.page.circles");
                    intent.putExtra("result_code", ans.result_code);
                    // The whole decoded answer goes on the intent, whatever the result code.
                    intent.putExtra("get_page_circle_ans", ans);
                    intent.putExtra("circle_page_is_refresh", isRefresh);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Deletes a timeline post; circle_id carries the requested id for the listener.
     */
    public void deleteCircle(final long timelineId) {
        DeleteTimelineInfoReq req = new DeleteTimelineInfoReq.Builder()
                .timeline_id(timelineId)
                .build();
        sendMsg(new ProtoBufPacket(4007, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.delete.page.circle");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    DeleteTimelineInfoAns ans = DeleteTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.delete.page.circle");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("result_string", ans.result_string);
                    intent.putExtra("circle_id", timelineId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Sets the like state of a post and passes the whole answer back.
     */
    public void setTimelineLike(long timelineId, int likeState) {
        TimelinelikeReq req = new TimelinelikeReq.Builder()
                .timeline_id(timelineId)
                .like_state(likeState)
                .build();
        sendMsg(new ProtoBufPacket(4009, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.set.timeline.like");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    TimelinelikeAns ans = TimelinelikeAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.set.timeline.like");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("set_timeline_like_ans", ans);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Sends a comment or a reply on a post; the comment and reply ids are added only when
     * positive.
     */
    public void sendCircleComment(long timelineId, long commentId, long commentReplyId, final String commentContent) {
        TimelineCommentReq req = new TimelineCommentReq.Builder()
                .timeline_id(timelineId)
                .comment_content(commentContent)
                .build();
        // Each optional id is added through newBuilder on the built request. Example: commentId 0
        // and commentReplyId 55 send only comment_reply_id 55.
        if (commentId > 0) {
            req = req.newBuilder().comment_id(commentId).build();
        }
        if (commentReplyId > 0) {
            req = req.newBuilder().comment_reply_id(commentReplyId).build();
        }
        sendMsg(new ProtoBufPacket(4011, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.comment");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    TimelineCommentAns ans = TimelineCommentAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.comment");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("timeline_comment_ans", ans);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Deletes a comment, or a reply when commentReplyId is positive; all three ids are echoed on
     * the intent.
     */
    public void deleteTimelineComment(final long timelineId, final long commentId, final long commentReplyId) {
        DeleteTimelineCommentReq req = new DeleteTimelineCommentReq.Builder()
                .timeline_id(timelineId)
                .comment_id(commentId)
                .build();
        if (commentReplyId > 0) {
            req = req.newBuilder().comment_reply_id(commentReplyId).build();
        }
        sendMsg(new ProtoBufPacket(4013, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.delete.timeline.comment");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    DeleteTimelineCommentAns ans = DeleteTimelineCommentAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.delete.timeline.comment");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("result_string", ans.result_string);
                    intent.putExtra("circle_id", timelineId);
                    intent.putExtra("circle_comment_id", commentId);
                    intent.putExtra("circle_comment_reply_id", commentReplyId);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Pages a friend's timeline; it shares the get_page_circle_ans and circle_page_is_refresh keys
     * with getPageCircles but uses its own action.
     */
    public void getUserPageCircles(final int friendUid, final long minTimelineId, final boolean isRefresh) {
        GetTimelineInfoReq req = new GetTimelineInfoReq.Builder()
                .friend_uid(friendUid)
                .min_timeline_id(minTimelineId)
                .build();
        sendMsg(new ProtoBufPacket(4005, req), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.get.page.circles");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    GetTimelineInfoAns ans = GetTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.get.page.circles");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("get_page_circle_ans", ans);
                    intent.putExtra("circle_page_is_refresh", isRefresh);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }

    /**
     * Publishes a post after its images are uploaded; empty text is left out of the request.
     */
    public void publishCircleAfterUpload(String text, ImageInfo[] imageList) {
        PushTimelineInfoReq.Builder builder = new PushTimelineInfoReq.Builder();
        if (!TextUtils.isEmpty(text))
            builder.text_msg(text);
        if (imageList != null && imageList.length > 0) {
            ArrayList<com.telvivio.aoelailiao.protobuf.ImageInfo> imgList = new ArrayList<>();
            for (ImageInfo img : imageList) {
                // Each local ImageInfo becomes a protobuf ImageInfo with its path as img_url plus
                // its width and height.
                com.telvivio.aoelailiao.protobuf.ImageInfo imageInfo = new com.telvivio.aoelailiao.protobuf.ImageInfo.Builder()
                        .img_url(img.path)
                        .width(img.width)
                        .height(img.height)
                        .build();
                imgList.add(imageInfo);
            }
            builder.img_message(imgList);
        }

        sendMsg(new ProtoBufPacket(4001, builder.build()), new PacketSendCallback() {
            @Override
            public void errorCallback(int errorCode) {
                Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.info");
                intent.putExtra("result_code", errorCode);
                postIntentEvent(intent);
            }

            @Override
            public void callback(byte[] packetData) {
                try {
                    byte[] result = ProtoBufPacket.getProtoBufInputByte(packetData);
                    PushTimelineInfoAns ans = PushTimelineInfoAns.ADAPTER.decode(result);
                    Intent intent = new Intent("com.telvivio.swapshop.action.send.timeline.info");
                    intent.putExtra("result_code", ans.result_code);
                    intent.putExtra("get_page_circle_ans", ans);
                    postIntentEvent(intent);
                } catch (Exception e) {
                    Log.e("getPageCircles", "获取朋友圈失败, " + e.toString());
                }
            }
        });
    }



    // Sends group, label, app and user status requests to the server and broadcasts their
    // results as intents; also parses incoming pushed messages in a background task.

	private static final String INTENT_MODIFY_USER_LABELS = "com.telvivio.swapshop.action.modify.user.labels";
	/**
	 * Action names for the label, group and Alipay requests below; each is used for both the error
	 * and the success intent of its method.
	 */
	private static final String INTENT_DELETE_USER_LABELS = "com.telvivio.swapshop.action.delete.user.label";
	private static final String INTENT_CREATE_USER_LABELS = "com.telvivio.swapshop.action.create.user.label";
	private static final String INTENT_CHANGE_FRIEND_LABEL = "com.telvivio.swapshop.action.change.friend.label";

	private static final String INTENT_QUERY_GROUP_OUT_USER = "com.telvivio.swapshop.action.query.group.out.user";

	private static final String INTENT_QUERY_GROUP_ACTIVE_INFO = "com.telvivio.swapshop.action.query.group.active.info";
	private static final String INTENT_OPERATE_GROUP_SHARE_APP = "com.telvivio.swapshop.action.operate.group.share.app";
	private static final String INTENT_GET_GROUP_APP_LIST = "com.telvivio.swapshop.action.get.group.app.list";
	private static final String INTENT_ADD_USER_ALIPAY_INFO = "com.telvivio.swapshop.action.add.user.alipay.info";

	/**
	 * 发送自己的状态给服务器
	 * 
	 * @param from_id
	 * @param to_id
	 * @param type
	 * @param write_state
	 */
	public void writeStateNotifyToServser(final int from_id, final int to_id, final int type, final int write_state) {
		// Sends the typing state of from_id toward to_id; the outcome is only logged and nothing
		// is posted.
		UserWriteState user_write_state = new UserWriteState.Builder()
		.from_id(from_id)
		.to_id(to_id)
		.type(type)
		.write_state(write_state).build();

		WriteStateNotifyToServserReq notifyToServserReq = new WriteStateNotifyToServserReq.Builder().user_write_state(
				user_write_state).build();
		ProtoBufPacket packet = new ProtoBufPacket(2123, notifyToServserReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Log.d("writeStateNotifyToServser->超时");
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);

					WriteStateNotifyToServserAns writeStateNotifyToServserAns = WriteStateNotifyToServserAns.ADAPTER
							.decode(body);
					int result_code = writeStateNotifyToServserAns.result_code.intValue();
					if (result_code == 0) {
						Log.d("writeStateNotifyToServser->fromId:" + from_id + ", toId:" + to_id + ", state:"
								+ write_state + ", 成功");
					} else {
						Log.d("writeStateNotifyToServser->fromId:" + from_id + ", toId:" + to_id + ", state:"
								+ write_state + ", 失败");
					}
				} catch (Exception e) {
					Log.e("getPageCircles", "writeStateNotifyToServser->异常, " + e.toString());
				}
			}
		});

	};

	/**
	 * Asks for a user's online state; isCreateEncrypt is echoed on both paths so the listener
	 * knows whether an encrypted chat is being set up.
	 */
	public void userOnlineStateNotify(int uid, final boolean isCreateEncrypt) {
		UserInfo user_info = new UserInfo.Builder().uid(uid).build();
		UserOnlineStateNotifyReq onlineStateNotifyReq = new UserOnlineStateNotifyReq.Builder().user_online_state(
				user_info).build();
		ProtoBufPacket packet = new ProtoBufPacket(2127,
				onlineStateNotifyReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent("com.telvivio.swapshop.action.user.online.state");
				intent.putExtra("result_code", errCode);
				intent.putExtra("user_state_is_create_encrypt", isCreateEncrypt);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					UserOnlineStateNotifyAns userOnlineStateNotifyAns = UserOnlineStateNotifyAns.ADAPTER

					.decode(body);

					Intent intent = new Intent("com.telvivio.swapshop.action.user.online.state");
					intent.putExtra("result_code", userOnlineStateNotifyAns.result_code);
					intent.putExtra("user_info", userOnlineStateNotifyAns.user_online_state);
					intent.putExtra("user_state_is_create_encrypt", isCreateEncrypt);
					postIntentEvent(intent);

				} catch (Exception e) {
					Log.e("userOnlineStateNotify->异常, " + e.toString());
				}
			}
		});
	}

	/**
	 * 获取群通知
	 * 
	 * @param groupId
	 */
	public void getGroupNoticeInfo(final int groupId) {
		// Loads a group's notice; group_id is echoed on both paths and the notice is attached on
		// success.
		GetGroupNoticeInfoReq getGroupNoticeInfoReq = new GetGroupNoticeInfoReq.Builder().group_id(groupId).build();
		ProtoBufPacket packet = new ProtoBufPacket(2119, getGroupNoticeInfoReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.group.notice.info", errCode, "");
				intent.putExtra("group_id", groupId);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					GetGroupNoticeInfoAns getGroupNoticeInfoAns = GetGroupNoticeInfoAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.group.notice.info",
							getGroupNoticeInfoAns.result_code, getGroupNoticeInfoAns.result_string);
					intent.putExtra("group_id", groupId);
					if (CommonUtil.equal(getGroupNoticeInfoAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("group_notice_info", getGroupNoticeInfoAns.group_notice_info);
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("getGroupNoticeInfo error :" + e.toString());
				}
			}
		});
	}

	/**
	 * 清空某个uid的消息记录
	 * 
	 * @param fromUid
	 */
	public void clearMsgHistory(final long fromUid) {
		// Clears the message history with one user on the server and posts the result.
		ClientCleanMsgReq cleanMsgReq = new ClientCleanMsgReq.Builder().to_uid(fromUid).build();
		ProtoBufPacket packet = new ProtoBufPacket(2135, cleanMsgReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent("com.telvivio.swapshop.action.clear.message.history");
				intent.putExtra("result_code", errCode);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					ClientCleanMsgAns cleanMsgAns = ClientCleanMsgAns.ADAPTER.decode(body);
					Intent intent = new Intent("com.telvivio.swapshop.action.clear.message.history");
					intent.putExtra("result_code", cleanMsgAns.result_code);
					intent.putExtra("result_string", cleanMsgAns.result_string);
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("clearMsgHistory " + e.toString());
				}
			}
		});
	}

	/**
	 * 获取用户标签
	 */
	public void getUserLabels() {
		// Loads the user's labels and attaches them as a list on success.
		ClientGetLabelReq getLabelReq = new ClientGetLabelReq.Builder().build();
		ProtoBufPacket packet = new ProtoBufPacket(3309, getLabelReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent("com.telvivio.swapshop.action.get.user.labels");
				intent.putExtra("result_code", errCode);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					ClientGetLabelAns getLabelAns = ClientGetLabelAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent("com.telvivio.swapshop.action.get.user.labels", getLabelAns.result_code,
							getLabelAns.result_string);
					if (CommonUtil.equal(getLabelAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("get_user_labels", new ArrayList<>(getLabelAns.label_user_info));
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("getUserLabels " + e.toString());
				}
			}
		});
	}

	/**
	 * 修改用户标签
	 * 
	 * @param labelId
	 * @param userId
	 * @param labelContent
	 */
	public void modifyUserLabels(final int labelId, final List<Integer> userId, final String labelContent) {
		// Edits a label's text and its member uids.
		ClientEditLabelReq editLabelReq = new ClientEditLabelReq.Builder().label_id(labelId).uid(userId)
				.label_content(labelContent).build();
		ProtoBufPacket packet = new ProtoBufPacket(3307, editLabelReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent(INTENT_MODIFY_USER_LABELS);
				intent.putExtra("result_code", errCode);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					ClientEditLabelAns clientEditLabelAns = ClientEditLabelAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent(INTENT_MODIFY_USER_LABELS, clientEditLabelAns.result_code,
							clientEditLabelAns.result_string);
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("modifyUserLabels " + e.toString());
				}
			}
		});
	}

	/**
	 * 删除用户标签
	 * 
	 * @param labelId
	 * @param uid
	 */
	public void deleteUserLabels(final int labelId, final int uid) {
		// Deletes a label for a uid; on success the deleted labelId is attached so the list can
		// drop it.
		ClientDeleteLabelReq deleteLabelReq = new ClientDeleteLabelReq.Builder().label_id(labelId).uid(uid).build();
		ProtoBufPacket packet = new ProtoBufPacket(3305, deleteLabelReq);
		sendMsg(packet, new PacketSendCallback() {
			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent(INTENT_DELETE_USER_LABELS);
				intent.putExtra("result_code", errCode);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					ClientDeleteLabelAns clientDeleteLabelAns = ClientDeleteLabelAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent(INTENT_DELETE_USER_LABELS, clientDeleteLabelAns.result_code,
							clientDeleteLabelAns.result_string);
					if (CommonUtil.equal(clientDeleteLabelAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("user_label_id", labelId);
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("modifyUserLabels " + e.toString());
				}
			}
		});
	}

	/**
	 * 创建用户标签
	 * 
	 * @param uid
	 * @param labelContent
	 */
	public void createUserLabels(final List<Integer> uid, final String labelContent) {
		// Creates a label with its uids and text.
		ClientCreateLabelReq createLabelReq = new ClientCreateLabelReq.Builder().uid(uid).label_content(labelContent)
				.build();
		ProtoBufPacket packet = new ProtoBufPacket(3301, createLabelReq);
		sendMsg(packet, new PacketSendCallback() {
			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent(INTENT_CREATE_USER_LABELS);
				intent.putExtra("result_code", errCode);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					ClientCreateLabelAns clientCreateLabelAns = ClientCreateLabelAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent(INTENT_CREATE_USER_LABELS, clientCreateLabelAns.result_code,
							clientCreateLabelAns.result_string);
					postIntentEvent(intent);

				} catch (Exception e) {
					Log.e("modifyUserLabels " + e.toString());
				}
			}
		});
	}

	/**
	 * Replaces the labels of one uid with labelInfos.
	 */
	public void SetUserLabels(final int uid, final List<LabelInfo> labelInfos) {
		ClientUpdateLabelReq updateLabelReq = new ClientUpdateLabelReq.Builder().uid(uid).label_info(labelInfos)
				.build();
		ProtoBufPacket packet = new ProtoBufPacket(3303, updateLabelReq);
		sendMsg(packet, new PacketSendCallback() {
			@Override
			public void errorCallback(int errCode) {
				Intent intent = new Intent(INTENT_CHANGE_FRIEND_LABEL);
				intent.putExtra("result_code", errCode);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					ClientUpdateLabelAns clientUpdateLabelAns = ClientUpdateLabelAns.ADAPTER.decode(body);
					Intent intent = new Intent(INTENT_CHANGE_FRIEND_LABEL);
					intent.putExtra("result_code", clientUpdateLabelAns.result_code);
					intent.putExtra("result_string", clientUpdateLabelAns.result_string);
					postIntentEvent(intent);

				} catch (Exception e) {
					Log.e("modifyUserLabels " + e.toString());
				}
			}
		});
	}

	/** 查看离群用户信息 */
	public void queryGroupOutUserInfo(int groupUid, final int outType, int lateUid, final boolean refreshState) {
		// Pages users who left a group, starting after lateUid; outType is echoed on both paths
		// and refreshState only on success.
		QueryGroupOutUserInfoReq queryGroupOutUserInfoReq = new QueryGroupOutUserInfoReq.Builder().group_uid(groupUid)
				.out_type(outType).late_uid(lateUid).build();
		ProtoBufPacket packet = new ProtoBufPacket(1163,
				queryGroupOutUserInfoReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = buildResultIntent(INTENT_QUERY_GROUP_OUT_USER, errCode, "");
				intent.putExtra("group_out_type", outType);
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					QueryGroupOutUserInfoAns queryGroupInactiveInfoAns = QueryGroupOutUserInfoAns.ADAPTER
							.decode(body);
					Intent intent = buildResultIntent(INTENT_QUERY_GROUP_OUT_USER,
							queryGroupInactiveInfoAns.result_code, queryGroupInactiveInfoAns.result_string);
					intent.putExtra("group_out_type", outType);
					if (CommonUtil.equal(queryGroupInactiveInfoAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("query_group_inactive_info",
								new ArrayList<>(queryGroupInactiveInfoAns.group_member_user_info));
						intent.putExtra("refresh_state", refreshState);
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("getFunction " + e.toString());
				}
			}
		});
	}


	/** 查看群活跃信息 */
	public void queryGroupActiveUserInfo(int groupUid, int activeType, int lateUid,
			final boolean refreshState) {
		// Pages a group's active users with the total count; refreshState is echoed on success.
		QueryGroupActiveUserInfoReq queryGroupActiveUserInfoReq = new QueryGroupActiveUserInfoReq.Builder()
				.group_uid(groupUid).active_type(activeType).late_uid(lateUid).build();
		ProtoBufPacket packet = new ProtoBufPacket(1161,
				queryGroupActiveUserInfoReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = buildResultIntent(INTENT_QUERY_GROUP_ACTIVE_INFO, errCode, "");
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					QueryGroupActiveUserInfoAns queryGroupInactiveInfoAns = QueryGroupActiveUserInfoAns.ADAPTER
							.decode(body);
					Intent intent = buildResultIntent(INTENT_QUERY_GROUP_ACTIVE_INFO,
							queryGroupInactiveInfoAns.result_code, queryGroupInactiveInfoAns.result_string);
					if (CommonUtil.equal(queryGroupInactiveInfoAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("query_group_inactive_info",
								new ArrayList<>(queryGroupInactiveInfoAns.group_member_user_info));
						intent.putExtra("query_group_inactive_count",
								queryGroupInactiveInfoAns.total_count);
						intent.putExtra("refresh_state", refreshState);
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("getFunction " + e.toString());
				}
			}
		});
	}

	/** 群分享APP操作 */
	public void operationGroupShareApp(long groupId, long groupAppId, int appBindState) {
		// Binds or unbinds an app for a group and returns the share info on success.
		OperationAppBindReq operationAppBindReq = new OperationAppBindReq.Builder().group_id(groupId)
				.app_id(groupAppId).app_bind_state(appBindState).build();
		ProtoBufPacket packet = new ProtoBufPacket(1171, operationAppBindReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = buildResultIntent(INTENT_OPERATE_GROUP_SHARE_APP, errCode, "");
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					OperationAppBindAns operationAppBindAns = OperationAppBindAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent(INTENT_OPERATE_GROUP_SHARE_APP,
							operationAppBindAns.result_code, operationAppBindAns.result_string);
					if (CommonUtil.equal(operationAppBindAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("group_share_app", operationAppBindAns.group_share_app_info);
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("getFunction " + e.toString());
				}
			}
		});

	}

	/** 获取群应用列表 */
	public void getGroupAppList(long groupId, int appBindState, long appListMinId) {
		// Pages a group's apps from appListMinId for the given bind state.
		GetGroupAppListReq getGroupAppListReq = new GetGroupAppListReq.Builder().group_id(groupId)
				.app_bind_state(appBindState).app_list_min_id(appListMinId).build();
		ProtoBufPacket packet = new ProtoBufPacket(1169, getGroupAppListReq);
		sendMsg(packet, new PacketSendCallback() {
			@Override
			public void errorCallback(int errCode) {
				Intent intent = buildResultIntent(INTENT_GET_GROUP_APP_LIST, errCode, "");
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					GetGroupAppListAns getGroupAppListAns = GetGroupAppListAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent(INTENT_GET_GROUP_APP_LIST, getGroupAppListAns.result_code,
							getGroupAppListAns.result_string);
					if (CommonUtil.equal(getGroupAppListAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("group_app_list",
								new ArrayList<>(getGroupAppListAns.group_share_app_info));
					}
					postIntentEvent(intent);
				} catch (Exception e) {
					Log.e("getFunction " + e.toString());
				}
			}
		});
	}




	/**
	 * Background task that decodes a pushed message body and hands msg_infos straight to
	 * handleReceivedMessages. Unlike receiveMessageByProto, it does not drop dissolved-group
	 * notices or decrypt messages first.
	 */
	public class AsyncReceiveByProtoTask extends AsyncTask<byte[], Integer, Integer> {
		@Override
		protected Integer doInBackground(byte[]... datas) {
			try {
				new ProtoBufPacket();
				byte[] body = ProtoBufPacket.getProtoBufInputByte(datas[0]);
				ServerSendMsgToClientNotify serverSendMsgToClientNotify = ServerSendMsgToClientNotify.ADAPTER
						.decode(body);
				List<MsgInfo> msgInfos = serverSendMsgToClientNotify.msg_infos;
				handleReceivedMessages(msgInfos, false, 0);
			} catch (Exception e) {
				Log.e("recieve message by proto ,can deal it :" + e.toString());
			}
			return null;
		}
	}

	
	/** 添加支付宝信息URL */
	public void addUserAlipayInfo(AlipayCodeInfo alipayCodeInfo) {
		// Stores the user's Alipay code info on the server and returns the saved URL on success.
		AddUserAlipayInfoReq addUserAlipayInfoReq = new AddUserAlipayInfoReq.Builder().alipay_url(alipayCodeInfo)
				.build();
		ProtoBufPacket alipayPacket = new ProtoBufPacket(1167,
				addUserAlipayInfoReq);
		sendMsg(alipayPacket, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				Intent intent = buildResultIntent(INTENT_ADD_USER_ALIPAY_INFO, errCode, "");
				postIntentEvent(intent);
			}

			@Override
			public void callback(byte[] data) {
				try {
					byte[] body = ProtoBufPacket.getProtoBufInputByte(data);
					AddUserAlipayInfoAns addUserAlipayInfoAns = AddUserAlipayInfoAns.ADAPTER.decode(body);
					Intent intent = buildResultIntent(INTENT_ADD_USER_ALIPAY_INFO,
							addUserAlipayInfoAns.result_code, addUserAlipayInfoAns.result_string);
					if (CommonUtil.equal(addUserAlipayInfoAns.result_code, Integer.valueOf(0))) {
						intent.putExtra("ali_pay_code_url", addUserAlipayInfoAns.alipay_url);
					}
					postIntentEvent(intent);

				} catch (Exception e) {
					Log.e("getFunction " + e.toString());
				}
			}
		});
	}

}
