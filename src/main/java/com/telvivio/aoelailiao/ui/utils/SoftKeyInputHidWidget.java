/*
 * Resizes an activity's first content child so that a bottom input field stays above the soft
 * keyboard. On each global layout it reads the window's visible height. When that height changes,
 * it reports the difference to the listener and then sets the child's height. The height becomes
 * the visible area, plus the status bar height from API 19, when more than a quarter of the root
 * view is hidden, and otherwise returns to the height seen on the first layout. assistActivity is
 * the only way to create an instance.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决底部输入框与软件盘的问题
 * <p>
 * 解决原理：监听window的高度变化
 */
public class SoftKeyInputHidWidget {
    // 界面视图
    private View contentView;
    // 上一次的高度
    private int previousHeight;
    // 帮助Activity的布局（Content）
    private FrameLayout.LayoutParams contentParams;

    // 状态栏高度
    private int statusBarHeight;

    // 界面原始的高度
    private int originalHeight;
    private OnLayoutHeightChangeListener listener;
    // 界面变化监听器
    public interface OnLayoutHeightChangeListener {

        //键盘出现时变成负数，键盘隐藏时变成正数
        void onLayoutChange(int diff);
    }

    // 是不是首次onGlobalLayout
    private boolean firstLayout = true;

    private SoftKeyInputHidWidget(Activity activity, OnLayoutHeightChangeListener listener) {
        this.listener = listener;
        // 状态栏高度
        statusBarHeight = getStatusBarHeight(activity);
        // 获取Activity的根视图
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The first layout captures the unshrunk height that the keyboard-hidden branch
                // later restores.
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });

        // 获取Activity布局的属性参数，后面需要通过修改它的高度
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    /**
     * 使用方法
     */
    public static void assistActivity(Activity activity, OnLayoutHeightChangeListener listener) {
        // No reference is kept here; the registered layout listener holds the instance for as long
        // as the view tree does.
        new SoftKeyInputHidWidget(activity, listener);
    }

    /**
     * 这是核心所在：根据不同的状态修改布局的高度
     */
    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();

        if (visibleHeight != previousHeight) {
            if (listener != null) {
                // previousHeight starts at 0, so the first call reports the full visible height as
                // a positive diff.
                int height = visibleHeight - previousHeight;
                listener.onLayoutChange(height);
            }
            // 当前Activity布局的总高度
            int rootHeight = contentView.getRootView().getHeight();
            int mutableHeight = rootHeight - visibleHeight;
            // For example, a root of 1920 and a visible height of 1100 leave 820 hidden, which is
            // above 480, so with a 60-pixel status bar the height becomes 1160 on KitKat and
            // later.
            if (mutableHeight > rootHeight / 4) {
                // 如果超过1/4，则表明键盘显示了。这时需要减小Activity的高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = rootHeight - mutableHeight + statusBarHeight;
                } else {
                    contentParams.height = rootHeight - mutableHeight;
                }
            } else {
                //键盘隐藏了，恢复原始高度
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            // The height is stored only after a change, so repeated layouts at the same height do
            // nothing.
            previousHeight = visibleHeight;
        }
    }

    /**
     * 获取界面可视部分的高度
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
