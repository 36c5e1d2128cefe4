/*
 * Holds a RecyclerView item view and tags that view with this holder, so the holder can be
 * recovered from the view alone.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
        convertView.setTag(this);
    }

    public View convertView;
}
