/*
 * Generic click callback passing the clicked view, an int view type and the item.
 */
package com.telvivio.aoelailiao.clicklistener;

import android.view.View;

public interface RecyclerViewItemClickListener<T> {
    /**
     * 点击监听回调
     */
    void onItemClick(View view, int viewType, T t);
}
