// Stand-in for OnePush (com.peng.one.push.OnePush), a host that is not rebuilt.
// Plain stand-in written from this project's callers: no push service is registered, so there is no device token.
package com.peng.one.push;

public class OnePush {

    private static String alias;

    private OnePush() {
    }

    /** Null: no push platform registered this device. */
    public static String getDeviceToken() {
        return null;
    }

    /** Code of the push platform in use; 0: none. */
    public static int getPushPlatFormCode() {
        return 0;
    }

    /** Remembered only; with no push platform nothing is told of it. */
    public static void bindAlias(String alias) {
        OnePush.alias = alias;
    }
}
