/*
 * Shows a full-screen, transparent popup holding a ListView of operations supplied by the caller.
 * Tapping a row runs that item's listener and then dismisses the popup, and tapping anywhere else
 * on the content view also dismisses it. The inner adapter binds each OperationItem's name and
 * picks a text colour from its enable flag, reusing row views through a holder kept in the view
 * tag. OperationItem is a plain holder the caller fills in before passing the list.
 */
package com.telvivio.aoelailiao.ui.main.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.adapter.TTBaseAdapter;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;

import java.util.List;

public class OperationListPopupWindow extends PopupWindow {
    private View contentView;
    private ListView operationList = null;

    @SuppressLint("InflateParams")
    public OperationListPopupWindow(Activity context, List<OperationItem> operationItems) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.tt_recent_contact_popupwindow, null);
        setContentView(contentView);
        setHeight(LayoutParams.MATCH_PARENT);
        setWidth(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        operationList = (ListView) contentView.findViewById(R.id.tt_recent_contact_operation_list);
        operationList.setAdapter(new OperationListAdapter(context, operationItems));
        // Rows set their own click listeners, so this listener only receives taps that land
        // outside the rows.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private class OperationListAdapter extends TTBaseAdapter<OperationItem> {
        private LayoutInflater inflater;

        private class ItemViewHolder {
            public TextView content;
        }

        private OperationListAdapter(Context context, List<OperationItem> operationItems) {
            super(context);
            inflater = LayoutInflater.from(context);
            // The caller's list is stored by reference, not copied, so changing it later changes
            // what the adapter shows.
            adapterItems = operationItems;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ItemViewHolder itemViewHolder;
                // A recycled row already carries its holder in its tag, set when the row was first
                // inflated below.
                if (convertView != null) {
                    itemViewHolder = (ItemViewHolder)convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.tt_item_recent_contact_operation, null);
                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.content = (TextView)convertView.findViewById(R.id.tt_item_recent_contact_operation_text);
                    convertView.setTag(itemViewHolder);
                }
                final OperationItem item = adapterItems.get(position);
                itemViewHolder.content.setText(item.mItemName);
                // enable only changes the text colour (gray_c5 when true, gray_c7 when false); the
                // click listener below is attached either way.
                if (item.enable) {
                    itemViewHolder.content.setTextColor(IMUIHelper.getColor(context,R.color.gray_c5));
                } else {
                    itemViewHolder.content.setTextColor(IMUIHelper.getColor(context,R.color.gray_c7));
                }

                // A new listener is attached on every bind because a recycled row may now show a
                // different item, and the listener must capture the current one.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item with no listener still dismisses the popup when tapped.
                        if (item.mOnClickListener != null) {
                            item.mOnClickListener.onClick(v);
                        }
                        dismiss();

                    }
                });
                return convertView;
            } catch (Exception e) {
                // on failure, hand back whatever view has been built so far
            }
            return convertView;
        }
    }

    public static class OperationItem {
        public String mItemName;
        public View.OnClickListener mOnClickListener;
        /**
         * Defaults to true, so items the caller does not mark are drawn in the gray_c5 colour.
         */
        public boolean enable = true;
    }


}
