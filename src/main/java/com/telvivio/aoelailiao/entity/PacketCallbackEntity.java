/*
 * Tracks one pending packet callback with a deadline taken from its type, and counts calls, sends
 * and connection attempts through the add methods. checkTimeOut, polled from outside, checks the
 * deadline. Once it has passed, it marks the entry timed out, reports an error code through the
 * callback if the callback was never called, and asks PacketManager to drop the entry by its key.
 * The deadline is set once in the constructor, so the clock starts when the entry is created.
 */
package com.telvivio.aoelailiao.entity;

import com.telvivio.aoelailiao.core.local.manager.PacketManager;
import com.telvivio.swapshop.library.log.Log;

public class PacketCallbackEntity {

	public final static int CALLBACK_TYPE_ONCE = 1;
	public final static int CALLBACK_TYPE_MANAY = 2;
	public final static int CALLBACK_TYPE_STATIC = 3;
	private long expireTime;

	private final int defaultTimeout = 1000 * 30;

	private boolean timeoutEnabled = true;
	private int type;
	public PacketSendCallback callback;
	private int timeoutDuration;
	private String key;
	private int callTimes;
	private int sendTimes;
	private int connectTimes;
	private boolean timedOut = false;

	/**
	 * timeoutEnabled is set false before initExpireTime, so only the ONCE and MANAY types can
	 * expire. CALLBACK_TYPE_STATIC, and any other type, keeps timeoutDuration 0 and never times
	 * out.
	 */
	public PacketCallbackEntity(String key, int type, PacketSendCallback callback) {
		this.type = type;
		this.callback = callback;
		this.key = key;
		this.callTimes = 0;
		this.sendTimes = 0;
		this.connectTimes = 0;
		this.timeoutEnabled = false;
		initExpireTime();
	}

	public void addCallTimes() {
		callTimes++;
	}

	public void addSendTimes() {
		sendTimes++;
	}

	public void addConnectTimes(){
		connectTimes++;
	}

	/**
	 * ONCE gets 15 000 ms and MANAY 300 000 ms; for example a ONCE entry created at time t expires
	 * at t + 15000.
	 */
	private void initExpireTime() {
		if (type == CALLBACK_TYPE_ONCE) {
			this.timeoutDuration = 1000 * 15;
			timeoutEnabled = true;
		} else if (type == CALLBACK_TYPE_MANAY) {
			this.timeoutDuration = 1000 * 300;
			timeoutEnabled = true;
		}
		expireTime = System.currentTimeMillis() + timeoutDuration;
	}

	/**
	 * Does nothing before expireTime or while timeouts are disabled. An expired entry whose
	 * callback already ran at least once is still removed, but gets no error callback.
	 */
	public void checkTimeOut() {
		if (expireTime <= System.currentTimeMillis() && timeoutEnabled) {
			timedOut = true;
			if (callTimes == 0) {
				if (callback == null) {

				}
				// -3: never connected, -4: never sent, -1: timed out
				if (connectTimes == 0) {
					callback.errorCallback(-3);
				} else if (sendTimes == 0) {
					callback.errorCallback(-4);
				} else {
					callback.errorCallback(-1);
				}
				Log.e("packet time out key :" + key + ";timeout time" + timeoutDuration);
			}
			PacketManager.getInstant().removeTimeoutCallback(key);
		}
	}

	public boolean isTimeOut() {
		return timedOut;
	}

	public int getType() {
		return this.type;
	}

}
