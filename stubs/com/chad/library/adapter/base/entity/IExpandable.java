// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), whose served builds (3.x/4.x) have
// another API. Written from this project's callers; not the library's code.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item that can show its sub-items below it. */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth in the tree: 0 for top-level items. */
    int getLevel();
}
