/*
 * Makes the status bar see-through so that a view group's background drawable shows behind it,
 * darkened by an optional black tint. On Lollipop and newer the window draws its own bar
 * background and the decor view lays content out under the bar. The view group's top padding then
 * grows by the bar height so its children stay below the bar. Older versions only get the
 * background.
 */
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
 * Transparent status bar; viewGroup's gradient background runs up to the top of the screen.
 */
public class StatusBarUtil {

    /**
     * @param statusBarAlpha black over the status bar, 0 to 255, 0 none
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
        // The alpha is clamped to 0..255: 300 gives opaque black and -5 gives a fully transparent
        // bar.
        activity.getWindow().setStatusBarColor(Color.argb(Math.max(0, Math.min(statusBarAlpha, 255)), 0, 0, 0));
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Pad the top by the status bar height, once.
        if (viewGroup.getTag(R.id.linearlayout) == null) {
            // The tag marks the view as already padded, so a second call does not add the bar
            // height again.
            viewGroup.setTag(R.id.linearlayout, Boolean.TRUE);
            viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop() + getStatusBarHeight(activity),
                    viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimension; if that resource is
        // not found the identifier is 0 and no padding is added.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
