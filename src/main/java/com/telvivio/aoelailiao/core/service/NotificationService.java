package com.telvivio.aoelailiao.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvivio.aoelailiao.core.local.manager.NotificationManager;

/**
 * Sticky service started with ActivityService so new message notices still show in the background;
 * NotificationManager shows them. Stopping clears the unread count.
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
