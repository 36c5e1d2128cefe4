package com.telvivio.aoelailiao.util;

import com.telvivio.aoelailiao.R;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，内容延伸到状态栏下面，由 viewGroup 的背景（渐变）一直铺到屏幕顶部
 */
public class StatusBarUtil {

    /**
     * @param statusBarAlpha 状态栏上叠加的黑色透明度，0 到 255，0 为不叠加
     */
    public static void setGradientDrawableForViewGroup(Activity activity, ViewGroup viewGroup, Drawable drawable, int statusBarAlpha) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setBackground(drawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.argb(Math.max(0, Math.min(statusBarAlpha, 255)), 0, 0, 0));
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 顶部留出状态栏的高度，只加一次
        if (viewGroup.getTag(R.id.linearlayout) == null) {
            viewGroup.setTag(R.id.linearlayout, Boolean.TRUE);
            viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop() + getStatusBarHeight(activity),
                    viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
