/*
 * Debounces clicks, passing one on to onSingleClick only when more than clickInterval ms (default
 * 1000) have passed since the last accepted click.
 */
package com.telvivio.aoelailiao.clicklistener;

import android.view.View;

import com.telvivio.swapshop.library.log.Log;

public abstract class FastClickListener implements View.OnClickListener {
    private long clickInterval = 1000;
    private long lastClickTime;

    public FastClickListener() {

    }

    public FastClickListener(long interval) {
        this.clickInterval = interval;
    }

    @Override
    public void onClick(View view) {
        long nowClickTime = System.currentTimeMillis();
        // The test is strictly greater: with interval 1000 and a click accepted at 5000, a click
        // at 6000 is dropped and one at 6001 passes.
        if (nowClickTime - lastClickTime > this.clickInterval) {
            onSingleClick(view);
            // Only accepted clicks move the window, so dropped clicks never extend it.
            lastClickTime = nowClickTime;
        } else {
            Log.i("FastClickListener 连续点击");
        }
    }

    protected abstract void onSingleClick(View view);
}
