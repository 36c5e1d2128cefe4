/*
 * Defines a flat set of public static final String constants used as shared lookup keys, so the
 * code that stores a value and the code that reads it back both name one field instead of
 * repeating a literal. The class keeps no state and has no methods. Each field is a compile-time
 * constant, so the Java compiler copies its value into every class that refers to it. A changed
 * value therefore reaches those classes only when they are recompiled. Keys match only on their
 * exact characters, so callers depend on the value string, not on the field name.
 */
package com.telvivio.aoelailiao.config;

/**
 * Service之间、Activity与服务之间传递数据时候，使用其key
 */
public class ExtraDataKey {
    // 展会从哪里打开
    public static final String INTENT_KEY_ACTIVITY_OPEN_FROM = "activity_open_from";
    // 展会打开的目标页
    public static final String INTENT_KEY_ACTIVITY_OPEN_FOR = "activity_open_for";
    // 展会的状态
    public static final String INTENT_KEY_ACTIVITY_STATUS = "activity_status";
    /**
     * Like the three activity keys above, its value is the field name without the INTENT_KEY_
     * prefix, in lower case. That is the usual pattern here and the one to follow when adding a
     * key, so a reader can guess a value from its name.
     */
    public static final String INTENT_KEY_ACTIVITY_TITLE = "activity_title";
    /**
     * Differs from the contract_phone key further down only in its last word. The two are separate
     * entries, so a value stored under one is not found under the other.
     */
    public static final String INTENT_KEY_CONTRACT_URL = "contract_url";
    public static final String INTENT_KEY_DISTRIBUTION_TIME = "distribution_time";
    /**
     * This key and activity_status above are distinct keys. A status stored for goods and one
     * stored for an activity can sit side by side without overwriting each other.
     */
    public static final String INTENT_KEY_GOODS_STATUS = "goods_status";
    //短息内容
    public static final String INTENT_KEY_SMS_CONTENT = "sms_content";
    //联系方式
    public static final String INTENT_KEY_CONTACT_TYPE = "contact_type";
    //文章预览
    public static final String INTENT_KEY_ESSAY_ARTICLE_PREVIEW = "essay_article_preview";
    /**
     * Not the same key as call_receive_type in the sorted block below. Reading call_type does not
     * return a value that was stored under the longer key.
     */
    public static final String INTENT_KEY_CALL_TYPE = "call_type";
    //文件信息
    public static final String INTENT_KEY_FILE_INFO = "file_info";
    //消息来源
    public static final String INTENT_KEY_FROM_TYPE = "from_type";
    //完成相关
    public static final String INTENT_KEY_NEED_FINISH = "need_finish";
    //快递信息
    public static final String INTENT_KEY_EXPRESS_INFO = "express_info";
    //快递状态
    public static final String INTENT_KEY_EXPRESS_STATE = "express_state";
    /**
     * Separate from the group_share_app key, although both names mention group apps. Each must be
     * read back with the same constant it was written with.
     */
    public static final String INTENT_KEY_GROUP_APP_LIST = "group_app_list";
    public static final String INTENT_KEY_MY_GOODS_TYPE = "my_goods_type";
    public static final String INTENT_KEY_ALI_ACCOUNT_INFO = "ali_account_info";
    public static final String INTENT_KEY_ATTEND_USER_INFO = "attend_user_info";
    //推送信息
    public static final String INTENT_KEY_NOTIFY_MSG_INFO = "notify_msg_info";
    //拼图
    public static final String INTENT_KEY_NEED_SHOW_PUZZLE = "need_show_puzzle";
    //结果
    public static final String INTENT_KEY_RESULT_STRING = "result_string";
    /**
     * Pairs with result_string just above as an independent key. A result can be passed as a code,
     * as a text or as both, and reading one never yields the other.
     */
    public static final String INTENT_KEY_RESULT_CODE = "result_code";
    /**
     * Differs from operation_goods_id below only by the _id suffix. Exact-match lookups keep the
     * two apart, but code that matches keys by prefix would catch both.
     */
    public static final String INTENT_KEY_OPERATION_GOODS = "operation_goods";
    //支付方式
    public static final String INTENT_KEY_PAY_TYPE = "pay_type";
    //分享信息
    public static final String INTENT_KEY_WISH_SHRE_URL = "wish_share_url";
    /**
     * The wish_share_key_for_share value on the next line begins with this value. Only exact
     * matching separates them, so the two stay distinct keys for different data.
     */
    public static final String INTENT_KEY_WISH_SHRE_KEY = "wish_share_key";
    /**
     * Extends the wish_share_key value by a suffix. Give a new key an unused value rather than
     * another extension, so that prefix-based lookups stay unambiguous.
     */
    public static final String INTENT_KEY_WISH_SHARE_KEY_FOR_SHARE = "wish_share_key_for_share";
    //分享须知
    public static final String INTENT_KEY_SHARE_KEY_NOTIE = "share_key_notice";
    //分享秘钥信息
    public static final String INTENT_KEY_SHARE_KEY_INFO = "share_key_info";
    //问题类型
    public static final String INTENT_KEY_PROBLEM_TYPE = "problem_type";
    //商品类型
    public static final String INTENT_KEY_REQUEST_GOODS_TYPE = "request_goods_type";
    //展会id
    public static final String INTENT_KEY_OPERATION_ID = "operation_id";
    public static final String INTETN_KEY_CHARITY_REVIEWING_INFO = "charity_reviewing_info";
    public static final String INTENT_KEY_OPERATION_GOODS_ID = "operation_goods_id";
    public static final String INTENT_KEY_OPERATION_TYPE = "operation_type";
    /**
     * One of several pay_order keys: pay_order_no, pay_order_info, pay_order_fee and pay_order_id.
     * Each is its own entry, so a receiver reads only the one its sender used.
     */
    public static final String INTENT_KEY_PAY_ORDER_NO = "pay_order_no";
    //问题id
    public static final String INTENT_KEY_PROBLEM_ID = "problem_id";
    //我的优惠券
    public static final String INTENT_KEY_COUPON_LIST = "coupon_list";
    /**
     * Its value is a plain two-word key with no feature prefix, so it can be chosen for unrelated
     * screens. Check whether one stored value could overwrite another before reusing it.
     */
    public static final String INTENT_KEY_FILTER_TYPE = "filter_type";
    public static final String INTENT_KEY_MORE_GOODS_COMMENT = "more_goods_comment";
    public static final String INTENT_KEY_POINT_FEE_RATE = "point_fee_rate";
    public static final String INTENT_KEY_RECENT_TRADE_INFO = "recent_trade_info";
    public static final String INTENT_KEY_REPORT_TYPE = "report_type";
    public static final String INTENT_KEY_USER_BALANCE_INFO = "user_balance_info";
    /**
     * Holds a separate key from trade_type and recent_trade_info. The shared word trade does not
     * make these entries interchangeable.
     */
    public static final String INTENT_KEY_ORDER_TRADE_NUM = "order_trade_num";
    public static final String INTENT_KEY_ESSAY_MODEL_HEADER_URL = "essay_model_header_url";
    public static final String INTENT_KEY_REWARD_INFO = "reward_info";
    public static final String INTENT_KEY_IMAGE_SCALE = "image_scale";
    /**
     * One of four logistic keys (http header, url, info, mode) that are scattered through the
     * list. Searching by value finds them faster than relying on position.
     */
    public static final String INTENT_KEY_LOGISTIC_HTTP_HEADER = "logistic_http_header";
    //支持的支付方式
    public static final String INTENT_KEY_SUPPORT_PAY_TYPE = "support_pay_type";
    public static final String INTENT_KEY_LOGISTIC_URL = "logistic_url";
    public static final String INTENT_KEY_GOODS_INFO = "goods_info";
    public static final String INTENT_KEY_ESSAY_MODEL_VERSION = "essay_model_version";
    //查询物流信息
    public static final String INTENT_KEY_LOGISTIC_INFO = "logistic_info";
    public static final String INTENT_KEY_ESSAY_DETAIL = "essay_detail";
    public static final String INTENT_KEY_PAY_ORDER_INFO = "pay_order_info";
    public static final String INTENT_KEY_TIPS = "tips";
    public static final String INTENT_KEY_GIFT_SHOW_CONTENT = "gift_show_content";
    public static final String INTENT_KEY_MESSAGE_INFO = "message_info";
    /**
     * Unlike most fields here, the name has no INTENT_KEY_ prefix, but the value still follows the
     * usual lower-case form. Refer to it by the name exactly as written.
     */
    public static final String QUERY_GROUP_INACTIVE_INFO="query_group_inactive_info";
    /**
     * Shares the query_group_inactive stem with the key above and differs only in its last word.
     * An info value and a count value are kept as two separate entries.
     */
    public static final String QUERY_GROUP_INACTIVE_COUNT="query_group_inactive_count";
    public static final String INTENT_KEY_QUERY_COUPON_ORDER_ID = "query_coupon_order_id";
    //消息类型
    public static final String INTENT_KEY_MSG_USE_TYPE = "msg_use_type";
    public static final String INTENT_KEY_FUNCTIONAL_ITEM = "functional_item";
    public static final String INTENT_KEY_SESSION_ID = "session_id";
    /**
     * A distinct key from both pre_pay_info and prepay_info. Three prepay-related values can
     * coexist without clashing, as long as each reader uses the matching constant.
     */
    public static final String INTENT_KEY_WEIXIN_PREPAY_ID = "weixin_prepay_id";
    public static final String INTENT_KEY_NOTIFY_CONTENT = "notify_content";
    public static final String INTENT_KEY_ESSAY_INFO = "essay_info";
    public static final String INTENT_KEY_GROUP_SHARE_APP = "group_share_app";
    //退款标准图片
    public static final String INTENT_KEY_REFUND_STANDARD_IMAGE = "refund_standard.image";
    public static final String INTENT_KEY_ADDRESS_ID = "address_id";
    public static final String INTENT_KEY_LOGISTIC_MODE = "logistic_mode";
    //被邀请的群信息
    public static final String INTENT_KEY_INVITE_GROUP_INFO = "invite_group_info";
    public static final String INTENT_KEY_TRADE_TYPE = "trade_type";
    public static final String INTENT_KEY_LABEL_USER_INFO = "label_user_info";
    public static final String INTENT_KEY_AUCTION_GOODS_INFO_WITH_ME = "auction_goods_info_with_me";
    public static final String INTENT_KEY_USER_EVALUATION_INFO = "user_evaluation_info";
    /**
     * The value adds the word page, which the field name lacks ("circle_page_is_refresh"). Code
     * that writes the literal from the name, as "circle_is_refresh", would miss the stored entry.
     */
    public static final String INTENT_KEY_CIRCLE_IS_REFRESH = "circle_page_is_refresh";
    public static final String INTENT_KEY_REMARK_TYPE = "remark_type";
    //红包信息
    public static final String INTENT_KEY_RED_PACKET_INFO = "red_packet_info";
    /**
     * This value keeps the my_ prefix. The envelope_num and envelope_account keys below drop it
     * although their field names have MY_, so the value cannot be inferred from the name alone.
     */
    public static final String INTENT_KEY_MY_ENVELOPE_RECORD = "my_envelope_record";
    public static final String INTENT_KEY_ENVELOPE_INFO = "envelope_info";
    public static final String INTENT_KEY_AUCTION_GOODS_INFO = "auction_goods_info";
    public static final String INTENT_KEY_MORE_MESSAGE = "more_message";
    public static final String INTENT_KEY_MESSAGE_OBJECT = "message_object";
    /**
     * One of four index-like keys: choose_index, essay_index, current_index and the bare index.
     * Each is stored separately, so setting one leaves the others unset.
     */
    public static final String INTENT_KEY_CHOOSE_INDEX = "choose_index";
    public static final String INTENT_KEY_SIGN_DAY_INFOS = "sign_day_infos";
    public static final String INTENT_KEY_DRESS_BUY_INFO = "dress_buy_info";
    public static final String INTENT_KEY_VIDEO_URLS = "video_urls";
    public static final String INTENT_KEY_IS_SIGNED_TODAY = "is_signed_today";
    /**
     * Separate from envelope_id and red_packet_record. A red packet id and an envelope id are two
     * keys, not aliases of one entry.
     */
    public static final String INTENT_KEY_RED_PACKET_ID = "red_packet_id";
    public static final String INTENT_KEY_WISH_ORDER_LIST = "wish_order_list";
    public static final String INTENT_KEY_TRADE_LIST = "trade_list";
    public static final String INTENT_KEY_USER_INFO = "user_info";

    /**
     * A long, specific value such as this one is unlikely to clash with other keys. That is unlike
     * the bare one-word keys such as index, position or price further down.
     */
    public static final String INTENT_KEY_ORDER_STATUS_NOTIFY_INFO = "order_status_notify_info";
    public static final String INTENT_KEY_CHARITY_EXPLANATION = "charity_explanation";
    public static final String INTENT_KEY_PASSWORD = "password";
    public static final String INTENT_KEY_AUTH_INFO = "auth_info";
    /**
     * Kept apart from access_token and auth_code, which are defined elsewhere in the list. Each
     * credential-like value is read only through its own constant.
     */
    public static final String INTENT_KEY_WEB_ACCESS_TICKET = "web_access_ticket";
    public static final String INTENT_KEY_ENVELOPE_END_TIME = "envelope_end_time";
    public static final String INTENT_KEY_ESSAY_LIST = "essay_list";
    //红包个数
    public static final String INTENT_KEY_RED_PACKET_COUNT = "red_packet_count";
    public static final String INTENT_KEY_INVALID_COUPON = "invalid_coupon";
    public static final String INTENT_KEY_CHARITY_REQUEST_NOTICE = "charity_request_notice";
    /**
     * Its counterpart recharge_max_amount is defined further down rather than beside it. Search by
     * value to find both bounds when changing how they are passed.
     */
    public static final String INTENT_KEY_RECHARGE_MIN_AMOUNT = "recharge_min_amount";
    public static final String INTENT_KEY_PAY_ORDER_FEE = "pay_order_fee";
    public static final String INTENT_KEY_IS_ONLINE_MESSAGE = "is_online_message";
    public static final String INTENT_KEY_DRESS_INFO_LIST = "dress_info_list";
    public static final String INTENT_KEY_USER_LIST = "user_list";
    //用户手机列表
    public static final String INTENT_KEY_PHONE_LIST = "phone_list";
    public static final String INTENT_KEY_ESSAY_GOODS_INFO = "essay_goods_info";
    public static final String INTENT_KEY_USER_AUTH_STATUS = "user_auth_status";
    public static final String INTENT_KEY_USER_RANT_EXTEND_INFO = "user_rant_extend_info";
    public static final String INTENT_KEY_ESSAY_INDEX = "essay_index";
    public static final String INTENT_KEY_EXPRESS_PRIZE = "express_prize";
    public static final String INTENT_KEY_KEY_VALUE_CONTENT = "key_value_content";
    public static final String INTENT_KEY_PASSWORD_TYPE = "password_type";
    public static final String INTENT_KEY_AUTH_CODE = "auth_code";
    public static final String INTENT_KEY_AUTH_PHONE_TYPE = "auth_phone_type";
    public static final String INTENT_KEY_REQUESTABLE_GOODS = "requestable_goods";
    public static final String INTENT_KEY_SCROLL_SHOW_INFO = "scroll_show_info";
    public static final String INTENT_KEY_SNATCH_GOODS_INFO = "snatch_goods_info";
    /**
     * This value has an underscore ("pre_pay_info"), while the prepay_info key further down does
     * not. They are two different keys: a value stored under "pre_pay_info" is not returned for
     * "prepay_info".
     */
    public static final String INTENT_KEY_PRE_PAY_INFO = "pre_pay_info";
    public static final String INTENT_KEY_RECHARGE_ITEM = "recharge_item";
    public static final String INTENT_KEY_NOTIFY_URL = "notify_url";
    public static final String INTENT_KEY_OPEN_ID = "open_id";
    public static final String INTENT_KEY_REVIEWING_LIST = "reviewing_list";
    public static final String INTENT_KEY_TIMELINE_COMMENT_ANS = "timeline_comment_ans";
    public static final String INTENT_KEY_RANT_COMMENT_LIST = "rant_comment_list";
    public static final String INTENT_KEY_PAY_RESULT = "pay_result";
    public static final String INTENT_KEY_GOODS_LIST = "goods_list";
    public static final String INTENT_KEY_CIRCLE_COMMENT_ID = "circle_comment_id";
    /**
     * Distinct from red_packet_count and red_packet_id. An amount, a count and an id for a red
     * packet travel under three separate keys.
     */
    public static final String INTENT_KEY_RED_PACKET_AMOUNT = "red_packet_amount";
    public static final String INTENT_KEY_CITY_CODE = "city_code";
    public static final String INTENT_KEY_CHARITY_OPERATION_NEED_GOODS = "charity_operation_need_goods";
    public static final String INTENT_KEY_BARCODE_CONTENT = "barcode_content";
    public static final String INTENT_KEY_WEB_TITLE = "web_title";
    public static final String INTENT_KEY_PAY_INFO = "pay_info";
    public static final String INTENT_KEY_PIC_MESSAGE = "pic_message";
    public static final String INTENT_KEY_ESSAY_TOPIC_INFO = "essay_topic_info";
    //选择本地图片
    public static final String INTENT_KEY_SELECT_CROP_IMAGES = "select_crop_images";
    public static final String INTENT_KEY_LOTTERY_COUNT = "lottery_count";
    /**
     * Not the same key as can_merge_cnt further down. A maximum merge count and a can-merge count
     * are stored and read independently.
     */
    public static final String INTENT_KEY_MAX_MERGE_COUNT = "max_merge_count";
    //推荐的文章信息
    public static final String INTENT_KEY_RECOMMEND_ESSAY_INFO = "recommend_essay_info";
    public static final String INTENT_KEY_IMAGE_URL = "image_url";
    public static final String INTENT_KEY_OPERATION_BLACKLIST = "operation_blacklist";
    public static final String INTENT_KEY_FORWARD_MESSAGE = "forward_message";
    public static final String INTENT_KEY_QUERY_GROUP_INFO = "query_group_info";
    /**
     * Its partner map_latitude sits about a dozen lines lower. Both are separate keys, so a
     * position needs both entries written and read.
     */
    public static final String INTENT_KEY_MAP_LONGITUDE = "map_longitude";
    //红包领取结果
    public static final String INTENT_KEY_GRAB_ENVELOPE_RESULT = "grab_envelope_result";
    //图片类型
    public static final String INTENT_KEY_IMAGE_TYPE = "IMAGE_TYPE";
    public static final String INTENT_KEY_NOTIFY_TITLE = "notify_title";
    public static final String INTENT_KEY_NEARBY_GROUP = "nearby_group";
    public static final String INTENT_KEY_USER_EXCHANGE_TRADE_NO = "user_exchange_trade_no";
    //预支付信息
    public static final String INTENT_KEY_PREPAY_INFO = "prepay_info";
    public static final String INTENT_KEY_COUPON_INFO = "coupon_info";
    public static final String INTENT_KEY_REMARK_ID = "remark_id";
    public static final String INTENT_KEY_MAP_LATITUDE = "map_latitude";
    public static final String INTENT_KEY_RANT_APPOINT_ACTIVITY_BANNER = "rant_appoint_activity_banner";
    /**
     * Pairs with rant_end_time further down, just as envelope_start_time and envelope_end_time
     * pair up. Start and end are always separate keys, never one combined entry.
     */
    public static final String INTENT_KEY_RANT_START_TIME = "rant_start_time";
    //扫码信息
    public static final String INTENT_KEY_BARCODE_INFO = "barcode_info";
    public static final String INTENT_KEY_USER_PUBLIC_GOODS_INFO = "user_public_goods_info";
    public static final String INTENT_KEY_RED_PACKET_RECORD = "red_packet_record";
    public static final String INTENT_KEY_TOPIC_INFO_RECOMMEND = "topic_info_recommend";
    public static final String INTENT_KEY_COMMON_LANGUAGES = "common_languages";
    public static final String INTENT_KEY_RANT_CATEGORY_ID = "rant_category_id";
    public static final String INTENT_KEY_LEASE_FEE_INFO = "lease_fee_info";
    public static final String INTENT_KEY_ESSAY_MODEL_FOOTER_URL = "essay_model_footer_url";
    public static final String INTENT_KEY_TIMELINE_INFO = "timeline_info";
    //配置信息
    public static final String INTENT_KEY_CONFIG_URL = "config_url";
    /**
     * The value contains an upper-case I ("wx_unionId"). String keys compare case-sensitively, so
     * the literal "wx_unionid" would not find this entry.
     */
    public static final String INTENT_KEY_WX_UNIONID = "wx_unionId";
    public static final String INTENT_KEY_PIC_MD5 = "pic_md5";
    public static final String INTENT_KEY_CURRENT_INDEX = "current_index";
    //uid，查询用户信息
    public static final String INTENT_KEY_UID = "user_id";
    public static final String INTENT_KEY_MY_PAY_COIN = "my_pay_coin";
    public static final String INTENT_KEY_VALID_COUPON = "valid_coupon";
    public static final String INTENT_KEY_FORWARD_CHOOSE_TYPE = "forward_choose_type";
    public static final String INTENT_KEY_REPORT_ID = "report_id";
    public static final String INTENT_KEY_SEX = "sex";
    //手机通讯录
    public static final String INTENT_KEY_PHONE_CONTACTS = "phone_contacts";
    public static final String INTENT_KEY_WITH_DRAW_ACCOUNT_INFO = "with_draw_account_info";
    public static final String INTENT_KEY_WISH_GOODS = "wish_goods";
    public static final String INTENT_KEY_CAN_MERGE_CNT = "can_merge_cnt";
    public static final String INTENT_KEY_RANT_SKU_ORDER_LIST = "rant_sku_order_list";
    //扫码结果
    public static final String INTENT_KEY_DECODE_CONTENT = "decode_content";
    public static final String INTENT_KEY_POSITION = "position";
    public static final String INTENT_KEY_RANT_SKU_INFO = "rant_sku_info";
    /**
     * Differs from the user_id key only by a trailing s. A single id and a list of ids are stored
     * under two keys, and a one-letter slip in a hand-written literal reads the wrong one.
     */
    public static final String INTENT_KEY_USER_IDS = "user_ids";
    public static final String INTENT_KEY_RANT_TYPE = "rant_type";
    public static final String INTENT_KEY_WISH_GOODS_LIST = "wish_goods_list";
    public static final String INTENT_KEY_WISH_ORDER_DETAIL = "wish_order_detail";
    //拼团结束日期
    public static final String INTENT_KEY_RANT_END_TIME = "rant_end_time";
    public static final String INTENT_KEY_GUIDE_TYPE = "guide_type";
    public static final String INTENT_KEY_GOODS_ORDER_INFO_LIST = "goods_order_info_list";
    public static final String INTENT_KEY_QUERY_COUPON_PACKET_IDS = "query_coupon_packet_ids";
    public static final String INTENT_KEY_RED_ENVELOPES = "red_envelopes";
    public static final String INTENT_KEY_ENVELOPE_ID = "envelope_id";
    //推送类型
    public static final String INTENT_KEY_NOTIFY_TYPE = "notify_type";
    /**
     * The value is "envelope_num", without the my_ part of the field name. Use the constant rather
     * than a literal built from the name.
     */
    public static final String INTENT_KEY_MY_ENVELOPE_NUM = "envelope_num";
    //修改密码
    public static final String INTENT_KEY_OLD_PASSWORD = "old_password";
    public static final String INTENT_KEY_SNATCH_GOODS_INFO_WITH_ME = "snatch_goods_info_with_me";
    public static final String INTENT_KEY_REQUEST_TYPE = "request_type";
    public static final String INTENT_KEY_GROUP_NOTICE_INFO = "group_notice_info";
    public static final String INTENT_KEY_QUERY_USER_INFO = "query_user_info";
    /**
     * Like need_update and is_signed_today, the name reads as a yes/no flag. Being a key only, it
     * carries no default; the reader decides what a missing entry means.
     */
    public static final String INTENT_KEY_CAN_UPLOAD_ORIGINAL_IMAGE = "can_upload_original_image";
    public static final String INTENT_KEY_RANT_DEPOSIT_DISCOUNT_INFO = "rant_deposit_discount_info";
    public static final String INTENT_KEY_TRANSFER_ID = "transfer_id";
    public static final String INTENT_KEY_NEED_UPDATE = "need_update";
    public static final String INTENT_KEY_WITH_DRAW_AMOUNT = "with_draw_amount";
    //phone
    public static final String INTENT_KEY_CONTRACT_PHONE = "contract_phone";
    /**
     * The value splits ali and pay with an underscore ("ali_pay_code_url"), unlike the field
     * name's ALIPAY. Copying the name into a literal would miss the key.
     */
    public static final String INTENT_KEY_ALIPAY_CODE_URL = "ali_pay_code_url";
    //账号信息
    public static final String INTENT_KEY_ACCOUNT_INFO = "account_info";
    //访问令牌
    public static final String INTENT_KEY_ACCESS_TOKEN = "access_token";
    public static final String INTENT_KEY_NICKNAME = "nickname";
    public static final String INTENT_KEY_RECHARGE_MAX_AMOUNT = "recharge_max_amount";
    public static final String INTENT_KEY_WITH_DRAW_FEE = "with_draw_fee";
    public static final String INTENT_KEY_USER_AUTH_TYPE = "user_auth_type";
    public static final String INTENT_KEY_TRANSFER_AMOUNT = "transfer_amount";
    public static final String INTENT_KEY_USER_SETTING_INFO = "user_setting_info";
    public static final String INTENT_KEY_APP_ID = "app_id";
    /**
     * Not the same key as the image type key above, whose value is written in capitals as
     * "IMAGE_TYPE". Because matching is case-sensitive, "pic_type", "image_type" and "IMAGE_TYPE"
     * are three different keys.
     */
    public static final String INTENT_KEY_PIC_TYPE = "pic_type";
    public static final String INTENT_KEY_APP_INFO = "app_info";
    public static final String INTENT_KEY_ENVELOPE_START_TIME = "envelope_start_time";
    public static final String INTENT_KEY_FORWARD_TYPE = "forward_type";
    public static final String INTENT_KEY_USER_RED_ENVELOPES_LIST = "user_red_envelopes_list";
    public static final String INTENT_KEY_REMAINDER_GOODS_VOTE = "remainder_goods_vote";
    public static final String INTENT_KEY_QUESTIONNAIRE_INFO = "questionnaire_info";
    public static final String INTENT_KEY_RANT_LEASE_ORDER_INFO = "rant_lease_order_info";
    /**
     * A bare one-word value like this one (also position, phone and price) is the kind most likely
     * to be picked again. Two screens storing different meanings under "index" in one set of
     * extras would overwrite each other.
     */
    public static final String INTENT_KEY_INDEX = "index";
    public static final String INTENT_KEY_RANT_BUY_GROUP_INFO = "rant_buy_group_info";
    public static final String INTENT_KEY_GROUP_OUT_TYPE = "group_out_type";
    public static final String INTENT_KEY_RECHARGE_INPUT_NOTICE = "recharge_input_notice";
    public static final String INTENT_KEY_WITH_DRAW_COUNT = "with_draw_count";
    public static final String INTENT_KEY_SEARCH_GOODS = "search_goods";
    public static final String INTENT_KEY_GET_PAGE_CIRCLE_ANS = "get_page_circle_ans";
    public static final String INTENT_KEY_CHARITY_NEED_GOODS = "charity_need_goods";
    public static final String INTENT_KEY_ORDER_TYPE = "order_type";
    public static final String INTENT_KEY_QUERY_TYPE = "query_type";
    public static final String INTENT_KEY_CIRCLE_ID = "circle_id";
    public static final String INTENT_KEY_RANT_SKU_SPECIFICATION_INFO_LIST = "rant_sku_specification_info_list";
    public static final String INTENT_KEY_LABEL_TYPE = "label_type";
    public static final String INTENT_KEY_WITH_DRAW_INFO = "with_draw_info";
    public static final String INTENT_KEY_GET_TYPE = "get_type";
    public static final String INTENT_KEY_LOTTERY_INFO = "lottery_info";
    public static final String INTENT_KEY_SEARCH_KEYWORD = "search_keyword";
    public static final String INTENT_KEY_ORDER_ID = "order_id";
    public static final String INTENT_KEY_ORDER_FILTER_INFO = "order_filter_info";
    public static final String INTENT_KEY_TOP_ESSAY_INFO = "top_essay_info";
    public static final String INTENT_KEY_SET_TIMELINE_LIKE_ANS = "set_timeline_like_ans";
    /**
     * The value drops the GET_ of the field name and keeps the word as spelled,
     * "waite_vote_goods_info". Refer to it only through this constant.
     */
    public static final String INTENT_KEY_GET_WAITE_VOTE_GOODS_INFO = "waite_vote_goods_info";
    public static final String INTENT_KEY_APPLY_TYPE = "apply_type";
    public static final String INTENT_KEY_RANT_QUESTION_INFO = "rant_question_info";
    public static final String INTENT_KEY_RANT_ACTIVITY_ID = "rant_activity_id";

    /**
     * Adds another app key next to app_id and app_info. Each is read back only under its own
     * value.
     */
    public static final String INTENT_KEY_APP_BIND_STATE = "app_bind_state";
    public static final String INTENT_KEY_SEARCH_KEYWORD_LIST = "search_keyword_list";
    public static final String INTENT_KEY_GROUP_INFO = "group_info"; //群信息
    public static final String INTENT_KEY_RANT_SKU_ORDER_ID = "rant_sku_order_id";
    public static final String INTENT_KEY_APPLY_ID = "apply_id";
    public static final String INTENT_KEY_GOODS_ORDER_ROLL_BACK_INFO = "goods_order_roll_back_info";
    public static final String INTENT_KEY_SELECT_GROUP_MEMBER = "select_group_member";
    public static final String INTENT_KEY_LOTTERY_RESULT = "lottery_result";
    public static final String INTENT_KEY_RANT_SKU_SPECIFICATION_GOODS_LIST = "rant_sku_specification_goods_list";
    /**
     * The modifier order "final static" is the same as "static final" to Java, so this is an
     * ordinary constant. Its value "video_share" does not include the word certification that is
     * in the name.
     */
    public final static String CERTIFICATION_VIDEO_SHARE = "video_share"; //用户认证视频转发
    /**
     * Shares the group_inactive stem with the two query keys near the top but is a third, separate
     * key. Like them it has no INTENT_KEY_ prefix.
     */
    public final static String GROUP_INACTIVE_TYPE = "group_inactive_type";
    public static final String INTENT_KEY_RANT_CATEGORY = "rant_category";
    public static final String INTENT_KEY_TOPIC_INFO_LIST = "topic_info_list";
    public static final String INTENT_KEY_CHARITY_MARKRT_INFOS = "charity_market_infos";
    public static final String INTENT_KEY_CHARITY_BANNER_INFO = "charity_banner_info";
    public static final String INTENT_KEY_THIRD_LOGIN_CONFIG = "third_login_config";

    /**
     * From here to the end, the constants are sorted alphabetically by field name, starting with
     * this INTENT_IS_ name, which sorts before INTENT_KEY_. Insert new keys at their sorted place
     * to keep this block searchable. The value here carries a user_state_ prefix that is absent
     * from the name.
     */
    public static final String INTENT_IS_CREATE_ENCRYPT = "user_state_is_create_encrypt";
    public static final String INTENT_KEY_ADDRESS_INFO = "address_info";
    public static final String INTENT_KEY_ADS_INFO = "ads_info";
    public static final String INTENT_KEY_APPLY_INFO = "apply_info";
    public static final String INTENT_KEY_CALL_RECEIVE_TYPE = "call_receive_type";
    public static final String INTENT_KEY_CIRCLE_COMMENT_REPLY_ID = "circle_comment_reply_id";
    public static final String INTENT_KEY_CLOSE_ACTIVITY = "close_activity";
    public static final String INTENT_KEY_COMMENT_ID = "comment_id";
    public static final String INTENT_KEY_COMMENT_INFO = "comment_info";
    public static final String INTENT_KEY_COMMON_ACTIVITY = "common_activity";
    /**
     * Three config keys (compress, encrypted, version) sit together because of the sorting. The
     * config_url key defined earlier is a fourth, separate key.
     */
    public static final String INTENT_KEY_CONFIG_COMPRESS = "config_compress";
    public static final String INTENT_KEY_CONFIG_ENCRYPTED = "config_encrypted";
    public static final String INTENT_KEY_CONFIG_VERSION = "config_version";
    public static final String INTENT_KEY_COUPON_USE_TYPE = "coupon_use_type";
    /**
     * A separate key from user_id and user_ids. An encrypted uid and a plain uid are stored under
     * different entries.
     */
    public static final String INTENT_KEY_ENCRYPT_UID = "encrypt_uid";
    public static final String INTENT_KEY_GET_USER_LABELS = "get_user_labels";
    public static final String INTENT_KEY_GOODS_CATEGORY = "goods_category";
    public static final String INTENT_KEY_GOODS_COMMENT_TOTAL_CNT = "goods_comment_total_cnt";
    public static final String INTENT_KEY_GOODS_ORDER_INFO = "goods_order_info";
    public static final String INTENT_KEY_GPS_MSG_INFO = "gps_msg_info";
    /**
     * group_id sits apart from group_info, which is defined earlier. An id and a full info value
     * are two keys that a sender may fill independently.
     */
    public static final String INTENT_KEY_GROUP_ID = "group_id";
    /**
     * The value is "user_label_id", which has the word user that the field name lacks. A literal
     * built from the name as "label_id" would not match.
     */
    public static final String INTENT_KEY_LABEL_ID = "user_label_id";
    public static final String INTENT_KEY_LOGIN_TYPE = "login_type";
    public static final String INTENT_KEY_LOTTERY_RECORD = "lottery_record";
    public static final String INTENT_KEY_MERGE_GOODS_ORDER_ID = "merge_goods_order_id";
    /**
     * The field name ends in _KEY, but the value is just "message_id". Only the value counts when
     * matching keys.
     */
    public static final String INTENT_KEY_MSG_ID_KEY = "message_id";
    public static final String INTENT_KEY_MSG_SEQ_NUM = "msg_seq_num";
    public static final String INTENT_KEY_MSG_TITLE = "msg_title";
    /**
     * Like envelope_num, the value drops the my_ of the field name ("envelope_account"). Use the
     * constant for both writing and reading.
     */
    public static final String INTENT_KEY_MY_ENVELOPE_ACCOUNT = "envelope_account";
    public static final String INTENT_KEY_NEARBY_USER = "nearby_user";
    /**
     * pay_order_id differs from pay_order_no, defined near the top. An order id and an order
     * number can be passed together without clashing.
     */
    public static final String INTENT_KEY_PAY_ORDER_ID = "pay_order_id";
    public static final String INTENT_KEY_PHONE = "phone";
    public static final String INTENT_KEY_PRICE = "price";
    public static final String INTENT_KEY_QUERY_INFO = "query_info";
    public static final String INTENT_KEY_RANT_ACTIVITY = "rant_activity";
    public static final String INTENT_KEY_RANT_APPOINT_ACTIVITY_GOODS = "rant_appoint_activity_goods";
    public static final String INTENT_KEY_RANT_BUY_TYPE = "rant_buy_type";
    public static final String INTENT_KEY_RANT_COUPON_INFO = "rant_coupon_info";
    public static final String INTENT_KEY_RANT_FILTER_INFO = "rant_filter_info";
    public static final String INTENT_KEY_RANT_LEASE_SKU_ORDER_LIST = "rant_lease_sku_order_list";
    public static final String INTENT_KEY_RANT_ORDER_TIPS = "rant_order_tips";
    public static final String INTENT_KEY_RANT_SKU_LIST = "rant_sku_list";
    public static final String INTENT_KEY_RANT_SKU_ORDER_INFO = "rant_sku_order_info";
    public static final String INTENT_KEY_RANT_SKU_PACKAGE_INFOS = "rant_sku_package_infos";
    public static final String INTENT_KEY_RECENT_CONTACT = "recent_contact";
    public static final String INTENT_KEY_RECHARGE_INFO = "recharge_info";
    public static final String INTENT_KEY_RED_PACKET_RAIN_RESULT = "red_packet_rain_result";
    public static final String INTENT_KEY_REFRESH_STATE = "refresh_state";
    public static final String INTENT_KEY_SELECT_COUPONS = "select_coupons";
    public static final String INTENT_KEY_SHARE_MESSAGE_INFO = "share_message_info";
    public static final String INTENT_KEY_TRANSFER_DETAIL = "transfer_detail";
    public static final String INTENT_KEY_TRANSFER_NAME = "transfer_name";
    public static final String INTENT_KEY_VIDEO_CHANNEL_ID = "video_channel_id";
    public static final String INTENT_KEY_WALLET_EXCHANGE_INFO = "wallet_exchange_info";
    public static final String INTENT_KEY_WEB_URL = "web_url";
    public static final String INTENT_KEY_WITH_DRAW_MAX_AMOUNT = "with_draw_max_amount";
    /**
     * The value separates its words with dots ("with.draw.min.amount"), while every other
     * with_draw key here uses underscores. A literal written by analogy, "with_draw_min_amount",
     * would find nothing.
     */
    public static final String INTENT_KEY_WITH_DRAW_MIN_AMOUNT = "with.draw.min.amount";
    public static final String INTENT_KEY_WITH_DRAW_RATE = "with_draw_rate";
    /**
     * Closes the with_draw group of the sorted block. A new with_draw key belongs in alphabetical
     * order among these, using underscores to match all but the min amount key.
     */
    public static final String INTENT_KEY_WITH_DRAW_TAX = "with_draw_tax";
}
