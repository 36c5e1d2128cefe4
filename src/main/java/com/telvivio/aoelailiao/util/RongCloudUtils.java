package com.telvivio.aoelailiao.util;

import com.telvivio.swapshop.library.log.Log;

/**
 * 音视频通话服务的登录。该服务是外部主机，这里是不联网的替身：connect 保存服务器下发的签名，
 * logout 清除它。
 */
public class RongCloudUtils {
    private static RongCloudUtils instance;

    private String videoSign;

    public static synchronized RongCloudUtils getInstant() {
        if (instance == null) {
            instance = new RongCloudUtils();
        }
        return instance;
    }

    public synchronized void connect(String sign) {
        videoSign = sign;
        Log.i("RongCloudUtils#connect with video sign");
    }

    public synchronized void logout() {
        videoSign = null;
    }
}
