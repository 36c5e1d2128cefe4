/*
 * A settings row with a title, a notice line and a SwitchView, inflated from
 * layout_swtich_with_notice. The title and notice come from the ItemSwitchWithNotice XML
 * attributes at construction. setSwitchTitle and setNotice can replace them later. State and
 * listener calls pass straight to the SwitchView.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;

/**
 * 开关类型 2
 */
public class ItemSwitchViewWithNotice extends LinearLayout {

    private TextView titleView;
    private TextView noticeView;
    private SwitchView switchView;

    private Context context;

    private String title;
    private String notice;

    public ItemSwitchViewWithNotice(Context context) {
        this(context, null);
    }

    public ItemSwitchViewWithNotice(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSwitchViewWithNotice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Read before initView, which copies both strings into their text views. Code-created
        // instances with no attrs get null for both.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemSwitchWithNotice);
            try {
                // Indexes 0 and 1 follow the attribute order in the ItemSwitchWithNotice
                // styleable. Recycling in finally returns the TypedArray even when reading throws.
                title = array.getString(0);
                notice = array.getString(1);
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_swtich_with_notice, this);
        titleView = (TextView) findViewById(R.id.switch_title);
        noticeView = (TextView) findViewById(R.id.switch_notice);
        switchView = (SwitchView) findViewById(R.id.switch_status);

        titleView.setText(title);
        noticeView.setText(notice);
    }

    public void setSwitchTitle(String title) {
        titleView.setText(title);
    }

    public void setSwitchStatus(boolean isOpen) {
        switchView.setState(isOpen);
    }

    /**
     * Shares the setSwitchStatus name with the boolean overload, but only registers the callback
     * and leaves the current state unchanged.
     */
    public void setSwitchStatus(SwitchView.OnStateChangedListener listener) {
        switchView.setOnStateChangedListener(listener);
    }

    /**
     * Replaces the text read from XML at construction; no attribute is consulted again.
     */
    public void setNotice(String notice) {
        noticeView.setText(notice);
    }
}
