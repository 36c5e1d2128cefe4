package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.util.SparseArray;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.task.HttpGetFileRunnable;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgAckToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgAckToServerReq;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgReceiveAckToServerAns;
import com.telvivio.aoelailiao.protobuf.ClientSendMsgReceiveAckToServerReq;
import com.telvivio.aoelailiao.protobuf.MsgContentInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.PrePayInfo;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeDetailInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetEnvelopeDetailInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetPayOrderInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGrantAliEnvelopeInfoReq;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeAns;
import com.telvivio.aoelailiao.protobuf.UserOpenEnvelopeReq;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultAns;
import com.telvivio.aoelailiao.protobuf.UserQueryPayResultReq;
import com.telvivio.aoelailiao.provider.MsgTypeProviderManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessageInfoManager extends BaseManager {

    /**
     * Handles one page of offline messages in order: parse and filter, store, update recent
     * contacts and session caches, refetch if needed, apply revokes, ack, then apply clean
     * records. It is synchronized so two pages are never merged into the caches at once.
     */
    private synchronized void processOfflineMessages(
            List<MsgInfo> offlineMessages, Long offlineMaxMsgId,
            Long minServerMsgId) {
        try {

            ArrayList<Long> msgIdToServerAck = new ArrayList<>();
            // Nothing is stored or acked when the batch is empty or either id is null or 0.
            // Returning here also avoids sending an empty ack.
            if (offlineMessages == null || offlineMessages.isEmpty() || offlineMaxMsgId == null || offlineMaxMsgId == 0l || minServerMsgId == null || minServerMsgId == 0l) {
                return;
            }

            Log.i("receive message offline all count :" + offlineMessages.size());
            boolean isAllRead = true;
            Long maxMsgId = Long.MAX_VALUE;
            SparseArray<RecentContact> contactsMap = new SparseArray<>();
            SparseArray<List<MessagesInfo>> sortedMsgInfoMap = new SparseArray<>();
            List<MessagesInfo> addRecentList = new ArrayList<>();
            List<MessagesInfo> addMsgInfoList = new ArrayList<>();

            Map<Integer, MessagesInfo> eliminateMap = new ConcurrentHashMap<>();
            // 1. 解析离线消息，消息放到addMsgInfoList
            for (MsgInfo msgInfo : offlineMessages) {

                // Show type 5 messages skip the content checks, group-dissolved handling and
                // decryption. Every other message needs a non-null content whose type is not 0.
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

                    if (CommonUtil.equal(msgInfo.is_group_msg, Integer.valueOf(1))
                            && CommonUtil.equal(msgInfo.is_encrypt, Integer.valueOf(1))) {
                        msgInfo = MsgTypeProviderManager.getInstance()
                                .getMessageProvider(msgInfo).getDecodeMsgInfo(msgInfo);
                    }
                }
                MsgContentInfo msgContentInfo = msgInfo.msg_content;

                MessagesInfo messagesInfo = ProtobufUtil.getMessagesFromProtoBuf(msgInfo);
                // 新的朋友请求只有管理员才显示
                if (msgContentInfo.msg_content_type.intValue() == 12) {
                    NewFriendsApplyNotice newFriendsApplyNotice = msgContentInfo.new_friends_apply_notice;
                    // The notice is kept when admin_uids is null or contains the login user. A
                    // null notice or an admin list without the user drops the message, so it never
                    // reaches addMessageInfos.
                    if (newFriendsApplyNotice != null
                            && (newFriendsApplyNotice.admin_uids == null || newFriendsApplyNotice.admin_uids
                            .contains(UserCache.getInstance()
                                    .getLoginUserId()))) {
                    } else {
                        continue;
                    }
                } else if (CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(24))) {
                    MessagesInfo eliMessagesInfo = eliminateMap.get(messagesInfo.getSessionId());
                    if (eliMessagesInfo == null) {
                        eliminateMap.put(messagesInfo.getSessionId(), messagesInfo);
                    } else {
                        long msgSeqNum = eliMessagesInfo.getMsgInfo().msg_content.clean_info.max_msg_id;
                        if (msgSeqNum > msgInfo.msg_content.clean_info.max_msg_id) {
                            eliminateMap.put(messagesInfo.getSessionId(), messagesInfo);
                        }
                    }
                }
                if (minServerMsgId.equals(msgInfo.msg_id)) {
                    isAllRead = false;
                }
                if (maxMsgId.longValue() > msgInfo.msg_id.longValue()) {
                    maxMsgId = msgInfo.msg_id;
                }
                addMsgInfoList.add(messagesInfo);
            }
            // 2. 写库操作, 过滤消息
            List<MessagesInfo> totalMessageList = UserDbManager.getInstant().addMessageInfos(addMsgInfoList, msgIdToServerAck);
            Log.i("receive message addMessageInfos all count :" + totalMessageList.size());
            for (MessagesInfo lastMessageInfo : totalMessageList) {
                MsgInfo lastMsgInfo = lastMessageInfo.getMsgInfo();
                Integer isGroup = lastMsgInfo.is_group_msg;

                int sessionId = lastMessageInfo.getSessionId();
                // 非tip类型消息
                if (!CommonUtil.equal(lastMsgInfo.msg_show_type, Integer.valueOf(5))) {
                    // at消息，赋值为1，当会话列表重新全部加载时，赋值即生效，能显示@我了
                    if (CommonUtil.equal(lastMsgInfo.msg_content.msg_content_type, Integer.valueOf(7))) {
                        // In single chat every @ message sets the flag. In group chat the flag is
                        // set only when the login user is among at_users.
                        if (CommonUtil.equal(isGroup, Integer.valueOf(0))) { // 单聊
                            UserCache.getInstance().setUserAtNotify(sessionId, 1);
                        } else if (CommonUtil.equal(isGroup, Integer.valueOf(1))) { // 群聊
                            if (IMUIHelper.isInAt(lastMsgInfo.msg_content.group_at_info.at_users, UserCache.getInstance().getLoginUserId())) {
                                UserCache.getInstance().setGroupAtNotify(sessionId, 1);
                            }
                        }
                    }

                    refreshGroupOnSystemNotify(lastMsgInfo);

                } else {
                    // 3. 获取陌生人信息
                    if (CommonUtil.equal(isGroup, Integer.valueOf(1))) { // 群聊
                        int groupId = lastMsgInfo.to_id.intValue();
                        getGroupInfo(groupId, false);
                    } else { // 单聊
                        getUserDetailByProto(lastMsgInfo.from_id);// 获取用户详情
                    }
                }

                // Every show type 5 message is added to addRecentList. Each one either creates a
                // contact with unread 1 or adds 1 to the contact found by the loop below.
                if (CommonUtil.equal(lastMsgInfo.msg_show_type, Integer.valueOf(5))) {
                    // 如果是tip，则只显示一条该tip数据
                    addRecentList.add(lastMessageInfo);
                    RecentContact recentContact = null;
                    for (int i = 0; i < contactsMap.size(); i++) {
                        RecentContact temp = contactsMap.valueAt(i);
                        if (temp.getRecentContactType() == 5) {
                            recentContact = temp;
                        }
                    }
                    if (recentContact == null) {
                        recentContact = new RecentContact();
                        recentContact.setContactId(sessionId);
                        recentContact.setRecentContactType(isGroup);
                        recentContact.setLastMessageTime(lastMessageInfo.getCreateTime());
                        recentContact.setLastMessageContent(IMUIHelper.getLastContactContent(lastMessageInfo, context));
                        recentContact.setUnreadCnt(1);
                        contactsMap.put(sessionId, recentContact);
                    } else {
                        recentContact.setUnreadCnt(recentContact.getUnreadCnt() + 1);
                    }

                } else {
                    // The first message of a session in totalMessageList sets the contact's time,
                    // preview text and encrypt flag. Later ones only raise the unread count, so
                    // three messages for one session give unread 3 with the first one's preview.
                    RecentContact lastRecentContact = contactsMap.get(sessionId);
                    if (lastRecentContact == null) {
                        lastRecentContact = new RecentContact();
                        lastRecentContact.setContactId(sessionId);
                        lastRecentContact.setRecentContactType(isGroup);
                        lastRecentContact.setLastMessageTime(lastMessageInfo.getCreateTime());
                        String content = IMUIHelper.getLastContactContent(lastMessageInfo, context);

                        lastRecentContact.setLastMessageContent(content);
                        lastRecentContact.setUnreadCnt(1);
                        // A missing is_encrypt is stored as 0.
                        lastRecentContact.setIsEncrypt(lastMessageInfo.getMsgInfo().is_encrypt == null ? 0 : lastMessageInfo.getMsgInfo().is_encrypt.intValue());
                        contactsMap.put(sessionId, lastRecentContact);
                    } else {
                        lastRecentContact.setUnreadCnt(lastRecentContact.getUnreadCnt() + 1);
                    }
                    // Only non-tip messages go into the per-session lists passed to addMessages.
                    // Tip messages reach the cache only through addRecentList.
                    List<MessagesInfo> sortedMsgInfoList = sortedMsgInfoMap.get(sessionId);
                    if (sortedMsgInfoList == null) {
                        sortedMsgInfoList = new ArrayList<>();
                        sortedMsgInfoList.add(lastMessageInfo);
                        sortedMsgInfoMap.put(sessionId, sortedMsgInfoList);
                    } else {
                        sortedMsgInfoList.add(lastMessageInfo);
                    }
                }
                // Each file message, tips included, starts its own download on the thread pool.
                // This loop does not wait for it.
                if (lastMessageInfo.isFile()) {
                    httpGetFile(lastMessageInfo);
                }
            }

            // 4. 批量更新最近联系人
            MessageCache.getInstant().addOffLineRecentContact(contactsMap,
                    addRecentList);
            // 批量更新详细会话消息
            MessageCache.getInstant().addMessages(sortedMsgInfoMap);

            // Pulls the next offline page, starting from the smallest id seen in this batch. This
            // runs only when minServerMsgId was not reached and at least one message got past the
            // filters in step 1.
            if (isAllRead && !maxMsgId.equals(Long.MAX_VALUE)) {// 再次拉取离线消息
                getInstant().getOfflineMessage(maxMsgId.longValue());
            }
            // 5. 发送撤回通知
            for (MessagesInfo lastMessageInfo : totalMessageList) {
                MsgInfo lastMsgInfo = lastMessageInfo.getMsgInfo();
                Integer isGroup = lastMsgInfo.is_group_msg;
                int sessionId = lastMessageInfo.getSessionId();
                if (!CommonUtil.equal(lastMsgInfo.msg_show_type, Integer.valueOf(5))) {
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

            Set<Integer> keySet = eliminateMap.keySet();
            for (int sessionId : keySet) {
                MessagesInfo messagesInfo = eliminateMap.get(sessionId);
                MessageCache.getInstant().clearMessageHistory(sessionId, messagesInfo.getIsGroup(), messagesInfo.getMsgInfo().msg_content.clean_info.max_msg_id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only group notices with show type 2 and content type 6 whose other-user text is present are
     * checked. Any keyword hit refreshes that group's info.
     */
    private void refreshGroupOnSystemNotify(MsgInfo msgInfo) {
        String[] systemContentKeyWordsList = {"发起", "加入", "退出", "邀请", "移出", "转让",
                "修改", "开启", "关闭", "设置", "取消"};
        if (CommonUtil.equal(msgInfo.msg_show_type, Integer.valueOf(2)) && msgInfo.msg_content != null
                && CommonUtil.equal(msgInfo.msg_content.msg_content_type, Integer.valueOf(6)) // 通知
                && CommonUtil.equal(msgInfo.is_group_msg, Integer.valueOf(1)) // 群
                && msgInfo.msg_content.system_notify_info != null && msgInfo.msg_content.system_notify_info.other_user_notify_info != null && msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text != null) {
            // There is no break, so text containing several keywords, for example both 邀请 and 加入,
            // requests the group info once per matching keyword.
            for (String keyWords : systemContentKeyWordsList) {
                if (msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text.contains(keyWords)) {
                    // 刷新这个群的信息
                    getGroupInfo(msgInfo.to_id.intValue(), false);
                }
            }
        }
    }


    /**
     * Returns immediately; the download runs on the shared thread pool.
     */
    public void httpGetFile(MessagesInfo message) {
        HttpGetFileRunnable runnable = new HttpGetFileRunnable(message, context);
        ThreadPoolManager.getInstance().executeThread(runnable);
    }

    public void changeDownloadCompleteMessageState(MessagesInfo messageInfo) {
        MessageCache.getInstant().changeUploadState(messageInfo);
    }


    /**
     * Acks received offline message ids with command 2051. The reply is only logged; no result is
     * posted and nothing is retried.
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
        UserGrantAliEnvelopeInfoReq req = new UserGrantAliEnvelopeInfoReq.Builder().ali_envelope_detail_info(aliEnvelopeDetailInfo).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(3001, req);
        // On send failure the intent carries the error code and an empty string. On a reply,
        // prepay_info is attached only when result_code is 0. If decoding throws, no intent is
        // posted at all.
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
        UserGetEnvelopeDetailInfoReq req = new UserGetEnvelopeDetailInfoReq.Builder().envelope_id(envelopeId).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(3003, req);

        // Same pattern as sendRedPacket with command 3003: red_packet_info is attached only for
        // result 0, and no intent is posted if decoding throws.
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
        UserOpenEnvelopeReq req = new UserOpenEnvelopeReq.Builder().envelope_id(envelopeId).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(3005, req);

        // Same pattern with command 3005; red_packet_info is attached only for result 0.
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
        // The pay password travels inside the request built here. Type, order info and order
        // number are attached to the result only when result_code is 0.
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
        UserQueryPayResultReq req = new UserQueryPayResultReq.Builder().pay_order_no(payOrderNo).build();
        ProtoBufPacket protoBufPacket = new ProtoBufPacket(1033, req);

        // pay_result is attached only when result_code is 0. A failure or reply error still posts
        // the intent with its code.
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
        // Passes 0 as the second argument of the two-argument overload.
        getMyRedPacketRecord(userEnvelopeType, 0);
    }

}
