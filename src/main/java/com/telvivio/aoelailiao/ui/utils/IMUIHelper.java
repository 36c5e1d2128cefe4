/*
 * Static helpers for the chat client's screens: toasts, navigation by explicit Intent or by router
 * path, one-line previews of a conversation's last message, display-name and group-role lookups,
 * permission-gated camera and file pickers, clipboard tracking, and a few display queries. Most
 * navigation helpers put string-keyed extras on an Intent, and those keys must match what the
 * target activity reads. The logged-in user id from UserCache drives the role, name, receiver and
 * red-packet checks. BaseApplication.globalClipboardContent is written by the copy helper and
 * compared by the clipboard check. sendEvent posts IntentEvent objects on the default EventBus,
 * and several jump helpers post one before opening a screen. The reflective helpers and the
 * HttpClient builder catch their failures and return null, 0 or a default client instead of
 * throwing.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.FeatureSwitch;
import com.telvivio.aoelailiao.core.local.ActivityService;
import com.telvivio.aoelailiao.core.local.manager.MessageInfoManager;
import com.telvivio.aoelailiao.core.service.NotificationService;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.entity.RecentContact;
import com.telvivio.aoelailiao.protobuf.AliEnvelopeDetailInfo;
import com.telvivio.aoelailiao.protobuf.AppointUserSystemNotifyInfo;
import com.telvivio.aoelailiao.protobuf.AppointUserTextInfo;
import com.telvivio.aoelailiao.protobuf.AtInfo;
import com.telvivio.aoelailiao.protobuf.ClientGetCustomerServicerUidAns;
import com.telvivio.aoelailiao.protobuf.EnvelopeUserGetInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgInfo;
import com.telvivio.aoelailiao.protobuf.ReplaceMsgItem;
import com.telvivio.aoelailiao.protobuf.SystemNotifyInfo;
import com.telvivio.aoelailiao.protobuf.UserDetailInfo;
import com.telvivio.aoelailiao.protobuf.UserInfo;
import com.telvivio.aoelailiao.ui.main.AuthPhoneActivity;
import com.telvivio.aoelailiao.ui.main.ChangePassWordActivity;
import com.telvivio.aoelailiao.ui.main.ChooseMultiForwardMsgActivity;
import com.telvivio.aoelailiao.ui.main.ChooseUserForwardMsgActivity;
import com.telvivio.aoelailiao.ui.main.CustomerMessageActivity;
import com.telvivio.aoelailiao.ui.main.EditUesrApplyInfoActivity;
import com.telvivio.aoelailiao.ui.main.FileMessageActivity;
import com.telvivio.aoelailiao.ui.main.ForwardMessageActivity;
import com.telvivio.aoelailiao.ui.main.GroupInfoActivity;
import com.telvivio.aoelailiao.ui.main.InviteGroupInfoActivity;
import com.telvivio.aoelailiao.ui.main.LoginActivity;
import com.telvivio.aoelailiao.ui.main.MessageActivity;
import com.telvivio.aoelailiao.ui.main.MessageRecordActivity;
import com.telvivio.aoelailiao.ui.main.PersonInfoActivity;
import com.telvivio.aoelailiao.ui.main.RecentMessageInfoActivity;
import com.telvivio.aoelailiao.ui.main.ScanBarcodeActivity;
import com.telvivio.aoelailiao.ui.main.SearchMessageActivity;
import com.telvivio.aoelailiao.ui.main.UserInfoActivity;
import com.telvivio.aoelailiao.ui.main.WebViewActivity;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.aoelailiao.util.FileUtil;
import com.telvivio.aoelailiao.util.RongCloudUtils;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.entity.IntentEvent;
import com.telvivio.swapshop.library.log.Log;
import com.chenenyu.router.RouteCallback;
import com.chenenyu.router.RouteResult;
import com.chenenyu.router.Router;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.greenrobot.eventbus.EventBus;

/**
 * The outer class has no fields of its own. Its results depend on the Context passed in and on the
 * UserCache, MessageInfoManager and BaseApplication singletons it reads.
 */
public class IMUIHelper {
    /**
     * Uses Toast.LENGTH_SHORT, so every guard of the three-argument overload still applies.
     */
    public static void showToast(Context ctx, String info) {
        showToast(ctx, info, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context ctx, String info, int showTime) {
        // The toast is skipped when ctx is null, when CommonUtil.isRunningForeground reports the
        // app is not in front, or when info is null or empty. Each of those calls is a silent
        // no-op rather than an error.
        if (ctx != null
                && CommonUtil.isRunningForeground(ctx)
                && info != null
                && !TextUtils.isEmpty(info)) {
            Toast.makeText(ctx, info, showTime).show();
        }
    }

    public static void showToast(Context ctx, int info, int showTime) {
        // The resource is resolved before the other overload's null check runs, so ctx must be
        // non-null here.
        showToast(ctx, ctx.getResources().getString(info), showTime);
    }

    /**
     * Click span that opens its url inside WebViewActivity under the web_url extra. textHtmlClick
     * puts it in place of the platform URLSpan so that links stay in the app.
     */
    public static class MyURLSpan extends ClickableSpan {
        private Context context;
        private String url;

        MyURLSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Log.i("lee", url);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Calls the full overload with request code 0.
     */
    public static void jumpRouter(String url, Context context) {
        jumpRouter(url, context, 0);
    }

    public static void jumpRouter(String url, Context context, int requestCode) {
        // Any url that begins with http, https included, opens in the in-app web view. Everything
        // else is treated as a router path and resolved by Router. The url must be non-null,
        // because startsWith is called on it.
        if (url.startsWith("http")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        } else {
            // The callback only reacts to failure: any result other than SUCCEED, such as a path
            // this build has no route for, shows a toast asking the user to upgrade.
            Router.build(url).requestCode(requestCode).go(context, new RouteCallback() {
                @Override
                public void callback(RouteResult result, Uri uri, String message) {
                    if (result != RouteResult.SUCCEED) {
                        showToast(context, "该版本暂不支持该跳转,请升级版本");
                    }
                }
            });
        }
    }

    //滑动listview
    public static void scrollVertical(final ListView listView, Activity activity, final int i) {
        // A null list makes this a no-op. Otherwise the scroll is posted to the activity's UI
        // thread, because it moves the list's views.
        if (null != listView) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 通过反射调用 trackMotionScroll 滚动
                    Object[] arg = new Object[2];
                    // The same negated amount goes into both int parameters. For example, i = 50
                    // calls trackMotionScroll(-50, -50).
                    arg[0] = -i;
                    arg[1] = -i;

                    Class[] argType = new Class[2];
                    argType[0] = int.class;
                    argType[1] = int.class;

                    // If the method cannot be found or the call throws, invokeMethod returns null
                    // and the list simply stays where it is.
                    invokeMethod(listView, "trackMotionScroll", arg, argType);
                }
            });
        }
    }

    /**
     * Looks up a declared method by name and exact parameter types, then calls it on object with
     * params. Returns the method's result, or null when object is null, when no class in the chain
     * declares a match, or when the call fails. Call failures are printed, not rethrown.
     */
    private static Object invokeMethod(Object object, String methodName, Object[] params, Class[] types) {
        Method method = null;
        if (object != null) {
            Class ownerClass = object.getClass();
            // Walks from the runtime class up through its superclasses, so private methods
            // declared in a parent class are found too. The walk stops before Object, so methods
            // declared only on Object never match.
            for (Class cls = ownerClass; cls != Object.class; cls = cls.getSuperclass()) {
                try {
                    method = cls.getDeclaredMethod(methodName, types);
                    // The first match, which is the most-derived declaration, wins, and the search
                    // stops there.
                    break;
                } catch (NoSuchMethodException e) {
                } catch (SecurityException e) {
                }
            }

            if (method != null) {
                // setAccessible lets private and package-private methods be called from outside
                // their class.
                method.setAccessible(true);
                try {
                    Object result = method.invoke(object, params);
                    return result;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Starts ActivityService unconditionally. startService(Context) below calls this only when the
     * service is not in the running-services list.
     */
    public static void startTTService(Context context) {
        Intent intent = new Intent(context, ActivityService.class);
        context.startService(intent);
    }

    /**
     * The NotificationService counterpart of startTTService, used the same way by
     * startService(Context).
     */
    public static void startTTNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        context.startService(intent);
    }

    public static void jumpToLogin(Context ctx) {
        // Routing is skipped when LoginActivity is already in the foreground, so repeated calls do
        // not open the login screen again. The class name checked is built from
        // BaseApplication.mPackageName.
        if (!CommonUtil.isForeground(ctx, BaseApplication.mPackageName + ".ui.main.LoginActivity")) {
            Router.build("aoelailiao://platformapi/login").go(ctx);
        }
    }

    /**
     * User id 0 from UserCache is taken as logged out: the login screen opens and false is
     * returned. Any other id counts as logged in and gives true.
     */
    public static boolean isLogin(Context ctx) {
        boolean isLoginSuccess = true;
        if (UserCache.getInstance().
                getLoginUserId() == 0) {
            jumpToLogin(ctx);
            isLoginSuccess = false;
        }
        return isLoginSuccess;
    }

    public static void relogin(Context ctx) {
        // The relogin action reaches listeners only through EventBus. sendEvent does not use the
        // Context argument.
        Intent reloginIntent = new Intent("com.telvivio.swapshop.action.relogin");
        sendEvent(reloginIntent, ctx);
    }

    public static void loginOut(BaseActivity ctx) {
        UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        // When the logged-in user's is_set_password equals 2, the user is sent to the password
        // screen with password_type 3 instead of being logged out. A null user info goes straight
        // to the logout branch.
        if (userDetailInfo != null && CommonUtil.equal(userDetailInfo.is_set_password, Integer.valueOf(2))) {
            Intent changePassWordIntent = new Intent(ctx, ChangePassWordActivity.class);
            changePassWordIntent.putExtra("password_type", 3);
            ctx.startActivity(changePassWordIntent);
        } else {
            // Logout order: MessageInfoManager first, then the caches are cleared and the login
            // screen opens, and RongCloudUtils logs out last.
            MessageInfoManager.getInstant().logout();
            jumpToLoginAndClearDate(ctx);
            RongCloudUtils.getInstant().logout();
        }
    }

    /**
     * Builds the one-line preview text for a message. Show types 0, 1 and 5 map the content type
     * to the stored text or a bracketed tag, and content type 5 leaves the preview empty. Show
     * types 2 and 3 give fixed tags. Show type 4 gives the clean-up tag for content type 24 and
     * the system tag for anything else. Any other show type returns the empty string. For example,
     * show type 1 with content type 15 and card name N yields "[名片]N".
     */
    public static String getLastContactContent(MessagesInfo messagesInfo, Context context) {
        String content = "";
        if (CommonUtil.equal(messagesInfo.getMsgInfo().msg_show_type, Integer.valueOf(0))
                || CommonUtil.equal(messagesInfo.getMsgInfo().msg_show_type, Integer.valueOf(1))
                || CommonUtil.equal(messagesInfo.getMsgInfo().msg_show_type, Integer.valueOf(5))) {
            // getMsgContentInfo() is evaluated in every branch of this chain, so the content info
            // must be non-null whenever the show type is 0, 1, 4 or 5.
            if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(1))) {
                content = messagesInfo.getMsgContentInfo().string_content;
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(2))) {
                content = "[图片]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(3))) {
                content = "[语音]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(4))) {
                content = "[红包]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(6))) {
                // Type 6 notices go through the same template rendering used for on-screen display
                // and are then flattened with toString, so clickable spans and colours are dropped
                // from the preview.
                content = getReplaceMsgContent(getShowReplaceInfo(messagesInfo.getMsgContentInfo().system_notify_info), context).toString();
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(5))) {
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(7))) {
                // Types 7 and 8 read string_content from group_at_info and revoke_info
                // respectively, so that sub-object must be present.
                content = messagesInfo.getMsgContentInfo().group_at_info.string_content;
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(8))) {
                content = messagesInfo.getMsgContentInfo().revoke_info.string_content;
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(9))) {
                // video_type 1 gives the voice-call tag. Every other value gives the video-call
                // tag.
                if (CommonUtil.equal(messagesInfo.getMsgContentInfo().video_call_info.video_type, Integer.valueOf(1))) {
                    content = "[语音通话]";
                } else {
                    content = "[视频通话]";
                }
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(10))) {
                // share_type 3 is shown with the image tag. Any other share type shows the link
                // tag followed by share_title.
                if (CommonUtil.equal(messagesInfo.getMsgContentInfo().share_user_custom_info.share_type, Integer.valueOf(3))) {
                    content = "[图片]";
                } else {
                    content = "[链接]" + messagesInfo.getMsgContentInfo().share_user_custom_info.share_title;
                }
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(15))) {
                content = "[名片]" + messagesInfo.getMsgContentInfo().visiting_card.name;
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(16))) {
                content = "[戳一戳]" + messagesInfo.getMsgContentInfo().poke_and_poke.str_tip;
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(13))) {
                // Type 13 reads transfer_desc two levels down, so both
                // user_wallet_transfer_accounts and its transfer_detail_info must be present.
                content = "[转账]" + messagesInfo.getMsgContentInfo().user_wallet_transfer_accounts.transfer_detail_info.transfer_desc;
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(14))) {
                content = "[零钱红包]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(11))) {
                content = "[位置]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(18))) {
                content = "[聊天记录]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(17))) {
                content = "[邀请消息]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(17))) {
                content = "[聊天记录]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(19))) {
                content = "[文件]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(20))) {
                content = "[客服]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(23))) {
                content = "[视频]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(22))) {
                content = "[群助手消息]";
            } else if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(24))) {
                content = "[消息清理]";
            } else {
                // Content types not listed above fall back to string_content, the same field that
                // type 1 uses.
                content = messagesInfo.getMsgContentInfo().string_content;
            }
        } else if (CommonUtil.equal(messagesInfo.getMsgInfo().msg_show_type, Integer.valueOf(2))) {
            content = "[系统通知]";
        } else if (CommonUtil.equal(messagesInfo.getMsgInfo().msg_show_type, Integer.valueOf(3))) {
            content = "[阅后即焚]";
        } else if (CommonUtil.equal(messagesInfo.getMsgInfo().msg_show_type, Integer.valueOf(4))) {
            //定向发送
            if (CommonUtil.equal(messagesInfo.getMsgContentInfo().msg_content_type, Integer.valueOf(24))) {
                // Within show type 4, only content type 24 gets its own tag.
                content = "[消息清理]";
            } else {
                content = "[系统通知]";
            }
        }
        return content;
    }

    /**
     * Rebuilds a template message. msg_text is literal text with spile_text separators, and each
     * item with a non-empty show_content replaces the next separator with a clickable, coloured
     * span. For example, msg_text "A#B#C" with separator "#" and items x and y gives "A", span x,
     * "B", span y, then "C". Items with empty content use up no separator. A null item ends the
     * loop and leaves the rest of the text literal.
     */
    public static SpannableStringBuilder getReplaceMsgContent(ReplaceMsgInfo replaceMsgInfo, Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String spileText = replaceMsgInfo.spile_text;
        String shewText = replaceMsgInfo.msg_text;
        for (int i = 0; i < replaceMsgInfo.replace_msg_items.size(); i++) {
            ReplaceMsgItem replaceMsgItem = replaceMsgInfo.replace_msg_items.get(i);
            if (replaceMsgItem == null) {
                break;
            }
            if (!TextUtils.isEmpty(replaceMsgItem.show_content)) {
                SpannableString sp = new SpannableString(replaceMsgItem.show_content);
                // Without show_content_color, the link_text_color resource is used. Otherwise
                // Color.parseColor reads the string and throws IllegalArgumentException if it does
                // not recognise it.
                if (TextUtils.isEmpty(replaceMsgItem.show_content_color)) {
                    sp.setSpan(new MessageClickableSpan(replaceMsgItem.jump_url, getColor(context, R.color.link_text_color), context), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sp.setSpan(new MessageClickableSpan(replaceMsgItem.jump_url, Color.parseColor(replaceMsgItem.show_content_color), context), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The remaining text must still contain the separator. If it does not, indexOf
                // returns -1 and substring(0, -1) throws, so msg_text needs at least as many
                // separators as there are non-empty items.
                int index = shewText.indexOf(spileText);
                String begin = shewText.substring(0, index);
                // shewText keeps only what follows the separator just used up, so the next item
                // searches from that point.
                shewText = shewText.substring(index + spileText.length(), shewText.length());
                spannableStringBuilder.append(begin);
                spannableStringBuilder.append(sp);
            }
        }
        // Whatever follows the last separator used, or the whole msg_text if no item used one, is
        // appended without styling.
        spannableStringBuilder.append(shewText);
        return spannableStringBuilder;
    }

    /**
     * Picks the variant of a notice meant for the logged-in user. The first
     * appoint_user_system_notify_infos entry whose user_ids include that user wins, in list order.
     * A user not listed in any entry, or a null list, gets other_user_notify_info.
     */
    public static ReplaceMsgInfo getShowReplaceInfo(SystemNotifyInfo systemNotifyInfo) {
        if (systemNotifyInfo.appoint_user_system_notify_infos != null) {
            for (AppointUserSystemNotifyInfo appointUserSystemNotifyInfo : systemNotifyInfo.appoint_user_system_notify_infos) {
                if (isInReceive(appointUserSystemNotifyInfo.user_ids, UserCache.getInstance().getLoginUserId())) {
                    return appointUserSystemNotifyInfo.appoint_user_notify_info;
                }
            }
        }
        return systemNotifyInfo.other_user_notify_info;
    }

    /**
     * The same selection as getShowReplaceInfo, for plain text: the first entry that lists the
     * logged-in user supplies msg_text, otherwise the empty string is returned. A null list throws
     * from the for-each.
     */
    public static String getShowTextInfo(List<AppointUserTextInfo> textInfoList) {
        String content = "";
        for (AppointUserTextInfo textInfo : textInfoList) {
            if (isInReceive(textInfo.user_ids, UserCache.getInstance().getLoginUserId())) {
                content = textInfo.msg_text;
                break;
            }
        }
        return content;
    }

    /**
     * Linear membership test that compares boxed ids with CommonUtil.equal. An empty list gives
     * false, and a null list throws NullPointerException from the for-each.
     */
    public static boolean isInReceive(List<Integer> receviers, int uid) {
        for (Integer receiveId : receviers) {
            if (CommonUtil.equal(receiveId, Integer.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry whose type is 1 matches every uid, so a single such entry makes the result true
     * whatever uid is passed. Otherwise an entry's uid must equal the given uid.
     */
    public static boolean isInAt(List<AtInfo> atInfos, int uid) {
        for (AtInfo atInfo : atInfos) {
            if (CommonUtil.equal(atInfo.type, Integer.valueOf(1)) || CommonUtil.equal(atInfo.uid, Integer.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the logged-in id equals root_uid or appears in admin_uid_list. group_member_lists
     * is dereferenced without a null check, unlike in getGroupRole.
     */
    public static boolean canDeleteGroupUser(GroupInfo groupInfo) {
        if (CommonUtil.equal(groupInfo.group_member_lists.root_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
            return true;
        }
        return isInReceive(groupInfo.group_member_lists.admin_uid_list, UserCache.getInstance().getLoginUserId());
    }

    /**
     * Linear scan of UserCache's friend list. A null list, or no entry with that uid, gives false.
     */
    public static boolean isFriend(int uid) {
        List<UserInfo> userInfos = UserCache.getInstance().getFriends();
        if (userInfos != null) {
            for (UserInfo userInfo : userInfos) {
                if (CommonUtil.equal(Integer.valueOf(uid), userInfo.uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The whole UserInfo travels in the Intent under user_info, alongside the caller's from_type
     * code.
     */
    public static void jumpToAddUser(Context context, int fromType, UserInfo userInfo) {
        Intent intent = new Intent(context, EditUesrApplyInfoActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("user_info", userInfo);
        context.startActivity(intent);
    }

    public static void jumpToScan(Context context) {
        Intent intent = new Intent(context, ScanBarcodeActivity.class);
        context.startActivity(intent);
    }

    public static void jumpToForwardMessage(MessagesInfo messagesInfo, Context context) {
        Intent intent = new Intent(context, ForwardMessageActivity.class);
        // The full MessagesInfo is put under message_info, so the forward screen receives the
        // entire message, not just an id.
        intent.putExtra("message_info", messagesInfo);
        context.startActivity(intent);
    }

    public static void jumpToInviteGroupMessage(MessagesInfo messagesInfo, Context context) {
        Intent intent = new Intent(context, InviteGroupInfoActivity.class);
        // Only the group_user_invite_info part of the message content is passed on.
        intent.putExtra("invite_group_info", messagesInfo.getMsgContentInfo().group_user_invite_info);
        context.startActivity(intent);
    }

    /**
     * Builds an Apache HttpClient with HTTP/1.1, a UTF-8 content charset and a
     * ThreadSafeClientConnManager, with plain http registered on port 80 and TLS on port 443. Any
     * exception while setting up the key store or the socket factory falls back to a
     * DefaultHttpClient with its default settings.
     */
    public static HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty store. That store only satisfies the
            // SSLSocketFactory constructor; the sockets themselves come from TlsSocketFactory's
            // own SSLContext.
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            // BROWSER_COMPATIBLE_HOSTNAME_VERIFIER lets a wildcard in the certificate name match
            // subdomains at any depth.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager pools connections, so the one returned client can be shared
            // across threads.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    //隐藏软键盘
    public static void hideInputMethod(Activity activity) {
        // The decor view's window token is used, so the keyboard is hidden whichever view
        // currently holds focus. A null manager is skipped.
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // 检查服务是否在运行，未运行则启动
    public static void startService(Context context) {
        // Scans the running services once and starts each of the two services only when it is not
        // found. On newer Android releases getRunningServices lists only the caller's own
        // services, which still covers these two.
        boolean isServiceRunning = false;
        boolean isNotificationService = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matching uses exact class names built from BaseApplication.mPackageName. If either
            // class moves, it will never match and this method will call startService on every
            // invocation.
            if (service.service.getClassName().equals(BaseApplication.mPackageName + ".core.local.ActivityService")) {
                isServiceRunning = true;
            } else if (service.service.getClassName().equals(BaseApplication.mPackageName + ".core.service.NotificationService")) {
                isNotificationService = true;
            }
        }
        if (!isServiceRunning) {
            startTTService(context);
        }
        if (!isNotificationService) {
            startTTNotificationService(context);
        }
    }

    /**
     * 以 EventBus 方式发送该 Action Event
     *
     * @param intent
     * @param context
     */
    public static void sendEvent(Intent intent, Context context) {
        // Wraps the Intent in an IntentEvent and posts it on the default EventBus. The context
        // parameter is not used.
        IntentEvent event = new IntentEvent(intent);
        EventBus.getDefault().post(event);
    }

    public static void copyContentToClipborad(Context context, String text) {
        ClipboardManager myClipboard;// 获取剪贴板管理服务
        // The service is fetched without a null check, so the clipboard service must be available
        // for the set calls below.
        myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);// 将要复制的内容存放到ClipData对象中，并将其放入剪贴板
        // From HONEYCOMB on, the text is stored as plain ClipData labelled "data". Older releases
        // use the legacy setText.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipData clip = ClipData.newPlainText("data", text);
            myClipboard.setPrimaryClip(clip);
        } else {
            myClipboard.setText(text);
        }
        // Recording the copied text here makes checkClipboardWishGoods treat this copy as already
        // seen, so it is not saved again as new clipboard content.
        getApplication(context).globalClipboardContent = text;
        showToast(context, "已经复制到剪切板");
    }

    /**
     * Reads every item of the primary clip, coerces each one to text and joins them. When the
     * result is non-empty and differs from globalClipboardContent, it becomes the new value and is
     * saved under sp_last_clipboard_content in the sp_data_file preferences. An empty or unchanged
     * clipboard leaves both untouched.
     */
    public static void checkClipboardWishGoods(Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        StringBuffer buffer = new StringBuffer();
        ClipData cd = cm.getPrimaryClip();           //获取剪切板中存在的ClipData
        if (cd != null) {
            int count = cd.getItemCount();
            for (int i = 0; i < count; i++) {
                ClipData.Item item = cd.getItemAt(i);
                CharSequence str = item.coerceToText(context);
                buffer.append(str);
            }
            if (!TextUtils.isEmpty(buffer)) {
                // equals is called on globalClipboardContent, so that field must be non-null
                // before this runs.
                if (!getApplication(context).globalClipboardContent.equals(buffer.toString())) {
                    getApplication(context).globalClipboardContent = buffer.toString();
                    SharePreferenceUtil.setSharedPreferenceString(false, "sp_data_file", "sp_last_clipboard_content", context, buffer.toString());
                    Log.i("clipboardContent:" + getApplication(context).globalClipboardContent);
                }
            }
        }
    }

    /**
     * Returns getDeviceId(), or the empty string if anything throws, such as a SecurityException
     * when the phone-state permission is not held. A null from getDeviceId is returned as is.
     */
    public static String getIMEI(Context ctx) {
        String mobileNo = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            mobileNo = tm.getDeviceId();
        } catch (Exception e) {
        }
        return mobileNo;
    }

    /**
     * Upper-cases the Wi-Fi MAC address. Any exception, including the NullPointerException when
     * getMacAddress returns null, leaves the empty string.
     */
    public static String getMac(Context ctx) {
        String macSerial2 = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            macSerial2 = wifi.getConnectionInfo().getMacAddress().toUpperCase();

        } catch (Exception e) {

        }
        return macSerial2;
    }

    public static void startWebViewActivity(Context context, String text,
                                            String value) {

    }

    /**
     * 激活指定包名的应用
     *
     * @param packageName
     * @param context
     */
    public static void doStartApplicationWithPackageName(String packageName, Context context) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        // A package that is not installed is logged, and the method then returns without starting
        // anything.
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历

        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        // Only the first launcher activity in the query result is used. If there is none, nothing
        // is started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();

        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName1 = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName1, className);

            // Setting an explicit component pins the launch to exactly the activity found by the
            // query.
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }

    /**
     * Apache SSLSocketFactory whose sockets are made by a TLS SSLContext. Both the layered
     * overload, which wraps an already connected socket, and the unconnected overload delegate to
     * that context's socket factory.
     */
    private static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * This field initialiser runs after super(truststore) but before the rest of the
         * constructor body, so sslContext exists when init is called. Its NoSuchAlgorithmException
         * is why the constructor declares that exception.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            // host and port are passed through, so the TLS layer sees the target host name for the
            // handshake.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    public interface ChangeGoodsStatusCallback {
        void changeGoodsStatus(int resultCode, String msg, int goodsId, int status);
    }

    public interface ObtainCallBack {
        void callback(int resultCode, String msg);
    }

    /**
     * Casts the application context, so this throws ClassCastException if the application object
     * is not a BaseApplication.
     */
    public static BaseApplication getApplication(Context context) {
        return ((BaseApplication) context.getApplicationContext());
    }

    /**
     * API 23 added the theme-aware getColor, and older releases use the one-argument form. A null
     * context returns 0, which as a colour int is fully transparent.
     */
    public static int getColor(Context context, int id) {
        if (context != null) {
            if (Build.VERSION.SDK_INT < 23) {
                return context.getResources().getColor(id);
            } else {
                return context.getResources().getColor(id, context.getTheme());
            }
        }
        return 0;
    }

    /**
     * Same version split as getColor. A null context returns null.
     */
    public static Drawable getDrawable(Context context, int id) {
        if (context != null) {
            if (Build.VERSION.SDK_INT < 23) {
                return context.getResources().getDrawable(id);
            } else {
                return context.getResources().getDrawable(id, context.getTheme());
            }
        }
        return null;
    }

    public static void jumpToHelp(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Uses the same web_url extra key as jumpRouter's web branch.
        intent.putExtra("web_url", "https://help.example/web/index.html");
        context.startActivity(intent);
    }

    public static void jumpToGroupInfo(Context context, int groupId, int fromType) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("from_type", fromType);
        context.startActivity(intent);
    }

    public static void jumpToRecentMessageInfo(Context context, RecentContact recentContact) {
        //关闭群功能界面
        Intent intent = new Intent("com.telvivio.swapshop.action.open.new.activity");
        intent.putExtra("close_activity", "recent_message");
        sendEvent(intent, context);
        Intent recentMessageInfoIntent = new Intent(context, RecentMessageInfoActivity.class);
        recentMessageInfoIntent.putExtra("recent_contact", recentContact);
        context.startActivity(recentMessageInfoIntent);
    }

    public static void jumpToUserInfo(Context context, int uid, int fromType) {
        // The logged-in user's own id opens PersonInfoActivity with no extras. Any other id opens
        // UserInfoActivity with user_id and from_type.
        if (uid == UserCache.getInstance().getLoginUserId()) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("user_id", uid);
            intent.putExtra("from_type", fromType);
            context.startActivity(intent);
        }
    }

    public static void jumpToSettingWalletPassword(Context context) {
        Intent intent = new Intent(context, AuthPhoneActivity.class);
        // The phone-auth screen is reused here, with auth_phone_type 3.
        intent.putExtra("auth_phone_type", 3);
        context.startActivity(intent);
    }

    public static void jumpToWebview(Context context, String url) {
        Intent jumpIntent = new Intent(context, WebViewActivity.class);
        jumpIntent.putExtra("web_url", url);
        context.startActivity(jumpIntent);
    }

    /**
     * msg_seq_num lets the record screen start at a given message, in addition to the session and
     * contact type that getMessageRecord sends.
     */
    public static void jumpToMessageRecord(Context context, int contactId, int recentType, long msgSeq) {
        Intent msgRecordIntent = new Intent(context, MessageRecordActivity.class);
        msgRecordIntent.putExtra("contact_type", recentType);
        msgRecordIntent.putExtra("session_id", contactId);
        msgRecordIntent.putExtra("msg_seq_num", msgSeq);
        context.startActivity(msgRecordIntent);
    }

    /**
     * Posts the open.new.message action first, then picks the screen. Recent type 5 opens
     * CustomerMessageActivity and every other type opens MessageActivity, both with the same three
     * extras. openCustomMessageActivity also pairs contact_type 5 with CustomerMessageActivity.
     */
    public static void jumpToMessage(Context context, int contactId, int recentType, long msgSeqNum) {
        sendEvent(new Intent("com.telvivio.swapshop.action.open.new.message"), context);
        if (recentType == 5) {
            Intent intent = new Intent(context, CustomerMessageActivity.class);
            intent.putExtra("contact_type", recentType);
            intent.putExtra("user_id", contactId);
            intent.putExtra("msg_seq_num", msgSeqNum);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MessageActivity.class);
            intent.putExtra("contact_type", recentType);
            intent.putExtra("user_id", contactId);
            intent.putExtra("msg_seq_num", msgSeqNum);
            context.startActivity(intent);
        }
    }

    public static void jumpToMessage(Context context, int contactId, int recentType) {
        // Sequence number 0 is what every call through this overload sends.
        jumpToMessage(context, contactId, recentType, 0L);
    }

    /**
     * Clears the user and message caches, calls login2 on the API object held by BaseApplication,
     * then opens LoginActivity unless it is already in front. Because exitUser runs first, the id
     * passed to login2 is whatever UserCache reports after the exit.
     */
    public static void jumpToLoginAndClearDate(Context context) {
        UserCache.getInstance().exitUser(context);
        MessageCache.getInstant().reset(context);
        String appID = context.getString(R.string.agora_app_id);
        BaseApplication.the().getmAgoraAPI().login2(appID, "" + UserCache.getInstance().getLoginUserId(), "_no_need_token", 0, "", 5, 1);
        if (!CommonUtil.isForeground(context, LoginActivity.class.getName())) {
            Intent intent = new Intent(context, LoginActivity.class);
            // With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
            // finished instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the first claim record whose user_id is the logged-in user. Returns null when the
     * detail is null, when its list is null or empty, or when no entry matches.
     */
    public static EnvelopeUserGetInfo getMyGetRedPacketInfo(AliEnvelopeDetailInfo aliEnvelopeDetailInfo) {
        if (aliEnvelopeDetailInfo != null && aliEnvelopeDetailInfo.envelope_user_get_infos != null && !aliEnvelopeDetailInfo.envelope_user_get_infos.isEmpty()) {
            Iterator<EnvelopeUserGetInfo> iterator = aliEnvelopeDetailInfo.envelope_user_get_infos.iterator();
            while (iterator.hasNext()) {
                EnvelopeUserGetInfo envelopeUserGetInfo = iterator.next();
                if (CommonUtil.equal(envelopeUserGetInfo.user_id, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                    return envelopeUserGetInfo;
                }
            }
        }
        return null;
    }

    /**
     * Sums envelope_total_amount over all details into an int; a null list gives 0. For example,
     * amounts 100 and 250 return 350. A total above Integer.MAX_VALUE wraps to a negative number.
     */
    public static int getRedPacketTotalMoney(List<AliEnvelopeDetailInfo> aliEnvelopeDetailInfos) {
        int count = 0;
        if (aliEnvelopeDetailInfos != null) {
            for (AliEnvelopeDetailInfo aliEnvelopeDetailInfo : aliEnvelopeDetailInfos) {
                count += aliEnvelopeDetailInfo.envelope_total_amount;
            }
        }
        return count;
    }

    /**
     * Prefers a non-empty remark_name, then nickname. The fallback name is used only when userInfo
     * itself is null, not when nickname is empty.
     */
    public static String getUserShowName(UserInfo userInfo, String name) {
        if (userInfo == null) {
            return name;
        } else {
            if (userInfo.user_attach_info == null || TextUtils.isEmpty(userInfo.user_attach_info.remark_name)) {
                return userInfo.nickname;
            } else {
                return userInfo.user_attach_info.remark_name;
            }
        }
    }

    /**
     * Same rule for groups: a non-empty group_remark_name, then group_name, and the fallback name
     * only when groupInfo is null.
     */
    public static String getGroupShowName(GroupInfo groupInfo, String name) {
        if (groupInfo == null) {
            return name;
        } else {
            if (groupInfo.group_attach_info == null || TextUtils.isEmpty(groupInfo.group_attach_info.group_remark_name)) {
                return groupInfo.group_name;
            } else {
                return groupInfo.group_attach_info.group_remark_name;
            }
        }
    }

    /**
     * Compares position with the first and last laid-out children. A target above the visible
     * range is smooth-scrolled to and true is returned. A target below it is smooth-scrolled to
     * and false is returned; this is the only case that returns false. A target in range is
     * scrolled by its child's top, so that item lands at the top.
     */
    public static boolean smoothMoveToPosition(RecyclerView recyclerView, int position) {

        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));

        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position > lastItem) {
            recyclerView.smoothScrollToPosition(position);
            return false;
        } else {
            // child is an index among the attached children. For example, with visible positions
            // 10 to 20 and position 14, child is 4 and the scroll distance is that child's top
            // offset.
            int child = position - firstItem;
            if (child >= 0 && child < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(child).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        }
        return true;
    }

    /**
     * Priority order: the remark set in UserCache for that user, then the member's group
     * remark_name, then nickname. If UserCache has no UserInfo for the member, the group
     * remark_name is returned even if it is empty. A null member gives the empty string.
     */
    public static String getGroupMemberShowName(GroupMemberUserInfo groupMemberUserInfo) {
        String showName = "";
        if (groupMemberUserInfo == null) {
            return showName;
        } else {
            UserInfo userInfo = UserCache.getInstance().getUserInfo(groupMemberUserInfo.member_uid);
            if (userInfo == null) {
                return groupMemberUserInfo.remark_name;
            } else {
                if (userInfo.user_attach_info != null && !TextUtils.isEmpty(userInfo.user_attach_info.remark_name)) {
                    return userInfo.user_attach_info.remark_name;
                } else if (!TextUtils.isEmpty(groupMemberUserInfo.remark_name)) {
                    return groupMemberUserInfo.remark_name;
                } else {
                    return userInfo.nickname;
                }
            }
        }
    }

    /**
     * Linear search of the member list; returns null when uid is not a member or there is no list.
     */
    public static GroupMemberUserInfo getGroupMemberUserInfo(GroupInfo groupInfo, int uid) {
        if (groupInfo.group_member_lists == null) {
            return null;
        }
        // Only group_member_lists is null-checked, so a null member_user_infos throws here.
        for (GroupMemberUserInfo groupMemberUserInfo : groupInfo.group_member_lists.member_user_infos) {
            if (CommonUtil.equal(Integer.valueOf(uid), groupMemberUserInfo.member_uid)) {
                return groupMemberUserInfo;
            }
        }
        return null;
    }

    /**
     * Returns 1 when the logged-in id equals root_uid, 2 when it is in admin_uid_list, 0 when it
     * appears only among member_user_infos, and -1 when it is not found or there is no member
     * list. The checks run in that order, so an id that is both root and admin gets 1.
     */
    public static int getGroupRole(GroupInfo groupInfo) {
        if (groupInfo.group_member_lists == null) {
            return -1;
        }
        //群主
        if (CommonUtil.equal(groupInfo.group_member_lists.root_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
            return 1;
        }
        for (Integer id : groupInfo.group_member_lists.admin_uid_list) {
            if (CommonUtil.equal(id, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                return 2;
            }
        }
        for (GroupMemberUserInfo groupMemberUserInfo : groupInfo.group_member_lists.member_user_infos) {
            if (CommonUtil.equal(groupMemberUserInfo.member_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                return 0;
            }
        }
        return -1;
    }

    public static void getMessageSearch(Context context, int contactType, int sessionId) {
        //关闭群功能界面
        Intent intent = new Intent("com.telvivio.swapshop.action.open.new.activity");
        intent.putExtra("close_activity", "recent_message");
        // Posts the same close event as jumpToRecentMessageInfo before opening the search screen
        // for this session.
        sendEvent(intent, context);

        Intent msgSearchIntent = new Intent(context, SearchMessageActivity.class);
        msgSearchIntent.putExtra("contact_type", contactType);
        msgSearchIntent.putExtra("session_id", sessionId);
        context.startActivity(msgSearchIntent);

    }

    public static void getMessageRecord(Context context, int contactType, int sessionId) {
        // Unlike jumpToMessageRecord, no msg_seq_num is sent.
        Intent msgRecordIntent = new Intent(context, MessageRecordActivity.class);
        msgRecordIntent.putExtra("contact_type", contactType);
        msgRecordIntent.putExtra("session_id", sessionId);
        context.startActivity(msgRecordIntent);
    }

    public static void getMessageFile(Context context, int contactType, int sessionId) {
        // Uses the same contact_type and session_id extras as the record and search screens.
        Intent fileIntent = new Intent(context, FileMessageActivity.class);
        fileIntent.putExtra("contact_type", contactType);
        fileIntent.putExtra("session_id", sessionId);
        context.startActivity(fileIntent);
    }

    /**
     * An http or https URL is mapped to a cache path: FileUtil's ptt directory plus the MD5-based
     * tag of the URL, so the same URL always yields the same file name. Anything else is taken as
     * a local path and returned unchanged.
     */
    public static String getVoiceFilePath(Context context, String voiceUrl) {
        String url = voiceUrl;
        if (voiceUrl.startsWith("http")) {
            url = FileUtil.getPttFilePath(context) + com.telvivio.swapshop.library.utils.TextUtils.getTagMd5(voiceUrl);
        }
        return url;
    }

    /**
     * Returns the full display height in pixels, system bars included, from Display.getRealMetrics
     * called through reflection. On any failure it prints the trace and returns 0.
     */
    public static int getDpi(Activity activity) {
        int dpi = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * getWidth and getHeight report the app's usable display size, which excludes the navigation
     * bar, unlike getRealMetrics.
     */
    public static int[] getScreenWH(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        return new int[]{width, height};
    }

    //虚拟导航栏高度
    public static int getVirtualBtnHeight(Context c) {
        // Real height minus usable height. For example, 2340 real and 2214 usable give 126 pixels.
        // The context must be an Activity for the cast, and a reflection failure in getDpi makes
        // the result negative.
        int[] wh = getScreenWH(c);
        int dpi = getDpi((Activity) c);
        return dpi - wh[1];
    }

    public static void textHtmlClick(Context context, TextView textView) {
        SpannableStringBuilder spannableStringBuilder;
        // Without LinkMovementMethod, clickable spans in the TextView do not receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Non-Spannable text only gets the movement method, and its content is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            spannableStringBuilder = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, so URL spans with non-http schemes and
            // all non-URL styling are dropped. Only the http links added back below survive.
            spannableStringBuilder.clearSpans();//should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                Log.i("lee", urlSpan.getURL());
                if (urlSpan.getURL().startsWith("http")) {
                    // Start and end come from the original Spannable sp, which still holds the
                    // spans that the copy lost.
                    spannableStringBuilder.setSpan(new MyURLSpan(urlSpan.getURL(), context), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            textView.setText(spannableStringBuilder);
        }
    }

    public static void sendWeixinPayInfo(Activity mActivity, PayReq req) {
        // The API object is created with a null app id, and registerApp with the id held on
        // BaseApplication runs before sendReq sends the prepared PayReq.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        api.registerApp(getApplication(mActivity).WEIXIN_APP_ID);
        api.sendReq(req);
    }

    /**
     * Requests the camera permission group. When it is granted, the capture intent is launched,
     * and the result arrives in the activity's onActivityResult under requestCode. On denial, the
     * settings dialog appears only when AndPermission reports a permission as always denied. The
     * rationale step continues the request at once without showing anything.
     */
    public static void takeCamera(Activity activity, int requestCode, String path) {
        AndPermission
                .with(activity)
                .runtime()
                .permission(Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    Uri imageUri;
                    // Up to API 23 a file Uri is passed directly. Above that, the file goes
                    // through FileProvider with the authority packageName plus ".fileProvider",
                    // which must match a provider declared in the manifest, since exposing file
                    // Uris to other apps throws from API 24.
                    if (Build.VERSION.SDK_INT <= 23) {
                        imageUri = Uri.fromFile(new File(path));
                    } else {
                        imageUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileProvider", new File(path));
                    }
                    // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera app writes
                    // the full image to path.
                    intent.putExtra("output", imageUri);
                    activity.startActivityForResult(intent, requestCode);
                })
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        showSettingDialog(activity, permissions);
                    }
                })
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .start();

    }

    public static void openCustomMessageActivity(BaseActivity activity) {
        // The dialog stays up until the callback below dismisses it on the UI thread.
        activity.showDialog("提示", "正在连接客服", false);
        MessageInfoManager.getInstant().getOnlineCustomer(new MessageInfoManager.SendPacketCallBack() {
            @Override
            public void callBack(int resultCode, String msg, Object response) {
                // The manager's callback is marshalled onto the UI thread before the dialog or any
                // screen is touched.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissDialog();
                        // Result 0 with an answer opens CustomerMessageActivity with contact_type
                        // 5, and 0 with a null answer reports that no agent is available. -2 sends
                        // the user to login, other negative codes show a timeout message, and
                        // positive codes show the msg text from the reply.
                        if (resultCode == 0) {
                            ClientGetCustomerServicerUidAns clientGetCustomerServicerUidAns = (ClientGetCustomerServicerUidAns) response;
                            if (clientGetCustomerServicerUidAns == null) {
                                showToast(activity, "暂时没有客服");
                            } else {
                                int uid = clientGetCustomerServicerUidAns.customer_servicer_uid;
                                Intent intent = new Intent(activity, CustomerMessageActivity.class);
                                intent.putExtra("user_id", uid);
                                intent.putExtra("contact_type", 5);
                                activity.startActivity(intent);
                            }
                        } else if (resultCode == -2) {
                            jumpToLogin(activity);
                        } else if (resultCode < 0) {
                            showToast(activity, "连接客服" + activity.getString(R.string.time_out));
                        } else {
                            showToast(activity, msg);
                        }
                    }
                });

            }
        });
    }

    //正则关键字转义
    public static String escapeExprSpecialWord(String keyword) {
        // A null or empty keyword is returned unchanged.
        if (!TextUtils.isEmpty(keyword)) {
            // The backslash comes first, so the backslashes added for later characters are not
            // escaped again. For example, a.b(c becomes a\.b\(c.
            String[] fbsStr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsStr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }

    /**
     * 打开系统文件选择器
     *
     * @param activity    activity
     * @param requestCode startActivityForResult的请求code
     */
    public static void openChooseFile(Activity activity, int requestCode) {
        AndPermission
                .with(activity)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // If no app can handle the chooser, the ActivityNotFoundException is swallowed
                    // and nothing happens.
                    try {
                            /* 打开系统的文件选择器 */
                        activity.startActivityForResult(Intent.createChooser(intent, "Choose File"), requestCode);
                    } catch (ActivityNotFoundException e) {
                    }
                })
                .onDenied(permissions -> {
                    // The permission flow is the same as in takeCamera, applied to the storage
                    // group.
                    if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                        showSettingDialog(activity, permissions);
                    }
                })
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .start();
    }

    public static void showSettingDialog(Context context, List<String> permissions) {
        // Permission names are joined one per line into the message string.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // setCancelable(false) keeps the dialog open on back presses, so the user must pick a
        // button. The positive button opens the app's permission settings with request code 2014,
        // and the negative button only closes the dialog.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with((Context) context)
                                .runtime()
                                .setting()
                                .start(2014);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).
                show();
    }

    /**
     * Same choice as getUserShowName, with the empty string as the fallback for a null userInfo.
     */
    public static String getUserName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        } else {
            if (userInfo.user_attach_info == null || TextUtils.isEmpty(userInfo.user_attach_info.remark_name)) {
                return userInfo.nickname;
            } else {
                return userInfo.user_attach_info.remark_name;
            }
        }
    }

    /**
     * Recent type 0 returns the contact id directly. Type 1 with isEncrypt 1 looks the group up in
     * UserCache and returns the first member that is not the logged-in user. For example, members
     * [self, 42] give 42. Any other type, a missing group or an empty member list gives 0.
     */
    public static int getOppositeUid(RecentContact recentContact) {
        int oppositeUid = 0;
        if (recentContact.getRecentContactType() == 0) {
            oppositeUid = recentContact.getContactId();
        } else if (recentContact.getRecentContactType() == 1 && recentContact.getIsEncrypt() == 1) {
            GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
            if (groupInfo == null) {
                return oppositeUid;
            }
            if (groupInfo.group_member_lists == null || groupInfo.group_member_lists.member_user_infos == null || groupInfo.group_member_lists.member_user_infos.isEmpty()) {
                return oppositeUid;
            }
            Iterator<GroupMemberUserInfo> iterator = groupInfo.group_member_lists.member_user_infos.iterator();
            while (iterator.hasNext()) {
                GroupMemberUserInfo groupMemberUserInfo = iterator.next();
                if (!CommonUtil.equal(groupMemberUserInfo.member_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                    oppositeUid = groupMemberUserInfo.member_uid;
                    return oppositeUid;
                }
            }
        }
        return oppositeUid;
    }

    public static int getEncryptOppositeUid(RecentContact recentContact) {
        int oppositeUid = 0;
        // Unlike getOppositeUid, neither the recent type nor the encryption flag is checked, so
        // contactId is always used as a group id.
        GroupInfo groupInfo = UserCache.getInstance().getGroupInfo(recentContact.getContactId());
        if (groupInfo == null) {
            return oppositeUid;
        }
        if (groupInfo.group_member_lists == null || groupInfo.group_member_lists.member_user_infos == null || groupInfo.group_member_lists.member_user_infos.isEmpty()) {
            return oppositeUid;
        }
        // Returns the first member in list order that is not the logged-in user. If every member
        // is that user, 0 is returned.
        for (GroupMemberUserInfo groupMemberUserInfo : groupInfo.group_member_lists.member_user_infos) {
            if (!CommonUtil.equal(groupMemberUserInfo.member_uid, Integer.valueOf(UserCache.getInstance().getLoginUserId()))) {
                oppositeUid = groupMemberUserInfo.member_uid;
                return oppositeUid;
            }
        }
        return oppositeUid;
    }

    public static void forwardMessage(Context context, int type, ArrayList<MessagesInfo> messagesInfos) {
        Class tagClass;
        // A FEATURE_MESSAGE_FORWARD_MULTI_CHOOSE value of 1 selects the multi-choice screen. Both
        // screens receive the same two extras.
        if (FeatureSwitch.FEATURE_MESSAGE_FORWARD_MULTI_CHOOSE == 1) {
            tagClass = ChooseMultiForwardMsgActivity.class;
        } else {
            tagClass = ChooseUserForwardMsgActivity.class;
        }
        Intent intent = new Intent(context, tagClass);
        // The list goes through the Serializable overload of putExtra, so every MessagesInfo in it
        // is serialised with the Intent.
        intent.putExtra("forward_message", messagesInfos);
        intent.putExtra("forward_type", type);
        context.startActivity(intent);
    }

}
