/*
 * Defines the broadcast action strings that the app's senders and receivers share, as a single
 * interface of String constants. Fields declared in an interface are implicitly public, static and
 * final, so ACTION_HEAD is public even without the modifier, and any class can read a constant as
 * TTActions.X, or unqualified by implementing the interface. Four values are built by appending a
 * suffix to ACTION_HEAD, and the rest are written out as literals. Every value is a compile-time
 * constant, so it is inlined into each class that uses it, and changing one means recompiling
 * those classes. A sender and a receiver meet only when their strings are exactly equal, so the
 * values, not the names, must stay distinct and stable.
 */
package com.telvivio.aoelailiao.config;

/**
 * 统一定义广播使用的action，所有action都以ACTION_HEAD开头
 */
public interface TTActions {

    ///////////////////////////////////////////////////////////////////////////////////
    /////////////发广播的action必须以项目的头部开始，比如这里的ACTION_HEAD作为头部
    final static String ACTION_HEAD = "com.telvivio.swapshop.action";

    // 重登陆之后的结果通知
    // com.telvivio.swapshop.action.relogin.result
    public final static String ACTION_RELOGINRESULT = "com.telvivio.swapshop.action.relogin.result";
    // 请求重登录
    // com.telvivio.swapshop.action.relogin
    public final static String ACTION_RELOGIN = "com.telvivio.swapshop.action.relogin";
    // 网络的状态变化
    // com.telvivio.swapshop.action.connect.state.change
    public final static String ACTION_CONNECT_STATE_CHANGE = "com.telvivio.swapshop.action.connect.state.change";
    // 发送心跳请求
    // com.telvivio.swapshop.action.sending.heartbeat
    public final static String ACTION_SENDING_HEARTBEAT = "com.telvivio.swapshop.action.sending.heartbeat";


    // 通知UI显示toast
    // com.telvivio.swapshop.action.show.toast
    public final static String ACTION_SHOW_TOAST = "com.telvivio.swapshop.action.show.toast";

    // 每条消息的收发状态
    // com.telvivio.swapshop.action.msg.status
    public final static String ACTION_MSG_STATUS = "com.telvivio.swapshop.action.msg.status";

    // 通知UI刷新界面
    // com.telvivio.swapshop.action.ui.refresh
    public final static String ACTION_UIREFRESH = "com.telvivio.swapshop.action.ui.refresh";

    // 发送消息
    // com.telvivio.swapshop.action.send.msg.info
    public final static String ACTION_SEND_MSG_INFO = "com.telvivio.swapshop.action.send.msg.info";
    /**
     * Holds exactly the same string as ACTION_SEND_MSG_INFO on the line above, so the two
     * constants are interchangeable. A receiver registered with either one gets broadcasts sent
     * with the other, and it cannot tell which constant the sender used. Changing only one of them
     * splits them into two separate events, and code that mixes the two names would then stop
     * matching.
     */
    public final static String ACTION_SEND_MESSAGE = "com.telvivio.swapshop.action.send.msg.info";

    // 接收消息
    // com.telvivio.swapshop.action.msg.recv
    public final static String ACTION_MSG_RECV = "com.telvivio.swapshop.action.msg.recv";

    /**
     * Action strings are compared as whole strings, not as prefixes. This value "…operation.order"
     * therefore does not match "…operation.lease.order" (ACTION_OPERATION_LEASE_ORDER) or any
     * other value that merely starts with the same words. Each of these needs its own filter
     * entry.
     */
    public final static String ACTION_OPERATION_ORDER = "com.telvivio.swapshop.action.operation.order";
    /**
     * Is distinct from ACTION_GET_RANT_COMMENT_LIST ("…get.rant.comment.list"), so listening for
     * one does not deliver the other. A screen that both fetches and changes rant comments needs
     * both actions in its filter.
     */
    public final static String ACTION_OPERATION_RANT_COMMENT = "com.telvivio.swapshop.action.operation.rant.comment";


    // 下载文件消息 接收到的消息
    // com.telvivio.swapshop.action.msg.download.complete
    public final static String ACTION_MSG_DOWNLOADCOMPLETE = "com.telvivio.swapshop.action.msg.download.complete";

    // 已读确认
    // com.telvivio.swapshop.action.msg.ack
    public final static String ACTION_MSG_ACK = "com.telvivio.swapshop.action.msg.ack";

    // 未读确认消息超时
    // com.telvivio.swapshop.action.msg.unack_timeout
    public final static String ACTION_MSG_UNACK_TIMEOUT = "com.telvivio.swapshop.action.msg.unack_timeout";

    // 消息重传
    // com.telvivio.swapshop.action.msg.resent
    public final static String ACTION_MSG_RESENT = ACTION_HEAD + ".msg.resent";

    // 获取用户信息
    // com.telvivio.swapshop.action.get.user.info
    public final static String ACTION_GET_USER_INFO = "com.telvivio.swapshop.action.get.user.info";

    // 获取最近对话列表信息
    // com.telvivio.swapshop.action.get.recent_contact
    public final static String ACTION_GET_RECENT_CONTACT = "com.telvivio.swapshop.action.get.recent_contact";

    // 获取好友列表
    // com.telvivio.swapshop.action.get.friend.list
    public final static String ACTION_GET_FRIEND_LIST = "com.telvivio.swapshop.action.get.friend.list";

    // 自己的群列表
    // com.telvivio.swapshop.action.get.group.app.list
    public final static String ACTION_GET_GROUP_APP_LIST = "com.telvivio.swapshop.action.get.group.app.list";
    // com.telvivio.swapshop.action.get.app.info
    public final static String ACTION_GET_APP_INFO = "com.telvivio.swapshop.action.get.app.info";

    // 群的详细信息
    // com.telvivio.swapshop.action.get.group.info
    public final static String ACTION_GET_GROUP_INFO = "com.telvivio.swapshop.action.get.group.info";

    // 群通知
    public final static String ACTION_GET_GROUP_NOTICE_INFO = "com.telvivio.swapshop.action.get.group.notice.info";

    //搜索消息
    public final static String ACTION_SEARCH_MESSAGE = "com.telvivio.swapshop.action.search.message";

    //群变化
    public final static String ACTION_GROUP_LIST_REFRESH = "com.telvivio.swapshop.action.group.list.refresh";

    /**
     * Is separate from ACTION_DELETE_FILE_MSG ("…delete_file.msg") and ACTION_CLEAR_MSG_HISTORY.
     * Each deletion path has its own string, so a receiver that wants all of them must register
     * each one.
     */
    public final static String ACTION_DELETE_MESSAGE = "com.telvivio.swapshop.action.delete.message";

    //最近会话发生变化
    public final static String ACTION_RECENTCONTACT_CHANGE = "com.telvivio.swapshop.action.recentcontact.change";

    /**
     * The value spells out "clear.message.history" while the constant name shortens it to MSG.
     * When searching the code by the string seen in a log or filter, look for the long form.
     */
    public final static String ACTION_CLEAR_MSG_HISTORY = "com.telvivio.swapshop.action.clear.message.history";
    public final static String ACTION_DELETE_RECENT_CONTACT = "com.telvivio.swapshop.action.delete.recent.mContact";

    /**
     * Is a different string from ACTION_INIT_CONFIG_OK ("…init.config.ok") and
     * ACTION_DOWNLOAD_CONFIG_COMPLETE. Waiting on one of them never fires for the others.
     */
    public final static String ACTION_INIT_APP = "com.telvivio.swapshop.action.init.app";

    public final static String ACTION_DELETE_FILE_MSG = "com.telvivio.swapshop.action.delete_file.msg";
    /**
     * "…query.group.info" and ACTION_GET_GROUP_INFO's "…get.group.info" differ only in the verb.
     * They are still two separate actions, and a filter built with one ignores broadcasts sent
     * with the other.
     */
    public final static String ACTION_QUERY_GROUP_INFO = "com.telvivio.swapshop.action.query.group.info";
    /**
     * Pairs with ACTION_SEND_TIMELINEINFO on the next line and with ACTION_DELETE_TIMELINE_COMMENT
     * and ACTION_SET_TIMELINE_LIKE further down. Each timeline operation gets its own string, so
     * none can be caught by listening for another.
     */
    public final static String ACTION_SEND_TIMELINE_COMMENT = "com.telvivio.swapshop.action.send.timeline.comment";
    public final static String ACTION_SEND_TIMELINEINFO = "com.telvivio.swapshop.action.send.timeline.info";
    /**
     * Along with the next two lines, this is one of three separate "get.more" actions: messages,
     * comments and goods comments. They do not share a value, so a paging receiver must name the
     * exact one it expects.
     */
    public final static String ACTION_GET_MORE_MESSAGE = "com.telvivio.swapshop.action.get.more.message";
    public final static String ACTION_GET_MORE_COMMENT = "com.telvivio.swapshop.action.get.more.comment";
    public final static String ACTION_GET_MORE_GOODS_COMMENT = "com.telvivio.swapshop.action.get.more.goods.comment";
    /**
     * Is separate from ACTION_RECEIVE_MSG_REVOKE on the next line. The two values differ in their
     * words ("revoke.msg" and "receive.msg.revoke"), so a receiver for one is not woken by the
     * other.
     */
    public final static String ACTION_REVOKE_MSG = "com.telvivio.swapshop.action.revoke.msg";
    public final static String ACTION_RECEIVE_MSG_REVOKE = "com.telvivio.swapshop.action.receive.msg.revoke";
    public final static String ACTION_SET_TIMELINE_LIKE = "com.telvivio.swapshop.action.set.timeline.like";
    public final static String ACTION_RELOAD_MESSAGE = "com.telvivio.swapshop.action.reload.message";
    public final static String ACTION_VIDEO_CALL_ACTION_UPLOAD = "com.telvivio.swapshop.action.video.call.action.upload";
    public final static String ACTION_OPEN_NEW_ACTIVITY = "com.telvivio.swapshop.action.open.new.activity";
    /**
     * The value is "…input.state" and has no "send" segment, although the constant name has one.
     * When matching logs or filters against this constant, use the string as written.
     */
    public final static String ACTION_SEND_INPUT_STATE = "com.telvivio.swapshop.action.input.state";
    public final static String ACTION_OPEN_NEW_MESSAGE = "com.telvivio.swapshop.action.open.new.message";
    /**
     * The value reads "…get.query.info" although the constant is named QUERY_INFO. It is also
     * distinct from ACTION_QUERY_GROUP_INFO ("…query.group.info").
     */
    public final static String ACTION_QUERY_INFO = "com.telvivio.swapshop.action.get.query.info";
    public final static String ACTION_EVALUATION_ORDER = "com.telvivio.swapshop.action.evaluation.order";
    public final static String ACTION_BACKUP_GOODS_ORDER = "com.telvivio.swapshop.action.backup.goods.order";
    /**
     * Pairs with ACTION_GET_USER_SIGN_INFO on the next line. The values "…user.sign.in" and
     * "…get.user.sign.info" share leading words but are not equal, so each needs its own filter
     * entry.
     */
    public final static String ACTION_USER_SIGN_IN = "com.telvivio.swapshop.action.user.sign.in";
    public final static String ACTION_GET_USER_SIGN_INFO = "com.telvivio.swapshop.action.get.user.sign.info";
    public final static String ACTION_GET_LOTTERY_INFO = "com.telvivio.swapshop.action.get.lottery.info";
    public final static String ACTION_GET_OBTAIN_LOTTERY_RECORD = "com.telvivio.swapshop.action.get.obtain.lottery.record";
    /**
     * The value is "…fresh.fragment", not "refresh". It is also unrelated as a string to
     * ACTION_REFRESH_MY_FRAGMENT ("…refresh_my_frament"), so listening for one does not deliver
     * the other.
     */
    public final static String ACTION_REFRESH_FRAGMENT = "com.telvivio.swapshop.action.fresh.fragment";
    public final static String ACTION_CONFIRM_GOODS_ORDER = "com.telvivio.swapshop.action.confirm.goods.order";
    public final static String ACTION_VOTE_FOR_GOODS = "com.telvivio.swapshop.action.vote.for.goods";
    public final static String ACTION_MERGE_GOODS_ORDER = "com.telvivio.swapshop.action.merge.goods.order";
    public final static String ACTION_GET_USER_DRESS_INFO = "com.telvivio.swapshop.action.get.user.dress.info";
    public final static String ACTION_DELETE_USER_LABEL = "com.telvivio.swapshop.action.delete.user.label";
    public final static String ACTION_DELETE_TIMELINE_COMMENT = "com.telvivio.swapshop.action.delete.timeline.comment";
    public final static String ACTION_DELETE_GOODS_ORDER = "com.telvivio.swapshop.action.delete.goods.order";
    public final static String ACTION_GET_MY_SCORE = "com.telvivio.swapshop.action.get.my.score";
    public final static String ACTION_GET_POINT_TRADE_LIST = "com.telvivio.swapshop.action.get.point.trade.list";
    public final static String ACTION_OPERATION_FRIENDSHIP = "com.telvivio.swapshop.action.operation.friendship";
    /**
     * Is distinct from ACTION_USER_ONLINE_STATE_PUSH on the next line. That value ends in
     * "state_push", with an underscore, and a filter for one will not match the other.
     */
    public final static String ACTION_USER_ONLINE_STATE = "com.telvivio.swapshop.action.user.online.state";
    public final static String ACTION_USER_ONLINE_STATE_PUSH = "com.telvivio.swapshop.action.user.online.state_push";
    public final static String ACTION_CREATE_RANT_ORDER = "com.telvivio.swapshop.action.create.rant.order";
    public final static String ACTION_GET_USER_AUTH_STATUS = "com.telvivio.swapshop.action.get.user.auth.status";
    public final static String ACTION_USER_OPARETION_COLLECTION_ACCOUNT = "com.telvivio.swapshop.action.user,oparetion.collection.info";
    public final static String ACTION_GET_LEASE_RANT_ORDER_LIST = "com.telvivio.swapshop.action.get.lease.rant.order.list";
    public final static String ACTION_OPERATION_LEASE_ORDER = "com.telvivio.swapshop.action.operation.lease.order";
    public final static String ACTION_UPDATE_RANT_ORDER_INFO = "com.telvivio.swapshop.action.update.rant.order.info";
    /**
     * The value carries a "user.get" segment ("…user.get.rant.activity"). It is not a prefix-match
     * partner of ACTION_GET_RANT_ACTIVITY_URL ("…get.rant.activity.url"), because the two strings
     * diverge after "action.".
     */
    public final static String ACTION_GET_RANT_ACTIVITY = "com.telvivio.swapshop.action.user.get.rant.activity";
    public final static String ACTION_GET_WITH_DRAW_FEE = "com.telvivio.swapshop.action.get.with.draw.fee";
    public final static String ACTION_UPLOAD_INVITE_CODE = "com.telvivio.swapshop.action.upload.invite.code";
    public final static String ACTION_UPLOAD_PHONE_CONTACT = "com.telvivio.swapshop.action.upload.phone.mContact";
    public final static String ACTION_UPLOAD_USER_AUTH_INFO = "com.telvivio.swapshop.action.get.upload.user.auth.info";
    public final static String ACTION_USER_OPERATION_SETTING_ITEM = "com.telvivio.swapshop.action.user.operation.setting.item";
    /**
     * Pairs with ACTION_SET_SYSTEM_SWITCH on the next line. The two strings differ only in "get"
     * and "set", and they remain separate actions.
     */
    public final static String ACTION_GET_SYSTEM_SWITCH = "com.telvivio.swapshop.action.get.system.switch";
    public final static String ACTION_SET_SYSTEM_SWITCH = "com.telvivio.swapshop.action.set.system.switch";
    public final static String ACTION_USER_OPERATION_SUBSCRIBE_USER = "com.telvivio.swapshop.action.user.operation.subscribe.user";
    public final static String ACTION_TOKEN_ERROR = "com.telvivio.swapshop.actiontoken.error";
    /**
     * This is one of several label actions: modify, get, create and delete here, plus
     * ACTION_SET_USER_LABEL further down, whose value is "…change.friend.label". All five strings
     * are different.
     */
    public final static String ACTION_MODIFY_USER_LABELS = "com.telvivio.swapshop.action.modify.user.labels";
    public final static String ACTION_GET_USER_LABELS = "com.telvivio.swapshop.action.get.user.labels";
    public final static String ACTION_GET_SKIN = "com.telvivio.swapshop.action.get.skin";
    public final static String ACTION_GET_ALL_TOPIC_INFO = "com.telvivio.swapshop.action.get.all.topic.info";
    public final static String ACTION_GET_PAGE_CIRCLES = "com.telvivio.swapshop.action.get.page.circles";
    public final static String ACTION_CREATE_USER_LABEL = "com.telvivio.swapshop.action.create.user.label";
    public final static String ACTION_DELETE_PAGE_CIRCLE = "com.telvivio.swapshop.action.delete.page.circle";
    public final static String ACTION_GET_MY_PAGE_CIRCLES = "com.telvivio.swapshop.action.get.my.page.circles";
    /**
     * This line and the four that follow form a group of essay-article actions (cover image, add
     * text, add image, add open, item delete). They share the "…essay.article." stem but must each
     * be registered on their own.
     */
    public final static String ACTION_ESSAY_ARTICLE_COVER_IMAGE = "com.telvivio.swapshop.action.essay.article.cover.image";
    public final static String ACTION_ESSAY_ARTICLE_ADD_TEXT = "com.telvivio.swapshop.action.essay.article.add.text";
    public final static String ACTION_ESSAY_ARTICLE_ADD_IMAGE = "com.telvivio.swapshop.action.essay.article.add.image";
    public final static String ACTION_ESSAY_ARTICLE_ADD_OPEN = "com.telvivio.swapshop.action.essay.article.add.open";
    public final static String ACTION_ESSAY_ARTICLE_ITEM_DELETE = "com.telvivio.swapshop.action.essay.article.item.delete";
    public final static String ACTION_CHANGE_USER_INFO = "com.telvivio.swapshop.action.change.user.info";
    public final static String ACTION_UPDATE_USER_CURRENT_DRESS_INFO = "com.telvivio.swapshop.action.update.user.current.dress.info";
    public final static String ACTION_GET_SWAPSHOP_ACTIVITY = "com.telvivio.swapshop.action.get.swapshop.activity";
    public final static String ACTION_GET_WITH_DRAW_LIST_INFO = "com.telvivio.swapshop.action.get.with.draw.list.info";
    public final static String ACTION_USER_GET_SMS_AUTH_CODE = "com.telvivio.swapshop.action.user.get.sms.auth.code";
    public final static String ACTION_GET_TOPIC_INFO_WITH_ME = "com.telvivio.swapshop.action.get.topic.info.with.me";
    public final static String ACTION_GET_TOPIC_ESSAY_LIST = "com.telvivio.swapshop.action.get.topic.essay.list";
    public final static String ACTION_STAR_ESSAY = "com.telvivio.swapshop.action.star.essay";
    public final static String ACTION_SEND_RED_PACKET = "com.telvivio.swapshop.action.send.red.packet";
    public final static String ACTION_GET_QUESTIONNAIRE_LIST = "com.telvivio.swapshop.action.get.questionnaire.list";
    public final static String ACTION_GET_FUNCTIONAL_ITEM = "com.telvivio.swapshop.action.get.functional.item";
    /**
     * Sits beside ACTION_QUERY_PAY_RESULT and ACTION_WX_PAY_RESULT. Later in the file are
     * ACTION_REQUEST_PAY_RESULT ("…request.pay.result") and ACTION_RANT_PAY_OK. All five values
     * differ, so a payment screen listening for results has to name each one it handles.
     */
    public final static String ACTION_PAY_ORDER = "com.telvivio.swapshop.action.pay.order";
    public final static String ACTION_QUERY_PAY_RESULT = "com.telvivio.swapshop.action.query.pay.result";
    public final static String ACTION_WX_PAY_RESULT = "com.telvivio.swapshop.action.wx.pay.result";
    public final static String ACTION_REQUEST_GOODS_ORDER_DELIVERY = "com.telvivio.swapshop.action.request.goods.order.delivery";
    public final static String ACTION_UPDATE_GOODS_ORDER_INFO = "com.telvivio.swapshop.action.update.goods.order.info";
    public final static String ACTION_UPDATE_APPLY_INFO = "com.telvivio.swapshop.action.update.apply.info";
    public final static String ACTION_UPDATE_TRANSFER_DETAIL_INFO = "com.telvivio.swapshop.action.update_transfer_detail_info";
    public final static String ACTION_UPDATE_APPLY_NOT_DEAL_COUNT = "com.telvivio.swapshop.action.update.apply.not.deal.count";
    public final static String ACTION_UPDATE_RANT_REPURCHASE_ORDER_INFO = "com.telvivio.swapshop.action.update.rant.repurchase.order.info";
    public final static String ACTION_GET_ESSAY_COMMENT = "com.telvivio.swapshop.action.get.essay.comment";
    public final static String ACTION_GET_USER_ESSAY = "com.telvivio.swapshop.action.get.user.essay";
    public final static String ACTION_GET_WISH_GOODS_LIST = "com.telvivio.swapshop.action.get.wish.goods.list";
    public final static String ACTION_GET_ESSAY_LIST = "com.telvivio.swapshop.action.get.essay.list";
    public final static String ACTION_CREATE_RANT_REPURCHASE_ORDER = "com.telvivio.swapshop.action.create.rant.repurchase.order";
    public final static String ACTION_OPERATION_POINT_TRADE = "com.telvivio.swapshop.action.operation.point.trade";
    public final static String ACTION_OPERATION_COMMENT_GOODS = "com.telvivio.swapshop.action.operation_comment_goods";
    public final static String ACTION_QUERY_REPURCHASE_PRIZE = "com.telvivio.swapshop.action.query.repurchase.prize";
    public final static String ACTION_GET_ESSAY_DETAIL = "com.telvivio.swapshop.action.get.essay.detail";
    public final static String ACTION_OPERATION_ESSAY = "com.telvivio.swapshop.action.operation.essay";
    public final static String ACTION_OPERATION_ESSAY_COMMENT = "com.telvivio.swapshop.action.operation.essay.comment";
    public final static String ACTION_GET_SUBSCRIBE_USER_LIST = "com.telvivio.swapshop.action.get.subscribe.user.list";
    public final static String ACTION_GET_ATTEND_USER_LIST = "com.telvivio.swapshop.action.get.attend.user.list";
    public final static String ACTION_REWARD_ESSAY = "com.telvivio.swapshop.action.reward.essay";
    /**
     * Differs from ACTION_GET_USER_NEW_FUNCTION_STATUS only in "operation" versus "get". Neither
     * value ends in "status" despite the names, so match on the strings as written.
     */
    public final static String ACTION_OPERATION_USER_NEW_FUNCTION_STATUS = "com.telvivio.swapshop.action.operation.user.new.function";
    public final static String ACTION_GET_DISTRIBUTION_INFO = "com.telvivio.swapshop.action.get.distribution.info";
    /**
     * This line and the next two are envelope actions whose values are "…envelope.result",
     * "…grap.envelope" and "…envelope.list". ACTION_USER_WIN_ENVELOPE_LIST uses the bare
     * "envelope.list", which is not the same string as ACTION_GET_USER_ENVELOPE_LIST's
     * "get.user.envelope.list".
     */
    public final static String ACTION_ENVELOPE_RESULT = "com.telvivio.swapshop.action.envelope.result";
    public final static String ACTION_GRAP_ENVELOPE = "com.telvivio.swapshop.action.grap.envelope";
    public final static String ACTION_USER_WIN_ENVELOPE_LIST = "com.telvivio.swapshop.action.envelope.list";
    public final static String ACTION_MODIFY_LOGISTIC_FEE = "com.telvivio.swapshop.action.modify.logistic.fee";
    public final static String ACTION_QUERY_EXPRESS_PRIZE = "com.telvivio.swapshop.action.query.express.prize";
    public final static String ACTION_GET_USE_COUPON_PRIZE = "com.telvivio.swapshop.action.get.use.coupon.prize";
    public final static String ACTION_CANCEL_MY_WISH_GOODS = "com.telvivio.swapshop.action.cancel.my.wish.goods";
    public final static String ACTION_GET_MY_WISH_GOODS_LIST = "com.telvivio.swapshop.action.get.my.wish.goods.list";
    public final static String ACTION_GET_CUSTOM_SERVICE = "com.telvivio.swapshop.action.get.custom.service";
    public final static String ACTION_REPORT_COMPLAINTS = "com.telvivio.swapshop.action.report.complaints";
    public final static String ACTION_USER_CHANGE_PASSWORD = "com.telvivio.swapshop.action.user.change.password";
    /**
     * The value is "…end2end.encrypt.success", which pairs with ACTION_END2END_ENCRYPT_FAIL on the
     * next line. The constant name says CONSULT, but the string does not.
     */
    public final static String ACTION_ENCRYPT_CONSULT_SUCCESS = "com.telvivio.swapshop.action.end2end.encrypt.success";
    public final static String ACTION_END2END_ENCRYPT_FAIL = "com.telvivio.swapshop.action.end2end.encrypt.fail";
    public final static String ACTION_GET_AUCTION_GOODS_INFO = "com.telvivio.swapshop.action.get.auction.goods.info";
    public final static String ACTION_OPERATION_AUCTION_GOODS_INFO = "com.telvivio.swapshop.action.operation.auction.goods.info";
    public final static String ACTION_DOWNLOAD_CONFIG_COMPLETE = "com.telvivio.swapshop.action.download.config.complete";
    public final static String ACTION_GET_ACTIVITY_GOODS_LIST = "com.telvivio.swapshop.action.get.activity.goods.list";
    public final static String ACTION_GET_RANT_CATEGORY = "com.telvivio.swapshop.action.user.get.rant.category";
    public final static String ACTION_GET_RANT_APPOINT_ACTIVITY = "com.telvivio.swapshop.action.user.get.rant.appoint.activity";
    public final static String ACTION_GET_CONFIG = "com.telvivio.swapshop.action.get.config";
    public final static String ACTION_GET_ESSAY_HTML_MODEL = "com.telvivio.swapshop.action.get.essay.html.model";
    public final static String ACTION_GET_RANT_SKU_INFOS = "com.telvivio.swapshop.action.get.rant.sku.infos";
    public final static String ACTION_GET_RANT_SKU_DETAIL = "com.telvivio.swapshop.action.get.rant.sku.detail";
    public final static String ACTION_GET_RANT_ORDER_DETAIL = "com.telvivio.swapshop.action.get.rant.order.detail";
    public final static String ACTION_GET_RANT_ORDER_CONTRACT = "com.telvivio.swapshop.action.get.rant.order.contract";
    public final static String ACTION_GET_RANT_ORDER_LIST = "com.telvivio.swapshop.action.get.rant.order.list";
    public final static String ACTION_OPERATION_SWAP_GOODS = "com.telvivio.swapshop.action.operation.swap.goods";
    public final static String ACTION_QUERY_RANT_QUESTION_FEE = "com.telvivio.swapshop.action.query.rant.question.fee";
    public final static String ACTION_GET_SEARCH_KEYWORD = "com.telvivio.swapshop.action.get.search.keyword";
    public final static String ACTION_GET_USER_COUPON_LIST = "com.telvivio.swapshop.action.get.user.coupon.list";
    public final static String ACTION_OPERATION_USER_BLACKLIST = "com.telvivio.swapshop.action.operation.blacklist";
    public final static String ACTION_GET_RANT_SPECIFICATION_INFO = "com.telvivio.swapshop.action.get.rant.specification.info";
    public final static String ACTION_GET_LOTTERY_RESULT = "com.telvivio.swapshop.action.get.lottery.result";
    public final static String ACTION_GET_USER_ENVELOPE_LIST = "com.telvivio.swapshop.action.get.user.envelope.list";
    /**
     * "…open.red.envelopes" is a different action from ACTION_OPEN_RED_PACKET
     * ("…open.red.packet"). The two are matched independently.
     */
    public final static String ACTION_OPEN_RED_ENVELOPES = "com.telvivio.swapshop.action.open.red.envelopes";
    public final static String ACTION_GET_USER_EVALUATION_INFO = "com.telvivio.swapshop.action.get.user.evaluation.info";
    public final static String ACTION_GET_SNATCH_GOODS_INFO = "com.telvivio.swapshop.action.get.snatch.goods.info";
    public final static String ACTION_OPERATION_SNATCH_GOODS_INFO = "com.telvivio.swapshop.action.operation.snatch.goods.info";
    public final static String ACTION_GET_DRESS_BUY_INFO = "com.telvivio.swapshop.action.get.dress.buy.info";
    public final static String ACTION_GET_LEASE_RANT_ORDER_DETAIL = "com.telvivio.swapshop.action.get.lease.rant.order.detail";
    /**
     * This line starts a block of ten actions whose values share the "…charity." stem. Because
     * matching is exact, that shared stem gives no way to subscribe to the whole block at once.
     */
    public final static String ACTION_CHARITY_QUERY_MARKET_INFOS = "com.telvivio.swapshop.action.charity.query.market.infos";
    public final static String ACTION_CHARITY_REQUEST_GOODS = "com.telvivio.swapshop.action.charity.request.goods";
    public final static String ACTION_CHARITY_USER_CAHRITY_GOODS = "com.telvivio.swapshop.action.charity.user.charity.goods";
    public final static String ACTION_CHARITY_QUERY_REQUESTABLE_GOODS = "com.telvivio.swapshop.action.charity.query.requestable.goods";
    public final static String ACTION_CHARITY_QUERY_NEED_GOODS = "com.telvivio.swapshop.action.charity.query.need_goods";
    public final static String ACTION_CHARITY_QUERY_EXPLANATION = "com.telvivio.swapshop.action.charity.query.explanation";
    public final static String ACTION_CHARITY_QUERY_REVIEWING = "com.telvivio.swapshop.action.charity.query.reviewing";
    public final static String ACTION_CHARITY_UPLOAD_QUESTION = "com.telvivio.swapshop.action.charity.upload.question";
    public final static String ACTION_CHARITY_REQUEST_CHARITY = "com.telvivio.swapshop.action.charity.request.charity";
    public final static String ACTION_CHARITY_REQUEST_BANNER = "com.telvivio.swapshop.action.charity.request.banner";
    /**
     * Differs from ACTION_OPERATION_USER_NEW_FUNCTION_STATUS only in its verb, so the two are
     * separate events.
     */
    public final static String ACTION_GET_USER_NEW_FUNCTION_STATUS = "com.telvivio.swapshop.action.get.user.new.function";
    public final static String ACTION_GET_USER_MORE_PUBLIC_GOODS_INFO = "com.telvivio.swapshop.action.get.user.more.public.goods.info";
    public final static String ACTION_BATCH_GOODS = "com.telvivio.swapshop.action.batch.goods";
    public final static String ACTION_OBTAIN_GOODS = "com.telvivio.swapshop.action.obtain.goods";
    public final static String ACTION_GET_LOGISTIC_URL = "com.telvivio.swapshop.action.get.logistic.url";
    /**
     * The value joins "tickout" as a single word ("…tickout.group"). A filter must use the string
     * as written, not a form split on the name's TICK_OUT.
     */
    public final static String ACTION_TICK_OUT_GROUP = "com.telvivio.swapshop.action.tickout.group";
    public final static String ACTION_USER_PUBLIC_POINT_SELL = "com.telvivio.swapshop.action.user.public.point.sell";
    public final static String ACTION_GET_SELL_PUBLIC_POINT_LIST = "com.telvivio.swapshop.action.get.sell.public.point.list";
    public final static String ACTION_PUBLIC_POINT_TRADE = "com.telvivio.swapshop.action.public.point.trade";
    public final static String ACTION_CHARITY_UPDATE_USER_INFO = "com.telvivio.swapshop.action.charity.update.user.info";
    public final static String ACTION_USER_WITH_DRAW = "com.telvivio.swapshop.action.user.with.draw";
    public final static String ACTION_GET_GIFT_PACKAGE_INFO = "com.telvivio.swapshop.action.get.gift.package";
    public final static String ACTION_GET_DECODE_CONTENT = "com.telvivio.swapshop.action.get.decode.content";
    public final static String ACTION_GET_USER_BALANCE_EXCHANGE_INFO = "com.telvivio.swapshop.action.get.user.balance.exchange.info";
    public final static String ACTION_GET_USER_RED_ENVELOPES_LIST = "com.telvivio.swapshop.action.get.user.red.envelopes.list";
    public final static String ACTION_GET_GOODS_ORDER_DETAIL = "com.telvivio.swapshop.action.get.goods.order.detail";
    public final static String ACTION_GET_USER_BALANCE_ACCOUNT_INFO = "com.telvivio.swapshop.action.get.user.balance_account_info";
    public final static String ACTION_USER_GET_EXCHANGE_DETAIL_INFO = "com.telvivio.swapshop.action.user.get.exchange.detail.info";
    public final static String ACTION_GET_WITH_DRAW_RATE = "com.telvivio.swapshop.action.get.with.draw.rate";
    /**
     * The value reads "…buyer.request.wish", which is the string receivers must match, whatever
     * spelling the constant name uses.
     */
    public final static String ACTION_BUYER_REQUESRT_WISH = "com.telvivio.swapshop.action.buyer.request.wish";
    public final static String ACTION_GET_RANT_RECOMMEND_LIST = "com.telvivio.swapshop.action.get.rant.recommend.list";
    public final static String ACTION_GET_RANT_SECKILL_LIST = "com.telvivio.swapshop.action.get.rant.seckill.list";
    public final static String ACTION_SWITCH_GOODS_TO_WISH = "com.telvivio.swapshop.action.switch.goods.to.wish";
    public final static String ACTION_GET_RECENT_TRADE_INFO = "com.telvivio.swapshop.action.get.recent.trade.info";
    public final static String ACTION_COMMENT_CLICK = "com.telvivio.swapshop.action.comment.click";
    public final static String ACTION_COMMENT_LONG_CLICK = "com.telvivio.swapshop.action.comment.long.click";
    public final static String ACTION_USER_RECHARGE = "com.telvivio.swapshop.action.user.recharge";
    public final static String ACTION_RANT_PAY_OK = "com.telvivio.swapshop.action.rant.pay.ok";
    public final static String ACTION_GET_RANT_SKU = "com.telvivio.swapshop.action.get.rant.sku";
    public final static String ACTION_REQUEST_PAY_RESULT = "com.telvivio.swapshop.action.request.pay.result";
    public final static String ACTION_GET_BARCODE_INFO = "com.telvivio.swapshop.action.get.barcode.info";
    public final static String ACTION_CHECK_UPDATE = "com.telvivio.swapshop.action.check.update";
    public final static String ACTION_GET_WISH_ORDER_LIST = "com.telvivio.swapshop.action.get.wish.order.list";
    public final static String ACTION_GET_WISH_ORDER_DETAIL = "com.telvivio.swapshop.action.get.wish.order.detail";
    public final static String ACTION_QUERY_GROUP_OUT_USER = "com.telvivio.swapshop.action.query.group.out.user";
    public final static String ACTION_QUERY_GROUP_ACTIVE_USER = "com.telvivio.swapshop.action.query.group.active.info";
    public final static String ACTION_GET_WISH_SHARE_GOODS_INFO = "com.telvivio.swapshop.action.get.wish.share.goods.info";
    public final static String ACTION_GET_FILE_MESSAGE = "com.telvivio.swapshop.action.get.file.message";
    public final static String ACTION_GET_REWARD_LIST = "com.telvivio.swapshop.action.get.reward.list";
    /**
     * Is distinct from ACTION_SEND_MSG_INFO and ACTION_SEND_MESSAGE. Forwarded messages therefore
     * go through their own action, not the shared send string.
     */
    public final static String ACTION_FORWARD_MSG_INFO = "com.telvivio.swapshop.action.forward.msg.info";
    public final static String ACTION_ATTEND_TOPIC = "com.telvivio.swapshop.action.attend.topic";
    public final static String ACTION_QUERY_USER_ALIPAY_INFO = "com.telvivio.swapshop.action.query.user.alipay.info";
    public final static String ACTION_ADD_USER_ALIPAY_INFO = "com.telvivio.swapshop.action.add.user.alipay.info";
    public final static String ACTION_GET_CAN_PUBLIC_ESSAY_GOODS = "com.telvivio.swapshop.action.get.can.public.essay.goods";
    public final static String ACTION_REMIND_OTHER_OPERATION_GOODS = "com.telvivio.swapshop.action.remind.other.operation.goods";
    /**
     * The value uses underscores ("…refresh_my_frament") where most neighbors use dots. It has no
     * string relation to ACTION_REFRESH_FRAGMENT's "…fresh.fragment".
     */
    public final static String ACTION_REFRESH_MY_FRAGMENT = "com.telvivio.swapshop.action.refresh_my_frament";
    public final static String ACTION_GET_WALLET_INFO = "com.telvivio.swapshop.action.get.wallet.info";
    public final static String ACTION_GET_USER_FILTER_ORDER = "com.telvivio.swapshop.action.get.user.filter.order";
    public final static String ACTION_GET_SEARCH_GOODS = "com.telvivio.swapshop.action.get.search.goods";
    public final static String ACTION_GET_RANT_ACTIVITY_URL = "com.telvivio.swapshop.action.get.rant.activity.url";
    public final static String ACTION_UPLOAD_RED_PACKET_RAIN_RESULT = "com.telvivio.swapshop.action.upload.red.packet.rain.result";
    public final static String ACTION_GET_RED_PACKET_RECORD = "com.telvivio.swapshop.action.get.red.packet.record";
    public final static String ACTION_OPEN_RED_PACKET = "com.telvivio.swapshop.action.open.red.packet";
    public final static String ACTION_GET_RED_PACKET_DETAIL = "com.telvivio.swapshop.action.get.red.packet.detail";
    public final static String ACTION_GET_SECTION_TOPIC_INFO_RECOMMEND = "com.telvivio.swapshop.action.get.section.topic.info.recommend";
    /**
     * The value is "…get.rant.order.repurchase.order" and contains no "prepay". Search by the
     * string when tracing where the action is sent or received.
     */
    public final static String ACTION_GET_RANT_ORDER_PREPAY_ORDER = "com.telvivio.swapshop.action.get.rant.order.repurchase.order";
    public final static String ACTION_GET_PREPAY_TRADE_ORDER_INFO = "com.telvivio.swapshop.action.get.prepay.trade.order.info";
    public final static String ACTION_GET_VALID_COUPON_NUM = "com.telvivio.swapshop.action.get.valid.coupon.num";
    public final static String ACTION_GET_PREPAY_ORDER_PAY_TYPE = "com.telvivio.swapshop.action.get.prepay.order.pay.type";
    public final static String ACTION_BIND_THIRD_PLATFORM = "com.telvivio.swapshop.action.bind.third.platform";
    public final static String ACTION_GET_THIRD_PLATFORM_CONFIG = "com.telvivio.swapshop.action.get.third.platform.config";
    public final static String ACTION_GET_RANT_FILTER_INFO = "com.telvivio.swapshop.action.get.rant.filter.info";
    public final static String ACTION_GET_GOODS_COMMON_INFO = "com.telvivio.swapshop.action.get.goods.common.info";
    public final static String ACTION_GET_RANT_COMMENT_LIST = "com.telvivio.swapshop.action.get.rant.comment.list";
    public final static String ACTION_GET_PAY_INFO = "com.telvivio.swapshop.action.get.pay.info";
    public final static String ACTION_GET_WEB_ACCESS_TICKET = "com.telvivio.swapshop.action.get.web.access.ticket";
    public final static String ACTION_GET_RANT_DEPOSIT_DISCOUNT_INFO = "com.telvivio.swapshop.action.get.rant.deposit.discount.info";
    public final static String ACTION_GET_ESSAY_WITH_DYNAMIC = "com.telvivio.swapshop.action.get.essay.with.dynamic";
    public final static String ACTION_GET_ESSAY_WITH_ME = "com.telvivio.swapshop.action.get.essay.with.me";
    /**
     * The value "…get.common.info.for.me" has no "goods" segment. It is also a separate string
     * from ACTION_GET_GOODS_COMMON_INFO ("…get.goods.common.info").
     */
    public final static String ACTION_GET_GOODS_COMMON_INFO_FOR_ME = "com.telvivio.swapshop.action.get.common.info.for.me";
    public final static String ACTION_GET_GOODS_LIST = "com.telvivio.swapshop.action.get.goods.list";
    public final static String ACTION_GET_GOODS_DETAIL = "com.telvivio.swapshop.action.get.goods.detail";
    public final static String ACTION_GET_RANT_GROUP_BUY_LIST = "com.telvivio.swapshop.action.get.rant.group.buy.list";
    public final static String ACTION_GET_RANT_RETURN_QUESTION = "com.telvivio.swapshop.action.get.rant.return.question";
    public final static String ACTION_GET_NOTICE_MSG = "com.telvivio.swapshop.action.get.notice.msg";
    public final static String ACTION_GET_ADS_INFO = "com.telvivio.swapshop.action.get.ads.info";
    public final static String ACTION_GET_ADS_CONFIG = "com.telvivio.swapshop.action.get.ads.config";
    /**
     * "…get.notice.msg.list" is a different action from ACTION_GET_NOTICE_MSG ("…get.notice.msg").
     * Exact matching means registering the shorter one does not catch the list variant.
     */
    public final static String ACTION_GET_NOTICE_MSG_LIST = "com.telvivio.swapshop.action.get.notice.msg.list";

    /**
     * Is separate from the authcode result action declared a few lines below ("…res.authcode"). A
     * screen that requests a code and waits for the reply needs whichever string the reply is
     * actually sent with.
     */
    public final static String ACTION_GET_PHONE_AUTHCODE_REGISTER = "com.telvivio.swapshop.action.get.phone.authcode.register";

    //登录返回
    public final static String ACTION_LOGIN_RESULT = "com.telvivio.swapshop.action.login.result";
    //注册返回
    public final static String ACTION_RES_REGISTERRESULT = "com.telvivio.swapshop.action.res.resgiterresult";
    //获取验证码返回
    public final static String ACTION_RES_AUTHCODE = "com.telvivio.swapshop.action.res.authcode";
    //获取城市信息返回
    public final static String ACTION_RES_CITYCODE = "com.telvivio.swapshop.action.res.citycode";
    //注销
    public final static String ACTION_LOGIN_OUT = "com.telvivio.swapshop.action.login.out";

    //分享返回
    public final static String ACTION_SHARE_RESULT = "com.telvivio.swapshop.action.share.result";
    //需要登录
    public final static String ACTION_NEED_LOGIN = "com.telvivio.swapshop.action.need.login";

    /**
     * The value uses an underscore ("operation_transfer"), and the filter string must use it too.
     * It is distinct from ACTION_GET_TRANSFER_ACCOUNT and ACTION_GET_TRANSFER_DETAIL.
     */
    public static final String ACTION_OPERATION_TRANSFER = "com.telvivio.swapshop.action.operation_transfer";

    /**
     * Is built from ACTION_HEAD as a constant expression. "com.telvivio.swapshop.action" +
     * ".change.friend.label" gives "com.telvivio.swapshop.action.change.friend.label". Because it
     * is compile-time constant, the joined string is inlined into classes that use it, and the
     * suffix must keep its leading dot.
     */
    public final static String ACTION_SET_USER_LABEL = ACTION_HEAD + ".change.friend.label";
    /**
     * Concatenation gives "com.telvivio.swapshop.action.get.goods.order.rollback.info". It pairs
     * with the upload action on the next line, which differs only in "get" and "upload".
     */
    public final static String ACTION_GET_GOODS_ORDER_ROLL_BACK_INFO = ACTION_HEAD + ".get.goods.order.rollback.info";
    public final static String ACTION_UPLOAD_GOODS_ORDER_ROLL_BACK_INFO = ACTION_HEAD + ".upload.goods.order.rollback.info";

    /**
     * Pairs with ACTION_GET_TRANSFER_DETAIL two lines down. The values end in "transfer.account"
     * and "transfer.detail", so each needs its own filter entry.
     */
    public final static String ACTION_GET_TRANSFER_ACCOUNT = "com.telvivio.swapshop.action.get.transfer.account";
    // 获取交易详情
    public final static String ACTION_GET_TRANSFER_DETAIL = "com.telvivio.swapshop.action.get.transfer.detail";

    /**
     * The value ends in "privileges", plural, while the constant name is singular. Receivers must
     * register the plural string.
     */
    public final static String ACTION_COMMIT_PRIVILEGE = "com.telvivio.swapshop.action.commit.privileges";
    public final static String ACTION_CREATE_RANT_REFUND_ORDER = "com.telvivio.swapshop.action.create.rant.refund.order";
    public final static String ACTION_EXCHANGE_COUPON = "com.telvivio.swapshop.action.exchange.coupon";
    public final static String ACTION_FRIEND_LIST_REFRESH = "com.telvivio.swapshop.action.friend.list.refresh";
    public final static String ACTION_GET_ABOUT_ME_GOODS_LIST = "com.telvivio.swapshop.action.get.about.me.goods.list";
    public final static String ACTION_GET_ABOUT_ME_GOODS_ORDER_LIST = "com.telvivio.swapshop.action.get.about.me.goods.order.list";
    /**
     * The value repeats "get" ("…get.get.apply.info"), as does ACTION_GET_APPLY_LIST on the next
     * line. Filters must use these strings exactly as written.
     */
    public final static String ACTION_GET_APPLY_INFO = "com.telvivio.swapshop.action.get.get.apply.info";
    public final static String ACTION_GET_APPLY_LIST = "com.telvivio.swapshop.action.get.get.apply.list";
    public final static String ACTION_GET_AUTH_INFO = "com.telvivio.swapshop.action.get.auth.info";
    public final static String ACTION_GET_BANNERS = "com.telvivio.swapshop.action.get.banner";
    public final static String ACTION_GET_CAN_MERGE_GOODS_ORDER_LIST = "com.telvivio.swapshop.action.get.can.merge.goods.order.list";
    public final static String ACTION_GET_ENVELOPE_DETAIL = "com.telvivio.swapshop.action.get.envelope.detail";
    public final static String ACTION_GET_FUNCTION_INFO = "com.telvivio.swapshop.action.get.function.info";
    public final static String ACTION_GET_KEY_VALUE_CONTENT = "com.telvivio.swapshop.action.get.key.value.content";
    public final static String ACTION_GET_NEARBY_GROUP = "com.telvivio.swapshop.action.get.nearby.group";
    public final static String ACTION_GET_NEARBY_USER = "com.telvivio.swapshop.action.get.nearby.user";
    public final static String ACTION_GET_OFFICIAL_ADDRESS = "com.telvivio.swapshop.action.get.official.address";
    public final static String ACTION_GET_ORDER_FILTER = "com.telvivio.swapshop.action.get.order.filter";
    public final static String ACTION_GET_ORDER_PRE_PAY_INFO = "com.telvivio.swapshop.action.get.order.pre.pay.info";
    public final static String ACTION_GET_ORDER_STATUS_NOTIFY_INFO = "com.telvivio.swapshop.action.get.order.status.notify.info";
    public final static String ACTION_GET_PAY_ORDER = "com.telvivio.swapshop.action.get.pay.order";
    public final static String ACTION_GET_RANT_ORDER_SHARE_KEY = "com.telvivio.swapshop.action.get.rant.order.share.key";
    public final static String ACTION_GET_RANT_REFUND_STANDARD_IMAGE = "com.telvivio.swapshop.action.get.rant.refund.standard.image";
    public final static String ACTION_GET_RECHARGE_ITEM = "com.telvivio.swapshop.action.get.recharge.item";
    public final static String ACTION_GET_RECHARGE_LIST_INFO = "com.telvivio.swapshop.action.get.recharge.list.info";
    public final static String ACTION_GET_RECOMMENT_GOODS_LIST = "com.telvivio.swapshop.action.get.recomment.goods.list";
    public final static String ACTION_GET_RED_PACKET_RAIN_RESULT = "com.telvivio.swapshop.action.get.red.packet.rain.result";
    public final static String ACTION_GET_SPRING_FESTIVAL_STATUS = "com.telvivio.swapshop.action.get.spring.festival.status";
    public final static String ACTION_GET_SUSPENSION_INFO = "com.telvivio.swapshop.action.get.suspension.info";
    /**
     * The value "…get.user.extend.info" has no "rant" segment, unlike the constant name. It is the
     * string receivers match.
     */
    public final static String ACTION_GET_USER_RANT_EXTEND_INFO = "com.telvivio.swapshop.action.get.user.extend.info";
    public final static String ACTION_GET_WAITE_VOTE_GOODS_LIST = "com.telvivio.swapshop.action.get.waite.vote.goods.list";
    public final static String ACTION_GET_WISH_GOODS_SHARE_KEY = "com.telvivio.swapshop.action.get.wish.goods.share.key";
    /**
     * Is distinct from ACTION_INIT_APP and ACTION_DOWNLOAD_CONFIG_COMPLETE. Code waiting for
     * config readiness must name this exact string.
     */
    public final static String ACTION_INIT_CONFIG_OK = "com.telvivio.swapshop.action.init.config.ok";
    public final static String ACTION_OPERATE_GROUP_SHARE_APP = "com.telvivio.swapshop.action.operate.group.share.app";
    public final static String ACTION_OPERATION_ADDRESS_INFO = "com.telvivio.swapshop.action.operation.address.info";
    public final static String ACTION_OPERATION_APPLY_INFO = "com.telvivio.swapshop.action.operation.apply.info";
    public final static String ACTION_OPERATION_COMMON_LANGUAGE = "com.telvivio.swapshop.action.operation.common.language";
    public final static String ACTION_OPERATION_GROUP = "com.telvivio.swapshop.action.operation.group";
    /**
     * Sits alongside the other withdraw actions: ACTION_GET_WITH_DRAW_FEE,
     * ACTION_GET_WITH_DRAW_LIST_INFO, ACTION_USER_WITH_DRAW and ACTION_GET_WITH_DRAW_RATE. All of
     * them share "with.draw" but are five separate strings.
     */
    public final static String ACTION_OPERATION_WITH_DRAW_ACCOUNT = "com.telvivio.swapshop.action.operation.with.draw.account";
    public final static String ACTION_RECIEVE_COMMENT_NOTIFY = "com.telvivio.swapshop.action.recieve.comment.notify";
    public final static String ACTION_REQUEST_ORDER_INFO = "com.telvivio.swapshop.action.request.order.info";
    public final static String ACTION_SCROLL_SHOW_INFO = "com.telvivio.swapshop.action.get.scroll.show.info";
    /**
     * Extends ACTION_USER_CHANGE_PASSWORD's value with ".by.account". Exact matching keeps the two
     * separate, so a receiver for the shorter string does not get this one.
     */
    public final static String ACTION_USER_CHANGE_PASSWORD_BY_ACCOUNT = "com.telvivio.swapshop.action.user.change.password.by.account";

}
