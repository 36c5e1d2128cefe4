/*
 * Base for ListView or GridView adapters that keeps rows in the public adapterItems list and an
 * optional click listener for subclasses to use in getView. The methods that change the list end
 * with notifyDataSetChanged so the view redraws from adapterItems.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView version of ScrollNotDownloadImageRecycleViewAdapter: holds adapterItems and the click
 * listener mListener; subclasses write getView.
 */
public abstract class ScrollNotDownloadImageAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected AbsListView mListView;
    public List<T> adapterItems = new ArrayList<T>();
    protected RecyclerViewItemClickListener<T> mListener;

    public ScrollNotDownloadImageAdapter(AbsListView listView, Context context) {
        this.mListView = listView;
        this.mContext = context;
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
        // Appends without removing duplicates; the unchecked cast means items of the wrong type
        // only surface when a row reads them.
        adapterItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItem() {
        adapterItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Out of range does nothing.
     */
    public void removeElement(int position) {
        // A position outside 0 to size-1, such as -1 or size, leaves the list unchanged and skips
        // the refresh.
        if (position >= 0 && position < adapterItems.size()) {
            adapterItems.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return adapterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when earlier rows are removed.
        return position;
    }
}
