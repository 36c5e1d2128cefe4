/*
 * Watches an activity's window for soft-keyboard changes by comparing the visible display height
 * on each global layout with the last recorded height. A drop of more than 200 pixels reports
 * keyBoardShow and a rise of more than 200 reports keyBoardHide, each with the pixel difference,
 * to whatever listener has been set; smaller changes are ignored.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description:键盘监听帮助类
 */
public class SoftKeyBoardListener {
    private View decorView; // activity最外层的view
    private OnSoftKeyBoardChangeListener listener;
    int lastHeight; // 最后一次记录高度

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // 屏幕高度。这个高度不含虚拟按键的高度
                int screenHeight = rect.height();
                // The first layout only stores a baseline, and changes of 200 or less keep the old
                // baseline; for example, 1920 then 1100 reports keyBoardShow(820).
                if (lastHeight == 0) {
                    lastHeight = screenHeight;
                } else if (lastHeight != screenHeight) {
                    if (lastHeight - screenHeight > 200) { // 键盘出现了
                        if (listener != null) {
                            listener.keyBoardShow(lastHeight - screenHeight);
                        }
                        // The height is updated even with no listener set, so changes seen before
                        // setOnSoftKeyBoardChangeListener are not replayed later.
                        lastHeight = screenHeight;

                    } else if (screenHeight - lastHeight > 200) { // 键盘隐藏了
                        if (listener != null) {
                            listener.keyBoardHide(screenHeight - lastHeight);
                        }
                        lastHeight = screenHeight;
                    }
                }

            }
        });

    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
