/*
 * Feature flags held as static ints, to be compared against FEATURE_SWITCH_ON (1) and
 * FEATURE_SWITCH_OFF (0). Every flag starts on except FEATURE_GROUP_ASSISTANT.
 */
package com.telvivio.aoelailiao.config;

public class FeatureSwitch {

    public static final int FEATURE_SWITCH_OFF = 0;
    public static final int FEATURE_SWITCH_ON = 1;

    /**
     * The flags are not final, so they can be reassigned at runtime, and readers get the current
     * value rather than an inlined copy.
     */
    public static int FEATURE_GROUP_MEMBER_FORBIDDEN = 1;
    public static int FEATURE_GROUP_MEMBER_ACTIVITY_AND_TICK_OUT = 1;
    public static int FEATURE_GROUP_MESSAGE_AUTO_CLEAR = 1;
    public static int FEATURE_USER_LABEL = 1;
    public static int FEATURE_CLEAR_MESSAGE_HISTORY_BOTH = 1;
    public static int FEATURE_MESSAGE_FORWARD_MULTI_CHOOSE = 1;
    public static int FEATURE_GROUP_NOTIFY = 1;
    public static int FEATURE_SHOW_VIDEO_TYPE = 1;//离线视频是否显示视频类型
    public static int FEATURE_SHARE_APP = 1;//是否分享app给好友
    public static int FEATURE_GROUP_ASSISTANT= 0;//副群主功能
    public static int FEATURE_ALIPAY_PAYMENT_CODE = 1; // 支付宝付款码


}
