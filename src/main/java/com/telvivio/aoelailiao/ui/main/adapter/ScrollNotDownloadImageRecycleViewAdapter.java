package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.telvivio.aoelailiao.clicklistener.RecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：持有列表数据 adapterItems 和条目点击监听 mListener，
 * 并跟踪列表是否在滑动（isScrolling），滑动中的条目可以不去下载图片。
 */
public abstract class ScrollNotDownloadImageRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected Context mActivity;
    protected RecyclerView mRecyclerView;
    public List<T> adapterItems = new ArrayList<T>();
    protected RecyclerViewItemClickListener<T> mListener;
    private boolean scrolling = false;

    public ScrollNotDownloadImageRecycleViewAdapter(RecyclerView recyclerView, Context context) {
        this.mContext = context;
        this.mActivity = context;
        this.mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    /**
     * 列表正在拖动或惯性滑动时为 true
     */
    public boolean isScrolling() {
        return scrolling;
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

    @Override
    public int getItemCount() {
        return adapterItems == null ? 0 : adapterItems.size();
    }
}
