/*
 * Declares only public static final int codes, split by comment banners into feature sections,
 * with no state or methods. Each is a compile-time constant, so its number is copied into every
 * class that reads it, and a changed value only takes effect once those classes are rebuilt. Some
 * sections write their numbers in decimal and others in hex, and the sections are neither sorted
 * nor kept in separate ranges. Search the whole class for a number before adding a code, because
 * two codes used as case labels in one switch must differ or the switch will not compile.
 */
package com.telvivio.aoelailiao.config;

public class HandlerConstant {
    /**
     * The opening block runs from 1000 to 1020 in declaration order with no gaps.
     */
    public static final int HANDLER_CREATE_GROUP_USER_CHANGE = 1000;
    public static final int HANDLER_ALI_PAY_RESULT = 1001;
    public static final int HANDLER_ALI_AUTH_FLAG = 1002;
    public static final int HANDLER_CHOOSE_GROUP_OWNER = 1003;

    public static final int HANDLER_SCREEN_SHOT = 1004;//截屏
    public final static int HANDLER_UPLOAD_IMAGE_OK = 1005;
    public final static int HANDLER_UPLOAD_IMAGE_ERROR = 1006;
    public static final int HANDLER_CHAT_TIME_REFRESH = 1007; //时间刷新
    public static final int HANDLER_USER_INFO_LONG_CLICK = 1008;
    public static final int HANDLER_MESSAGE_ENVELOPE = 1009;//红包消息
    public static final int HANDLER_HEADLINE_CLICK = 1010; //评论点击
    public static final int HANDLER_HEADLINE_LOADMORE = 1011;
    public static final int HANDLER_TWEET_GET = 1012;
    public static final int HANDLER_HEADLINE_REFRESH = 1013;
    public static final int HANDLER_HEADLINE_LOAD_MORE = 1014;
    public static final int HANDLER_COMMENT_LOAD_MORE = 1015;
    public static final int HANDLER_COMMENT_LOAD_COMPLETE = 1016;//评论加载完成
    public static final int HANDLER_HEADLINE_NAME_CLICK = 1017;//评论用户名称点击
    public static final int HANDLER_CHANNENL_CLICK = 1018; //频道点击
    public static final int HANDLER_CHANNENL_MORE_CLICK = 1019;//频道点击加号按钮
    public static final int HANDLER_TWEET_COMMENT_LONG_CLICK = 1020;//头条评论长按
    /**
     * 和界面交互部分处理的hanlder对象
     */

    public static final int HANDLER_ADD_FRIEND = 3008; //添加好友
    /**
     * The friend and group-creation codes take 3008 to 3011, carrying on from the register block's
     * 3000 to 3007 further down.
     */
    public static final int HANDLER_ADD_FRIEND_ACK = 3009;// 添加好友
    public static final int HANDLER_ADD_FRIEND_MESSAGE_ADD = 3010;// 添加好友

    public static final int HANDLER_CREATE_GROUP_REFRESH_UI = 3011;//创建群
    /**
     * The address, comment, reward, trade and wish codes run from 7001 to 7011 without gaps.
     */
    public final static int HANDLER_ADDRESS_ITEM_CLICK = 7001;//地址条目
    public final static int HANDLER_ADDRESS_UPDATE_CLICK = 7002;//编辑地址
    public final static int HANDLER_ADDRESS_DELETE_CLICK = 7003;//删除地址

    public final static int HANDLER_COMMENT = 7004;//评论

    public final static int HANDLER_REWARD_ESSAY = 7005;//打赏新闻
    public final static int HANDLER_TRADE_INFO_CLICK = 7006;//查看物流信息
    public final static int HANDLER_PUBLIC_POINT_TRADE_USER_SERIVICE = 7007;// 公共点交易 用户申请客服介入
    public final static int HANDLER_PUBLIC_POINT_TRADE_USER_CONFIRM = 7008;// 公共点交易 用户确认交易
    public final static int HANDLER_ADD_WISH_ITEM_LONG_CLICK = 7009;//添加许愿界面 点击条目
    public final static int HANDLER_ADD_WISH_GOODS_TYPE_CLICK = 7010;//添加许愿界面 商品分类
    public final static int HANDLER_WISH_GOODS_TYPE_COMMIT_CLICK = 7011;// 多选之后提交按钮点击
    //------------------ 订单部分 -----------------------//
    public final static int HANDLER_WISH_ORDER_OPERATION_CANCEL = 8001; // 取消订单
    /**
     * The order actions take 8001 to 8008 and then jump to 8012 and 8013; no field in this class
     * uses 8009 to 8011.
     */
    public final static int HANDLER_WISH_ORDER_OPERATION_EDIT = 8002; // 编辑订单
    public final static int HANDLER_WISH_ORDER_OPERATION_PAY = 8003; // 支付订单
    public final static int HANDLER_WISH_ORDER_OPERATION_INPUT_EXPRESS = 8004; // 录入物流信息
    public final static int HANDLER_WISH_ORDER_OPERATION_CONFIRM = 8005; // 确认付款（线下送货）
    public final static int HANDLER_WISH_ORDER_OPERATION_RETURN = 8006; // 退货
    public final static int HANDLER_WISH_ORDER_OPERATION_FACE_TO_FACE_FASLE= 8007; // 线下见面失败
    public final static int HANDLER_WISH_ORDER_OPERATION_RECEIEVE_RETURN_GOODS = 8008;//　收到退货
    public final static int HANDLER_WISH_ORDER_OPERATION_MORE = 8012; // 更多
    public final static int HANDLER_WISH_ORDER_OPERATION_CHECK_LOGISTICS = 8013; // 查看物流

    /**
     * A new run starts at 8101 and continues through the star, dress, essay, charity, lottery and
     * refresh codes up to 8114 without gaps.
     */
    public final static int HANDLER_WISH_ORDER_LOGISTICS_COMPANY = 8101; // 物流公司
    public final static int HANDLER_WISH_ORDER_LOGISTICS_SCAN = 8102; // 扫描物流单号
    public final static int HANDLER_WISH_ORDER_LOGISTICS_CONFIRM = 8103; // 录入物流信息确认按钮
    public final static int HANDLER_WISH_STAR_CLICK = 8104; // 界面顶部星星点击

    public final static int HANDLER_DRESS_CONDITION_NOT_OWN_CLICK = 8105;
    public final static int HANDLER_DRESS_OTHER_SEND_CLICK = 8106; // 赠送按钮
    public final static int HANDLER_DRESS_OTHER_BUY_CLICK = 8107; // 购买按钮

    public final static int HANDLER_USER_CANCEL_DRESS_CLICK = 8108; // 取消头像框

    public final static int HANDLER_USER_CONFIRM_DRESS_CLICK = 8109; // 使用头像框

    public final static int HANDLER_DRESS_INFO_CLICK = 8110; // 头像框详情
    public final static int HANDLER_ESSAY_HEAD_CLICK = 8111; // 新闻头像点击

    public final static int HANDLER_CHARITY_REQUESTABLE_GOODS_QPPLY = 8112; // 索要圈代币
    public final static int HANDLER_LOTTERY_RECENT_OBTAIN_RECORD_REFRESH = 8113; // 刷新最新领取的彩票的UI
    public final static int HANDLER_REFRESH_VIEW = 8114; // 刷新View

    //------------------ 签到部分 -----------------------//
    public final static int HANDLER_SIGN_IN_ANIMATION_COMPLITE = 5013; // 签到动画完成
    /**
     * The sign-in codes are listed out of numeric order, 5013 first and then 5007 and 5004 to
     * 5006. Other codes in the 5000 range are 5001 to 5003 and 5020 to 5022 below, and 5008 to
     * 5014, 5023 and 5034 to 5037 further down.
     */
    public final static int HANDLER_SIGN_IN_DAY_READY = 5007;// 签到天数
    public final static int HANDLER_PRIZE_REFRESH = 5004;// 刷新转盘UI
    public final static int HANDLER_PRIZE_SHOW = 5005;// 打开转盘
    public final static int HANDLER_PRIZE_ERROR = 5006;// 发生错误

    public final static int HANDLER_DELETE = 5001;// 删除
    public final static int HANDLER_REPORT = 5002;// 举报
    public final static int GET_COIN_TASK_CLICK = 5003;// 获取收徒赚赏金任务点击 弹出popupWindow

    /**
     * 5020 to 5022 are the task codes, and 5023 appears further down as HANDLER_PAY_ALI_RESLUT.
     */
    public final static int HANDLER_SHOW_GIFT_RECIEVE_ANIM = 5020;//礼物雨背景动画
    public final static int HANDLER_TASK_OPERATION_CLICK = 5021;//　点击底部四个按钮
    public final static int HANDLER_TASK_COMPLETE_CLICK = 5022;
    //------------------- 验证模块标识 ---------------------//
    public final static int SHOULD_BLOCK_USER = 26;
    /**
     * The block-check codes 26 to 28 fall inside the 1 to 47 span (0x01 to 0x2F) that most of the
     * hex chat codes below occupy.
     */
    public final static int SHOULD_NOT_BLOCK_USER = 27;
    public final static int START_BLOCK_CHECK = 28;
    /*
     *    注册部分
     */
    public final static int REGISTER_TIMEOUT = 3000;
    /**
     * The register codes run from 3000 to 3007 in order, just below the friend codes that start at
     * 3008.
     */
    public final static int REGISTER_RESULT = 3001;
    public final static int REGISTER_REFRESH_STREET = 3002;// 街道选择
    public final static int REGISTER_SHOW_CITY_PICKER = 3003;// 显示城市选择器
    public final static int REGISTER_SHOW_STREET_PICKER = 3004;// 显示街道选择器
    public final static int REGISTER_REFRESH_CITY = 3005;// 城市选择
    public final static int REGISTER_REFRESH_AREA = 3006;// 地区选择
    public final static int REGISTER_CHANGE_REGISTER_BUTTON = 3007;// 改变注册按钮的状态

    /***
     * others
     */
    public final static int HANDLER_RESET_POSITION = 6001; // 重置地理位置
    /**
     * 界面操作部分的数据
     */
    public final static int UI_TIME_OUT = 4002;
    /**
     * 0x0FA3 is 4003, one above UI_TIME_OUT's 4002. HANDLER_RESET_POSITION above is 6001, next to
     * the video-chat codes 6002 to 6006 at the end of the class.
     */
    public final static int HANDLER_NO_USER = 0x0FA3;// 清空聊天列表

    /**
     * 传感器状态
     */
    public final static int SENSOR_PROXIMITY_NORMAL = 1000;
    /**
     * The sensor states are plain decimal 1000 to 1002.
     */
    public final static int SENSOR_PROXIMITY_NEAR = 1001;
    public final static int SENSOR_ACCELEROMETER = 1002;


    /**
     * 发送消息时候的操作Handler
     */
    public final static int REQUEST_LOGIN_SUCCESS = 0x01;// 登录请求成功
    /**
     * The request results are 1 to 4. RECEIVE_UNREAD_MESSAGE and RECEIVE_OLD_MESSAGE below
     * continue with 5 and 6, and HANDLER_SEND_MESSAGE_TIMEOUT is 9.
     */
    public final static int REQUEST_LOGIN_FAILED = 0x02;// 登录请求失败
    public final static int REQUEST_MESSAGE_SERVER_SUCCESS = 0x03;// 获取消息服务器地址成功
    public final static int REQUEST_MESSAGE_SERVER_FAILED = 0x04;// 获取消息服务器地址失败

    /***
     * 联系人消息的Handler
     */
    public final static int HANDLER_CONTACTS_TO_LOAD = 0x65;// 联系人收到消息
    /**
     * In decimal, 0x65 above is 101, and this block's 0x6C, 0x67, 0x68 and 0x6E are 108, 103, 104
     * and 110; 0x6B below is 107.
     */
    public final static int HANDLER_CONTACTS_REQUEST_TIMEOUT = 0x6C;// 从服务器获取联系人列表超时
    public final static int HANDLER_CONTACTS_NEW_MESSAGE_COME = 0x67;// 获取新的消息
    public final static int HANDLER_MESSAGES_NEW_MESSAGE_COME = 0x68;// 获取新的消息
    public final static int HANDLER_SEND_MESSAGE_FAILED = 0x6E;// 上传消息失败
    public final static int RECEIVE_UNREAD_MESSAGE = 0x05;// 接收未读消息
    public final static int RECEIVE_OLD_MESSAGE = 0x06;// 接收旧的消息

    public final static int HANDLER_CONTACTS_TO_REFRESH = 0x6B;// 联系人刷新页面


    public final static int HANDLER_SEND_MESSAGE_TIMEOUT = 0x09;// 消息上传超时了

    /**
     * 0x0a is 10.
     */
    public final static int HANDLER_STOP_PLAY = 0x0a;// 停止播放语音

    /*
     * 集中的消息部分，避免和录音部分重复
     */
    public final static int HANDLER_CONNECT_SUCESS = 0x0b;// 和消息服务器建立长连接成功
    /**
     * In decimal, 0x0b above is 11 and 0x0C is 12, 0x0e and 0x0f are 14 and 15, 0x9b and 0x9C are
     * 155 and 156, and 0x10 and 0x11 are 16 and 17.
     */
    public final static int HANDLER_DISCONNECT = 0x0C;// 和消息服务器断开长连接
    public final static int HANDLER_LOGIN_KICK = 0x0e;// 消息登录被踢出
    public final static int HANDLER_LOGIN_MSG_SERVER = 0x0f;// 登录消息服务器
    public final static int HANDLER_LOGIN_MSG_SERVER_FAILED = 0x9b;// 登录消息服务器失败
    public final static int HANDLER_LOGIN_MSG_SERVER_TIMEOUT = 0x9C;// 登录消息服务器超时
    public final static int HANDLER_RECV_CONTACTLIST = 0x10;// 接受最联系人信息
    public final static int HANDLER_RECV_UNREAD_MSG_COUNT = 0x11;// 接受未读消息列表

    //adapter 与聊天的界面交互
    public final static int HANDLER_IMAGE_UPLOAD_SUCESS = 0x15;// 图片上传成功
    /**
     * 0x15 above is 21 and 0x16 is 22.
     */
    public final static int HANDLER_IMAGE_UPLOAD_FAILD = 0x16;// 图片上传失败

    /*
     * 网络状态处理部分的Handler
     */
    public final static int HANDLER_NET_STATE_CONNECTED = 0x13;// 当前网络已经连接上
    /**
     * 0x13 above is 19 and 0x14 is 20.
     */
    public final static int HANDLER_NET_STATE_DISCONNECTED = 0x14;// 当前网络没有连接上

    /***
     * 消息播放部分的Handler
     */
    //录音
    public final static int PLAYING_NEXT = 0x07d3;// 播放下一条声音消息
    /**
     * The playback codes sit in the 2000s: 0x07d3 above is 2003, 0x07d1 is 2001, 0x07d2 is 2002,
     * 0x07d4 is 2004 and 0x07d0 below is 2000.
     */
    public final static int STOP_PLAYING = 0x07d1;
    public final static int PIC_PREPARE_OK = 0x07d2;// 语音已经准备好了
    public final static int PIC_PREPARE_ERROR = 0x07d4;// 语音准备没有成功
    /**
     * 0x17 is 23, in the small-number range rather than the 2000s used by the playback codes
     * around it.
     */
    public final static int HANDLER_IMAGE_MESSAGE_DOWNLOAD_SUCCESS = 0x17;// 文件下载成功

    /**
     * 0x21 is 33, 0x18 and 0x19 below are 24 and 25, and 0x1D is 29.
     */
    public final static int HANDLER_RECIEVE_MESSAGE = 0x21;// 接収到消息，显示消息的通知
    public final static int HANDLER_RECORD_FINISHED = 0x18;
    public final static int HANDLER_CANCEL_SELECTED = 0x19;
    public final static int START_PLAYING = 0x07d0;// 开始播放语音

    public final static int SET_TITLE = 0x1D;// set title

    /**
     * 录音部分
     */
    public final static int HANDLER_BURN_AFTER_READ_MESSAGE_CLICK = 0x2D;
    /**
     * 0x2D above is 45, 0x2E is 46 and 0x2F below is 47. The recording codes after them are 0x22
     * (34), 0x1F (31) and 0x1E (30).
     */
    public final static int HANDLER_BURN_MESSAGE = 0x2E;
    public final static int HANDLER_BURN_AFTER_READ_MESSAGE_UP = 0x2F;

    public final static int ILLEGAL_RECORD_AUDIO = 0x22;
    public final static int RECORD_AUDIO_TOO_LONG = 0x1F;
    public final static int RECEIVE_MAX_VOLUME = 0x1E;


    /**
     * 0x20 is 32.
     */
    public final static int REQUEST_CUSTOM_SERVICE_FAILED = 0x20; // request
    // customservice
    public final static int UPLOAD_IMAGE_OK = 0x0E52;
    public final static int UPLOAD_IMAGE_FAIL = 0x23;// 上传图片失败
    public final static int HANDLER_MSG_RECORD_TIME_SHORT = 0x23;

    /**
     * The phone-contact, recording-start, group-wait and nearby-group codes run in order from 0x24
     * to 0x2B, that is 36 to 43.
     */
    public final static int HANDLER_PHONE_CONTACT_UI_REFRESH = 0x24;// 手机通讯录更新UI

    public final static int HANDLER_PHONE_CONTACT_READY = 0x25;// 手机通讯录读取完成
    public final static int HANDLER_PHONE_CONTACT_LOAD_DATA_OK = 0x26;// 手机通讯录读取完成
    public final static int HANDLER_PHONE_CONTACT_INIT_DATA_REFRESH = 0x27;// 手机通讯录UI刷新
    public final static int HANDLER_PHONE_CONTACT_NONE = 0x28;// 手机通讯录没有数据
    public final static int HANDLER_RECORD_START = 0x29;// 录音开始
    public final static int HANDLER_GROUP_ADD_WAIT = 0x2A;//进入群聊界面后等待多长时间再添加链接
    public final static int HANDLER_GET_NEARBY_GROUP = 0x2B;//获取附近群链表
    /**
     * 5014 sits among the decimal codes 5008 to 5013, not among the hex run just above it.
     */
    public final static int HANDLER_BLACK_LIST = 5014;//是否通知UI发生变化

    public final static int HANDLER_DELETE_GROUND = 5011; // 开启地面模式

    public final static int HANDLER_SHOW_DIALOG = 5012;

    public static final int HANDLER_LOGIN_SHOW_DIALOG = 5010;  //就用户切换账号 15回调是展示ProgressDialog

    public static final int HANDLER_RECENT_CONTACT_CLICK = 5009;  //聊天界面

    public static final int HANDLER_GROUND_REFRESH = 5008;  // 刷新地面UI

    public static final int HANDLER_CREATE_GOODS_DELETE_ICON = 5037;  //打开确认是否删除小图标
    /**
     * 0x01AF is 431, and 0x01AE below is 430.
     */
    public static final int GROUP_CONTACT_REFRESH = 0x01AF;
    public static final int EXIT = 0x01AE; //退出条目

    ///联系人界面
    public static final int HANDLER_CHANGE_CONTACT_TAB = 111; //回到联系人界面左上角tab栏切换
    /**
     * HANDLER_CHANGE_CONTACT_TAB above is decimal 111, one above the hex 0x6E (110) used for
     * HANDLER_SEND_MESSAGE_FAILED.
     */
    public static final int HANDLER_PAY_ALI_RESLUT = 5023; //支付宝结果

    // 视频聊天
    public static final int HANDLER_EXPRESS_HTTP_ERROR = 0x1776;
    /**
     * In decimal, 0x1776 above is 6006, 0x1772 is 6002, 0x1773 is 6003, and 0x1774 and 0x1775
     * below are 6004 and 6005.
     */
    public static final int HANDLER_EXPRESS_CHAT_ERROR = 0x1772;
    public static final int HANDLER_EXPRESS_OK = 0x1773;

    public static final int HANDLER_OPERATION_GOODS = 0x1774; //积分商品编辑操作

    public static final int HANDLER_UPLOAD_COMPLETE = 0x1775;

    /**
     * 5034 to 5036 in this tail run sit just below HANDLER_CREATE_GOODS_DELETE_ICON's 5037.
     */
    public static final int HANDLER_EMOJI_SHOW_NEXT = 5034;

    public static final int HANDLER_EMOJI_SHOW_PRE = 5035;

    public static final int HANDLER_REFRESH_COMPLETE = 5036;

}
