/*
 * Base for RecyclerView adapters that keeps rows in the public adapterItems list, an optional
 * click listener, and a scrolling flag fed by a scroll listener attached in the constructor.
 * Subclasses bind from adapterItems and can pass isScrolling() to image loading.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds adapterItems and the click listener mListener, and tracks isScrolling so rows can skip
 * image downloads while the list scrolls.
 */
public abstract class ScrollNotDownloadImageRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Set to the same context as mContext.
     */
    protected Context mActivity;
    protected RecyclerView mRecyclerView;
    public List<T> adapterItems = new ArrayList<T>();
    protected RecyclerViewItemClickListener<T> mListener;
    /**
     * Written only by the scroll listener, so it stays false when no RecyclerView was given.
     */
    private boolean scrolling = false;

    public ScrollNotDownloadImageRecycleViewAdapter(RecyclerView recyclerView, Context context) {
        this.mContext = context;
        this.mActivity = context;
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any state other than idle, that is dragging or settling, counts as
                    // scrolling; the flag clears once the list comes to rest.
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    /**
     * True while dragged or flinging.
     */
    public boolean isScrolling() {
        return scrolling;
    }

    public void setListener(RecyclerViewItemClickListener<T> listener) {
        this.mListener = listener;
    }

    /**
     * Appends and refreshes; null does nothing.
     */
    @SuppressWarnings("unchecked")
    public void addItems(List items) {
        if (items == null) {
            return;
        }
        adapterItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItem() {
        adapterItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null-guarded so a subclass that nulls adapterItems shows an empty list rather than
        // failing.
        return adapterItems == null ? 0 : adapterItems.size();
    }
}
