/*
 * One user in a label group, given by id, with that row's check state.
 */
package com.telvivio.aoelailiao.ui.label.entity;

public class LabelContact {
    public int mUserId;
    public boolean isChecked = false;

    public LabelContact(int userId) {
        this.mUserId = userId;
    }
}
