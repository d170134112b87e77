/*
 * Controls navigation in a WebActivity's page. A load error on the activity's own page URL posts a
 * PostedRunnable in mode 2 to the view. Every link the page navigates to is sent to outside apps
 * as a view intent, after which the activity finishes.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovio.client.WebActivity;

public final class WebPageClient extends WebViewClient {
    public final WebActivity activity;
    public final String url;

    public WebPageClient(WebActivity webActivity, String url) {
        this.activity = webActivity;
        this.url = url;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (TextUtils.equals(failingUrl, this.activity.pageUrl)) {
            webView.post(new PostedRunnable(2, this));
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        WebActivity webActivity = this.activity;
        Uri uri = webResourceRequest.getUrl();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" url  = ");
        stringBuilder.append(this.url);
        Log.e("TAG", stringBuilder.toString());
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            webActivity.startActivity(intent);
            webActivity.finish();
        } catch (Exception e) {
        }
        // Returning true stops the WebView from loading the URL itself, even when no app could
        // open it and the exception above was swallowed.
        return true;
    }
}
