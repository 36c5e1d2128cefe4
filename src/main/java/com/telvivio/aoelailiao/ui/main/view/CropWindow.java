/*
 * Draws the crop overlay: each draw works out a centred square from the current view size, shades
 * the four bands around it with translucent black and outlines the square in white, leaving the
 * inside clear so the picture beneath shows through.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Avatar crop frame: a square window with a translucent mask around it. The default minimum size
 * is also the size the cropped avatar is scaled to.
 */
public class CropWindow extends View {

    public static final float DEFAULT_MIN_WDITH = 300f;
    public static final float DEFAULT_MIN_HEIGHT = 300f;

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropWindow(Context context) {
        this(context, null);
    }

    public CropWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The side is 80% of the shorter edge, but at least DEFAULT_MIN_WDITH when the view is
        // that big; e.g. 1080x1920 gives max(864, 300) = 864, while 200x200 gives max(160, 200) =
        // 200.
        float side = Math.max(Math.min(width, height) * 0.8f, Math.min(DEFAULT_MIN_WDITH, Math.min(width, height)));
        float left = (width - side) / 2;
        float top = (height - side) / 2;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top + side, width, height, maskPaint);
        canvas.drawRect(0, top, left, top + side, maskPaint);
        canvas.drawRect(left + side, top, width, top + side, maskPaint);
        canvas.drawRect(left, top, left + side, top + side, borderPaint);
    }
}
