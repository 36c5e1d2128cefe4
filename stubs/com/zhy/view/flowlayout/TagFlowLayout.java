// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagFlowLayout, flowlayout-lib), which no registry serves.
// Written from this project's callers; not the library's code.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the views a TagAdapter makes. Tapping a tag toggles its selection (shown with
 * View.setSelected, so a state_selected drawable marks it), reports the new selection to the select
 * listener, then calls the tag click listener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.setOnDataChangedListener(null);
        }
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::onChanged);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void onChanged() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTag(adapter, i);
            }
        }
    }

    private <T> void addTag(final TagAdapter<T> tags, final int position) {
        final View view = tags.getView(this, position, tags.getItem(position));
        view.setSelected(tags.selected().contains(position));
        view.setOnClickListener(v -> {
            Set<Integer> selected = tags.selected();
            if (!selected.remove(position)) {
                selected.add(position);
            }
            v.setSelected(selected.contains(position));
            if (onSelectListener != null) {
                onSelectListener.onSelected(new HashSet<>(selected));
            }
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
            }
        });
        addView(view);
    }
}
