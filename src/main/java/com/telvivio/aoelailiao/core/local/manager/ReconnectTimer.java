package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;

import com.telvivio.aoelailiao.cache.UserCache;
import com.telvivio.aoelailiao.config.ErrorCode;
import com.telvivio.aoelailiao.config.ProtocolConstant;
import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.core.proto.ProtoBufPacket;
import com.telvivio.aoelailiao.entity.PacketCallbackEntity;
import com.telvivio.aoelailiao.entity.PacketSendCallback;
import com.telvivio.aoelailiao.protobuf.LoginAns;
import com.telvivio.aoelailiao.protobuf.LoginReq;
import com.telvivio.aoelailiao.protobuf.UserPlatformInfo;
import com.telvivio.aoelailiao.util.SharePreferenceUtil;
import com.telvivio.swapshop.library.log.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * While a login is saved, a lost or failed connection is retried after 1, 2, 4 ... up to
 * 60 seconds, and each new connection first logs in again with the saved token (command 1049,
 * CID_RELOGIN_PROTO, whose body is a LoginReq with the token in login_passwd_token and whose
 * answer is a LoginAns). The result is posted as relogin.result; a refused token (1101) also posts
 * actiontoken.error, which sends the user to the login screen.
 */
public class ReconnectTimer extends BaseManager {

    private static final long FIRST_DELAY = 1000;
    private static final long MAX_DELAY = 60 * 1000;

    private static ReconnectTimer instance;

    private Timer timer;
    private long nextDelay = FIRST_DELAY;

    private ReconnectTimer() {
    }

    public static synchronized ReconnectTimer getInstance() {
        if (instance == null) {
            instance = new ReconnectTimer();
        }
        return instance;
    }

    private String getSavedToken() {
        if (context == null) {
            return "";
        }
        boolean loginState = SharePreferenceUtil.getSharedPreferencesBoolean(false, "sp_data_file",
                "sp_login_state", context, false);
        if (!loginState) {
            return "";
        }
        return SharePreferenceUtil.getSharedPreferenceString(false, "sp_data_file",
                "sp_user_token", context, "");
    }

    private boolean hasSavedLogin() {
        return getSavedToken().length() > 0;
    }

    /**
     * Reconnects now (network back, screen on) and starts the back-off again.
     */
    public synchronized void restartReconnect() {
        cancelTimer();
        nextDelay = FIRST_DELAY;
        if (hasSavedLogin()) {
            ConnectManager.getInstant().connect();
        }
    }

    /**
     * A connection failed or broke.
     */
    synchronized void onConnectionLost() {
        if (!hasSavedLogin() || timer != null) {
            return;
        }
        long delay = nextDelay;
        nextDelay = Math.min(nextDelay * 2, MAX_DELAY);
        Log.i("ReconnectTimer#reconnect in " + delay + " ms");
        timer = new Timer("im-reconnect", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ReconnectTimer.this) {
                    timer = null;
                }
                ConnectManager.getInstant().connect();
            }
        }, delay);
    }

    /**
     * A connection is up. Unless a login (1005) is already waiting to go out, the saved login is
     * renewed before anything else is sent.
     */
    synchronized void onConnected() {
        cancelTimer();
        nextDelay = FIRST_DELAY;
        if (hasSavedLogin() && !PacketManager.getInstant().isQueued(ProtocolConstant.CID_LOGIN)) {
            relogin();
        }
    }

    private void relogin() {
        int uid = UserCache.getInstance().getLoginUserId();
        UserPlatformInfo loginInfo = new UserPlatformInfo.Builder()
                .login_id(String.valueOf(uid))
                .login_passwd_token(getSavedToken())
                .build();
        LoginReq loginReq = new LoginReq.Builder().login_info(loginInfo).build();
        ProtoBufPacket packet = new ProtoBufPacket(ProtocolConstant.CID_RELOGIN_PROTO, uid, loginReq);
        PacketManager.getInstant().sendFirst(packet.getBytes(), new PacketSendCallback() {
            @Override
            public void callback(byte[] result) {
                try {
                    LoginAns loginAns = LoginAns.ADAPTER.decode(ProtoBufPacket.getProtoBufInputByte(result));
                    int resultCode = loginAns.result_code;
                    if (resultCode == 0) {
                        if (loginAns.user_detail_info != null) {
                            UserCache.getInstance().setLoginUserInfo(loginAns.user_detail_info);
                        }
                        // Messages sent to this user while the connection was down.
                        MessageInfoManager.getInstant().getOfflineMessage(0L);
                    } else if (resultCode == ErrorCode.E_TOKEN_ERROR) {
                        postIntentEvent(new Intent("com.telvivio.swapshop.actiontoken.error"));
                    }
                    postIntentEvent(buildResultIntent("com.telvivio.swapshop.action.relogin.result",
                            resultCode, loginAns.result_string));
                } catch (Exception e) {
                    Log.e("ReconnectTimer#relogin " + e.toString());
                }
            }

            @Override
            public void errorCallback(int errorCode) {
                postIntentEvent(buildResultIntent("com.telvivio.swapshop.action.relogin.result",
                        errorCode, null));
            }
        }, PacketCallbackEntity.CALLBACK_TYPE_ONCE);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public synchronized void reset() {
        cancelTimer();
        nextDelay = FIRST_DELAY;
    }
}
