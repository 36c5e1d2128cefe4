package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.util.SparseArray;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.ClientGetSectionOfflineMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientGetSectionOfflineMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientGetTencentVideoSignAns;
import com.telvivio.aoelailiao.protobuf.ClientGetTencentVideoSignReq;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.NewFriendsApplyNotice;
import com.telvivio.aoelailiao.protobuf.SWGetAppFunctionInfoAns;
import com.telvivio.aoelailiao.protobuf.SWGetAppFunctionInfoReq;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoAns;
import com.telvivio.aoelailiao.protobuf.SWGetAppUpdateInfoReq;
import com.telvivio.aoelailiao.protobuf.ServerSendApplyNotDealWithNum;
import com.telvivio.aoelailiao.protobuf.UserForwardContent;
import com.telvivio.aoelailiao.protobuf.UserForwardMsgInfoAns;
import com.telvivio.aoelailiao.protobuf.UserForwardMsgInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetApplyInfoAns;
import com.telvivio.aoelailiao.protobuf.UserGetApplyInfoReq;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawTaxRateAns;
import com.telvivio.aoelailiao.protobuf.UserGetWithDrawTaxRateReq;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyAns;
import com.telvivio.aoelailiao.protobuf.UserOperateApplyReq;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateAns;
import com.telvivio.aoelailiao.protobuf.UserQueryApplyStateReq;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.ProtobufUtil;
import com.telvivio.aoelailiao.util.RongCloudUtils;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each request method sends one protobuf packet under a fixed command number and reports back by
 * posting an Intent whose action names the request. If decoding the answer throws, the exception
 * is only logged and no Intent is posted, so listeners waiting on that action get nothing.
 */
public class MessageInfoManager extends BaseManager {

    public void getWithDrawRate(){
        UserGetWithDrawTaxRateReq userGetWithDrawTaxRateReq = new UserGetWithDrawTaxRateReq.Builder()
                .build();
        sendMsg(new ProtoBufPacket(3223, userGetWithDrawTaxRateReq),
                new PacketSendCallback() {

                    @Override
                    public void errorCallback(int errorCode) {
                        // Network errors post the same action as a decoded answer, carrying the
                        // error code and an empty string. Listeners handle a single action for
                        // both cases.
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
                            // The tax, rate and amount extras are present only on result code 0.
                            // Listeners must check the result before reading them.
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
							// The function list from the answer is stored whatever its result
							// code.
							UserCache.getInstance().setFunctionItemInfos(swGetAppFunctionInfoAns.function_item_infos);

						} catch (Exception e) {
							Log.e("getFunction " + e.toString());
						}
					}
				});
	}

	//获取离线消息和未读消息
	public void getOfflineMessage(long id){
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
							// Any result code other than 0 is ignored. The error callback is empty
							// too, so a failed fetch posts no event.
							if (CommonUtil.equal(clientGetSectionOfflineMsgAns.result_code, 0)){
								// The batch is processed on a pool thread rather than in the
								// packet callback. The answer is final so the Runnable can capture
								// it.
								ThreadPoolManager.getInstance().executeThread(new Runnable() {
									@Override
									public void run() {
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
	 * Starts from offline message id 0.
	 */
	public void getOfflineMessage(){
		getOfflineMessage(0);
	}


	/**
	 * Stores a batch of offline messages, builds per-session unread summaries for MessageCache,
	 * applies revokes, and acks the highest sequence number.
	 */
	private void handleOfflineMessages(List<MsgInfo> offlineMessages){
		List<Long> seqNos = new ArrayList<>();
		// A null or empty batch does nothing at all, including sending no ack.
		if (offlineMessages != null&& !offlineMessages.isEmpty()) {
			Log.i("receive message offline all count :" + offlineMessages.size());
			Long maxSeq = Long.MAX_VALUE;

			SparseArray<RecentContact> not_read_message = new SparseArray<>();
			SparseArray<List<MessagesInfo>> not_read_list = new SparseArray<>();
			List<MessagesInfo> tempMessagesInfoList = new ArrayList<>();
			for (MsgInfo msgInfo : offlineMessages) {
				// Messages of show type 5 skip the content checks. Any other message without
				// content, or with content type 0, is dropped from the batch.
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
			// seqNos starts empty and is handed to addMessageInfos. It is only read by the max
			// loop below.
			List<MessagesInfo> allMessages = UserDbManager.getInstant().addMessageInfos(tempMessagesInfoList, seqNos);
			Log.i("receive message addMessageInfos all count :" + allMessages.size());
			ArrayList<MessagesInfo> aitedMessageArray = new ArrayList<>();
			for (MessagesInfo messagesInfo : allMessages) {
				MsgInfo msgInfo =messagesInfo.getMsgInfo();
				Integer groupsId = msgInfo.is_group_msg;
				int chatId = messagesInfo.getSessionId();

				// msg_content is dereferenced only for show types other than 5. This relies on
				// every returned message having passed the content filter above.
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


					if (CommonUtil.equal(msgInfo.msg_show_type, 2) && msgInfo.msg_content!= null && msgInfo.msg_content.system_notify_info != null &&msgInfo.msg_content.system_notify_info.other_user_notify_info !=null && msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text !=null){
						msgInfo.msg_content.system_notify_info.other_user_notify_info.msg_text.contains("群红包信息");
						if (CommonUtil.equal(groupsId, 1)){
							getGroupInfo(msgInfo.to_id);
						}else {
							getUserDetailByProto(msgInfo.from_id);
						}
					}


				}else {
					if (CommonUtil.equal(groupsId, 1)){
						getGroupInfo(msgInfo.to_id);
					}else {
						getUserDetailByProto(msgInfo.from_id);
					}
				}

				// Per session, the first message sets the unread count to 1, and each later one
				// adds 1. The last-message time and text follow the newest createTime. When times
				// are equal, the message seen first is kept.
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

			// Recent contacts and message lists are handed to MessageCache before the revoke pass.
			// A revoke whose target arrived in the same batch can then find and remove it from the
			// cache.
			MessageCache.getInstant().addOffLineRecentContact(not_read_message, aitedMessageArray);
			MessageCache.getInstant().addMessages(not_read_list);
			for (MessagesInfo messagesInfo : allMessages) {
				MsgInfo msgInfo =messagesInfo.getMsgInfo();
				Integer groupsId = msgInfo.is_group_msg;
				int chatId = messagesInfo.getSessionId();
				if (!CommonUtil.equal(msgInfo.msg_show_type, 5)){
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

			// Takes the largest value in seqNos, starting from 0. For example, [12, 40, 7] acks
			// 40. If seqNos stays empty, 0 is acked.
			long maxSeqKey = 0;
			Iterator it = seqNos.iterator();
			while(it.hasNext()) {
				Long tempSeq =(long)(Long) it.next();
				if (tempSeq > maxSeqKey){
					maxSeqKey = tempSeq;
				}
			}
			sendMessageAck(maxSeqKey, 1);
		}
	}



	//获取腾讯视频SIGN
	public void getTencentVideoSign(){
		// No request is sent while no user is logged in (login id 0).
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
								// The connection is attempted only on result code 0.
								if (CommonUtil.equal(clientGetTencentVideoSignAns.result_code, 0)){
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
							// apply_id is attached even on failure, so listeners can match the
							// result to the apply they acted on.
							intent.putExtra("apply_id", applyId);
							if (CommonUtil.equal(userOperateApplyAns.result_code, 0)){
								// Friend or group data is cached only when the new apply state is
								// 2. Apply type 1 stores the user and type 2 stores the group. Any
								// other type stores neither, but the notice is still saved.
								if (CommonUtil.equal(userOperateApplyAns.new_friends_apply_notice.apply_state, 2)){
									if (CommonUtil.equal(applyType, 1)){
										UserCache.getInstance().setFriendInfo(userOperateApplyAns.user_info);
									}else if (CommonUtil.equal(applyType, 2)){
										UserCache.getInstance().setGroupInfo(userOperateApplyAns.group_info);
									}
								}

								intent.putExtra("apply_info", userOperateApplyAns.new_friends_apply_notice);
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
							// apply_id is attached for every decoded answer. apply_info is added
							// and saved only on result code 0.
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

		// The receive key is built by plain string concatenation: "3" + "1060" + "0" gives
		// "310600". It must match the key the service uses for this push, or the callback never
		// fires.
		String serverKey = String.valueOf(3);
		String clientKey = String.valueOf(1060);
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
					UserCache.getInstance().setApplyNotDealCount(serverSendApplyNotDealWithNum.not_deal_with_num);
					// Once the pushed count is stored, the apply list of type 3 is fetched again.
					getApplyList(3);
				} catch (Exception e) {
					Log.e("getFileUploadToken error " + e.toString());
				}
			}
		};
		// With no service the callback is not registered, and the count is never updated. No error
		// is reported.
		if (service != null){
			service.setReceiveCallback(serverKey, callback);
		}
	}

	//获取加群或添加好友申请列表
	public void getApplyList(final int apply_type){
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
										// Apply type 2 counts notices in state 1. Apply type 3
										// removes the recent contact of type 1 with the notice's
										// uid. If that uid is the open session, a tick-out event
										// is posted as well.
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
										// Every notice is saved whatever the apply type.
										UserDbManager.getInstant().updateApplyInfo(newFriendsApplyNotice);
									}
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
							// The update info is stored whatever the result code, before the event
							// is posted.
							UserCache.getInstance().setUpdateInfo(swGetAppUpdateInfoAns);

							postIntentEvent(intent);
						} catch (Exception e) {
							Log.e("checkUpdate error " + e.toString());
						}
					}
				});
	}

	/**
	 * Forwards messages by id together with the content to send. Only the result code and string
	 * are reported back.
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

}
