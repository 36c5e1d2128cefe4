/*
 * Reports a long press on a label row, with its position and LabelUserInfo.
 */
package com.telvivio.aoelailiao.ui.label.callback;

import com.telvivio.aoelailiao.protobuf.LabelUserInfo;

public interface OnLabelItemLongClickCallback {
    void onLabelItemLongClick(int childPosition, LabelUserInfo data);
}
