/*
 * Child entry for a multi-type list adapter: one user id and a checked flag. getItemType returns
 * 1, which sets it apart from GroupItem's 0.
 */
package com.telvivio.aoelailiao.ui.label.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChildItem implements MultiItemEntity {

    public int mUserId;
    public boolean isChecked = false;

    public ChildItem(int userId){
        this.mUserId = userId;
    }

    @Override
    public int getItemType() {
        return 1;
    }

}
