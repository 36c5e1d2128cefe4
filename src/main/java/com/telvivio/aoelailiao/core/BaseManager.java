/*
 * Base for managers that talk to the ActivityService. A subclass gets its Context and service
 * injected, turns a ProtoBufPacket into bytes for the service, and reports outcomes by posting an
 * Intent wrapped in an IntentEvent on the default EventBus. setService must be called before
 * sending, or every send fails at once through the callback.
 */
package com.telvivio.aoelailiao.core;

import android.content.Context;
import android.content.Intent;

import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.swapshop.library.entity.IntentEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseManager {
	protected Context context;
	protected ActivityService service;

	public void setContext(Context context) {
		// A null Context is rejected here rather than failing later inside a subclass.
		if (context == null) {
			throw new RuntimeException("context is null");
		}
		this.context = context;
	}

	public void setService(ActivityService activityService) {
		service = activityService;
	}

	/***
	 * 通过ActivityService发送数据包
	 * 
	 * @param bytes
	 *            数据包
	 * @param packetSendCallback
	 *            超时 回调接口
	 */
	protected void sendPacketBytes(byte[] bytes, PacketSendCallback packetSendCallback) {
		// With no service the packet is not sent and the callback gets error code -1 at once, so
		// packetSendCallback must be non-null.
		if (service != null) {
			service.sendPacket(bytes, packetSendCallback, 1);
		} else {
			packetSendCallback.errorCallback(-1);
		}
	}

	/**
	 * 通过ActivityService发送ProtoBufPacket数据包
	 * 
	 * @param protoBufPacket
	 *            数据包
	 * @param packetSendCallback
	 *            超时 回调接口
	 */
	public void sendMsg(ProtoBufPacket protoBufPacket, PacketSendCallback packetSendCallback) {
		byte[] bs = protoBufPacket.getBytes();
		sendPacketBytes(bs, packetSendCallback);
	}

	public abstract void reset();

	/**
	 * 通过EventBus发送Intent
	 * 
	 * @param intent
	 *            要发送的Intent
	 */
	protected void postIntentEvent(Intent intent) {
		IntentEvent baseEvent = new IntentEvent(intent);
		EventBus.getDefault().post(baseEvent);
	}

	/**
	 * 返回一个带有返回码的Intent
	 * 
	 * @param intentName
	 *            Intent的action
	 * @param retCode
	 *            返回码
	 * @param retError
	 *            错误信息，可为null
	 * @return 带有返回码的Intent
	 */
	protected Intent buildResultIntent(String intentName, int retCode, String retError) {
		Intent tarIntent = new Intent(intentName);
		// result_code is always set, but result_string is added only for a non-null error, so
		// receivers must allow it to be absent.
		tarIntent.putExtra("result_code", retCode);
		if (retError != null) {
			tarIntent.putExtra("result_string", retError);
		}
		return tarIntent;
	}

}
