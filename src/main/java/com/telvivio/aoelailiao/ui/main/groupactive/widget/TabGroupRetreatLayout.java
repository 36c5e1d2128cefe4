/*
 * A LinearLayout that shows a title and a divider line in one of two colour states. Every
 * constructor runs initViews, which inflates the two child views and reads the title and starting
 * state from attributes. It then applies that state through setIsChecked. Later calls to
 * setIsChecked or toggleChecked repaint both views from the single checked flag.
 */
package com.telvivio.aoelailiao.ui.main.groupactive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;

/**
 * 带标题和分割线的可选中标签
 */
public class TabGroupRetreatLayout extends LinearLayout {

    private TextView titleText;
    private View splitView;

    /**
     * The checked colour paints both the title and the divider. The unchecked colour only paints
     * the title, because in that state the divider is made transparent.
     */
    private int checkedColor = Color.parseColor("#00A0FF");
    private int uncheckedColor = Color.parseColor("#343434");
    private boolean checked = false;

    public TabGroupRetreatLayout(Context context) {
        super(context);
        initViews(null,0);
    }

    public TabGroupRetreatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs,0);
    }

    public TabGroupRetreatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabGroupRetreatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(attrs, defStyleAttr);
    }

    private void initViews(AttributeSet attrs ,int defStyleAttr) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls right below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_group_retreat , this);
        titleText = (TextView) findViewById(R.id.tab_title);
        splitView = findViewById(R.id.tab_split);

        // The one-argument constructor passes null attrs, so values come only from the theme and
        // defaults. The title may then be null and the checked flag falls back to false.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TabGroupRetreatLayout, defStyleAttr, 0);
        String title = array.getString(R.styleable.TabGroupRetreatLayout_tabTitle);
        // This must run after titleText and splitView are assigned, because setIsChecked paints
        // both of them.
        setIsChecked(array.getBoolean(R.styleable.TabGroupRetreatLayout_tabChecked, false));
        titleText.setText(title);
        array.recycle();
    }

    /**
     * Stores the flag so toggleChecked can invert it, then repaints. Checked colours the title and
     * fills the divider; unchecked greys the title and hides the divider with a transparent
     * background.
     */
    public void setIsChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            titleText.setTextColor(checkedColor);
            splitView.setBackgroundColor(checkedColor);
        } else {
            titleText.setTextColor(uncheckedColor);
            splitView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The stored state starts from the layout attribute, so the first call flips that state.
     */
    public void toggleChecked() {
        setIsChecked(!checked);
    }
}
