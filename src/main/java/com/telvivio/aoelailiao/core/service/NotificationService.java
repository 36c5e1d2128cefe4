package com.telvivio.aoelailiao.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvivio.aoelailiao.core.local.manager.NotificationManager;

/**
 * 与 ActivityService 一起启动的常驻服务（被系统回收后会重新启动），让进程在后台时仍能弹出新消息通知；
 * 通知本身由 NotificationManager 显示。服务停止时清掉未读统计。
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        NotificationManager.getInstant().reset();
        super.onDestroy();
    }
}
