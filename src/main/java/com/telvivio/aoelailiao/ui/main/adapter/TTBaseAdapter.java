/*
 * Base for ListView adapters that keeps items in a public list and answers count, item and id
 * queries from it.
 */
package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TTBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    public List<T> adapterItems;

    public TTBaseAdapter(Context context) {
        this.context = context;
        adapterItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return adapterItems != null ? adapterItems.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        return (adapterItems != null && position > -1 && position < adapterItems.size())
                ? adapterItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    /**
     * A null or empty list is ignored and triggers no refresh.
     */
    public void addItems(List<T> items) {
        if(items != null && !items.isEmpty()) {
            adapterItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so callers must refresh the view themselves.
     */
    public void clearItem(){
        adapterItems.clear();
    }

}
