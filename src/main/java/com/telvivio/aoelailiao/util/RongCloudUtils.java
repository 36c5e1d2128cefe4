package com.telvivio.aoelailiao.util;

import com.telvivio.swapshop.library.log.Log;

/**
 * Call service sign-in. The service is an outside host; this stand-in has no network: connect
 * keeps the server's signature, logout clears it.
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
