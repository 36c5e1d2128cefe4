/*
 * Drives a resend button's label. The first tick locks clicks and calls TimeCountTimer.onStart,
 * and each tick rewrites the seconds left. onFinish unlocks clicks and calls onFinished, and it
 * resets the counting flag so the next run fires onStart again.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Verification code countdown: the button shows the seconds left, disabled until onFinished.
 */
public class TimeCountTextView extends CountDownTimer {

    public interface TimeCountTimer {
        void onStart();

        void onFinished();
    }

    private final TextView textView;
    private final Context context;
    private final TimeCountTimer timer;
    private boolean counting = false;

    public TimeCountTextView(TextView textView, Context context, long millisInFuture, long countDownInterval, TimeCountTimer timer) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
        this.timer = timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!counting) {
            counting = true;
            textView.setClickable(false);
            if (timer != null) {
                timer.onStart();
            }
        }
        // Adding 999 before dividing rounds part seconds up: 59001 ms shows 60 and 59000 ms shows
        // 59, so the label never reads 0 while time remains.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        counting = false;
        textView.setClickable(true);
        if (timer != null) {
            timer.onFinished();
        }
    }
}
