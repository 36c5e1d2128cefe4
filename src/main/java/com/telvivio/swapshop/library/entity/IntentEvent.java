package com.telvivio.swapshop.library.entity;

import android.content.Intent;

/**
 * EventBus event with a manager's result Intent; subscribers switch on its action.
 */
public class IntentEvent {
    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
