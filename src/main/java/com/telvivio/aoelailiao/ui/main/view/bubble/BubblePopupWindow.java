package com.telvivio.aoelailiao.ui.main.view.bubble;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup menu in a BubbleRelativeLayout whose leg points at the anchor.
 */
public class BubblePopupWindow extends PopupWindow {

    private final BubbleRelativeLayout bubbleView;

    public BubblePopupWindow(Context context) {
        bubbleView = new BubbleRelativeLayout(context);
        setContentView(bubbleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setBubbleView(View view) {
        bubbleView.removeAllViews();
        bubbleView.addView(view);
    }

    /**
     * @param parent       the anchor
     * @param gravity      Gravity.BOTTOM below it (leg up), Gravity.TOP above (leg down)
     * @param bubbleOffset leg from the bubble's left edge, px
     * @param x            offset from the anchor's left
     */
    public void show(View parent, int gravity, float bubbleOffset, int x, int y) {
        if (isShowing()) {
            dismiss();
            return;
        }
        if (gravity == Gravity.TOP) {
            bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.BOTTOM, bubbleOffset);
            bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAsDropDown(parent, x, y - parent.getHeight() - bubbleView.getMeasuredHeight());
        } else {
            bubbleView.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, bubbleOffset);
            showAsDropDown(parent, x, y);
        }
    }
}
