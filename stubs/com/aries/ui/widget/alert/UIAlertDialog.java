// Stand-in for UIWidget (com.aries.ui.widget.alert.UIAlertDialog), which no registry serves.
// Written from this project's callers; not the library's code.
package com.aries.ui.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

/**
 * A centred alert: optional title, message, and a row of up to two buttons split by thin dividers
 * (negative on the left, positive on the right). A button calls its listener, then closes the dialog.
 */
public class UIAlertDialog extends BasisDialog {

    public UIAlertDialog(Context context) {
        super(context);
    }

    public static class DividerIOSBuilder {

        private static final int DIVIDER = 0xffdddddd;

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageColor = 0xff333333;
        private int backgroundColor = Color.WHITE;
        private int minHeight;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private int negativeColor = 0xff333333;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int positiveColor = 0xff333333;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DividerIOSBuilder setMessageTextColorResource(int colorRes) {
            messageColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerIOSBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        /** Minimum height in pixels of the part above the buttons. */
        public DividerIOSBuilder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColorResource(int colorRes) {
            negativeColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColorResource(int colorRes) {
            positiveColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public UIAlertDialog create() {
            final UIAlertDialog dialog = new UIAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackground(dialog.rounded(backgroundColor, 10));

            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER);
            body.setPadding(dialog.dp(20), dialog.dp(20), dialog.dp(20), dialog.dp(20));
            body.setMinimumHeight(minHeight);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 0xff000000, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                body.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, messageColor, 14);
                if (body.getChildCount() > 0) {
                    messageView.setPadding(0, dialog.dp(8), 0, 0);
                }
                body.addView(messageView);
            }
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (negativeText != null || positiveText != null) {
                root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                if (negativeText != null) {
                    buttons.addView(button(dialog, negativeText, negativeColor, negativeListener,
                            DialogInterface.BUTTON_NEGATIVE), weighted());
                }
                if (negativeText != null && positiveText != null) {
                    buttons.addView(divider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    buttons.addView(button(dialog, positiveText, positiveColor, positiveListener,
                            DialogInterface.BUTTON_POSITIVE), weighted());
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog.dp(45)));
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView text(CharSequence s, int color, float sp) {
            TextView view = new TextView(context);
            view.setText(s);
            view.setTextColor(color);
            view.setTextSize(sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private View divider() {
            View line = new View(context);
            line.setBackgroundColor(DIVIDER);
            return line;
        }

        private LinearLayout.LayoutParams weighted() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }

        private TextView button(final UIAlertDialog dialog, CharSequence label, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView view = text(label, color, 17);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            });
            return view;
        }
    }
}
