/*
 * Defines the client's connection settings and its wire protocol's numeric identifiers as static
 * fields of one class with no methods. These cover host strings and ports, a client type, service
 * ids, packet body type bytes and a long list of command ids, many of them in request and _ACK
 * pairs. Every field except LOGIN_IP1 is a static final constant, so that string is the only state
 * here that can change at run time, and any class can reassign it for every reader in the process.
 * The ids are plain ints with no enum or lookup table, so the compiler never checks that they are
 * unique, and several share a value.
 */
package com.telvivio.aoelailiao.config;

/**
 * Holds compile-time constants: javac copies the value of each primitive or String field set from
 * a literal into every class that reads it. After changing a value, recompile all classes that use
 * it, or they keep the old number. The fields are static and need no instance, though the implicit
 * public constructor still allows one.
 */
public class ProtocolConstant {
    /**
     * Holds a host name rather than a numeric literal, so a socket opened with it needs name
     * resolution first. Ports live in separate int fields, and nothing in this class binds a host
     * to a port.
     */
    public static final String LOGIN_IP_FORMAL = "server.example";
    /**
     * A dotted IPv4 literal in the private 192.168 range, which is reachable only inside a local
     * network. This class holds no flag for choosing between it and LOGIN_IP_FORMAL.
     */
    public static final String LOGIN_IP_TEST = "192.168.1.202";
    /**
     * The only non-final field, so it is shared, mutable, process-wide state with no
     * synchronisation here, and a write on one thread has no visibility guarantee on another
     * unless callers add one. It is not a compile-time constant, so readers load it at run time
     * and see changes without being recompiled.
     */
    public static String LOGIN_IP1 = "";
    /**
     * The ports are plain ints: 8008, 8010, 8080, 8088 and 8180 are all distinct and all inside
     * the TCP range 0 to 65535.
     */
    public static final int LOGIN_PORT = 8008;
    public static final int CLIENT_TYPE = 18;
    public static final String HTTPS_URL = "https://";
    public static final int REGISTER_PORT = 8010;
    /**
     * Declared final static instead of static final. Modifier order has no effect in Java, so
     * these behave exactly like the other constants.
     */
    public final static int HTTP_PORT = 8080;
    public final static int HTTPS_PORT = 8088;
    public final static int MSG_PORT = 8180;

    /**
     * Service ids are not one to one. SID_REGISTER and SID_LOGIN are both 1, SID_FILE and
     * SID_SWITCH_SERVER are both 4, and SID_DEFAULT and SID_OTHER are both 7. A switch cannot take
     * two case labels of equal value, so it can branch on only one name per value, and a received
     * 1 alone cannot tell register from login.
     */
    public static final int SID_REGISTER = 0x0001; //注册服务
    public static final int SID_LOGIN = 0x0001; //登陆服务
    public static final int SID_BUDDY_LIST = 0x0002; //好友列表服务
    public static final int SID_MSG = 0x0003; // 消息服务
    public static final int SID_FILE = 0x0004; // 文件服务
    public static final int SID_SWITCH_SERVER = 0x0004; //切换msgServer服务
    /**
     * Written in decimal while the ids above use hex. 5 and 0x0005 are the same int, so the
     * notation makes no difference when comparing.
     */
    public static final int SID_GROUP = 5;
    public static final int SID_DEFAULT = 7;
    public static final int SID_OTHER = 7;

    //pduType字段
    public static final byte PACKET_BODY_NORMAL = 0x0;
    /**
     * Body type bytes are matched by equality: NORMAL is 0, COMPRESSED 1, ENCRYPTED 2 and CMP_ENC
     * 4. CMP_ENC is not COMPRESSED | ENCRYPTED, which would be 3, and it shares no bit with
     * either. So (type & PACKET_BODY_COMPRESSED) != 0 is false for 4; compare the whole byte
     * instead. None of the four has its top bit set, so widening one to int leaves it unchanged.
     */
    public static final byte PACKET_BODY_COMPRESSED = 0x01;
    public static final byte PACKET_BODY_ENCRYPTED = 0x2;
    public static final byte PACKET_BODY_CMP_ENC = 4;

    /**
     * Command ids are hex literals: CID_LOGIN, 0x03ED, is 1005 in decimal and CID_LOGOUT, 0x03EF,
     * is 1007. A reply id cannot be computed from its request. CID_LOGOUT_ACK is 0x0DD4, or 3540,
     * far from 1007, so look each reply up by name.
     */
    public static final int CID_LOGIN = 0x03ED;
    public static final int CID_LOGOUT = 0x03EF;
    public static final int CID_LOGOUT_ACK = 0x0DD4;
    public static final int CID_RESET_PASSWORD_RESIGSTER = 0x03EB;
    /**
     * CID_CHANGE_USER_INFO, 0x03F5, has its ACK at 0x0DCA further down, and CID_GET_USER_INFO,
     * 0x03F3, has its ACK at 0x0DC2. Together with the logout and report replies, these four ACK
     * values all lie between 0x0DC2 and 0x0DD4, away from their requests.
     */
    public static final int CID_CHANGE_USER_INFO = 0x03F5;
    public static final int CID_GET_FRIEND_GROUP_LIST = 0x03F1;

    public static final int CID_CHECK_UPDATE = 0x0421;
    public static final int CID_SERVICE_FUNTION = 0x041E;
    public static final int CID_GET_FUNCTION_INFO = 0x041F;
    public static final int CID_GET_FILE_UPLOAD_TOKEN = 0x041B;
    public static final int CID_UPLOAD_SCREEN_SHOT = 0x0415;
    /**
     * CID_REPORT is 0x0413 (1043) and CID_REPORT_ACK is 0x0DCE (3534). As with logout, a range
     * check that expects a reply near its request would reject this pair.
     */
    public static final int CID_REPORT = 0x0413;
    public static final int CID_REPORT_ACK = 0x0DCE;
    public static final int CID_RELOGIN_PROTO = 0x0419;
    public static final int CID_GET_THIRD_LOGIN_PLATFORM_CONFIG = 0x040D;
    public static final int CID_BIND_THIRD_LOGIN_PLATFORM = 0x040B;

    public static final int CID_OPERATION_APPLY_INFO = 0x0425;
    /**
     * 0x0424 is even and one below CID_OPERATION_APPLY_INFO, but by name it is a separate id, not
     * that request's ACK.
     */
    public static final int CID_APPLY_NOT_DEAL_NOTIFY = 0x0424;
    public static final int CID_GET_APPLY_INFO = 0x0427;
    public static final int CID_GET_APPLY_LIST = 0x0429;
    public static final int CID_GET_ONLINE_CUSTOMER = 0x042B;
    public static final int CID_OPERATION_ORDER = 0x106D;
    public static final int CID_GET_USER_SCORE = 0x0DC3;
    public static final int CID_GET_BANNER_LIST = 0x0DCB;
    /**
     * Ids from here without the CID_ prefix are ints of the same kind as the CID_ ones and share
     * one number space with them. In this class the prefix marks no difference in type or range.
     */
    public static final int GET_GROUP_APP_LIST = 0x0491; // 获得成员应用列表
    public static final int OPERATE_SHARE_GROUP_APP = 0x0493;   // 添加/删除/修改/下架群应用
    public static final int QUERY_GROUP_ACTIVE_USER_INFO = 0x0489; // 查询群激活用户信息
    public static final int QUERY_GROUP_OUT_USER_INFO = 0x048B; // 查询群流失用户
    public static final int QUERY_USER_ALI_PAY_INFO = 0x048D;
    public static final int ADD_USER_ALI_PAY_INFO = 0x048F;
    /**
     * The ids from SEND_PUBLIC_KEY_TO_SERVER to REPORT_COMMUNICATE_RESULT fall within 0x045D to
     * 0x0466 but are not in numeric order in the source: 0x0460 and 0x0462 come after 0x0465. Scan
     * the whole block, not just its last line, before choosing a new value in this range.
     */
    public static final int SEND_PUBLIC_KEY_TO_SERVER = 0x045D;
    public static final int RECEIVE_PUBLIC_KEY_FROM_SERVER = 0x045F;
    public static final int PUSH_ENCRYPT_TUNNEL_RESULT = 0x0465;
    public static final int SEND_SIGNATURE_TO_SERVER = 0x0460;
    public static final int RECEIVE_SIGNATURE_FROM_SERVER = 0x0462;
    public static final int UPLOAD_SESSION_KEY = 0x0466;
    public static final int REPORT_COMMUNICATE_RESULT = 0x0463;

    public static final int CID_GET_ADS_PLATEFORM_CONFIG = 0x0EED;
    /**
     * In pairs such as CID_LOGIN_BY_PROTOBUF, 0x0DB9 (3513), and its ACK, 0x0DBA (3514), the
     * request is odd and the ACK is the next even number. Most _ACK fields from here down follow
     * that step of one, but not all, so check each pair rather than adding one.
     */
    public static final int CID_LOGIN_BY_PROTOBUF = 0x0DB9;
    public static final int CID_LOGIN_BY_PROTOBUF_ACK = 0x0DBA;

    public static final int CID_GET_USER_INFO_ACK = 0x0DC2;

    public static final int CID_OPERATION_COMMENT_GOODS = 0x0DB7;
    public static final int CID_OPERATION_COMMENT_GOODS_ACK = 0x0DB8;

    public static final int CID_OPERATION_GOODS_ORDER_ACK = 0x0DB6;

    public static final int CID_OBTAIN_GOODS = 0x0DB3;
    public static final int CID_OBTAIN_GOODS_ACK = 0x0DB4;
    public static final int CID_OPERATION_GOODS = 0x0DB1;
    public static final int CID_OPERATION_GOODS_ACK = 0x0DB2;

    public static final int CID_OPERATION_COMMON_LANGUAGE = 0x0F0F;

    public static final int CID_GET_USER_SCORE_ACK = 0x0DC4;

    public static final int CID_CHANGE_USER_INFO_ACK = 0x0DCA;

    public static final int CID_GET_BANNER_LIST_ACK = 0x0DCC;
    public static final int CID_GET_ADS_INFO = 0x0EDF;
    public static final int CID_GET_GOODS_INFO = 0x0DAD;
    public static final int CID_GET_GOODS_INFO_ACK = 0x0DAE;
    public static final int CID_GET_USER_MORE_PUBLIC_GOODS_INFO = 0x0DEB;
    public static final int CID_GET_USER_MORE_PUBLIC_GOODS_INFO_ACK = 0x0DEC;

    public static final int CID_USER_EVALUATION_GOODS_ORDER = 0x0DE9;

    /*查询评价信息*/
    public static final int CID_GET_USER_EVALUATION_INFO = 0x0DED;
    public static final int CID_GET_USER_EVALUATION_INFO_ACK = 0x0DEE;

    /*获取更多评价*/
    public static final int CID_GET_MORE_COMMENT = 0x0DD7;
    public static final int CID_GET_MORE_COMMENT_ACK = 0x0DD8;
    public static final int CID_GET_GOODS_MORE_COMMENT = 0x0DEF;
    public static final int CID_GET_GOODS_MORE_COMMENT_ACK = 0x0DF0;

    /*操作账号信息*/
    public static final int CID_USER_OPARETION_ACCOUNT_INFO = 0x0DFB;
    public static final int CID_USER_OPARETION_ACCOUNT_INFO_ACK = 0x0DFC;

    /*用户修改密码*/
    public static final int CID_USER_CHANGE_PASSWORD_BY_ACCOUNT = 0x0DFD;
    public static final int CID_USER_CHANGE_PASSWORD_BY_ACCOUNT_ACK = 0x0DFE;
    /**
     * 0x0DFA is not one above either request of this block: CID_USER_CHANGE_PASSWORD_BY_ACCOUNT is
     * 0x0DFD with its own ACK at 0x0DFE. CID_USER_CHANGE_PASSWORD, declared much further down, is
     * 0x03FD.
     */
    public static final int CID_USER_CHANGE_PASSWORD_ACK = 0x0DFA;

    /*信誉流水记录*/
    public static final int CID_USER_GET_EXCHANGE_DETAIL_INFO = 0x0DFF;
    public static final int CID_USER_GET_EXCHANGE_DETAIL_INFO_ACK = 0x0E00;

    public static final int CID_GET_USER_ACCOUNT_INFO = 0x0DF3;
    public static final int CID_GET_USER_ACCOUNT_INFO_ACK = 0x0DF4;
    public static final int CID_GET_USER_BALANCE_EXCHANGE_INFO = 0x0DF5;
    public static final int CID_GET_USER_BALANCE_EXCHANGE_INFO_ACK = 0x0DF6;

    public static final int CID_CHANGE_FRIEND_LABEL = 0x0CE7;
    public static final int CID_CREATE_USER_LABEL = 0x0CE5;
    public static final int CID_DELETE_USER_LABEL = 0x0CE9; //删除用户自定义标签
    public static final int CID_MODIFY_USER_LABEL = 0x0CEB; //修改用户自定义标签
    public static final int CID_GET_USER_LABELS = 0x0CED; //获取用户自定义标签列表

    public static final int CID_USER_REMIND_OTHER_OPERATION_GOODS = 0x0DE3; //提醒他人操作物品
    public static final int CID_USER_REMIND_OTHER_OPERATION_GOODS_ACK = 0x0DE4;
    public static final int CID_SERTVICE_OFF_NOTIFY = 0x0DF2; //服务下线通知
    public static final int CID_SERVER_SEND_COMMENT_NOTICE = 0x0DD5; //评价通知
    public static final int CID_SERVER_SEND_COMMENT_NOTICE_ACK = 0x0DD6;
    public static final int CID_GET_ATTEND_USER_LIST = 0x0DD1; //获取关注用户列表
    public static final int CID_GET_ATTEND_USER_LIST_ACK = 0x0DD2;
    public static final int CID_GET_CUSTOM_SERVICE = 0x0DDB; //获取客服
    public static final int CID_GET_CUSTOM_SERVICE_ACK = 0x0DDC;
    public static final int CID_GET_CUSTOM_SERVICE_HELP = 0x0DDD; //获取客服帮助
    /**
     * Holds the same value as CID_GET_CUSTOM_SERVICE_HELP, 0x0DDD or 3549, while the neighbouring
     * ACKs are one higher than their requests. Code keyed on the id alone sees both names as one
     * number, and a switch may list only one of them.
     */
    public static final int CID_GET_CUSTOM_SERVICE_HELP_ACK = 0x0DDD;
    public static final int CID_UPLOAD_INVITE_CODE = 0x0DD9;
    public static final int CID_UPLOAD_INVITE_CODE_ACK = 0x0DDA;
    public static final int CID_CLIENT_REQUST_PAY_ORDER = 0x0DDF;
    public static final int CID_CLIENT_REQUST_PAY_ORDER_ACK = 0x0DE0;
    public static final int CID_CLIENT_REQUST_PAY_RESULT = 0x0DE1;
    public static final int CID_CLIENT_REQUST_PAY_RESULT_ACK = 0x0DE2;
    public static final int CID_GET_LOGIST_REQURRY_URL = 0x0DE5;
    public static final int CID_GET_LOGIST_REQURRY_URL_ACK = 0x0DE6;
    public static final int CID_REQUEST_BACKUP_GOODS_ORDER = 0x0DE7; //用户请求备份物品的订单，增加有限期
    public static final int CID_REQUEST_BACKUP_GOODS_ORDER_ACK = 0x0DE8;
    public static final int CID_USER_EVALUATION_GOODS_ORDER_ACK = 0x0DEA;
    public static final int CID_GET_BARCODE_INFO = 0x100B; // 获取条形码信息
    public static final int CID_ENVELOPE_RESULT_DETAIL = 0x0E07; //获取拆红包详情；
    public static final int CID_ENVELOPE_RESULT_DETAIL_ACK = 0x0E08;
    public static final int CID_SHARE_INFO_UPLOAD = 0x0E09;
    public static final int CID_SHARE_INFO_UPLOAD_ACK = 0x0E0A;
    public static final int CID_GET_MY_ENVELOPE_LIST = 0x0E0B;
    public static final int CID_GET_MY_ENVELOPE_LIST_ACK = 0x0E0C;

    public static final int CID_QUERY_EXPRESS_PRIZE = 0x0E29;
    public static final int CID_QUERY_EXPRESS_PRIZE_ACK = 0x0E2A;
    public static final int CID_OPERATION_ADDRESS_INFO = 0x0E27;
    public static final int CID_OPERATION_ADDRESS_INFO_ACK = 0x0E28;

    public static final int CID_USER_PAY_ORDER = 0x0E2D; //用户支付订单；
    public static final int CID_USER_PAY_ORDER_ACK = 0x0E2E;

    /**
     * The request here is 0x106B (4203) while its ACK is 0x0E2C (3628), so the reply id is lower
     * than the request. CID_GET_USER_GOODS_ORDER_LIST, 0x1069, and its ACK, 0x0E20, have the same
     * shape, so no check may assume a reply id exceeds its request.
     */
    public static final int CID_USER_CONFIRM_GOODS_ORDER = 0x106B; //用户确认收货；
    public static final int CID_USER_CONFIRM_GOODS_ORDER_ACK = 0x0E2C;

    public static final int CID_DELETE_GOODS_ORDER = 0x0E25; //用户删除订单；
    public static final int CID_DELETE_GOODS_ORDER_ACK = 0x0E26;

    public static final int CID_SEARCH_GOODS = 0x0E21; //请求搜索物品；
    public static final int CID_SEARCH_GOODS_ACK = 0x0E22;

    public static final int CID_SEARCH_KEYWORD = 0x0E23;
    public static final int CID_SEARCH_KEYWORD_ACK = 0x0E24;

    public static final int CID_GET_GOODS_DETAIL_INFO_V2 = 0x0E13;
    public static final int CID_GET_GOODS_DETAIL_INFO_V2_ACK = 0x0E14;

    public static final int CID_REQUEST_GOODS_DELIVERY = 0x0E1B;
    public static final int CID_REQUEST_GOODS_DELIVERY_ACK = 0x0E1C;
    public static final int CID_MERGE_GOODS_ORDER = 0x0E19;
    public static final int CID_MERGE_GOODS_ORDER_ACK = 0x0E1A;
    public static final int CID_GET_CAN_MERGE_GOODS_ORDER_LIST = 0x0E17;
    public static final int CID_GET_CAN_MERGE_GOODS_ORDER_LIST_ACK = 0x0E18;

    public static final int CID_GET_USER_GOODS_LIST_V2 = 0x0E1D;
    public static final int CID_GET_USER_GOODS_LIST_V2_ACK = 0x0E1E;
    public static final int CID_GET_USER_GOODS_ORDER_LIST = 0x1069;
    public static final int CID_GET_USER_GOODS_ORDER_LIST_ACK = 0x0E20;

    public static final int CID_GET_PAY_ORDER = 0x0E2F;
    public static final int CID_GET_PAY_ORDER_ACK = 0x0E30;

    public static final int CID_OPERATION_ESSAY = 0x0E31;
    public static final int CID_OPERATION_ESSAY_ACK = 0x0E32;
    public static final int CID_OPERATION_ESSAY_COMMENT = 0x0E33;
    public static final int CID_OPERATION_ESSAY_COMMENT_ACK = 0x0E34;
    /**
     * This block uses three hex digits, as in 0xBBD (3005) and 0xBB9 (3001). Leading zeros do not
     * change a value, and 0XBBF with a capital X is the same literal as 0xBBF, which is 3007.
     */
    public static final int CID_USER_OPEN_RED_PACKET = 0xBBD;
    public static final int CID_GET_RED_PACKET_DETAIL = 0xBBB;
    public static final int CID_GET_RF_PACKET_RECORD = 0XBBF;
    public static final int CID_SEND_RED_PACKET = 0xBB9;
    public static final int CID_GET_TRANSFER_DETAIL = 0xC83;//获取交易详情

    public static final int CID_REWARD_ESSAY = 0xE51;//打赏
    public static final int CID_REWARD_ESSAY_ACK = 0xE52;
    public static final int CID_STAR_ESSAY = 0xE4F;
    public static final int CID_STAR_ESSAY_ACK = 0xE50;

    public static final int CID_GET_ESSAY_LIST = 0xE35; //获取文章列表；
    public static final int CID_GET_ESSAY_LIST_ACK = 0xE36;
    public static final int CID_GET_ESSAY_DETAIL = 0xE37; //获取文章详情；
    public static final int CID_GET_ESSAY_DETAIL_ACK = 0xE38;
    public static final int CID_GET_ESSAY_INFO_WITH_DYNAMIC = 0xE4B;
    public static final int CID_GET_ESSAY_INFO_WITH_DYNAMIC_ACK = 0xE4C;
    public static final int CID_GET_ESSAY_INFO_WITH_ME = 0xE4D;
    public static final int CID_GET_ESSAY_INFO_WITH_ME_ACK = 0xE4E;
    public static final int CID_GET_TOPIC_INFO_WITH_ME = 0xE49;
    public static final int CID_GET_TOPIC_INFO_WITH_ME_ACK = 0xE4A;

    /**
     * Lower-case hex digits read the same as upper case: 0xe05 equals 0x0E05, which is 3589. A
     * text search for one spelling will not find the other.
     */
    public static final int CID_USER_WIN_ENVELOPE_HISTORY = 0xe05;//用户查询大小转盘历史
    public static final int CID_USER_WIN_ENVELOPE_HISTORY_ACK = 0xe06;//用户查询大小转盘历史 ACK

    public static final int CID_GRABENVELOPE = 0xe03;//抢红包
    public static final int CID_GRABENVELOPE_ACK = 0xe04;//抢红包

    public static final int CID_GET_ENVELPE_DETAILE = 0xe01;//获取红包详情
    public static final int CID_GET_ENVELPE_DETAILE_ACK = 0xe02;//获取红包详情

    public static final int CID_UPLOAD_ANALYZE = 0xE5B;                //上传统计分析

    public static final int CID_UPLOAD_ANALYZE_ACK = 0xE5C;

    public static final int CID_GET_USER_ESSAY = 0xE41;     //获取用户文章

    public static final int CID_GET_USER_ESSAY_ACK = 0xE42;     //获取用户文章

    public static final int CID_GET_ESSAY_COMMENT_INFO = 0xE59;

    public static final int CID_GET_ESSAY_COMMENT_INFO_ACK = 0xE5A;

    public static final int CID_ATTENT_TOPIC = 0xE55;

    public static final int CID_ATTENT_TOPIC_ACK = 0xE56;

    public static final int CID_GET_COMMENT_NOTIFY_INFO = 0xe47;

    public static final int CID_GET_COMMENT_NOTIFY_INFO_ACK = 0xe48;

    public static final int CID_OPERATION_RANT_COMMENT = 0x1153;

    public static final int CID_OPERATION_POINT_TRADE_INFO = 0x0E67;
    public static final int CID_OPERATION_POINT_TRADE_INFO_ACK = 0x0E68;

    public static final int CID_PUBLIC_POINT_TRADE_INFO = 0x0E65;
    public static final int CID_PUBLIC_POINT_TRADE_INFO_ACK = 0x0E66;
    public static final int CID_USER_PUBLIC_SELL_TRADE = 0x0E69;

    public static final int CID_GET_GIFT_PACKAGE = 0x100D;

    public static final int CID_CHECK_COUPON_VALID = 0x10DD;  //检测优惠券是否有效

    public static final int CID_GET_USER_FILTER_ORDER = 0x1079;

    /**
     * CID_HEART_BEAT is 1, the same number as SID_REGISTER and SID_LOGIN. Command ids and service
     * ids are untyped ints, so passing one where the other is expected compiles without any
     * warning.
     */
    public static final int CID_HEART_BEAT = 0x0001;      // 心跳


    public static final int CID_SEND_MESSAGE_TO_SERVER = 0x07D1;

    /**
     * CID_SEND_MESSAGE_TO_SERVER is 0x07D1 (2001) and its ACK is 0x0C46 (3142). The message ids
     * near here lie in 0x07D1 to 0x0857, but this ACK falls far outside that range.
     */
    public static final int CID_SEND_MESSAGE_TO_SERVER_ACK = 0x0C46;

    public static final int CID_SERVER_SEND_MESSAGE_TO_CLIENT = 0x07D4;

    /**
     * CID_SERVER_SEND_MESSAGE_TO_CLIENT, 0x07D4 (2004), has two reply ids: _ACK at 0x0803 (2051)
     * and _ACK_OLD at 0x07D5 (2005), the one next to the request. Their values differ, so a
     * handler that accepts either must match each one separately.
     */
    public static final int CID_SERVER_SEND_MESSAGE_TO_CLIENT_ACK = 0x0803;

    public static final int CID_SERVER_SEND_MESSAGE_TO_CLIENT_ACK_OLD = 0x07D5;

    public static final int CID_FORWARD_MSG = 0x0807; //转发消息（群消息或好友消息）；


    public static final int CID_GET_OFFLINE_MESSAGE = 0x0805;

    public static final int CID_CLIENT_REVOKE_MSG = 0x07D7;//申请撤销消息

    public static final int CID_GET_MORE_MESSAGE = 0x0809;

    public static final int CID_DELETE_FILE_MESSAGE = 0x080D;

    public static final int CID_GET_FILE_MESSAGE = 0x080B;

    public static final int CID_SEARCH_MESSAGE = 0x080F;

    public static final int CID_GET_SYSTEM_SWITCH = 0x07FD;

    public static final int CID_SET_SYSTEM_SWITCH = 0x07FB;

    public static final int CID_CLEAR_MSG_HISTORY = 0x0857; // 清除消息历史记录

    public static final int CID_GET_TENCENT_VIDEO_SIGN = 0x07DB;

    public static final int CID_GET_APP_INFO = 0x07DD;

    public static final int CID_GET_AUTH_INFO = 0x07DF;

    public static final int CID_VIDEO_CALL_ACTION_UPLOAD = 0x07D9;


    public static final int CID_VOTE_GOODS = 0x0E0F;
    public static final int CID_VOTE_GOODS_ACK = 0x0E10;
    /**
     * Even, 0x0E12, with no request or ACK of its own name. Several other ids named as notices are
     * also even, such as CID_SERTVICE_OFF_NOTIFY at 0x0DF2 and CID_NOTIFY_SERVICE_NOTICE at
     * 0x102A.
     */
    public static final int CID_WELCOME_VOTE_GOODS_NOTIFY = 0x0e12; //可刷单人员通知；
    public static final int CID_GET_WAITE_VOTED_GOODS = 0x0E0D;
    public static final int CID_GET_WAITE_VOTED_GOODS_ACK = 0x0E0E;

    public static final int CID_DELETE_PAGE_CIRCLE = 0x0FA7;//删除页面圈子

    public static final int CID_GET_MY_PAGE_CIRCLES = 0x0FA3;//获取我和圈子

    public static final int CID_SEND_TIMELINE_PUBLISH = 0x0FA1; //创建圈子动态

    public static final int CID_DELETE_TIMELINE_COMMENT = 0x0FAD;//删除动态评论
    public static final int CID_GET_PAGE_TIMELINE = 0x0FA5; //获取页面圈子

    public static final int CID_SEND_TIMELINE_COMMENT = 0x0FAB;//发表动态评论
    public static final int CID_SET_TIMELINE_LIKE = 0x0FA9;//圈子点赞；

    public static final int CID_CREATE_RANT_REPURCHASE_ORDER = 0x0FB1; //创建转售订单
    public static final int CID_UPDATE_RANT_REPURCHASE_ORDER_INFO = 0x0FB3; //更新转售订单信息
    public static final int CID_QUERY_REPURCHASE_PRIZE = 0x0FAF;//查询转售价格
    public static final int CID_GET_RANT_SKU_INFOS = 0x0FB7;
    public static final int CID_GET_RANT_SPECIFICATION_INFO = 0x0FC5;
    public static final int CID_GET_SPRING_FESTIVAL_ACTIVITY_STATUS = 0x1019;//  春节 获取活动状态
    public static final int CID_GET_COUPON_LIST = 0x1005; //获取代金券列表
    public static final int CID_GET_LOTTERY_INFO = 0x100F; //获取抽奖信息
    public static final int CID_GET_LOTTERY_RESULT = 0x1011; //中奖结果查询
    public static final int CID_GET_OBTAIN_LOTTERY_RECORD = 0x1013; //获奖记录
    public static final int CID_GET_SKIN = 0x101B; //获取皮肤
    public static final int CID_OPEN_ENVELOPES = 0x101D; //开启红包
    public static final int CID_GET_USER_ENVELOPES_LIST = 0x101F; //用户红包列表
    public static final int CID_GET_START_UP_ADS_INFO = 0x1021;
    public static final int CID_GET_RECENT_NOTICE_MSG_LIST = 0x1023;
    public static final int CID_GET_RECENT_MSG_CONTENT = 0x1025;
    public static final int CID_GET_RECENT_MSG_UPLOAD = 0x1027;
    public static final int CID_NOTIFY_SERVICE_NOTICE = 0x102A;
    public static final int CID_UPLOAD_USER_POSITION_INFO = 0x1007;  //上传用户地理位置
    public static final int CID_GET_KEY_VALUE_CONTENT = 0x1009; //获取key  value的值
    public static final int CID_EXCHANGE_COUPON = 0x1015;
    public static final int CID_GET_SECTION_RANT_SKU = 0x1131;
    public static final int CID_GET_RANT_RECOMMEND_LIST = 0x1137;
    public static final int CID_GET_RANT_SECKILL_LIST =0x1133;
    public static final int CID_GET_RANT_GROUP_BUY_LIST = 0x1135;
    public static final int CID_GET_RANT_SKU_DETAIL = 0x1139;
    public static final int CID_GET_RANT_ORDER_LIST = 0x113D;
    public static final int CID_GET_RANT_ORDER_DETAIL = 0x113F;
    public static final int CID_UPDATE_RANT_ORDER_INFO = 0x1141;
    public static final int CID_GET_RANT_ORDER_PREPAY_ORDER = 0x1143;
    public static final int CID_GET_DISTRIBUTION_INFO = 0x1145;
    public static final int CID_GET_RANT_ORDER_CONTRACT = 0x1147;
    public static final int CID_GET_RANT_ORDER_SHARE_KEY = 0x1149;
    public static final int CID_GET_USE_COUPON_ORDER_PRIZE = 0x114B; //用券下单试算
    public static final int CID_GET_RANT_USER_EXTEND_INFO = 0x114D;
    public static final int CID_GET_RANT_FILTER_INFO = 0x114F;
    public static final int CID_GET_RANT_COMMENT_LIST = 0x1151;
    public static final int CID_GET_RANT_APPOINT_ACTIVITY = 0x115B;
    public static final int CID_GET_RANT_ACTIVITY_URL = 0x1161;
    public static final int CID_GET_FUNCTIONAL_ITEM = 0x1165;
    /**
     * These three, at 0x0F25, 0x0F29 and 0x0F27, sit among ids that otherwise run from 0x1131 to
     * 0x1165. Fields are not grouped by value, so search the whole class for a number before
     * assigning it.
     */
    public static final int CID_GET_FLOAT_INFO = 0x0F25; //第6区域接口
    public static final int CID_GET_SCROLL_INFO = 0x0F29; //第7区域滚动通知
    public static final int CID_GET_WEB_ACCESS_TICKET = 0x0F27; //获取WEB用户凭证接口
    public static final int CID_COMMIT_PRIVILEGES = 0x0F0D; //提交权益检验
    public static final int CID_USER_GET_MYNEWFUNCTION_STATUS = 0x0C61;
    public static final int CID_USER_OPERATION_MYNEWFUNCTION_STATUS = 0x0C63;
    public static final int CID_GET_RANT_DEPOSIT_DISCOUNT_INFO = 0x1155; //查询商品和押金抵扣信息接口
    public static final int CID_GET_RANT_RETURN_QUESTION = 0x10CD;
    public static final int CID_QUERY_RANT_QUESTION_FEE = 0x10CF;
    public static final int CID_GET_RANT_REFUND_STANDARD_IMAGE = 0x10D1;
    public static final int CID_CREATE_RANT_ORDER = 0x113B;
    public static final int CID_CREATE_RANT_REFUND_ORDER = 0x10D3;
    public static final int CID_OPERATION_LEASE_ORDER = 0x10D7;
    public static final int CID_GET_OFFICIAL_ADDRESS = 0x10D5;
    public static final int CID_GET_LEASE_ORDER_LIST = 0x10D9;
    public static final int CID_GET_LEASE_ORDER_DETAIL = 0x10DB;
    public static final int CID_GET_GOODS_ORDER_INFO = 0x1073;
    public static final int CID_GET_GOODS_ORDER_INFO_ACK = 0x0E16;
    public static final int CID_GET_PRE_PAY_INFO = 0x1071;
    public static final int CID_GET_PREPAY_ORDER_PAY_TYPE = 0x1075;
    public static final int CID_GET_ORDER_FILTER = 0x1077;
    public static final int CID_MODIFY_LOGISTIC_FEE = 0x106F;

    public static final int CID_OPERATION_FRIENDSHIP = 0x0401;         // 操作好友
    public static final int CID_OPERATION_GROUP = 0x0403;              // 操作群信息
    public static final int CID_GET_GROUP_INFO = 0x0405;               // 获取群信息
    public static final int CID_GET_PAY_INFO = 0x0407;                 // 获取支付信息
    public static final int CID_GET_PAY_RESULT = 0x0409;               // 获取支付结果
    /**
     * Requested with 0x03F3 (1011), while the ACK field CID_GET_USER_INFO_ACK, 0x0DC2 (3522), is
     * declared near the top; fields with related names can sit far apart in the source.
     */
    public static final int CID_GET_USER_INFO = 0x03F3;               // 获取用户信息
    public static final int CID_OPERATION_USER_BLACKLIST = 0x040F;    // 操作用户黑名单
    public static final int CID_USER_OPERATION_SETTING_ITEM = 0x0411; // 用户操作设置项；
    public static final int CID_UPLOAD_PONE_CONTACT = 0x0417;   // 上传手机联系人
    public static final int CID_USER_CHANGE_PASSWORD = 0x03FD; // 用户修改密码(根据原始的密码）
    public static final int CID_GET_DECODE_CONTENT = 0x03FF;   // 获取解密内容
    public static final int CID_UPLOAD_DEVICE_TOKEN = 0x03F9; // 上传用户设备token值
    public static final int CID_GET_USER_SMS_AUTH_CODE = 0x03E9;     // 验证用户信息

    /**
     * 0x0C81 (3201) is also the value of CID_TRANSFER_ACCOUNT in the wallet block. With equal
     * values, a receiver cannot tell the two apart by id, and one switch can hold only one of
     * them.
     */
    public static final int CID_UPLOAD_DEVICE_INFO = 0x0C81; //上传设备信息
    public static final int CID_QUERY_INFO = 0x03F7; //获取信息
    public static final int CID_QUERY_GROUP_INFO = 0x044D;

    public static final int CID_SET_GROUP_MEMBER_FORBIDDEN = 0x0457; //设置群成员禁言/解禁；

    public static final int CID_SYSTEM_ENVELOPE = 0x0840;//系统发拆红包
    public static final int CID_OPEN_SYSTEM_ENVELOPE = 0x0841;

    public static final int CID_UPLOAD_RED_PACKET_RAIN_RESULT = 0x1199;

    /**
     * CID_SEND_WRITE_STATE, 0x084B (2123), equals CID_GET_RECOMMEND_GROUP. RECEIVE_WRITE_STATE,
     * 0x084D (2125), equals CID_GET_SYSTEM_ENVELOPE_LIST, which is written there as 0x084d.
     */
    public static final int CID_SEND_WRITE_STATE = 0x084B; //发送输入状态
    public static final int RECEIVE_WRITE_STATE = 0x084D; //接收输入状态
    //在线状态
    public static final int CID_USER_ONLINE_STATE_NOTIFY = 0x084F; //用户上线状态通知类；
    /**
     * This value, 0x0851 (2129), is shared with CID_GET_USER_DOWNLINE_INCOME on the next line. Any
     * code comparing ints treats the two names as one id.
     */
    public static final int RECEIVE_ONLINE_STATE_NOTIFY = 0x0851;
    public static final int CID_GET_USER_DOWNLINE_INCOME = 0x0851;


    public static final int CID_GET_RECENT_POINT_TRADE_INFO = 0x0E61;
    public static final int CID_GET_SOME_BUYER_POINT_TRADE_INFO = 0x0E63;
    public static final int CID_GET_SOME_BUYER_POINT_TRADE_INFO_ACK = 0x0E64;
    public static final int CID_GET_SECTION_TOPIC_INFO_RECOMMEND = 0x0E5F;
    public static final int CID_GET_SELL_TRADE_LIST = 0x0E6B;
    public static final int CID_UPLOAD_USER_TOPIC_LIST = 0x0E6F;
    public static final int CID_GET_TOPIC_ESSAY_LIST = 0x0E71;
    public static final int CID_GET_TOPIC_ESSAY_LIST_ACK = 0x0E54;
    public static final int CID_GET_ESSAY_REWARD_USER_INFO = 0x0E57;
    public static final int CID_GET_ESSAY_REWARD_USER_INFO_ACK = 0x0E58;

    //钱包
    public static final int CID_TRANSFER_ACCOUNT = 0x0C81;
    /**
     * The wallet ids from here to CID_GET_RECHARGE_LIST are all odd and lie between 0x0C85 and
     * 0x0C97. CID_TRANSFER_ACCOUNT just above is 0x0C81, the value it shares with
     * CID_UPLOAD_DEVICE_INFO.
     */
    public static final int CID_GET_RECHARGE_ITEM = 0x0C87;//获取充值项目
    public static final int CID_OPERATION_TRANSFER = 0x0C85; //操作转账；转账、 获取支付订单，
    public static final int CID_RECHARGE = 0x0C89; //充值
    public static final int CID_USER_WITH_DRAW = 0x0C8B;
    public static final int CID_USER_WITH_DRAW_LIST_INFO = 0x0C8D;
    public static final int CID_OPERATION_WITH_DRAW_ACCOUNT = 0x0C8F;
    public static final int CID_GET_WALLET_EXCHANGE_LIST = 0x0C93;
    /**
     * Written in lower case as 0x0c91 (3217), equal to 0x0C91. It lies between
     * CID_OPERATION_WITH_DRAW_ACCOUNT at 0x0C8F and CID_GET_WALLET_EXCHANGE_LIST at 0x0C93.
     */
    public static final int CID_GET_WALLET_INFO = 0x0c91;
    public static final int CID_GET_WITH_DRAW_RATE = 0x0C97;
    public static final int CID_GET_RECHARGE_LIST = 0x0C95;

    //设置
    public static final int CID_UPLOAD_MESSAGE_BACKGROUND_URL = 0x07F7; //提交猜背景信息
    public static final int CID_GET_SYSTEM_BACKGROUND = 0x07F5; //提取猜背景；
    public static final int CID_UPLOAD_USER_AUTH_INFO = 0x0F03;
    public static final int CID_GET_USER_AUTH_STATUS = 0x0F01;
    public static final int CID_GET_CONTACT_MESSAGE_BACKGROUND = 0x07F9;   //聊天背景


    public static final int CID_GET_USER_PRIVILEGES_INFO = 0x0F0B;//获取用户权益信息

    //群公告
    public static final int CID_GET_GROUP_NOTICE_INFO = 0x0847; // 获得公告列表


    /**
     * 0X1157 and 0X1159 use a capital X, which Java accepts just like 0x. 0x1157 is 4439.
     */
    public static final int CID_GET_PAY_TRADE_ORDER_INFO = 0x115D;
    public static final int CID_GET_RANT_CATEGORY = 0X1157;
    public static final int CID_GET_RECOMMEND_ACTIVITY = 0X1159;
    public static final int CID_GET_VALID_COUPON_NUM = 0X115F;
    /**
     * 0x1196 (4502) is even and 0x1197 (4503) is odd, with CID_UPLOAD_RED_PACKET_RAIN_RESULT at
     * 0x1199. Unlike the _ACK pairs, the names here do not mark which is a request and which a
     * reply.
     */
    public static final int CID_RED_PACKET_RAIN_SHOW = 0x1196;//知道是否能够参与红包雨
    public static final int CID_RED_PACKET_RAIN_RESULT_LIST = 0x1197; // 红包雨结果列表
    public static final int CID_UPDATE_CLIENT_NOTIFY = 0x0F0A;

    public static final int CID_OPERATION_SUBSCRIBE_USER = 0x0E39;
    public static final int CID_OPERATION_SUBSCRIBE_USER_ACK = 0x0E3A;
    public static final int CID_GET_USER_SUBSCRIBE_USER_LIST = 0x0E3F;
    public static final int CID_GET_USER_SUBSCRIBE_USER_LIST_ACK = 0x0E40;

    public static final int CID_GET_ESSAY_HTML_HEADER_AND_FOOT_URL = 0x0E3D;
    public static final int CID_GET_ESSAY_HTML_HEADER_AND_FOOT_URL_ACK = 0x0E3E;
    public static final int CID_GET_CAN_ESSAY_GOODS_LIST = 0x0E3B;
    public static final int CID_GET_CAN_ESSAY_GOODS_LIST_ACK = 0x0E3C;
    public static final int CID_GET_ENVELOPE_INFO = 0x0837;//获取拆红包信息；

    public static final int CID_OPEN_MINE_ENVELOPE = 0x083B;//开通我的小店；
    public static final int CID_MINE_ENVELOPE_COMPLETE = 0x083E;

    public static final int CID_GET_ENVELOPE_LIST = 0x0839;//获取用户红包；


    public static final int CID_SEND_MINE_ENVELOPE = 0x0835;//发出我的小店；
    public static final int CID_GET_GROUP_LINE_UP_INFO = 0x0843;//获取排队信息；
    public static final int CID_OPERATION_LINE_UP = 0x0845;
    /**
     * Same value as CID_SEND_WRITE_STATE, 0x084B. A received 2123 matches both names.
     */
    public static final int CID_GET_RECOMMEND_GROUP = 0x084B; //推荐群列表

    public static final int CID_GET_SYSTEM_ENVELOPE_RECORD = 0x0849; //获取系统红包记录；
    /**
     * Lower-case 0x084d is 2125, the same int as RECEIVE_WRITE_STATE's 0x084D.
     */
    public static final int CID_GET_SYSTEM_ENVELOPE_LIST = 0x084d;

    /**
     * CID_CONFIG_UPDATE is 0x0D49 (3401) and its ACK is 0x0D4A (3402), an odd request with the
     * next even number as reply.
     */
    public static final int CID_CONFIG_UPDATE = 0x0D49;
    public static final int CID_CONFIG_UPDATE_ACK = 0x0D4A;
    public static final int CID_UPLOAD_GOODS_ORDER_ROLL_BACK_INFO = 0x0F07; //商家物品模块
    public static final int CID_COMMENT_NOTIFY = 0x0E45;  //评价推送消息
    public static final int CID_COMMENT_NOTIFY_ACK = 0x0E46;
    public static final int CID_GET_GOODS_ORDER_ROLL_BACK_INFO = 0x0F05;

    public static final int CID_GET_MORE_ATTACH_COMMENT = 0x0E43;
    public static final int CID_GET_MORE_ATTACH_COMMENT_ACK = 0x0E44;

    public static final int CID_USER_SIGN = 0x0EF3; //用户签到
    public static final int CID_GET_USER_SIGN_INFO = 0x0EF1; //获取签到信息
    public static final int CID_GET_GOODS_COMMON_INFO = 0x0EEB; //获取物品公共信息
    public static final int CID_GET_GOODS_COMMON_INFO_WITH_ME = 0x0ED9;
    public static final int CID_GET_RECOMMENT_GOODS_INFO = 0x0EDD; //获取推荐商品；
    public static final int CID_BUYER_REQUEST_WISH = 0x0E7F;  //用户请求心愿单
    public static final int CID_GET_SECTION_GOODS_LIST = 0X0EDB; // 分段试用商品
    public static final int CID_GET_AUCTION_GOODS_INFO = 0X0EE5;//获取拍卖商品的具体信息
    public static final int CID_OPERATION_AUCTION_GOODS = 0X0EE9;//对拍卖商品进行操作
    public static final int CID_GET_SNATCH_GOODS_INFO = 0X0EE3;
    public static final int CID_OPERATION_SNATCH_GOODS = 0X0EE7;
    public static final int CID_BATCH_GOODS = 0X0EE1;
    public static final int CID_UPLOAD_ADS_CLICK = 0x0EEF;

    public static final int CID_GET_USER_CURRENT_DRESS_INFO = 0x0EFF; //用户当前装扮信息请求；

    public static final int CID_OPERATION_DRESS_INFO = 0x0EFB; //用户操作装扮信息
    public static final int CID_UPDATE_USER_CURRENT_DRESS_INFO = 0x0EFD;

    public static final int CID_GET_USER_ALL_DRESS_INFO = 0x0EF5;
    public static final int CID_GET_DRESS_OWER_INFO = 0x0EF7;
    public static final int CID_ACTIVITY_GOODS_LIST = 0X0F1B;
    public static final int CID_GET_SWAPSHOP_ACTIVITY = 0x0F19;
    public static final int CID_SWAPSHOP_NOTICE = 0x0F16;
    public static final int CID_GET_DRESS_BUY_INFO = 0x0EF9;
    public static final int CID_GET_WISH_GOODS_SHARE_KEY = 0x0E81;
    public static final int CID_OPERATION_WISH_ORDER = 0x0E8B;
    public static final int CID_QUERY_SHARE_KEY = 0x0E7B;
    public static final int CID_GET_GOODS_TYPE = 0X0E77;
    public static final int CID_SWITCH_GOODS_TO_WISH = 0X0E79;
    public static final int CID_USER_CAN_WISH_GOODS = 0X0E75;
    public static final int CID_GET_RECENT_POINT_TRADE_INFO_ACK = 0x0E62;
    public static final int CID_GET_SECTION_TOPIC_INFO_RECOMMEND_ACK = 0x0E60;
    public static final int CID_GET_ALL_TOPIC_INFO = 0x0E6D;
    public static final int CID_GET_ALL_TOPIC_INFO_ACK = 0x0E5E;
    public static final int CID_GET_WISH_GOODS_LIST = 0X0E7D;
    public static final int CID_GET_ALL_USER_WISH_GOODS = 0X0E83;
    public static final int CID_GET_WISH_ORDER_LIST = 0X0E87;
    public static final int CID_GET_WISH_ORDER_DETAIL = 0X0E89;
    public static final int CID_CANCEL_MY_WISH_GOODS = 0X0E85;
    /**
     * 0X0CE5 (3301) equals CID_CREATE_USER_LABEL's value. It also lies outside the 0x0C81 to
     * 0x0C97 span that the other wallet ids occupy.
     */
    public static final int CID_USER_WITH_DRAW_FEE = 0X0CE5;//获取提现费率
    public static final int CID_GET_ORDER_STATUS_NOTIFY_INFO = 0x1163;

    // 公益
    public static final int CID_CHARITY_UPDATE_USER_INFO = 0x1F41;
    /**
     * Charity ids run from 0x1F41 (8001) to 0x1F55 (8021), odd and two apart, and none has an _ACK
     * field. They are the highest values in the class; the next value on that step, 0x1F57, is not
     * used by any field here.
     */
    public static final int CID_CHARITY_QUERY_REVIEWING = 0x1F43;
    public static final int CID_CHARITY_QUERY_REQUESTABLE_LIST = 0x1F45;
    public static final int CID_CHARITY_REQUEST_GOODS = 0x1F47;
    public static final int CID_CHARITY_BANNER = 0x1F49;
    public static final int CID_CHARITY_REQUEST_NEED_GOODS = 0x1F4B;
    public static final int CID_CHARITY_REQUEST_CHARITY = 0x1F4D;
    public static final int CID_CHARITY_USER_CHARITY_GOODS_BY_MONEY = 0x1F4F;
    public static final int CID_CHARITY_QUERY_EXPLANATION = 0x1F51;
    public static final int CID_CHARITY_QUERY_MARCKAT = 0x1F53;
    public static final int CID_CHARITY_UPLOAD_QUESTION = 0x1F55;


}
