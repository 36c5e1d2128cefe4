/*
 * Handles taps on links in a TextView as its parent class does. When a finger-up is not consumed
 * by a link, it is passed to the TextView's parent ViewGroup as a click. One lazily created
 * instance is shared.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class CommonLinkedMovementMethod extends LinkMovementMethod {
    private static CommonLinkedMovementMethod instance;

    public static CommonLinkedMovementMethod getInstance() {
        if (instance == null) {
            instance = new CommonLinkedMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = super.onTouchEvent(widget, buffer, event);
        // Only ACTION_UP is forwarded, so one tap gives one parent click. A parent that is not a
        // ViewGroup gets nothing.
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).performClick();
            }
        }
        return result;
     }
 }
