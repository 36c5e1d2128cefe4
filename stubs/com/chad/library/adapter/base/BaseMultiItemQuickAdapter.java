// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), whose served builds (3.x/4.x) have
// another API. Written from this project's callers; not the library's code.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a flat list of items whose type picks the layout (addItemType). Expanding an
 * IExpandable item inserts its sub-items after it in the list; collapsing removes them (and theirs). This
 * stand-in has no header views, so adapter positions equal data positions. K must be BaseViewHolder.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {

    protected List<T> mData;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Fills helper's views for item. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /** Shows the sub-items of the item at position; returns how many rows were added. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        IExpandable<T> item = expandable(position);
        if (item == null || item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<T> subItems = item.getSubItems();
        int count = subItems == null ? 0 : subItems.size();
        if (count > 0) {
            mData.addAll(position + 1, subItems);
            notifyItemRangeInserted(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    /** Hides the sub-items of the item at position, and any of theirs that are shown; returns how many rows went. */
    public int collapse(int position) {
        IExpandable<T> item = expandable(position);
        if (item == null || !item.isExpanded()) {
            return 0;
        }
        int count = removeShown(item, position + 1);
        item.setExpanded(false);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        notifyItemChanged(position);
        return count;
    }

    private int removeShown(IExpandable<T> item, int start) {
        List<T> subItems = item.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int removed = 0;
        for (T sub : subItems) {
            if (sub instanceof IExpandable && ((IExpandable<?>) sub).isExpanded()) {
                @SuppressWarnings("unchecked")
                IExpandable<T> inner = (IExpandable<T>) sub;
                removed += removeShown(inner, start + 1);
                inner.setExpanded(false);
            }
            if (start < mData.size() && mData.get(start) == sub) {
                mData.remove(start);
                removed++;
            }
        }
        return removed;
    }

    @SuppressWarnings("unchecked")
    private IExpandable<T> expandable(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        T item = mData.get(position);
        return item instanceof IExpandable ? (IExpandable<T>) item : null;
    }
}
