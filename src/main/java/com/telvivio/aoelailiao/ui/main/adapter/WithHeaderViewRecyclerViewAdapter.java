package com.telvivio.aoelailiao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表前面可以加若干头部 View 的适配器：位置 0..头部数-1 是头部，之后是 adapterItems。
 * 子类只处理数据条目，拿到的是数据在 adapterItems 中的下标（realPosition）。
 */
public abstract class WithHeaderViewRecyclerViewAdapter<T> extends ScrollNotDownloadImageRecycleViewAdapter<T> {

    /**
     * 头部的 viewType 为 HEADER_TYPE_BASE - 头部下标，不会与子类的条目类型冲突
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
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(headerView);
        notifyDataSetChanged();
    }

    /**
     * 列表位置转为 adapterItems 的下标；头部位置得到负数
     */
    public int getRealPosition(int position) {
        return position - mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return HEADER_TYPE_BASE - position;
        }
        return getItemType(getRealPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = HEADER_TYPE_BASE - viewType;
        if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
            View headerView = mHeaderViews.get(headerIndex);
            // 同一个头部 View 只能挂在一个父控件上
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(headerView) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }
        return initItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderViews.size()) {
            return;
        }
        bindItemViewHolder(holder, getRealPosition(position), getItemViewType(position));
    }
}
