// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.DefaultHandler), which no registry serves.
// Written from this project's callers; not the library's code.
package com.github.lzyzsd.jsbridge;

/**
 * Takes the messages no named handler takes, and answers them with an empty string so the page's callback
 * still runs.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
