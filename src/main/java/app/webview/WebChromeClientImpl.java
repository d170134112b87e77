/*
 * Supplies WebChromeClient behavior for three roles, with the role picked by kind. Kind 1 serves a
 * MainActivity's main page: it opens pop-up windows as full-size child WebViews added to the
 * activity's root layout, and it routes file choosing to an image picker. Kind 0 serves those
 * child windows, with the kind 1 client as its host, and removes the child from the root layout
 * when its page closes. Kind 2 serves a WebActivity and finishes it with RESULT_OK when its page
 * closes.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.adjust.sdk.webbridge.AdjustBridge;
import com.melnovio.client.MainActivity;
import com.melnovio.client.WebActivity;

public final class WebChromeClientImpl extends WebChromeClient {
    public final Object host;
    public final int kind;

    public WebChromeClientImpl(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        switch (this.kind) {
            case 0:
                super.onCloseWindow(webView);
                try {
                    if (webView.getParent() != null) {
                        // A child's host is the parent client, so the MainActivity is reached
                        // through the parent's host; any failure in the casts or the removal is
                        // ignored.
                        WebChromeClientImpl parent = (WebChromeClientImpl) this.host;
                        ((MainActivity) parent.host).rootLayout.removeView(webView);
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                super.onCloseWindow(webView);
                return;
            case 2:
                super.onCloseWindow(webView);
                Intent intent = new Intent();
                WebActivity webActivity = (WebActivity) this.host;
                webActivity.setResult(Activity.RESULT_OK, intent);
                webActivity.finish();
                return;
            default:
                super.onCloseWindow(webView);
                return;
        }
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        switch (this.kind) {
            case 0:
                return super.onCreateWindow(webView, isDialog, isUserGesture, message);
            case 1:
                MainActivity mainActivity = (MainActivity) this.host;
                WebView childView = new WebView(mainActivity);
                WebSettings settings = childView.getSettings();
                settings.setJavaScriptEnabled(true);
                childView.setWebViewClient(new WebViewClient());
                // The child gets a kind 0 client that points back at this client so it can remove
                // itself later; pop-ups and file choosers inside the child fall back to the
                // platform defaults.
                childView.setWebChromeClient(new WebChromeClientImpl(0, this));
                AdjustBridge.registerAndGetInstance(mainActivity.getApplication(), childView);
                childView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mainActivity.rootLayout.addView(childView);
                // Giving the new view to the transport and sending the message lets WebView load
                // the pop-up into it; returning true reports that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
                transport.setWebView(childView);
                message.sendToTarget();
                return true;
            default:
                return super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        switch (this.kind) {
            case 0:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            case 1:
                MainActivity mainActivity = (MainActivity) this.host;
                // The callback is kept so the activity can deliver the chosen file when the result
                // for request code 888 returns; only images are offered.
                mainActivity.fileChooserCallback = valueCallback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                mainActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 888);
                return true;
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}
