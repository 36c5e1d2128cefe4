package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in a message, in the given colour without underline. A tap opens url: http in
 * the web view, anything else through the router.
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
