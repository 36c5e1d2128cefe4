/*
 * Reports a long press on a user row, with its position and UserInfo.
 */
package com.telvivio.aoelailiao.ui.label.callback;

import com.telvivio.aoelailiao.protobuf.UserInfo;

public interface OnLabelUserItemLongClickCallback {
    void onLabelUserItemLongClick(int childPosition, UserInfo data);
}
