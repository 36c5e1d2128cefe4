/*
 * Integer codes for two kinds of requested action.
 */
package com.telvivio.aoelailiao.ui.request.config;

public class ActionType {
    // 分享
    public static final int ACTION_TYPE_SHARE = 0x1;
    // 登陆
    public static final int ACTION_TYPE_LOGIN_IN = 0x2;

}
