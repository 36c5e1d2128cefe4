// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), whose served builds (3.x/4.x) have
// another API. Written from this project's callers; not the library's code.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter; its type picks the layout (addItemType). */
public interface MultiItemEntity {

    int getItemType();
}
