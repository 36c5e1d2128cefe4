/*
 * Integer outcome codes: zero means success and each nonzero value names one kind of failure.
 */
package com.telvivio.aoelailiao.ui.request.config;

public class ResultCode {

    // 成功
    public static final int OK = 0x0;
    // 参数错误
    public static final int ERROR_PARAMS = 0x01;
    // 不支持的action type
    public static final int ERROR_NO_ACTION_TYPE = 0x02;

    // 用户取消操作
    public static final int ERROR_USER_CANCEL = 0x03;




}
