/*
 * Shows the URL from the "url" extra in a full-window WebView with JavaScript and DOM storage on;
 * its page client, chrome client and download listener handle links, load errors, window close and
 * downloads, as GameTest checks.
 */
package com.melnovio.client;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.webview.DownloadListenerImpl;
import app.webview.WebChromeClientImpl;
import app.webview.WebPageClient;

/** The game window that the site opens. */
public class WebActivity extends Activity {
    public String pageUrl;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageUrl = getIntent().getStringExtra("url");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebPageClient(this, pageUrl));
        webView.setWebChromeClient(new WebChromeClientImpl(2, this));
        webView.setDownloadListener(new DownloadListenerImpl(this, 1));
        setContentView(webView);
        // The clients are set before this load, so even the first page goes through them.
        webView.loadUrl(pageUrl);
    }
}
