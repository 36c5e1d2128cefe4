/*
 * Builds a frame with a 24dp spinner in the centre and a small white label at the bottom, starts
 * hidden, and is toggled with showProgress and hideProgress; showText decides whether the label
 * appears each time it is shown.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvivio.aoelailiao.util.CommonUtil;

/**
 * Spinner over a picture message, optionally with "加载中" below.
 */
public class MGProgressbar extends FrameLayout {

    private ProgressBar progressBar;
    private TextView textView;
    /**
     * Defaults to true, so the label shows unless setShowText(false) is called.
     */
    private boolean showText = true;

    public MGProgressbar(Context context) {
        this(context, null);
    }

    public MGProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        int size = CommonUtil.dip2px(24, context);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        textView = new TextView(context);
        textView.setText("加载中");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        addView(textView, textParams);
        setVisibility(View.GONE);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        textView.setVisibility(showText ? View.VISIBLE : View.GONE);
    }

    public void showProgress() {
        // The label setting is applied again on every show, so setShowText called while hidden
        // still takes effect.
        textView.setVisibility(showText ? View.VISIBLE : View.GONE);
        setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        setVisibility(View.GONE);
    }
}
