/*
 * Replaces LinkMovementMethod's touch handling so that a link fires only when the finger lifts
 * before the long-press timeout. On a down over a link it stores the time and highlights the
 * link's text. On the up it clicks the link if the press was short, then clears the highlight.
 * Other actions, and touches away from any link, return false, so the TextView's own click and
 * long-click handling still run.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Only a short tap on a link opens it; a long press goes to the TextView's long click listener.
 * Touches off links are not consumed. One shared instance.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    /**
     * Created lazily, with no lock.
     */
    private static LinkMovementClickMethod instance;

    /**
     * Time of the last down over a link; it is shared by every TextView that uses the instance.
     */
    private long downTime;

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // MOVE, CANCEL and other actions return false and are left to the view.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        ClickableSpan[] links = getLinks(widget, buffer, event);
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        } else {
            // Example: with a 500 ms timeout, a 300 ms press clicks the link and a 700 ms press
            // does not.
            if (System.currentTimeMillis() - downTime < ViewConfiguration.getLongPressTimeout()) {
                links[0].onClick(widget);
            }
            Selection.removeSelection(buffer);
        }
        return true;
    }

    private static ClickableSpan[] getLinks(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns the touch point into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        int line = layout.getLineForVertical(y);
        // Touches past either end of the line's text hit no link, even though
        // getOffsetForHorizontal would clamp them to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return new ClickableSpan[0];
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(offset, offset, ClickableSpan.class);
    }
}
