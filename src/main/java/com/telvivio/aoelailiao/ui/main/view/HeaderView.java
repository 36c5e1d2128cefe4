/*
 * A title bar with a centre title, a secondary status line, and left and right LinearLayout
 * containers that callers fill with generated text or image buttons. Both containers start empty
 * and GONE. Each becomes visible when its first child is added and is reset only by clearLeftView
 * or clearRightView, so repeated set calls append rather than replace. Taps are handled on the
 * whole container, not on individual children. setTextColor should be called before setTitle and
 * the text setters, because the colour is copied into each view when it is set or created.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.util.CommonUtil;

/**
 * 通用的title
 * <p>
 * 上面一排是标题，左右有button
 */
public class HeaderView extends RelativeLayout {

    private TextView secondTitleView;
    private TextView titleView;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private Context context;
    /**
     * Read when a title is set or a text button is created. It stays 0 until setTextColor is
     * called, and changing it later does not recolour existing views.
     */
    private int textColor;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.tt_layout_ttitle, this);
        titleView = (TextView) findViewById(R.id.tab_title);
        leftContainer = (LinearLayout) findViewById(R.id.tab_left);
        rightContainer = (LinearLayout) findViewById(R.id.tab_right);
        secondTitleView = (TextView) findViewById(R.id.tab_second_title);
        // Hides both containers until something is added to them.
        clearLeftView();
        clearRightView();
    }

    public void hideSecondTitle() {
        secondTitleView.setVisibility(GONE);
    }

    /**
     * A null status hides the line, 1 shows blue online text, and any other value shows grey
     * offline text. An is_secret of 1 adds a leading icon and forces the line visible, even when
     * status is null and the text is empty; other values remove any icon.
     */
    public void showOnlineState(Integer status, int is_secret) {
        secondTitleView.setVisibility(View.VISIBLE);
        if (status == null) {
            secondTitleView.setText("");
            secondTitleView.setVisibility(GONE);
        } else if (CommonUtil.equal(status, Integer.valueOf(1))) {
            secondTitleView.setText("在线");
            secondTitleView.setTextColor(Color.parseColor("#12b7f5"));
        } else {
            secondTitleView.setText("离线");
            secondTitleView.setTextColor(Color.parseColor("#575757"));
        }
        if (is_secret == 1) {
            secondTitleView.setVisibility(View.VISIBLE);
            secondTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_secret, 0, 0, 0);
        } else {
            secondTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    //---------remove---------------------------------------------------
    public void clearLeftView() {
        // Removes every button added so far and hides the container; a listener set with
        // setLeftClickListener stays attached.
        leftContainer.removeAllViews();
        leftContainer.setVisibility(GONE);
    }

    public void clearRightView() {
        rightContainer.removeAllViews();
        rightContainer.setVisibility(GONE);
    }

    /**
     * A null argument leaves the title untouched and still returns the title view. Titles longer
     * than 12 characters are cut to their first 11 plus "...", so a 15-character title becomes 14
     * characters.
     */
    public TextView setTitle(String titleText) {
        TextView title = null;
        if (null == titleText) {
            return titleView;
        }
        if (titleText.length() > 12) {
            titleText = titleText.substring(0, 11) + "...";
        }
        titleView.setTextColor(textColor);
        titleView.setText(titleText);
        title = titleView;

        return title;
    }

    /**
     * Appends to whatever the title already shows and truncates only the appended part, by the
     * same 12-character rule; a null argument changes nothing.
     */
    public void addTitle(String titleText) {
        if (null == titleText) {
            return;
        }
        if (titleText.length() > 12) {
            titleText = titleText.substring(0, 11) + "...";
        }
        titleView.setTextColor(textColor);
        titleView.setText(titleView.getText() + titleText);
    }

    //---------set view---------------------------------------------------
    public TextView setLeftText(String leftText) {
        return setLeftText(leftText, 0);
    }

    /**
     * Creates a new 16dip centred text view with 15dp horizontal padding and adds it after any
     * existing left children; marginLeft is in dp. Null text adds nothing and returns null.
     */
    public TextView setLeftText(String leftText, int marginLeft) {
        if (leftText == null) {
            return null;
        }
        TextView leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        leftView.setTextColor(textColor);
        leftView.setGravity(Gravity.CENTER);
        int padding = CommonUtil.dip2px(15, context);
        leftView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = CommonUtil.dip2px(marginLeft, context);
        params.gravity = Gravity.CENTER_VERTICAL;
        leftView.setText(leftText);
        leftContainer.addView(leftView, params);
        leftContainer.setVisibility(View.VISIBLE);
        return leftView;
    }

    public TextView setRightText(String rightText) {
        return setRightText(rightText, 0);
    }

    /**
     * Works like setLeftText but on the right container; the margin is still applied on the new
     * view's left side.
     */
    public TextView setRightText(String rightText, int marginLeft) {
        if (rightText == null) {
            return null;
        }
        TextView rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        rightView.setTextColor(textColor);
        rightView.setGravity(Gravity.CENTER);
        int padding = CommonUtil.dip2px(15, context);
        rightView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = CommonUtil.dip2px(marginLeft, context);
        params.gravity = Gravity.CENTER_VERTICAL;
        rightView.setText(rightText);
        rightContainer.addView(rightView, params);
        rightContainer.setVisibility(View.VISIBLE);
        return rightView;
    }

    public ImageView setLeftImage(int resId) {
        return setLeftImage(resId, 0);
    }

    /**
     * A resId of 0 means no image, so nothing is added and null is returned.
     */
    public ImageView setLeftImage(int resId, int marginLeft) {
        if (resId == 0) {
            return null;
        }
        ImageView leftImage = new ImageView(context);
        leftImage.setImageResource(resId);
        int padding = CommonUtil.dip2px(15, context);
        leftImage.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = CommonUtil.dip2px(marginLeft, context);
        params.gravity = Gravity.CENTER;
        leftContainer.addView(leftImage, params);
        leftContainer.setVisibility(View.VISIBLE);
        return leftImage;
    }

    public ImageView setRightImage(int resId) {
        return setRightImage(resId, 0);
    }

    /**
     * Mirrors setLeftImage for the right container, with the same 15dp padding and dp margin.
     */
    public ImageView setRightImage(int resId, int marginLeft) {
        if (resId == 0) {
            return null;
        }
        ImageView rightImage = new ImageView(context);
        rightImage.setImageResource(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = CommonUtil.dip2px(marginLeft, context);
        int padding = CommonUtil.dip2px(15, context);
        rightImage.setPadding(padding, 0, padding, 0);
        params.gravity = Gravity.CENTER;
        rightContainer.addView(rightImage, params);
        rightContainer.setVisibility(View.VISIBLE);
        return rightImage;
    }

    //---------set ClickListener---------------------------------------------------
    public void setLeftClickListener(View.OnClickListener clickListener) {
        // Taps on a plain text or image child reach the container's handler, because those
        // children are not clickable by default; giving a returned view its own listener makes it
        // consume its taps.
        leftContainer.setOnClickListener(clickListener);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        rightContainer.setOnClickListener(clickListener);
    }

    //---------get leftcontainer rightcontainer---------------------------------------------------
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    /**
     * Affects only titles and text buttons set after this call.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }
}
