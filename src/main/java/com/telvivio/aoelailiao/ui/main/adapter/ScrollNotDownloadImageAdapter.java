package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 版的列表适配器基类（RecyclerView 版是 ScrollNotDownloadImageRecycleViewAdapter）：
 * 持有列表数据 adapterItems 和条目内控件的点击监听 mListener，子类实现 getView。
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
     * 追加条目并刷新；null 不做任何事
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

    /**
     * 删除第 position 条并刷新；越界时不做任何事
     */
    public void removeElement(int position) {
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
        return position;
    }
}
