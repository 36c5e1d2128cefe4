/*
 * Static helpers with no state of their own: unit and screen sizes, system-service checks
 * (foreground, lock, network), alerts, message and group-member ordering, local IP lookup, media
 * scanning and video playback, WeChat web-page sharing, WebView cookies, and the picture and
 * camera pickers. sortMessages and getPreSeqNo use the same key, the seq or preSeqNo when seq is
 * 0, so a newly built message sorts after everything cached in its session. When a system service
 * is missing, the checks return false (isScreenLocked treats it as unlocked and screen on) and the
 * actions do nothing.
 */
package com.telvivio.aoelailiao.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.luck.picture.lib.PictureSelector;
import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.aoelailiao.cache.MessageCache;
import com.telvivio.aoelailiao.entity.MessagesInfo;
import com.telvivio.aoelailiao.protobuf.GroupInfo;
import com.telvivio.aoelailiao.protobuf.GroupMemberUserInfo;
import com.telvivio.aoelailiao.ui.main.VideoPlayerActivity;
import com.telvivio.swapshop.library.log.Log;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class CommonUtil {

    /**
     * Photo/video screen (the camera stand-in); returns "camera_data" (TakeCamera).
     */
    public static final String CAMERA_ACTIVITY = "com.cjt2325.cameralibrary.CameraActivity";
    /**
     * 257 photo only, 259 photo and video.
     */
    public static final String EXTRA_CAMERA_BUTTON_STATE = "button_state";

    /**
     * Null-safe; integral numbers compare by value, so equal(Long.valueOf(1), 1) is true.
     */
    public static boolean equal(Object a, Object b) {
        // The same reference is equal, including two nulls.
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Only Integer, Long, Short and Byte compare by long value; Float, Double and mixed cases
        // use equals, so equal(1, 1.0) is false.
        if (isIntegral(a) && isIntegral(b)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    private static boolean isIntegral(Object o) {
        return o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte;
    }

    public static int dip2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25, which becomes 3
        // px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty name instead of an exception.
            return "";
        }
    }

    /**
     * Voice bubble width: 60dp plus 2dp a second, up to 60 s.
     */
    public static int getAudioPxSize(int voiceSeconds, Context context) {
        // Clamps to 0..60 s: 75 s gives 60 + 120 = 180 dp, -5 gives 60 dp, and 10 gives 80 dp.
        int seconds = Math.max(0, Math.min(voiceSeconds, 60));
        return dip2px(60 + seconds * 2, context);
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Decides on the first process whose name equals the package name; app processes with
            // suffixed names do not match.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Whether activity className is on top.
     */
    @SuppressWarnings("deprecation")
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || className == null) {
            return false;
        }
        // Asks only for the top task; on newer Android versions getRunningTasks reports only this
        // app's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /**
     * True when locked or the screen is off.
     */
    @SuppressWarnings("deprecation")
    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing KeyguardManager counts as unlocked, and a missing PowerManager counts as
        // screen on.
        boolean locked = km != null && km.inKeyguardRestrictedInputMode();
        boolean screenOn = pm == null || pm.isScreenOn();
        return locked || !screenOn;
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * Sound and a short vibration.
     */
    public static void showMessageNotice(Context context) {
        try {
            // Plays the default notification sound once; a null Ringtone is skipped.
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
            // Pattern: start at once, vibrate for 200 ms.
            vibrate(context, new long[]{0, 200});
        } catch (Exception e) {
            Log.e("showMessageNotice " + e);
        }
    }

    /**
     * Vibrates twice.
     */
    public static void showPoke(Context context) {
        try {
            // Pattern: no delay, 400 ms on, 200 ms off, 400 ms on.
            vibrate(context, new long[]{0, 400, 200, 400});
        } catch (Exception e) {
            Log.e("showPoke " + e);
        }
    }

    @SuppressWarnings("deprecation")
    private static void vibrate(Context context, long[] pattern) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * pause silences other apps while recording; false gives the audio back.
     */
    @SuppressWarnings("deprecation")
    public static void controlBackgroudVoice(Context context, boolean pause) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (pause) {
            // Transient gain asks other players to pause rather than stop; with a null listener no
            // focus-loss callback is delivered, and abandonAudioFocus(null) releases that same
            // null-listener request.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Stable sort by seq (preSeqNo for unsent ones), then time.
     */
    public static void sortMessages(List<MessagesInfo> messages) {
        // Null, empty and single-item lists are left as they are.
        if (messages == null || messages.size() < 2) {
            return;
        }
        Collections.sort(messages, new Comparator<MessagesInfo>() {
            @Override
            public int compare(MessagesInfo l, MessagesInfo r) {
                // Unsent messages have seq 0 and so sort by preSeqNo, e.g. a sent seq 11 and an
                // unsent message with preSeqNo 10 put the unsent one first.
                long ls = l.getSeqNo() != 0 ? l.getSeqNo() : l.preSeqNo;
                long rs = r.getSeqNo() != 0 ? r.getSeqNo() : r.preSeqNo;
                if (ls != rs) {
                    // Compares instead of subtracting, so large longs cannot overflow the int
                    // result.
                    return ls < rs ? -1 : 1;
                }
                return l.getCreateTime() < r.getCreateTime() ? -1 : (l.getCreateTime() == r.getCreateTime() ? 0 : 1);
            }
        });
    }

    /**
     * Sort anchor of a new message: the session's latest cached seq, or 0.
     */
    public static long getPreSeqNo(MessagesInfo messagesInfo) {
        // Reads the cache by the message's session id, so setMsgBaseInfo must have run first.
        List<MessagesInfo> messages = MessageCache.getInstant().getMessages(messagesInfo.getSessionId());
        long seq = 0;
        if (messages != null) {
            for (MessagesInfo info : messages) {
                // Uses the same key as sortMessages, so the new message gets the highest key in
                // the cache.
                long s = info.getSeqNo() != 0 ? info.getSeqNo() : info.preSeqNo;
                if (s > seq) {
                    seq = s;
                }
            }
        }
        // A missing or empty cache gives 0.
        return seq;
    }

    /**
     * Owner first, then admins, then the rest in order.
     */
    public static ArrayList<GroupMemberUserInfo> getGroupUser(GroupInfo groupInfo) {
        // Three buckets joined at the end keep members in list order within each bucket.
        ArrayList<GroupMemberUserInfo> owner = new ArrayList<>();
        ArrayList<GroupMemberUserInfo> admins = new ArrayList<>();
        ArrayList<GroupMemberUserInfo> others = new ArrayList<>();
        if (groupInfo == null || groupInfo.group_member_lists == null || groupInfo.group_member_lists.member_user_infos == null) {
            // Missing group data gives an empty list, never null.
            return others;
        }
        Integer rootUid = groupInfo.group_member_lists.root_uid;
        List<Integer> adminUids = groupInfo.group_member_lists.admin_uid_list;
        for (GroupMemberUserInfo member : groupInfo.group_member_lists.member_user_infos) {
            // equal compares by numeric value; when root_uid is null, only a member whose uid is
            // also null goes into the owner bucket.
            if (equal(member.member_uid, rootUid)) {
                owner.add(member);
            } else if (adminUids != null && adminUids.contains(member.member_uid)) {
                admins.add(member);
            } else {
                others.add(member);
            }
        }
        owner.addAll(admins);
        owner.addAll(others);
        return owner;
    }

    /**
     * The first count members in getGroupUser's order.
     */
    public static ArrayList<GroupMemberUserInfo> getGroupMemberShow(GroupInfo groupInfo, int count) {
        ArrayList<GroupMemberUserInfo> all = getGroupUser(groupInfo);
        // A list that fits is returned as is; otherwise the first count items are copied into a
        // new list, and a negative count gives an empty list.
        if (all.size() <= count) {
            return all;
        }
        return new ArrayList<>(all.subList(0, Math.max(0, count)));
    }

    public static String getUUid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A non-private IPv4 address of a local interface, or "" (no outside service is asked).
     */
    public static String getNetIp() {
        InetAddress address = findIpv4(false);
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * A private IPv4 address of this device, or "".
     */
    public static String getHostIP() {
        InetAddress address = findIpv4(true);
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * Returns the first IPv4 address in interface order that is neither loopback nor link-local
     * and whose site-local flag equals siteLocal; site-local covers 10/8, 172.16/12 and
     * 192.168/16. Any exception ends the search with null.
     */
    private static InetAddress findIpv4(boolean siteLocal) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && address.isSiteLocalAddress() == siteLocal) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("findIpv4 " + e);
        }
        return null;
    }

    /**
     * Has the media store scan a new file.
     */
    public static void updateMeida(String dirPath, String filePath, Context context) {
        // Null MIME types let the scanner infer the type from the file extension; no completion
        // callback is registered.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }

    public static void playVideo(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The player takes a list of urls and a start index; here it gets one url at index 0.
        intent.putExtra("video_urls", urls);
        intent.putExtra("position", 0);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shares a page to WeChat: type 1 friend, 2 moments.
     */
    public static void share(Activity activity, String url, int type) {
        // The app id comes from BaseApplication and is registered again before each send.
        String appId = BaseApplication.the().WEIXIN_APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        // The share title is the app's label.
        message.title = String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is made unique with the current time in milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any type other than 2, e.g. 0 or 1, goes to a chat session.
        req.scene = type == 2 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Enables cookies and flushes them.
     */
    public static void synCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // flush writes the cookie store to persistent storage.
        cookieManager.setAcceptCookie(true);
        cookieManager.flush();
    }

    public static void clearCookiesAndCache(Context context) {
        // With a null callback, removal runs asynchronously and reports no result.
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Picks up to maxSelectNum pictures and videos; read with PictureSelector.obtainMultipleResult.
     * The selector has no isCamera or isCompress setting; DealMedieTask compresses before sending.
     */
    public static void takePicture(Activity activity, int requestCode, int maxSelectNum, boolean isCamera, boolean isCompress) {
        // Only the limit is set; every other selector option keeps the library default.
        PictureSelector.create(activity).maxSelectNum(maxSelectNum).forResult(requestCode);
    }

    /**
     * buttonState 257 photo only, 259 photo and video.
     */
    public static void takeCamera(Activity activity, int requestCode, int buttonState) {
        Intent intent = new Intent();
        // setClassName with a Context resolves the class inside this app's own package.
        intent.setClassName(activity, CAMERA_ACTIVITY);
        intent.putExtra(EXTRA_CAMERA_BUTTON_STATE, buttonState);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("takeCamera " + e);
        }
    }
}
