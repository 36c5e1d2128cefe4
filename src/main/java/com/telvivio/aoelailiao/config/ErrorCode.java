/*
 * Declares shared int result codes as interface fields, which Java makes public static final even
 * where those modifiers are left out. 0 means success, negative values cover connection and
 * request states, and positive values cover registration, login, payment and goods cases.
 */
package com.telvivio.aoelailiao.config;

public interface ErrorCode {
    public static final int S_OK = 0;//正确
    public static final int E_TIME_OUT = -1;//等待超时
    public static final int E_VALUE_ERROR = -1;//查询返回结果为空
    public static final int E_NEED_LOGIN = -2;//需要登录
    public static final int E_NOT_CONNECT = -3;//连接没有建立
    public static final int E_SEND_PACKET_ERROR = -4;//发包失败

    /**
     * 0x2, 0x5 and 0x6 are simply 2, 5 and 6, and 0x0400 below is 1024.
     */
    public final static int E_REG_PARAM_ERROR = 0x2;//注册参数错误

    public final static int E_REGISTER_HAVE = 0x5;//注册时用户已注册
    public final static int E_REG_SERVER_ERROR = 0x6;//注册服务器错误

    
    public static final int E_SHOW_TOAST = 0x0400; // toast弹出错误码

    public static final int E_OBTAIN_GOODS_NEED_ADDRESS = 1337;//领取物品需要收货地址
    public static final int E_OBTAIN_GOODS_NEED_PHONE = 1338;//需要手机号

    //login 相关的错误码
    public final static int E_TOKEN_ERROR = 0x44D;//token错误
    /**
     * The 0x44D above is 1101, and 0x4B1 and 0x4BD below are 1201 and 1213.
     */
    public final static int E_NEED_AUTH_ALI = 1102;//需要支付宝认证
    public final static int E_LOGIN_NO_USER = 0x4B1;//登录时没有用户
    public final static int E_INVITE_CODE_SENDED = 0x4BD;//邀请码已经被使用过了
    public final static int E_PASSWORD_ERROR = 1218; // 密码错误
    public final static int E_NO_PASSWORD = 1217; // 没有设置密码

    public final static int E_NO_VOTE_FOR_GOODS = 1336;//没有为商品投票
    public final static int E_PAY_NEED_PASSWORD = 1406; // 需要设置密码
    public final static int E_NOT_ENOUGH_MONEY = 1220; // 余额不足
}
