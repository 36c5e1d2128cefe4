/*
 * A settings row pairing a title with a SwitchView, inflated from layout_switch. The title comes
 * from the ItemSwitch XML attribute or from setSwitchTitle. The switch state and change listener
 * pass straight through to the SwitchView.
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
 * 开关类型
 */
public class ItemSwitchView extends LinearLayout {

    private TextView titleView;
    private SwitchView switchView;

    private Context context;

    private String title;

    public ItemSwitchView(Context context) {
        this(context, null);
    }

    public ItemSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Attributes are read before initView, because initView writes the title into its text
        // view. Without attrs, as in code-created instances, the title stays null.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemSwitch);
            try {
                // Index 0 is the first attribute declared in the ItemSwitch styleable. The finally
                // block recycles the TypedArray even if reading throws.
                title = array.getString(0);
            } finally {
                if (array != null) {
                    array.recycle();
                }
            }
        }

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_switch, this);
        titleView = (TextView) findViewById(R.id.switch_title);
        switchView = (SwitchView) findViewById(R.id.switch_status);

        titleView.setText(title);
    }

    public void setSwitchTitle(String title) {
        titleView.setText(title);
    }

    public void setSwitchStatus(boolean isOpen) {
        switchView.setState(isOpen);
    }

    /**
     * This overload takes a listener and only registers it on the SwitchView.
     */
    public void setSwitchStatus(SwitchView.OnStateChangedListener listener) {
        switchView.setOnStateChangedListener(listener);
    }
}
