/*
 * Header entry for one label, wrapping its LabelInfo; UserLabelAdapter's syncCheckedState sets
 * isAllChecked.
 */
package com.telvivio.aoelailiao.ui.label.entity;

import com.telvivio.aoelailiao.protobuf.LabelInfo;

public class LabelItem {

    public LabelInfo mLabelInfo;
    public boolean isAllChecked = false;

    public LabelItem(LabelInfo labelInfo) {
        this.mLabelInfo = labelInfo;
    }
}
