package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.view.View;

/**
 * 收到的图片、语音下载失败时弹出的操作条，只有"重新下载"一项（回调 onReGetClick）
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
