/*
 * Displays a list of items that each carry a title and a tag string, binding them into rows
 * inflated from item_active_layout. Row taps go to the listener inherited from
 * ScrollNotDownloadImageRecycleViewAdapter. The items live in the base class's adapterItems list,
 * and getItemCount treats a null list as empty.
 */
package com.telvivio.aoelailiao.ui.main.groupactive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.ui.main.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.telvivio.aoelailiao.ui.main.view.BaseRecyclerViewHolder;

public class GroupActiveAdapter extends ScrollNotDownloadImageRecycleViewAdapter<GroupActiveAdapter.InactiveItem> {
    public GroupActiveAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    @Override
    public int getItemCount() {
        return adapterItems != null ? adapterItems.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InactiveHolder(LayoutInflater.from(mContext).inflate(R.layout.item_active_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // Any exception while casting or binding is caught and printed, including a position
            // outside adapterItems, and the row keeps whatever it showed before.
            final InactiveHolder inactiveHolder = (InactiveHolder) holder;
            final InactiveItem inactiveItem = adapterItems.get(position);
            inactiveHolder.mItemInactiveTitle.setText(inactiveItem.title);
            inactiveHolder.mItemInactiveTag.setText(inactiveItem.tag);

            // A new listener is set on every bind, replacing the one left from the holder's
            // previous item. It reports the whole row view together with the bound position and
            // item.
            inactiveHolder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(inactiveHolder.itemView, position, inactiveItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the two strings shown in a row, and the adapter passes them to setText as they are.
     */
    public static class InactiveItem {
        public String title;
        public String tag;
    }

    static class InactiveHolder extends BaseRecyclerViewHolder {
        TextView mItemInactiveTitle;
        TextView mItemInactiveTag;

        InactiveHolder(View itemView) {
            super(itemView);

            mItemInactiveTitle = (TextView) itemView.findViewById(R.id.item_inactive_title);
            mItemInactiveTag = (TextView) itemView.findViewById(R.id.item_inactive_tag);
        }
    }
}
