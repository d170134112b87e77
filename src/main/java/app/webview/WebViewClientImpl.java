/*
 * Hides the activity's start view when a page finishes loading; onPageFinished fires for each
 * load, and hiding an already hidden view changes nothing.
 */
package app.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovio.client.MainActivity;

public final class WebViewClientImpl extends WebViewClient {
    public final MainActivity activity;

    public WebViewClientImpl(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.startPage.setVisibility(View.GONE);
    }
}
