/*
 * Builds a centred vertical card in code: a fixed title line and a large balance line whose text
 * setWalletInfo replaces. Text sizes are in sp, and spacing is in dp converted by
 * CommonUtil.dip2px.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.telvivio.swapshop.library.utils.TextUtils;

/**
 * Wallet balance card: a title and the balance in yuan.
 */
public class WalletInfoView extends LinearLayout {

    private TextView balanceView;

    public WalletInfoView(Context context) {
        this(context, null);
    }

    public WalletInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 20 dp to px for the current screen and applies it on all four sides.
        int padding = CommonUtil.dip2px(20, context);
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText("我的余额(元)");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(IMUIHelper.getColor(context, R.color.gray_c7));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        balanceView = new TextView(context);
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        balanceView.setTextColor(IMUIHelper.getColor(context, R.color.gray_c5));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtil.dip2px(10, context);
        addView(balanceView, params);
        // Runs only after balanceView is assigned, so the card shows a zero balance until the
        // caller supplies one.
        setWalletInfo(0);
    }

    /**
     * @param balance in fen; null shows 0
     */
    public void setWalletInfo(Integer balance) {
        // The yuan sign is added here; turning the fen count into the shown amount is left to
        // TextUtils.getFloatPrice.
        balanceView.setText("￥" + TextUtils.getFloatPrice(balance == null ? 0 : balance.intValue()));
    }
}
