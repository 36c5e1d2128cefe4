// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.CallBackFunction), which no registry serves.
// Written from this project's callers; not the library's code.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    /** Hands data to the callback the page gave with its message. */
    void onCallBack(String data);
}
