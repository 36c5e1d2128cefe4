// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter, flowlayout-lib), which no registry serves.
// Written from this project's callers; not the library's code.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout and which of them are selected. setSelectedList(int...) adds positions to the
 * selection; setSelectedList(Set) replaces it. Either one redraws the layout.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    private final Set<Integer> selected = new HashSet<>();
    private OnDataChangedListener listener;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectedList(int... positions) {
        for (int position : positions) {
            selected.add(position);
        }
        notifyDataChanged();
    }

    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        if (positions != null) {
            selected.addAll(positions);
        }
        notifyDataChanged();
    }

    /** Rebuilds the tag views from the data. */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    Set<Integer> selected() {
        return selected;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }
}
