/*
 * Builds a tab button in code: an icon above a title, with a badge view laid over the top. The
 * selected flag and the two icon resources decide which icon and title colour updateState applies,
 * and each setter that changes them calls it again. A tap asks the hosting MainActivity to switch
 * to the stored index.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.MainActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

/**
 * A main screen bottom tab: icon, title and unread badge. A tap shows page index.
 */
public class NaviTabButton extends FrameLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView unreadView;
    /**
     * Page number passed to MainActivity on tap; 0 until setIndex is called.
     */
    private int index;
    /**
     * Drawable ids for the two states; 0 means not set yet.
     */
    private int selectImg;
    private int unselectImg;
    private boolean selected = false;

    public NaviTabButton(Context context) {
        this(context, null);
    }

    public NaviTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        int iconSize = CommonUtil.dip2px(24, context);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The content fills the frame, so the badge, added afterwards, draws over it.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        unreadView = new TextView(context);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setTextColor(IMUIHelper.getColor(context, R.color.white));
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setBackgroundResource(R.drawable.view_unread_badge);
        int padding = CommonUtil.dip2px(4, context);
        unreadView.setPadding(padding, 0, padding, 0);
        unreadView.setMinWidth(CommonUtil.dip2px(16, context));
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(16, context),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The badge starts centred at the top, and these margins shift it 22dp right and 3dp down,
        // toward the icon's upper right.
        badgeParams.leftMargin = CommonUtil.dip2px(22, context);
        badgeParams.topMargin = CommonUtil.dip2px(3, context);
        addView(unreadView, badgeParams);
        unreadView.setVisibility(View.GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when the context is MainActivity; anywhere else the tap does nothing.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).setFragmentIndicator(index);
                }
            }
        });
        // Applies the unselected title colour at once; no icon is set while both ids are 0.
        updateState();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSelectDefaultImg(int resId) {
        selectImg = resId;
        updateState();
    }

    public void setUnselectDefaultImg(int resId) {
        unselectImg = resId;
        updateState();
    }

    public void setSelectedButton(boolean selected) {
        this.selected = selected;
        updateState();
    }

    /**
     * 0 hides the badge; over 99 shows "99+".
     */
    public void setUnreadNotify(int unreadCount) {
        // Zero and negative counts hide the badge; e.g. 5 shows "5" and 120 shows "99+".
        if (unreadCount <= 0) {
            unreadView.setVisibility(View.GONE);
        } else {
            unreadView.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            unreadView.setVisibility(View.VISIBLE);
        }
    }

    private void updateState() {
        int img = selected ? selectImg : unselectImg;
        // An id of 0 is skipped, so the icon keeps what it last showed until that state's image is
        // set.
        if (img != 0) {
            iconView.setImageResource(img);
        }
        titleView.setTextColor(IMUIHelper.getColor(getContext(), selected ? R.color.tab_text_press_color : R.color.gray_c7));
    }
}
