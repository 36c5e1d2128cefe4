/*
 * Builds a horizontal row of white text buttons inside a popup and places it centred above a
 * message view. show clears the row, adds only the buttons that fit the message type and state,
 * then positions the popup. Each button first dismisses the popup and then calls the matching
 * OnItemClickListener method, so setOnItemClickListener must be called before a tap for anything
 * to happen. Subclasses reuse addItem and showAbove with their own items.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.audio.AudioPlayer;
import com.telvivio.aoelailiao.util.CommonUtil;

/**
 * Action bar above a message on long press or on the failed icon. Type 1 text (copy), 2 picture,
 * 3 voice (speaker/earpiece); my failed messages also get "重发".
 */
public class MessageOperatePopup extends PopupWindow {

    public interface OnItemClickListener {
        void onCopyClick();

        void onResendClick();

        void onSpeakerClick();

        void onReGetClick();
    }

    protected final Context context;
    protected final View parent;
    protected final LinearLayout itemLayout;
    protected OnItemClickListener listener;

    public MessageOperatePopup(Context context, View parent) {
        this.context = context;
        this.parent = parent;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setBackgroundResource(R.drawable.view_message_operate_bg);
        setContentView(itemLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside touchable, with a non-null transparent background, lets a tap
        // outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param anchor   the message content; the bar shows above it
     * @param type     1 text, 2 picture, 3 voice
     */
    public void show(View anchor, int type, boolean isFailed, boolean isMine) {
        itemLayout.removeAllViews();
        if (type == 1) {
            addItem("复制", new Runnable() {
                @Override
                public void run() {
                    listener.onCopyClick();
                }
            });
        }
        if (isFailed && isMine) {
            addItem("重发", new Runnable() {
                @Override
                public void run() {
                    listener.onResendClick();
                }
            });
        }
        if (type == 3) {
            // The label follows the player's current mode: mode 0 offers the earpiece text, any
            // other mode the speaker text.
            String speakerText = AudioPlayer.getInstant(context).getCurrentMode() == 0 ? "使用听筒" : "使用扬声器";
            addItem(speakerText, new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakerClick();
                }
            });
        }
        // A picture that is not my failed message gets no buttons, and showAbove then shows
        // nothing.
        showAbove(anchor);
    }

    protected void addItem(String text, final Runnable action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER);
        int padding = CommonUtil.dip2px(12, context);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the action closes the popup even when no listener is set.
                dismiss();
                if (listener != null) {
                    action.run();
                }
            }
        });
        itemLayout.addView(item);
    }

    protected void showAbove(View anchor) {
        if (itemLayout.getChildCount() == 0 || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        itemLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The row is measured unconstrained first to get its size; e.g. an anchor at screen x 100,
        // 400px wide, with a 200px bar gives x = 100 + (400 - 200) / 2 = 200, and y puts the bar's
        // bottom on the anchor's top.
        int x = location[0] + (anchor.getWidth() - itemLayout.getMeasuredWidth()) / 2;
        int y = location[1] - itemLayout.getMeasuredHeight();
        // Negative positions are clamped to 0 so the bar stays on screen near the left or top
        // edge; the parent supplies the window token only while it is attached, otherwise the
        // anchor does.
        showAtLocation(parent != null && parent.getWindowToken() != null ? parent : anchor, Gravity.NO_GRAVITY,
                Math.max(0, x), Math.max(0, y));
    }
}
