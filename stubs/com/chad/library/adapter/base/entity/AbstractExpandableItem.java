// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), whose served builds (3.x/4.x) have
// another API. Written from this project's callers; not the library's code.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** An IExpandable that keeps its own sub-items, collapsed at first. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    private boolean expanded = false;
    private List<T> subItems;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Null until the first addSubItem. */
    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
