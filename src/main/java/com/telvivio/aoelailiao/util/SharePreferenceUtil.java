/*
 * Reads and writes single values in named SharedPreferences files, and stores the logged-in user
 * as Base64-encoded protobuf bytes. Every accessor goes through getPreferences, so the
 * isMultiProcess flag chooses the open mode on each call. saveLoginUser takes the user from
 * UserCache and writes both the detail record and its nested user info under separate keys.
 * getLoginUser and getLoginDetailUser read them back through getLoginUserBytes and decode them,
 * turning missing or undecodable data into null.
 */
package com.telvivio.aoelailiao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.SharePreferenceKey;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;

/**
 * isMultiProcess opens the file with MODE_MULTI_PROCESS. The login user is kept in
 * sp_login_user_file as Base64 protobuf.
 */
public class SharePreferenceUtil {

    private static SharedPreferences getPreferences(boolean isMultiProcess, String fileName, Context context) {
        return context.getSharedPreferences(fileName, isMultiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public static void setSharedPreferenceBoolean(boolean isMultiProcess, String fileName, String key, Context context, boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        getPreferences(isMultiProcess, fileName, context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedPreferencesBoolean(boolean isMultiProcess, String fileName, String key, Context context, boolean defaultValue) {
        return getPreferences(isMultiProcess, fileName, context).getBoolean(key, defaultValue);
    }

    public static void setSharePreferenceInt(boolean isMultiProcess, String fileName, String key, Context context, int value) {
        getPreferences(isMultiProcess, fileName, context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceString(boolean isMultiProcess, String fileName, String key, Context context, String value) {
        getPreferences(isMultiProcess, fileName, context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferenceString(boolean isMultiProcess, String fileName, String key, Context context, String defaultValue) {
        return getPreferences(isMultiProcess, fileName, context).getString(key, defaultValue);
    }

    /**
     * Saves UserCache's login user, or clears the saved one when there is none.
     */
    public static void saveLoginUser(Context context) {
        UserDetailInfo detailInfo = UserCache.getInstance().getLoginUserInfo();
        SharedPreferences.Editor editor = getPreferences(false, SharePreferenceKey.SP_FILE_LOGIN_USER, context).edit();
        if (detailInfo == null) {
            // With no login user, clear() drops every key in the login file, so both getters then
            // return null.
            editor.clear();
        } else {
            editor.putString(SharePreferenceKey.SP_USER_DETAIL, Base64.encodeToString(detailInfo.encode(), Base64.NO_WRAP));
            if (detailInfo.user_info != null) {
                // The nested user info has its own key; when it is null nothing is written for
                // SP_USER, and any value already stored there is kept, because only the
                // null-detail branch clears the file.
                editor.putString(SharePreferenceKey.SP_USER, Base64.encodeToString(detailInfo.user_info.encode(), Base64.NO_WRAP));
            }
        }
        editor.apply();
    }

    public static UserInfo getLoginUser(Context context) {
        byte[] data = getLoginUserBytes(context, SharePreferenceKey.SP_USER);
        try {
            // Bytes that do not decode as UserInfo are caught and reported as null, the same as no
            // saved user.
            return data == null ? null : UserInfo.ADAPTER.decode(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static UserDetailInfo getLoginDetailUser(Context context) {
        byte[] data = getLoginUserBytes(context, SharePreferenceKey.SP_USER_DETAIL);
        try {
            return data == null ? null : UserDetailInfo.ADAPTER.decode(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] getLoginUserBytes(Context context, String key) {
        String value = getPreferences(false, SharePreferenceKey.SP_FILE_LOGIN_USER, context).getString(key, null);
        // An empty string is treated like a missing key, so no zero-length array reaches the
        // decoder.
        if (value == null || value.length() == 0) {
            return null;
        }
        return Base64.decode(value, Base64.NO_WRAP);
    }
}
