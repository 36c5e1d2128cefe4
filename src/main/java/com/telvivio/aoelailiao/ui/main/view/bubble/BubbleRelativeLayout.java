/*
 * Paints its own background as one path: a rounded box plus, unless the orientation is NONE, a
 * triangular leg on the chosen side. Padding reserves the leg's room on every side, so children
 * stay inside the box whichever side setBubbleParams picks. Each call there redraws the shape, and
 * the children are painted over it.
 */
package com.telvivio.aoelailiao.ui.main.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Bubble: rounded white box with a small triangle (leg) on one side, placed by setBubbleParams.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float legSize;
    private final float cornerRadius;
    private final int padding;
    private BubbleLegOrientation orientation = BubbleLegOrientation.NONE;
    private float legOffset = 0;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        legSize = 8 * density;
        cornerRadius = 4 * density;
        // Leg size plus 1 dp: at density 3, legSize is 24, cornerRadius 12 and padding 27.
        padding = (int) (legSize + density);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setShadowLayer(2 * density, 0, 0, Color.parseColor("#33000000"));
        // Software layer so the shadow layer on fillPaint is rendered for the path, which hardware
        // drawing of shapes skips on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, fillPaint);
        // ViewGroups skip onDraw by default; this turns it back on so the bubble gets painted.
        setWillNotDraw(false);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * @param orientation side of the leg
     * @param legOffset   leg tip from the side's start (left or top), px
     */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        this.orientation = orientation;
        this.legOffset = legOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = padding - legSize;
        // Insets the box 1 dp on each side and a further legSize on the leg side, leaving that
        // strip for the triangle. Example at density 3, 300x200, TOP: rect (3, 27, 297, 197), with
        // the tip at y = 3.
        rect.set(inset + (orientation == BubbleLegOrientation.LEFT ? legSize : 0),
                inset + (orientation == BubbleLegOrientation.TOP ? legSize : 0),
                getWidth() - inset - (orientation == BubbleLegOrientation.RIGHT ? legSize : 0),
                getHeight() - inset - (orientation == BubbleLegOrientation.BOTTOM ? legSize : 0));
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        float tip;
        switch (orientation) {
            case TOP:
                // Clamping keeps the whole triangle base on the straight edge: a legOffset of 5
                // becomes 27, so the base spans 3 to 51.
                tip = clamp(legOffset, rect.left + legSize, rect.right - legSize);
                path.moveTo(tip - legSize, rect.top);
                path.lineTo(tip, rect.top - legSize);
                path.lineTo(tip + legSize, rect.top);
                path.close();
                break;
            case BOTTOM:
                tip = clamp(legOffset, rect.left + legSize, rect.right - legSize);
                path.moveTo(tip - legSize, rect.bottom);
                path.lineTo(tip, rect.bottom + legSize);
                path.lineTo(tip + legSize, rect.bottom);
                path.close();
                break;
            case LEFT:
                tip = clamp(legOffset, rect.top + legSize, rect.bottom - legSize);
                path.moveTo(rect.left, tip - legSize);
                path.lineTo(rect.left - legSize, tip);
                path.lineTo(rect.left, tip + legSize);
                path.close();
                break;
            case RIGHT:
                tip = clamp(legOffset, rect.top + legSize, rect.bottom - legSize);
                path.moveTo(rect.right, tip - legSize);
                path.lineTo(rect.right + legSize, tip);
                path.lineTo(rect.right, tip + legSize);
                path.close();
                break;
            default:
                break;
        }
        canvas.drawPath(path, fillPaint);
        // Children are painted after onDraw, so they land on top of the filled bubble.
        super.onDraw(canvas);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
