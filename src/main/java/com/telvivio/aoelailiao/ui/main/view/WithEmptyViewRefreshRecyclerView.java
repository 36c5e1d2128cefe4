/*
 * Stacks a SmartRefreshLayout holding a RecyclerView under a hidden holder for an empty view.
 * setAdapter registers an observer, so each insert, removal or full change reruns checkEmpty.
 * checkEmpty shows the holder only when the adapter has zero items and an empty view has been set.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * RecyclerView in a SmartRefreshLayout (pull to refresh, load more); shows the empty view when empty.
 */
public class WithEmptyViewRefreshRecyclerView extends FrameLayout {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;

    /**
     * Only notifications that can change the item count are observed; item changes and moves keep
     * it.
     */
    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public WithEmptyViewRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public WithEmptyViewRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the refresh layout, so it draws on top of the list when visible.
        emptyLayout = new FrameLayout(context);
        emptyLayout.setVisibility(View.GONE);
        addView(emptyLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public void setEmptyView(View emptyView) {
        // Clears any earlier empty view, so at most one is held.
        emptyLayout.removeAllViews();
        // A view can have only one parent, so addView below would throw if this one were still
        // attached elsewhere.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        checkEmpty();
    }

    /**
     * Also toggles the empty view on data changes.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering stops a replaced adapter from still toggling the empty view.
        RecyclerView.Adapter old = recyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null adapter counts as not empty, so the holder stays hidden until an adapter is set.
        boolean empty = adapter != null && adapter.getItemCount() == 0;
        emptyLayout.setVisibility(empty && emptyLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
