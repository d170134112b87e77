// Stand-in for the Adjust SDK's WebView bridge (see Adjust.java): keeps the WebViews it is given.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class AdjustBridge {
    private static final AdjustBridge instance = new AdjustBridge();
    public final List<WebView> webViews = new ArrayList<>();

    public static AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        instance.webViews.add(webView);
        return instance;
    }

    public static void unregister() {
        instance.webViews.clear();
    }
}
