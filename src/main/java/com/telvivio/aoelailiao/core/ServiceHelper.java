/*
 * Binds an Activity to the local ActivityService and tells a listener once the binder arrives.
 * conn must run first, because the connection callback uses the Activity and listener it stores.
 * The callback saves the service, passes through the thread pool and back to the UI thread, then
 * calls the listener and sets connected. getService returns null until that callback has run, and
 * disconn unbinds.
 */
package com.telvivio.aoelailiao.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;

public class ServiceHelper {
	public static final int INTENT_MAX_PRIORITY = Integer.MAX_VALUE;
	public static final int INTENT_NO_PRIORITY = -1;
	private OnServiceConnectListener listener;
	private ActivityService service;
	private boolean bound = false;
	private Activity activity;
	private boolean connected = false;

	public interface OnServiceConnectListener {
		public void onIMServiceConnected();
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder ser) {
			try {
				// The cast only holds for the binder ActivityService returns; any exception here
				// is caught and ignored, which leaves service unset and the listener uncalled.
				ActivityService.ServiceBinder binder = (ActivityService.ServiceBinder) ser;
				service = binder.getService();
				ThreadPoolManager.getInstance().executeThread(new Runnable() {

					@Override
					public void run() {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listener.onIMServiceConnected();
								connected = true;
							}
						});
					}
				});

			} catch (Exception e) {
			}
		}

	};

	/**
	 * 连接服务
	 * 
	 * @param context
	 *            上下文对象
	 * @param priority
	 *            优先级
	 * @param listener
	 *            连接回调
	 * @return 是否连接成功
	 */
	public boolean conn(Activity context, int priority, OnServiceConnectListener listener) {
		this.listener = listener;
		this.activity = context;
		Intent intent = new Intent(context, ActivityService.class);
		// The result only tells whether the bind request was accepted; the service itself arrives
		// later in onServiceConnected.
		return context.bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * 连接服务
	 * 
	 * @param context
	 *            上下文对象
	 * @param buListener
	 *            连接回调
	 * @return 是否连接成功
	 */
	public boolean conn(Activity context, OnServiceConnectListener buListener) {
		return conn(context, INTENT_NO_PRIORITY, buListener);
	}

	public void disconn(Context context) {
		try {
			connected = false;
			// unbindService throws if this connection is not bound, for example after a failed
			// conn; that is caught and printed.
			context.unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ActivityService getService() {
		return service;
	}
}
