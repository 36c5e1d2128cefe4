/*
 * Shows a web page in a SwapshopWebView with a progress bar and a header title. onLayoutReady
 * reads the title, URL and operation type from the launching intent, and a "jumpUrl" query
 * parameter in the intent's data URI replaces the URL. initData wires the chrome client and calls
 * loadPage, which loads whatever url holds at that moment, so url must be set before loadPage
 * runs. Back presses move through the web history first. Returning from a JUMP_URL request reloads
 * the same url.
 */
package com.telvivio.aoelailiao.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telvivio.aoelailiao.BaseActivity;
import com.telvivio.aoelailiao.R;
import com.telvivio.aoelailiao.config.StartActivityCode;
import com.telvivio.aoelailiao.ui.main.view.SwapshopWebView;
import com.telvivio.swapshop.library.log.Log;

public class WebViewActivity extends BaseActivity {

    private String title;

    private String url;
    private int operationType;
    private SwapshopWebView webView = null;
    private ProgressBar progressBar = null;

    @SuppressLint("NewApi")
    @Override
    protected void initData(Bundle savedInstanceState) {
        LayoutInflater.from(this).inflate(R.layout.activity_webview, contentLayout);
        webView = (SwapshopWebView) findViewById(R.id.tt_activity_webview);
        progressBar = (ProgressBar) findViewById(R.id.tt_activity_webview_progressbar);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden. Any lower value shows it again and sets its progress,
                // so a later load after completion makes the bar reappear.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Checks the activity's title field, not this parameter: the page's own title is
                // shown only when no non-empty "web_title" extra was given.
                if (TextUtils.isEmpty(WebViewActivity.this.title)) {
                    headerView.setTitle(title);
                }
            }
        });

        loadPage();
    }

    private void loadPage() {
        // Passes this activity to the SwapshopWebView load overload along with the current url
        // field.
        webView.loadUrl(url, this);
    }

    @Override
    public void onAction(String action, Intent intent) {
        super.onAction(action, intent);
        if ("com.telvivio.swapshop.action.login.result".equals(action)) {
        }

    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        Uri uri;
        title = getIntent().getStringExtra("web_title");
        url = getIntent().getStringExtra("web_url");
        // Defaults to -1 when the extra is missing.
        operationType = getIntent().getIntExtra("operation_type", -1);

        // a jumpUrl query parameter in the launching data overrides the extra
        uri = getIntent().getData();
        if (uri != null) {
            try {
                // getQueryParameter throws for a non-hierarchical URI; that exception is logged
                // and url keeps the extra's value. A hierarchical URI without jumpUrl returns
                // null, and url becomes null.
                url = uri.getQueryParameter("jumpUrl");
            } catch (Exception e) {
                Log.e(e.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onIMServiceConnected() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads url on return from a JUMP_URL start, whatever the result code.
        if (requestCode == StartActivityCode.JUMP_URL) {
            loadPage();
        }
    }

    @Override
    protected String getBarTitle() {
        // Falls back to an empty string when no "web_title" extra was given.
        return title == null ? "" : title;
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when the web view has no earlier page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewGroup group = (ViewGroup) getWindow().getDecorView();
        group.removeAllViews();
        super.finish();
    }
}
