/*
 * Bundles an int image id, a title and a View.OnClickListener for one operation entry, set and
 * read through plain accessors. Nothing is validated, so an unset listener stays null and an unset
 * image id stays 0.
 */
package com.telvivio.aoelailiao.entity;

import android.view.View;

public class MessageOperationInfo {
    private int operationImage;
    private String operationTitle;
    private View.OnClickListener onClickListener;

    public int getOperationImage() {
        return operationImage;
    }

    public String getOperationTitle() {
        return operationTitle;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOperationImage(int operationImage) {
        this.operationImage = operationImage;
    }

    public void setOperationTitle(String operationTitle) {
        this.operationTitle = operationTitle;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
