// Stand-in for UIWidget (com.aries.ui.widget.BasisDialog), which no registry serves.
// Written from this project's callers; not the library's code.
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the UIWidget dialogs: a Dialog without title whose window draws no frame of its own.
 */
public class BasisDialog extends Dialog {

    public BasisDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** How much the screen behind the dialog is darkened, 0 (not at all) to 1 (black). */
    public BasisDialog setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
        return this;
    }

    protected int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    protected GradientDrawable rounded(int color, float radiusDp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(radiusDp));
        return d;
    }
}
