/*
 * Click listener that finishes the BaseActivity given at construction, whichever view it is
 * attached to.
 */
package com.telvivio.aoelailiao.clicklistener;

import android.view.View;

import com.telvivio.aoelailiao.BaseActivity;

public class CloseListener implements View.OnClickListener {

    private BaseActivity activity;

    public CloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
