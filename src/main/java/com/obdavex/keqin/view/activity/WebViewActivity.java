package com.obdavex.keqin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obdavex.keqin.R;

/**
 * Shows the page of the extra "webview_url" under the title of the extra "webview_name".
 */
public class WebViewActivity extends TitleBarActivity {
    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("webview_name"));
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webview_url"));
    }
}
