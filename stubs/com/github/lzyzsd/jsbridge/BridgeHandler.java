// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeHandler), which no registry serves.
// Written from this project's callers; not the library's code.
package com.github.lzyzsd.jsbridge;

/**
 * Handles a message the page sends to a handler name. Runs on the main thread.
 */
public interface BridgeHandler {

    /** data is the page's data (an object arrives as its JSON text); function answers the page. */
    void handler(String data, CallBackFunction function);
}
