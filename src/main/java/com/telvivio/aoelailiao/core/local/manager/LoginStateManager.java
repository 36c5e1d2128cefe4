/*
 * Tracks the app's login state in one lazily created shared instance. setLogin_state stores each
 * new value and broadcasts a connect-state-change intent through IMUIHelper, using the context
 * held by BaseManager, but only when the value differs from the previous one. reset returns to
 * STATE_NONE without any broadcast.
 */
package com.telvivio.aoelailiao.core.local.manager;

import android.content.Intent;

import com.telvivio.aoelailiao.core.BaseManager;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.swapshop.library.log.Log;

public class LoginStateManager extends BaseManager {

    public static final int STATE_NONE = 1001;
    public static final int STATE_LOGINING = 1002;
    public static final int STATE_LOGIN_OK = 1003;

    private int loginState = STATE_NONE;

    private static LoginStateManager instance;

    private LoginStateManager() {
    }

    public static LoginStateManager getInstant() {
        if (instance == null) {
            instance = new LoginStateManager();
        }
        return instance;
    }

    @Override
    public void reset() {
        loginState = STATE_NONE;
    }

    public int getLogin_state() {
        return loginState;
    }

    public void setLogin_state(int login_state) {
        Log.i("LoginStateManager#setLogin_state#now state:%d,new state:%d", loginState, login_state);
        // Equal values are stored without an event, so setting STATE_LOGINING twice in a row sends
        // exactly one broadcast.
        boolean changed = loginState != login_state ? true : false;
        loginState = login_state;
        if (changed) {
            Intent intent = new Intent("com.telvivio.swapshop.action.connect.state.change");
            IMUIHelper.sendEvent(intent, context);
        }

    }
}
