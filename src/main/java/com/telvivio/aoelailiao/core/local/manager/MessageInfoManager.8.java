package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;
import android.os.AsyncTask;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.AddUserAlipayInfoAns;
import com.telvivio.aoelailiao.protobuf.AddUserAlipayInfoReq;
import com.telvivio.aoelailiao.protobuf.AlipayCodeInfo;
import com.telvivio.aoelailiao.protobuf.ClientCleanMsgAns;
import com.telvivio.aoelailiao.protobuf.ClientCleanMsgReq;
import com.telvivio.aoelailiao.protobuf.ClientCreateLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientCreateLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientDeleteLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientDeleteLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientEditLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientEditLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientGetLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientGetLabelReq;
import com.telvivio.aoelailiao.protobuf.ClientUpdateLabelAns;
import com.telvivio.aoelailiao.protobuf.ClientUpdateLabelReq;
import com.telvivio.aoelailiao.protobuf.GetGroupAppListAns;
import com.telvivio.aoelailiao.protobuf.GetGroupAppListReq;
import com.telvivio.aoelailiao.protobuf.GetGroupNoticeInfoAns;
import com.telvivio.aoelailiao.protobuf.GetGroupNoticeInfoReq;
import com.telvivio.aoelailiao.protobuf.LabelInfo;
import com.telvivio.aoelailiao.protobuf.MsgInfo;
import com.telvivio.aoelailiao.protobuf.OperationAppBindAns;
import com.telvivio.aoelailiao.protobuf.OperationAppBindReq;
import com.telvivio.aoelailiao.protobuf.QueryGroupActiveUserInfoAns;
import com.telvivio.aoelailiao.protobuf.QueryGroupActiveUserInfoReq;
import com.telvivio.aoelailiao.protobuf.QueryGroupOutUserInfoAns;
import com.telvivio.aoelailiao.protobuf.QueryGroupOutUserInfoReq;
import com.telvivio.aoelailiao.protobuf.ServerSendMsgToClientNotify;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyAns;
import com.telvivio.aoelailiao.protobuf.UserOnlineStateNotifyReq;
import com.telvivio.aoelailiao.protobuf.UserWriteState;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserAns;
import com.telvivio.aoelailiao.protobuf.WriteStateNotifyToServserReq;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.ArrayList;
import java.util.List;

// Sends group, label, app and user status requests to the server and broadcasts their
// results as intents; also parses incoming pushed messages in a background task.
public class MessageInfoManager extends BaseManager {
	
	public interface SendPacketCallBack {
		public void callBack(int result, String resultString, Object resultObj);
	}

	/**
	 * These action strings are the broadcast names receivers filter on, so any change must be
	 * matched wherever the intents are listened for.
	 */
	private static final String INTENT_MODIFY_USER_LABELS = "com.telvivio.swapshop.action.modify.user.labels";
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
		UserWriteState user_write_state = new UserWriteState.Builder()
		.from_id(from_id)
		.to_id(to_id)
		.type(type)
		.write_state(write_state).build();

		WriteStateNotifyToServserReq notifyToServserReq = new WriteStateNotifyToServserReq.Builder().user_write_state(
				user_write_state).build();
		// The number is the request code for this packet type and stays paired with
		// WriteStateNotifyToServserReq; a different code sends the same body as another request.
		ProtoBufPacket packet = new ProtoBufPacket(2123, notifyToServserReq);
		// Neither a timeout nor a server failure produces an intent here; both outcomes are only
		// logged, so callers get no result broadcast.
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
					// Zero is the success code; any other value is only logged as a failure.
					int result_code = writeStateNotifyToServserAns.result_code.intValue();
					if (result_code == 0) {
						Log.d("writeStateNotifyToServser->fromId:" + from_id + ", toId:" + to_id + ", state:"
								+ write_state + ", 成功");
					} else {
						Log.d("writeStateNotifyToServser->fromId:" + from_id + ", toId:" + to_id + ", state:"
								+ write_state + ", 失败");
					}
				} catch (Exception e) {
					// A decode failure is logged and swallowed, so it never reaches the caller.
					Log.e("getPageCircles", "writeStateNotifyToServser->异常, " + e.toString());
				}
			}
		});

	};

	/**
	 * isCreateEncrypt is not sent to the server; it is echoed back so a receiver can tell which
	 * caller the result belongs to.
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
				// On error, errCode goes under the same "result_code" key as the server code, and
				// no "user_info" extra is added.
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

					// The server's result_code and user state are forwarded unfiltered, with or
					// without success.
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
		// groupId is added on both the error and success paths so receivers can match the notice
		// to its group.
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
					// The notice info is attached only when result_code equals 0; on failure the
					// intent carries just the code, message and group id.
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
		// The uid passed in is sent as to_uid in the request.
		ClientCleanMsgReq cleanMsgReq = new ClientCleanMsgReq.Builder().to_uid(fromUid).build();
		ProtoBufPacket packet = new ProtoBufPacket(2135, cleanMsgReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				// Failure and success share this action; only the result_code value tells them
				// apart.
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
		ClientGetLabelReq getLabelReq = new ClientGetLabelReq.Builder().build();
		ProtoBufPacket packet = new ProtoBufPacket(3309, getLabelReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				// The error path builds a plain intent without a result_string extra, unlike the
				// success path below.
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
						// Intent.putExtra has no overload for List, so the labels are copied into
						// an ArrayList, which is Serializable, before being attached.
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
					// Only the code and message come back; the edited label is not returned in the
					// intent.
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
		// Only a single uid is sent, unlike modifyUserLabels and createUserLabels, which take a
		// list.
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
						// The label id comes from the argument, not from the answer, and is
						// attached only on success so receivers can drop that label locally.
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
	 * Sends the whole labelInfos list for one uid; the result carries only the code and message.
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
		// lateUid is passed to the server unchanged.
		QueryGroupOutUserInfoReq queryGroupOutUserInfoReq = new QueryGroupOutUserInfoReq.Builder().group_uid(groupUid)
				.out_type(outType).late_uid(lateUid).build();
		ProtoBufPacket packet = new ProtoBufPacket(1163,
				queryGroupOutUserInfoReq);
		sendMsg(packet, new PacketSendCallback() {

			@Override
			public void errorCallback(int errCode) {
				// outType is echoed on both paths so a receiver handling several out types can
				// route the result.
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
						// The member list is copied into an ArrayList for the same putExtra reason
						// as in getUserLabels.
						intent.putExtra("query_group_inactive_info",
								new ArrayList<>(queryGroupInactiveInfoAns.group_member_user_info));
						// refreshState is attached only on success; on failure a receiver gets no
						// refresh flag.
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
		// activeType is sent but, unlike outType in queryGroupOutUserInfo, not echoed back in the
		// intent.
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
						// This reuses the "query_group_inactive_info" key from
						// queryGroupOutUserInfo; the action string is what separates the two
						// results.
						intent.putExtra("query_group_inactive_info",
								new ArrayList<>(queryGroupInactiveInfoAns.group_member_user_info));
						// total_count is attached only here, next to the member list, and only on
						// success.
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
		// appBindState is passed through as app_bind_state; the updated app info comes back only
		// on success.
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
		// appListMinId is passed to the server unchanged as app_list_min_id.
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
						// The app list is copied into an ArrayList before being attached, as in
						// the other list results.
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
	 * Parses a pushed message packet off the main thread; the Integer result is always null, so
	 * nothing is delivered to onPostExecute.
	 */
	public class AsyncReceiveByProtoTask extends AsyncTask<byte[], Integer, Integer> {
		@Override
		protected Integer doInBackground(byte[]... datas) {
			try {
				new ProtoBufPacket();
				// Only the first byte array is read; any extra arguments to execute() are ignored.
				byte[] body = ProtoBufPacket.getProtoBufInputByte(datas[0]);
				ServerSendMsgToClientNotify serverSendMsgToClientNotify = ServerSendMsgToClientNotify.ADAPTER
						.decode(body);
				List<MsgInfo> msgInfos = serverSendMsgToClientNotify.msg_infos;
				// All messages in the push are handed over in one call, in the order they were
				// decoded.
				handleReceivedMessages(msgInfos, false, 0);
			} catch (Exception e) {
				// Any exception, including a call with no data, is caught here and the push is
				// dropped after logging.
				Log.e("recieve message by proto ,can deal it :" + e.toString());
			}
			return null;
		}
	}

	
	/** 添加支付宝信息URL */
	public void addUserAlipayInfo(AlipayCodeInfo alipayCodeInfo) {
		// The whole AlipayCodeInfo is sent as the alipay_url field.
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
						// On success the server's alipay_url is returned rather than the object
						// passed in, so receivers see the stored value.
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
