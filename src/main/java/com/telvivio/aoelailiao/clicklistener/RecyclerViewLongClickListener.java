/*
 * Generic long-press callback passing the item and an int position.
 */
package com.telvivio.aoelailiao.clicklistener;

public interface RecyclerViewLongClickListener<T> {
    /**
     * 长按监听回调
     *
     */
    void onLongClickListener(T t, int posion);
}
