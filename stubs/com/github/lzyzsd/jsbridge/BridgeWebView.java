// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView), which no registry serves.
// Written from this project's callers; not the library's code.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that lets its pages call Java handlers by name. When a page has loaded, it gets
 * <pre>
 *   WebViewJavascriptBridge.callHandler(name, data, function (answer) {...})
 *   WebViewJavascriptBridge.send(data, function (answer) {...})   // to the default handler
 * </pre>
 * and a 'WebViewJavascriptBridgeReady' event on document. data may be a string or an object (sent as JSON).
 * The handler registered under name gets the data on the main thread; a name with no handler goes to the
 * default handler. What the handler passes to its CallBackFunction reaches the page's function.
 */
public class BridgeWebView extends WebView {

    private static final String NATIVE = "JsBridgeNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},seq=0;"
            + "function call(name,data,cb){var id='';if(cb){id='cb_'+(++seq);cbs[id]=cb;}"
            + "if(data!==undefined&&data!==null&&typeof data!=='string')data=JSON.stringify(data);"
            + NATIVE + ".send(name||'',data==null?'':data,id);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){call(name,data,cb);},"
            + "send:function(data,cb){call('',data,cb);},"
            + "_answer:function(id,data){var f=cbs[id];if(f){delete cbs[id];f(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String name, String data, String callbackId) {
                post(() -> dispatch(name, data, callbackId));
            }
        }, NATIVE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    private void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                String js = "WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ");";
                post(() -> evaluateJavascript(js, null));
            }
        });
    }
}
