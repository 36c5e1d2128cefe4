/*
 * WebView built on the JsBridge library that loads pages with fixed settings, a "urlJump" bridge
 * handler and cooperative touch scrolling. init applies the settings and clears cookies and cache
 * at construction. Callers must use loadUrl(url, activity), which syncs cookies through the
 * activity before loading and then registers the bridge handler. The touch handling claims the
 * gesture from the grandparent view and hands it back when the user drags down while the page is
 * at the top, using the offset recorded in onScrollChanged.
 */
package com.telvivio.aoelailiao.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.ui.utils.IMUIHelper;
import com.telvivio.aoelailiao.util.CommonUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwapshopWebView extends BridgeWebView {
    private Context context;
    private BaseActivity activity;
    private String url;
    private Map<String, CallBackFunction> callbacks = new HashMap<>();
    private float lastX;
    public float oldY;
    private boolean intercept = true;
    private int scrollY;
    private boolean loading = false;
    private ObserveScrollView.ScrollListener scrollListener;

    public SwapshopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SwapshopWebView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Runs on every construction, so each new instance starts without earlier cookies or cache
        // until loadCurrentUrl syncs cookies for its url.
        CommonUtil.clearCookiesAndCache(context);

        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the WebView; the URL goes to an ACTION_VIEW intent
                // for another app, and startActivity throws ActivityNotFoundException if no app
                // can handle it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                SwapshopWebView.this.context.startActivity(intent);
            }

        });
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        } else {
            getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen; pinch zoom works while the on-screen controls stay hidden.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }

    public void loadUrl(String url, BaseActivity activity) {
        this.activity = activity;
        this.url = url;
        loadCurrentUrl();
    }


    /**
     * Cookies are synced through the stored activity before the load starts, so loadUrl(url,
     * activity) must have set both fields; the bridge handlers are registered again on each load.
     */
    private void loadCurrentUrl() {
        loading = true;
        CommonUtil.synCookies(activity, url);
        super.loadUrl(url);
        initJsBridge();
    }

    public void initJsBridge() {
        setDefaultHandler(new DefaultHandler());
        registerHandler("urlJump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Expects data shaped like {"jumpKey": "..."}; malformed JSON or a missing key
                    // is only logged, and the callback function is not invoked on either path.
                    JSONObject jsonObject = new JSONObject(data);
                    String jumpKey = jsonObject.getString("jumpKey");
                    IMUIHelper.jumpRouter(jumpKey, context, 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The requests go to the grandparent, so this view must sit at least two levels deep. DOWN
        // and UP tell the grandparent not to intercept. oldY is set only on DOWN, so deltaY
        // measures from the start of the gesture: down at y 300 and a move to 340 gives deltaY 40.
        if (intercept) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    float y = ev.getY();
                    oldY = y;
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:

                    float currentY = ev.getY();
                    ev.getX();
                    float deltaY = currentY - oldY;
                    // pulling down while at the top hands the gesture back to the parent
                    if (deltaY > 0 && scrollY == 0) {
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Holds the latest vertical offset; onTouchEvent treats 0 as the top of the page.
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.scrollOritention(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ObserveScrollView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Passing false skips all negotiation with the grandparent and leaves only the default WebView
     * touch handling.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

}
