/*
 * A labeled row view: when inflated from XML it reads a title and hint from the ClickItemRow
 * styleable, then inflates layout_item into itself and applies them to its title and content text
 * views. setTitle and setItemContent update those views afterwards.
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

public class ClickRowItemView extends LinearLayout {

    private Context context;
    private String  title;

    public ClickRowItemView(Context context) {
        this(context, null);
    }

    public ClickRowItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private String hint;

    public ClickRowItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            // Only reached with XML attributes; when the view is built in code, title and hint
            // stay null.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClickItemRow);
            try {
                // Attributes are read by position: index 1 as the title, index 0 as the hint.
                title = array.getString(1);
                hint = array.getString(0);
            } finally {
                if (array != null) {
                    // recycle returns the TypedArray for reuse; the finally block runs it even if
                    // reading throws.
                    array.recycle();
                }
            }
        }
        initView();
    }

    TextView titleView;
    TextView contentView;

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_item, this);
        titleView = (TextView) findViewById(R.id.item_title);
        contentView = (TextView) findViewById(R.id.item_content);
        titleView.setText(title);
        contentView.setHint(hint);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItemContent(String content) {
        contentView.setText(content);
    }
}
