/*
 * Shows a drawable through one Matrix that holds both zoom and pan. fitCenter rebuilds the matrix
 * when the drawable or view size changes. Pinch and double tap go through zoom, drags through
 * onScroll, and both end in fixTranslation, which maps the drawable bounds through the matrix and
 * shifts them back into the view. canScrollHorizontallyFroyo reads the same bounds so a parent
 * pager can tell whose drag it is.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Pinch-zoom picture: starts fitted and centred, drags when zoomed, double tap toggles 1x and 2x.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Fit-to-view factor from fitCenter; currentScale is measured on top of it, so 1 means fitted,
     * not the drawable's pixel size.
     */
    private float baseScale = 1f;
    private float currentScale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, setImageMatrix would have no effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1x the factor 1/currentScale lands exactly on 1 (fitted); otherwise the
                // zoom doubles. The 0.01 slack absorbs float error left by pinching.
                zoom(currentScale > 1.01f ? 1f / currentScale : 2f, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Returns early while the view is unmeasured or the drawable has no intrinsic size;
        // onSizeChanged calls it again once there is a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54, so the
        // image draws at 1080x540 and the translate (0, 690) centres it.
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        currentScale = 1f;
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        // Clamps the wanted scale to [1, MAX_SCALE] and recomputes the factor from it: at 3x a
        // factor of 2 becomes 4/3, landing on 4.
        float target = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
        factor = target / currentScale;
        currentScale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /**
     * Centres where the picture is smaller than the view, leaves no gap where it is larger.
     */
    private void fixTranslation() {
        if (!getImageRect()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        // An axis no wider than the view is centred; a wider one only moves to close an edge gap,
        // e.g. left at 30 gives dx = -30.
        if (imageRect.width() <= getWidth()) {
            dx = (getWidth() - imageRect.width()) / 2 - imageRect.left;
        } else if (imageRect.left > 0) {
            dx = -imageRect.left;
        } else if (imageRect.right < getWidth()) {
            dx = getWidth() - imageRect.right;
        }
        if (imageRect.height() <= getHeight()) {
            dy = (getHeight() - imageRect.height()) / 2 - imageRect.top;
        } else if (imageRect.top > 0) {
            dy = -imageRect.top;
        } else if (imageRect.bottom < getHeight()) {
            dy = getHeight() - imageRect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private boolean getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(imageRect);
        return true;
    }

    /**
     * Whether the zoomed picture can still drag in direction (negative: left); else the pager pages.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        if (!getImageRect() || imageRect.width() <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            // The 1 px slack counts an edge within rounding distance as reached, so the pager
            // takes over.
            return imageRect.left < -1;
        }
        return imageRect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector is skipped mid-pinch so a pinch does not also pan. Returning true
        // keeps the rest of the gesture coming here.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
