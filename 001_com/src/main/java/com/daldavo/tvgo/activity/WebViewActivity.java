/*
 * Shows one web page: the static launcher puts the url into the intent under KEY_URL, and initView
 * reads it back and loads it into a WebView with JavaScript switched on.
 */
package com.daldavo.tvgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldavo.tvgo.BaseActivity;
import com.daldavo.tvgo.R;

/**
 * 网页：打开传入的 url
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Extra key shared by the launcher and initView; both must use it for the url to arrive.
     */
    private static final String KEY_URL = "url";
    private WebView mWebView;

    public static void gotoWebViewActivity(Context context, String url){
        Intent intent = new Intent();
        intent.setClass(context,WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    public View onLoadContentView() {
        return View.inflate(this, R.layout.activity_web_view, null);
    }

    @Override
    public View onLoadNavView() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
