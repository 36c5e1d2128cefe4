package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.telvivio.aoelailiao.cache.LocalCache;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.ServerSendMsgToClientNotify;
import com.telvivio.aoelailiao.protobuf.SystemNotifyInfo;
import com.telvivio.aoelailiao.protobuf.UserDecodeConentAns;
import com.telvivio.aoelailiao.protobuf.UserDecodeConentReq;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipAns;
import com.telvivio.aoelailiao.protobuf.UserOperateFriendShipReq;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoAns;
import com.telvivio.aoelailiao.protobuf.UserOperateGroupInfoReq;
import com.telvivio.aoelailiao.provider.MsgTypeProviderManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.telvivio.swapshop.library.log.Log;
import com.tool.dhencrypt.EncryptConvCache;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoManager extends BaseManager
{
    /**
     * Asks the server to decode a string. The answer comes back only as a posted intent on the
     * decode-content action, never as a return value.
     */
    public void getDecodeContent(String encode_string)
    {
        final UserDecodeConentReq userDecodeConentReq = new UserDecodeConentReq.Builder().encode_string(encode_string).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1023, userDecodeConentReq);
        sendMsg(protoBufPacket, new PacketSendCallback()
        {
            @Override
            public void errorCallback(int errorState)
            {
                // On a send failure the intent carries the send error state and an empty result
                // string, and has no "decode_content" extra.
                Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.get.decode.content", errorState, "");
                postIntentEvent(resultIntent);
            }

            @Override
            public void callback(byte[] result)
            {
                // A decode failure is only logged. No intent is posted for it, so listeners get
                // nothing back in that case.
                try
                {
                    byte[] inputByte = ProtoBufPacket.getProtoBufInputByte(result);
                    UserDecodeConentAns userDecodeConentAns = UserDecodeConentAns.ADAPTER.decode(inputByte);
                    Intent resultIntent = buildResultIntent("com.telvivio.swapshop.action.get.decode.content", userDecodeConentAns.result_code, userDecodeConentAns.result_string);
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

    /**
     * Result intents on the friendship action always carry "operation_type", so listeners can tell
     * which operation the result belongs to.
     */
    public void operationFriendShip(final int operateType, final int type, final UserInfo userInfo)
    {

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
                    // Only a result code of 0 updates the cached friend info. The intent is posted
                    // for every result code.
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
     * Same as the overload above, except the request also carries apply_desc.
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


    /**
     * On success the cached group info is updated and the group is fetched again. A decode failure
     * is only logged.
     */
    public void operationGroup(final int operateType, final int type, final GroupInfo group_info)
    {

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
                        UserCache.getInstance().setGroupInfo(userOperateGroupInfoAns.group_info);
                        // When the answer has no group_info, the refetch uses the group id from
                        // the request. The "group_info" extra may then be null.
                        if (userOperateGroupInfoAns.group_info != null)
                        {
                            getGroupInfo(userOperateGroupInfoAns.group_info.group_id, true);
                        }
                        else
                        {
                            getGroupInfo(group_info.group_id, true);
                        }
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
        // This concatenates strings rather than adding numbers: "3" + "2004" + "0" gives the key
        // "320040".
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
                receiveMessageByProto(result);
            }
        };

        // With no service set, no receive callback is registered and pushed messages never reach
        // receiveMessageByProto.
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
                    // Decoding and decryption run on the thread pool. Any exception drops the
                    // whole batch after a log line.
                    ProtoBufPacket protoBufPacket = new ProtoBufPacket();
                    byte[] prootBufBytes = ProtoBufPacket.getProtoBufInputByte(data);
                    ServerSendMsgToClientNotify serverSendMsgToClientNotify = ServerSendMsgToClientNotify.ADAPTER.decode(prootBufBytes);

                    // The loop removes and replaces entries, so it works on its own copy rather
                    // than the decoded list.
                    List<MsgInfo> msgInfoList = new ArrayList<>(serverSendMsgToClientNotify.msg_infos);

                    for (int i = 0; i < msgInfoList.size(); i++)
                    {
                        MsgInfo msg = msgInfoList.get(i);
                        // Dissolved-group notices are taken out here, before
                        // handleReceivedMessages. They are therefore never stored, shown or acked.
                        if (dealGroupDissolvedMsg(msg))
                        {
                            msgInfoList.remove(i);
                            // Stepping back keeps the element that shifted into slot i from being
                            // skipped. For example, removing index 2 of 5 moves the old index 3 to
                            // 2, and the loop checks it next.
                            --i;
                        }
                        else if (CommonUtil.equal(msg.is_encrypt, 1))
                        {
                            // Encrypted messages are replaced by their decoded form, so everything
                            // after this point sees plain content.
                            MsgInfo decodeMsg = MsgTypeProviderManager.getInstance().getMessageProvider(msg).getDecodeMsgInfo(msg);
                            msgInfoList.set(i, decodeMsg);
                        }
                    }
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
        // The method is synchronized, so batches from different pool threads run one at a time.
        // The existence check and the save for one batch cannot interleave with another batch.
        List<Long> ackList = new ArrayList<>();
        long maxMsgId = 0;
        boolean needPlaySound = false;
        for (MsgInfo msg : msgInfoList)
        {
            // Messages skipped before the ack list is filled are not acked. This covers null
            // content, content type 0, already stored messages and filtered apply notices.
            if (msg.msg_content == null)
            {
                Log.e("receive an error message \uff0cno content msgId:" + msg.msg_id);
                continue;
            }
            if (CommonUtil.equal(msg.msg_content.msg_content_type, 0))
            {
                Log.e("receive an error message \uff0ccontent type error msgId:" + msg.msg_id);
                continue; // 目前不显示系统消息
            }
            if (UserDbManager.getInstant().isMessageExist(msg))
            {
                Log.e("receive msg has receive msgId:" + msg.msg_id);
                continue; // 避免服务器的重复发送
            }

            //过滤消息
            MsgContentInfo msgContentInfo = msg.msg_content;
            if (msgContentInfo.msg_content_type == 12)
            {
                NewFriendsApplyNotice notice = msgContentInfo.new_friends_apply_notice;
                // A content type 12 message is kept only when its notice exists and either lists
                // no admin_uids or includes the logged-in user. Otherwise it is dropped without an
                // ack.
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

            if (msg.msg_id > maxMsgId)
            {
                maxMsgId = msg.msg_id;
            }
            // The id is acked before the save. A message that addLoadMessage rejects below is
            // still acked.
            ackList.add(msg.msg_id);
            MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msg);

            // A false return means the message was not saved. Nothing else is done for it: no
            // cache entry, notification or broadcast.
            if (!UserDbManager.getInstant().addLoadMessage(messagesInfo))
            {
                Log.e("receive message has receive msgId:" + msg.msg_id);
                continue;
            }
            Log.i("receive msg save ok,msgId : " + msg.msg_id);

            if (CommonUtil.equal(msg.msg_content.msg_content_type, 7))
            {
                // In a one-to-one session every type 7 message sets the at-notify. In a group it
                // is set only when the logged-in user is in at_users.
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
                // The revoked message is removed from the cache by its id. The revoke message
                // itself still goes on to be cached and broadcast below.
                MessageCache.getInstant().removeMessageInfo(messagesInfo.getSessionId(),messagesInfo.getIsGroup(),msg.msg_content.revoke_info.revoke_msg_id);
                Intent intent = new Intent("com.telvivio.swapshop.action.receive.msg.revoke");
                intent.putExtra("session_id",messagesInfo.getSessionId());
                intent.putExtra("contact_type",messagesInfo.getIsGroup());
                intent.putExtra("msg_seq_num",msg.msg_content.revoke_info.revoke_msg_id);
                postIntentEvent(intent);
            }
            else if (CommonUtil.equal(msg.msg_content.msg_content_type, 24))
            {
                MessageCache.getInstant().clearMessageHistory(messagesInfo.getSessionId(),messagesInfo.getIsGroup(),msg.msg_content.clean_info.max_msg_id);
            }

            refreshGroupOnSystemNotify(msg);
            // 添加到缓存
            MessageCache.getInstant().addMessage(messagesInfo, false, true,false);
            // 下载文件
            if (messagesInfo.isFile())
            {
                httpGetFile(messagesInfo);
            }

            // A message counts as visible only if the app is in the foreground and the screen is
            // unlocked.
            boolean isForegroundScreenShow = CommonUtil.isRunningForeground(context) && !CommonUtil.isScreenLocked(context);

            //准备在本对话中显示....
            boolean isShowInSessionActivity = isForegroundScreenShow && messagesInfo.getSessionId() == UserCache.getInstance().getSessionId();

            //是否消息免打扰
            boolean isMessageMute = false;
            // Mute is looked up by sender id for one-to-one messages and by to_id for group
            // messages. An unknown user or group counts as not muted.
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

            // A notification is raised only when the message is neither muted nor in the open
            // session, and only then is the batch marked for a sound.
            if (!isMessageMute && !isShowInSessionActivity)
            {
                NotificationManager.getInstant().receiveMessage(messagesInfo, true);
                needPlaySound = true;
            }

            // Live pushes only. This clears the sound flag for the batch, but a later message in
            // the same batch can set it again. For example, the batch [poke, text] still plays the
            // sound, while [text, poke] does not.
            if(!isSyncCallBack && CommonUtil.equal(msg.msg_content.msg_content_type, 16)){
                CommonUtil.showPoke(context);
                needPlaySound = false;
            }


            // 是否转账信息进行通知
            if (CommonUtil.equal(msg.msg_content.msg_content_type, 13))
            {
                // The transfer detail is cached before the broadcast, so receivers of the transfer
                // intent read the updated entry.
                LocalCache.getInstance().updateTransferAccountsDetailInfo(msg.msg_content.user_wallet_transfer_accounts.transfer_detail_info);

                Intent intent = new Intent("com.telvivio.swapshop.action.update_transfer_detail_info");
                intent.putExtra("transfer_id", msg.msg_content.user_wallet_transfer_accounts.transfer_detail_info.transfer_id);
                postIntentEvent(intent);
            }


            //如果在对话界面，刷新对话界面。
            Intent intent = new Intent("com.telvivio.swapshop.action.msg.recv");
            // Sent for every saved message, including revoke and history-clear messages.
            intent.putExtra("session_id", messagesInfo.getSessionId());
            intent.putExtra("is_online_message", true);
            postIntentEvent(intent);

        }
        // One ack covers the whole batch, and it is sent even when the list is empty. The
        // recent-contact refresh and the sound also happen once per batch, after the loop.
        sendReceiveMessageAck(ackList);
        MessageCache.getInstant().updateRecentContact();
        if (needPlaySound)
        {
            CommonUtil.showMessageNotice(context);
        }
    }

    /**
     * Returns true only for show type 2, content type 6 messages whose other-user notice text
     * equals the fixed string. It then removes the group's recent contact (type 1, keyed by to_id)
     * and its conversation secret.
     */
    private boolean dealGroupDissolvedMsg(MsgInfo msg)
    {
        if (CommonUtil.equal(msg.msg_show_type, 2) && msg.msg_content != null && CommonUtil.equal(msg.msg_content.msg_content_type, 6))
        {
            SystemNotifyInfo system_notify_info = msg.msg_content.system_notify_info;

            if (system_notify_info != null && system_notify_info.other_user_notify_info != null && TextUtils.equals(system_notify_info.other_user_notify_info.msg_text, "\u8be5\u7fa4\u5df2\u89e3\u6563"))
            {
                RecentContact recentContact = new RecentContact();
                recentContact.setContactId(msg.to_id);
                recentContact.setRecentContactType(1);
                MessageCache.getInstant().removeRecentContact(recentContact);

                EncryptConvCache.getInstance().removeConvSecretByConvId(msg.to_id);// 删除密钥

                // The kick-out intent is posted only when the dissolved group is the session
                // currently open.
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
}
