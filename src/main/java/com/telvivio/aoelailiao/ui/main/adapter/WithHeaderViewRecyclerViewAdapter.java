/*
 * Places header views at adapter positions 0 to headers-1 and data rows after them.
 * getItemViewType gives each header its own negative type, onCreateViewHolder maps that type back
 * to the stored View and wraps it in a holder that is never recycled, and headers are skipped at
 * bind time. Data rows go to the three abstract methods with positions shifted by the header
 * count.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Header views first, then adapterItems. Subclasses see only data rows, by their index in
 * adapterItems (realPosition).
 */
public abstract class WithHeaderViewRecyclerViewAdapter<T> extends ScrollNotDownloadImageRecycleViewAdapter<T> {

    /**
     * A header's viewType is HEADER_TYPE_BASE - its index, clear of the subclasses' types.
     */
    private static final int HEADER_TYPE_BASE = -1000;

    protected List<View> mHeaderViews = new ArrayList<View>();

    public WithHeaderViewRecyclerViewAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }

    public abstract RecyclerView.ViewHolder initItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int realPosition, int viewType);

    public abstract int getItemType(int realPosition);

    public void addHeaderView(View headerView) {
        // A header lacking layout params gets full-width, wrap-content params so the RecyclerView
        // can lay it out.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    /**
     * Index in adapterItems; negative for a header.
     */
    public int getRealPosition(int position) {
        // With two headers, position 2 gives 0, the first data row, and position 1 gives -1.
        return position - mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            // With two headers, positions 0 and 1 give types -1000 and -1001.
            return HEADER_TYPE_BASE - position;
        }
        return getItemType(getRealPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the encoding: type -1001 gives index 1, while a data type such as 0 gives a
        // negative index and falls through to initItemViewHolder.
        int headerIndex = HEADER_TYPE_BASE - viewType;
        if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
            View headerView = mHeaderViews.get(headerIndex);
            // A view can have only one parent.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(headerView) {
            };
            // Not recyclable, since each header View exists once and must stay with its own
            // position.
            holder.setIsRecyclable(false);
            return holder;
        }
        return initItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderViews.size()) {
            // Headers are complete when added, so there is nothing to bind.
            return;
        }
        bindItemViewHolder(holder, getRealPosition(position), getItemViewType(position));
    }
}
