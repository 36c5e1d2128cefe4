/*
 * Paints a rounded track, green when open and light grey when closed, with a white knob at the
 * matching end; a click flips isOpened, redraws and then calls the listener method for the new
 * state.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap flips it and calls toggleToOn / toggleToOff; setState only redraws.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpened = false;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so the callback sees the new value.
                isOpened = !isOpened;
                invalidate();
                if (listener != null) {
                    if (isOpened) {
                        listener.toggleToOn();
                    } else {
                        listener.toggleToOff();
                    }
                }
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setState(boolean isOpened) {
        this.isOpened = isOpened;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track height is at most width / 1.7 and it is centred vertically; e.g. w = 102 and h
        // = 80 give trackH = 60.
        float trackH = Math.min(h, w / 1.7f);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - trackH) / 2;
        rect.set(left, top, left + w, top + trackH);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpened ? Color.parseColor("#4cd964") : Color.parseColor("#e5e5e5"));
        canvas.drawRoundRect(rect, trackH / 2, trackH / 2, paint);
        // The knob is 6% of the track height smaller than half of it, leaving a rim; with trackH =
        // 60, radius = 26.4 and cx = left + 30 closed or left + 72 open.
        float radius = trackH / 2 - trackH * 0.06f;
        float cx = isOpened ? left + w - trackH / 2 : left + trackH / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + trackH / 2, radius, paint);
    }
}
