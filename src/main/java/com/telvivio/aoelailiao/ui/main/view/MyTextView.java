/*
 * Lets a text view take a touch gesture only when it starts on a clickable span; otherwise it
 * declines the down event, so the rest of that gesture goes to the parent row instead.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles touches only on clickable spans; elsewhere the tap goes to the enclosing row.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isOnClickableSpan(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnClickableSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return false;
        }
        // Converts the touch to layout coordinates by removing the padding and adding the scroll
        // offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Taps past either end of a line are rejected, since getOffsetForHorizontal would
        // otherwise snap them to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0;
    }
}
