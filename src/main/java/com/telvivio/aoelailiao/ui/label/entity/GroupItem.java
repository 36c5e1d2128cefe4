/*
 * Top-level expandable entry for a multi-type list adapter. It wraps a LabelInfo and holds
 * ChildItem children through AbstractExpandableItem. Item type 0 and level 0 set it apart from
 * ChildItem's type 1, and mCheckedCount starts at zero.
 */
package com.telvivio.aoelailiao.ui.label.entity;

import com.telvivio.aoelailiao.protobuf.LabelInfo;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupItem  extends AbstractExpandableItem<ChildItem> implements MultiItemEntity {
    public LabelInfo mLabelInfo;
    public int mCheckedCount = 0;

    public GroupItem(LabelInfo labelInfo){
        this.mLabelInfo = labelInfo;
    }
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
