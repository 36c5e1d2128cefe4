/*
 * Callback with a single no-argument notifyAt method that passes no data.
 */
package com.telvivio.aoelailiao.clicklistener;

public interface OnEditTextUtilJumpListener {
    void notifyAt();
}
