/*
 * Holds one peer's latest UserWriteState. Each setUserWriteState call starts a pool task that
 * waits idleTimeoutMillis (15 s). Unless cancelThread was called, the task then replaces the state
 * with a copy whose write_state is 0 and reports 0 to the listener. cancelThread only sets a flag,
 * so a sleeping task still wakes up and then finds the flag false.
 */
package com.telvivio.aoelailiao.ui.utils;

import com.telvivio.aoelailiao.core.thread.ThreadPoolManager;
import com.telvivio.aoelailiao.protobuf.UserWriteState;

public class InputStateHelper {

    private InputStateManager.OnInputStateChangedListener changedListener;

    private long idleTimeoutMillis = 15 * 1000;

    private boolean threadActive = true;

    private UserWriteState userWriteState;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An interrupt ends the wait early: the exception is printed and the check below
                // runs at once.
                Thread.sleep(idleTimeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(threadActive && userWriteState != null) {
                userWriteState = userWriteState.newBuilder().write_state(0).build();
                if (changedListener != null) {
                    changedListener.onInputStateChanged(userWriteState.write_state);
                }
            }
        }
    };

    public void cancelThread() {
        threadActive = false;
    }


    public void setUserWriteState(UserWriteState userWriteState, InputStateManager.OnInputStateChangedListener changedListener) {
        this.userWriteState = userWriteState;
        this.changedListener = changedListener;
        try {
            ThreadPoolManager.getInstance().executeThread(timeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChangedListener(InputStateManager.OnInputStateChangedListener changedListener) {
        this.changedListener = changedListener;
    }


    public UserWriteState getUserWriteState() {
        return userWriteState;
    }
}
