/*
 * Loads the page named by the "url" extra into a WebView with JavaScript and DOM storage turned
 * on. Each page title the WebView reports is written into the title bar. A back press steps
 * through the page history before it leaves the screen, and the WebView is destroyed with the
 * activity.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alveren.youqu.R;

/**
 * Shows the page of the "url" extra.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTitleTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mTitleTx = findViewById(R.id.title_tx);
        mWebView = findViewById(R.id.web_view);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen instead of the system browser.
        mWebView.setWebViewClient(new WebViewClient());
        // onReceivedTitle runs again for each new page, so the title bar follows navigation inside
        // the view.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleTx.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing extra leaves the WebView blank rather than loading a null url.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press walks back one page at a time; the screen closes only once there is no
        // earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
