package com.telvivio.swapshop.library.entity;

import android.content.Intent;

/**
 * EventBus 事件：携带各个管理类的结果 Intent，订阅者按 intent 的 action 分发
 */
public class IntentEvent {
    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
