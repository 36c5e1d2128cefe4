/*
 * Names of preference files and of the keys saved in them. The SP_FILE_ constants name the
 * setting, login-user and data files. The rest name entries for first-launch and guide flags, user
 * identity and token, login state, timestamps and config versions. Saved values are found only by
 * these exact strings, so changing one leaves anything written under the old string unread. Giving
 * two constants the same string makes them read and write one entry.
 */
package com.telvivio.aoelailiao.config;

/**
 * Most strings are the constant name in lower case, but several differ. SP_IS_GUIDE stores under
 * sp_is_guide_2, and SP_COUNTRY_CODE under country_code without the sp_ prefix.
 * SP_USE_POSITION_UPLOAD_TIME stores under sp_user_upload_position_time. SP_FILE_SETTING,
 * SP_FILE_LOGIN_USER and SP_FILE_DATA map to sp_setting_file, sp_login_user_file and sp_data_file.
 * Look keys up through these constants, since a key rebuilt from the field name would miss these
 * entries. As compile-time constants, the strings are copied into each class that uses them, so an
 * edit needs those classes rebuilt.
 */
public class SharePreferenceKey {
    /**
     * 协议配置版本号
     */
    public static final String SP_CONFIG_VERSION = "sp_config_version";
    /**
     * 标识本应用第一次启动sharepreference的key
     */
    public static final String SP_IS_FIRST = "sp_is_first";
    /**
     * 首次下载 版本是否引导的key 新闻界面第一次提示的key
     */
    public static final String SP_IS_GUIDE_FOR_FIRST_PAGE = "sp_is_guide_for_first_page";
    /**
     * 发布紧急求助紧急按钮提示
     */
    public static final String SP_IS_GUIDE_FOR_SEND_GOODS = "sp_is_guide_for_send_goods";
    /**
     * 编辑模式下，出现东西转化成东西的提示
     */
    public static final String SP_IS_GUIDE_FOR_SWITCH_GOODS_TO_WISH = "sp_is_guide_for_switch_goods_to_wish";
    /**
     * 记录投票引导
     */
    public static final String SP_IS_GUIDE_VOTE_FOR_GOODS = "sp_is_guide_vote_for_goods";

    /**
     * 标识sharepreference文件的key
     */
    public static final String SP_FILE_SETTING = "sp_setting_file";

    /**
     * 标识sharepreference登录用户文件的key
     */
    public static final String SP_FILE_LOGIN_USER = "sp_login_user_file";

    /**
     * 标识sharepreference文件的key
     */
    public static final String SP_FILE_DATA = "sp_data_file";

    /**
     * 标识sharepreference文件内对用户信息相关的key 户账号,包括手机账号和邮箱账号
     */
    public static final String SP_USER_ID = "sp_user_id";
    /**
     * 标识sharepreference文件内对用户信息相关的key 用户名称
     */
    public static final String SP_USER_NICKNAME = "sp_user_nickname";
    /**
     * 标识用户头像的sharepreference key
     */
    public static final String SP_USER_AVATOR = "sp_user_avator";


    /**
     * 标识sharepreference文件内对用户信息相关的key 用户详情
     */
    public static final String SP_USER_DETAIL = "sp_user_detail";

    /**
     * 标识对应用户的性别
     */
    public static final String SP_SEX = "sp_sex";

    /**
     * 标识sharepreference文件内对用户信息相关的key
     */
    public static final String SP_USER = "sp_user";
    /**
     * 标识sharepreference文件内对用户信息相关的key
     */
    public static final String SP_SESSION = "sp_session";

    /**
     * 标识sharepreference文件内对用户信息相关的key 获奖通知铃声
     */
    public static final String SP_RING = "sp_ring";
    /**
     * 标识sharepreference文件内对用户信息相关的key 获奖通知震动
     */
    public static final String SP_VIBATOR = "sp_vibator";

    /**
     * 上次访问服务器的时间
     */
    public static final String SP_LAST_CHECK_TIME = "sp_last_check_time";
    /**
     * 剪贴板上次的信息
     */
    public static final String SP_LAST_CLIPBOARD_CONTENT = "sp_last_clipboard_content";


    /**
     * 标识sharepreference文件内对用户信息相关的key
     * 用户token
     */
    public static final String SP_USER_TOKEN = "sp_user_token";
    /**
     * 认证类型
     */
    public static final String SP_AUTHENTICATOR = "sp_authenticator";
    /**
     * 判断是否第一次启动app显示引导界面的key
     */
    public static final String SP_IS_GUIDE = "sp_is_guide_2";

    /**
     * 标识本应用第一次登录的key(用于判断是否是第一次登录app进行第三方引导跳转)
     */
    public static final String SP_IS_TEST = "sp_is_test";
    /**
     * 标识auth_client_key在阿里qplugin获取的key
     */
    public static final String SP_TGT = "sp_tgt";

    /**
     * 记录当前登录的类型(测试用于启动qplugin)
     */
    public static final String SP_LOGIN_TYPE = "sp_login_type";
    /**
     * 标记广告页启动的次数
     */
    public static final String SP_ADS_SHOW_TIME = "sp_ads_show_time";
    /**
     * 编辑消息的模版版本
     */
    public static final String SP_ESSAY_MODEL_VERSION = "sp_essay_model_version";
    /**
     * 引导页的数据版本号，对应接口返回的版本号
     */
    public static final String SP_GUIDE_VERSION = "sp_guide_version";
    /**
     * 标识初始化配置文件的key
     */
    public static final String SP_INIT_CONFIG_FILE = "sp_init_config_file";
    /**
     * 标识国际化的国家代号, 用于登录显示和国际化
     */
    public static final String SP_COUNTRY_CODE = "country_code";
    /**
     * 标识登录进入到注册的手机号码
     */
    public static final String SP_PHONE = "sp_phone";
    /**
     * 登录状态 key
     */
    public static final String SP_LOGIN_STATE = "sp_login_state";

    /**
     * 用户上传位置的时间 key
     */
    public static final String SP_USE_POSITION_UPLOAD_TIME = "sp_user_upload_position_time";

    /**
     * 是否已经绑定支付宝
     */
    public static final String SP_USER_AUTH_STATUS = "sp_user_auth_status";

    /**
     * 邀请 key
     */
    public static final String SP_INVITE = "sp_invite";



}
