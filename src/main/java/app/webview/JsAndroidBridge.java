/*
 * Methods the page calls from JavaScript: one saves an image handed over as a data URL, the other
 * opens a URL in WebActivity under request code 1.
 */
package app.webview;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.melnovio.client.MainActivity;
import com.melnovio.client.WebActivity;

import image.ImageSaver;

public final class JsAndroidBridge {
    public final MainActivity activity;

    public JsAndroidBridge(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // the blob script of DownloadListenerImpl hands the blob back here as a data URL
    @JavascriptInterface
    public void getBase64FromBlobData(String dataUrl) {
        // Calls from the page come on a WebView background thread, not the main thread; the shared
        // saver is created on first use.
        if (ImageSaver.instance == null) {
            ImageSaver.instance = new ImageSaver();
        }
        ImageSaver.instance.saveBase64PngImage(activity, dataUrl);
    }

    @JavascriptInterface
    public void openGame(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 1);
    }
}
