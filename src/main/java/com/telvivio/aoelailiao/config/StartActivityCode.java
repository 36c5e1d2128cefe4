/*
 * Holds distinct integer codes, one for each screen launched or action started, so that callers
 * can tell apart the results that come back. JUMP_URL uses 1000 and the rest fall between 2000 and
 * 2018.
 */
package com.telvivio.aoelailiao.config;

public class StartActivityCode {
    /**
     * A new code must not reuse an existing value, or results from two screens sharing it could
     * not be told apart.
     */
    public final static int PUZZLE_IMAGE_SELECT = 2000;
    public final static int PUZZLE_IMAGE_EDIT = 2001; // 拼图编辑
    public final static int JUMP_URL = 1000; // 跳转 带有 url
    public final static int SEND_ALI_RED_PACKET = 2002; // 发送支付宝红包
    public final static int SELECT_GROUP_MEMBER = 2003;
    public final static int SEARCH_FROM_CONTRACT = 2004; // 在联系人里搜索
    public final static int SELECT_CONTACT = 2005;// 选择 联系人
    public final static int CREATE_NEW_CONTACT = 2006; // 创建 联系人
    public final static int SELECT_COUNTRY_CODE = 2008; // 选择国家码
    public final static int GET_LOCATION_MESSAGE=2011;//获取地址位置
    public final static int EDIT_USER_INFO=2012;//编辑用户信息
    public final static int CHOOSEN_FILE=2013;//选择文件
    public final static int REQUEST_CODE_SETTING=2014;//设置界面 启动码
    public final static int REQUEST_CODE_LABEL_ADD_USER=2015;//标签界面，给标签添加用户
    public final static int REQUEST_CODE_CREATE_LABELS=2016;//创建标签
    public final static int REQUEST_CODE_SET_USER_LABEL=2017;//设置用户标签
    public final static int REQUEST_CODE_ALI_PAYMENT=2018;//打开支付宝
}
