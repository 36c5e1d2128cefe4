package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JiaoZi video player view. Layouts name it as
 * &lt;view class="com.telvivio.aoelailiao.ui.main.view.CustomJzvd$MyJzvdStd" .../&gt;
 */
public class CustomJzvd {

    private CustomJzvd() {
    }

    public static class MyJzvdStd extends JzvdStd {

        public MyJzvdStd(Context context) {
            super(context);
        }

        public MyJzvdStd(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
