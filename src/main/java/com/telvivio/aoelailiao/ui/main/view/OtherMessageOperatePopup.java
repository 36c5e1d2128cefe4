package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.view.View;

/**
 * For a received picture or voice that failed to download: only "重新下载" (onReGetClick).
 */
public class OtherMessageOperatePopup extends MessageOperatePopup {

    public OtherMessageOperatePopup(Context context, View parent) {
        super(context, parent);
    }

    public void show(View anchor) {
        itemLayout.removeAllViews();
        addItem("重新下载", new Runnable() {
            @Override
            public void run() {
                listener.onReGetClick();
            }
        });
        showAbove(anchor);
    }
}
