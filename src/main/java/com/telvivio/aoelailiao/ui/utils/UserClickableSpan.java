/*
 * A clickable text span that opens a user's profile through IMUIHelper.jumpToUserInfo and can
 * recolor its text.
 */
package com.telvivio.aoelailiao.ui.utils;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class UserClickableSpan extends ClickableSpan {

    private int userId;
    private Context context;

    private final static int NO_COLOR = 0x80000000;
    private int color = NO_COLOR;

    public UserClickableSpan(int userId, int color, Context context) {
        this.color = color;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Spannable span = (Spannable) ((TextView) widget).getText();
        // Clearing the selection first stops the tapped text from staying highlighted; the casts
        // assume the span sits in a TextView holding Spannable text.
        Selection.removeSelection(span);
        IMUIHelper.jumpToUserInfo(context, userId, 1);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Passing NO_COLOR as the color leaves the paint color untouched.
        if (color != NO_COLOR) {
            ds.setColor(color);
        }
    }
}
