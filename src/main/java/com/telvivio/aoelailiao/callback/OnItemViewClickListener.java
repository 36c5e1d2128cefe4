/*
 * Generic callback passing a clicked item, its view and its list position.
 */
package com.telvivio.aoelailiao.callback;

import android.view.View;

public interface OnItemViewClickListener<T> {

    void onItemViewClick(T item, View view, int position);
}
