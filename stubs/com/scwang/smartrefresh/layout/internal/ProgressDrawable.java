// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.internal.ProgressDrawable), which no registry
// serves. Written from this project's callers; not the library's code.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A spinner of twelve spokes in one colour. It turns by itself while it is drawn.
 */
public class ProgressDrawable extends Drawable {

    private static final int SPOKES = 12;
    private static final long STEP_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable next = this::invalidateSelf;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        float outer = size / 2f;
        float inner = outer / 2f;
        paint.setStrokeWidth(size / 12f);
        int color = paint.getColor();
        int head = (int) (SystemClock.uptimeMillis() / STEP_MS % SPOKES);
        canvas.save();
        canvas.translate(b.centerX(), b.centerY());
        for (int i = 0; i < SPOKES; i++) {
            // the head spoke is opaque, the ones behind it fade out
            int age = (head - i + SPOKES) % SPOKES;
            paint.setAlpha(255 - age * 255 / (SPOKES + 2));
            canvas.drawLine(0, -inner, 0, -outer + paint.getStrokeWidth() / 2f, paint);
            canvas.rotate(360f / SPOKES);
        }
        canvas.restore();
        paint.setColor(color);
        scheduleSelf(next, SystemClock.uptimeMillis() + STEP_MS);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
