package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 消息中可点击的一段文字：按给定颜色显示、不加下划线，点击后打开 url（http 地址在内置网页打开，其它走路由）
 */
public class MessageClickableSpan extends ClickableSpan {

    private final String url;
    private final int color;
    private final Context context;

    public MessageClickableSpan(String url, int color, Context context) {
        this.url = url;
        this.color = color;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        if (url != null && url.length() > 0) {
            IMUIHelper.jumpRouter(url, context);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
