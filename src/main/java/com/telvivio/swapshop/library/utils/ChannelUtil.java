/*
 * Reads the UMENG_CHANNEL value from the application's manifest meta-data and returns it as a
 * string. It returns an empty string when the key is absent or the package info cannot be read.
 */
package com.telvivio.swapshop.library.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The manifest's "UMENG_CHANNEL" meta-data, or "".
 */
public class ChannelUtil {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(CHANNEL_KEY);
                if (value != null) {
                    // String.valueOf also covers values the manifest parses as numbers: a channel
                    // of 360 arrives as an Integer and is returned as "360".
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            // Unreadable means no channel.
        }
        return "";
    }
}
