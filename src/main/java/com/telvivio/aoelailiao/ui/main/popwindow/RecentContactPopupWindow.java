/*
 * Shows a full-screen popup whose content is the recent_contact_pop layout wrapped in a
 * BubbleRelativeLayout with its leg on top, drawn over an essay_cover_bg background. The three row
 * layouts are registered with this class's onClick, and show() toggles the popup below an anchor
 * view.
 */
package com.telvivio.aoelailiao.ui.main.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.view.bubble.BubbleRelativeLayout;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;

public class RecentContactPopupWindow extends PopupWindow implements View.OnClickListener {
    private BubbleRelativeLayout bubbleLayout;
    private Context context;
    RelativeLayout createGroupLayout;
    RelativeLayout addFriendLayout;
    RelativeLayout scanLayout;

    public RecentContactPopupWindow(Context context) {
        this.context = context;
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // With clipping disabled, the window may extend beyond the screen edges instead of being
        // pushed inside them.
        this.setClippingEnabled(false);
        this.setBackgroundDrawable(new ColorDrawable(IMUIHelper.getColor(context,R.color.essay_cover_bg)));
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recent_contact_pop, null);
        createGroupLayout = (RelativeLayout) view.findViewById(R.id.creategroup);
        addFriendLayout = (RelativeLayout) view.findViewById(R.id.addFriend);
        scanLayout = (RelativeLayout) view.findViewById(R.id.scan);
        bubbleLayout = new BubbleRelativeLayout(context);
        bubbleLayout.addView(view);
        // Sets the leg to the TOP orientation and passes 139dp, converted to pixels for the screen
        // density, as the second bubble parameter.
        bubbleLayout.setBubbleParams(BubbleRelativeLayout.BubbleLegOrientation.TOP, CommonUtil.dip2px(139f, context));

        createGroupLayout.setOnClickListener(this);
        addFriendLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        // The bubble wrapper, not the inflated view, becomes the content, so the bubble shape is
        // drawn around the rows.
        this.setContentView(bubbleLayout);
    }

    @Override
    public void onClick(View v) {
        int i= v.getId();
    }

    /**
     * Each call flips the state: it shows the popup below rootView if hidden, and dismisses it if
     * already showing.
     */
    public void show(View rootView) {
        if(!isShowing()) {
            showAsDropDown(rootView);
        } else {
            dismiss();
        }
    }
}
