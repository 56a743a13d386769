/*
 * Shows a web page in a WebView that keeps link clicks inside itself and prefers cached content,
 * with its title taken from the mymarket string.
 */
package com.obmemex.baichuangyineyes.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmemex.baichuangyineyes.R;

/**
 * 我的商城
 */

public class MyGoodsActivity extends BaseActivity {
    private WebView webView;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_mygoods;
    }

    @Override
    protected void initView() {
        webView= (WebView) findViewById(R.id.webWiew);
        // Loading the clicked URL in this same view keeps navigation out of an external browser.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        // LOAD_CACHE_ELSE_NETWORK uses cached copies even when they are stale, and goes to the
        // network only on a cache miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl("http://www.baidu.com");
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.mymarket);
    }

    @Override
    protected void initData() {

    }
}
