/*
 * Counts incoming chat messages by sender and shows one status bar notification that is replaced
 * on each new message. Each notification opens MainActivity. receiveMessage either counts the
 * message and shows the notification or clears all counts, depending on app visibility, screen
 * lock and MIUI. The counters persist in the singleton until reset.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.ui.main.MainActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

import java.util.HashMap;

/**
 * 通知栏显示管理
 *
 */
public class NotificationManager extends BaseManager {

	private static NotificationManager instance;
	private NotificationManager(){}

	private android.app.NotificationManager systemNotificationManager = null;
	/**
	 * Most recent counted message, which supplies the notification's text.
	 */
	private Object pendingMessage = null;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer,Integer> contactUnreadCounts = new HashMap<Integer, Integer>();
	private int totalUnreadCount = 0;
	/**
	 * Number of distinct senders counted. It decides between a single-sender title and a summary
	 * title.
	 */
	private int contactCount = 0;
	/**
	 * Always zero when posting, so each call cancels and reposts the same id and only one
	 * notification is ever shown.
	 */
	private int notificationId = 0;

	public static NotificationManager getInstant(){
		if(instance == null){
			instance = new NotificationManager();
		}
		return instance;
	}
	/**
	 * 显示通知栏
	 */
	@SuppressWarnings("deprecation")
	private void showNotification() {
		// Uses the context inherited from BaseManager.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		systemNotificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder.setSmallIcon(R.drawable.activity_icon);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);

		String contentTitle = "";
		String ticker = "";
		String content = "";
		// For any other message type the title stays empty, and no text or ticker is set.
		if (pendingMessage instanceof MessagesInfo) {
			MessagesInfo msg = (MessagesInfo) pendingMessage;

			content = IMUIHelper.getLastContactContent(msg,context);
			contentTitle = IMUIHelper.getUserShowName(UserCache.getInstance().getUserInfo(msg.getFromId()), "" + msg.getFromId());
			ticker = contentTitle + ":" + content;
			// With several senders the title becomes a count. For example, three senders give
			// "收到3个好友消息". The ticker keeps the last sender's name and content.
			if(contactCount != 1) {
				contentTitle = "收到" + contactCount + "个好友消息";
			}

			//设置tick
			builder.setTicker(ticker);
			builder.setContentText(content);
		}
		builder.setContentTitle(contentTitle);
		Intent intent = new Intent(context,MainActivity.class);
		//意图
		if(intent != null){
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it in
		// place.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		Notification notification = builder.build();
		systemNotificationManager.cancel(notificationId);
		notificationId = 0;
		systemNotificationManager.notify(notificationId, notification);
	}

	@Override
	public void reset(){
		pendingMessage = null;
		contactUnreadCounts.clear();
		totalUnreadCount = 0;
		contactCount = 0;
	}
	/**
	 * 收到消息处理，这里会有未读消息的统计：
	 * 如果在前台且未锁屏，则不显示并重置统计，
	 * 如果 isOnForeground 为 false 且是 miui，也不显示并重置统计，
	 * 其他情况显示通知栏
     */
	public void receiveMessage(Object message, boolean isOnForeground) {

		// True when the app is running in the foreground and the screen is not locked.
		boolean isLockPage = CommonUtil.isRunningForeground(context) && !CommonUtil.isScreenLocked(context);
		boolean needResetAll = false;
		boolean isMiui = CommonUtil.isMIUI();
		if (isLockPage ||
				(!isOnForeground && isMiui)) {
			needResetAll = true;
		}else {
			pendingMessage = message;

			if (message instanceof MessagesInfo) {

				MessagesInfo unreadEntity = (MessagesInfo) message;

				// First message after a reset starts the map with this sender at 1.
				if (contactCount == 0) {
					contactUnreadCounts.put((int)unreadEntity.getFromId(), 1);
					contactCount++;
					totalUnreadCount++;
				} else {

					if (contactUnreadCounts.containsKey((int)unreadEntity.getFromId())) {

						// Adds one to an existing sender's count. For example, a sender at 2
						// becomes 3, and the total grows by one while contactCount stays the same.
						int tmpValue = contactUnreadCounts.remove((int)unreadEntity.getFromId());

						tmpValue++;
						contactUnreadCounts.put((int)unreadEntity.getFromId(), tmpValue);
						totalUnreadCount++;

					} else {
						// 新联系人增加
						contactUnreadCounts.put((int)unreadEntity.getFromId(), 1);
						contactCount++;
						totalUnreadCount++;
					}
				}
			}
			this.showNotification();
		}
		// Reset runs after the checks, so a suppressed message also discards every count gathered
		// so far.
		if (needResetAll) {
			//重置掉，这样就不会显示通知了
			reset();
		}

	}
}
