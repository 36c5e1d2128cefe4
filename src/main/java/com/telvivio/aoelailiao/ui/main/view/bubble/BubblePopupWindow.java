package com.telvivio.aoelailiao.ui.main.view.bubble;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以气泡形式弹出的菜单：内容放在 BubbleRelativeLayout 里，腿指向锚点。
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
     * @param parent       锚点
     * @param gravity      弹在锚点的哪一侧：Gravity.BOTTOM 在下方（腿朝上），Gravity.TOP 在上方（腿朝下）
     * @param bubbleOffset 腿离气泡左边的距离，像素
     * @param x            相对锚点左边的横向偏移
     * @param y            纵向偏移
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
